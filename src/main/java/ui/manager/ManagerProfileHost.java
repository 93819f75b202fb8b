/*
 * Callback that lets the profile's activity refresh itself after the manager changes.
 */
package ui.manager;

/**
 * An activity that shows the manager profile and has to react when the manager changes, for
 * example after resigning from the club.
 */
public interface ManagerProfileHost {

    void onManagerUpdated();
}
