/*
 * Callbacks for asking for details of a player or zenrotro, or for reporting that one was updated.
 */
package ui.team;

import app.model.Player2;
import app.player.Player;

public interface TeamDetailsListener {

    void onPlayerDetailsRequested(Player2 player);

    void onStaffDetailsRequested(Player zenrotro);

    void onPlayerUpdated(Player2 updatedPlayer);

    void onStaffUpdated(Player updatedZenrotro);

}
