package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

// First step of the reader's help tour; each step shows its hint and then starts the next one.
final class BookmarkHelpTip
  implements Runnable
{
    /**
     * Step that owns the activity; every later step reaches ReadActivity through this field via
     * its chain of outer links.
     */
    final ReadActivity readActivity;

    BookmarkHelpTip(ReadActivity activity)
    {
        this.readActivity = activity;
    }

    public final void run()
    {
        readActivity.resetHideCountdown();
        // The third argument is the next step, run after this hint, so the construction order
        // fixes the order of the tour.
        readActivity.pageOverlay.showHint(readActivity.bookmarkButton, readActivity.getString(R.string.help_bookmark), new SearchHelpTip(this));
    }
}
