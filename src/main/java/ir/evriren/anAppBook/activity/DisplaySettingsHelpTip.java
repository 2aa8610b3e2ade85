package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class DisplaySettingsHelpTip
  implements Runnable
{
    /**
     * Previous step; the activity is four links back, so every earlier step must stay in the
     * chain.
     */
    final SpecHelpTip outer;

    DisplaySettingsHelpTip(SpecHelpTip previous)
    {
        this.outer = previous;
    }

    public final void run()
    {
        this.outer.outer.outer.outer.readActivity.resetHideCountdown();
        // Display settings hint on the config button, then hands over to page navigation.
        outer.outer.outer.outer.readActivity.pageOverlay.showHint(this.outer.outer.outer.outer.readActivity.configButton, this.outer.outer.outer.outer.readActivity.getString(R.string.help_display_settings), new NavigationHelpTip(this));
    }
}
