package billing;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.HashMap;
import java.util.List;

/**
 * Receives BillingManager results. Product-details and billing-error callbacks are posted to the
 * main looper; the others run on the thread that delivers the client's response. Every callback
 * defaults to the matching empty BillingEvents body, so a listener overrides only what it uses.
 */
public interface BillingListener
{
   /**
    * purchases can be null when no purchase in the PURCHASED state has been recorded.
    */
   default void onProductDetailsLoaded(HashMap<String, ProductDetails> productDetailsMap, List<Purchase> purchases) {
      BillingEvents.notifyProductDetails(this, productDetailsMap, purchases);
   }

   default void onBillingError(String message) {
      BillingEvents.notifyBillingError(this, message);
   }

   default void onPurchaseUpdated(Purchase purchase) {
      BillingEvents.notifyPurchaseUpdated(this, purchase);
   }

   default void onPurchaseError(String message) {
      BillingEvents.notifyPurchaseError(this, message);
   }

   default void onAcknowledgeSuccess(String purchaseToken) {
      BillingEvents.notifyAcknowledgeSuccess(this, purchaseToken);
   }

   default void onAcknowledgeFailure(String purchaseToken, String message) {
      BillingEvents.notifyAcknowledgeFailure(this, purchaseToken, message);
   }

   default void onConsumeSuccess(String purchaseToken) {
      BillingEvents.notifyConsumeSuccess(this, purchaseToken);
   }

   default void onConsumeFailure(String purchaseToken, String message) {
      BillingEvents.notifyConsumeFailure(this, purchaseToken, message);
   }
}
