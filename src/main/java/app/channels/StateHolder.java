/*
 * Holds the NONE and PENDING markers that SenderState compares by identity, and builds
 * MutableState values.
 */
package app.channels;

import internals.NullMarker;
import markers.Symbol;

public abstract class StateHolder {
    /**
     * SenderState tests these with ==, so each marker must stay one shared instance.
     */
    private static final Symbol NONE = new Symbol("NONE");
    private static final Symbol PENDING = new Symbol("PENDING");

    public static final Symbol getNone() {
        return NONE;
    }

    public static final Symbol getPending() {
        return PENDING;
    }

    public static final MutableState createState(Object value) {
        // null is kept as a marker value
        if (value == null) {
            value = NullMarker.INSTANCE;
        }
        return new StateImpl(value);
    }
}
