package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

/**
 * First step of the reading-screen help tour; each step reaches the activity through its chain of
 * outer and owner fields.
 */
final class ReadHelpStepOne implements Runnable {
    final SpecificationHelpStep outer;
    
    ReadHelpStepOne(final SpecificationHelpStep outer) { super(); this.outer=outer; }
    
    @Override
    public final void run() {
        // Reset first so the controls stay visible while the hint points at the settings button.
        this.outer.owner.owner.owner.owner.resetHideCountdown();
        this.outer.owner.owner.owner.owner.pageOverlay.showHintWithAction(this.outer.owner.owner.owner.owner.configButton, this.outer.owner.owner.owner.owner.getString(R.string.help_display_settings), new ReadHelpStepTwo(this));
    }
}
