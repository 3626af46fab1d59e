/*
 * Sends an hours value and a phone number by SMS to the stored recipient. onCreate reads the
 * recipient, program code and name once from the default SharedPreferences. On save, the handler
 * reads both fields and opens a messaging app with the prefilled body.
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

public class TempCaller extends AppCompatActivity
{
	String phoneNumber;
	String recipientNumber;
	String accessCode;
	String hoursValue;
	String programCode;
	
	Button save; 
	EditText hours;
	EditText num;
	TextView txtnum;
	

	
    protected void onCreate(Bundle savedInstanceState)
    {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.temp_caller);
    final SharedPreferences tempData = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    recipientNumber = tempData.getString("NUMBER", "");
    accessCode = tempData.getString("ACCESS", "5555");
    programCode = tempData.getString("PROGRAM", "9999");
    
    txtnum = findViewById(R.id.textView_num);
    String name = tempData.getString("NAME", "");
    txtnum.setText(name);

    hours = findViewById(R.id.et_temp_hours);
    num = findViewById(R.id.et_temp_num);

    save = findViewById(R.id.btn_save_temp_caller);
    
		save.setOnClickListener(new Button.OnClickListener()
		{	
			public void onClick(View v)
			{
				// Both fields are read at press time and not checked. An empty field leaves an
				// empty segment, for example "1234#72##0123#".
				hoursValue = hours.getText().toString();
			    phoneNumber = num.getText().toString();	
				try		   
			   {
				// With program code "1234", hours "3" and number "0123", the body is
				// "1234#72#3#0123#".
				Uri smsUri = Uri.parse("smsto:" + recipientNumber);
				Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
				//Here is the SMS body containing the value from the TextBox
				smsIntent.putExtra("sms_body", programCode + "#72#" + hoursValue + "#" + phoneNumber + "#");
				smsIntent.putExtra("exit_on_sent", true);
				startActivityForResult(smsIntent, 0);
				Toast.makeText(getApplicationContext(), getText(R.string.saved), Toast.LENGTH_SHORT).show();
			    	}
			    	catch (Exception e) 
			    	{ 
			    		// Any exception while building or starting the intent shows the sms_fail
			    		// message instead of crashing the screen.
			    		Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), 
			    				Toast.LENGTH_SHORT).show();
			    		e.printStackTrace();
			    	}
			}	
		});
	}
}
