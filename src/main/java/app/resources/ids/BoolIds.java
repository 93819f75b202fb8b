/*
 * Holds six bool resource ids as mutable public static ints, each named after its own value.
 */
package app.resources.ids;

public abstract class BoolIds {
    public static int bool_7f0600e4 = 0x7f0600e4;
    public static int bool_7f06034d = 0x7f06034d;
    public static int bool_7f060366 = 0x7f060366;
    public static int bool_7f060381 = 0x7f060381;
    public static int bool_7f060382 = 0x7f060382;
    public static int bool_7f060385 = 0x7f060385;
}
