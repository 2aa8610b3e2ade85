/*
 * Third step of the help tour. Three owner hops reach ReadActivity, which resets its hide
 * countdown and hints at guideButton, passing SpecHelpTip as the next action.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class GuideHelpTip
  implements Runnable
{
    final SearchHelpTip owner;

    GuideHelpTip(SearchHelpTip previous)
    {
        this.owner = previous;
    }

    public final void run()
    {
        this.owner.owner.owner.resetHideCountdown();
        owner.owner.owner.pageOverlay.showHintWithAction(this.owner.owner.owner.guideButton, this.owner.owner.owner.getString(R.string.help_guide_review), new SpecHelpTip(this));
    }
}
