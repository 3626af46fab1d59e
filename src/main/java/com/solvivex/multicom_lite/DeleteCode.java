/*
 * Deletes access codes on the device by SMS. It can delete the stored temporary code ("NEW_CODE"),
 * the stored timed code ("TIMED_CODE"), a code typed by the user, or every code after a
 * confirmation. The target number and program code are read once in onCreate and shared through
 * fields by all four handlers and alertMessage. The stored codes are read again on each click.
 * After the messaging app is launched for a stored code, that code is removed from preferences and
 * its label is cleared.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class DeleteCode extends AppCompatActivity {

    Button btndel1, btndel2, btndel3, btnall;
    TextView tvtemp, tvtime, num;
    EditText knownCodeEdit;
    /**
     * These two fields are set once in onCreate and read by every click handler and by
     * alertMessage, so changes made elsewhere while this screen is open are not picked up.
     */
    String smsNumber;
    String programCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_code);

        tvtemp = findViewById(R.id.textView_temp);
        tvtime = findViewById(R.id.textView_timed);
        knownCodeEdit = findViewById(R.id.editText_known);
        btndel1 = this.findViewById(R.id.del_1);
        btndel2 = this.findViewById(R.id.del_2);
        btndel3 = this.findViewById(R.id.del_3);
        btnall = this.findViewById(R.id.del_all);
        num = this.findViewById(R.id.textView_num);

        final SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        smsNumber = getPrefs.getString("NUMBER", "Buddy");
        programCode = getPrefs.getString("PROGRAM", "9999");

        // These locals only fill the two labels. The handlers read the preferences again, so a
        // code removed after a click is seen as empty next time.
        final String newCode = getPrefs.getString("NEW_CODE", "");
        final String timedCode = getPrefs.getString("TIMED_CODE","");

        tvtemp.setText(newCode);
        tvtime.setText(timedCode);

        String name = getPrefs.getString("NAME", "");
        num.setText(name);

        btndel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // After an earlier deletion this reads "", so a second click sends "9999#84##"
                // with the default code.
                final String newCode = getPrefs.getString("NEW_CODE", "");

                try {
                    Uri uri = Uri.parse("smsto:"+smsNumber);

                    Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                    // The body is program code, "#84#", the code, then "#". For example, 9999 and
                    // 1234 give "9999#84#1234#".
                    i.putExtra("sms_body", programCode+"#84#"+newCode+"#");
                    i.putExtra("exit_on_sent", true);
                    startActivityForResult(i, 0);
                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.del_temp_code), Toast.LENGTH_LONG);
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    toastTV.setTextSize(22);
                    toast.setMargin(0,-1);
                    toast.show();
                    // The stored code is removed once the messaging app has opened and the toast
                    // has shown. This happens even if the user never sends the message. If an
                    // exception is thrown first, the code stays stored and the label keeps it.
                    getPrefs.edit().remove("NEW_CODE").apply();
                    tvtemp.setText("");
                }
                catch (Exception e) {
                    // This uses the resource-id overload of makeText.
                    Toast.makeText(getApplicationContext(), R.string.sms_fail, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        btndel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // This is read again at click time, just like NEW_CODE above.
                final String timedCode = getPrefs.getString("TIMED_CODE","");

                try {
                    Uri uri = Uri.parse("smsto:"+smsNumber);

                    Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                    i.putExtra("sms_body", programCode+"#84#"+timedCode+"#");
                    i.putExtra("exit_on_sent", true);
                    startActivityForResult(i, 0);
                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.del_timed_code), Toast.LENGTH_LONG);
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    toastTV.setTextSize(22);
                    toast.setMargin(0,-1);
                    toast.show();
                    // As with the temporary code, the timed code is removed on launch, not on
                    // delivery.
                    getPrefs.edit().remove("TIMED_CODE").apply();
                    tvtime.setText("");
                }
                catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.sms_fail, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        btndel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The typed code is not checked. An empty field sends "9999#84##", and nothing in
                // preferences changes.
                String knownCode = knownCodeEdit.getText().toString();
                try {
                    Uri uri = Uri.parse("smsto:"+smsNumber);

                    Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                    i.putExtra("sms_body", programCode+"#84#"+knownCode+"#");
                    i.putExtra("exit_on_sent", true);
                    startActivityForResult(i, 0);
                    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.del_code), Toast.LENGTH_LONG);
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    toastTV.setTextSize(22);
                    toast.setMargin(0,-1);
                    toast.show();
                }
                catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.sms_fail, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        btnall.setOnClickListener(new View.OnClickListener() {
            @Override
            // On click, confirm before deleting all codes
            public void onClick(final View v) {
                // No SMS is sent until the user confirms in the dialog.
                alertMessage();
            }
        });
    }

    /**
     * A single listener handles both dialog buttons by switching on which button was pressed.
     */
    private void alertMessage() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        try {
                            Uri uri = Uri.parse("smsto:"+smsNumber);

                            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                            // "*" stands for all codes, giving "9999#84#*#" with the default code.
                            // NEW_CODE and TIMED_CODE are not removed here, so their labels keep
                            // showing them.
                            i.putExtra("sms_body", programCode+"#84#*#");
                            i.putExtra("exit_on_sent", true);
                            startActivityForResult(i, 0);
                            Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.del_all_code), Toast.LENGTH_LONG);
                            LinearLayout toastLayout = (LinearLayout) toast.getView();
                            TextView toastTV = (TextView) toastLayout.getChildAt(0);
                            toastTV.setTextSize(22);
                            toast.setMargin(0,-1);
                            toast.show();
                        }
                        catch (Exception e) {
                            Toast.makeText(getApplicationContext(), R.string.sms_fail, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        // Cancelling only shows a toast. Closing the dialog with back or an
                        // outside tap calls neither case, so no toast appears.
                        Toast.makeText(DeleteCode.this, R.string.del_code_cancelled, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Both buttons share dialogClickListener, so the switch above must keep one case for each.
        builder.setMessage(R.string.con_del_code).setPositiveButton(R.string.yes, dialogClickListener).setNegativeButton(R.string.no, dialogClickListener).show();
    }
}
