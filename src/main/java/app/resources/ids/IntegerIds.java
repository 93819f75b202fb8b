package app.resources.ids;

public abstract class IntegerIds {
    /**
     * The single entry here; its name carries its value.
     */
    public static int integer_7f100000 = 0x7f100000;
}
