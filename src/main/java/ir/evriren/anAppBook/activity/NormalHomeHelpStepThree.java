/*
 * Third home-screen help step. It hints at tocWrapper and chains to step four. Three outer hops,
 * back through steps two and one, reach the NormalHomeActivity.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class NormalHomeHelpStepThree implements Runnable {
    final NormalHomeHelpStepTwo outer;
	
	NormalHomeHelpStepThree(final NormalHomeHelpStepTwo outer) { super(); this.outer=outer; }
    
	public final void run() {
        this.outer.outer.outer.helpOverlay.showHintWithAction(this.outer.outer.outer.tocWrapper, this.outer.outer.outer.getString(R.string.help_book_specification_operation), new NormalHomeHelpStepFour(this));
    }
}
