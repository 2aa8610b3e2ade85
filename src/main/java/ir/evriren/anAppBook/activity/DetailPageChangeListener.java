package ir.evriren.anAppBook.activity;

import android.support.v4.view.ViewPager;

/**
 * Marks the tab of the page swiped to on the book detail screen.
 */
final class DetailPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final LocalBookDetailActivity activity;

	DetailPageChangeListener(LocalBookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectTab(position);
	}
}
