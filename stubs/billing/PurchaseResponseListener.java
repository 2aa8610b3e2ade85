// Stand-in for the billing service's purchase-flow callback.
package billing;

public interface PurchaseResponseListener {
    void onPurchase(OperationResult result, PurchaseItem item);
}
