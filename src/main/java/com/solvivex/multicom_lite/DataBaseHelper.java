/*
 * Persists Contact records as rows of one SQLite table. The writing methods turn a Contact into
 * column values with values(), and the reading methods turn cursor rows back into Contacts with
 * contact(). Every row is matched by its id column, which SQLite assigns on insert and which
 * update and delete look up through getID. Each public method fetches its database from
 * SQLiteOpenHelper on every call.
 */
package com.solvivex.multicom_lite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the saved sites, one row per Contact. The screens build it in their field initialisers,
 * so the constructor only stores the context; the database opens on first use.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "contacts.db";
    /**
     * SQLiteOpenHelper compares this number with the one stored in the file to decide whether to
     * run onCreate or onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_CONTACTS = "contacts";
    /**
     * Declared INTEGER PRIMARY KEY AUTOINCREMENT in onCreate, so SQLite never hands out an id that
     * a deleted row once had.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_PH_NO = "phone_number";
    private static final String KEY_ENG_CODE = "eng_code";
    private static final String KEY_ACC_CODE = "acc_code";

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file has no tables yet, on the first getWritableDatabase or
        // getReadableDatabase call.
        db.execSQL("CREATE TABLE " + TABLE_CONTACTS + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_NAME + " TEXT, " + KEY_PH_NO + " TEXT, " + KEY_ENG_CODE + " TEXT, " + KEY_ACC_CODE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // adding a contact; the database gives it its id
    public void addData(Contact contact) {
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_CONTACTS, null, values(contact));
    }

    // getting one contact by id
    public Contact getContact(int id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_CONTACTS, null, KEY_ID + " = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            // moveToFirst is false when no row has this id, so callers get null and must check for
            // it. The finally block closes the cursor even if contact() throws on a missing
            // column.
            return cursor.moveToFirst() ? contact(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    // getting all contacts
    public List<Contact> getAllContacts() {
        List<Contact> contacts = new ArrayList<Contact>();
        SQLiteDatabase db = getReadableDatabase();
        // Ordering by the autoincrement id returns the contacts in the order they were added. An
        // empty table yields an empty list, never null.
        Cursor cursor = db.query(TABLE_CONTACTS, null, null, null, null, null, KEY_ID);
        try {
            while (cursor.moveToNext()) {
                contacts.add(contact(cursor));
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    // rewriting the row with the contact's id
    public void updateContact(Contact contact) {
        SQLiteDatabase db = getWritableDatabase();
        // If no row has this id, no row changes and no error is raised.
        db.update(TABLE_CONTACTS, values(contact), KEY_ID + " = ?",
                new String[]{String.valueOf(contact.getID())});
    }

    // removing the row with the contact's id
    public void deleteContact(Contact contact) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_CONTACTS, KEY_ID + " = ?", new String[]{String.valueOf(contact.getID())});
    }

    /**
     * The id is left out, so insert lets SQLite choose it and update never rewrites a row's key.
     */
    private ContentValues values(Contact contact) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getName());
        values.put(KEY_PH_NO, contact.getPhoneNumber());
        values.put(KEY_ENG_CODE, contact.getEngCode());
        values.put(KEY_ACC_CODE, contact.getAccCode());
        return values;
    }

    private Contact contact(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent. Columns are
        // read in the same order that values() writes them.
        return new Contact(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(KEY_NAME)),
                cursor.getString(cursor.getColumnIndexOrThrow(KEY_PH_NO)),
                cursor.getString(cursor.getColumnIndexOrThrow(KEY_ENG_CODE)),
                cursor.getString(cursor.getColumnIndexOrThrow(KEY_ACC_CODE)));
    }
}
