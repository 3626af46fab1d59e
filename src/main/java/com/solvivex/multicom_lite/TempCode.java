/*
 * Lets the user enter a new code and an active time, then hands an SMS to the messaging app for
 * the number saved under NUMBER. onCreate shows the NAME preference and ties a text watcher to the
 * code field, so the save button stays disabled until the trimmed code has at least four
 * characters. On click the code is first stored under NEW_CODE. The message body is then built
 * from PROGRAM, the fixed field 82, the active time and the code. The screen closes whether or not
 * the send could start.
 */
package com.solvivex.multicom_lite;

import android.content.Context;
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

//This code sets a temporary 4 digit code.
public class TempCode extends AppCompatActivity implements View.OnClickListener
{
    EditText tempCodeEdit, activeTimeEdit;
    TextView num;
    Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.temp_code);

        // EditText for temp code
        tempCodeEdit = findViewById(R.id.editText_temp_code);
        // EditText for active time
        activeTimeEdit = findViewById(R.id.editText_active_time);
        // Place holder for the device ID.
        num = findViewById(R.id.textView_num);
        // Get the device ID from preference "NAME".
        SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String name = getPrefs.getString("NAME", "");
        // Display the device id.
        num.setText(name);
        // Setup button.
        saveButton = findViewById(R.id.button_save);
        saveButton.setOnClickListener(this);
        // enable the save button only once the code is long enough
        tempCodeEdit.addTextChangedListener(mWatcher);
        // Runs the check once by hand because the watcher only fires on later edits, so an empty
        // field starts with the button disabled.
        checkFieldsForEmptyValues();
    }

    /**
     * Field initializers run before onCreate, so this watcher already exists when onCreate
     * attaches it.
     */
    private TextWatcher mWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
        {
            // nothing
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
        {
            // nothing
        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            checkFieldsForEmptyValues();
        }
    };

    void checkFieldsForEmptyValues()
    {
        String code = tempCodeEdit.getText().toString().trim();

        // Trimmed length decides: "  12 " gives "12", length 2, so the button is disabled, while
        // "1234" enables it. The untrimmed text is what onClick saves and sends.
        if (code.length() < 4) {
            saveButton.setEnabled(false);
        }
        else {
            saveButton.setEnabled(true);
        }
    }


    private void savePrefs(String key, String value)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public void onClick(View v)
    {

        // Saved before the send is tried, so it stays stored even when the SMS step fails.
        savePrefs("NEW_CODE", tempCodeEdit.getText().toString());
        // Get saved preferences NUMBER & PROGRAM
        SharedPreferences getPrefs = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());

        String phoneNumber = getPrefs.getString("NUMBER", "");
        String programCode = getPrefs.getString("PROGRAM", "9999");
        String tempCode = tempCodeEdit.getText().toString();
        String activeTime = activeTimeEdit.getText().toString();

        try {
            Uri uri = Uri.parse("smsto:" + phoneNumber);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            // With PROGRAM 9999 (its default), time 30 and code 4321 the body is
            // "9999#82#30#4321#"; both fields go in as typed.
            intent.putExtra("sms_body", programCode + "#82#" + activeTime + "#" + tempCode + "#");
            intent.putExtra("exit_on_sent", true);
            startActivityForResult(intent, 0);

            // Customise the toast message
            Toast toast1 = Toast.makeText(getApplicationContext(), getText(R.string.new_key_code), Toast.LENGTH_LONG);
            LinearLayout toastLayout = (LinearLayout) toast1.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            toastTV.setTextSize(22);
            toast1.setMargin(0, -1);
            toast1.show();
        }
        // something went wrong
        catch (Exception e) {
            // Reached if building or starting the SMS intent throws, for example when no app
            // handles ACTION_SENDTO.
            Context context = getApplicationContext();
            CharSequence text = getText(R.string.sms_fail);
            int duration = Toast.LENGTH_SHORT;

            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
            e.printStackTrace();
        }
        // Runs after both branches, so the screen closes on failure too.
        finish();
    }
}
