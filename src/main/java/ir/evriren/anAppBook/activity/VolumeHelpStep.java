/*
 * Volume step of the tour: eight owner hops lead back through the earlier steps to ReadActivity.
 * It resets the hide countdown, shows the sound-volume hint on the audio button and queues
 * PlayPauseHelpStep, passing itself so that step can reach the activity too.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class VolumeHelpStep implements Runnable {

	final NavigatorHelpStep owner;

	VolumeHelpStep(NavigatorHelpStep navigatorHelpStep) {
		owner = navigatorHelpStep;
	}

	@Override
	public final void run() {
		owner.owner.owner.owner.owner.owner.owner.owner.resetHideCountdown();
		owner.owner.owner.owner.owner.owner.owner.owner.pageOverlay
				.showHintWithAction(
						(owner.owner.owner.owner.owner.owner.owner.owner.audioButton),
						owner.owner.owner.owner.owner.owner.owner.owner.getString(R.string.help_sound_volume),
						new PlayPauseHelpStep(this));
	}
}
