/*
 * Holds style resource ids as public static ints: literal values named after themselves, then
 * three ids copied from R.style at class initialization. None is final, so they are not
 * compile-time constants.
 */
package app.resources.ids;

import app.resources.R;

public abstract class StyleIds {
    public static int style_7f1301ad = 0x7f1301ad;
    public static int style_7f13020b = 0x7f13020b;
    public static int style_7f13024b = 0x7f13024b;
    public static int style_7f130270 = 0x7f130270;
    public static int style_7f1303bf = 0x7f1303bf;
    public static int style_7f130402 = 0x7f130402;
    public static int style_7f130408 = 0x7f130408;
    public static int style_7f130409 = 0x7f130409;
    public static int style_7f13040a = 0x7f13040a;
    public static int style_7f130498 = 0x7f130498;
    public static int style_7f1304c2 = 0x7f1304c2;
    public static int style_7f1304c3 = 0x7f1304c3;
    public static int style_7f1304cb = 0x7f1304cb;
    public static int style_7f1304d9 = 0x7f1304d9;
    public static int style_7f1304de = 0x7f1304de;
    public static int style_7f1304e3 = 0x7f1304e3;
    public static int style_7f1304e4 = 0x7f1304e4;
    public static int style_7f1304eb = 0x7f1304eb;
    public static int style_7f1304ec = 0x7f1304ec;
    public static int style_7f13050f = 0x7f13050f;
    public static int style_7f130527 = 0x7f130527;
    public static int style_7f13052f = 0x7f13052f;

    /**
     * The field names do not always match R's capitalization; for example, defaultCheckBoxStyle
     * reads R.style.DefaultCheckBoxStyle, so search by the R name when tracing a style.
     */
    public static int defaultCheckBoxStyle = R.style.DefaultCheckBoxStyle;
    public static int Theme_MaterialComponents = R.style.Theme_MaterialComponents;
    public static int Widget_MaterialComponents_Badge = R.style.Widget_MaterialComponents_Badge;
}
