/*
 * Previous-page step of the tour, reaching ReadActivity through thirteen owner links since each
 * step keeps only its creator. The hide countdown is reset before the hint appears; the hint sits
 * on the previous-page button, and SyncHelpStep, built with this step, is given as the next
 * action.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class PreviousPageHelpStep implements Runnable {

	final PreviousSentenceHelpStep owner;

	PreviousPageHelpStep(
			PreviousSentenceHelpStep previousSentenceHelpStep) {
		owner = previousSentenceHelpStep;
	}

	@Override
	public final void run() {
		owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.resetHideCountdown();
		owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.pageOverlay
				.showHintWithAction(
						(owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.prevPageButton),
						owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner
								.getString(R.string.previous_page),
						new SyncHelpStep(this));
	}
}
