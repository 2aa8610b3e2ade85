/*
 * Next-page step, eleven owner links from ReadActivity, since each step holds only its
 * predecessor. Running it resets the activity's hide countdown, anchors the next-page hint to the
 * next-page button, and passes a PreviousSentenceHelpStep built on this step as the next action.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class NextPageHelpStep implements Runnable {

	final NextSentenceHelpStep owner;

	NextPageHelpStep(NextSentenceHelpStep nextSentenceHelpStep) {
		owner = nextSentenceHelpStep;
	}

	@Override
	public final void run() {
		owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.resetHideCountdown();
		owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.pageOverlay
				.showHintWithAction(
						(owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.nextPageButton),
						owner.owner.owner.owner.owner.owner.owner.owner.owner.owner.owner
								.getString(R.string.next_page),
						new PreviousSentenceHelpStep(this));
	}
}
