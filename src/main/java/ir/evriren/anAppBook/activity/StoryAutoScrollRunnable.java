package ir.evriren.anAppBook.activity;

final class StoryAutoScrollRunnable implements Runnable {
    final StoryActivity activity;
    final int delayMs;
	
	StoryAutoScrollRunnable(final StoryActivity activity, final int delayMs) { super(); this.activity=activity; this.delayMs=delayMs; }
    
	public final void run() {
		// y walks from delayMs to 0 one unit per pass, so delayMs 50 gives 50 one-pixel steps.
		int y = this.delayMs;
        this.activity.scrollAnimating = false;
        
        // One scroll step per pixel of the distance delayMs
        while( y != 0 && !this.activity.scrollAnimating ) {
        	if( y > 0 ) y--;
        	else y++;
        	
        	this.activity.scrollView.post(new StoryScrollStepRunnable(this));
        	try {
        		int s = 0;
        		// Pause is 500/delayMs clamped to 1..10 ms, e.g. 100 gives 5, 30 gives 10, 600
        		// gives 1; the zero check avoids division by zero.
        		if( this.delayMs!=0 ) s=500/this.delayMs;
        		if( s > 0 ) { if( s > 10 ) s = 10; }
        		else s = 1;
        		Thread.sleep(s);
        	} catch( InterruptedException e ) {
        		e.printStackTrace();
        	}
        	
        }
    }
}
