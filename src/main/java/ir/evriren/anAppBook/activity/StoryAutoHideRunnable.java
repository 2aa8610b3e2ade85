/*
 * Counts the story screen's autoHideCountdown down once a second on the thread running it. Then,
 * if the controls still show and the help tour is not active, it posts StoryHideViewsRunnable
 * through the handler to hide them.
 */
package ir.evriren.anAppBook.activity;

import android.os.Handler;
import android.view.animation.Animation;

final class StoryAutoHideRunnable implements Runnable {
	StoryAutoHideRunnable(final StoryActivity activity, final Animation animation, final Handler handler) { super(); this.activity=activity; this.animation=animation; this.handler=handler; }
    final Handler handler;
    final StoryActivity activity;
    final Animation animation;
	
	public final void run() {
		final StoryHideViewsRunnable r = new StoryHideViewsRunnable(this);
        // The field is read again on each pass, so raising it elsewhere extends the wait.
        while(this.activity.autoHideCountdown > 0) {
        	try { Thread.sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); }
        	this.activity.autoHideCountdown--;
        }
        if(this.activity.controlsVisible && !this.activity.helpActive) this.handler.post(r);
    }
}
