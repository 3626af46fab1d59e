/*
 * Offers three clock actions on a single screen. One sends an SMS that asks the device to set its
 * internal clock, another opens DaylightSavings, and the third opens AutoSync. The SMS path reads
 * the number and program code from the default shared preferences on each click, launches the
 * messaging app, shows a toast, and closes this screen.
 */
package com.solvivex.multicom_lite;

import android.app.Activity;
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

public class ClockSync extends Activity {

    Button btnclk, btnday, auto;
    TextView num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clock_sync);

        num = this.findViewById(R.id.textView_num);

        SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The saved device name fills the header and stays empty if none is stored.
        String name = getPrefs.getString("NAME", "");
        num.setText(name);

        btnclk = this.findViewById(R.id.btn_clk_set);
        btnclk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                //Retrieve the saved values.
                SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                // Both values are read at click time. "Buddy" and "9999" are used when nothing is
                // saved.
                String smsNumber = getPrefs.getString("NUMBER", "Buddy");
                String programCode = getPrefs.getString("PROGRAM", "9999");

                try {
                    Uri uri = Uri.parse("smsto:"+smsNumber);

                    Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                    // There is no "#" between "86" and the number, and the number is the target
                    // number itself. For example, 9999 and 5551234 give "9999#865551234#". With no
                    // saved number, the body is "9999#86Buddy#".
                    i.putExtra("sms_body", programCode+"#86"+smsNumber+"#");
                    i.putExtra("exit_on_sent", true);
                    startActivityForResult(i, 0);
                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.internal_clock_set), Toast.LENGTH_LONG);
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    // The toast text is enlarged to 22 and its vertical margin set to -1. It shows
                    // right after launch, not after sending.
                    toastTV.setTextSize(22);
                    toast.setMargin(0,-1);
                    toast.show();
                    // The screen closes once the messaging app is launched, so going back from it
                    // skips this screen.
                    finish();
                }
                catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        btnday = this.findViewById(R.id.btn_daylight);
        btnday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Plain navigation: nothing is saved or sent before DaylightSavings opens.
                Intent intent = new Intent(v.getContext(), DaylightSavings.class);
                startActivity(intent);
            }
        });

        auto = this.findViewById(R.id.btn_auto_sync);
        auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Plain navigation: nothing is saved or sent before AutoSync opens.
                Intent intent = new Intent(v.getContext(), AutoSync.class);
                startActivity(intent);
            }
        });
    }
}
