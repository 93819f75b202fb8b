/*
 * Holds an immutable pair of a non-null name and a boolean value, compared by value. equals
 * compares both fields, and hashCode multiplies the name's hash by 31 and adds 1 for true or 0 for
 * false, so equal objects always hash alike. For example, two instances with the same name and
 * value true get the same hash.
 */
package gatekeeper;

import runtime.Intrinsics;

public final class GateKeeper {

    private final String name;
    private final boolean value;

    public GateKeeper(String name, boolean value) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return name;
    }

    public final boolean getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GateKeeper)) {
            return false;
        }
        GateKeeper gateKeeper = (GateKeeper) other;
        if (!Intrinsics.areEqual(name, gateKeeper.name)) {
            return false;
        }
        return value == gateKeeper.value;
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + (value ? 1 : 0);
    }

    @Override
    public String toString() {
        return "GateKeeper(name=" + name + ", value=" + value + ")";
    }
}
