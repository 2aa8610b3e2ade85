/*
 * Handles the inventory query that starts a donation. It first hides the progress indicator. If
 * the query failed, it shows an error dialog whose button only dismisses it. Otherwise it consumes
 * an already owned purchase of the SKU, or launches a new purchase flow with the given callback.
 * Consumption passes an AboutUsPurchaseCallback whose onRetry launches that same purchase flow,
 * using this listener's SKU and callback.
 */
package ir.evriren.anAppBook.activity;

import android.app.AlertDialog;
import android.text.Html;

import billing.InventoryResponseListener;
import billing.InventoryResult;
import billing.OperationResult;
import billing.PurchaseItem;
import billing.PurchaseResponseListener;
import ir.evriren.anAppBook.main.PlayerApp;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

final class AboutUsLoginListener implements InventoryResponseListener {
    final String sku;
    final PurchaseResponseListener callback;
    final AboutUsActivity activity;
	
	AboutUsLoginListener(final AboutUsActivity activity, final String sku, final PurchaseResponseListener callback) { super(); this.activity=activity; this.sku=sku; this.callback=callback; }
    
	@Override
	public final void onInventory(final OperationResult result, final InventoryResult inventory) {
		PlayerApp.createProgressHandler(this.activity).hide();
    	if(result.isError()) new AlertDialog.Builder(this.activity).setMessage(Html.fromHtml(activity.getString(R.string.donate_login_error))).setTitle(this.activity.getString(R.string.donate_error_title)).setPositiveButton(this.activity.getString(R.string.donate_error_positive_button), new DonateErrorDismissListener(this)).show();
    	else {
      		// The cast relies on purchases mapping each SKU to a PurchaseItem.
      		if(inventory.purchases.containsKey(this.sku)) this.activity.donationHelper.consume((PurchaseItem) inventory.purchases.get(this.sku), new AboutUsPurchaseCallback(this));
            else this.activity.donationHelper.launchPurchaseFlow(this.activity, this.sku, this.callback, "payload-string");
        }
    }
}
