/*
 * Keeps two literal style ids and TabStyle's id read from R.
 */
package app.resources;

public abstract class StyleIds {

    public static int styleIdFirst = 2131951917;
    public static int styleIdSecond = 2131952306;

    public static int tabStyle = R.style.TabStyle;
}
