/*
 * Tour step whose owner chain runs seven hops back to ReadActivity. It resets the hide countdown,
 * points the overlay hint at the undo button with the back-navigation text, and chains
 * VolumeHelpStep, which receives this step to continue the walk.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class NavigatorHelpStep implements Runnable {

	final NavigationHelpTip owner;

	NavigatorHelpStep(NavigationHelpTip navigationHelpTip) {
		owner = navigationHelpTip;
	}

	@Override
	public final void run() {
		owner.owner.owner.owner.owner.owner.owner.resetHideCountdown();
		owner.owner.owner.owner.owner.owner.owner.pageOverlay.showHintWithAction(
				(owner.owner.owner.owner.owner.owner.owner.undoButton),
				owner.owner.owner.owner.owner.owner.owner.getString(R.string.help_page_navigation_back),
				new VolumeHelpStep(this));
	}
}
