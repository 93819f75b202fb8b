/*
 * Maps each store item to the type "inapp" and a product id string, and turns a product id that
 * comes back into the matching constant. fromProductId is the reverse of getProductId. The two
 * stay in step only if each new constant is given both an id here and a matching case in the
 * switch below.
 */
package billing;

public enum ShopProduct {
    /**
     * The ids use two spellings, separated by underscores or by dots, and the switch compares
     * exact strings. So "consumable_2eur_coins100k" matches no constant, while
     * "consumable.2eur.coins100k" does.
     */
    Consumable_1Eur_Coins100k("inapp", "consumable_1eur_coins100k"),
    Consumable_2Eur_Coins100k("inapp", "consumable.2eur.coins100k"),
    Consumable_2_5Eur_Coins300k("inapp", "consumable_2.5eur_coins300k"),
    Consumable_5Eur_Coins300k("inapp", "consumable.5eur.coins300k"),
    Consumable_5Eur_Coins700k("inapp", "consumable_5eur_coins700k"),
    Consumable_10Eur_Coins700k("inapp", "consumable.10eur.coins700k"),
    Consumable_10Eur_Coins1_6m("inapp", "consumable_10eur_coins1.6m"),
    Consumable_20Eur_Coins1_6m("inapp", "consumable.20eur.coins1.6m"),
    Consumable_25Eur_Coins4_5m("inapp", "consumable_25eur_coins4.5m"),
    Consumable_50Eur_Coins4_5m("inapp", "consumable.50eur.coins4.5m"),
    Consumable_50Eur_Coins10m("inapp", "consumable_50eur_coins10m"),
    Consumable_100Eur_Coins10m("inapp", "consumable.100eur.coins10m"),
    StarterPack_1Eur_Coins200k("inapp", "starterpack_1eur_coins200k"),
    StarterPack_2Eur_Coins500k("inapp", "starterpack_2eur_coins500k"),
    StarterPack_5Eur_Coins1_2m("inapp", "starterpack_5eur_coins1.2m");

    private final String type;
    private final String productId;

    ShopProduct(String type, String productId) {
        this.type = type;
        this.productId = productId;
    }

    /**
     * Matches the whole id, case-sensitively. An unknown id throws IllegalArgumentException
     * instead of returning null, and a null id throws NullPointerException, because switching on a
     * null String does that.
     */
    public static ShopProduct fromProductId(String productId) {
        switch (productId) {
            case "consumable_1eur_coins100k":return Consumable_1Eur_Coins100k;
            case "consumable.2eur.coins100k":return Consumable_2Eur_Coins100k;
            case "consumable_2.5eur_coins300k":return Consumable_2_5Eur_Coins300k;
            case "consumable.5eur.coins300k":return Consumable_5Eur_Coins300k;
            case "consumable_5eur_coins700k":return Consumable_5Eur_Coins700k;
            case "consumable.10eur.coins700k":return Consumable_10Eur_Coins700k;
            case "consumable_10eur_coins1.6m":return Consumable_10Eur_Coins1_6m;
            case "consumable.20eur.coins1.6m":return Consumable_20Eur_Coins1_6m;
            case "consumable_25eur_coins4.5m":return Consumable_25Eur_Coins4_5m;
            case "consumable.50eur.coins4.5m":return Consumable_50Eur_Coins4_5m;
            case "consumable_50eur_coins10m":return Consumable_50Eur_Coins10m;
            case  "consumable.100eur.coins10m":return Consumable_100Eur_Coins10m;
            case  "starterpack_1eur_coins200k":return StarterPack_1Eur_Coins200k;
            case "starterpack_2eur_coins500k":return StarterPack_2Eur_Coins500k;
            case  "starterpack_5eur_coins1.2m":return StarterPack_5Eur_Coins1_2m;
        }

        // Reached only when no case returned a constant.
        throw new IllegalArgumentException("An unknown productId: " + productId);
    }

    public String getProductId() {
        return productId;
    }
}
