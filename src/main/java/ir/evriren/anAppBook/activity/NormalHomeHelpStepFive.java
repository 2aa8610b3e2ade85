/*
 * Last home-screen help step. It shows the support hint on aboutUsWrapper using showHint, which
 * takes no action, so no further step is chained after it.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class NormalHomeHelpStepFive implements Runnable {
    final NormalHomeHelpStepFour outer;
	
	NormalHomeHelpStepFive(final NormalHomeHelpStepFour outer) { super(); this.outer=outer; }
    
	public final void run() {
        this.outer.outer.outer.outer.outer.helpOverlay.showHint(this.outer.outer.outer.outer.outer.aboutUsWrapper, this.outer.outer.outer.outer.outer.getString(R.string.help_dashboard_support_us));
    }
}
