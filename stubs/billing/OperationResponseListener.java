// Stand-in for the billing service's setup callback.
package billing;

public interface OperationResponseListener {
    void onResult(OperationResult result);
}
