package app.strategy;

import app.model.Lineup;

/**
 * Parent of a strategy (formation) page: told when the lineup changes, when a save starts, and
 * whether unsaved changes are pending, so it can switch its toolbar's right button.
 */
public interface StrategyCallbacks {

    void notifyLineupChanged(Lineup lineup);

    void notifySaveStarted();

    void notifyUnsavedChanges(Lineup lineup, boolean hasUnsavedChanges);

}
