/*
 * Gives a screen that sends manager-number and ring-time commands by SMS and keeps an on/off
 * toggle across visits. Three buttons each open an SMS app with a body built from the stored
 * program code. Setting and deleting the number both use command 56 with slot 1. The toggle is
 * saved under "Toggle" in onStop and restored in onStart. Each change to the toggle also sets or
 * removes the "SECURITY" key through onCheckedChanged.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

public class Manager extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    EditText man_num, man_num_time;
    TextView label;
    Button save_man_num, save_man_time, del;
    ToggleButton onOffToggle;
    /**
     * 241 is a request code, but none of the shown calls use it.
     */
    private static int CODE_AUTHENTICATION_VERIFICATION = 241;
    String phoneNumber, accessCode, programCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager);


        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        phoneNumber = sharedPrefs.getString("NUMBER", "");
        accessCode = sharedPrefs.getString("ACCESS", "5555");
        programCode = sharedPrefs.getString("PROGRAM", "9999");

        man_num = findViewById(R.id.et_man_phn_num);
        man_num_time = findViewById(R.id.et_ring_time);

        onOffToggle = findViewById(R.id.on_off);
        // The toggle is checked here before the listener is attached, so this does not call
        // onCheckedChanged. onStart then replaces this state with the stored one.
        onOffToggle.setChecked(true);
        onOffToggle.setOnCheckedChangeListener(this);

        save_man_num = findViewById(R.id.btn_save_man_phn_num);
        save_man_num.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String phoneNumValue = man_num.getText().toString();

                try {
                    Uri smsUri =  Uri.parse("smsto:" + phoneNumber);
                    Intent sms = new Intent(Intent.ACTION_SENDTO, smsUri);
                    // For example, program "9999" and number "12345" give "9999#56#1#12345#".
                    sms.putExtra("sms_body", programCode + "#56#1#" + phoneNumValue + "#");
                    sms.putExtra("exit_on_sent", true);
                    Manager.this.startActivityForResult(sms, 0);

                    // "Saved" is shown once the composer opens, not when the message is sent.
                    Toast.makeText(getApplicationContext(), getText(R.string.saved), Toast.LENGTH_SHORT).show();
                }
                catch(Exception e){
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        save_man_time = findViewById(R.id.btn_save_ring_time);
        save_man_time.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String ringTimeValue = man_num_time.getText().toString();

                try {
                    Uri smsUri =  Uri.parse("smsto:"+ phoneNumber);
                    Intent sms = new Intent(Intent.ACTION_SENDTO, smsUri);
                    // A ring time of "30" gives "9999#57#30#". The field text is sent as typed.
                    sms.putExtra("sms_body", programCode + "#57#" + ringTimeValue + "#");
                    sms.putExtra("exit_on_sent", true);
                    Manager.this.startActivityForResult(sms, 0);

                    Toast.makeText(getApplicationContext(), getText(R.string.saved), Toast.LENGTH_SHORT).show();
                }
                catch(Exception e){
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        del = findViewById(R.id.btn_del_man);
        del.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Uri smsUri =  Uri.parse("smsto:"+ phoneNumber);
                    Intent sms = new Intent(Intent.ACTION_SENDTO, smsUri);
                    // Putting "*" where the number goes sends the same slot-1 command with that
                    // placeholder, clearing the manager number.
                    sms.putExtra("sms_body", programCode + "#56#1#*#");
                    sms.putExtra("exit_on_sent", true);
                    Manager.this.startActivityForResult(sms, 0);

                    Toast.makeText(getApplicationContext(), getText(R.string.saved), Toast.LENGTH_SHORT).show();
                }
                catch(Exception e){
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onStop(){
        super.onStop();

        // Saving the state in onStop means any way of leaving the screen keeps the toggle's last
        // state for the next onStart.
        setDefaults("Toggle", onOffToggle.isChecked(), this);
    }

    @Override
    public void onStart(){
        super.onStart();

        // setChecked calls onCheckedChanged only when the value actually changes, so restoring a
        // stored false also removes "SECURITY".
        onOffToggle.setChecked(getDefaults("Toggle", this));
    }

    /**
     * Set the value for a given key.
     */
    public static void setDefaults(final String key, final Boolean value, final Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Load the value for a given key.
     */
    public static Boolean getDefaults(final String key, final Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // An absent key reads as true, so on a first run the toggle stays checked.
        return preferences.getBoolean(key, true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This reads the toggle itself rather than isChecked, but both come from the same widget,
        // so they agree. When checked, it stores true under "SECURITY". When unchecked, it removes
        // the key rather than storing false.
        if (onOffToggle.isChecked()) {
            setDefaults("SECURITY", onOffToggle.isChecked(), this);
        }
        else {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("SECURITY");
            editor.apply();
        }
    }
}
