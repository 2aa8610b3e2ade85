package ir.evriren.anAppBook.activity;

final class StoryScrollStepRunnable implements Runnable {
    final StoryAutoScrollRunnable parent;
	
	StoryScrollStepRunnable(final StoryAutoScrollRunnable parent) { super(); this.parent=parent; }
    
	public final void run() {
		// Direction comes from the sign of distance: positive scrolls down one pixel, negative up.
		if( this.parent.distance > 0 ) this.parent.activity.scrollView.scrollBy( 0 , 1 );
		else if( this.parent.distance < 0 ) this.parent.activity.scrollView.scrollBy( 0 , -1 );
    }
}
