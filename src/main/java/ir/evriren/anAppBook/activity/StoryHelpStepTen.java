/*
 * Tenth story help step. It resets auto-hide, hints at nextPageButton with the next-page text and
 * chains to StoryHelpStepEleven. Ten outer hops, back through steps nine to one, reach the
 * StoryActivity.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class StoryHelpStepTen implements Runnable {
    final StoryHelpStepNine outer;
	
	StoryHelpStepTen(final StoryHelpStepNine outer) { super(); this.outer=outer; }
    
	public final void run() {
		this.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.resetAutoHide();
        this.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.helpTour.showHintWithAction(this.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.nextPageButton, this.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.getString(R.string.next_page), new StoryHelpStepEleven(this));
    }
}
