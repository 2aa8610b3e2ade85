package ir.evriren.anAppBook.activity;

final class ReadScrollStepRunnable implements Runnable {
    final ReadAutoScrollRunnable parent;
	
	ReadScrollStepRunnable(final ReadAutoScrollRunnable parent) { super(); this.parent=parent; }
    
	public final void run() {
		// A positive distance scrolls down one pixel, a negative one up.
		if( this.parent.distance > 0 ) this.parent.activity.scrollView.scrollBy( 0 , 1 );
        else if( this.parent.distance < 0 ) this.parent.activity.scrollView.scrollBy( 0 , -1 );
    }
}
