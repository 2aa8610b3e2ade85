package ir.evriren.anAppBook.activity;

final class StoryScrollStepRunnable implements Runnable {
    final StoryAutoScrollRunnable parent;
	
	StoryScrollStepRunnable(final StoryAutoScrollRunnable parent) { super(); this.parent=parent; }
    
	public final void run() {
		// Direction comes from delayMs against 250: above scrolls down one pixel, below scrolls
		// up, equal never moves.
		if( this.parent.delayMs > 250 ) this.parent.activity.scrollView.scrollBy( 0 , 1 );
		else if( this.parent.delayMs < 250 ) this.parent.activity.scrollView.scrollBy( 0 , -1 );
    }
}
