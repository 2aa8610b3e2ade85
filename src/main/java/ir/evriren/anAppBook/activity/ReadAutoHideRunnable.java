/*
 * Counts the reading screen's hideCountdown down once a second on the thread running it. Then, if
 * the controls still show and no menu is open, it posts ReadHideViewsRunnable through the handler
 * to hide them.
 */
package ir.evriren.anAppBook.activity;

import android.os.Handler;
import android.view.animation.Animation;

final class ReadAutoHideRunnable implements Runnable {
	final Handler handler;
	final ReadActivity activity;
    final Animation animation;
	
	ReadAutoHideRunnable(final ReadActivity activity, final Animation animation, final Handler handler) { super(); this.activity=activity; this.animation=animation; this.handler=handler; }
    
	public final void run() {
		ReadHideViewsRunnable r = new ReadHideViewsRunnable(this);
		
        // The field is read again on each pass, so raising it elsewhere extends the wait. A value
        // of 5 means about five seconds.
        while( this.activity.hideCountdown > 0 ) {
        	try {
        		Thread.sleep(1000);
        	} catch (InterruptedException e) { e.printStackTrace(); }
        	this.activity.hideCountdown--;
        }
        if( this.activity.controlsVisible && !this.activity.menuOpen ) this.handler.post(r);
    }
}
