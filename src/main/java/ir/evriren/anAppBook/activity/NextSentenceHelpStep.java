/*
 * Next-sentence step: its owner chain climbs ten links to ReadActivity because every step keeps
 * only the step before it. It resets the hide countdown, shows the next-sentence hint on the
 * matching button, and hands NextPageHelpStep this step as its owner.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class NextSentenceHelpStep implements Runnable {

	final PlayPauseHelpStep owner;

	NextSentenceHelpStep(PlayPauseHelpStep playPauseHelpStep) {
		owner = playPauseHelpStep;
	}

	@Override
	public final void run() {
		owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.resetHideCountdown();
		owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.pageOverlay
				.showHintWithAction(
						(owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.nextSentenceButton),
						owner.owner.owner.owner.owner.owner.owner.owner.owner.owner
								.getString(R.string.next_sentence),
						new NextPageHelpStep(this));
	}
}
