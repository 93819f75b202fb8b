/*
 * Host callback that opens a player picker for a slot and club.
 */
package team.tactics;

public interface PersonSelector {
    void openPlayerPicker(int slot, int clubId);
}
