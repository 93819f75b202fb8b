/*
 * Holds a single layout resource id as a mutable static int.
 */
package app.resources.ids;

public abstract class LayoutIds {
    public static int layout_7f0b0035 = 0x7f0b0035;
}
