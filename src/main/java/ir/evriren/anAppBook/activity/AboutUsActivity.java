/*
 * Shows the about screen and handles donations through one BillingHelper kept in a field. onCreate
 * applies fonts, attaches click listeners to two text lines and the home button, hides the
 * donation layout and starts helper setup with a result listener. A donation click goes through
 * startDonation, which shows a progress indicator and runs setup again with a login listener
 * carrying a purchase listener. onActivityResult hides that indicator and passes the result to the
 * helper, and onDestroy disposes of it. The helper must be created in onCreate before any donation
 * click or activity result arrives.
 */
package ir.evriren.anAppBook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import billing.BillingHelper;
import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.anAppBook.util.FarsiText;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

public class AboutUsActivity extends AvaaActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_aboutus);

		TextView titleView = (TextView) findViewById(R.id.txtTitle);
		TextView headerView = (TextView) findViewById(R.id.txtHeader);
		TextView sloganView = (TextView) findViewById(R.id.txtSlogan);
		TextView line4View = (TextView) findViewById(R.id.txtLine4);
		TextView line5View = (TextView) findViewById(R.id.txtLine5);

		// The whole window gets "nassim" first, and the calls after it set "royaBold" on the
		// title, header, slogan and donation views, so those four receive their font last.
		FarsiText.applyFont(this.getWindow().getDecorView(), "nassim");
		FarsiText.applyFont(titleView, "royaBold");
		FarsiText.applyFont(headerView, "royaBold");
		FarsiText.applyFont(sloganView, "royaBold");
		View donationView = findViewById(R.id.lytDonation);
		FarsiText.applyFont(donationView, "royaBold");
		line4View.setOnClickListener(new AboutUsLine4ClickListener(this));
		line5View.setOnClickListener(new AboutUsLine5ClickListener(this));

		homeButton2 = (ImageView) findViewById(R.id.btnHome);
		homeButton2.setOnClickListener(this);

		// The donation layout starts hidden, and nothing in this method makes it visible again.
		donationView.setVisibility(View.GONE);
		// The helper is kept in a field because startDonation, onActivityResult and onDestroy all
		// use this same instance.
		donationHelper = new BillingHelper(this, "");
		donationHelper.startSetup(new AboutUsResultListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The field is cleared after dispose, so a second onDestroy call skips dispose instead of
		// running it twice.
		if (donationHelper != null)
			donationHelper.dispose();
		donationHelper = null;
	}

	BillingHelper donationHelper;
	private ImageView homeButton2;

	/**
	 * Synchronized on the activity. Each call shows the progress indicator, builds a purchase
	 * listener for the given product, and starts helper setup with a login listener that carries
	 * it. The indicator is hidden again in onActivityResult.
	 */
	private synchronized void startDonation(String productName) {
		PlayerApp.createProgressHandler(this).show();
		AboutUsPurchaseListener listener = new AboutUsPurchaseListener(this, productName);
		donationHelper.startSetup(new AboutUsLoginListener(this, productName, listener));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The indicator is hidden before any check, so it is hidden whatever the request code is.
		PlayerApp.createProgressHandler(this).hide();
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed to the helper, so donationHelper must still be non-null here.
		if (donationHelper.handleActivityResult(requestCode, resultCode, data)) {
		}
	}

	@Override
	public void onClick(View v) {
		// The home button is matched by identity and the donation layouts by id. The three ids map
		// in order to "appbookName1", "appbookName2" and "appbookName5".
		if (v == homeButton2) {
			finish();
		} else if (v.getId() == R.id.lytDonate1) {
			startDonation("appbookName1");
		} else if (v.getId() == R.id.lytDonate2) {
			startDonation("appbookName2");
		} else if (v.getId() == R.id.lytDonate3) {
			startDonation("appbookName5");
		}
	}
}
