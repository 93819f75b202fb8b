/*
 * Groups the toolbar's four click callbacks and the dialog's two choices in one interface, so a
 * single host answers all six.
 */
package app.screen;

/**
 * Host callbacks of the home toolbar and the not-enough-cash dialog: the cash label, the shop tab,
 * the store card and the claim button, and the dialog's store and free-cash choices.
 */
public interface ScreenListener {
    void onCashLabelClicked();

    void onShopTabClicked();

    void onStoreCardClicked();

    void onClaimButtonClicked();

    void openStore();

    void openFreeCash();
}
