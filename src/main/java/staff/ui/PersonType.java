/*
 * Staff role categories, each with a fixed integer code. StaffFragment stores a category in a
 * Bundle with getValue and reads it back with fromValue. toString returns a localized label from
 * string resources, not the constant name.
 */
package staff.ui;

import app.resources.ResourceIds2;
import app.text.ResourceStrings;

public enum PersonType {

    Any(0),
    Player(1),
    Coach(2),
    Physio(3),
    Scout(4);

    private int value;

    PersonType(int value) {
        this.value = value;
    }

    /**
     * Inverse of getValue for codes 0 to 4. Any other code, such as 5 or -1, throws
     * IllegalArgumentException.
     */
    public static PersonType fromValue(int value) {
        switch (value) {
            case 0:
                return PersonType.Any;
            case 1:
                return PersonType.Player;
            case 2:
                return PersonType.Coach;
            case 3:
                return PersonType.Physio;
            case 4:
                return PersonType.Scout;
            default:
                throw new IllegalArgumentException("An unknown person type: " + value);
        }
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Each constant needs a resolvable string resource. The default branch is reached only by
        // a constant without a case.
        switch (this) {
            case Physio:
                return ResourceStrings.getString(ResourceIds2.physio);
            case Any:
                return ResourceStrings.getString(ResourceIds2.any);
            case Coach:
                return ResourceStrings.getString(ResourceIds2.coach);
            case Player:
                return ResourceStrings.getString(ResourceIds2.player);
            case Scout:
                return ResourceStrings.getString(ResourceIds2.scout);
            default:
                throw new IllegalArgumentException("An unknown person type: " + name());
        }
    }
}
