package ir.evriren.anAppBook.activity;

final class ReadAutoScrollRunnable implements Runnable {
    final ReadActivity activity;
    final int delayMs;
	
	ReadAutoScrollRunnable(final ReadActivity activity, final int delayMs) { super(); this.activity=activity; this.delayMs=delayMs; }
    
	public final void run() {
		// Cleared here; a later scroll sets it again, which stops this one.
		this.activity.isScrolling = false;
        
        // One scroll step per pixel of the distance delayMs
        int y = this.delayMs;
        // delayMs -50 gives 50 one-pixel steps upward; the loop stops early once isScrolling is
        // set.
        while( y != 0 && !this.activity.isScrolling ) {
        	if( y > 0 ) y--;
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
    }
}
