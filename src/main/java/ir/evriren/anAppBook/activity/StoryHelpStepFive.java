/*
 * Fifth story help step. It resets auto-hide, hints at configButton with the display-settings text
 * and chains to step six. Five outer hops reach the StoryActivity.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class StoryHelpStepFive implements Runnable {
    final StoryHelpStepFour outer;
	
	StoryHelpStepFive(final StoryHelpStepFour outer) { super(); this.outer=outer; }
    
	public final void run() {
		this.outer.outer.outer.outer.outer.resetAutoHide();
        this.outer.outer.outer.outer.outer.helpTour.showHintWithAction(this.outer.outer.outer.outer.outer.configButton, this.outer.outer.outer.outer.outer.getString(R.string.help_display_settings), new StoryHelpStepSix(this));
    }
}
