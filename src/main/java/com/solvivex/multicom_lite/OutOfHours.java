/*
 * Lets the user set or clear one phone number through an SMS composer addressed to the stored
 * recipient. onCreate shows the stored name, loads the recipient and program code, and wires two
 * buttons. Each button builds its body from the program code, opens the composer, shows an
 * enlarged long toast and then closes this screen.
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

public class OutOfHours extends AppCompatActivity {

	EditText 	etnum, etphn;
	Button		saveButton, del;
	TextView 	num;
	String		smsNumber, programCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.out_of_hours);

		etphn		= findViewById(R.id.editText_ooh);
		saveButton		= findViewById(R.id.button_save);
		del			= findViewById(R.id.btn_del_ooo);
        num         = findViewById(R.id.textView_num);
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(OutOfHours.this);
		
		String siteName = preferences.getString("NAME", "");
		
		num.setText(siteName);

		/*
		 * Set variables from App Settings
		 */
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// The fallback here is empty, unlike the other screens, so with no saved number the URI is
		// just smsto: and the composer opens with no recipient.
		smsNumber = prefs.getString("NUMBER", "");
        programCode = prefs.getString("PROGRAM", "9999");

		saveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String ooh_num	= etphn.getText().toString();
				
				try {
					Uri uri = Uri.parse("smsto:" + smsNumber);
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					// Number 0400 with the default code gives 9999#91#0400#; an empty field gives
					// 9999#91##.
					it.putExtra("sms_body", programCode + "#91#" + ooh_num + "#");
					it.putExtra("exit_on_sent", true);
					startActivityForResult(it, 0);
					
					Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.out_of_set), Toast.LENGTH_LONG);
					LinearLayout toastContent = (LinearLayout) toast.getView();
					TextView toastText = (TextView) toastContent.getChildAt(0);
					// Larger than the size 16 used on the other screens.
					toastText.setTextSize(22);
//************************** Change the following value to move your Toast up or down *****
					float paddingTop = -1f;
					toast.setMargin(0f, paddingTop);
//*****************************************************************************************
					toast.show();

					// Runs right after launching the composer, so this screen is gone when the
					// user returns. It is skipped if anything above threw, which leaves the screen
					// open after the failure toast.
					OutOfHours.this.finish();

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});
		
		del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					Uri uri = Uri.parse("smsto:" + smsNumber);
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					// Uses the same slot as the save body, with a literal * in place of a number,
					// giving 9999#91#*# by default.
					it.putExtra("sms_body", programCode + "#91#*#");
					it.putExtra("exit_on_sent", true);
					startActivityForResult(it, 0);

					Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.deleted), Toast.LENGTH_LONG);
					LinearLayout toastContent = (LinearLayout) toast.getView();
					TextView toastText = (TextView) toastContent.getChildAt(0);
					toastText.setTextSize(22);
//************************** Change the following value to move your Toast up or down *****
					float paddingTop = -1f;
					toast.setMargin(0f, paddingTop);
//*****************************************************************************************
					toast.show();

					OutOfHours.this.finish();

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});
	}
}
