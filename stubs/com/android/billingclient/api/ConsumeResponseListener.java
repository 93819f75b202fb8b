// Stand-in for Play Billing's ConsumeResponseListener (com.android.billingclient:billing), which the registry
// does not serve.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
