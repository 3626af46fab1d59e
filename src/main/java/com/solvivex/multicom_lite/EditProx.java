/*
 * Shows a form for sending a stored card or tag number to a remote unit by SMS, writing into one
 * of three slots chosen with a segmented radio group. The recipient number and program code are
 * read from default shared preferences once, in onCreate. Each click reads both text fields and
 * opens an SMS app with a '#'-separated command already filled in. The save button starts with a
 * handler fixed to the first slot. The first selection in the group replaces that handler with one
 * that follows the chosen segment.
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
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class EditProx extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    TextView nameLabel;
    EditText num, apartEdit;
    SegmentedRadioGroup segmentText;
    Button saveProxButton;
    Toast mToast;
    /**
     * The last three are read once in onCreate. numValue and apartValue are read again from the
     * two fields on every click, so an edit made after the screen opens is still sent.
     */
    String numValue, apartValue, phoneNumber, accessCode, programCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_prox);

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        phoneNumber = sharedPrefs.getString("NUMBER", "");
        // When nothing is saved yet, accessCode falls back to "5555" and programCode to "9999".
        // Only programCode goes into this screen's messages.
        accessCode = sharedPrefs.getString("ACCESS", "5555");
        programCode = sharedPrefs.getString("PROGRAM", "9999");

        nameLabel = findViewById(R.id.textView_num);
        String name = sharedPrefs.getString("NAME", "");
        nameLabel.setText(name);

        saveProxButton = findViewById(R.id.btn_prox_saved);

        num = findViewById(R.id.et_prox_num);
        apartEdit = findViewById(R.id.et_apart_num);

        segmentText = findViewById(R.id.segment_text);
        // Registering the activity here means that choosing a segment calls onCheckedChanged,
        // which replaces the save button's click handler.
        segmentText.setOnCheckedChangeListener(this);


        mToast = Toast.makeText(EditProx.this, "", Toast.LENGTH_SHORT);

        // This handler is used only until a segment is first chosen. It always uses slot code 16,
        // the same as button_one.
        saveProxButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    numValue = num.getText().toString();
                    apartValue = apartEdit.getText().toString();
                    try {
                        // The smsto: URI puts the saved number in as the recipient. ACTION_SENDTO
                        // then opens an SMS app with the message filled in, so the user sends it
                        // from that app.
                        Uri smsUri =  Uri.parse("smsto:"+phoneNumber);
                        Intent sms = new Intent(Intent.ACTION_SENDTO, smsUri);
                        // For example, programCode "9999", apartment "12" and number "345" give
                        // the body "9999#16#12#345#". Empty fields still keep their '#'
                        // separators, as in "9999#16###".
                        sms.putExtra("sms_body", programCode+"#16#"+apartValue+"#"+numValue+"#");
                        // The "exit_on_sent" extra asks an SMS app that reads it to return to this
                        // screen after the message is sent.
                        sms.putExtra("exit_on_sent", true);
                        EditProx.this.startActivityForResult(sms, 0);

                        // The confirmation is shown as soon as the composer is launched, whether
                        // or not the user actually sends the message.
                        mToast.setText(R.string.first_id_changed);
                        mToast.show();
                        }
                    catch(Exception e){
                        // This branch runs if launching fails, for example with
                        // ActivityNotFoundException when no app handles ACTION_SENDTO.
                        Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        }
                    }
                }
        );
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // Each selection installs a new anonymous listener that captures this group and checkedId,
        // so a click always acts on the most recent choice. If the id matches none of the three
        // buttons, a click only reads the fields.
        saveProxButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        numValue = num.getText().toString();
                        apartValue = apartEdit.getText().toString();

                            // Only segmentText registers this callback, so this check guards
                            // against calls from any other group.
                            if (group == segmentText) {


                                // Slot codes follow the selection: 16 for button_one, 17 for
                                // button_two and 18 for button_three.
                                if(checkedId == R.id.button_one) {
                                    try {
                                        Uri smsUri =  Uri.parse("smsto:"+phoneNumber);
                                        Intent sms = new Intent(Intent.ACTION_SENDTO, smsUri);
                                        sms.putExtra("sms_body", programCode+"#16#"+apartValue+"#"+numValue+"#");
                                        sms.putExtra("exit_on_sent", true);
                                        EditProx.this.startActivityForResult(sms, 0);

                                        mToast.setText(R.string.first_id_changed);
                                        mToast.show();
                                        }
                                    catch(Exception e){
                                        Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                        }
                                    }



                                else if(checkedId == R.id.button_two) {
                                    try {
                                        Uri smsUri =  Uri.parse("smsto:"+phoneNumber);
                                        Intent sms = new Intent(Intent.ACTION_SENDTO, smsUri);
                                        // With the same inputs, the second slot sends
                                        // "9999#17#12#345#".
                                        sms.putExtra("sms_body", programCode+"#17#"+apartValue+"#"+numValue+"#");
                                        sms.putExtra("exit_on_sent", true);
                                        EditProx.this.startActivityForResult(sms, 0);

                                        mToast.setText(R.string.sec_id_changed);
                                        mToast.show();
                                        }
                                    catch(Exception e){
                                        Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                        }
                                    }



                                else if(checkedId == R.id.button_three) {
                                    try {
                                        Uri smsUri =  Uri.parse("smsto:"+phoneNumber);
                                        Intent sms = new Intent(Intent.ACTION_SENDTO, smsUri);
                                        // The third slot sends "9999#18#12#345#".
                                        sms.putExtra("sms_body", programCode+"#18#"+apartValue+"#"+numValue+"#");
                                        sms.putExtra("exit_on_sent", true);
                                        EditProx.this.startActivityForResult(sms, 0);

                                        mToast.setText(R.string.third_id_changed);
                                        mToast.show();
                                        // Only the third option closes this screen right after
                                        // launching the composer. The other two leave the form
                                        // open for another send.
                                        finish();

                                        }
                                    catch(Exception e){
                                        Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                        }
                                    }
                                }
                    }
                }
        );
    }
}
