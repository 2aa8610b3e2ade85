/*
 * Retry hook that AboutUsLoginListener hands to consume. On retry it relaunches the purchase flow,
 * reading the activity, SKU and purchase listener from that parent listener.
 */
package ir.evriren.anAppBook.activity;

import billing.RetryCallback;

final class AboutUsPurchaseCallback implements RetryCallback {
    final AboutUsLoginListener parent;
	
	AboutUsPurchaseCallback(final AboutUsLoginListener parent) { super(); this.parent=parent; }
    
	@Override
	public final void onRetry() { this.parent.activity.donationHelper.launchPurchaseFlow(this.parent.activity, this.parent.sku, this.parent.callback, "payload-string"); }
}
