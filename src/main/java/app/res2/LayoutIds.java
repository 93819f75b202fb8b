/*
 * Holds four static, non-final int identifiers under layout names, which callers can reassign.
 */
package app.res2;

public abstract class LayoutIds {

    public static int layoutPrimary = 2131558441;
    public static int layoutSecondary = 2131558442;
    public static int layoutTertiary = 2131558443;
    public static int layoutQuaternary = 2131558444;

}
