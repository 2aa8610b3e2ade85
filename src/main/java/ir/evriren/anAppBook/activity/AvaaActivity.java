/*
 * Base activity that removes the window title and handles the shared back, close and home buttons.
 * It opens the official site, finishes the activity, or returns to the home activity.
 */
package ir.evriren.anAppBook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import ir.evriren.anAppBook.main.PlayerApp;

public class AvaaActivity extends Activity implements View.OnClickListener {
	ImageView backButton, homeButton, closeButton;

	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature only takes effect before setContentView, so subclasses must call
		// super.onCreate before setting their layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void onClick(View v) {
		// The buttons are compared by identity. A click from any other view does nothing here.
		if (v == backButton) {

			PlayerApp.openOfficialSite(this);
		} else if (v == closeButton) {
			finish();
		} else if (v == homeButton) {
			Intent intent = null;
			if ("1".matches("1")) {
				intent = new Intent(this, NormalHomeActivity.class);
			} else if ("1".matches("2")) {
				intent = new Intent(this, StoryHomeActivity.class);
			}
			// With CLEAR_TOP, if the home activity is already in the task, the activities above it
			// are finished and the existing instance is brought forward instead of a second copy
			// being stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
}
