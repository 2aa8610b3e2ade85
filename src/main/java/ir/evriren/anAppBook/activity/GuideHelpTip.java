package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class GuideHelpTip
  implements Runnable
{
    /**
     * Previous step; the activity is reached two links back, through SearchHelpTip.
     */
    final SearchHelpTip outer;

    GuideHelpTip(SearchHelpTip previous)
    {
        this.outer = previous;
    }

    public final void run()
    {
        this.outer.outer.readActivity.resetHideCountdown();
        // Guide hint, then hands over to the book specification step.
        outer.outer.readActivity.pageOverlay.showHint(this.outer.outer.readActivity.guideButton, this.outer.outer.readActivity.getString(R.string.help_guide_review), new SpecHelpTip(this));
    }
}
