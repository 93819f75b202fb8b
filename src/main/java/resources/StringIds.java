package resources;

/**
 * These fields are public, static and not final, so any code can reassign them. They are passed to
 * resource lookups by name.
 */
public abstract class StringIds {
    public static int UncorrectTranslate_s = 0x7f120174;
    public static int UncorrectTranslate_s2 = 0x7f120175;
    public static int UncorrectTranslate_s3 = 0x7f120176;
    public static int UncorrectTranslate_s4 = 0x7f120177;
    public static int UncorrectTranslate_s5 = 0x7f120178;
    public static int UncorrectTranslate_s6 = 0x7f120179;
    public static int UncorrectTranslate_s7 = 0x7f12017a;
    public static int UncorrectTranslate_s8 = 0x7f12017b;
    public static int UncorrectTranslate_s9 = 0x7f12017d;
    public static int UncorrectTranslate_s10 = 0x7f12017e;
    public static int UncorrectTranslate_s11 = 0x7f12017f;
    public static int UncorrectTranslate_s12 = 0x7f120180;
    public static int UncorrectTranslate_s13 = 0x7f120181;
    public static int UncorrectTranslate_s14 = 0x7f120182;
    public static int UncorrectTranslate_s15 = 0x7f120183;
}
