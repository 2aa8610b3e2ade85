/*
 * Fourth home-screen help step. It hints at aboutBookWrapper and chains to step five. Four outer
 * hops from here reach the NormalHomeActivity that holds helpOverlay.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class NormalHomeHelpStepFour implements Runnable {
    final NormalHomeHelpStepThree outer;
	
	NormalHomeHelpStepFour(final NormalHomeHelpStepThree outer) { super(); this.outer=outer; }
    
	public final void run() {
        this.outer.outer.outer.outer.helpOverlay.showHintWithAction(this.outer.outer.outer.outer.aboutBookWrapper, this.outer.outer.outer.outer.getString(R.string.help_dashboard_add_books), new NormalHomeHelpStepFive(this));
    }
}
