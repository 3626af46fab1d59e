/*
 * Sends SMS commands that set one of three stored numbers for a unit, built from the typed unit
 * and phone numbers and addressed to the number saved in preferences. onCreate installs a save
 * handler that always sends code 12. Each change in the segmented radio group then replaces that
 * handler with one that picks code 12, 13 or 14 from the segment checked at that moment. The toast
 * strings name the first, second and third number, and only the third closes the screen.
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

public class EditDialledNumbers extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

	SegmentedRadioGroup segmentText;
	EditText dialledNumberEdit, apartNumberEdit;
	TextView numberView;
	String phoneNumber, accessCode, programCode, dialledNumber, apartNumber;
	/**
	 * One toast is reused for every message, so new text replaces the one already shown instead of
	 * stacking.
	 */
	Toast mToast;
	Button saveDialledButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_dialled_numbers);
		
		// get saved values from phone number, access code, program code
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// An empty default leaves the smsto URI with no recipient.
		phoneNumber = sp.getString    ("NUMBER", "");
		accessCode = sp.getString    ("ACCESS", "5555");
        programCode = sp.getString    ("PROGRAM", "9999");
        
		numberView = findViewById(R.id.textView_num);

        // pull in saved user name
		String userName = sp.getString    ("NAME", "");
		numberView.setText(userName);
		
		saveDialledButton = findViewById(R.id.btn_save_dialled);
		dialledNumberEdit = findViewById(R.id.et_dialled_num);
		apartNumberEdit = findViewById(R.id.et_apart_num);

		segmentText = findViewById(R.id.segment_text);
		segmentText.setOnCheckedChangeListener(this);

		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

		// until a segment is chosen, saving sets the first number
		saveDialledButton.setOnClickListener (new View.OnClickListener() {
			public void onClick( View arg0) {
				dialledNumber = dialledNumberEdit.getText().toString();
				apartNumber = apartNumberEdit.getText().toString();
				
	            try {
	                Uri smsUri = Uri.parse("smsto:" + phoneNumber);
	 
	            // message format: programcode#12#unitnumber#phone#
	                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
	                // With program code 1234, unit 101 and phone 5550100, the body is
	                // 1234#12#101#5550100#. Empty fields still send, leaving empty sections such
	                // as 1234#12###.
	                smsIntent.putExtra("sms_body", ""+programCode+"#12#"+ apartNumber +"#"+ dialledNumber +"#");
	                smsIntent.putExtra("exit_on_sent", true);
	                // Throws ActivityNotFoundException when no app handles smsto, and the catch
	                // reports that with the sms_fail toast.
	                startActivityForResult(smsIntent,0);
	                mToast.setText(R.string.first_num_changed);
	                mToast.show();

	            } catch (Exception e) {
	                Toast.makeText(getApplicationContext(),
	                        getText (R.string.sms_fail), Toast.LENGTH_SHORT).show ();
	                e.printStackTrace();
	            }

	        }
	    });

		
	}

	@Override
	public void onCheckedChanged(final RadioGroup group, final int checkedId) {

		// Installs a fresh listener on every change; the captured group and checkedId fix which
		// command the next save sends until the segment changes again.
		saveDialledButton.setOnClickListener (new View.OnClickListener() {
			public void onClick( View arg0) {
				dialledNumber = dialledNumberEdit.getText().toString();
				apartNumber = apartNumberEdit.getText().toString();

				// If the group is cleared, checkedId is -1 and matches no branch, so a save click
				// sends nothing.
				if (group == segmentText)
				{
					if (checkedId == R.id.button_one) {
						try {
							Uri smsUri = Uri.parse("smsto:" + phoneNumber);

							// message format: programcode#12#unitnumber#phone#
							Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
							// Identical to the handler set in onCreate, so choosing the first
							// segment does not change what is sent.
							smsIntent.putExtra("sms_body", ""+programCode+"#12#"+ apartNumber +"#"+ dialledNumber +"#");
							smsIntent.putExtra("exit_on_sent", true);
							startActivityForResult(smsIntent,0);
							mToast.setText(R.string.first_num_changed);
							mToast.show();

						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),
									getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}

					else if (checkedId == R.id.button_two) {
						try {
							Uri smsUri = Uri.parse("smsto:" + phoneNumber);

							// message format: programcode#13#unitnumber#phone#
							Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
							// Same layout as the first number, with 13 in place of 12.
							smsIntent.putExtra("sms_body", ""+programCode+"#13#"+ apartNumber +"#"+ dialledNumber +"#");
							smsIntent.putExtra("exit_on_sent", true);
							startActivityForResult(smsIntent,0);
							mToast.setText(R.string.sec_num_changed);
							mToast.show();

						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),
									getText(R.string.sms_fail), Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}

					else if (checkedId == R.id.button_three) {
						try {
							Uri smsUri = Uri.parse("smsto:" + phoneNumber);

							// message format: programcode#14#unitnumber#phone#
							Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
							smsIntent.putExtra("sms_body", ""+programCode+"#14#"+ apartNumber +"#"+ dialledNumber +"#");
							smsIntent.putExtra("exit_on_sent", true);
							startActivityForResult(smsIntent,0);
							mToast.setText(R.string.third_num_changed);
							mToast.show();
							// Only this branch finishes the activity; after the first or second
							// number the screen stays open for another entry.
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
}
