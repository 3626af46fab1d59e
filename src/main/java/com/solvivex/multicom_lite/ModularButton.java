/*
 * Collects a name, three set numbers, a door code and three card numbers, and packs them with
 * stored settings into one '#'-separated text for an SMS app. onCreate reads the recipient,
 * program code and button code from the default shared preferences, shows the stored name and
 * button value, then wires the save button. On click the listener reads every field, comma-joins
 * each group of three, builds the body and starts an SMS compose activity addressed to the stored
 * number. The user finishes or cancels the sending in the messaging app.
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

public class ModularButton extends AppCompatActivity {

	EditText 		code, c1, c2, c3, d1, d2, d3, name;
	TextView 		num, btn;
	Button			save;
	/**
	 * Read once in onCreate, so settings changed while this screen is open are not seen until it
	 * is created again.
	 */
	String 			smsNumber, programCode, modButtonCode, accessCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.modular_button);

		/*
		 * Set variables from App Settings
		 */
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		smsNumber = prefs.getString("NUMBER", "Buddy");
		accessCode = prefs.getString("ACCESS", "5555");
        programCode = prefs.getString("PROGRAM", "9999");
		modButtonCode = prefs.getString("MOD BUTTON", "100");

		num     = findViewById(R.id.textView_num);
		// Despite its id this is a TextView showing the stored button value with an empty
		// fallback; the message uses modButtonCode, whose fallback is 100, not this text.
		btn		= findViewById(R.id.et_apart);

		SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences
				(ModularButton.this);

		String siteName = prefs1.getString("NAME", "");
		num.setText(siteName);					// Display name from App Settings

		String modButton = prefs1.getString("MOD BUTTON", "");
		btn.setText(modButton);					// Display Num from App Settings

		d1		= findViewById(R.id.et_set_num_1);	
		d2		= findViewById(R.id.et_set_num_2);
		d3		= findViewById(R.id.et_set_num_3);
		c1		= findViewById(R.id.et_card_1);	
		c2		= findViewById(R.id.et_card_2);
		c3		= findViewById(R.id.et_card_3);
		name	= findViewById(R.id.et_set_name);	
		code	= findViewById(R.id.et_door_code);
		save	= findViewById(R.id.btn_save_res_info);
		
		
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				String name1	= name.getText().toString();
				String set_num_1	= d1.getText().toString() + ",";
				// A comma follows d1 only when d2 is non-blank after trimming: 11, 22 and blank
				// give 11,22, while 11, blank and 33 give 11,33 because the d2 part becomes a lone
				// comma. Blankness is judged on trimmed text, but the untrimmed text is what gets
				// appended.
				if(d2.getText().toString().trim().length() == 0)
				{
					set_num_1 = d1.getText().toString();
				}
				else
				{
					set_num_1 = d1.getText().toString() + ",";
				}

				String set_num_2	= d2.getText().toString() + ",";
				if(d3.getText().toString().trim().length() == 0)
				{
					set_num_2 = d2.getText().toString();
				}
				else
				{
					set_num_2 = d2.getText().toString() + ",";
				}
				
				String set_num_3	= d3.getText().toString();
				String door_code	= code.getText().toString();
				
				String card_num_1	= c1.getText().toString() + ",";
				if(c2.getText().toString().trim().length() == 0)
				{
					card_num_1 = c1.getText().toString();
				}
				else
				{
					card_num_1 = c1.getText().toString() + ",";
				}
				
				String card_num_2	= c2.getText().toString() + ",";
				if(c3.getText().toString().trim().length() == 0)
				{
					card_num_2 = c2.getText().toString();
				}
				else
				{
					card_num_2 = c2.getText().toString() + ",";
				}

				String card_num_3	= c3.getText().toString();
				
				try {
					Uri uri = Uri.parse("smsto:" + smsNumber); 
					 
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					it.putExtra("sms_body", programCode + "#10" + "#" +
							modButtonCode + "#" + name1 + "#" + set_num_1 +
							set_num_2 + set_num_3 +  "#" + door_code + "#" +
							card_num_1 + card_num_2 + card_num_3  + "#");
					it.putExtra("exit_on_sent", true);
					// The toast below appears as soon as the composer opens, before the user sends
					// or cancels.
					startActivityForResult(it, 0);
			
					Toast.makeText(getApplicationContext(), getText(R.string.res_info_saved), Toast.LENGTH_SHORT).show();

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
						getText(R.string.sms_fail),
						Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});
	}
}
