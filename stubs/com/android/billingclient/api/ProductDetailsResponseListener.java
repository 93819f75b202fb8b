// Stand-in for Play Billing's ProductDetailsResponseListener (com.android.billingclient:billing), which the registry
// does not serve.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
