/*
 * Second step of the help tour. Two owner hops reach ReadActivity, which resets its hide countdown
 * and hints at searchButton, passing GuideHelpTip as the next action.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class SearchHelpTip
  implements Runnable
{
    final BookmarkHelpTip owner;

    SearchHelpTip(BookmarkHelpTip previous)
    {
        this.owner = previous;
    }

    public final void run()
    {
        owner.owner.resetHideCountdown();
        owner.owner.pageOverlay.showHintWithAction(owner.owner.searchButton, owner.owner.getString(R.string.help_search_in_book), new GuideHelpTip(this));
    }
}
