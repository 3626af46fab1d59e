/*
 * Sends control messages by SMS to a stored recipient. onCreate reads the recipient number,
 * program code and display name from the default SharedPreferences, then wires five buttons that
 * each open a messaging app with a prefilled body. Every body starts with the program code, and
 * two of the buttons also append the text typed in an input field. Each handler follows the same
 * path: build an smsto intent, start it, then show an enlarged confirmation toast, or a failure
 * toast if any step throws.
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

public class ServiceCalls extends AppCompatActivity{

	/**
	 * These values are read once in onCreate, so a number saved elsewhere while this screen stays
	 * open is only picked up when the activity is created again.
	 */
	String recipientNumber;
    String programCode;
	Button call;
	Button sms;
	TextView num;
	
	Button serv, days, del;
	EditText serv_num, serv_days;
	
    protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.service_calls);
    
    SharedPreferences recipientData = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    num = findViewById(R.id.textView_num);
    
    call = findViewById(R.id.serv_call);
    sms = findViewById(R.id.serv_sms);
    serv = findViewById(R.id.btn_save_acc);
    days = findViewById(R.id.save_days);
    del = findViewById(R.id.btn_del);
    
    serv_num = findViewById(R.id.serv_num);
    serv_days = findViewById(R.id.days);
		
	// Missing keys fall back to the defaults given here, and the messages are still built from
	// those defaults.
	recipientNumber = recipientData.getString("NUMBER", "Buddy");
    programCode = recipientData.getString("PROGRAM", "9999");
    String name = recipientData.getString("NAME", "");
    num.setText(name);

	call.setOnClickListener(new Button.OnClickListener()
	{
		public void onClick(View v)
		{
			try
			{
			// The smsto scheme makes ACTION_SENDTO open a messaging app addressed to
			// recipientNumber. The sms_body extra becomes prefilled text that the user still has
			// to send.
			Uri smsUri = Uri.parse("smsto:" + recipientNumber);
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
			// With program code "1234" this prefills "1234#582#".
			smsIntent.putExtra("sms_body", programCode + "#582#" );
			smsIntent.putExtra("exit_on_sent", true);
			// All five buttons use request code 0.
			startActivityForResult(smsIntent, 0);
			Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.call), Toast.LENGTH_LONG);
		    // Takes the toast's own layout, casts its first child to TextView and raises its text
		    // size to 16. The vertical margin of -1 then shifts where the toast appears.
		    TextView tv = (TextView)((LinearLayout) toast.getView()).getChildAt(0);
		        tv.setTextSize(16);
		        toast.setMargin(0, -1);
		        toast.show();
		    }
	    	catch (Exception e) 
	    	{ 
	    		// Any exception from building or starting the intent, or from styling the toast,
	    		// lands here, so the user sees the sms_fail message instead of the screen
	    		// crashing.
	    		Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), 
	    				Toast.LENGTH_SHORT).show();
	    		e.printStackTrace();
	    	}
       	}
	});		
		
		sms.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View u)
			{
				try
				{
				Uri smsUri = Uri.parse("smsto:" + recipientNumber);
				Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
				// Same flow as the call button. Only the fixed suffix after the program code
				// differs, for example "1234#581#".
				smsIntent.putExtra("sms_body", programCode + "#581#" );
				smsIntent.putExtra("exit_on_sent", true);
				startActivityForResult(smsIntent, 0);
			    Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.sms), Toast.LENGTH_LONG);
			    TextView tv1 = (TextView)((LinearLayout) toast.getView()).getChildAt(0);
			        tv1.setTextSize(16);
			        toast.setMargin(0, -1);
			        toast.show();
			    }
		    	catch (Exception e) 
		    	{ 
		    		Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), 
		    				Toast.LENGTH_SHORT).show();
		    		e.printStackTrace();
		    	}
			}
		});
		
	serv.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				// The field is read at click time, so the message carries whatever it holds then.
				// With program code "1234" and "5" typed, the body is "1234#775#". An empty field
				// is not rejected and yields "1234#77#".
				String service = serv_num.getText().toString();
				try
				{
				Uri smsUri = Uri.parse("smsto:" + recipientNumber);
				Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
				//Here is the SMS body containing the value from the TextBox
				smsIntent.putExtra("sms_body", programCode + "#77" + service + "#" );
				smsIntent.putExtra("exit_on_sent", true);
				startActivityForResult(smsIntent, 0);
				Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.serv_num), Toast.LENGTH_LONG);
			    TextView tv2 = (TextView)((LinearLayout) toast.getView()).getChildAt(0);
			        tv2.setTextSize(16);
			        toast.setMargin(0, -1);
			        toast.show();
			    }
		    	catch (Exception e) 
		    	{ 
		    		Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), 
		    				Toast.LENGTH_SHORT).show();
		    		e.printStackTrace();
		    	}
	       	}
		});
		
	days.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				// Works the same way for the days field: "7" gives "1234#577#". The field's
				// content is not checked.
				String serviceDays = serv_days.getText().toString();
				try
				{
				Uri smsUri = Uri.parse("smsto:" + recipientNumber);
				Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
				//Here is the SMS body containing the value from the TextBox
				smsIntent.putExtra("sms_body", programCode + "#57" + serviceDays + "#" );
				smsIntent.putExtra("exit_on_sent", true);
				startActivityForResult(smsIntent, 0);
				Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.serv_day), Toast.LENGTH_LONG);
			    TextView tv3 = (TextView)((LinearLayout) toast.getView()).getChildAt(0);
			        tv3.setTextSize(16);
			        toast.setMargin(0, -1);
			        toast.show();
			    }
		    	catch (Exception e) 
		    	{ 
		    		Toast.makeText(getApplicationContext(), getText(R.string.sms_fail), 
		    				Toast.LENGTH_SHORT).show();
		    		e.printStackTrace();
		    	}
			}
		});
		
	del.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				try
				{
				Uri smsUri = Uri.parse("smsto:" + recipientNumber);
				Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
				// Fixed body with no user input, for example "1234#77*#".
				smsIntent.putExtra("sms_body", programCode + "#77*#" );
				smsIntent.putExtra("exit_on_sent", true);
				startActivityForResult(smsIntent, 0);
				Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.serv_del), Toast.LENGTH_LONG);
			    TextView tv3 = (TextView)((LinearLayout) toast.getView()).getChildAt(0);
			        tv3.setTextSize(16);
			        toast.setMargin(0, -1);
			        toast.show();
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
}
