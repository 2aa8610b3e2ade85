package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

/**
 * Fourth step; points at the next-page button and hands off to the fifth step.
 */
final class ReadHelpStepFour implements Runnable {
    final ReadHelpStepThree outer;
    
    ReadHelpStepFour(final ReadHelpStepThree outer) { super(); this.outer=outer; }
    
    @Override
    public final void run() {
        // Same reset as the earlier steps, needed before every hint that targets an auto-hiding
        // control.
        this.outer.outer.outer.outer.owner.owner.owner.owner.resetHideCountdown();
        this.outer.outer.outer.outer.owner.owner.owner.owner.pageOverlay.showHintWithAction(this.outer.outer.outer.outer.owner.owner.owner.owner.nextPageButton, this.outer.outer.outer.outer.owner.owner.owner.owner.getString(R.string.next_page), new ReadHelpStepFive(this));
    }
}
