/*
 * Callbacks for a picked player, a transfer result and a requested sale.
 */
package app.roster.ui;

import app.model.Player2;
import app.player.Player;
import app.transfer.Transfer;

public interface SellPersonListener {

    void onPersonPicked(Player2 player);
    void onTransferResult(Player zenrotro);
    void onSellRequested(Transfer transfer);
}
