/*
 * Five no-argument callbacks, one for each toolbar control, which the host activity receives so it
 * can act on each tap.
 */
package app.monetization;

/**
 * Callbacks of ToolbarBackHomeMonetization: back, home, the money (store) and cash labels, and
 * the settings button, which reports as onActionClicked. The host activity implements it.
 */
public interface MonetizationListener {
    void onBackClicked();

    void onHomeClicked();

    void onMoneyClicked();

    void onCashClicked();

    void onActionClicked();
}
