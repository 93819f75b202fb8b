/*
 * Holds one public, non-final static int, so any code may reassign it.
 */
package app.res;

public abstract class LayoutIds {
    public static int layoutId = 2130968741;
}
