/*
 * Click callbacks for a transfer row; every one except onClubClicked receives the row's transfer,
 * and onClubClicked receives the club's LayoutSpec.
 */
package transfers.ui;

import app.model.LayoutSpec;
import app.transfer.Transfer;

/**
 * Taps on a transfer row: a club logo, the person (a player or a staff member) and the bid button.
 */
public interface TransferRowListener {
    void onClubClicked(LayoutSpec club);

    void onPersonRequested(Transfer transfer);

    void onSquadTabRequested(Transfer transfer);

    void onBidRequested(Transfer transfer);
}
