/*
 * Lets the user enter an APN and sends it to the device by SMS. onCreate reads the device phone
 * number and program code from the default preferences. Pressing save opens a dialog whose only
 * button composes an SMS of the form programCode#38#text# to that number through the messaging
 * app. It then closes this screen and shows a reboot notice.
 */
package com.solvivex.multicom_lite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class APN extends AppCompatActivity {
    String phoneNumber, accessCode, programCode;
    TextView prog;
    EditText apn;
    Button save;
    private int PERMISSIONS_REQUEST_RECEIVE_SMS = 130;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apn);

        SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Get the SharedPreferences of phone number, access code and program code
        phoneNumber = getPrefs.getString("NUMBER", "Not Programming");
        accessCode = getPrefs.getString("ACCESS", "1234");
        programCode = getPrefs.getString("PROGRAM", "9999");

        apn = findViewById(R.id.et_apn);
        save = findViewById(R.id.btn_save_apn);
        // Listening to save button event
        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The entered APN text replaces the access code read from preferences, so the body
                // carries the APN. For example, program code 9999 and APN internet give
                // 9999#38#internet#.
                accessCode = apn.getText().toString();
                new AlertDialog.Builder(APN.this)
                        .setTitle(R.string.apn_ok)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d("AlertDialog", "Positive");
                                try {
                                    // Compose an SMS to the device that carries the entered APN
                                    Uri smsUri = Uri.parse("smsto:" + phoneNumber);
                                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
                                    intent.putExtra("sms_body", programCode + "#38#" + accessCode + "#");
                                    intent.putExtra("exit_on_sent", true);
                                    startActivityForResult(intent, 0);
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                                // finish runs whether or not the messaging app could be started,
                                // so the screen closes after the dialog's button in every case.
                                // The reboot toast is shown with the application context, which
                                // stays valid after finish.
                                finish();
                                Toast.makeText(getApplicationContext(), getText(R.string.apn_reboot), Toast.LENGTH_LONG).show();
                            }
                        })
                        .show();
            }
        });
    }
}
