package ir.evriren.anAppBook.activity;

/**
 * Last step of the tour that showMenuAndPause starts: closes the menu, toggles the controls and
 * clicks play/pause, as a back press during the tour does.
 */
final class PostSyncHelpStep implements Runnable {

	final SyncHelpStep owner;

	PostSyncHelpStep(SyncHelpStep syncHelpStep) {
		owner = syncHelpStep;
	}

	@Override
	public final void run() {
		// Fifteen owner hops lead back to the screen.
		ReadActivity activity = owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner;
		activity.menuOpen = false;
		activity.onTap();
		activity.playPauseButton.performClick();
	}
}
