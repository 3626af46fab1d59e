/*
 * Programs a new caller entry on the device by sending an SMS through the phone's messaging app.
 * Whenever the save button is clicked, it reads the target number and program code from the
 * default shared preferences and reads a name and a number from the two text fields. It then joins
 * them into one message body and launches an ACTION_SENDTO intent. The saved device name is shown
 * as a header when the screen opens.
 */
package com.solvivex.multicom_lite;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class CallerID extends AppCompatActivity {
    Button save, del, del_all;
    TextView num;
    EditText numberEdit, nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.caller_id);

        num = findViewById(R.id.textView_num);
        save = this.findViewById(R.id.btn_save_acc);
        numberEdit = this.findViewById(R.id.et1);
        nameEdit = this.findViewById(R.id.et_ent);

        // The number field gets focus first, so typing starts there.
        numberEdit.requestFocus();

        SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // "NAME" is read once for the header. If no name is saved, the header is empty.
        String name = getPrefs.getString("NAME", "");
        num.setText(name);

        //Program new account
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                //Retrieve the saved values.
                SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                // Preferences are read again on each click, so a number or code changed elsewhere
                // is picked up. When nothing is saved, "Buddy" and "9999" are used, and "Buddy"
                // then becomes the SMS address.
                String smsNumber = getPrefs.getString("NUMBER", "Buddy");
                String programCode = getPrefs.getString("PROGRAM", "9999");
                String name = nameEdit.getText().toString();
                String number = numberEdit.getText().toString();

                try {
                    Uri uri = Uri.parse("smsto:"+smsNumber);

                    Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                    // Body is program code, "#71#", the name, "#", the number, "#". For example
                    // 9999, "Gate" and 5551234 give "9999#71#Gate#5551234#". Empty fields still
                    // keep every separator.
                    i.putExtra("sms_body", programCode+"#71#"+name+"#"+number+"#");
                    // "exit_on_sent" is passed to the messaging app along with the prefilled body.
                    i.putExtra("exit_on_sent", true);
                    startActivityForResult(i, 0);

                    // The confirmation toast appears as soon as the messaging app is launched,
                    // before the user has sent anything. Its text is set to size 16 and its
                    // vertical margin to -1.
                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.id_save), Toast.LENGTH_LONG);
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    toastTV.setTextSize(16);
                    toast.setMargin(0,-1);
                    toast.show();
                }
                catch (Exception e) {
                    // Any exception in the try block ends up here, including having no app that
                    // can handle the smsto URI. The user then sees the sms_fail message.
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }
}
