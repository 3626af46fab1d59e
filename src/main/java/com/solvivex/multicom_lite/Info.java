/*
 * Gives a screen of six buttons, each of which opens an SMS app with a fixed query already filled
 * in, addressed to the saved unit number. The recipient, access code and program code are read
 * from default shared preferences once, at creation. Every handler follows the same steps: build
 * an smsto: intent, add the body and the "exit_on_sent" extra, start the composer, then show a
 * long toast with enlarged text. If the launch throws, a short failure toast is shown instead. The
 * bodies differ only in their command code.
 */
package com.solvivex.multicom_lite;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Info extends AppCompatActivity {

    TextView num, apart;
    Button recButton, storeButton, relayButton, eventButton, keypadButton, storedProxIdButton;
    Toast mToast;
    String phoneNumber, accessCode, programCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);

        // Preferences are read only here, so changes saved on other screens show up only when this
        // activity is created again. If no number is saved, the recipient text becomes "Buddy".
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        phoneNumber = sp.getString("NUMBER", "Buddy");
        accessCode = sp.getString("ACCESS", "5555");
        programCode = sp.getString("PROGRAM", "9999");

        num = findViewById(R.id.textView_num);
        String name = sp.getString("NAME", "");
        // The header shows the saved NAME, or nothing if none is stored.
        num.setText(name);

        apart = findViewById(R.id.et_apart_num);

        // mToast is created here, but each handler below makes its own toast.
        mToast = Toast.makeText(Info.this, "", Toast.LENGTH_SHORT);


        recButton = findViewById(R.id.btn_rec);
        // This is the only query sent without the access code prefix.
        recButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    Uri smsUri =  Uri.parse("smsto:"+phoneNumber);
                    Intent sms = new Intent(Intent.ACTION_SENDTO, smsUri);
                    // The body is the fixed text "*20#", whatever codes are stored.
                    sms.putExtra("sms_body", "*20#");
                    sms.putExtra("exit_on_sent", true);
                    Info.this.startActivityForResult(sms, 0);


                    // The toast is built right after the composer is launched, so it appears
                    // whether or not the message is sent.
                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.recep), Toast.LENGTH_LONG);
                    // This cast assumes the toast's default view is a LinearLayout whose first
                    // child is a TextView. Resizing that child to 16 sp makes the message text
                    // bigger.
                    TextView v1 = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
                    v1.setTextSize(16);
                    // setMargin takes fractions of the container size, so a vertical margin of -1
                    // moves the toast away from its default vertical position.
                    toast.setMargin(0,-1) ;
                    toast.show();
                    }
                catch(Exception e){
                    // This runs if the launch fails, for example when no app handles
                    // ACTION_SENDTO.
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    }
                }
            });

        storeButton = findViewById(R.id.btn_store);
        // From here on each body is accessCode followed by a code from *21# to *25#, one per
        // button.
        storeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    Uri smsUri =  Uri.parse("smsto:"+phoneNumber);
                    Intent sms = new Intent(Intent.ACTION_SENDTO, smsUri);
                    // With the default access code this sends "5555*21#".
                    sms.putExtra("sms_body", accessCode+"*21#");
                    sms.putExtra("exit_on_sent", true);
                    Info.this.startActivityForResult(sms, 0);


                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.recep), Toast.LENGTH_LONG);
                    TextView v1 = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
                    v1.setTextSize(16);
                    toast.setMargin(0,-1) ;
                    toast.show();
                    }
                catch(Exception e){
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    }
                }
        });

        relayButton = findViewById(R.id.btn_relay);
        relayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    Uri smsUri =  Uri.parse("smsto:"+phoneNumber);
                    Intent sms = new Intent(Intent.ACTION_SENDTO, smsUri);
                    // The relay button sends accessCode + "*22#", for example "5555*22#".
                    sms.putExtra("sms_body", accessCode+"*22#");
                    sms.putExtra("exit_on_sent", true);
                    Info.this.startActivityForResult(sms, 0);


                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.recep), Toast.LENGTH_LONG);
                    TextView v1 = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
                    v1.setTextSize(16);
                    toast.setMargin(0,-1) ;
                    toast.show();
                    }
                catch(Exception e){
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    }
                }
        });

        eventButton = findViewById(R.id.btn_event);
        eventButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    Uri smsUri =  Uri.parse("smsto:"+phoneNumber);
                    Intent sms = new Intent(Intent.ACTION_SENDTO, smsUri);
                    // The event button sends accessCode + "*23#".
                    sms.putExtra("sms_body", accessCode+"*23#");
                    sms.putExtra("exit_on_sent", true);
                    Info.this.startActivityForResult(sms, 0);


                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.recep), Toast.LENGTH_LONG);
                    TextView v1 = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
                    v1.setTextSize(16);
                    toast.setMargin(0,-1) ;
                    toast.show();
                    }
                catch(Exception e){
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    }
                }
        });

        keypadButton = findViewById(R.id.btn_stored_keypad_codes);
        keypadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    Uri smsUri =  Uri.parse("smsto:"+phoneNumber);
                    Intent sms = new Intent(Intent.ACTION_SENDTO, smsUri);
                    // The keypad-codes button sends accessCode + "*24#".
                    sms.putExtra("sms_body", accessCode+"*24#");
                    sms.putExtra("exit_on_sent", true);
                    Info.this.startActivityForResult(sms, 0);

                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.recep), Toast.LENGTH_LONG);
                    TextView v1 = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
                    v1.setTextSize(16);
                    toast.setMargin(0,-1) ;
                    toast.show();
                    }
                catch(Exception e){
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    }
                }
        });

        storedProxIdButton = findViewById(R.id.btn_stored_prox_id);
        storedProxIdButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    Uri smsUri =  Uri.parse("smsto:"+phoneNumber);
                    Intent sms = new Intent(Intent.ACTION_SENDTO, smsUri);
                    // The stored-ID button sends accessCode + "*25#", the last code in this
                    // sequence.
                    sms.putExtra("sms_body", accessCode+"*25#");
                    sms.putExtra("exit_on_sent", true);
                    Info.this.startActivityForResult(sms, 0);


                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.recep), Toast.LENGTH_LONG);
                    TextView v1 = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
                    v1.setTextSize(16);
                    toast.setMargin(0,-1) ;
                    toast.show();
                    }
                catch(Exception e){
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    }
                }
        });
    }
}
