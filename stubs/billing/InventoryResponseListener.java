// Stand-in for the billing service's inventory-query callback.
package billing;

public interface InventoryResponseListener {
    void onInventory(OperationResult result, InventoryResult inventory);
}
