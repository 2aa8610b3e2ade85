package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

/**
 * First step of the reading-screen help tour; each step reaches the activity through its chain of
 * outer fields.
 */
final class HomeHelpStepOne implements Runnable {
    final SpecificationHelpStep outer;
    
    HomeHelpStepOne(final SpecificationHelpStep outer) { super(); this.outer=outer; }
    
    @Override
    public final void run() {
        // Reset first so the controls stay visible while the hint points at the settings button.
        this.outer.owner.outer.outer.outer.resetHideCountdown();
        this.outer.owner.outer.outer.outer.pageOverlay.showHintWithAction(this.outer.owner.outer.outer.outer.configButton, this.outer.owner.outer.outer.outer.getString(R.string.help_display_settings), new HomeHelpStepTwo(this));
    }
}
