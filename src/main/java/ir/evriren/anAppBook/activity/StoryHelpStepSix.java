/*
 * Sixth story help step. It resets auto-hide, hints at pageSeekBar with the page-navigation text
 * and chains to step seven. Six outer hops reach the StoryActivity.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class StoryHelpStepSix implements Runnable {
    final StoryHelpStepFive outer;
	
	StoryHelpStepSix(final StoryHelpStepFive outer) { super(); this.outer=outer; }
    
	public final void run() {
		this.outer.outer.outer.outer.outer.outer.resetAutoHide();
        this.outer.outer.outer.outer.outer.outer.helpTour.showHintWithAction(this.outer.outer.outer.outer.outer.outer.pageSeekBar, this.outer.outer.outer.outer.outer.outer.getString(R.string.help_page_navigation), new StoryHelpStepSeven(this));
    }
}
