/*
 * Seventh story help step. It resets auto-hide, hints at undoButton with the navigate-back text
 * and chains to step eight. Seven outer hops, back through every earlier step, reach the
 * StoryActivity.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class StoryHelpStepSeven implements Runnable {
    final StoryHelpStepSix outer;
	
	StoryHelpStepSeven(final StoryHelpStepSix outer) { super(); this.outer=outer; }
    
	public final void run() {
		this.outer.outer.outer.outer.outer.outer.outer.resetAutoHide();
		this.outer.outer.outer.outer.outer.outer.outer.helpTour.showHintWithAction(this.outer.outer.outer.outer.outer.outer.outer.undoButton, this.outer.outer.outer.outer.outer.outer.outer.getString(R.string.help_page_navigation_back), new StoryHelpStepEight(this));
    }
}
