package ir.evriren.anAppBook.activity;

import android.view.View;

import ir.evriren.anAppBook.main.PlayerApp;

/**
 * The fourth line of the about screen opens the official site.
 */
final class AboutUsLine4ClickListener implements View.OnClickListener {
	final AboutUsActivity activity;

	AboutUsLine4ClickListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		PlayerApp.openOfficialSite(activity);
	}
}
