/*
 * Sends a dialled number by SMS to the stored recipient, using one of three slots chosen in a
 * segmented radio group. onCreate loads the recipient, program code and name from the default
 * SharedPreferences and gives the save button a handler that uses slot 1. Every change of the
 * radio selection replaces that handler with one that picks slot 1, 2 or 3 from the checked
 * button. The slot that gets sent therefore depends on whether, and what, the user selected before
 * pressing save.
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

public class SingleButton extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener{
	
	String recipientNumber;
	String accessCode;
	String dialledNumber;
	String programCode;
	Button save;

	EditText dialField;
	SegmentedRadioGroup segmentText;
	TextView nameText;
	TextView num;
    
    protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.single_button);
    final SharedPreferences singleData = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    recipientNumber = singleData.getString("NUMBER", "");
    accessCode = singleData.getString("ACCESS", "5555");
    programCode = singleData.getString("PROGRAM", "9999");

    segmentText = findViewById(R.id.segment_text);
    // Registering this activity makes onCheckedChanged run on every selection change of
    // segmentText.
    segmentText.setOnCheckedChangeListener(this);
    nameText = findViewById(R.id.textView_num);
    String name = singleData.getString("NAME", "");
    nameText.setText(name);
    num = findViewById(R.id.dialled_number);

	save = findViewById(R.id.btn_save_acc);

    // This initial handler stays active until the first selection change replaces it, and it
    // builds the same body as the button_one branch below.
    save.setOnClickListener(new Button.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			// The number is read from the field at press time, so edits made after choosing a
			// segment are included.
			dialledNumber = num.getText().toString();
			try		   
		   {
			// With program code "1234" and "0123" in the field, the body is "1234#56#1#0123#".
			Uri smsUri = Uri.parse("smsto:" + recipientNumber);
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
			//Here is the SMS body containing the value from the TextBox
			smsIntent.putExtra("sms_body", programCode + "#56#1#" + dialledNumber + "#");
			smsIntent.putExtra("exit_on_sent", true);
			startActivityForResult(smsIntent, 0);
			Toast.makeText(getApplicationContext(), getText(R.string.saved), 
		    Toast.LENGTH_SHORT).show();
		    }
	    	catch (Exception e) 
	    	{ 
	    		Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), 
	    				Toast.LENGTH_SHORT).show();
	    		e.printStackTrace();
	    	}
		}	
	});
	}
    
    /**
     * Runs on each selection change and installs a new save listener that captures this group and
     * checkedId. The previous listener is dropped, so only the latest selection counts when save
     * is pressed.
     */
    public void onCheckedChanged(final RadioGroup group, final int checkedId) 
    {
		save.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v) 
			{
				dialledNumber = num.getText().toString();
				// The listener only sends when the event came from segmentText. For any other
				// group, or an id matching none of the three buttons, a press does nothing.
				if (group == segmentText) 
			    {
					if(checkedId == R.id.button_one)
				   {
					   try		   
					   {
						Uri smsUri = Uri.parse("smsto:" + recipientNumber);
						Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
						//Here is the SMS body containing the value from the TextBox
						smsIntent.putExtra("sms_body", programCode + "#56#1#" + dialledNumber + "#");
						smsIntent.putExtra("exit_on_sent", true);
						startActivityForResult(smsIntent, 0);
						Toast.makeText(getApplicationContext(), getText(R.string.saved), 
						       Toast.LENGTH_SHORT).show();
						}
					    catch (Exception e) 
					    { 
					    		Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), 
					    				Toast.LENGTH_SHORT).show();
					    		e.printStackTrace();
					    }
					}
					else if (checkedId == R.id.button_two)
				   {
					  // Slot 2 differs only by its digit: "1234#56#2#0123#".
					  try		   
					  {
						Uri smsUri = Uri.parse("smsto:" + recipientNumber);
						Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
						//Here is the SMS body containing the value from the TextBox
						smsIntent.putExtra("sms_body", programCode + "#56#2#" + dialledNumber + "#");
						smsIntent.putExtra("exit_on_sent", true);
						startActivityForResult(smsIntent, 0);
						Toast.makeText(getApplicationContext(), getText(R.string.saved), 
					       Toast.LENGTH_SHORT).show();
					   }
					    catch (Exception e) 
					    { 
					    		Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), 
					    				Toast.LENGTH_SHORT).show();
					    		e.printStackTrace();
					    }
					}	
					else if (checkedId == R.id.button_three)
					{
					   // Slot 3 gives "1234#56#3#0123#".
					   try		   
					   {
						Uri smsUri = Uri.parse("smsto:" + recipientNumber);
						Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
						//Here is the SMS body containing the value from the TextBox
						smsIntent.putExtra("sms_body", programCode + "#56#3#" + dialledNumber + "#");
						smsIntent.putExtra("exit_on_sent", true);
						startActivityForResult(smsIntent, 0);
						Toast.makeText(getApplicationContext(), getText(R.string.saved), 
						       Toast.LENGTH_SHORT).show();
						// Only this branch closes the activity after starting the messaging app.
						// Slots 1 and 2 leave the screen open for another send.
						finish();
				  		}
					    catch (Exception e) 
					    { 
					    		Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), 
					    				Toast.LENGTH_SHORT).show();
					    		e.printStackTrace();
					    }
					}	
			    }
			}
		});
	} 
}
