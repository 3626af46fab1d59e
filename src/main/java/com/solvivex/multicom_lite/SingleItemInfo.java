/*
 * Shows one stored contact for editing, loaded from DataBaseHelper by the id passed in the
 * launching intent's extras. Three buttons act on it. Update writes the edited fields back with
 * the same id, and delete asks for confirmation first. Upload copies the current field values into
 * the default SharedPreferences keys that the SMS screens read. The str fields hold the id and, at
 * each action, the latest values taken from the edit fields.
 */
package com.solvivex.multicom_lite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class SingleItemInfo extends AppCompatActivity {

    EditText name;
    EditText phone;
    EditText eng;
    EditText acc;
    TextView txtid;

    Button btnUpdate;
    Button btnDelete;
    Button btnUpload;

    String strId = "";
    String strName = "";
    String strPhone = "";
    String strEng = "";
    String strAcc = "";

    /**
     * Created during field initialisation with this activity as its context, so it exists before
     * onCreate runs.
     */
    DataBaseHelper db = new DataBaseHelper(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.single_item);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry an "id" extra that parses as an integer. An empty or
        // non-numeric value makes Integer.parseInt throw a NumberFormatException.
        strId = extras.getString("id", "");
        Contact contact = db.getContact(Integer.parseInt(strId));
        strName = contact.getName();
        strPhone = contact.getPhoneNumber();
        strEng = contact.getEngCode();
        strAcc = contact.getAccCode();

        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        eng = findViewById(R.id.eng);
        acc = findViewById(R.id.acc);
        txtid = findViewById(R.id.txtid);
        btnUpdate = findViewById(R.id.btn_update);
        btnDelete = findViewById(R.id.btn_delete);
        btnUpload = findViewById(R.id.btn_upload);

        // txtid shows the id, and every button below reuses that id unchanged.
        txtid.setText(strId);
        name.setText(strName);
        phone.setText(strPhone);
        eng.setText(strEng);
        acc.setText(strAcc);

        btnUpdate.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                strName = name.getText().toString();
                strPhone = phone.getText().toString();
                strEng = eng.getText().toString();
                strAcc = acc.getText().toString();


                // Comparing with "" this way is a plain emptiness check, so a name or phone made
                // only of spaces still passes. The name is checked before the phone, so with both
                // empty only the name warning appears.
                if (!strName.equalsIgnoreCase("")) {
                    if (!strPhone.equalsIgnoreCase("")) {
                        // The original id from the intent is paired with the four edited values.
                        db.updateContact(new Contact(Integer.parseInt(strId),
                                strName, strPhone, strEng, strAcc));
                        Toast.makeText(getBaseContext(), getText(R.string.suc_up), Toast.LENGTH_SHORT).show();
                        // Only a saved update closes the screen; after a warning the edits stay
                        // for the user to correct.
                        finish();
                    } else
                        Toast.makeText(getBaseContext(), getText(R.string.ent_num),
                                Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getBaseContext(), getText(R.string.ent_a_name),
                            Toast.LENGTH_SHORT).show();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                alertMessage();
            }
        });

        btnUpload.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
                // Fields map to keys as follows: phone to NUMBER, eng to PROGRAM, acc to ACCESS
                // and name to NAME. These are the keys that ServiceCalls, SingleButton and
                // TempCaller read when created. Unsaved edits are copied as well, because the
                // values come from the fields rather than from the database.
                savePrefs("NUMBER", phone.getText().toString());
                savePrefs("PROGRAM", eng.getText().toString());
                savePrefs("ACCESS", acc.getText().toString());
                savePrefs("NAME", name.getText().toString());
                finish();
            }		
		});
    }

    /**
     * Each call opens its own editor and applies a single key. apply() queues the write
     * asynchronously, so four calls make four separate writes.
     */
    private void savePrefs(final String key, final String value)
    {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * Builds a yes/no dialog whose two buttons share one listener, which branches on the button
     * that was pressed.
     */
    private void alertMessage() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                switch (which)
                {
                    case DialogInterface.BUTTON_POSITIVE:
                        strName = name.getText().toString();
                        strPhone = phone.getText().toString();
                        strEng = eng.getText().toString();
                        strAcc = acc.getText().toString();

                        // Builds a Contact from the original id and the current field values,
                        // passes it to the helper's delete, then closes the screen.
                        db.deleteContact(new Contact(Integer.parseInt(strId),
                                strName, strPhone, strEng, strAcc));

                        Toast.makeText(getBaseContext(), getText(R.string.suc_del), Toast.LENGTH_SHORT).show();
                        finish();
                        break;

                    // Choosing no only shows a notice and leaves the screen open.
                    case DialogInterface.BUTTON_NEGATIVE:
                        Toast.makeText(SingleItemInfo.this, R.string.del_info_can, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.con_del_client).setPositiveButton(R.string.yes, dialogClickListener)
                .setNegativeButton(R.string.no, dialogClickListener).show();
    }
}
