// Stand-in for the billing service's record of one purchase.
package billing;

public class PurchaseItem {
    private final String sku;

    public PurchaseItem(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
