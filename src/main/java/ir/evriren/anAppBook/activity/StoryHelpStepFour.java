/*
 * Fourth story help step. It resets auto-hide, hints at infoButton with the book-specification
 * text and chains to step five. Four outer hops reach the StoryActivity.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class StoryHelpStepFour implements Runnable {
    final StoryHelpStepThree outer;
	
	StoryHelpStepFour(final StoryHelpStepThree outer) { super(); this.outer=outer; }
    
	public final void run() {
		this.outer.outer.outer.outer.resetAutoHide();
        this.outer.outer.outer.outer.helpTour.showHintWithAction(this.outer.outer.outer.outer.infoButton, this.outer.outer.outer.outer.getString(R.string.help_book_specification_operation), new StoryHelpStepFive(this));
    }
}
