/*
 * Free trainings are open to anyone; any other training needs a non-null coach whose quality is at
 * least the training's load.
 */
package app.player;

import app.model.Training;

import staff.ui.PersonType;

abstract public class PlayerRules extends Player {
    public static boolean isAvailableFor(Player from, Training.TrainingType tType) {
        return tType == Training.TrainingType.Free || //Все свободны и записаться на свободную тренировку
                from != null && from.getRole() == PersonType.Coach  && tType.getLoad() <= from.getQuality();
    }
}
