/*
 * Collects a code, a start and finish time and a set of ticked days, then hands an SMS to the
 * messaging app for the number saved under NUMBER. The seven day boxes feed selection through
 * selectItem, and onSaveInstanceState keeps that list across recreation. A text watcher re-runs
 * checkFieldsForEmptyValues on every edit, so saving needs a code of at least four trimmed
 * characters. On save the code is stored under TIMED_CODE. The body is built from PROGRAM, the
 * fixed field 83, the days, the two times and the code, and the screen closes only if the send
 * could start.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

//Sets a temporary 4 digit code that will work on certain days, and between certain times.
public class TimedCode extends AppCompatActivity
{
    CheckBox cb1, cb2, cb3, cb4, cb5, cb6, cb7;
    TextView num;
    EditText startTimeEdit, finishTimeEdit, codeEdit;
    Button saveButton;
    /**
     * Holds day names in the order they were ticked, not weekday order; the click handler joins
     * them into the message.
     */
    ArrayList<String> selection = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The day boxes get their ticks back by themselves; the days they stand for come back
        // with them, so a recreated screen still sends them.
        if (savedInstanceState != null) selection = savedInstanceState.getStringArrayList("selection");

        //declaring activity layout file
        setContentView(R.layout.timed_code);
        // Get saved preferences NUMBER & PROGRAM
        SharedPreferences getPrefs = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());

        // checkBox1 to checkBox7 stand for mon to sun in selectItem's switch.
        cb1 = findViewById(R.id.checkBox1);
        cb2 = findViewById(R.id.checkBox2);
        cb3 = findViewById(R.id.checkBox3);
        cb4 = findViewById(R.id.checkBox4);
        cb5 = findViewById(R.id.checkBox5);
        cb6 = findViewById(R.id.checkBox6);
        cb7 = findViewById(R.id.checkBox7);

        //Location where temp code is entered
        codeEdit = findViewById(R.id.editText_code);
        //editText of time start
        startTimeEdit = findViewById(R.id.editText_time_start);
        //editText of time finish
        finishTimeEdit = findViewById(R.id.editText_time_end);
        //Assigning Button here
        saveButton = findViewById(R.id.button_save);
        // Placeholder for the number (name)
        num = findViewById(R.id.textView_num);
        // Get the device number from preference "NAME".
        SharedPreferences getPrefs2 = PreferenceManager.getDefaultSharedPreferences(this);
        // Get number from preferences
        String name = getPrefs2.getString("NAME", "");
        // Display the device number
        num.setText(name);

        // enable the save button only once the code is long enough
        codeEdit.addTextChangedListener(mWatcher);
        // Called once by hand since the watcher reacts only to later edits, so the button starts
        // disabled while the code field is empty.
        checkFieldsForEmptyValues();


        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // when button is clicked getting values of
                // code, time start, finish and days
                savePrefs("TIMED_CODE", codeEdit.getText().toString());

                // getPrefs is the local from onCreate, read at click time, so preference values
                // are the current ones when the button is pressed.
                String number = getPrefs.getString("NUMBER", "");
                String programCode = getPrefs.getString("PROGRAM", "9999");
                String timedCode = codeEdit.getText().toString();
                // toString gives "[fri, mon]" when fri then mon were ticked; the replaceAll below
                // turns it into "fri,mon", and an empty list into an empty string.
                String selectedDays = selection.toString();
                String startTime = startTimeEdit.getText().toString();
                String finishTime = finishTimeEdit.getText().toString();

                // removes spaces and brackets
                selectedDays = selectedDays.replaceAll("\\[|\\]", "").replaceAll("\\s", "");

                // create an SMS intent
                try
                {
                    Uri uri = Uri.parse("smsto:" + number);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    // Example: PROGRAM 9999 (its default), days fri,mon, times 0800 and 1700 and
                    // code 4321 give "9999#83#fri,mon#0800,1700#4321#". The times go in exactly as
                    // typed.
                    intent.putExtra("sms_body", programCode + "#83#" + selectedDays
                            + "#" + startTime + "," + finishTime + "#" + timedCode + "#");
                    intent.putExtra("exit_on_sent", true);
                    startActivityForResult(intent, 0);

                    Toast toast1 = Toast.makeText(getApplicationContext(), getText(R.string.timed_code_set), Toast.LENGTH_LONG);
                    LinearLayout toastLayout = (LinearLayout) toast1.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    toastTV.setTextSize(22);
                    toast1.setMargin(0, -1);
                    toast1.show();

                    // Inside the try, so on failure the screen stays open with its inputs and the
                    // user can try again.
                    finish();
                }
                // something went wrong
                catch (Exception e)
                {
                    Context context = getApplicationContext();
                    CharSequence text = getText(R.string.sms_fail);
                    int duration = Toast.LENGTH_SHORT;

                    Toast toast = Toast.makeText(context, text, duration);
                    toast.show();
                    e.printStackTrace();
                }
            }
        });
    }

    void checkFieldsForEmptyValues()
    {
        String code = codeEdit.getText().toString().trim();

        // A trimmed length below 4 disables saving: " 12 " trims to "12" and disables it, while
        // "4321" enables it. Longer codes are allowed.
        if (code.length() < 4) {
            saveButton.setEnabled(false);
        }
        else {
            saveButton.setEnabled(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Paired with the read at the top of onCreate under the same key.
        outState.putStringArrayList("selection", selection);
    }

    //if box is checked then add
    //if box is unchecked then remove
    public void selectItem(View view)
    {
        // The view must be a CheckBox or this cast throws; isChecked already reports the state
        // after the tap.
        boolean checked = ((CheckBox) view).isChecked();
        switch (view.getId())
        {
            case R.id.checkBox1:
                // Add on tick, remove on untick: since each tap flips the box, a day is added at
                // most once while the list matches the boxes.
                if (checked)
                    selection.add("mon");
                else selection.remove("mon");
                break;
            case R.id.checkBox2:
                if (checked)
                    selection.add("tue");
                else selection.remove("tue");
                break;
            case R.id.checkBox3:
                if (checked)
                    selection.add("wed");
                else selection.remove("wed");
                break;
            case R.id.checkBox4:
                if (checked)
                    selection.add("thu");
                else selection.remove("thu");
                break;
            case R.id.checkBox5:
                if (checked)
                    selection.add("fri");
                else selection.remove("fri");
                break;
            case R.id.checkBox6:
                if (checked)
                    selection.add("sat");
                else selection.remove("sat");
                break;
            case R.id.checkBox7:
                if (checked)
                    selection.add("sun");
                else selection.remove("sun");
                break;
        }
    }

    private void savePrefs(String key, String value)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * A field initializer, so it exists before onCreate attaches it to the code field.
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
            // Only afterTextChanged acts; the other two callbacks are left empty.
            checkFieldsForEmptyValues();
        }
    };
}
