/*
 * Collects an ID, a start time, an end time and a set of weekdays, then turns them into a timed-ID
 * command drafted as an SMS in the messaging app, addressed to the number stored in default
 * SharedPreferences. The save button is enabled only while the trimmed ID has at least ten
 * characters, and a TextWatcher rechecks this on every edit. Checkbox taps go to selectItem, which
 * keeps the ticked days in selection. That list is flattened into the message on save and is
 * carried across recreation through the instance-state bundle. Saving first stores the ID under
 * TIMED_ID, then opens the SMS draft and closes this activity.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ProxTimedID extends AppCompatActivity {

    TextView nameText;
    EditText proxIdField,
            startTimeField,
            endTimeField;
    String number;
    CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6, checkBox7;
    /**
     * Day tokens are kept in the order they were ticked, not in week order. selectItem adds and
     * removes entries, and onCreate may replace the whole list from saved state.
     */
    ArrayList<String> selection = new ArrayList<>();
    Button saveButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The day boxes get their ticks back by themselves; the days they stand for come back
        // with them, so a recreated screen still sends them.
        if (savedInstanceState != null) selection = savedInstanceState.getStringArrayList("selection");
        setContentView(R.layout.prox_timed_id);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        checkBox1 = findViewById(R.id.checkBox1);
        checkBox2 = findViewById(R.id.checkBox2);
        checkBox3 = findViewById(R.id.checkBox3);
        checkBox4 = findViewById(R.id.checkBox4);
        checkBox5 = findViewById(R.id.checkBox5);
        checkBox6 = findViewById(R.id.checkBox6);
        checkBox7 = findViewById(R.id.checkBox7);

        proxIdField = findViewById(R.id.et_prox_id);
        startTimeField = findViewById(R.id.editText_time_start);
        endTimeField = findViewById(R.id.editText_time_end);

        saveButton = findViewById(R.id.button_save);

        // mWatcher is set by a field initializer, so it already exists when onCreate runs. It
        // keeps the button state in step with each edit.
        proxIdField.addTextChangedListener(mWatcher);

        // Runs once up front because the watcher only fires on later changes, so an empty field
        // starts with the button disabled.
        checkFieldsForEmptyValues();

        nameText = findViewById(R.id.textView_num);
        final String name = PreferenceManager.getDefaultSharedPreferences(this).getString("NAME", "");
        nameText.setText(name);


        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The ID is stored before the launch is attempted, so it is kept even when the
                // catch below is reached.
                savePrefs("TIMED_ID", proxIdField.getText().toString());

                // Number and program are read at tap time rather than in onCreate, so values
                // changed elsewhere since the screen opened are used. The program falls back to
                // "9999" when none is stored.
                String number = prefs.getString("NUMBER", "");
                String program = prefs.getString("PROGRAM", "9999");
                String id = proxIdField.getText().toString();
                String days = selection.toString();
                String start = startTimeField.getText().toString();
                String end = endTimeField.getText().toString();
                // Example: ticking Monday and then Wednesday gives "[mon, wed]". Removing the
                // brackets gives "mon, wed", and the whitespace pass below gives "mon,wed". With
                // no day ticked this segment is empty, so the body reads like
                // "9999#63##0800,1700#0123456789#".
                String selectedDaysNoQuotes = days.replaceAll("\\[|\\]", "");
                String daysSelected = selectedDaysNoQuotes.replaceAll("\\s","");

                try {
                    Uri smsUri = Uri.parse("smsto:" + number);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    // Fields are joined with '#', and the two times with ','. Typed text goes in
                    // unchanged, so any separator character typed into a field appears in the body
                    // as it is.
                    intent.putExtra("sms_body", program + "#63#" + daysSelected + "#"
                            + start + "," + end + "#" + id + "#");
                    intent.putExtra("exit_on_sent", true);
                    // This opens a prefilled draft in the messaging app with request code 0. The
                    // user still sends it from that app.
                    startActivityForResult(intent, 0);

                    Toast toast = Toast.makeText(getApplicationContext(),getText(R.string.timed_code_set),Toast.LENGTH_LONG);
                    LinearLayout group = (LinearLayout) toast.getView();
                    TextView messageTextView = (TextView) group.getChildAt(0);
                    messageTextView.setTextSize(18);
                    toast.setMargin(0,-1);
                    toast.show();
                    // The toast is built on the application context, so finishing right after
                    // still lets it show.
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                    // Reached when no app handles the smsto intent or when the toast styling
                    // throws. In that case the activity is not finished and the screen stays open.
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Despite the name, the rule is a minimum length: fewer than ten characters after trimming
     * disables the button. Example: "  12345  " trims to 5 and disables it, while "0123456789"
     * enables it. Spaces inside the text count toward the length.
     */
    void checkFieldsForEmptyValues(){
        String s1 = proxIdField.getText().toString();
        if(s1.trim().length() < 10){
            saveButton.setEnabled(false);
        } else {
            saveButton.setEnabled(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the list the days were tracked in, so the restore in onCreate gets the ticked
        // days back along with the boxes.
        outState.putStringArrayList("selection", selection);
    }

    /**
     * The tapped view is cast to CheckBox, so this must be bound only to checkboxes. A view whose
     * id matches no case changes nothing. remove is a no-op when the day is absent, so unticking
     * never fails on an empty list.
     */
    public void selectItem(View v) {
        boolean checked = ((CheckBox) v).isChecked();

        switch(v.getId()) {
            case R.id.checkBox1:
                if (checked)
                    selection.add("mon");
                else
                    selection.remove("mon");
                break;
            case R.id.checkBox2:
                if (checked)
                    selection.add("tue");
                else
                    selection.remove("tue");
                break;
            case R.id.checkBox3:
                if (checked)
                    selection.add("wed");
                else
                    selection.remove("wed");
                break;
            case R.id.checkBox4:
                if (checked)
                    selection.add("thu");
                else
                    selection.remove("thu");
                break;
            case R.id.checkBox5:
                if (checked)
                    selection.add("fri");
                else
                    selection.remove("fri");
                break;
            case R.id.checkBox6:
                if (checked)
                    selection.add("sat");
                else
                    selection.remove("sat");
                break;
            case R.id.checkBox7:
                if (checked)
                    selection.add("sun");
                else
                    selection.remove("sun");
                break;
        }
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are required by the interface
     * and left empty.
     */
    private TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkFieldsForEmptyValues();
        }
    };

    //Save text to SharedPreferences
    private void savePrefs(String key, String value) {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background, so a read right after already sees the new value.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

}
