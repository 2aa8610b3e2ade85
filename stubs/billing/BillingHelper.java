// Stand-in for the app store's in-app billing service: setup succeeds; nothing is paid unless a test marks it.
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class BillingHelper {
    private static final Set<String> bought = new HashSet<>();
    private boolean disposed;

    public BillingHelper(Context context, String publicKey) {
    }

    /** For tests only: the next purchase flow for sku answers paid. */
    public static void markBought(String sku) {
        bought.add(sku);
    }

    public void startSetup(OperationResponseListener listener) {
        checkNotDisposed();
        listener.onResult(new OperationResult(true));
    }

    /** Sets up and queries the inventory, which holds no purchase. */
    public void startSetup(InventoryResponseListener listener) {
        checkNotDisposed();
        listener.onInventory(new OperationResult(true), new InventoryResult());
    }

    public void launchPurchaseFlow(Activity activity, String sku, PurchaseResponseListener listener, String payload) {
        checkNotDisposed();
        boolean paid = bought.contains(sku);
        listener.onPurchase(new OperationResult(paid), paid ? new PurchaseItem(sku) : null);
    }

    public void consume(PurchaseItem item, RetryCallback callback) {
        checkNotDisposed();
        bought.remove(item.getSku());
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
