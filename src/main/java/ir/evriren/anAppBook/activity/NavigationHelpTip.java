/*
 * Sixth step of the help tour. Six owner hops (Display, Spec, Guide, Search, Bookmark, activity)
 * reach ReadActivity, which resets its hide countdown and hints at pageSeekBar, passing a new
 * NavigatorHelpStep as the action.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class NavigationHelpTip
  implements Runnable
{
    final DisplaySettingsHelpTip owner;

    NavigationHelpTip(DisplaySettingsHelpTip previous)
    {
        this.owner = previous;
    }

    public final void run()
    {
        this.owner.owner.owner.owner.owner.owner.resetHideCountdown();
        owner.owner.owner.owner.owner.owner.pageOverlay.showHintWithAction(this.owner.owner.owner.owner.owner.owner.pageSeekBar, this.owner.owner.owner.owner.owner.owner.getString(R.string.help_page_navigation), new NavigatorHelpStep(this));
    }
}
