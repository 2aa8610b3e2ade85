// Stand-in for the billing service's inventory: the owned, unconsumed purchases by sku.
package billing;

import java.util.HashMap;
import java.util.Map;

public class InventoryResult {
    public final Map<String, PurchaseItem> purchases = new HashMap<>();
}
