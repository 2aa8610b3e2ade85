package ir.evriren.anAppBook.activity;

final class StoryHelpStepTwelve implements Runnable {
    final StoryHelpStepEleven outer;
	
	StoryHelpStepTwelve(final StoryHelpStepEleven outer) { super(); this.outer=outer; }
    
	/**
	 * Ends the tour: clears helpActive, toggles controls, then clicks play/pause so its click
	 * handler runs as if tapped.
	 */
	public final void run() {
		this.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.helpActive = false;
        this.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.onTap();
        this.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.outer.playPauseButton.performClick();
    }
}
