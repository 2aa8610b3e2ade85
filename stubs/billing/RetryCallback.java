// Stand-in for the billing service's callback after a purchase is consumed.
package billing;

public interface RetryCallback {
    void onRetry();
}
