/*
 * Lets the user send four settings to a remote device by text message, each as an SMS prefilled
 * with a code built from saved preferences and one typed value. onCreate loads the phone number,
 * program code and display name once from the default shared preferences. It then wires four
 * buttons, one per input field. Each button builds the body "programCode#NN#value#", where NN
 * differs per button, hands it to a messaging app through ACTION_SENDTO, and shows a toast.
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Volume extends AppCompatActivity {
    EditText spk, mic, ring, bright;
    String txt;
    /**
     * phoneNumber and programCode are read only in onCreate and shared by all four click handlers,
     * so a preference changed elsewhere is seen only after this activity is created again.
     */
    String phoneNumber;
    Button speakerSaveButton,micSaveButton,ringSaveButton,brightSaveButton;
    TextView num;
    String programCode;
    private SeekBar seekBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volume);

        // Each key falls back to its default when nothing was saved, so the code prefix is "9999"
        // until a program code is stored.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        phoneNumber = prefs.getString("NUMBER", "Buddy");
        programCode = prefs.getString("PROGRAM", "9999");
        num = findViewById(R.id.textView_num);
        String name = prefs.getString("NAME", "");
        // Shows the saved name, or an empty label when no name was stored.
        num.setText(name);

        spk = findViewById(R.id.spk);
        mic = findViewById(R.id.mic);
        ring = findViewById(R.id.ring);
        bright = findViewById(R.id.bright);

        speakerSaveButton = findViewById(R.id.s1);
        speakerSaveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The text is read at click time and sent without validation, so an empty field
                // with the default code yields "9999#30##".
                String str_spk = spk.getText().toString();
                try{
                    // The smsto URI fills in the recipient and ACTION_SENDTO opens a messaging app
                    // with the body prefilled; the user still has to send it there.
                    Uri sms_uri = Uri.parse("smsto:" + phoneNumber);
                    Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
                    // With program code "1234" and "7" typed, the body is "1234#30#7#".
                    sms_intent.putExtra("sms_body", programCode+"#30#"+ str_spk +"#");
                    sms_intent.putExtra("exit_on_sent", true);
                    // The toast below is shown right after the messaging app is launched, before
                    // the user has sent anything.
                    startActivityForResult(sms_intent, 0);
                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.spk_save), Toast.LENGTH_LONG);
                    // The toast's default view is cast to a LinearLayout whose first child is
                    // taken as the message TextView, so the text can be enlarged to 16.
                    LinearLayout toastlayout = (LinearLayout) toast.getView();
                    TextView toastmsg = (TextView) toastlayout.getChildAt(0);
                    toastmsg.setTextSize(16);
                    toast.setMargin(0,-1);
                    toast.show();
                }
                catch(Exception e)
                {
                    // An exception from any step in the try block, such as no app accepting the
                    // SENDTO intent, ends up here and shows the failure text instead.
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

        });

        micSaveButton= findViewById(R.id.s2);
        micSaveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String str_mic = mic.getText().toString();
                try{
                    Uri sms_uri = Uri.parse("smsto:" + phoneNumber);
                    Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
                    // Same body layout as the speaker button but with 31 as the middle field.
                    sms_intent.putExtra("sms_body", programCode+"#31#"+ str_mic +"#");
                    sms_intent.putExtra("exit_on_sent", true);
                    startActivityForResult(sms_intent, 0);
                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.mic_save), Toast.LENGTH_LONG);
                    LinearLayout toastlayout = (LinearLayout) toast.getView();
                    TextView toastmsg = (TextView) toastlayout.getChildAt(0);
                    toastmsg.setTextSize(16);
                    toast.setMargin(0,-1);
                    toast.show();
                }
                catch(Exception e)
                {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

        });

        ringSaveButton= findViewById(R.id.s3);
        ringSaveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String str_ring = ring.getText().toString();
                try{
                    Uri sms_uri = Uri.parse("smsto:" + phoneNumber);
                    Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
                    // Same body layout with 32 as the middle field.
                    sms_intent.putExtra("sms_body", programCode+"#32#"+ str_ring +"#");
                    sms_intent.putExtra("exit_on_sent", true);
                    startActivityForResult(sms_intent, 0);
                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.spk_save), Toast.LENGTH_LONG);
                    LinearLayout toastlayout = (LinearLayout) toast.getView();
                    TextView toastmsg = (TextView) toastlayout.getChildAt(0);
                    toastmsg.setTextSize(16);
                    toast.setMargin(0,-1);
                    toast.show();
                }
                catch(Exception e)
                {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

        });

        brightSaveButton= findViewById(R.id.s4);
        brightSaveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String str_bright = bright.getText().toString();
                try{
                    //SMS Intent
                    Uri sms_uri = Uri.parse("smsto:" + phoneNumber);
                    Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
                    // Same body layout with 43 as the middle field; the success toast for this
                    // button uses the con_set text.
                    sms_intent.putExtra("sms_body", programCode+"#43#"+ str_bright +"#");
                    sms_intent.putExtra("exit_on_sent", true);
                    startActivityForResult(sms_intent, 0);
//Toast(Success)
                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.con_set), Toast.LENGTH_LONG);//Toast in long period
                    LinearLayout toastlayout = (LinearLayout) toast.getView();
                    TextView toastmsg = (TextView) toastlayout.getChildAt(0);
                    toastmsg.setTextSize(16);
                    toast.setMargin(0,-1);
                    toast.show();
                }
                catch(Exception e)
                {
//Toast(Fail)
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

        });

    }
}
