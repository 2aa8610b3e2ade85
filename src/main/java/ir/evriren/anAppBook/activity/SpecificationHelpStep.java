package ir.evriren.anAppBook.activity;

import ir.evriren.vasiyatNameEmamKHomeyni.R;

/**
 * Fourth step: four hops reach ReadActivity. After the info-button hint it passes itself to
 * ReadHelpStepOne.
 */
final class SpecificationHelpStep implements Runnable {

	final GuideHelpStep owner;

	SpecificationHelpStep(GuideHelpStep guideHelpStep) {
		owner = guideHelpStep;
	}

	@Override
	public final void run() {
		owner.owner.owner.owner.resetHideCountdown();
		owner.owner.owner.owner.pageOverlay.showHintWithAction(
				(owner.owner.owner.owner.infoButton),
				owner.owner.owner.owner.getString(R.string.help_book_specification_operation),
				new ReadHelpStepOne(this));
	}
}
