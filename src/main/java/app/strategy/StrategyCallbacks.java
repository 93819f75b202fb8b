/*
 * Each call is a report from the editor to its host, and the unsaved flag travels with the lineup
 * it describes.
 */
package app.strategy;

import app.model.Lineup;

/**
 * Host of a lineup editor that has no toolbar of its own (the formation inside the team screen or
 * a game's details): the editor tells it when the lineup changed, when a save started, and
 * whether unsaved changes remain, so the host can show Save or progress in its own toolbar.
 */
public interface StrategyCallbacks {
    void notifyLineupChanged(Lineup lineup);

    void notifySaveStarted();

    void notifyUnsavedChanges(Lineup lineup, boolean unsaved);
}
