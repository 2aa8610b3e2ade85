package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class SpecHelpTip
  implements Runnable
{
    /**
     * Previous step; the activity is three links back, through GuideHelpTip and SearchHelpTip.
     */
    final GuideHelpTip outer;

    SpecHelpTip(GuideHelpTip previous)
    {
        this.outer = previous;
    }

    public final void run()
    {
        this.outer.outer.outer.readActivity.resetHideCountdown();
        // Specification hint on the info button, then hands over to display settings.
        outer.outer.outer.readActivity.pageOverlay.showHint(this.outer.outer.outer.readActivity.infoButton, this.outer.outer.outer.readActivity.getString(R.string.help_book_specification_operation), new DisplaySettingsHelpTip(this));
    }
}
