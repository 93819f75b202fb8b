/*
 * Callbacks for squad events: lineup changes, person requests, zenrotro or player selection, and
 * tab changes.
 */
package ui.team;

import app.model.Player2;
import app.player.Player;

public interface SquadListener {

    void onLineupChanged(app.model.Player manager);

    void onPersonRequest(int requestCode);

    void onStaffSelected(Player zenrotro);

    void onPlayerSelected(Player2 player);

    void onTabChanged(int tabPosition);

}
