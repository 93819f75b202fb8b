/*
 * Reports which game card was tapped, so its date and time can be chosen.
 */
package ui.friendlydate;

/**
 * Told which game card of the arrange-friendly dialog was tapped (0 for the first game, 1 for the
 * return game), so it can pick that game's date and time.
 */
public interface DateTimeSelectorListener {

    void onGameClick(int index);

}
