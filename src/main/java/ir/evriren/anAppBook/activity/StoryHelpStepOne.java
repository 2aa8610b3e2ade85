/*
 * Starts the story-screen help tour. It resets auto-hide, hints at bookmarkButton and passes
 * StoryHelpStepTwo as the action, so each step builds the next.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class StoryHelpStepOne implements Runnable {
    final StoryActivity outer;
	
	StoryHelpStepOne(final StoryActivity outer) { super(); this.outer=outer; }
    
	public final void run() {
		this.outer.resetAutoHide();
        this.outer.helpTour.showHintWithAction(this.outer.bookmarkButton, this.outer.getString(R.string.help_bookmark), new StoryHelpStepTwo(this));
    }
}
