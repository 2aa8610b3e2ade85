/*
 * Fifth step of the help tour. Five owner hops reach ReadActivity, which resets its hide countdown
 * and shows a hint at configButton, passing a new NavigationHelpTip as the next action.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class DisplaySettingsHelpTip
  implements Runnable
{
    final SpecHelpTip owner;

    DisplaySettingsHelpTip(SpecHelpTip previous)
    {
        this.owner = previous;
    }

    public final void run()
    {
        this.owner.owner.owner.owner.owner.resetHideCountdown();
        owner.owner.owner.owner.owner.pageOverlay.showHintWithAction(this.owner.owner.owner.owner.owner.configButton, this.owner.owner.owner.owner.owner.getString(R.string.help_display_settings), new NavigationHelpTip(this));
    }
}
