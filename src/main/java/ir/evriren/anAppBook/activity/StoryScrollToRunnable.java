/*
 * Scrolls the story scrollView to storyView's page offset, truncated to int, with x kept at 0.
 */
package ir.evriren.anAppBook.activity;

final class StoryScrollToRunnable implements Runnable {
    final StoryActivity activity;
	
	StoryScrollToRunnable(final StoryActivity activity) { super(); this.activity=activity; }
    
	public final void run() { this.activity.scrollView.scrollTo(0, (int) this.activity.storyView.getPageOffset()); }
}
