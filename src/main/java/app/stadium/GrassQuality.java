/*
 * Grass levels are stored as the numbers 1 to 5, with no zero level, unlike the drain and lights
 * scales. fromValue turns a stored number back into a constant and rejects anything outside 1 to 5
 * with IllegalArgumentException. getValue gives the number back for writing, and toString yields a
 * localized label.
 */
package app.stadium;

import app.resources.ResourceIds2;
import app.text.ResourceStrings;

public enum GrassQuality {
    Basic(1),
    BasicIrrigation(2),
    PerennialRyegrass(3),
    ProfessionalIrrigation(4),
    GrassCarpet(5);

    private int value;

    GrassQuality(int value) {
        this.value = value;
    }

    /**
     * Stadium's parcel constructor passes the raw int read from the parcel here, so a 0 throws
     * even though the other quality scales accept it.
     */
    public static GrassQuality fromValue(int value) {
        switch (value) {
            case 1:
                return Basic;
            case 2:
                return BasicIrrigation;
            case 3:
                return PerennialRyegrass;
            case 4:
                return ProfessionalIrrigation;
            case 5:
                return GrassCarpet;
            default:
                throw new IllegalArgumentException("Unknown GrassQuality: " + value);
        }
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Each call looks up the string resource anew rather than caching it.
        switch (this) {
            case Basic:
                return ResourceStrings.getString(ResourceIds2.grassBasic);
            case BasicIrrigation:
                return ResourceStrings.getString(ResourceIds2.grassBasicIrrigation);
            case PerennialRyegrass:
                return ResourceStrings.getString(ResourceIds2.professional);
            case ProfessionalIrrigation:
                return ResourceStrings.getString(ResourceIds2.grassProfessionalIrrigation);
            case GrassCarpet:
                return ResourceStrings.getString(ResourceIds2.grassCarpet);
            default:
                throw new IllegalArgumentException("Unknown GrassQuality: " + this);
        }
    }
}
