/*
 * Second tour step, reaching ReadActivity through owner.owner: resets the hide countdown, hints at
 * the search button, and hands itself to GuideHelpStep as the next action.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class SearchHelpStep implements Runnable {

	final BookmarkHelpStep owner;

	SearchHelpStep(BookmarkHelpStep bookmarkHelpStep) {
		owner = bookmarkHelpStep;
	}

	@Override
	public final void run() {
		owner.owner.resetHideCountdown();
		owner.owner.pageOverlay.showHintWithAction(
				(owner.owner.searchButton),
				owner.owner.getString(R.string.help_search_in_book),
				new GuideHelpStep(this));
	}
}
