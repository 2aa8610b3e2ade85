/*
 * Scrolls the reading scrollView to the page view's current offset, truncated to int, with x kept
 * at 0.
 */
package ir.evriren.anAppBook.activity;

final class ReadScrollToRunnable implements Runnable {
    final ReadActivity activity;
	
	ReadScrollToRunnable(final ReadActivity activity) { super(); this.activity=activity; }
    
	public final void run() { this.activity.scrollView.scrollTo( 0 , (int) this.activity.pageView.getPageOffset()); }
}
