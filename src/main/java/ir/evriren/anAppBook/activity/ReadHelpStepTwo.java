/*
 * Second reading-screen help step. It resets the hide countdown, hints at pageSeekBar and chains
 * to step three. outer.outer is the SpecificationHelpStep, from which four owner hops reach the
 * activity.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class ReadHelpStepTwo implements Runnable {
    final ReadHelpStepOne outer;
    
    ReadHelpStepTwo(final ReadHelpStepOne outer) { super(); this.outer=outer; }
    
    @Override
    public final void run() {
        this.outer.outer.owner.owner.owner.owner.resetHideCountdown();
        this.outer.outer.owner.owner.owner.owner.pageOverlay.showHintWithAction(this.outer.outer.owner.owner.owner.owner.pageSeekBar, this.outer.outer.owner.owner.owner.owner.getString(R.string.help_page_navigation), new ReadHelpStepThree(this));
    }
}
