/*
 * After a wait of up to three seconds, opens the home activity chosen by splashStyle and finishes
 * the splash. A value of "2" gives StoryHomeActivity; anything else gives NormalHomeActivity.
 */
package ir.evriren.anAppBook.activity;

import android.content.Intent;

final class SplashRedirectRunnable implements Runnable {
    final SplashActivity activity;
	
	SplashRedirectRunnable(final SplashActivity activity) { super(); this.activity=activity; }
    
	public final void run() {
		synchronized(this){
			// wait needs this object's monitor held, hence the synchronized block. An interrupt
			// ends the wait early.
			try { this.wait(3000); } catch(final InterruptedException e) { e.printStackTrace(); }
			Intent intent;
			if(this.activity.splashStyle.matches("1")) intent=new Intent(activity.getBaseContext(), NormalHomeActivity.class);
			else if(this.activity.splashStyle.matches("2")) intent=new Intent(activity.getBaseContext(), StoryHomeActivity.class);
			else intent=new Intent(activity.getBaseContext(), NormalHomeActivity.class);
    		this.activity.startActivity(intent);
    		this.activity.finish();
    	}
	}
}
