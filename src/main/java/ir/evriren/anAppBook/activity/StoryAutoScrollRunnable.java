package ir.evriren.anAppBook.activity;

final class StoryAutoScrollRunnable implements Runnable {
    final StoryActivity activity;
    final int distance;
	
	StoryAutoScrollRunnable(final StoryActivity activity, final int distance) { super(); this.activity=activity; this.distance=distance; }
    
	public final void run() {
		// y walks from distance to 0 one unit per pass, so distance 50 gives 50 one-pixel steps.
		int y = this.distance;
        this.activity.stopScrolling = false;
        
        // One scroll step per pixel of the distance
        while( y != 0 && !this.activity.stopScrolling ) {
        	if( y > 0 ) y--;
        	else y++;
        	
        	this.activity.scrollView.post(new StoryScrollStepRunnable(this));
        	try {
        		int s = 0;
        		// Pause is 500/distance clamped to 1..10 ms, e.g. 100 gives 5, 30 gives 10, 600
        		// gives 1; the zero check avoids division by zero.
        		if( this.distance!=0 ) s=500/this.distance;
        		if( s > 0 ) { if( s > 10 ) s = 10; }
        		else s = 1;
        		Thread.sleep(s);
        	} catch( InterruptedException e ) {
        		e.printStackTrace();
        	}
        	
        }
    }
}
