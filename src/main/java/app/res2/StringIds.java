/*
 * Holds seven static int identifiers under string names. They are not final, so they are not
 * compile-time constants and callers read the current value at runtime.
 */
package app.res2;

public abstract class StringIds {

    public static int stringPrimary = 2131886323;
    public static int stringSecondary = 2131886325;
    public static int stringTertiary = 2131886326;
    public static int stringQuaternary = 2131886329;
    public static int stringQuinary = 2131886342;
    public static int stringSenary = 2131886343;
    public static int stringSeptenary = 2131886344;

}
