/*
 * Third reading-screen help step. It resets the hide countdown, hints at undoButton and chains to
 * ReadHelpStepFour. Three outer hops reach ReadHelpStepOne's SpecificationHelpStep, and its four
 * owner hops reach the activity.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class ReadHelpStepThree implements Runnable {
    final ReadHelpStepTwo outer;
    
    ReadHelpStepThree(final ReadHelpStepTwo outer) { super(); this.outer=outer; }
    
    @Override
    public final void run() {
        this.outer.outer.outer.owner.owner.owner.owner.resetHideCountdown();
        this.outer.outer.outer.owner.owner.owner.owner.pageOverlay.showHintWithAction(this.outer.outer.outer.owner.owner.owner.owner.undoButton, this.outer.outer.outer.owner.owner.owner.owner.getString(R.string.help_page_navigation_back), new ReadHelpStepFour(this));
    }
}
