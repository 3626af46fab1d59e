/*
 * Menu for relay schedules: two buttons open the relay-1 and relay-2 time screens, and the delete
 * button asks for confirmation before preparing the ACCESS#*# SMS. The header shows the stored
 * NAME. In alertMessage only the Yes answer reads the number and access code and opens the
 * messaging app; No only shows a cancellation toast.
 */
package com.solvivex.multicom_lite;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class AutoRelayTimes extends AppCompatActivity {
  Button rly1;
  Button rly2;
  Button del_rly;

  TextView num;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.auto_relay_times);

    rly1 = findViewById(R.id.rly1_prog_btn);
    rly2 = findViewById(R.id.rly2_prog_btn);
    del_rly = findViewById(R.id.rly_del_btn);

    num = findViewById(R.id.textView_num);

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    String name = prefs.getString ("NAME","");
    num.setText(name);

    rly1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent1 = new Intent(v.getContext(), AutoRelay1Times.class);
        startActivity(intent1);
      }
    });

    rly2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent1 = new Intent(v.getContext(), AutoRelay2Times.class);
        startActivity(intent1);
      }
    });

    del_rly.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        alertMessage();
      }
    });

  }

  /**
   * Preferences are read when Yes is tapped, not when the dialog opens, so the values are current
   * at that moment. Missing keys fall back to "Buddy" as the recipient and 5555 as the code.
   */
  private void alertMessage(){
    final SharedPreferences getPrefs = PreferenceManager
            .getDefaultSharedPreferences(getBaseContext());

    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        switch (which){
          case DialogInterface.BUTTON_POSITIVE:
            String memorizedPhoneNumber = getPrefs
                    .getString("NUMBER", "Buddy");
            String memorizedAccessCode = getPrefs
                    .getString("ACCESS", "5555");
            try {
              Uri uri = Uri.parse("smsto:" + memorizedPhoneNumber);
              Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
              // With code 5555 the body is 5555#*#. This screen stays open after the launch,
              // unlike the relay time screens.
              smsIntent.putExtra("sms_body", memorizedAccessCode + "#" + "*" + "#");
              smsIntent.putExtra("exit_on_sent", true);

              startActivityForResult(smsIntent, 0);
              Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.del_auto_trig), Toast.LENGTH_LONG);
              // The toast's view is cast to a LinearLayout whose first child is taken as its text
              // and enlarged to 22, and setMargin gives it a negative vertical margin. An
              // exception in these steps also lands in the catch, after the SMS screen was already
              // started.
              LinearLayout toastLayout = (LinearLayout) toast.getView();
              TextView toastTV = (TextView) toastLayout.getChildAt(0);
              toastTV.setTextSize(22);
              toast.setMargin(0,-1);
              toast.show();
            } catch (Exception e) {
              Toast.makeText(getApplicationContext(), R.string.sms_fail,
                      Toast.LENGTH_SHORT).show();
              e.printStackTrace();
            }
            break;

          case DialogInterface.BUTTON_NEGATIVE:
            // Dismissing the dialog without a button, such as with back, reaches neither case and
            // sends nothing.
            Toast.makeText(AutoRelayTimes.this, R.string.del_time_cancelled, Toast.LENGTH_LONG).show();
            break;

        }

      }
    };

    AlertDialog.Builder builder = new AlertDialog.Builder(AutoRelayTimes.this);
    builder.setMessage(R.string.con_del_time).setPositiveButton(R.string.yes, dialogClickListener)
            .setNegativeButton(R.string.no, dialogClickListener).show();
  }
}
