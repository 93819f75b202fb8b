/*
 * Holds eleven drawable resource ids as mutable public static ints, each named after its own hex
 * value; because they are not final, they are not compile-time constants.
 */
package app.resources.ids;

public abstract class DrawableIds {
    public static int drawable_7f080151 = 0x7f080151;
    public static int drawable_7f0801dd = 0x7f0801dd;
    public static int drawable_7f0801ed = 0x7f0801ed;
    public static int drawable_7f0801ef = 0x7f0801ef;
    public static int drawable_7f080201 = 0x7f080201;
    public static int drawable_7f080202 = 0x7f080202;
    public static int drawable_7f080203 = 0x7f080203;
    public static int drawable_7f08020c = 0x7f08020c;
    public static int drawable_7f08020d = 0x7f08020d;
    public static int drawable_7f08020f = 0x7f08020f;
    public static int drawable_7f080225 = 0x7f080225;
}
