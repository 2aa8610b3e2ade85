package ir.evriren.anAppBook.activity;

final class ReadScrollStepRunnable implements Runnable {
    final ReadAutoScrollRunnable parent;
	
	ReadScrollStepRunnable(final ReadAutoScrollRunnable parent) { super(); this.parent=parent; }
    
	public final void run() {
		// Above 250 scrolls down one pixel, below 250 up; exactly 250 never moves.
		if( this.parent.delayMs > 250 ) this.parent.activity.scrollView.scrollBy( 0 , 1 );
        else if( this.parent.delayMs < 250 ) this.parent.activity.scrollView.scrollBy( 0 , -1 );
    }
}
