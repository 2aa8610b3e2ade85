/*
 * Fourth step of the help tour. Four owner hops reach ReadActivity, which resets its hide
 * countdown and hints at infoButton, passing DisplaySettingsHelpTip as the next action.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class SpecHelpTip
  implements Runnable
{
    final GuideHelpTip owner;

    SpecHelpTip(GuideHelpTip previous)
    {
        this.owner = previous;
    }

    public final void run()
    {
        this.owner.owner.owner.owner.resetHideCountdown();
        owner.owner.owner.owner.pageOverlay.showHintWithAction(this.owner.owner.owner.owner.infoButton, this.owner.owner.owner.owner.getString(R.string.help_book_specification_operation), new DisplaySettingsHelpTip(this));
    }
}
