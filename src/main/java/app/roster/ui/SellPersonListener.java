package app.roster.ui;

import app.model.Player;
import app.player.Zenrotro;
import app.transfer.Transfer;

/**
 * Must be implemented by the parent fragment of TransfersSellFragment; this is checked at attach.
 */
public interface SellPersonListener {

    void onPersonPicked(Player player);
    void onTransferResult(Zenrotro zenrotro);
    void onSellRequested(Transfer transfer);
}
