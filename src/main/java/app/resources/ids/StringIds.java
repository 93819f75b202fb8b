/*
 * Holds string resource ids as public static ints: a literal block named after its own hex values,
 * then badge description ids copied from R.string when the class is initialized. The fields are
 * not final, so they cannot be switch labels and can be reassigned.
 */
package app.resources.ids;

import app.resources.R;

public abstract class StringIds {
    /**
     * The first two literals are higher than those after them, so the list is not sorted; scan all
     * of it before adding a value.
     */
    public static int string_7f1203fb = 0x7f1203fb;
    public static int string_7f1204ab = 0x7f1204ab;
    public static int string_7f1200b5 = 0x7f1200b5;
    public static int string_7f1200d7 = 0x7f1200d7;
    public static int string_7f1200d8 = 0x7f1200d8;
    public static int string_7f1200d9 = 0x7f1200d9;
    public static int string_7f1200e1 = 0x7f1200e1;
    public static int string_7f120232 = 0x7f120232;
    public static int string_7f120236 = 0x7f120236;
    public static int string_7f1202e0 = 0x7f1202e0;
    public static int string_7f1202f3 = 0x7f1202f3;
    public static int string_7f120334 = 0x7f120334;
    public static int string_7f12033d = 0x7f12033d;
    public static int string_7f12033e = 0x7f12033e;
    public static int string_7f12033f = 0x7f12033f;
    public static int string_7f120340 = 0x7f120340;
    public static int string_7f120341 = 0x7f120341;
    public static int string_7f120342 = 0x7f120342;
    public static int string_7f12034d = 0x7f12034d;
    public static int string_7f12034e = 0x7f12034e;
    public static int string_7f120353 = 0x7f120353;
    public static int string_7f120354 = 0x7f120354;
    public static int string_7f12035c = 0x7f12035c;
    public static int string_7f120363 = 0x7f120363;
    public static int string_7f120364 = 0x7f120364;
    public static int string_7f120365 = 0x7f120365;
    public static int string_7f120366 = 0x7f120366;
    public static int string_7f120367 = 0x7f120367;

    /**
     * These track R.string when R is rebuilt, unlike the fixed literals above.
     */
    public static int badge_description_default = R.string.badge_description_default;
    public static int badge_description_exceed = R.string.badge_description_exceed;
}
