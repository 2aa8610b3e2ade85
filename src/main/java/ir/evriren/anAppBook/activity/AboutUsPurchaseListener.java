/*
 * Receives the outcome of a donation purchase flow. It hides the progress indicator and, when the
 * purchase succeeded and the item's SKU equals productId, consumes that item with no callback.
 */
package ir.evriren.anAppBook.activity;

import billing.OperationResult;
import billing.PurchaseItem;
import billing.PurchaseResponseListener;
import ir.evriren.anAppBook.main.PlayerApp;

final class AboutUsPurchaseListener implements PurchaseResponseListener {
    final String productId;
    final AboutUsActivity activity;
	
	AboutUsPurchaseListener(final AboutUsActivity activity, final String productId) { super(); this.activity=activity; this.productId=productId; }
    
	@Override
	public final void onPurchase(final OperationResult result, final PurchaseItem item) {
    	PlayerApp.createProgressHandler(this.activity).hide();
    	// Failed purchases and items for other SKUs get no further handling.
    	if(!result.isError()) if(item.getSku().equals(this.productId)) this.activity.donationHelper.consume(item, null);
    }
}
