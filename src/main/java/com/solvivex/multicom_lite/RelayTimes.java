/*
 * Offers two text fields, each with its own save button, and turns the value typed into one of
 * them into an SMS draft for the number stored in default SharedPreferences. Relay 1 uses command
 * code 50 and relay 2 uses 51, each prefixed by the stored program code. The activity stays open
 * after a send, so both values can be sent in turn. Nothing typed here is saved locally.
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

public class RelayTimes extends AppCompatActivity {
    TextView nameText;
    EditText relay1Text,
             relay2Text;
    /**
     * Read once in onCreate and shared by both listeners, so a number or program changed elsewhere
     * is picked up only when this screen is created again.
     */
    String number,
           program;

    Button saveRelay1Button,
           saveRelay2Button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.relay_times);

        saveRelay1Button = findViewById(R.id.save_relay1);
        saveRelay2Button = findViewById(R.id.save_relay2);

        relay1Text = findViewById(R.id.relay1);
        relay2Text = findViewById(R.id.relay2);

        nameText = findViewById(R.id.textView_num);

        //Retrieve Buddy's number and program code from SharedPreferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Defaults apply when nothing is stored: the number falls back to a fixed word and the
        // program to "9999".
        number = prefs.getString("NUMBER", "Buddy");
        program = prefs.getString("PROGRAM", "9999");

        final String name = prefs.getString("NAME", "");
        nameText.setText(name);

        saveRelay1Button.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read at tap time with no check, so an empty field still sends, giving for
                // example "9999#50##".
                final String relay1 = relay1Text.getText().toString();

                try {
                    Uri smsUri = Uri.parse("smsto:" + number);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    // With program 9999 and 30 typed, the body becomes "9999#50#30#".
                    intent.putExtra("sms_body", program + "#50#"  + relay1  +"#" );
                    intent.putExtra("exit_on_sent", true);
                    // Opens a prefilled draft in the messaging app rather than sending directly.
                    // exit_on_sent asks that app to return here once the message is sent.
                    startActivityForResult(intent, 0);

                    // The styling below assumes a LinearLayout whose first child is the message
                    // TextView, and any exception it raises goes to the catch.
                    Toast toast = Toast.makeText(getApplicationContext(),getText(R.string.relay1),Toast.LENGTH_LONG);
                    LinearLayout group = (LinearLayout) toast.getView();
                    TextView messageTextView = (TextView) group.getChildAt(0);
                    messageTextView.setTextSize(16);
                    toast.setMargin(0,-1);
                    toast.show();
                } catch (Exception e) {
                    // Covers both a missing SMS app and a failure in the toast styling; either way
                    // the user sees sms_fail, and the stack trace goes only to the log.
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }));


        // Same flow as relay 1 except for the field, the code 51 and the toast text.
        saveRelay2Button.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String relay2 = relay2Text.getText().toString();

                try {
                    Uri smsUri = Uri.parse("smsto:" + number);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    intent.putExtra("sms_body", program + "#51#"  + relay2   + "#");
                    intent.putExtra("exit_on_sent", true);
                    startActivityForResult(intent, 0);

                    Toast toast = Toast.makeText(getApplicationContext(),getText(R.string.relay2),Toast.LENGTH_LONG);
                    LinearLayout group = (LinearLayout) toast.getView();
                    TextView messageTextView = (TextView) group.getChildAt(0);
                    messageTextView.setTextSize(16);
                    toast.setMargin(0,-1);
                    toast.show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }));

    }


}
