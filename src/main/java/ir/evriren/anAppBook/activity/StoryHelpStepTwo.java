/*
 * Second story help step. It resets auto-hide, hints at homeButton and chains to step three.
 * outer.outer reaches the StoryActivity through step one.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class StoryHelpStepTwo implements Runnable {
    final StoryHelpStepOne outer;
	
	StoryHelpStepTwo(final StoryHelpStepOne outer) { super(); this.outer=outer; }
    
	public final void run() {
		this.outer.outer.resetAutoHide();
        this.outer.outer.helpTour.showHintWithAction(this.outer.outer.homeButton, this.outer.outer.getString(R.string.home), new StoryHelpStepThree(this));
    }
}
