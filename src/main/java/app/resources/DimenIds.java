/*
 * Holds dimension resource ids: eleven fixed literals named dimenA to dimenK, then fields read
 * from R.dimen under their own names, all of them reassignable.
 */
package app.resources;

public abstract class DimenIds {

    /**
     * The literals rise in declaration order, from 2131165268 at dimenA to 2131166069 at dimenK,
     * and no value repeats.
     */
    public static int dimenA = 2131165268;
    public static int dimenB = 2131165276;
    public static int dimenC = 2131165277;
    public static int dimenD = 2131165279;
    public static int dimenE = 2131165283;
    public static int dimenF = 2131165308;
    public static int dimenG = 2131165309;
    public static int dimenH = 2131165376;
    public static int dimenI = 2131166023;
    public static int dimenJ = 2131166057;
    public static int dimenK = 2131166069;

    public static int fit_margin_medium = R.dimen.fit_margin_medium;
    public static int home_card_spacing = R.dimen.home_card_spacing;
    public static int logoHeight = R.dimen.logoHeight;
    public static int logoWidth = R.dimen.logoWidth;
    public static int screen_height = R.dimen.screen_height;
    public static int screen_width = R.dimen.screen_width;
    public static int settings_version_end_margin = R.dimen.settings_version_end_margin;
    public static int settings_version_start_margin = R.dimen.settings_version_start_margin;
    public static int tabHorizontalPadding = R.dimen.tabHorizontalPadding;
}
