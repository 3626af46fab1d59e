/*
 * Shows a splash layout with two animations, then opens Intro after a fixed wait. A background
 * thread does the waiting and starts Intro. onDestroy interrupts that thread, so leaving early
 * skips the launch.
 */
package com.solvivex.multicom_lite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Splashscreen extends Activity{

	 Thread splashTread;

	  @Override
	  public void onAttachedToWindow() 
	  {
	    super.onAttachedToWindow();
	    Window window = getWindow();
	    // Requests a 32-bit RGBA window surface for the splash graphics.
	    window.setFormat(PixelFormat.RGBA_8888);
	  }

	  @Override
	  public void onCreate(Bundle savedInstanceState) 
	  {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.splashscreen);
	    StartAnimations();
	  }
	  
	   private void StartAnimations() 
	   {
	    Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
	    // reset() makes the loaded animation play from its start, and clearAnimation removes any
	    // earlier animation from the view.
	    anim.reset();
	    LinearLayout l = findViewById(R.id.lin_lay);
	    l.clearAnimation();
	    l.startAnimation(anim);

		 anim = AnimationUtils.loadAnimation(this, R.anim.fadein);
		 anim.reset();
		 ImageView iv = findViewById(R.id.splash);
		 iv.clearAnimation();
		 iv.startAnimation(anim);

	    splashTread = new Thread() 
	    {
	      @Override
	      public void run() 
	      {
	        try {
	          int waited = 0;
	          // Sleeps in 100 ms steps until 3500 ms have passed, 35 steps in all. An interrupt
	          // during any sleep throws InterruptedException and skips startActivity.
	          while (waited < 3500) {
	            sleep(100);
	            waited += 100;
	          }
	          Intent intent = new Intent(Splashscreen.this,
	          		Intro.class);
	          intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	          startActivity(intent);
	          
	        } 
	        catch (InterruptedException e) 
	        {
	          // do nothing
	        } 
	        finally {
	          // Runs on both paths, so the splash closes whether Intro was started or the wait was
	          // interrupted.
	          finish();
	        }
	      }
	    };
	    splashTread.start();
	  }

	  @Override
	  protected void onDestroy()
	  {
	    // Leaving the splash (back, for one) ends the wait, so Intro does not open after the user
	    // has left.
	    splashTread.interrupt();
	    super.onDestroy();
	  }
}
