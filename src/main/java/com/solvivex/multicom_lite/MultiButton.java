/*
 * Follows the same form flow as the modular screen, but the message carries a user-entered apart
 * value where that screen uses a stored button code, and the value is required. onCreate loads the
 * recipient and program code from the default shared preferences, shows the stored name, and
 * focuses the apart field. On save the listener comma-joins the three set numbers and the three
 * card numbers. It then either warns that apart is empty or opens an SMS composer with the
 * assembled '#'-separated body.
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

public class MultiButton extends AppCompatActivity {
	
	EditText apart, code, c1, c2, c3, d1, d2, d3, name;
	TextView num;
	Button save;
	String smsNumber, programCode, accessCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.multi_button);

		/*
		 * Set variables from App Settings
		 */
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		smsNumber = prefs.getString("NUMBER", "Buddy");
		accessCode = prefs.getString("ACCESS", "5555");
        programCode = prefs.getString("PROGRAM", "9999");

		num     = findViewById(R.id.textView_num);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MultiButton.this);

		String siteName = preferences.getString("NAME", "");

		num.setText(siteName);
		
		d1		= findViewById(R.id.et_set_num_1);
		d2		= findViewById(R.id.et_set_num_2);
		d3		= findViewById(R.id.et_set_num_3);
		c1		= findViewById(R.id.et_card_1);
		c2		= findViewById(R.id.et_card_2);
		c3		= findViewById(R.id.et_card_3);
		name	= findViewById(R.id.et_set_name);
		code	= findViewById(R.id.et_door_code);
		apart	= findViewById(R.id.et_apart);
		save	= findViewById(R.id.btn_save_res_info);

		/*
		 * Set focus to the apart field on startup
		 */
		apart.requestFocus();
		
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				String name1		= name.getText().toString();
				String apart1		= apart.getText().toString();
				// A separator follows a value only if the next field is non-blank after trimming,
				// so 5, 6 and blank give 5,6; the card numbers below use the same rule.
				String set_num_1	= d1.getText().toString() + ",";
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

				// Compared without trimming, so a field of only spaces passes and is sent as is;
				// an empty field sends nothing and only shows a toast.
				if(apart.getText().toString().equals("")) {
					Toast.makeText(getBaseContext(), getText(R.string.apart_ok), Toast.LENGTH_SHORT).show();
				} else {
					try {
						Uri uri = Uri.parse("smsto:" + smsNumber);

						Intent it = new Intent(Intent.ACTION_SENDTO, uri);
						// With program code 9999, apart 12, name Ann, numbers 5 and 6, door code
						// 77 and no cards, the body is 9999#10#12#Ann#5,6#77##.
						it.putExtra("sms_body", programCode + "#10" + "#" + apart1 +
								"#" + name1 + "#" + set_num_1 + set_num_2 + set_num_3 +
								"#" + door_code + "#" + card_num_1 + card_num_2 + card_num_3  + "#");
						it.putExtra("exit_on_sent", true);
						startActivityForResult(it, 0);
						
						Toast.makeText(getApplicationContext(), getText(R.string.res_info_saved), Toast.LENGTH_SHORT).show();

					} catch (Exception e) {
						Toast.makeText(getApplicationContext(),
							getText(R.string.sms_fail),
							Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}
		});
	}
}
