/*
 * Builds a do-not-disturb SMS command from ticked weekdays and a start and finish time, and hands
 * it to the messaging app addressed to the number saved in shared preferences. The day boxes feed
 * selectItem, which keeps the selection list in click order, and the save handler flattens that
 * list into one comma-separated field. A text watcher on the finish time keeps the save button
 * disabled until that field holds at least four characters. A confirmed delete sends wildcards for
 * days and times instead.
 */
package com.solvivex.multicom_lite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class DoNotDisturb extends AppCompatActivity {

	/**
	 * Loaded from default shared preferences in onCreate; every outgoing message starts with
	 * programCode and goes to phoneNumber.
	 */
	String phoneNumber, programCode, accessCode;
	EditText timeStartEdit, timeFinishEdit;
	Button saveButton, btnON, btnOFF, del;
	CheckBox mondayBox, tuesdayBox, wednesdayBox, thursdayBox, fridayBox, saturdayBox, sundayBox;
	/**
	 * Holds day tokens in the order they were ticked, not weekday order: ticking fri then mon
	 * gives fri,mon in the message. Unticking removes the first matching token.
	 */
	ArrayList<String> selection = new ArrayList<>();
	TextView numberView, doNotTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The day boxes get their ticks back by themselves; the days they stand for come back
		// with them, so a recreated screen still sends them.
		if (savedInstanceState != null) selection = savedInstanceState.getStringArrayList("selection");
		setContentView(R.layout.do_not_disturb);
		
		// Must be looked up before checkFieldsForEmptyValues runs below, because that method
		// enables or disables it.
		saveButton = findViewById(R.id.button_do_not_save);
		del = findViewById(R.id.del_do_not);

		doNotTextView = findViewById (R.id.textView_do_not);

		timeStartEdit = findViewById(R.id.editText_time_start);
		timeFinishEdit = findViewById(R.id.editText_time_finish);

		// re-validate the finish time every time it changes
		timeFinishEdit.addTextChangedListener(mWatcher);
		// disable the save button while the finish time is incomplete
		checkFieldsForEmptyValues();

		mondayBox = findViewById(R.id.checkBox1);
		tuesdayBox = findViewById(R.id.checkBox2);
		wednesdayBox = findViewById(R.id.checkBox3);
		thursdayBox = findViewById(R.id.checkBox4);
		fridayBox = findViewById(R.id.checkBox5);
		saturdayBox = findViewById(R.id.checkBox6);
		sundayBox = findViewById(R.id.checkBox7);

		numberView = findViewById(R.id.textView_num);

		// get saved values from phone number, program, access code
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Each key falls back to its literal default when nothing has been stored yet.
		phoneNumber = sp.getString    ("NUMBER", "Buffy");
		programCode = sp.getString    ("PROGRAM", "9999");
		accessCode = sp.getString    ("ACCESS", "5555");
		// pull in saved user name
		String userName = sp.getString    ("NAME", "");
		numberView.setText(userName);

		saveButton.setOnClickListener (new View.OnClickListener() {
			public void onClick( View arg0) {
				// With mon and fri ticked, toString yields [mon, fri], and the two replacements
				// below turn it into mon,fri. An empty selection becomes an empty field.
				String doNotDisturb = selection.toString();

				String timeStart =timeStartEdit.getText().toString();
				String timeFinish =timeFinishEdit.getText().toString();

				// strip the list brackets and whitespace, leaving e.g. "mon,tue"
				doNotDisturb = doNotDisturb.replaceAll("\\[|\\]", "");
				doNotDisturb = doNotDisturb.replaceAll("\\s", "");
				
	            try {
	                Uri smsUri = Uri.parse("smsto:" + phoneNumber);
	 
	            // message format: programcode#90#days selected#start time,end time#
	                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
	                // With program code 1234, days mon,fri and times 2200 and 0700, the body is
	                // 1234#90#mon,fri#2200,0700#. The start time is sent as typed; only the finish
	                // time is length-checked.
	                smsIntent.putExtra("sms_body", ""+programCode+"#90#"+doNotDisturb+"#"+timeStart+","+timeFinish+"#");
	                smsIntent.putExtra("exit_on_sent", true);
	                // Opens a prefilled draft, and the message goes out only once the user sends
	                // it from the messaging app. An ActivityNotFoundException, raised when no app
	                // handles smsto, lands in the catch below.
	                startActivityForResult(smsIntent,0);
	                Toast toast =  Toast.makeText (getApplicationContext (), getText(R.string.do_not_time), Toast.LENGTH_LONG);
	                // Assumes the toast's default view is a LinearLayout whose first child is the
	                // message text, which is then enlarged to size 20.
	                TextView v = (TextView)((LinearLayout)toast.getView()).getChildAt(0);
	                v.setTextSize(20);
	                toast.setMargin (0, -1);
	                toast.show ();

	                // Closes this screen right after handing off the draft; the result for request
	                // code 0 is not read here.
	                finish ();
	            } catch (Exception e) {
	                Toast.makeText(getApplicationContext(),
	                        getText (R.string.sms_fail), Toast.LENGTH_SHORT).show ();
	                e.printStackTrace();
	            }

	        }
	    });

		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for confirmation first; only the positive button sends anything, and the
				// negative one just logs.
				new AlertDialog.Builder(DoNotDisturb.this)
						.setTitle(R.string.delete_all_times)
						.setMessage(R.string.r_u_sure)
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Log.d("AlertDialog", "Positive");

								try {
									Uri smsUri = Uri.parse("smsto:" + phoneNumber);

									// wildcard days and times clear all do-not-disturb times
									Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
									smsIntent.putExtra("sms_body", ""+programCode+"#90#*#*#");
									smsIntent.putExtra("exit_on_sent", true);
									startActivityForResult(smsIntent,0);
								} catch (Exception e) {
									Toast.makeText(getApplicationContext(),
											getText (R.string.sms_fail), Toast.LENGTH_SHORT).show ();
									e.printStackTrace();
								}
							}
						})
						.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Log.d("AlertDialog", "Negative");
							}
						})
						.show();
			}
		});
	}

	/**
	 * A trimmed length under four disables saving: 930 keeps it off, while 0930 turns it on. It is
	 * called once at startup and again after every edit of the finish time.
	 */
	void checkFieldsForEmptyValues()
		{
			String s1 = timeFinishEdit.getText ().toString ().trim ();
	
			if (s1.length () < 4)
			{
				saveButton.setEnabled (false);
	// finish time is incomplete => disable the save button
			} else
			{
				saveButton.setEnabled (true);
			}


		}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore at the top of onCreate so that ticked days survive recreation.
		outState.putStringArrayList("selection", selection);
	}

		/**
		 * Reads the box's new checked state and adds or removes that day's three-letter token; a
		 * view id outside the seven boxes changes nothing.
		 */
		public void selectItem(View view) {
		    boolean checked = ((CheckBox) view).isChecked();
		    switch(view.getId()) {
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
	 * Only afterTextChanged acts, so the check always sees the fully updated text.
	 */
	private TextWatcher mWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

	    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	                                  
	    public void afterTextChanged(Editable s) {
	            checkFieldsForEmptyValues();
	    }

	};

}
