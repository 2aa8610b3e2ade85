/*
 * Second home-screen help step. It hints at readWrapper and chains to step three. outer.outer
 * walks back through step one to reach the NormalHomeActivity.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class NormalHomeHelpStepTwo implements Runnable {
    final NormalHomeHelpStepOne outer;
	
	NormalHomeHelpStepTwo(final NormalHomeHelpStepOne outer) { super(); this.outer=outer; }
    
	public final void run() {
        this.outer.outer.helpOverlay.showHintWithAction(this.outer.outer.readWrapper, this.outer.outer.getString(R.string.help_dashboard_local_library), new NormalHomeHelpStepThree(this));
    }
}
