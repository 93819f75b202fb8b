/*
 * Hands the confirmed bid amount and its transfer to the dialog's parent.
 */
package transfers.ui;

import app.transfer.Transfer;

/**
 * Parent of a PlaceBidDialog: told the bid the user confirmed, which it then sends.
 */
public interface PlaceBidListener {
    void onBidPlaced(Transfer transfer, int bid);
}
