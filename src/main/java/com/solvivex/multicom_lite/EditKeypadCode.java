/*
 * Sends an SMS command that changes a unit's keypad code. On save it reads the unit number and
 * code fields, builds the body with the program code from preferences, opens the messaging app
 * addressed to the saved number, then closes the screen.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class EditKeypadCode extends AppCompatActivity {

	EditText keypadCodeEdit, apartNumberEdit;
	TextView numberView;
	String phoneNumber, accessCode, programCode, keypadCode, apartNumber;
	Toast mToast;
	Button saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_keypad_code);
		
		// get saved values from phone number, access code, program code
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // An empty default leaves the smsto URI with no recipient, so the draft opens without one.
        phoneNumber = sp.getString    ("NUMBER", "");
        accessCode = sp.getString    ("ACCESS", "5555");
        programCode = sp.getString    ("PROGRAM", "9999");
        
		numberView = findViewById(R.id.textView_num);
        // pull in saved user name
		String userName = sp.getString    ("NAME", "");
		numberView.setText(userName);
		
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

		keypadCodeEdit = findViewById(R.id.et_edit_code);
		apartNumberEdit = findViewById(R.id.et_apart_num);

		saveButton = findViewById(R.id.btn_save_code);
		saveButton.setOnClickListener (new View.OnClickListener() {
			public void onClick( View arg0) {
				keypadCode = keypadCodeEdit.getText().toString();
				apartNumber = apartNumberEdit.getText().toString();
				
	            try {
	                Uri smsUri = Uri.parse("smsto:" + phoneNumber);
	 
	            // message format: programcode#15#unitnumber#code#
	                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
	                // With program code 1234, unit 101 and code 4321, the body is
	                // 1234#15#101#4321#. Nothing checks either field, so an empty code sends
	                // 1234#15#101##.
	                smsIntent.putExtra("sms_body", ""+programCode+"#15#"+ apartNumber +"#"+ keypadCode +"#");
	                smsIntent.putExtra("exit_on_sent", true);
	                // Throws ActivityNotFoundException when no app handles smsto, and the catch
	                // reports that with the sms_fail toast.
	                startActivityForResult(smsIntent,0);
	                mToast.setText(R.string.key_code_changed);
	                mToast.show();
	                // Finishes right after handing off the draft, so the toast is the only
	                // confirmation shown here.
	                finish();

	            } catch (Exception e) {
	                Toast.makeText(getApplicationContext(),
							getText(R.string.sms_fail), Toast.LENGTH_SHORT).show ();
	                e.printStackTrace();
	            }

	        }
	    });

		
	}
}
