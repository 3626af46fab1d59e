/*
 * Offers four separate send buttons, each pairing one input field with a fixed field number and
 * handing an SMS to the messaging app. onCreate reads NUMBER and PROGRAM once, shows NAME and
 * wires the listeners. Each listener reads its field at click time and builds
 * "PROGRAM#field#value#". Fields d1, d2 and d3 go out with 21, 22 and 23, and d4 goes out with 42.
 * The screen stays open after each send, so several values can be sent in one visit.
 */
package com.solvivex.multicom_lite;

import android.content.Context;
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

public class Times extends AppCompatActivity
{
    /**
     * Each button is paired with the input field of the same number.
     */
    Button save1, save2, save3, save4;
    EditText d1, d2, d3, d4;
    TextView num;
    String recipientNumber, programCode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //declaring activity layout file
        setContentView(R.layout.times);
        // Get the preferences number & program
        SharedPreferences getPrefs = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());
        // Read once here and captured by every listener, so a change to these preferences is only
        // seen when the screen is created again. With no NUMBER saved, the recipient is the
        // literal text Buddy.
        recipientNumber = getPrefs.getString("NUMBER", "Buddy");
        programCode = getPrefs.getString("PROGRAM", "9999");
        // Display the device number.
        num = findViewById(R.id.textView_num);
        // Shown as stored; it is an empty string if NAME was never saved.
        String name = getPrefs.getString("NAME", "");
        num.setText(name);
        //Assigning Button here
        save1 = findViewById(R.id.s1);
        save2 = findViewById(R.id.s2);
        save3 = findViewById(R.id.s3);
        save4 = findViewById(R.id.s4);
        // input fields.
        d1 = findViewById(R.id.et_dial1);
        d2 = findViewById(R.id.et_dial2);
        d3 = findViewById(R.id.et_dial3);
        d4 = findViewById(R.id.et_tt);

        // ************ Set button to send the text ***********
        save1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Read at click time and sent as typed; an empty field gives a body like
                // "9999#21##".
                String time = d1.getText().toString();
                try
                {
                    Uri uri = Uri.parse("smsto:" + recipientNumber);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    // With PROGRAM 9999 (its default) and input 30 the body is "9999#21#30#".
                    intent.putExtra("sms_body", programCode + "#21#" + time + "#");
                    intent.putExtra("exit_on_sent", true);
                    // No finish() follows, so the user comes back to this screen after the
                    // messaging app.
                    startActivityForResult(intent, 0);

                    // The toast's default view is taken as a LinearLayout whose first child is the
                    // message TextView. Its text is set to size 16 and a vertical margin of -1 is
                    // passed before showing.
                    Toast toast1 = Toast.makeText(getApplicationContext(), getText(R.string.dial), Toast.LENGTH_LONG);
                    LinearLayout toastLayout = (LinearLayout) toast1.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    toastTV.setTextSize(16);
                    toast1.setMargin(0, -1);
                    toast1.show();
                }
                catch (Exception e)
                {
                    // Runs if building or starting the intent throws, such as when no app accepts
                    // ACTION_SENDTO; it shows sms_fail and logs the stack trace.
                    Context context = getApplicationContext();
                    CharSequence text = getText(R.string.sms_fail);
                    int duration = Toast.LENGTH_SHORT;

                    Toast toast = Toast.makeText(context, text, duration);
                    toast.show();
                    e.printStackTrace();
                }
            }
        });

        // ************ Set button to send the text ***********
        save2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same steps as the first button, with d2's text and field 22.
                String time = d2.getText().toString();
                try
                {
                    Uri uri = Uri.parse("smsto:" + recipientNumber);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    // Only the middle field differs between buttons; for example, input 45 gives
                    // "9999#22#45#" with the default PROGRAM.
                    intent.putExtra("sms_body", programCode + "#22#" + time + "#");
                    intent.putExtra("exit_on_sent", true);
                    startActivityForResult(intent, 0);

                    Toast toast1 = Toast.makeText(getApplicationContext(), getText(R.string.dial), Toast.LENGTH_LONG);
                    LinearLayout toastLayout = (LinearLayout) toast1.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    toastTV.setTextSize(16);
                    toast1.setMargin(0, -1);
                    toast1.show();
                }
                catch (Exception e)
                {
                    Context context = getApplicationContext();
                    CharSequence text = getText(R.string.sms_fail);
                    int duration = Toast.LENGTH_SHORT;

                    Toast toast = Toast.makeText(context, text, duration);
                    toast.show();
                    e.printStackTrace();
                }
            }
        });

        // ************ Set button to send the text ***********
        save3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same steps again, with d3's text and field 23.
                String time = d3.getText().toString();
                try
                {
                    Uri uri = Uri.parse("smsto:" + recipientNumber);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    intent.putExtra("sms_body", programCode + "#23#" + time + "#");
                    intent.putExtra("exit_on_sent", true);
                    startActivityForResult(intent, 0);

                    Toast toast1 = Toast.makeText(getApplicationContext(), getText(R.string.dial), Toast.LENGTH_LONG);
                    LinearLayout toastLayout = (LinearLayout) toast1.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    toastTV.setTextSize(16);
                    toast1.setMargin(0, -1);
                    toast1.show();
                }
                catch (Exception e)
                {
                    Context context = getApplicationContext();
                    CharSequence text = getText(R.string.sms_fail);
                    int duration = Toast.LENGTH_SHORT;

                    Toast toast = Toast.makeText(context, text, duration);
                    toast.show();
                    e.printStackTrace();
                }
            }
        });

        // ************ Set button to send the text ***********
        save4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // d4's text goes out with field 42.
                String time = d4.getText().toString();
                try
                {
                    Uri uri = Uri.parse("smsto:" + recipientNumber);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    intent.putExtra("sms_body", programCode + "#42#" + time + "#");
                    intent.putExtra("exit_on_sent", true);
                    startActivityForResult(intent, 0);

                    // Unlike the other three, this confirmation uses the com string.
                    Toast toast1 = Toast.makeText(getApplicationContext(), getText(R.string.com), Toast.LENGTH_LONG);
                    LinearLayout toastLayout = (LinearLayout) toast1.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    toastTV.setTextSize(16);
                    toast1.setMargin(0, -1);
                    toast1.show();
                }
                catch (Exception e)
                {
                    // All four listeners handle failure the same way, and the screen is left open
                    // for another try.
                    Context context = getApplicationContext();
                    CharSequence text = getText(R.string.sms_fail);
                    int duration = Toast.LENGTH_SHORT;

                    Toast toast = Toast.makeText(context, text, duration);
                    toast.show();
                    e.printStackTrace();
                }
            }
        });
    }
}
