/*
 * Holds one static, non-final int identifier under a dimension name.
 */
package app.res2;

public abstract class DimenIds {

    public static int dimenPrimary = 2131231009;

}
