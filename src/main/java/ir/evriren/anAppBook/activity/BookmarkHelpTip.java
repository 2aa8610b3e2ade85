package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

// First step of the reader's help tour; each step shows its hint and then starts the next one.
final class BookmarkHelpTip
  implements Runnable
{
    /**
     * Step that owns the activity; every later step reaches ReadActivity through this field via
     * its chain of owner links.
     */
    final ReadActivity owner;

    BookmarkHelpTip(ReadActivity activity)
    {
        this.owner = activity;
    }

    public final void run()
    {
        owner.resetHideCountdown();
        // The third argument is the next step, run after this hint, so the construction order
        // fixes the order of the tour.
        owner.pageOverlay.showHintWithAction(owner.bookmarkButton, owner.getString(R.string.help_bookmark), new SearchHelpTip(this));
    }
}
