/*
 * Ninth story help step. It resets auto-hide, hints at playPauseButton with the play/pause text
 * and chains to StoryHelpStepTen. Nine outer hops, back through steps eight to one, reach the
 * StoryActivity.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class StoryHelpStepNine implements Runnable {
    final StoryHelpStepEight outer;
	
	StoryHelpStepNine(final StoryHelpStepEight outer) { super(); this.outer=outer; }
    
	public final void run() {
		this.outer.outer.outer.outer.outer.outer.outer.outer.outer.resetAutoHide();
        this.outer.outer.outer.outer.outer.outer.outer.outer.outer.helpTour.showHintWithAction(this.outer.outer.outer.outer.outer.outer.outer.outer.outer.playPauseButton, this.outer.outer.outer.outer.outer.outer.outer.outer.outer.getString(R.string.help_play_puase), new StoryHelpStepTen(this));
    }
}
