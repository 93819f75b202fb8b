/*
 * Holds two static, non-final int identifiers under style names.
 */
package app.res2;

public abstract class StyleIds {

    public static int stylePrimary = 2131952949;
    public static int styleSecondary = 2131952950;

}
