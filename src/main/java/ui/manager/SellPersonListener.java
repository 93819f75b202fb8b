/*
 * ResignDialog's callbacks: onSellPerson for cancelling, onResignConfirmed for confirming.
 */
package ui.manager;

/**
 * The parent of ResignDialog: told when the resignation is cancelled (onSellPerson) and when it
 * is confirmed the second time (onResignConfirmed).
 */
public interface SellPersonListener {

    void onSellPerson();

    void onResignConfirmed();
}
