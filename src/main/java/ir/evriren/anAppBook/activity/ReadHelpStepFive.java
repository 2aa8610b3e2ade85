/*
 * Fifth reading-screen help step. It resets the hide countdown, hints at prevPageButton and chains
 * to the closing ReadHelpStepSix. The activity is reached through five outer hops and then four
 * owner hops.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class ReadHelpStepFive implements Runnable {
    final ReadHelpStepFour outer;
    
    ReadHelpStepFive(final ReadHelpStepFour outer) { super(); this.outer=outer; }
    
    @Override
    public final void run() {
        this.outer.outer.outer.outer.outer.owner.owner.owner.owner.resetHideCountdown();
        this.outer.outer.outer.outer.outer.owner.owner.owner.owner.pageOverlay.showHintWithAction(this.outer.outer.outer.outer.outer.owner.owner.owner.owner.prevPageButton, this.outer.outer.outer.outer.outer.owner.owner.owner.owner.getString(R.string.previous_page), new ReadHelpStepSix(this));
    }
}
