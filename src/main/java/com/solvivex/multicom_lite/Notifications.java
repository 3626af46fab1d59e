/*
 * Offers four buttons, each of which opens an SMS composer addressed to the stored number with a
 * body built from the stored program code. The first two send fixed bodies; the other two append
 * the text of the phone-number or message field. Every success path shows a long toast that is
 * enlarged and shifted by reaching into the toast's default view. Every failure path shows a short
 * sms_fail toast and logs the stack trace. Settings are read once in onCreate.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Notifications extends AppCompatActivity {

	EditText 	phn_num, mess;
	Button		enab, disab, save, save_mess;
	TextView 	num;
	String		smsNumber, programCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.notifications);

        // This and the lookup below both resolve to the app's default shared preferences, so they
        // see the same stored values.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		num		= findViewById(R.id.textView_num);
		enab	= findViewById(R.id.btn_enab);
		disab	= findViewById(R.id.btn_disab);
		save	= findViewById(R.id.save_notifi);
		save_mess	= findViewById(R.id.save_mess);
		phn_num	= findViewById(R.id.et_phn_num);
		mess	= findViewById(R.id.et_mess);
	
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Notifications.this);
		
		String siteName = preferences.getString("NAME", "");
		
		num.setText(siteName);
		
		/*
		 * Set variables from App Settings
		 */

		smsNumber = prefs.getString("NUMBER", "Buddy");
		programCode = prefs.getString("PROGRAM", "9999");
		
		enab.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				try {

					Uri uri = Uri.parse("smsto:" + smsNumber);
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					// The body is the program code then #802#, giving 9999#802# with the default
					// code; the disab button differs only in sending #801#.
					it.putExtra("sms_body", programCode + "#802#");
					it.putExtra("exit_on_sent", true);
					startActivityForResult(it, 0);

					Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.com), Toast.LENGTH_LONG);
					// Relies on the toast's default view being a LinearLayout whose first child is
					// its TextView; setTextSize here is in scaled pixels.
					LinearLayout toastContent = (LinearLayout) toast.getView();
					TextView toastText = (TextView) toastContent.getChildAt(0);
					toastText.setTextSize(16);
			//************************** Change the following value to move your Toast up or down *****
					float paddingTop = -1f;
					// The second argument is the vertical margin as a fraction of the container
					// height; the horizontal margin stays zero.
					toast.setMargin(0f, paddingTop);
			//*****************************************************************************************
					toast.show();

				} catch (Exception e) {
					// Any exception in the block lands here, including one raised while styling
					// the toast after the composer has already opened.
					Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});
		
		disab.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				try {
					Uri uri = Uri.parse("smsto:" + smsNumber);
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					it.putExtra("sms_body", programCode + "#801#");
					it.putExtra("exit_on_sent", true);
					startActivityForResult(it, 0);
					
					Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.com), Toast.LENGTH_LONG);
					LinearLayout toastContent = (LinearLayout) toast.getView();
					TextView toastText = (TextView) toastContent.getChildAt(0);
					toastText.setTextSize(16);
			//************************** Change the following value to move your Toast up or down *****
					float paddingTop = -1f;
					toast.setMargin(0f, paddingTop);
			//*****************************************************************************************
					toast.show();

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});
		
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String phoneNumber	= phn_num.getText().toString();
				
				try {
					Uri uri = Uri.parse("smsto:" + smsNumber);
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					// No separator sits between 78 and the number, so phone 0123 with code 9999
					// gives 9999#780123#, and an empty field gives 9999#78#.
					it.putExtra("sms_body", programCode + "#78" + phoneNumber + "#");
					it.putExtra("exit_on_sent", true);
					startActivityForResult(it, 0);
										
					Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.notifi_num), Toast.LENGTH_LONG);
					LinearLayout toastContent = (LinearLayout) toast.getView();
					TextView toastText = (TextView) toastContent.getChildAt(0);
					toastText.setTextSize(16);
			//************************** Change the following value to move your Toast up or down *****
					float paddingTop = -1f;
					toast.setMargin(0f, paddingTop);
			//*****************************************************************************************
					toast.show();

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});
		
		save_mess.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String message	= mess.getText().toString();
				
				try {
					Uri uri = Uri.parse("smsto:" + smsNumber);
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					// Built like the phone body with 79 as prefix, so the message Hi gives
					// 9999#79Hi#; any # typed in the message goes out unchanged.
					it.putExtra("sms_body", programCode + "#79" + message + "#");
					it.putExtra("exit_on_sent", true);
					startActivityForResult(it, 0);
										
					Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.notifi_mess), Toast.LENGTH_LONG);
					LinearLayout toastContent = (LinearLayout) toast.getView();
					TextView toastText = (TextView) toastContent.getChildAt(0);
					toastText.setTextSize(16);
//************************** Change the following value to move your Toast up or down *****
					float paddingTop = -1f;
					toast.setMargin(0f, paddingTop);
//*****************************************************************************************
					toast.show();					

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});
	}
}
