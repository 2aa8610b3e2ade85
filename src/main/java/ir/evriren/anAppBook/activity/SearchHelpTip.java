package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class SearchHelpTip
  implements Runnable
{
    /**
     * Previous step; the activity is reached through it, so the chain must start at
     * BookmarkHelpTip.
     */
    final BookmarkHelpTip outer;

    SearchHelpTip(BookmarkHelpTip previous)
    {
        this.outer = previous;
    }

    public final void run()
    {
        outer.readActivity.resetHideCountdown();
        // Search hint, then hands over to the guide step.
        outer.readActivity.pageOverlay.showHint(outer.readActivity.searchButton, outer.readActivity.getString(R.string.help_search_in_book), new GuideHelpTip(this));
    }
}
