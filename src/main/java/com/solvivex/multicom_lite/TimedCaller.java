package com.solvivex.multicom_lite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

//Sets a phone number the system will respond to, on which days and at what times.
public class TimedCaller extends AppCompatActivity
{
    EditText start, finish, phn_num;
    TextView num;
    String finishTime, startTime, selectedDays, phoneNumber, recipientNumber, accessCode, programCode;
    ArrayList<String> selection = new ArrayList<>();
    Button save;

    /**
     * Recipient and program code are read once here. Changes made to those preferences elsewhere
     * are not seen until this screen is created again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The day boxes get their ticks back by themselves; the days they stand for come back
        // with them, so a recreated screen still sends them.
        if (savedInstanceState != null) selection = savedInstanceState.getStringArrayList("selection");

        //declaring activity layout file
        setContentView(R.layout.timed_caller);
        // Get saved preferences NUMBER, ACCESS, PROGRAM, NAME
        SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        recipientNumber = getPrefs.getString("NUMBER", "");
        accessCode = getPrefs.getString("ACCESS", "5555");
        programCode = getPrefs.getString("PROGRAM", "9999");

        // Display the device name
        String name = getPrefs.getString("NAME", "");
        num = findViewById(R.id.textView_num);
        num.setText(name);
        // Phone number from text field
        phn_num = findViewById(R.id.et_call_id_num);
        //Assigning Button here
        save = findViewById(R.id.btn_save_call_id_timed);
        //editText of time start
        start = findViewById(R.id.editText_time_start);
        //editText of time finish
        finish = findViewById(R.id.editText_time_end);
        //set onClickListener on Button

        save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // when button is clicked getting values of
                // phone number, time start, finish and days

                phoneNumber = phn_num.getText().toString();
                startTime = start.getText().toString();
                finishTime = finish.getText().toString();
                //This sets all the approved days in an Array List
                // this method gives us full array list
                selectedDays = selection.toString();
                // this removes spaces and brackets
                selectedDays = selectedDays.replaceAll("\\[|\\]", "").replaceAll("\\s", "");

                // create an SMS intent
                try
                {
                    Uri uri = Uri.parse("smsto:" + recipientNumber);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    // With PROGRAM unset, days mon,fri, times 0800 and 1700 and number 0123 give
                    // 9999#73#mon,fri#0800,1700#0123#. Times and number are sent exactly as typed.
                    intent.putExtra("sms_body", programCode + "#73#" + selectedDays
                            + "#" + startTime + "," + finishTime + "#" + phoneNumber + "#");
                    intent.putExtra("exit_on_sent", true);
                    startActivityForResult(intent, 0);

                    Context context = getApplicationContext();
                    CharSequence text = getText(R.string.saved);
                    int duration = Toast.LENGTH_SHORT;

                    Toast toast = Toast.makeText(context, text, duration);
                    toast.show();

                    // finish() is reached only on success, so after a failure the screen stays
                    // open with its entries for another try.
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

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("selection", selection);
    }

    //if box is checked then add
    //if box is unchecked then remove
    public void selectItem(View view)
    {
        // Not called in this class; a public method taking only a View is the form a layout
        // onClick attribute needs. Each box adds or removes only its own day, so a day appears
        // once as long as add and remove alternate with the box state.
        boolean checked = ((CheckBox) view).isChecked();
        switch (view.getId())
        {
            case R.id.chkMon:
                if (checked)
                    selection.add("mon");
                else selection.remove("mon");
                break;
            case R.id.chkTue:
                if (checked)
                    selection.add("tue");
                else selection.remove("tue");
                break;
            case R.id.chkWed:
                if (checked)
                    selection.add("wed");
                else selection.remove("wed");
                break;
            case R.id.chkThu:
                if (checked)
                    selection.add("thu");
                else selection.remove("thu");
                break;
            case R.id.chkFri:
                if (checked)
                    selection.add("fri");
                else selection.remove("fri");
                break;
            case R.id.chkSat:
                if (checked)
                    selection.add("sat");
                else selection.remove("sat");
                break;
            case R.id.chkSun:
                if (checked)
                    selection.add("sun");
                else selection.remove("sun");
                break;
        }
    }
}
