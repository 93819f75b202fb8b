/*
 * Holds attribute resource ids as public static ints: a block of literal values whose names spell
 * the same number in hex, then a block read from R.attr when the class is initialized. The fields
 * are not final, so they are not compile-time constants. That means they cannot be used as switch
 * labels, and any code can reassign them. The class is abstract and has no instance members; it
 * only groups statics.
 */
package app.resources.ids;

import app.resources.R;

public abstract class AttrIds {
    /**
     * Each literal's name repeats its own value, so a change to one without the other leaves the
     * name pointing at a different id.
     */
    public static int attr_7f040331 = 0x7f040331;
    public static int attr_7f040333 = 0x7f040333;
    public static int attr_7f040335 = 0x7f040335;
    public static int attr_7f040336 = 0x7f040336;
    public static int attr_7f040337 = 0x7f040337;
    public static int attr_7f04033c = 0x7f04033c;
    public static int attr_7f04033d = 0x7f04033d;
    public static int attr_7f04033f = 0x7f04033f;
    public static int attr_7f040342 = 0x7f040342;
    public static int attr_7f040357 = 0x7f040357;
    public static int attr_7f04039e = 0x7f04039e;
    public static int attr_7f0403e5 = 0x7f0403e5;
    public static int attr_7f0403e6 = 0x7f0403e6;
    public static int attr_7f0403e7 = 0x7f0403e7;
    public static int attr_7f0403ff = 0x7f0403ff;
    public static int attr_7f040400 = 0x7f040400;
    public static int attr_7f04043c = 0x7f04043c;
    public static int attr_7f04044a = 0x7f04044a;
    public static int attr_7f04045c = 0x7f04045c;
    public static int attr_7f040469 = 0x7f040469;
    public static int attr_7f040474 = 0x7f040474;
    public static int attr_7f040477 = 0x7f040477;
    public static int attr_7f0404a6 = 0x7f0404a6;
    /**
     * The list is not in numeric order: here it drops back to 0x7f040044 after 0x7f0404a6. Search
     * the whole block before adding an entry so that no value appears twice.
     */
    public static int attr_7f040044 = 0x7f040044;
    public static int attr_7f04005d = 0x7f04005d;
    public static int attr_7f040080 = 0x7f040080;
    public static int attr_7f0400ad = 0x7f0400ad;
    public static int attr_7f0400cb = 0x7f0400cb;
    public static int attr_7f0400cf = 0x7f0400cf;
    public static int attr_7f0400ee = 0x7f0400ee;
    public static int attr_7f0400ef = 0x7f0400ef;
    public static int attr_7f0400f1 = 0x7f0400f1;
    public static int attr_7f040101 = 0x7f040101;
    public static int attr_7f04010a = 0x7f04010a;
    public static int attr_7f040111 = 0x7f040111;
    public static int attr_7f040118 = 0x7f040118;
    public static int attr_7f0401a8 = 0x7f0401a8;
    public static int attr_7f0401aa = 0x7f0401aa;
    public static int attr_7f0401ab = 0x7f0401ab;
    public static int attr_7f0401ac = 0x7f0401ac;
    public static int attr_7f040252 = 0x7f040252;
    public static int attr_7f040253 = 0x7f040253;
    public static int attr_7f0402e5 = 0x7f0402e5;
    public static int attr_7f0402e6 = 0x7f0402e6;
    public static int attr_7f0402f3 = 0x7f0402f3;
    public static int attr_7f0402fb = 0x7f0402fb;
    public static int attr_7f040309 = 0x7f040309;
    public static int attr_7f04032d = 0x7f04032d;
    public static int attr_7f040330 = 0x7f040330;

    /**
     * These copy R.attr ids, so they change with R when it is rebuilt, while the literals above
     * stay fixed.
     */
    public static int checkboxStyle = R.attr.checkboxStyle;
    public static int colorControlActivated = R.attr.colorControlActivated;
    public static int colorOnSurface = R.attr.colorOnSurface;
    public static int colorSurface = R.attr.colorSurface;
    public static int elevationOverlayAccentColor = R.attr.elevationOverlayAccentColor;
    public static int elevationOverlayColor = R.attr.elevationOverlayColor;
    public static int elevationOverlayEnabled = R.attr.elevationOverlayEnabled;
}
