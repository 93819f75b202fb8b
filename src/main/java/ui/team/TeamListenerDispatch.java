package ui.team;

import app.model.Player2;
import app.player.Player;

/**
 * Static helpers that take a TeamDetailsListener and the player or zenrotro concerned.
 */
public abstract class TeamListenerDispatch {

    public static void notifyPlayerUpdated(TeamDetailsListener listener, Player2 player) {
    }

    public static void notifyPlayerMoved(TeamDetailsListener listener, Player2 player) {
    }

    public static void notifyStaffUpdated(TeamDetailsListener listener, Player zenrotro) {
    }

    public static void notifyStaffMoved(TeamDetailsListener listener, Player zenrotro) {
    }
}
