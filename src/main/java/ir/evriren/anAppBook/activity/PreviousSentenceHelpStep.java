/*
 * Previous-sentence step of the tour. Twelve owner links lead back to ReadActivity, because each
 * step stores only the one that created it. It resets the hide countdown, shows the
 * previous-sentence hint on that button, and chains PreviousPageHelpStep, which receives this step
 * as owner.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class PreviousSentenceHelpStep implements Runnable {

	final NextPageHelpStep owner;

	PreviousSentenceHelpStep(NextPageHelpStep nextPageHelpStep) {
		owner = nextPageHelpStep;
	}

	@Override
	public final void run() {
		owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.resetHideCountdown();
		owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.pageOverlay
				.showHintWithAction(
						(owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.prevSentenceButton),
						owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner
								.getString(R.string.previous_sentence),
						new PreviousPageHelpStep(this));
	}
}
