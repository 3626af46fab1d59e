/*
 * Sends one value from a text field as an SMS draft to the number stored in default
 * SharedPreferences. The body is the program code, then command 26, then the value, for example
 * "9999#26#12#". The number and program are read once when the screen is created. The screen stays
 * open after each send and reuses one toast for its confirmation.
 */
package com.solvivex.multicom_lite;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ResidentInfo extends AppCompatActivity {
    Toast mToast;
    TextView apartField, nameText;
    Button sendButton;
    String number;
    String program;
    String accessCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resident_info);

        //Retrieve Buddy's number and access code from SharedPreferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Fallbacks apply when nothing is stored: the number gets a fixed word and the program
        // gets "9999".
        number = prefs.getString("NUMBER", "Buddy");
        accessCode = prefs.getString("ACCESS", "5555");
        program = prefs.getString("PROGRAM", "9999");

        nameText = findViewById(R.id.textView_num);

        final String name = PreferenceManager.getDefaultSharedPreferences(this).getString("NAME", "");
        nameText.setText(name);
        apartField = findViewById(R.id.et_apart_num);

        // A single toast is reused for every tap, so repeated sends replace its text instead of
        // queuing new toasts.
        mToast = Toast.makeText(ResidentInfo.this,"",Toast.LENGTH_SHORT);

        sendButton = findViewById(R.id.btn_send_info);

        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {

                // Taken at tap time with no check, so an empty field still produces a body such as
                // "9999#26##".
                String apart = apartField.getText().toString();

                try {
                    Uri smsUri = Uri.parse("smsto:" + number);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    intent.putExtra("sms_body", program + "#26#" + apart + "#");
                    intent.putExtra("exit_on_sent", true);
                    startActivityForResult(intent, 0);

                    // Shown right after the messaging app is started, before the user has sent
                    // anything. Only failures up to and including the launch reach the catch.
                    mToast.setText(R.string.chk_sms);
                    mToast.show();

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        });

    }


}
