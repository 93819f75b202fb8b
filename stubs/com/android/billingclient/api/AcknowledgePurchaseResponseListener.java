// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (com.android.billingclient:billing), which the registry
// does not serve.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
