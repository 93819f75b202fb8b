/*
 * Callbacks for a training panel: one reports dismissal, one receives a session with its user
 * list, and one receives a session with its detail objects.
 */
package app.training;

import app.facility2.FitnessCenter;
import app.model.Training;
import app.theory.TheoryCenter;
import app.evredex.EvreDex;

import java.util.ArrayList;

public interface PanelListener {
    void onDismissed();

    void onItemBound(Training session, FitnessCenter fitnessCenter, EvreDex evreDex, TheoryCenter theoryCenter);

    void onListLoaded(Training session, ArrayList users);
}
