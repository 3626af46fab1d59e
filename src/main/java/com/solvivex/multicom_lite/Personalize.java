/*
 * Sends two output names and two status texts in one SMS body and remembers the names for the
 * labels shown here. onCreate loads the recipient, the program code and the stored names into the
 * two labels, falling back to Output 1 and Output 2. On save the listener reads the four fields
 * into activity fields, opens the composer, shows a toast, and then writes the names back through
 * savePrefs.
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

public class Personalize extends AppCompatActivity {

	EditText 	name1, name2, stat1, stat2;
	Button		save;
	TextView	gate_1, gate_2;
	String		smsNumber, programCode, gate_n_1, gate_n_2;
	String		savedGateName1, savedGateName2, outputName1, outputName2, outputStatus1, outputStatus2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.personalize);

		/*
		 * Set variables from App Settings
		 */

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		smsNumber = prefs.getString("NUMBER", "Buddy");
		programCode = prefs.getString("PROGRAM", "9999");

        name1 	= findViewById(R.id.et_out_1_name);
		name2	= findViewById(R.id.et_out_2_name);
		stat1	= findViewById(R.id.et_out_1_stat);
		stat2	= findViewById(R.id.et_out_2_stat);
		gate_1 	= findViewById(R.id.tv_gate_1);
		gate_2	= findViewById(R.id.tv_gate_2);
		
		gate_n_1	= prefs.getString("GATE1", "Output 1");
		gate_n_2	= prefs.getString("GATE2", "Output 2");

		gate_1.setText(gate_n_1);
		gate_2.setText(gate_n_2);
		
		save	= findViewById(R.id.save_personal);
		
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				outputName1 	= name1.getText().toString();
				outputName2 	= name2.getText().toString();
				outputStatus1	= stat1.getText().toString();
				outputStatus2	= stat2.getText().toString();

				try {
					Uri uri = Uri.parse("smsto:" + smsNumber);
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					// Names Gate and Door with statuses Open and Shut give
					// 9999#39#Gate#Door#Open#Shut####; the three trailing empty slots are always
					// sent.
					it.putExtra("sms_body", programCode + "#39#" + outputName1 + "#" +
							outputName2 + "#" + outputStatus1 + "#" +
							outputStatus2 + "#" + "#" + "#" + "#");
					it.putExtra("exit_on_sent", true);
					startActivityForResult(it, 0);

					Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.personal), Toast.LENGTH_LONG);
					LinearLayout toastContent = (LinearLayout) toast.getView();
					TextView toastText = (TextView) toastContent.getChildAt(0);
					toastText.setTextSize(16);
				//************************** Change the following value to move your Toast up or down *****
						float paddingTop = -1f;
						toast.setMargin(0f, paddingTop);
				//*****************************************************************************************
					toast.show();

					// Reached only if the composer and toast steps did not throw, and stored
					// whether or not the user actually sends. The labels above are not refreshed
					// until the screen is recreated. An empty name is stored as an empty string,
					// so the label then shows blank rather than the fallback.
					savePrefs("GATE1", outputName1);
					savePrefs("GATE2", outputName2);
				
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getText(R.string.sms_fail),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * apply updates the in-memory preferences at once and writes to disk in the background, so a
	 * later read in this process sees the new value.
	 */
	private void savePrefs(String key, String value) {

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.apply();
	}
}
