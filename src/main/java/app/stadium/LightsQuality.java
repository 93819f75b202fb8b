/*
 * Lights levels are stored as 0 to 3, from no lights to the largest setup. fromValue accepts only
 * those four numbers and throws IllegalArgumentException otherwise. getValue returns the stored
 * number that is written when a Stadium is parceled.
 */
package app.stadium;

import app.resources.ResourceIds2;
import app.text.ResourceStrings;

public enum LightsQuality {
    None(0),
    SmallStadium(1),
    MediumStadium(2),
    BigStadium(3);

    private int value;

    LightsQuality(int value) {
        this.value = value;
    }

    public static LightsQuality fromValue(int value) {
        switch (value) {
            case 0:
                return None;
            case 1:
                return SmallStadium;
            case 2:
                return MediumStadium;
            case 3:
                return BigStadium;
            default:
                throw new IllegalArgumentException("Unknown LightsQuality: " + value);
        }
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Labels are looked up in string resources on each call. MediumStadium and BigStadium
        // resolve to the same resource, so those two constants show identical text.
        switch (this) {
            case None:
                return ResourceStrings.getString(ResourceIds2.none);
            case SmallStadium:
                return ResourceStrings.getString(ResourceIds2.basic);
            case MediumStadium:
                return ResourceStrings.getString(ResourceIds2.professional);
            case BigStadium:
                return ResourceStrings.getString(ResourceIds2.professional);
            default:
                throw new IllegalArgumentException("Unknown DrainQuality: ");
        }
    }
}
