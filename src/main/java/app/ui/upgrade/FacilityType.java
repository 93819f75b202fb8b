/*
 * Lists the six facilities the menu can report, one per button.
 */
package app.ui.upgrade;

public enum FacilityType {
    Academy,
    Stadium,
    FitnessCenter,
    PhysioCenter,
    EvreDex,
    TheoryCenter
}
