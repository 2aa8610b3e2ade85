/*
 * Tour step: resets ReadActivity's hide countdown, shows the bookmark hint on its overlay, then
 * passes itself to SearchHelpStep as the next action.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class BookmarkHelpStep implements Runnable {

	final ReadActivity owner;

	BookmarkHelpStep(ReadActivity readActivity) {
		owner = readActivity;
	}

	@Override
	public final void run() {
		owner.resetHideCountdown();
		owner.pageOverlay.showHintWithAction((owner.bookmarkButton),
				owner.getString(R.string.help_bookmark), new SearchHelpStep(this));
	}
}
