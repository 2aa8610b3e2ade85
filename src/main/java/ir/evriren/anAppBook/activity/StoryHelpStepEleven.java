/*
 * Eleventh story help step. It resets auto-hide, hints at prevPageButton and chains to
 * StoryHelpStepTwelve, which clears helpActive and clicks play/pause. Eleven outer hops, through
 * steps ten to one, reach the StoryActivity.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class StoryHelpStepEleven implements Runnable {
    final StoryHelpStepTen outer;
	
	StoryHelpStepEleven(final StoryHelpStepTen outer) { super(); this.outer=outer; }
    
	public final void run() {
		this.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.resetAutoHide();
        this.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.helpTour.showHintWithAction(this.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.prevPageButton, this.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.getString(R.string.previous_page), new StoryHelpStepTwelve(this));
    }
}
