/*
 * Sends an SMS that sets a daylight-saving value on the device. A text watcher keeps the save
 * button disabled until the field holds at least two non-space characters. On click, the number
 * and program code are read from the default shared preferences, joined with the typed value, and
 * handed to the messaging app. A toast confirms the launch.
 */
package com.solvivex.multicom_lite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class DaylightSavings extends Activity {

    Button daysave;
    EditText days;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daylight_savings);

        daysave = this.findViewById(R.id.btn_daylight_save);

        days = this.findViewById(R.id.et_days_save);

        // This is declared final so the click listener can capture it. Values are still read from
        // it on every click.
        final SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        // mWatcher is a field initializer, so it already exists by the time onCreate runs.
        days.addTextChangedListener(mWatcher);
        // The watcher only fires on changes, so this first call disables the button while the
        // field starts empty.
        checkFieldsForEmptyValues();

        daysave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                //Retrieve the saved values.
                String smsNumber = getPrefs.getString("NUMBER", "Buddy");
                String programCode = getPrefs.getString("PROGRAM", "9999");
                String days_save = days.getText().toString();

                try {
                    Uri uri = Uri.parse("smsto:"+smsNumber);

                    Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                    // There is no "#" after "87". For example, 9999 and "0312" give
                    // "9999#870312#". The text is used untrimmed, so surrounding spaces that pass
                    // the length check end up in the body.
                    i.putExtra("sms_body", programCode+"#87"+days_save+"#");
                    i.putExtra("exit_on_sent", true);
                    startActivityForResult(i, 0);
                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.day_set), Toast.LENGTH_LONG);
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    toastTV.setTextSize(16);
                    toast.setMargin(0,-1);
                    toast.show();
                }
                catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Only afterTextChanged does any work. It reruns the button check after every edit.
     */
    private TextWatcher mWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable e) {
            // check Fields For Empty Values
            checkFieldsForEmptyValues();
        }
    };

    /**
     * The length is counted after trimming: "1" disables the button, "  " disables it, and " 12 "
     * enables it.
     */
    void checkFieldsForEmptyValues(){
        // Enable saving only when at least two characters are entered
        String s1 = days.getText().toString();
        if(s1.trim().length()<2){
            daysave.setEnabled(false);
        }
        else{
            daysave.setEnabled(true);
        }
    }
}
