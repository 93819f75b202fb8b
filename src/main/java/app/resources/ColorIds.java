/*
 * Holds color resource ids in public static fields that callers read directly: colorId is the only
 * fixed literal, and the rest take their values from R when the class loads. None is final, so any
 * code can reassign one, and every later read sees the new value.
 */
package app.resources;

public abstract class ColorIds {

    public static int colorId = 2131689475;

    public static int countdown_days = R.color.countdown_days;
    public static int countdown_under_day = R.color.countdown_under_day;
    public static int countdown_under_hour = R.color.countdown_under_hour;
    public static int freeButtonText = R.color.freeButtonText;
    public static int info_icon_tint = R.color.info_icon_tint;
    /**
     * stripe0 to stripe13 are fourteen fields declared in string order, so stripe10 comes right
     * after stripe1. They share their names with the R.drawable stripes in DrawableIds but hold
     * R.color ids, which are a separate set.
     */
    public static int stripe0 = R.color.stripe0;
    public static int stripe1 = R.color.stripe1;
    public static int stripe10 = R.color.stripe10;
    public static int stripe11 = R.color.stripe11;
    public static int stripe12 = R.color.stripe12;
    public static int stripe13 = R.color.stripe13;
    public static int stripe2 = R.color.stripe2;
    public static int stripe3 = R.color.stripe3;
    public static int stripe4 = R.color.stripe4;
    public static int stripe5 = R.color.stripe5;
    public static int stripe6 = R.color.stripe6;
    public static int stripe7 = R.color.stripe7;
    public static int stripe8 = R.color.stripe8;
    public static int stripe9 = R.color.stripe9;
    public static int tabSelectedText = R.color.tabSelectedText;
    public static int tabText = R.color.tabText;
    public static int toolbar_background = R.drawable.toolbar_background;
    public static int toolbar_disabled = R.color.toolbar_disabled;
    public static int toolbarBackground = R.drawable.toolbarBackground;
}
