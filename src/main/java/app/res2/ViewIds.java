/*
 * Holds six static int identifiers under view names. They are non-final, so any code can reassign
 * them at runtime.
 */
package app.res2;

public abstract class ViewIds {

    public static int viewPrimary = 2131361942;
    public static int viewSecondary = 2131362001;
    public static int viewTertiary = 2131362002;
    public static int viewQuaternary = 2131362003;
    public static int viewQuinary = 2131362011;
    public static int viewSenary = 2131362644;

}
