/*
 * Two static int drawable identifiers, declared non-final.
 */
package ids;

public abstract class DrawableIds {
    public static int drawableIdA = 2131230867;
    public static int drawableIdB = 2131230868;
}
