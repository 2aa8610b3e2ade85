/*
 * Adapts PlayerApp's single shared progress dialog to ProgressHandler. show opens the dialog over
 * the wrapped Activity, and hide dismisses whatever dialog PlayerApp currently holds.
 */
package ir.evriren.anAppBook.main;

import android.app.Activity;

import ir.evriren.anAppBook.util.ProgressHandler;

final class ActivityProgress implements ProgressHandler {
	
	final Activity activity;

	ActivityProgress(Activity a) {
		this.activity = a;
	}

	@Override
	public final void show() {
		PlayerApp.showProgress(activity);
	}

	@Override
	public final void hide() {
		PlayerApp.hideProgress();
	}
}
