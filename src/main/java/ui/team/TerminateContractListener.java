/*
 * Callbacks DialogTerminateContract calls on confirm, one for each kind of person.
 */
package ui.team;

import app.model.Player2;
import app.player.Player;

public interface TerminateContractListener {
    void onPlayerTerminated(Player2 player);

    void onStaffTerminated(Player zenrotro);
}
