/*
 * Turns six buttons into fixed SMS commands for two gates, each drafted in the messaging app to
 * the number stored in default SharedPreferences. Every body is the stored access code, rather
 * than the program code used on the other screens, followed by a one-digit code between '#' marks.
 * Codes 1, 2 and 3 are trigger, latch and unlatch for gate 1, and 4, 5 and 6 are the same actions
 * for gate 2. Number and access code are read once when the screen is created and shared by all
 * six listeners. Each listener runs the same launch-then-toast sequence and differs only in its
 * code and toast text.
 */
package com.solvivex.multicom_lite;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class SMSCommands extends AppCompatActivity {
    TextView nameText;
    /**
     * The buttons ending in 1 are wired to codes 1 to 3 and those ending in 2 to codes 4 to 6.
     */
    ImageButton trigger1Button, trigger2Button;
    ImageButton latch1Button, latch2Button;
    ImageButton unlatch1Button, unlatch2Button;
    /**
     * Both fields are filled once in onCreate and read by every listener at tap time, so changes
     * made elsewhere need the screen to be created again.
     */
    String number;
    String accessCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_commands);

        //Retrieve Buddy's number and access code from SharedPreferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // With no stored number the URI is just "smsto:". The other screens fall back to a fixed
        // default instead.
        number = prefs.getString("NUMBER", "");
        // Defaults to "5555" when none is stored. It is sent unchanged as the first field of every
        // command.
        accessCode = prefs.getString("ACCESS", "5555");

        // The stored name is only shown as a caption and plays no part in the commands.
        nameText = findViewById(R.id.textView_num);
        final String name = PreferenceManager.getDefaultSharedPreferences(this).getString("NAME", "");
        nameText.setText(name);

        //////////////////GATE CONTROLS///////////////////////////////

        //Trigger Gate 1
        trigger1Button = findViewById(R.id.imageButton_trig1);
        // With the default access code this builds "5555#1#". The draft is only composed; the user
        // still sends it from the messaging app.
        trigger1Button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                try {
                    Uri smsUri = Uri.parse("smsto:" + number);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    intent.putExtra("sms_body", accessCode + "#1#");
                    // Asks the messaging app to return here once the message is sent.
                    intent.putExtra("exit_on_sent", true);
                    startActivityForResult(intent, 0);

                    // The styling assumes a LinearLayout toast view with the message TextView
                    // first. Any exception it raises is caught below and shown as sms_fail, even
                    // though the messaging app was already started.
                    Toast toast = Toast.makeText(getApplicationContext(),getText(R.string.gates_trig),Toast.LENGTH_LONG);
                    LinearLayout group = (LinearLayout) toast.getView();
                    TextView messageTextView = (TextView) group.getChildAt(0);
                    messageTextView.setTextSize(22);
                    toast.setMargin(0,-1);
                    toast.show();
                } catch (Exception e) {
                    // If no app can handle the smsto intent, startActivityForResult throws and
                    // this short toast replaces the confirmation. The stack trace goes only to the
                    // log.
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        });

        //Trigger Gate 2
        trigger2Button = findViewById(R.id.imageButton_trig2);
        // Same sequence as gate 1, with code 4. That is gate 1's trigger code plus three, and the
        // same offset holds for latch (2 to 5) and unlatch (3 to 6).
        trigger2Button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                try {
                    Uri smsUri = Uri.parse("smsto:" + number);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    intent.putExtra("sms_body", accessCode + "#4#");
                    intent.putExtra("exit_on_sent", true);
                    startActivityForResult(intent, 0);

                    // Both trigger buttons share the gates_trig text, so the toast does not say
                    // which gate was chosen.
                    Toast toast = Toast.makeText(getApplicationContext(),getText(R.string.gates_trig),Toast.LENGTH_LONG);
                    LinearLayout group = (LinearLayout) toast.getView();
                    TextView messageTextView = (TextView) group.getChildAt(0);
                    messageTextView.setTextSize(22);
                    toast.setMargin(0,-1);
                    toast.show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        });

        //Latch Gate 1
        latch1Button = findViewById(R.id.imageButton_latch1);
        // Latch for gate 1 sends code 2, for example "5555#2#", and shows gates_hold.
        latch1Button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                try {
                    Uri smsUri = Uri.parse("smsto:" + number);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    intent.putExtra("sms_body", accessCode + "#2#");
                    intent.putExtra("exit_on_sent", true);
                    startActivityForResult(intent, 0);

                    Toast toast = Toast.makeText(getApplicationContext(),getText(R.string.gates_hold),Toast.LENGTH_LONG);
                    LinearLayout group = (LinearLayout) toast.getView();
                    TextView messageTextView = (TextView) group.getChildAt(0);
                    messageTextView.setTextSize(22);
                    toast.setMargin(0,-1);
                    toast.show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        });

        //Latch Gate 2
        latch2Button = findViewById(R.id.imageButton_latch2);
        // Latch for gate 2 sends code 5 and shows the same gates_hold toast as gate 1.
        latch2Button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                try {
                    Uri smsUri = Uri.parse("smsto:" + number);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    intent.putExtra("sms_body", accessCode + "#5#");
                    intent.putExtra("exit_on_sent", true);
                    startActivityForResult(intent, 0);

                    Toast toast = Toast.makeText(getApplicationContext(),getText(R.string.gates_hold),Toast.LENGTH_LONG);
                    LinearLayout group = (LinearLayout) toast.getView();
                    TextView messageTextView = (TextView) group.getChildAt(0);
                    messageTextView.setTextSize(22);
                    toast.setMargin(0,-1);
                    toast.show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        });

        //Unlatch Gate 1
        unlatch1Button = findViewById(R.id.imageButton_unlatch1);
        // Unlatch for gate 1 sends code 3 and shows gates_unhold.
        unlatch1Button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                try {
                    Uri smsUri = Uri.parse("smsto:" + number);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    intent.putExtra("sms_body", accessCode + "#3#");
                    intent.putExtra("exit_on_sent", true);
                    startActivityForResult(intent, 0);

                    Toast toast = Toast.makeText(getApplicationContext(),getText(R.string.gates_unhold),Toast.LENGTH_LONG);
                    LinearLayout group = (LinearLayout) toast.getView();
                    TextView messageTextView = (TextView) group.getChildAt(0);
                    messageTextView.setTextSize(22);
                    toast.setMargin(0,-1);
                    toast.show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        });

        //Unlatch Gate 2
        unlatch2Button = findViewById(R.id.imageButton_unlatch2);
        // Unlatch for gate 2 sends code 6, the last of the six codes, for example "5555#6#".
        unlatch2Button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                try {
                    Uri smsUri = Uri.parse("smsto:" + number);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    intent.putExtra("sms_body", accessCode + "#6#");
                    intent.putExtra("exit_on_sent", true);
                    startActivityForResult(intent, 0);

                    Toast toast = Toast.makeText(getApplicationContext(),getText(R.string.gates_unhold),Toast.LENGTH_LONG);
                    LinearLayout group = (LinearLayout) toast.getView();
                    TextView messageTextView = (TextView) group.getChildAt(0);
                    // All six toasts here use text size 22, larger than the 16 on the relay screen
                    // and the 18 on the timed-ID screen.
                    messageTextView.setTextSize(22);
                    toast.setMargin(0,-1);
                    toast.show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        });
    }


}
