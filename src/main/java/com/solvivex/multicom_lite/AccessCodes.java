/*
 * Looks up a saved site by its numeric id and lets the user change that site's program and access
 * codes. Enter loads the site's name, phone and codes from DataBaseHelper into the screen and into
 * the str fields. Both save buttons then use those fields as the record to rewrite, so Enter must
 * succeed before either save does anything. Each save asks for confirmation, writes the record
 * back and composes an SMS to the site's phone, with the saved program code as prefix and command
 * 40 for the program code or 41 for the access code. It then stores the new code in the default
 * preferences. A text watcher keeps each save button disabled until its field holds at least four
 * non-blank characters.
 */
package com.solvivex.multicom_lite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class AccessCodes extends AppCompatActivity {
    String phoneNumber, programCode;
    TextView num, c_name, c_phone;
    EditText prog, acc, id;
    Button ent, save_prog, save_acc, def;
    DataBaseHelper myDB;
    DataBaseHelper db = new DataBaseHelper(this);
    /**
     * Hold the site loaded by the last successful Enter. An empty strId means no site is selected,
     * and both saves then only show the enter-id toast.
     */
    String strId = "", strName = "", strPhone = "", strEng = "", strAcc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access_codes);
        // programCode and the code read at access save come from the default preferences, the
        // store that savePrefs writes, so a program code saved here is read back at access save.
        SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        save_acc = findViewById(R.id.btn_save_acc);
        save_prog = findViewById(R.id.btn_save_prog);
        num = findViewById(R.id.textView_num);
        c_name = findViewById(R.id.textView_name);
        c_phone = findViewById(R.id.textView_phone);
        prog = findViewById(R.id.editText_prog);
        acc = findViewById(R.id.editText_acc);
        myDB = new DataBaseHelper(this);
        id = findViewById(R.id.et_client_id);
        // Runs after the buttons and fields are found, since it reads both fields and toggles both
        // buttons. It sets their state before any typing fires the watcher.
        checkFieldsForEmptyValues();

        //Adding text change listener
        prog.addTextChangedListener(mWatcher);
        acc.addTextChangedListener(mWatcher);
        // Get the SharedPreferences of phone number and program code
        phoneNumber = getPrefs.getString("NUMBER", "Not Programming");
        // programCode is read again from preferences at program save, so this startup value is
        // replaced before it is sent.
        programCode = getPrefs.getString("PROGRAM", "9999");

        ent = findViewById(R.id.enter);
        ent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strId = id.getText().toString();
                // The field takes digits only. An empty id, one that no saved site has or one
                // too long for an int finds no site and leaves no id for the saves.
                if (strId.equalsIgnoreCase("")) {
                    Toast.makeText(getBaseContext(), getText(R.string.ent_id), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The lookup result. It stays null when parsing fails, so the check below handles
                // both kinds of miss the same way.
                Contact ent_contact = null;
                try {
                    ent_contact = db.getContact(Integer.parseInt(strId));
                } catch (NumberFormatException e) {
                    // more digits than an int holds: no saved site has that id
                }
                if (ent_contact == null) {
                    strId = "";
                    Toast.makeText(getBaseContext(), getText(R.string.ent_id), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Setting prog and acc below fires mWatcher, so each save button is enabled only
                // if the stored code has four or more non-blank characters.
                strName = ent_contact.getName();
                strPhone = ent_contact.getPhoneNumber();
                strEng = ent_contact.getEngCode();
                strAcc = ent_contact.getAccCode();
                c_name.setText(strName);
                c_phone.setText(strPhone);
                prog.setText(strEng);
                acc.setText(strAcc);
            }
        });
        save_prog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                new AlertDialog.Builder(AccessCodes.this)
                        .setTitle(R.string.prog_change)
                        .setMessage(R.string.r_u_sure)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d("AlertDialog", "Positive");

                                // The phone label was filled from the loaded record, so the SMS
                                // goes to the site that the id selected.
                                String sitePhone = c_phone.getText().toString();
                                String newProgramCode = prog.getText().toString();
                                // Both codes are taken from the fields as shown, so the record
                                // also keeps any unsaved edit in the access field.
                                strEng = prog.getText().toString();
                                strAcc = acc.getText().toString();
                                // A failed lookup clears strId, so this also blocks a save after
                                // an id that found no site.
                                if (!strId.equalsIgnoreCase(""))
                                {
                                    // strId, strName and strPhone hold the last Enter lookup (the
                                    // id is empty if none), so the site shown is the one rewritten.
                                    db.updateContact(new Contact(Integer.parseInt(strId), strName, strPhone, strEng, strAcc));
                                    Toast.makeText(getBaseContext(), getText(R.string.suc_up), Toast.LENGTH_SHORT).show();
                                    try {
                                        Uri smsUri = Uri.parse("smsto:" + sitePhone);
                                        Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
                                        // The program code saved last goes first and the new code
                                        // is the payload, e.g. 9999#40#1234#.
                                        programCode = getPrefs.getString("PROGRAM", "9999");
                                        intent.putExtra("sms_body", programCode + "#40#" + newProgramCode + "#");
                                        intent.putExtra("exit_on_sent", true);
                                        startActivityForResult(intent, 0);
                                        // The toast is enlarged by reaching into its view: the
                                        // layout's first child is taken as the message TextView
                                        // and set to size 20.
                                        Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.code_save), Toast.LENGTH_LONG);
                                        LinearLayout linearLayout = (LinearLayout) toast.getView();
                                        TextView messageTextView = (TextView) linearLayout.getChildAt(0);
                                        messageTextView.setTextSize(20);
                                        toast.setMargin(0, -1);
                                        toast.show();


                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }
                                    // Saved after the try whether or not the messaging app
                                    // started, so the next SMS from either save uses this code as
                                    // its prefix. For example, after saving 5678, an access change
                                    // to 4321 sends 5678#41#4321#.
                                    savePrefs("PROGRAM", prog.getText().toString());
                                }
                                else
                                    Toast.makeText(getBaseContext(), getText(R.string.ent_id), Toast.LENGTH_SHORT).show();

                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            // Declining only logs. The dialog closes, and neither the database nor
                            // the preferences change.
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d("AlertDialog", "Negative");

                            }
                        })
                        .show();
            }
        });
        save_acc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(AccessCodes.this)
                        .setTitle(R.string.acc_change)
                        .setMessage(R.string.r_u_sure)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d("AlertDialog", "Positive");
                                // Read at click time, not in onCreate, so it reflects the
                                // preferences as they are now.
                                String currentProgramCode = getPrefs.getString("PROGRAM", "9999");
                                String newAccessCode = acc.getText().toString();
                                String sitePhone = c_phone.getText().toString();
                                strEng = prog.getText().toString();
                                strAcc = acc.getText().toString();
                                if (!strId.equalsIgnoreCase(""))
                                {
                                    // Same rewrite as the program save: the id, name and phone
                                    // come from the last Enter, and the two codes come from the
                                    // fields.
                                    db.updateContact(new Contact(Integer.parseInt(strId), strName, strPhone, strEng, strAcc));
                                    Toast.makeText(getBaseContext(), getText(R.string.suc_up), Toast.LENGTH_SHORT).show();
                                    try {
                                        Uri smsUri = Uri.parse("smsto:" + sitePhone);
                                        Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
                                        // With program code 9999 saved and 4321 typed, the body is
                                        // 9999#41#4321#.
                                        intent.putExtra("sms_body", currentProgramCode + "#41#" + newAccessCode + "#");
                                        intent.putExtra("exit_on_sent", true);
                                        startActivityForResult(intent, 0);
                                        Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.code_save), Toast.LENGTH_LONG);
                                        LinearLayout linearLayout = (LinearLayout) toast.getView();
                                        TextView messageTextView = (TextView) linearLayout.getChildAt(0);
                                        messageTextView.setTextSize(20);
                                        toast.setMargin(0, -1);
                                        toast.show();
                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }
                                    // Stored under ACCESS after the try, whether or not the SMS
                                    // could be composed. The database row was already updated
                                    // above.
                                    savePrefs("ACCESS", acc.getText().toString());
                                }
                                else
                                    Toast.makeText(getBaseContext(), getText(R.string.ent_id), Toast.LENGTH_SHORT).show();


                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            // As with the program save, declining changes nothing.
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d("AlertDialog", "Negative");

                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Writes one string to the default preferences, the same store that onCreate and the access
     * save read. apply updates the in-memory values at once and writes to disk in the background,
     * so a getString right after sees the new value.
     */
    private void savePrefs(String key, String value) {

        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * Created as a field initializer, so it exists before onCreate attaches it to both code
     * fields. Only afterTextChanged acts, re-checking both buttons after each edit of either
     * field.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // check empty fields while typing
            checkFieldsForEmptyValues();
        }
    };

    /**
     * Enables each save button independently when its field, trimmed, has at least four
     * characters. For example, " 123 " trims to length 3 and disables the button, while "1234"
     * enables it. The saves send the untrimmed text.
     */
    void checkFieldsForEmptyValues() {
        String s1 = prog.getText().toString();
        String s2 = acc.getText().toString();

        if (s1.trim().length() < 4) {

            save_prog.setEnabled(false);
        } else {
            save_prog.setEnabled(true);
        }
        if (s2.trim().length() < 4) {

            save_acc.setEnabled(false);
        } else {
            save_acc.setEnabled(true);
        }
    }
}
