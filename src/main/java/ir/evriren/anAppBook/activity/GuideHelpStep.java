/*
 * Third tour step: three owner hops reach ReadActivity, whose hide countdown is reset before the
 * guide-button hint is shown with SpecificationHelpStep, given this step, as the next action.
 */
package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class GuideHelpStep implements Runnable {

	final SearchHelpStep owner;

	GuideHelpStep(SearchHelpStep searchHelpStep) {
		owner = searchHelpStep;
	}

	@Override
	public final void run() {
		owner.owner.owner.resetHideCountdown();
		owner.owner.owner.pageOverlay.showHintWithAction(
				(owner.owner.owner.guideButton),
				owner.owner.owner.getString(R.string.help_guide_review),
				new SpecificationHelpStep(this));
	}
}
