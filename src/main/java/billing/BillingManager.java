/*
 * Wraps one Play Billing client shared through a lazily created singleton. startConnection builds
 * the client, and a successful setup queries in-app product details and owned purchases at the
 * same time. Each response sets its ready flag, and the second one to arrive triggers delivery of
 * the product map and purchase list to waiting listeners on the main looper. Listeners are held
 * weakly in one shared list that works as a one-shot queue: each dispatch notifies the live
 * entries and clears the list. Purchase updates, acknowledgements and consumptions notify the same
 * list and remove handled purchases from the cache.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BillingManager
{
   /**
    * Posts product-details and setup-error callbacks onto the main thread.
    */
   private final Handler mainHandler;
   private BillingClient billingClient;
   /**
    * Keyed by product ID; replaced wholesale on each successful product query and null until the
    * first.
    */
   private HashMap<String, ProductDetails> productDetailsMap;
   /**
    * Cached purchases in the PURCHASED state, unique by purchase token.
    */
   private List<Purchase> purchases;
   private boolean productsReady;
   private boolean purchasesReady;
   /**
    * Set when a connection attempt starts, not when it succeeds, and cleared on any setup or query
    * failure.
    */
   private boolean connected;
   /**
    * Shared by every operation; whichever callback fires next notifies all entries and clears it,
    * so a listener queued for one operation can receive another's result.
    */
   private ArrayList<WeakReference<BillingListener>> listeners;


   /**
    * Both ready flags are false here, so the setters do not reach dispatchProductDetails before
    * mainHandler is assigned.
    */
   private BillingManager()
   {
      setProductsReady(false);
      setPurchasesReady(false);
      setConnected(false);

      mainHandler = new Handler(Looper.getMainLooper());
   }

   /**
    * The holder class delays creating the instance until first use, and class initialisation runs
    * that creation once.
    */
   public static BillingManager getInstance()
   {
      return InstanceHolder.instance;
   }

   /**
    * A new client is built when no attempt is active or the last one finished loading; while a
    * connection is still loading, the listener only joins the queue and is served by that
    * attempt's dispatch.
    */
   public void startConnection(final Context context, final BillingListener listener)
   {
      if (!isConnected() || isReady())
      {
         // Resetting both flags first keeps isReady false until both queries of this connection
         // succeed.
         setProductsReady(false);
         setPurchasesReady(false);
         setConnected(true);

         // Starting over drops listeners queued for the previous connection.
         if (listeners == null)
            listeners = new ArrayList<>();
         else
            listeners.clear();
         listeners.add(new WeakReference<>(listener));

         // PurchasesUpdatedListener receives every later purchase result from this client,
         // including pending ones.
         billingClient = BillingClient.newBuilder(context)
                 .setListener(new PurchasesUpdatedListener())
                 .enablePendingPurchases()
                 .build();

         billingClient.startConnection(new BillingSetupListener());
      } else
         listeners.add(new WeakReference<>(listener));
   }

   /**
    * Three cases: not connected starts a connection; connected and ready calls the listener at
    * once on the caller's thread with the cached data; connected but loading queues it for the
    * coming dispatch.
    */
   public void ensureConnected(final Context context, final BillingListener listener)
   {
      if (!isConnected())
         startConnection(context, listener);
      else if (isReady())
         listener.onProductDetailsLoaded(productDetailsMap, purchases);
      else
         listeners.add(new WeakReference<>(listener));
   }

   /**
    * Requires a client built by startConnection; the result arrives in
    * AcknowledgeResponseListener, which notifies and clears the shared queue.
    */
   public void acknowledgePurchase(final String purchaseToken, final BillingListener listener)
   {
      if (listeners == null)
         listeners = new ArrayList<>();

      listeners.add(new WeakReference<>(listener));

      final AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
              .setPurchaseToken(purchaseToken)
              .build();

      billingClient.acknowledgePurchase(params, new AcknowledgeResponseListener(purchaseToken));
   }

   /**
    * Same flow as acknowledgePurchase, but the purchase is consumed and the result arrives in
    * ConsumeResponseListener.
    */
   public void consumePurchase(final String purchaseToken, final BillingListener listener)
   {
      if (listeners == null)
         listeners = new ArrayList<>();

      listeners.add(new WeakReference<>(listener));

      final ConsumeParams params = ConsumeParams.newBuilder()
              .setPurchaseToken(purchaseToken)
              .build();

      billingClient.consumeAsync(params, new ConsumeResponseListener(purchaseToken));
   }

   /**
    * When connected, the purchase flow starts with the cached details of productId, and the
    * listener is queued only if the launch returned OK. When not connected, a connection starts
    * instead, and the listener later gets product details rather than a purchase result.
    */
   public void launchPurchaseFlow(final Activity activity, final String productId, final BillingListener listener)
   {
      if (billingClient.getConnectionState() == BillingClient.ConnectionState.CONNECTED)
      {
         final List<BillingFlowParams.ProductDetailsParams> productParams = Arrays.asList(new BillingFlowParams.ProductDetailsParams[]{BillingFlowParams.ProductDetailsParams.newBuilder()
                 .setProductDetails(productDetailsMap.get(productId))
                 .build()});

         final BillingFlowParams params = BillingFlowParams.newBuilder()
                 .setProductDetailsParamsList(productParams)
                 .setIsOfferPersonalized(true)
                 .build();

         final BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
         if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
         {
            if (listeners == null)
               listeners = new ArrayList<>();
            listeners.add(new WeakReference<>(listener));
         }
      } else
         startConnection(activity, listener);
   }

   /**
    * Returns the formatted one-time price only for an in-app product with a one-time offer; an
    * unknown ID, missing details or another product type gives null.
    */
   public String getProductPrice(final String productId)
   {
      String productPrice = null;

      if (productDetailsMap != null)
      {
         final ProductDetails productDetails = productDetailsMap.get(productId);
         if (productDetails != null && "inapp".equals(productDetails.getProductType()))
         {
            final ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
            if (offerDetails != null)
               productPrice = offerDetails.getFormattedPrice();
         }
      }

      return productPrice;
   }

   public HashMap getProductDetailsMap()
   {
      return productDetailsMap;
   }

   public List getPurchases()
   {
      return purchases;
   }

   /**
    * True only after both queries of the current connection succeeded.
    */
   public boolean isReady()
   {
      return (productsReady && purchasesReady);
   }

   public boolean isConnected()
   {
      return connected;
   }


   /**
    * Requests details for every ShopProduct in one query, all as in-app products.
    */
   private void queryProductDetails()
   {
      final ArrayList<QueryProductDetailsParams.Product> productsList = new ArrayList<>();
      for (ShopProduct product : ShopProduct.values())
      {
         productsList.add(QueryProductDetailsParams.Product.newBuilder()
                 .setProductId(product.getProductId())
                 .setProductType("inapp")
                 .build());
      }

      final QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
              .setProductList(productsList)
              .build();

      billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener());
   }

   /**
    * Queries currently owned in-app purchases; each result goes through addPurchase.
    */
   private void queryPurchaseHistory()
   {
      final QueryPurchasesParams historyParams = QueryPurchasesParams.newBuilder()
              .setProductType("inapp")
              .build();

      billingClient.queryPurchasesAsync(historyParams, new PurchaseHistoryResponseListener());
   }

   /**
    * Setting either flag rechecks readiness, so the second flag to turn true triggers the
    * dispatch; turning a flag false never dispatches.
    */
   private void setProductsReady(final boolean ready)
   {
      productsReady = ready;
      if (isReady())
         dispatchProductDetails();
   }

   private void setPurchasesReady(final boolean ready)
   {
      purchasesReady = ready;
      if (isReady())
         dispatchProductDetails();
   }

   private void setConnected(final boolean connected)
   {
      this.connected = connected;
   }

   /**
    * Posted to the main looper so listeners run on the UI thread; collected listeners are skipped,
    * and the queue is cleared after one pass.
    */
   private void dispatchProductDetails()
   {
      mainHandler.post(new Runnable()
      {
         @Override
         public void run()
         {
            if (listeners != null)
            {
               for (WeakReference<BillingListener> listener : listeners)
               {
                  if (listener.get() != null)
                     listener.get().onProductDetailsLoaded(productDetailsMap, purchases);
               }

               listeners.clear();
            }
         }
      });
   }

   /**
    * Also posted to the main looper, with the message built only when a queue exists.
    */
   private void dispatchBillingError(final BillingResult billingResult)
   {
      mainHandler.post(new Runnable()
      {
         @Override
         public void run()
         {
            if (listeners != null)
            {
               final String message = describeResponseCode(billingResult);
               for (WeakReference<BillingListener> listener : listeners)
               {
                  if (listener.get() != null)
                     listener.get().onBillingError(message);
               }

               listeners.clear();
            }
         }
      });
   }

   /**
    * Maps a response code to a short message; any code not listed, including OK, becomes Unknown.
    */
   private String describeResponseCode(final BillingResult billingResult)
   {
      final String message;
      switch (billingResult.getResponseCode())
      {
         case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
            message = "FeatureNotSupported";
            break;
         case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            message = "ServiceDisconnected";
            break;
         case BillingClient.BillingResponseCode.USER_CANCELED:
            message = "UserCancelled";
            break;
         case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            message = "ServiceUnavailable";
            break;
         case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            message = "BillingUnavailable";
            break;
         case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            message = "DeveloperError";
            break;
         case BillingClient.BillingResponseCode.ERROR:
            message = "Error";
            break;
         case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
            message = "ItemAlreadyOwned";
            break;
         case BillingClient.BillingResponseCode.NETWORK_ERROR:
            message = "NetworkError";
            break;
         default:
            message = "Unknown";
            break;
      }

      return message;
   }

   /**
    * Only PURCHASED purchases are cached, and a token already present is not added again. A
    * pending purchase is skipped, and a token reported by both the owned query and an update is
    * stored once.
    */
   private void addPurchase(final Purchase purchase)
   {
      if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
      {
         if (purchases == null)
            purchases = new ArrayList<>();

         boolean contains = false;
         for (Purchase ownedPurchase : purchases)
         {
            if (ownedPurchase.getPurchaseToken().equals(purchase.getPurchaseToken()))
            {
               contains = true;
               break;
            }
         }

         if (!contains)
            purchases.add(purchase);
      }
   }

   /**
    * Each listener hears about every purchase in the update, including ones addPurchase skipped;
    * the queue is cleared only after the whole list, so one listener receives all of them.
    */
   private void processPurchases(final List<Purchase> purchases)
   {
      for (Purchase purchase : purchases)
      {
         addPurchase(purchase);

         if (listeners != null)
         {
            for (WeakReference<BillingListener> listener : listeners)
            {
               if (listener.get() != null)
                  listener.get().onPurchaseUpdated(purchase);
            }
         }
      }

      if (listeners != null)
         listeners.clear();
   }

   /**
    * Runs on the thread that delivered the update, unlike the posted product and setup errors.
    */
   private void dispatchPurchaseError(final BillingResult billingResult)
   {
      if (listeners != null)
      {
         final String message = describeResponseCode(billingResult);
         for (WeakReference<BillingListener> listener : listeners)
         {
            if (listener.get() != null)
               listener.get().onPurchaseError(message);
         }

         listeners.clear();
      }
   }


   private static abstract class InstanceHolder
   {
      static final BillingManager instance = new BillingManager();
   }

   /**
    * A successful setup starts both queries at once; their responses may arrive in either order.
    */
   private class BillingSetupListener implements BillingClientStateListener
   {
      @Override
      public void onBillingSetupFinished(BillingResult billingResult)
      {
         if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
         {
            queryProductDetails();
            queryPurchaseHistory();
         } else
         {
            // Clearing connected lets the next startConnection or ensureConnected build a new
            // client.
            setConnected(false);
            dispatchBillingError(billingResult);
         }
      }

      /**
       * A lost service also clears connected and reports ServiceDisconnected to queued listeners,
       * while the ready flags keep their values.
       */
      @Override
      public void onBillingServiceDisconnected()
      {
         setConnected(false);
         final BillingResult billingResult = BillingResult.newBuilder()
                 .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                 .build();
         dispatchBillingError(billingResult);
      }
   }

   private class ProductDetailsResponseListener implements com.android.billingclient.api.ProductDetailsResponseListener
   {
      @Override
      public void onProductDetailsResponse(BillingResult billingResult, List productDetailsList)
      {
         if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
         {
            // A new map replaces the old one, so products missing from this response are dropped.
            productDetailsMap = new HashMap<>();

            for (ProductDetails productDetails : (List<ProductDetails>) productDetailsList)
               productDetailsMap.put(productDetails.getProductId(), productDetails);

            setProductsReady(true);
         } else
         {
            // A failed query clears readiness and the connection so a later call starts over.
            setProductsReady(false);
            setConnected(false);
            dispatchBillingError(billingResult);
         }
      }
   }

   private class PurchaseHistoryResponseListener implements PurchasesResponseListener
   {
      @Override
      public void onQueryPurchasesResponse(BillingResult billingResult, List purchaseHistoryRecordList)
      {
         if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
         {
            // Owned purchases are merged into the cache rather than replacing it, so earlier
            // entries remain until acknowledged or consumed.
            for (Purchase purchase : (List<Purchase>) purchaseHistoryRecordList)
               addPurchase(purchase);

            setPurchasesReady(true);
         } else
         {
            setPurchasesReady(false);
            setConnected(false);
            dispatchBillingError(billingResult);
         }
      }
   }

   private class PurchasesUpdatedListener implements com.android.billingclient.api.PurchasesUpdatedListener
   {
      @Override
      public void onPurchasesUpdated(final BillingResult billingResult, final List purchases)
      {
         // A null list with OK changes nothing and leaves queued listeners waiting.
         if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
         {
            if (purchases != null)
               processPurchases(purchases);

         } else
            dispatchPurchaseError(billingResult);
      }
   }

   private class AcknowledgeResponseListener implements AcknowledgePurchaseResponseListener
   {
      private final String purchaseToken;


      @Override
      public void onAcknowledgePurchaseResponse(final BillingResult billingResult)
      {
         // On success the acknowledged purchase leaves the cache and queued listeners are told;
         // both steps run only when the cache list exists, otherwise the listeners stay queued.
         if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
         {
            if (purchases != null)
            {
               int index = -1;
               for (int i = 0; i < purchases.size(); i++)
               {
                  final Purchase purchase = purchases.get(i);
                  if (purchase.getPurchaseToken().equals(purchaseToken))
                  {
                     index = i;
                     break;
                  }
               }

               if (index >= 0)
                  purchases.remove(index);

               if (listeners != null)
               {
                  for (WeakReference<BillingListener> listener : listeners)
                  {
                     if (listener.get() != null)
                        listener.get().onAcknowledgeSuccess(purchaseToken);
                  }

                  listeners.clear();
               }
            }
         } else
         {
            // Failures report the response message with the token this listener was created for.
            if (listeners != null)
            {
               final String message = describeResponseCode(billingResult);
               for (WeakReference<BillingListener> listener : listeners)
               {
                  if (listener.get() != null)
                     listener.get().onAcknowledgeFailure(purchaseToken, message);
               }

               listeners.clear();
            }
         }
      }

      private AcknowledgeResponseListener(final String purchaseToken)
      {
         this.purchaseToken = purchaseToken;
      }
   }

   private class ConsumeResponseListener implements com.android.billingclient.api.ConsumeResponseListener
   {
      /**
       * Captured at request time; the callback's token parameter shadows it, so the code uses
       * this.purchaseToken throughout.
       */
      private final String purchaseToken;

      @Override
      public void onConsumeResponse(BillingResult billingResult, String purchaseToken)
      {
         // Mirrors acknowledgement handling: remove the consumed purchase by token, then notify
         // and clear the queue.
         if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
         {
            if (purchases != null)
            {
               int index = -1;
               for (int i = 0; i < purchases.size(); i++)
               {
                  final Purchase purchase = purchases.get(i);
                  if (purchase.getPurchaseToken().equals(this.purchaseToken))
                  {
                     index = i;
                     break;
                  }
               }

               if (index >= 0)
                  purchases.remove(index);

               if (listeners != null)
               {
                  for (WeakReference<BillingListener> listener : listeners)
                  {
                     if (listener.get() != null)
                        listener.get().onConsumeSuccess(this.purchaseToken);
                  }

                  listeners.clear();
               }
            }
         } else
         {
            if (listeners != null)
            {
               final String message = describeResponseCode(billingResult);
               for (WeakReference<BillingListener> listener : listeners)
               {
                  if (listener.get() != null)
                     listener.get().onConsumeFailure(this.purchaseToken, message);
               }

               listeners.clear();
            }
         }
      }

      private ConsumeResponseListener(final String purchaseToken)
      {
         this.purchaseToken = purchaseToken;
      }
   }
}
