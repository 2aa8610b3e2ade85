/*
 * Eighth story help step. It resets auto-hide, hints at audioButton with the sound-volume text and
 * chains to step nine. The StoryActivity sits eight outer hops away, behind steps seven to one.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class StoryHelpStepEight implements Runnable {
    final StoryHelpStepSeven outer;
	
	StoryHelpStepEight(final StoryHelpStepSeven outer) { super(); this.outer=outer; }
    
	public final void run() {
		this.outer.outer.outer.outer.outer.outer.outer.outer.resetAutoHide();
        this.outer.outer.outer.outer.outer.outer.outer.outer.helpTour.showHintWithAction(this.outer.outer.outer.outer.outer.outer.outer.outer.audioButton, this.outer.outer.outer.outer.outer.outer.outer.outer.getString(R.string.help_sound_volume), new StoryHelpStepNine(this));
    }
}
