package ir.evriren.anAppBook.activity;

final class ReadAutoScrollRunnable implements Runnable {
    final ReadActivity activity;
    final int delayMs;
	
	ReadAutoScrollRunnable(final ReadActivity activity, final int delayMs) { super(); this.activity=activity; this.delayMs=delayMs; }
    
	public final void run() {
		// access$2400 runs before the loop and access$2600 after it, even when the loop makes no
		// steps.
		ReadActivity.access$2400(this.activity);
        
        // One scroll step per unit between delayMs and 250
        int y = this.delayMs;
        // delayMs 200 gives 50 one-pixel steps upward; the loop stops early once isScrolling is
        // set.
        while( y != 250 && !this.activity.isScrolling ) {
        	if( y > 250 ) y--;
        	else y++;
        	
        	this.activity.scrollView.post(new ReadScrollStepRunnable(this));
        	
        	try{
        		int s = 0;
        		// Pause is 500/delayMs clamped to 1..10 ms, e.g. 100 gives 5; the zero check
        		// avoids division by zero.
        		if( this.delayMs != 0 ) s = 500/this.delayMs;
        		if( s > 0 ) { if( s > 10 ) s = 10; }
        		else s = 1;
        		Thread.sleep(s);
        	} catch( InterruptedException e ) { e.printStackTrace(); }
        }
        ReadActivity.access$2600(this.activity);
    }
}
