/*
 * Three static hooks that each take a PanelListener together with a training session and either a
 * user list or detail-screen objects; every body is empty.
 */
package app.training;

import app.facility2.FitnessCenter;
import app.model.Training;
import app.theory.TheoryCenter;
import app.evredex.EvreDex;

import java.util.ArrayList;

public abstract class PanelHelper {
    public static void onOpened(PanelListener listener) {}

    public static void onListBound(PanelListener listener, Training session, ArrayList users) {}

    public static void onDetailsBound(PanelListener listener, Training session, FitnessCenter fitnessCenter, EvreDex evreDex, TheoryCenter theoryCenter) {}
}
