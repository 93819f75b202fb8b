// Stand-in for Play Billing's BillingClient (com.android.billingclient:billing), which the registry
// does not serve. Only the members the app calls. It never completes a purchase by itself: the
// connection succeeds, the product query answers each asked one-time product with the euro price
// its id names ("..._2.5eur_..."), the purchase query returns only what a test put in
// ownedPurchases (unpaid otherwise), and a billing flow can't be launched (ITEM_UNAVAILABLE).
// Consuming or acknowledging works on an owned purchase only. Answers are posted to the main
// looper, as the library delivers them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        public static final int NETWORK_ERROR = 12;

        private BillingResponseCode() {
        }
    }

    public static final class ConnectionState {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTING = 1;
        public static final int CONNECTED = 2;
        public static final int CLOSED = 3;

        private ConnectionState() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    /** The user's purchases the store holds; only a test adds one. */
    public static final List<Purchase> ownedPurchases = new ArrayList<>();

    private static final Pattern EUROS = Pattern.compile("(\\d+(?:\\.\\d+)?)eur");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Held but never called in this stub, since no billing flow runs; the library reports purchase
     * results through this listener.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is ignored in this stub; the library binds to the Play Store billing service
     * through it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public int getConnectionState() {
        return connectionState;
    }

    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    public void startConnection(final BillingClientStateListener listener) {
        connectionState = ConnectionState.CONNECTING;
        mainHandler.post(() -> {
            connectionState = ConnectionState.CONNECTED;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final int code = isReady() ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        final List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            Matcher euros = EUROS.matcher(product.getProductId());
            if (isReady() && ProductType.INAPP.equals(product.getProductType()) && euros.find()) {
                double price = Double.parseDouble(euros.group(1));
                try {
                    found.add(new ProductDetails(new org.json.JSONObject().put("productId", product.getProductId())
                            .put("type", ProductType.INAPP).put("oneTimePurchaseOfferDetails", new org.json.JSONObject()
                                    .put("formattedPrice", String.format(java.util.Locale.US, "€%.2f", price))
                                    .put("priceAmountMicros", Math.round(price * 1000000)).put("priceCurrencyCode", "EUR"))
                            .toString()));
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(result(code), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final int code = isReady() ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        // The product type in params is ignored here; the library returns only purchases of the
        // type asked for.
        final List<Purchase> owned = new ArrayList<>(isReady() ? ownedPurchases : new ArrayList<>());
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(code), owned));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return result(isReady() ? BillingResponseCode.ITEM_UNAVAILABLE : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        // There is no readiness check here or in consumeAsync, so a closed client still
        // acknowledges or consumes an owned purchase; the library answers SERVICE_DISCONNECTED.
        final int code = owned(params.getPurchaseToken()) != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result(code)));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        final Purchase owned = owned(params.getPurchaseToken());
        ownedPurchases.remove(owned);
        final int code = owned != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(() -> listener.onConsumeResponse(result(code), params.getPurchaseToken()));
    }

    private static Purchase owned(String purchaseToken) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) return purchase;
        }
        return null;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub; the library's build throws IllegalArgumentException unless
         * pending purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
