/*
 * Holds menu resource ids as public static ints whose names repeat their own hex values, in
 * ascending order. The fields are not final, so they are not compile-time constants and any code
 * can reassign them. The abstract class has no instance members.
 */
package app.resources.ids;

public abstract class MenuIds {
    /**
     * Keep a new entry's name matched to its value and in ascending position, as the list
     * currently is.
     */
    public static int menu_7f0d0031 = 0x7f0d0031;
    public static int menu_7f0d0032 = 0x7f0d0032;
    public static int menu_7f0d0033 = 0x7f0d0033;
    public static int menu_7f0d0034 = 0x7f0d0034;
    public static int menu_7f0d003b = 0x7f0d003b;
    public static int menu_7f0d003c = 0x7f0d003c;
    public static int menu_7f0d003d = 0x7f0d003d;
    public static int menu_7f0d00ed = 0x7f0d00ed;
    public static int menu_7f0d00ee = 0x7f0d00ee;
    public static int menu_7f0d00ef = 0x7f0d00ef;
    public static int menu_7f0d00f1 = 0x7f0d00f1;
    public static int menu_7f0d00f2 = 0x7f0d00f2;
    public static int menu_7f0d00f3 = 0x7f0d00f3;
    public static int menu_7f0d0102 = 0x7f0d0102;
    public static int menu_7f0d0103 = 0x7f0d0103;
    public static int menu_7f0d0104 = 0x7f0d0104;
    public static int menu_7f0d0106 = 0x7f0d0106;
    public static int menu_7f0d0108 = 0x7f0d0108;
    public static int menu_7f0d010b = 0x7f0d010b;
    public static int menu_7f0d010c = 0x7f0d010c;
    public static int menu_7f0d010d = 0x7f0d010d;
    public static int menu_7f0d010e = 0x7f0d010e;
    public static int menu_7f0d0111 = 0x7f0d0111;
    public static int menu_7f0d0112 = 0x7f0d0112;
}
