package ir.evriren.anAppBook.activity;

final class ReadAutoScrollRunnable implements Runnable {
    final ReadActivity activity;
    final int distance;
	
	ReadAutoScrollRunnable(final ReadActivity activity, final int distance) { super(); this.activity=activity; this.distance=distance; }
    
	public final void run() {
		// Cleared here; a later scroll sets it again, which stops this one.
		this.activity.stopScrolling = false;
        
        // One scroll step per pixel of the distance
        int y = this.distance;
        // distance -50 gives 50 one-pixel steps upward; the loop stops early once stopScrolling is
        // set.
        while( y != 0 && !this.activity.stopScrolling ) {
        	if( y > 0 ) y--;
        	else y++;
        	
        	this.activity.scrollView.post(new ReadScrollStepRunnable(this));
        	
        	try{
        		int s = 0;
        		// Pause is 500/distance clamped to 1..10 ms, e.g. 100 gives 5; the zero check
        		// avoids division by zero.
        		if( this.distance != 0 ) s = 500/this.distance;
        		if( s > 0 ) { if( s > 10 ) s = 10; }
        		else s = 1;
        		Thread.sleep(s);
        	} catch( InterruptedException e ) { e.printStackTrace(); }
        }
    }
}
