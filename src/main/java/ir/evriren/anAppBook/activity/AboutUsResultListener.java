/*
 * Setup callback for the donation helper. Success makes the donation layout visible. Failure
 * disposes the helper and sets the activity's donationHelper to null, so later users of that field
 * see null.
 */
package ir.evriren.anAppBook.activity;

import android.view.View;

import billing.OperationResponseListener;
import billing.OperationResult;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class AboutUsResultListener implements OperationResponseListener {
    final AboutUsActivity activity;
	
	AboutUsResultListener(final AboutUsActivity activity) { super(); this.activity=activity; }
    
	@Override
	public final void onResult(final OperationResult result) { if(!result.isSuccess()) { this.activity.donationHelper.dispose(); this.activity.donationHelper = null; } else this.activity.findViewById(R.id.lytDonation).setVisibility(View.VISIBLE); }
}
