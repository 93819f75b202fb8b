/*
 * Callback a parent fragment implements; the fragment hands it to PlayerListAdapter.
 */
package app.players;

import app.model.Player2;

public interface PlayerSortListener {
    void onPlayerSorted(int sortOrder, Player2 player);
}
