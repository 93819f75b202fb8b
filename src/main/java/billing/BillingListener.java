package billing;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.HashMap;
import java.util.List;

/**
 * Receives BillingManager results. Product-details and billing-error callbacks are posted to the
 * main looper; the others run on the thread that delivers the client's response.
 */
public interface BillingListener
{
   /**
    * purchases can be null when no purchase in the PURCHASED state has been recorded.
    */
   void onProductDetailsLoaded(HashMap<String, ProductDetails> productDetailsMap, List<Purchase> purchases);

   void onBillingError(String message);

   void onPurchaseUpdated(Purchase purchase);

   void onPurchaseError(String message);

   void onAcknowledgeSuccess(String purchaseToken);

   void onAcknowledgeFailure(String purchaseToken, String message);

   void onConsumeSuccess(String purchaseToken);

   void onConsumeFailure(String purchaseToken, String message);
}
