package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

/**
 * Last hint-showing step; its action, ReadHelpStepSix, ends the tour instead of showing another
 * hint.
 */
final class HomeHelpStepFive implements Runnable {
    final HomeHelpStepFour outer;
    
    HomeHelpStepFive(final HomeHelpStepFour outer) { super(); this.outer=outer; }
    
    @Override
    public final void run() {
        this.outer.outer.outer.outer.outer.owner.outer.outer.outer.resetHideCountdown();
        this.outer.outer.outer.outer.outer.owner.outer.outer.outer.pageOverlay.showHintWithAction(this.outer.outer.outer.outer.outer.owner.outer.outer.outer.prevPageButton, this.outer.outer.outer.outer.outer.owner.outer.outer.outer.getString(R.string.previous_page), new ReadHelpStepSix(this));
    }
}
