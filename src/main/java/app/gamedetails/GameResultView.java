/*
 * Contract for a view that gets and sets a match and its event list.
 */
package app.gamedetails;

import app.model.Match;

import java.util.ArrayList;

public interface GameResultView {
    ArrayList getEvents();

    Match getGame();

    void onGameSet(Match game);

    void setEvents(ArrayList events);
}
