/*
 * Holds one public, non-final static int, so any code may reassign it.
 */
package app.res;

public abstract class StringIds {
    public static int stringId = 2131951911;
}
