/*
 * Play/pause step of the tour, nine owner hops from ReadActivity. Each run resets the activity's
 * hide countdown, then shows the play/pause hint anchored to that button and supplies
 * NextSentenceHelpStep, built with this step, as the overlay's next action.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class PlayPauseHelpStep implements Runnable {

	final VolumeHelpStep owner;

	PlayPauseHelpStep(VolumeHelpStep volumeHelpStep) {
		owner = volumeHelpStep;
	}

	@Override
	public final void run() {
		owner.owner.owner.owner.owner.owner.owner.owner.owner.resetHideCountdown();
		owner.owner.owner.owner.owner.owner.owner.owner.owner.pageOverlay
				.showHintWithAction(
						(owner.owner.owner.owner.owner.owner.owner.owner.owner.playPauseButton),
						owner.owner.owner.owner.owner.owner.owner.owner.owner
								.getString(R.string.help_play_puase),
						new NextSentenceHelpStep(this));
	}
}
