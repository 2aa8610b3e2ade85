// Stand-in for the app store's in-app billing service: setup succeeds unless a test marks the service
// unavailable; nothing is paid unless a test marks it.
// A paid product stays owned (listed by the inventory query) until it is consumed.
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BillingHelper {
    private static final Set<String> bought = new HashSet<>();
    private static final Map<String, PurchaseItem> owned = new HashMap<>();
    private static boolean unavailable;
    private boolean disposed;

    public BillingHelper(Context context, String publicKey) {
    }

    /** For tests only: the next purchase flow for sku answers paid. */
    public static void markBought(String sku) {
        bought.add(sku);
    }

    /** For tests only: the service cannot be reached; setup and inventory queries answer an error. */
    public static void markUnavailable() {
        unavailable = true;
    }

    public void startSetup(OperationResponseListener listener) {
        checkNotDisposed();
        listener.onResult(new OperationResult(!unavailable));
    }

    /** Sets up and queries the inventory: the owned products. */
    public void startSetup(InventoryResponseListener listener) {
        checkNotDisposed();
        InventoryResult inventory = new InventoryResult();
        inventory.purchases.putAll(owned);
        listener.onInventory(new OperationResult(!unavailable), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, PurchaseResponseListener listener, String payload) {
        checkNotDisposed();
        // An owned product cannot be bought again before it is consumed.
        boolean paid = !owned.containsKey(sku) && bought.remove(sku);
        if (paid)
            owned.put(sku, new PurchaseItem(sku));
        listener.onPurchase(new OperationResult(paid), paid ? owned.get(sku) : null);
    }

    public void consume(PurchaseItem item, RetryCallback callback) {
        checkNotDisposed();
        owned.remove(item.getSku());
        if (callback != null)
            callback.onRetry();
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
    }

    private void checkNotDisposed() {
        if (disposed)
            throw new IllegalStateException("billing helper was disposed");
    }
}
