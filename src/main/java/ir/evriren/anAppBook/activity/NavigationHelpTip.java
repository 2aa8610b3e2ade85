package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class NavigationHelpTip
  implements Runnable
{
    /**
     * Previous step; the activity is five links back, reached through every earlier step of the
     * tour.
     */
    final DisplaySettingsHelpTip outer;

    NavigationHelpTip(DisplaySettingsHelpTip previous)
    {
        this.outer = previous;
    }

    public final void run()
    {
        this.outer.outer.outer.outer.outer.readActivity.resetHideCountdown();
        // Page navigation hint on the seek bar, then hands over to NavigatorHelpStep.
        outer.outer.outer.outer.outer.readActivity.pageOverlay.showHint(this.outer.outer.outer.outer.outer.readActivity.pageSeekBar, this.outer.outer.outer.outer.outer.readActivity.getString(R.string.help_page_navigation), new NavigatorHelpStep(this));
    }
}
