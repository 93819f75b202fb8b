/*
 * Maps stored drainage levels 0 to 2 to enum constants and to localized labels. fromValue and
 * getValue are inverses over those three numbers, and any other number throws
 * IllegalArgumentException, so parceled data must hold only them.
 */
package app.stadium;

import app.resources.ResourceIds2;
import app.text.ResourceStrings;

public enum DrainQuality {
    None(0),
    Basic(1),
    Professional(2);

    private int value;

    DrainQuality(int value) {
        this.value = value;
    }

    public static DrainQuality fromValue(int value) {
        switch (value) {
            case 0:
                return None;
            case 1:
                return Basic;
            case 2:
                return Professional;
            default:
                throw new IllegalArgumentException("Unknown DrainQuality: " + value);
        }
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // The label is looked up in string resources on each call, so the text follows the current
        // resources rather than the constant name.
        switch (this) {
            case None:
                return ResourceStrings.getString(ResourceIds2.none);
            case Basic:
                return ResourceStrings.getString(ResourceIds2.basic);
            case Professional:
                return ResourceStrings.getString(ResourceIds2.professional);
            default:
                throw new IllegalArgumentException("Unknown DrainQuality: ");
        }
    }
}
