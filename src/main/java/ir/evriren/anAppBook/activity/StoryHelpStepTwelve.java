package ir.evriren.anAppBook.activity;

final class StoryHelpStepTwelve implements Runnable {
    final StoryHelpStepEleven outer;
	
	StoryHelpStepTwelve(final StoryHelpStepEleven outer) { super(); this.outer=outer; }
    
	/**
	 * Ends the tour: calls access$700, toggles controls, then clicks play/pause so its click
	 * handler runs as if tapped.
	 */
	public final void run() {
		StoryActivity.access$700( this.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer);
        this.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.toggleControls();
        this.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.playPauseButton.performClick();
    }
}
