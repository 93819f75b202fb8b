/*
 * Callbacks from the adapters: fetch a group's teams, or handle a tapped team row.
 */
package app.league.ui;

public interface GroupEventListener
{
    void onLoadRequested(int groupPos, String groupName);
    void onTeamClick(int teamPos, String name);
}
