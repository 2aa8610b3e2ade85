/*
 * Starts the home-screen help tour. It shows a hint on the book layout and hands
 * NormalHomeHelpStepTwo as the action, so each step builds the one after it.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class NormalHomeHelpStepOne implements Runnable {
    final NormalHomeActivity outer;
	
	NormalHomeHelpStepOne(final NormalHomeActivity outer) { super(); this.outer=outer; }
    
	public final void run() {
        this.outer.helpOverlay.showHintWithAction(outer.findViewById(R.id.lytBook), this.outer.getString(R.string.details), new NormalHomeHelpStepTwo(this));
    }
}
