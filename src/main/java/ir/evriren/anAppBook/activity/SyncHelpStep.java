/*
 * Sync step of the tour: fourteen owner links, one per earlier step, lead back to ReadActivity. It
 * resets the hide countdown, shows the text-and-sound sync hint anchored to the sync button, and
 * hands PostSyncHelpStep this step as owner so the chain can keep reaching the activity.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class SyncHelpStep implements Runnable {

	final PreviousPageHelpStep owner;

	SyncHelpStep(PreviousPageHelpStep previousPageHelpStep) {
		owner = previousPageHelpStep;
	}

	@Override
	public final void run() {
		owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.resetHideCountdown();
		owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.pageOverlay
				.showHintWithAction(
						(owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.syncButton),
						owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner
								.getString(R.string.sync_sound_with_text),
						new PostSyncHelpStep(this));
	}
}
