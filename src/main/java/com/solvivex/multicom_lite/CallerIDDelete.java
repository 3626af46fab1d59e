/*
 * Removes caller entries from the device by SMS, either one number or all of them. The target
 * number and program code are read from the default shared preferences once, in onCreate, and are
 * kept in fields for as long as the screen is open. Deleting a single entry launches the messaging
 * app and closes this screen. Deleting all entries first asks for confirmation in a dialog and
 * leaves the screen open.
 */
package com.solvivex.multicom_lite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class CallerIDDelete extends AppCompatActivity {

    Button del, delAll;
    TextView num;
    EditText number;
    /**
     * These strings are filled once in onCreate, so preference changes made while this screen is
     * open are not seen by the click handlers.
     */
    String accessCode, programCode, programmedNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.caller_id_delete);

        SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        // If no number has been saved, the default "Not Programming" becomes the smsto address.
        programmedNumber = getPrefs.getString("NUMBER", "Not Programming");
        accessCode = getPrefs.getString("ACCESS", "5555");
        programCode = getPrefs.getString("PROGRAM", "9999");

        num = this.findViewById(R.id.textView_num);

        String name = getPrefs.getString("NAME", "");
        num.setText(name);

        number = this.findViewById(R.id.et_del_call_id);

        del = this.findViewById(R.id.btn_del_call_id);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The body is built as program code, "#74#", the number, then "#". For example,
                // 9999 and 5551234 give "9999#74#5551234#". An empty field is not checked and
                // gives "9999#74##".
                String callerNumber = number.getText().toString();

                try {
                    Uri uri = Uri.parse("smsto:"+programmedNumber);

                    Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                    i.putExtra("sms_body", programCode+"#74#"+callerNumber+"#");
                    i.putExtra("exit_on_sent", true);
                    startActivityForResult(i, 0);
                    // finish() runs right after the messaging app is launched, so returning from
                    // it goes to the previous screen. The result of request code 0 is never
                    // received here.
                    finish();
                }
                catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        delAll = this.findViewById(R.id.btn_del_all_Call_id);
        delAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Only the positive button sends anything. The negative button only logs.
                new AlertDialog.Builder(CallerIDDelete.this)
                        .setTitle(R.string.del_all_call_id)
                        .setMessage(R.string.r_u_sure)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d("AlertDialog","Positive");
                                try {
                                    Uri uri = Uri.parse("smsto:"+programmedNumber);

                                    Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                                    // "*" takes the place of a caller number. With the default
                                    // code, the body is "9999#74#*#".
                                    i.putExtra("sms_body", programCode+"#74#*#");
                                    i.putExtra("exit_on_sent", true);
                                    startActivityForResult(i, 0);
                                }
                                catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }

                        })

                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            // Choosing "no" only writes a log line, and the dialog closes with no
                            // message sent.
                            public void onClick(DialogInterface dialog, int which) {

                                // Do nothing
                                Log.d("AlertDialog","Negative");
                            }
                        }).show();
            }
        });


    }
}
