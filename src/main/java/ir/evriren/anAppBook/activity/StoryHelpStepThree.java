/*
 * Third story help step. It resets auto-hide, hints at guideButton and chains to step four. Three
 * outer hops, back through steps two and one, reach the StoryActivity.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class StoryHelpStepThree implements Runnable {
    final StoryHelpStepTwo outer;
	
	StoryHelpStepThree(final StoryHelpStepTwo outer) { super(); this.outer=outer; }
    
	public final void run() {
		this.outer.outer.outer.resetAutoHide();
        this.outer.outer.outer.helpTour.showHintWithAction(this.outer.outer.outer.guideButton, this.outer.outer.outer.getString(R.string.help_guide_review), new StoryHelpStepFour(this));
    }
}
