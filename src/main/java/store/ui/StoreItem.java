/*
 * Turns a Play Billing one-time product into the coin amount, localized price and bonus percent
 * that the store grid shows and filters on. fromProductDetails accepts only "inapp" products that
 * have one-time offer details. It resolves the product ID through ShopProduct and looks up fixed
 * coin and bonus values for each known product. Each coin size except the starter packs and
 * 100,000 comes in a bonus-50 and a bonus-0 variant. The store's promo filtering picks between
 * them by coins and bonusPercent.
 */
package store.ui;

import billing.ShopProduct;

import com.android.billingclient.api.ProductDetails;

public class StoreItem {
    public static StoreItem fromProductDetails(ProductDetails productDetails){
        // Subscriptions and any other type besides "inapp" are rejected, because only one-time
        // offers carry the price used here.
        if(!"inapp".equals(productDetails.getProductType())){
            throw new IllegalArgumentException("Cannot construct a StoreItem from a subscription.");
        }
        ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
        // The one-time offer supplies the formatted price string, so a product without one cannot
        // be shown.
        if(oneTimePurchaseOfferDetails == null){
            throw new NullPointerException("OneTimePurchaseOfferDetails was null for ProductId: " + productDetails.getProductId());
        }

        String productId = productDetails.getProductId();
        String formattedPrice = oneTimePurchaseOfferDetails.getFormattedPrice();
        ShopProduct product = ShopProduct.fromProductId(productId);

        int coins;
        int bonus;

        // The coin and bonus values are set here, not read from billing data. Starter packs carry
        // a 75 percent bonus and never share a size with a promoted consumable.
        switch (product){
            case StarterPack_1Eur_Coins200k:
                bonus = 75;
                coins = 200000;
                break;
            case StarterPack_5Eur_Coins1_2m:
                bonus = 75;
                coins = 1200000;
                break;
            case StarterPack_2Eur_Coins500k:
                bonus = 75;
                coins = 500000;
                break;
            case Consumable_1Eur_Coins100k:
                bonus = 50;
                coins = 100000;
                break;
            case Consumable_2Eur_Coins100k:
                bonus = 0;
                coins = 100000;
                break;
            case Consumable_2_5Eur_Coins300k:
                bonus = 50;
                coins = 300000;
                break;
            case Consumable_5Eur_Coins300k:
                bonus = 0;
                coins = 300000;
                break;
            case Consumable_5Eur_Coins700k:
                bonus = 50;
                coins = 700000;
                break;
            case Consumable_10Eur_Coins700k:
                bonus = 0;
                coins = 700000;
                break;
            case Consumable_10Eur_Coins1_6m:
                bonus = 50;
                coins = 1600000;
                break;
            case Consumable_20Eur_Coins1_6m:
                bonus = 0;
                coins = 1600000;
                break;
            case Consumable_25Eur_Coins4_5m:
                bonus = 50;
                coins = 4500000;
                break;
            case Consumable_50Eur_Coins4_5m:
                bonus = 0;
                coins = 4500000;
                break;
            case Consumable_50Eur_Coins10m:
                bonus = 50;
                coins = 10000000;
                break;
            case Consumable_100Eur_Coins10m:
                bonus = 0;
                coins = 10000000;
                break;
            // Any ShopProduct constant without a case here throws, so a new product needs its own
            // entry.
            default:
                throw new IllegalArgumentException("An unknown InAppProduct: " + product);
        }

        return new StoreItem(productId, coins, formattedPrice, bonus);
    }

    public String productId;
    public int coins;
    public String price;
    /**
     * Zero marks the regular variant; a nonzero value marks a bonus variant.
     */
    public int bonusPercent;

    public StoreItem(String productId, int coins, String price, int bonusPercent){
        this.productId = productId;
        this.coins = coins;
        this.price = price;
        this.bonusPercent = bonusPercent;
    }
}
