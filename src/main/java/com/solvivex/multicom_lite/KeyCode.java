/*
 * Gives a form for setting a new keypad code. It saves the code locally and opens an SMS app with
 * a programming command for the saved unit number. A text watcher on the code field keeps the save
 * button disabled until the trimmed code is at least 4 characters long. A click stores the raw
 * code under NEW_CODE, builds the body from the program code and all three fields, launches the
 * composer and closes the screen.
 */
package com.solvivex.multicom_lite;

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

import androidx.appcompat.app.AppCompatActivity;

public class KeyCode extends AppCompatActivity implements View.OnClickListener {

    EditText newCodeEdit, relayEdit, activeTimeEdit;
    Button saveButton;
    TextView num;

    /**
     * Only the new-code field has this watcher, so the relay and active-time fields never change
     * whether the button is enabled.
     */
    private TextWatcher mWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            checkFieldsForEmptyValues();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.key_code);

        newCodeEdit = findViewById(R.id.editText_new_code);
        relayEdit = findViewById(R.id.editText_relay);
        activeTimeEdit = findViewById(R.id.editText_active_time);
        saveButton = findViewById(R.id.button_save);
        saveButton.setOnClickListener(this);

        num = findViewById(R.id.textView_num);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String name = sp.getString("NAME", "");
        num.setText(name);


        newCodeEdit.addTextChangedListener(mWatcher);

        // This first check runs before any typing, so the button starts disabled while the field
        // is empty.
        checkFieldsForEmptyValues();
    }

    void checkFieldsForEmptyValues(){
        String s = newCodeEdit.getText().toString();

        // For example, " 12 " trims to "12", length 2, so the button stays disabled. "1234" is
        // length 4, so it becomes enabled. Inner spaces count, and no digit check is made.
        if(s.trim().length() < 4) {
             saveButton.setEnabled(false);
             }
        else{
            saveButton.setEnabled(true);
            }
        }

    /**
     * apply() saves the edit in memory at once and writes it to disk in the background, so the
     * value can be read at once.
     */
    private void savePrefs(String key, String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void onClick(View v) {
       // The stored value is the untrimmed field text, so leading or trailing spaces are saved as
       // typed.
       savePrefs("NEW_CODE", newCodeEdit.getText().toString());

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String phoneNumber = sp.getString("NUMBER", "");
        // When no program code is saved, "9999" is used.
        String programCode = sp.getString("PROGRAM", "9999");
        String newCodeValue = newCodeEdit.getText().toString();
        String relayValue = relayEdit.getText().toString();
        String activeTimeValue = activeTimeEdit.getText().toString();

        try{
            Uri smsUri =  Uri.parse("smsto:"+phoneNumber);
            Intent sms = new Intent(Intent.ACTION_SENDTO, smsUri);
            // For example, program "9999", relay "1", code "1234" and time "5" give
            // "9999#81#1#1234#5#". Empty relay or time fields leave empty parts between the '#'
            // marks.
            sms.putExtra("sms_body", programCode+"#81#"+relayValue+"#"+newCodeValue+"#"+activeTimeValue+"#");
            sms.putExtra("exit_on_sent", true);
            KeyCode.this.startActivityForResult(sms, 0);


            // This toast confirms the new code as soon as the composer opens, before the user has
            // actually sent the message.
            Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.new_key_code), Toast.LENGTH_LONG);
            TextView v1 = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
            v1.setTextSize(16);
            toast.setMargin(0, -1);
            toast.show();

            }
        catch(Exception e){
            Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            }
        // finish() comes after the try/catch, so the screen closes both after a launch and after a
        // failure.
        finish();
        }
    }
