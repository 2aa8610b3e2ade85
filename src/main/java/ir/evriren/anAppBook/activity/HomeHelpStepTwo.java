package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class HomeHelpStepTwo implements Runnable {
    final HomeHelpStepOne outer;
    
    HomeHelpStepTwo(final HomeHelpStepOne outer) { super(); this.outer=outer; }
    
    @Override
    public final void run() {
        // Each step resets the countdown again, so the controls do not hide partway through the
        // tour.
        this.outer.outer.owner.outer.outer.outer.resetHideCountdown();
        // Steps are chained by construction: step three is only created once step two runs.
        this.outer.outer.owner.outer.outer.outer.pageOverlay.showHintWithAction(this.outer.outer.owner.outer.outer.outer.pageSeekBar, this.outer.outer.owner.outer.outer.outer.getString(R.string.help_page_navigation), new HomeHelpStepThree(this));
    }
}
