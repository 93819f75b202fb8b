/*
 * Callbacks a parent fragment supplies for the section screen's two buttons.
 */
package app.training.ui;

public interface TrainingSectionListener {

    void onPrimaryClicked();

    void onSecondaryClicked();
}
