/*
 * Callback through which the store grid asks its host to buy a product ID.
 */
package store.ui;

public interface StorePurchaseListener {
    void startPurchase(String productId);
}
