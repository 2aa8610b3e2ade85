/*
 * Hides the reading controls when posted by ReadAutoHideRunnable. The action bar, navigator and
 * seek bar each start the parent's animation and then become GONE. controlsVisible is cleared and
 * hideCountdown is set to zero.
 */
package ir.evriren.anAppBook.activity;

import android.view.View;

final class ReadHideViewsRunnable implements Runnable {
    final ReadAutoHideRunnable parent;
	
	ReadHideViewsRunnable(final ReadAutoHideRunnable parent) { super(); this.parent=parent; }
    
	public final void run() {
		this.parent.activity.actionBar.startAnimation(this.parent.animation);
        this.parent.activity.navigatorLayout.startAnimation(this.parent.animation);
        this.parent.activity.seekBarLayout.startAnimation(this.parent.animation);
        this.parent.activity.actionBar.setVisibility( View.GONE );
        this.parent.activity.navigatorLayout.setVisibility( View.GONE  );
        this.parent.activity.seekBarLayout.setVisibility( View.GONE  );
        // With controlsVisible false, a later auto-hide pass posts nothing.
        this.parent.activity.controlsVisible = false;
        this.parent.activity.hideCountdown = 0;
    }
}
