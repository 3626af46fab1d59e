/*
 * Builds a timed relay-2 command from chosen days and a time, then opens the messaging app with it
 * as a prepared SMS to the stored number. The day checkboxes fill selection through selectItem.
 * The time field's watcher keeps the save button disabled until four non-blank characters are
 * typed. The segmented group decides which mode digit the save button sends. Each send formats
 * ACCESS#mode#days#time#, starts the SMS screen and closes this one; a failed launch only shows
 * the sms_fail toast and leaves the screen open.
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
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class AutoRelay2Times extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
  SegmentedRadioGroup segmentText;

  /**
   * Holds day codes in the order they were ticked, not week order: ticking Wed and then Mon gives
   * [wed, mon]. A tick adds the code and an untick removes one matching entry.
   */
  ArrayList<String> selection = new ArrayList<>();

  EditText time_relay_2;

  String phoneNumber;
  String accessCode;
  Button saveR2;

  TextView num;

  CheckBox checkMon, checkTue, checkWed, checkThu, checkFri, checkSat, checkSun;

  /**
   * Made once up front; each send only changes its text before showing it.
   */
  Toast mToast;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The day boxes get their ticks back by themselves; the days they stand for come back
    // with them, so a recreated screen still sends them.
    if (savedInstanceState != null) selection = savedInstanceState.getStringArrayList("selection");
    setContentView(R.layout.auto_relay_2_times);

    segmentText = findViewById(R.id.segment_text);

    segmentText.setOnCheckedChangeListener(this);

    mToast = Toast.makeText(this,"",Toast.LENGTH_SHORT);

    checkMon = findViewById(R.id.checkBoxMon2);
    checkTue = findViewById(R.id.checkBoxTue2);
    checkWed = findViewById(R.id.checkBoxWed2);
    checkThu = findViewById(R.id.checkBoxThur2);
    checkFri = findViewById(R.id.checkBoxFri2);
    checkSat = findViewById(R.id.checkBoxSat2);
    checkSun = findViewById(R.id.checkBoxSun2);

    saveR2 = findViewById(R.id.btn_save_2);

    time_relay_2 = findViewById(R.id.editText_time_2);

    time_relay_2.addTextChangedListener(mWatcher);

    // Runs once here so the save button starts disabled while the field is empty. It needs both
    // saveR2 and time_relay_2 looked up first, or it would dereference null.
    checkFieldsForEmptyValues();

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    // These defaults apply when the keys were never stored; with no NUMBER the SMS is addressed to
    // the literal default text.
    phoneNumber = prefs.getString ("NUMBER","Not Programming");
    accessCode = prefs.getString ("ACCESS","5555");

    num = findViewById(R.id.textView_num);
    String name = prefs.getString ("NAME","");
    num.setText(name);

    // Until a segment is chosen, save sends mode 4, the same message as the button_four branch in
    // onCheckedChanged.
    saveR2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String selectedDays = selection.toString();

        String time = time_relay_2.getText().toString();

        // Turns the list's text form into a comma list: [mon, wed] becomes mon,wed. An empty list
        // becomes an empty string, which gives for example 5555#4##0830#.
        String days = selectedDays.replaceAll("\\[|\\]","").replaceAll("\\s","");

        try {
          Uri uri = Uri.parse("smsto:" + phoneNumber);
          Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
          smsIntent.putExtra("sms_body", accessCode + "#" + "4" + "#" + days + "#" + time + "#");
          smsIntent.putExtra("exit_on_sent", true);

          startActivityForResult(smsIntent, 0);
          mToast.setText("Momentary Time Set");
          mToast.show();
          // This activity closes right after starting the SMS screen, so the result of request 0
          // is never handled here.
          finish();
        } catch (Exception e) {
          Toast.makeText(getApplicationContext(),
                  getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Each segment change installs a new click listener on the save button, replacing the one from
   * onCreate. The listener captures the group and the checked id, so the latest choice picks the
   * digit: button_four sends 4, button_five 5 and button_six 6. Any other id leaves the click
   * doing nothing.
   */
  @Override
  public void onCheckedChanged(final RadioGroup group, final int checkedId) {

    saveR2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String selectedDays = selection.toString();

        String time = time_relay_2.getText().toString();

        String days = selectedDays.replaceAll("\\[|\\]","").replaceAll("\\s","");

        if (group == segmentText) {
          if (checkedId == R.id.button_four) {
            try {
              Uri uri = Uri.parse("smsto:" + phoneNumber);
              Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
              smsIntent.putExtra("sms_body", accessCode + "#" + "4" + "#" + days + "#" + time + "#");
              smsIntent.putExtra("exit_on_sent", true);

              startActivityForResult(smsIntent, 0);
              mToast.setText("Momentary Time Set");
              mToast.show();
              finish();
            } catch (Exception e) {
              Toast.makeText(getApplicationContext(),
                      getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
              e.printStackTrace();
            }
          } else if (checkedId == R.id.button_five) {
            try {
              Uri uri = Uri.parse("smsto:" + phoneNumber);
              Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
              smsIntent.putExtra("sms_body", accessCode + "#" + "5" + "#" + days + "#" + time + "#");
              smsIntent.putExtra("exit_on_sent", true);

              startActivityForResult(smsIntent, 0);
              mToast.setText("Latch Time Set");
              mToast.show();
              finish();
            } catch (Exception e) {
              Toast.makeText(getApplicationContext(),
                      getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
              e.printStackTrace();
            }
          } else if(checkedId == R.id.button_six) {

              try {
                Uri uri = Uri.parse("smsto:" + phoneNumber);
                Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
                smsIntent.putExtra("sms_body", accessCode + "#" + "6" + "#" + days + "#" + time + "#");
                smsIntent.putExtra("exit_on_sent", true);

                startActivityForResult(smsIntent, 0);
                mToast.setText("Unlatch Time Set");
                mToast.show();
                finish();
              } catch (Exception e) {
                Toast.makeText(getApplicationContext(),
                        getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
              }
          }
        }
      }
    });
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The key must match the one read back at the top of onCreate.
    outState.putStringArrayList("selection", selection);
  }

  /**
   * Receives the tapped checkbox; its id picks the day code and its new checked state decides
   * between add and remove. An id not listed falls through the switch and changes nothing.
   */
  public void selectItem(View v) {
    boolean checked = ((CheckBox) v).isChecked();

    switch (v.getId()) {

      case R.id.checkBoxMon2:
        if (checked)
          selection.add("mon");
        else
          selection.remove("mon");
        break;

      case R.id.checkBoxTue2:
        if (checked)
          selection.add("tue");
        else
          selection.remove("tue");
        break;

      case R.id.checkBoxWed2:
        if (checked)
          selection.add("wed");
        else
          selection.remove("wed");
        break;

      case R.id.checkBoxThur2:
        if (checked)
          selection.add("thu");
        else
          selection.remove("thu");
        break;

      case R.id.checkBoxFri2:
        if (checked)
          selection.add("fri");
        else
          selection.remove("fri");
        break;

      case R.id.checkBoxSat2:
        if (checked)
          selection.add("sat");
        else
          selection.remove("sat");
        break;

      case R.id.checkBoxSun2:
        if (checked)
          selection.add("sun");
        else
          selection.remove("sun");
        break;
    }
  }

  private TextWatcher mWatcher = new TextWatcher() {
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void afterTextChanged(Editable s) {
      checkFieldsForEmptyValues();
    }
  };

  /**
   * Enables save only when the trimmed time has four or more characters: "08:3" passes, " 830 "
   * does not. The trim applies only to this test, and the SMS uses the raw text.
   */
  void checkFieldsForEmptyValues() {
    String time= time_relay_2.getText().toString();

    if(time.trim().length() < 4){
      saveR2.setEnabled(false);}
    else {saveR2.setEnabled(true);}
  }
}
