/*
 * Maps drawable resources to int ids in public static fields that other code reads directly. The
 * first 211 fields are fixed literals arranged in per-letter groups. The rest take their values
 * from R.drawable, so they follow whatever R holds when the class is built and loaded. There are
 * no methods, and since no field is final, any code can reassign one and later reads see the new
 * value. Read column by column, the literals form one strictly increasing run, so no two of them
 * share a value.
 */
package app.resources;

/**
 * Declared abstract and without constructors, so it is used only through its static fields.
 * Because the fields are not final, they are not constant expressions and cannot serve as switch
 * case labels; callers compare ids with == instead.
 */
public abstract class DrawableIds {

    /**
     * Each upper-case letter owns four literals: drawableUpperX, drawableUpperX0, drawableLowerX1
     * and drawableLowerX2, with the names used as they stand. The later lower-case groups never
     * reuse the suffixes 1 and 2 taken here, so every field name stays unique. Values rise within
     * a group; for A they run 2131230927, 2131230980, 2131231081, 2131231199.
     */
    public static int drawableUpperA = 2131230927;
    public static int drawableUpperA0 = 2131230980;
    public static int drawableLowerA1 = 2131231081;
    public static int drawableLowerA2 = 2131231199;

    /**
     * Neighbouring letters are not a fixed distance apart. The base and 0 fields step by one from
     * A to B (2131230927 to 2131230928, 2131230980 to 2131230981), but the 2 field jumps from
     * 2131231199 to 2131231222. Derive nothing by arithmetic; copy each value as written.
     */
    public static int drawableUpperB = 2131230928;
    public static int drawableUpperB0 = 2131230981;
    public static int drawableLowerB1 = 2131231082;
    public static int drawableLowerB2 = 2131231222;

    public static int drawableUpperC = 2131230929;
    public static int drawableUpperC0 = 2131230982;
    public static int drawableLowerC1 = 2131231083;
    public static int drawableLowerC2 = 2131231284;

    /**
     * The base column skips 2131230930 between C and D, so D's base is 2131230931 rather than
     * 2131230927 plus 3.
     */
    public static int drawableUpperD = 2131230931;
    public static int drawableUpperD0 = 2131230983;
    public static int drawableLowerD1 = 2131231084;
    public static int drawableLowerD2 = 2131231285;

    public static int drawableUpperE = 2131230932;
    public static int drawableUpperE0 = 2131230984;
    public static int drawableLowerE1 = 2131231085;
    public static int drawableLowerE2 = 2131231290;

    public static int drawableUpperF = 2131230933;
    public static int drawableUpperF0 = 2131230985;
    public static int drawableLowerF1 = 2131231086;
    public static int drawableLowerF2 = 2131231291;

    public static int drawableUpperG = 2131230934;
    public static int drawableUpperG0 = 2131230986;
    public static int drawableLowerG1 = 2131231087;
    public static int drawableLowerG2 = 2131231292;

    public static int drawableUpperH = 2131230935;
    public static int drawableUpperH0 = 2131230987;
    public static int drawableLowerH1 = 2131231088;
    public static int drawableLowerH2 = 2131231293;

    public static int drawableUpperI = 2131230936;
    public static int drawableUpperI0 = 2131230988;
    public static int drawableLowerI1 = 2131231089;
    public static int drawableLowerI2 = 2131231294;

    public static int drawableUpperJ = 2131230937;
    public static int drawableUpperJ0 = 2131230989;
    public static int drawableLowerJ1 = 2131231090;
    public static int drawableLowerJ2 = 2131231295;

    public static int drawableUpperK = 2131230938;
    public static int drawableUpperK0 = 2131230990;
    public static int drawableLowerK1 = 2131231091;
    public static int drawableLowerK2 = 2131231296;

    public static int drawableUpperL = 2131230939;
    public static int drawableUpperL0 = 2131230991;
    public static int drawableLowerL1 = 2131231092;
    public static int drawableLowerL2 = 2131231297;

    public static int drawableUpperM = 2131230940;
    public static int drawableUpperM0 = 2131230992;
    public static int drawableLowerM1 = 2131231093;
    public static int drawableLowerM2 = 2131231298;

    public static int drawableUpperN = 2131230941;
    public static int drawableUpperN0 = 2131230993;
    public static int drawableLowerN1 = 2131231094;
    public static int drawableLowerN2 = 2131231299;

    /**
     * In the 2 column the step from N to O is 2131231299 to 2131231319, and the next step reaches
     * 2131231327 for P. The base, 0 and 1 columns still advance by one here.
     */
    public static int drawableUpperO = 2131230942;
    public static int drawableUpperO0 = 2131230994;
    public static int drawableLowerO1 = 2131231095;
    public static int drawableLowerO2 = 2131231319;

    public static int drawableUpperP = 2131230943;
    public static int drawableUpperP0 = 2131230995;
    public static int drawableLowerP1 = 2131231096;
    public static int drawableLowerP2 = 2131231327;

    public static int drawableUpperQ = 2131230944;
    public static int drawableUpperQ0 = 2131230996;
    public static int drawableLowerQ1 = 2131231097;
    public static int drawableLowerQ2 = 2131231328;

    public static int drawableUpperR = 2131230945;
    public static int drawableUpperR0 = 2131230997;
    public static int drawableLowerR1 = 2131231098;
    public static int drawableLowerR2 = 2131231329;

    /**
     * The 0 column runs from 2131230980 to 2131230997 for A through R, then resumes at 2131231041
     * for S, so S0 minus R0 is 44, not 1.
     */
    public static int drawableUpperS = 2131230946;
    public static int drawableUpperS0 = 2131231041;
    public static int drawableLowerS1 = 2131231099;
    public static int drawableLowerS2 = 2131231348;

    public static int drawableUpperT = 2131230947;
    public static int drawableUpperT0 = 2131231042;
    public static int drawableLowerT1 = 2131231100;
    public static int drawableLowerT2 = 2131231349;

    public static int drawableUpperU = 2131230948;
    public static int drawableUpperU0 = 2131231043;
    public static int drawableLowerU1 = 2131231101;
    public static int drawableLowerU2 = 2131231350;

    public static int drawableUpperV = 2131230949;
    public static int drawableUpperV0 = 2131231044;
    public static int drawableLowerV1 = 2131231102;
    public static int drawableLowerV2 = 2131231352;

    public static int drawableUpperW = 2131230950;
    public static int drawableUpperW0 = 2131231045;
    public static int drawableLowerW1 = 2131231103;
    public static int drawableLowerW2 = 2131231353;

    public static int drawableUpperX = 2131230951;
    public static int drawableUpperX0 = 2131231046;
    public static int drawableLowerX1 = 2131231104;
    public static int drawableLowerX2 = 2131231354;

    public static int drawableUpperY = 2131230952;
    public static int drawableUpperY0 = 2131231047;
    public static int drawableLowerY1 = 2131231105;
    public static int drawableLowerY2 = 2131231355;

    /**
     * Z closes the upper block. Its base 2131230953 is followed directly by drawableLowerA3 at
     * 2131230954, and its 0 field 2131231048 by drawableLowerA4 at 2131231049, which is how the
     * columns chain into one rising sequence.
     */
    public static int drawableUpperZ = 2131230953;
    public static int drawableUpperZ0 = 2131231048;
    public static int drawableLowerZ1 = 2131231106;
    public static int drawableLowerZ2 = 2131231356;

    /**
     * Lower-case letters A to C own five literals each (base and suffixes 3 to 6). D to Z own four
     * (base, 4, 5 and 6), with no suffix 3. A new field for a letter must avoid the suffixes
     * already used in both blocks, including 1 and 2 from the upper block.
     */
    public static int drawableLowerA = 2131230873;
    public static int drawableLowerA3 = 2131230954;
    public static int drawableLowerA4 = 2131231049;
    public static int drawableLowerA5 = 2131231107;
    public static int drawableLowerA6 = 2131231357;

    /**
     * The lower base column is the lowest of all. It starts at 2131230873 for A, which is the
     * smallest literal in the class, and climbs with gaps (2131230875 for B, 2131230880 for C) to
     * 2131230926 for Z, one below drawableUpperA.
     */
    public static int drawableLowerB = 2131230875;
    public static int drawableLowerB3 = 2131230955;
    public static int drawableLowerB4 = 2131231050;
    public static int drawableLowerB5 = 2131231108;
    public static int drawableLowerB6 = 2131231358;

    /**
     * C is the last letter with a suffix 3 field. At 2131230956 it sits directly before
     * drawableLowerD4 at 2131230957, so the 3 and 4 fields share one numeric column across the
     * letters.
     */
    public static int drawableLowerC = 2131230880;
    public static int drawableLowerC3 = 2131230956;
    public static int drawableLowerC4 = 2131231051;
    public static int drawableLowerC5 = 2131231109;
    public static int drawableLowerC6 = 2131231359;

    /**
     * From D on, a group runs base, 4, 5, 6. For D the values 2131230881, 2131230957, 2131231052
     * and 2131231110 each fall in a different column of the chain.
     */
    public static int drawableLowerD = 2131230881;
    public static int drawableLowerD4 = 2131230957;
    public static int drawableLowerD5 = 2131231052;
    public static int drawableLowerD6 = 2131231110;

    public static int drawableLowerE = 2131230882;
    public static int drawableLowerE4 = 2131230958;
    public static int drawableLowerE5 = 2131231053;
    public static int drawableLowerE6 = 2131231111;

    /**
     * The 5 column jumps from 2131231053 at E to 2131231059 at F, while the base and 4 columns
     * still step by one here.
     */
    public static int drawableLowerF = 2131230883;
    public static int drawableLowerF4 = 2131230959;
    public static int drawableLowerF5 = 2131231059;
    public static int drawableLowerF6 = 2131231112;

    public static int drawableLowerG = 2131230884;
    public static int drawableLowerG4 = 2131230960;
    public static int drawableLowerG5 = 2131231060;
    public static int drawableLowerG6 = 2131231113;

    public static int drawableLowerH = 2131230886;
    public static int drawableLowerH4 = 2131230961;
    public static int drawableLowerH5 = 2131231061;
    public static int drawableLowerH6 = 2131231114;

    public static int drawableLowerI = 2131230899;
    public static int drawableLowerI4 = 2131230962;
    public static int drawableLowerI5 = 2131231062;
    public static int drawableLowerI6 = 2131231115;

    public static int drawableLowerJ = 2131230902;
    public static int drawableLowerJ4 = 2131230963;
    public static int drawableLowerJ5 = 2131231063;
    public static int drawableLowerJ6 = 2131231116;

    /**
     * In the 6 column, K lands on 2131231136, twenty above J's 2131231116, while K4 and K5 stay
     * one above their J counterparts.
     */
    public static int drawableLowerK = 2131230910;
    public static int drawableLowerK4 = 2131230964;
    public static int drawableLowerK5 = 2131231064;
    public static int drawableLowerK6 = 2131231136;

    public static int drawableLowerL = 2131230911;
    public static int drawableLowerL4 = 2131230965;
    public static int drawableLowerL5 = 2131231066;
    public static int drawableLowerL6 = 2131231137;

    public static int drawableLowerM = 2131230913;
    public static int drawableLowerM4 = 2131230966;
    public static int drawableLowerM5 = 2131231067;
    public static int drawableLowerM6 = 2131231138;

    public static int drawableLowerN = 2131230914;
    public static int drawableLowerN4 = 2131230967;
    public static int drawableLowerN5 = 2131231068;
    public static int drawableLowerN6 = 2131231139;

    public static int drawableLowerO = 2131230915;
    public static int drawableLowerO4 = 2131230968;
    public static int drawableLowerO5 = 2131231069;
    public static int drawableLowerO6 = 2131231140;

    public static int drawableLowerP = 2131230916;
    public static int drawableLowerP4 = 2131230969;
    public static int drawableLowerP5 = 2131231070;
    public static int drawableLowerP6 = 2131231141;

    public static int drawableLowerQ = 2131230917;
    public static int drawableLowerQ4 = 2131230970;
    public static int drawableLowerQ5 = 2131231071;
    public static int drawableLowerQ6 = 2131231142;

    public static int drawableLowerR = 2131230918;
    public static int drawableLowerR4 = 2131230971;
    public static int drawableLowerR5 = 2131231072;
    public static int drawableLowerR6 = 2131231143;

    public static int drawableLowerS = 2131230919;
    public static int drawableLowerS4 = 2131230972;
    public static int drawableLowerS5 = 2131231073;
    public static int drawableLowerS6 = 2131231144;

    public static int drawableLowerT = 2131230920;
    public static int drawableLowerT4 = 2131230973;
    public static int drawableLowerT5 = 2131231074;
    public static int drawableLowerT6 = 2131231146;

    public static int drawableLowerU = 2131230921;
    public static int drawableLowerU4 = 2131230974;
    public static int drawableLowerU5 = 2131231075;
    public static int drawableLowerU6 = 2131231147;

    public static int drawableLowerV = 2131230922;
    public static int drawableLowerV4 = 2131230975;
    public static int drawableLowerV5 = 2131231076;
    public static int drawableLowerV6 = 2131231151;

    public static int drawableLowerW = 2131230923;
    public static int drawableLowerW4 = 2131230976;
    public static int drawableLowerW5 = 2131231077;
    public static int drawableLowerW6 = 2131231153;

    /**
     * X6 at 2131231186 leaves a gap of 33 after W6 at 2131231153, the widest step in the 6 column.
     */
    public static int drawableLowerX = 2131230924;
    public static int drawableLowerX4 = 2131230977;
    public static int drawableLowerX5 = 2131231078;
    public static int drawableLowerX6 = 2131231186;

    public static int drawableLowerY = 2131230925;
    public static int drawableLowerY4 = 2131230978;
    public static int drawableLowerY5 = 2131231079;
    public static int drawableLowerY6 = 2131231188;

    /**
     * Z ends the literals. Its 6 field, 2131231198, is one below drawableLowerA2 at 2131231199,
     * and drawableLowerZ2 at 2131231356 is one below drawableLowerA6 at 2131231357, which closes
     * the chain; every literal value in the class is therefore distinct.
     */
    public static int drawableLowerZ = 2131230926;
    public static int drawableLowerZ4 = 2131230979;
    public static int drawableLowerZ5 = 2131231080;
    public static int drawableLowerZ6 = 2131231198;

    /**
     * From here each field reads R.drawable under exactly its own name, so searching either the
     * field or the R entry finds the other. Declaration order has no effect, because each
     * initializer reads only R and no field depends on another.
     */
    public static int academy = R.drawable.academy;
    public static int academy_image = R.drawable.academy_image;
    public static int achievement_best_championship = R.drawable.achievement_best_championship;
    public static int achievement_cup_of_champions = R.drawable.achievement_cup_of_champions;
    public static int achievement_cup_of_contenders = R.drawable.achievement_cup_of_contenders;
    public static int achievement_cup_of_cups = R.drawable.achievement_cup_of_cups;
    public static int achievement_manager_of_the_month = R.drawable.achievement_manager_of_the_month;
    public static int achievement_manager_of_the_week = R.drawable.achievement_manager_of_the_week;
    public static int achievement_manager_of_the_year = R.drawable.achievement_manager_of_the_year;
    public static int achievement_national_champion = R.drawable.achievement_national_champion;
    public static int achievement_national_cup = R.drawable.achievement_national_cup;
    public static int achievement_promotions = R.drawable.achievement_promotions;
    /**
     * adIconPlaceholder and adImagePlaceholder are separate R entries. Since every id is a plain
     * int, passing one where the other is meant still compiles.
     */
    public static int adIconPlaceholder = R.drawable.adIconPlaceholder;
    public static int adImagePlaceholder = R.drawable.adImagePlaceholder;
    public static int alertIcon = R.drawable.alertIcon;
    public static int app_icon = R.drawable.app_icon;
    public static int argentina = R.drawable.argentina;
    public static int australia = R.drawable.australia;
    public static int austria = R.drawable.austria;
    public static int avatarPlaceholder = R.drawable.avatarPlaceholder;
    public static int background = R.drawable.background;
    public static int background_default = R.drawable.background_default;
    public static int background_home_2 = R.drawable.background_home_2;
    public static int background_on_boarding = R.drawable.background_on_boarding;
    public static int background_screen_04 = R.drawable.background_screen_04;
    public static int background_screen_05 = R.drawable.background_screen_05;
    /**
     * badge_early and earlyPositionBadge, like badge_near_end and nearEndPositionBadge, are
     * different R.drawable names and so different ids.
     */
    public static int badge_early = R.drawable.badge_early;
    public static int badge_near_end = R.drawable.badge_near_end;
    public static int banner_fallback = R.drawable.banner_fallback;
    public static int belgium = R.drawable.belgium;
    public static int bg_field_position_empty = R.drawable.bg_field_position_empty;
    public static int bg_field_position_filled = R.drawable.bg_field_position_filled;
    public static int bg_position_defender = R.drawable.bg_position_defender;
    public static int bg_position_forward = R.drawable.bg_position_forward;
    public static int bg_position_goalkeeper = R.drawable.bg_position_goalkeeper;
    public static int bg_position_midfielder = R.drawable.bg_position_midfielder;
    public static int bosnia_and_herzegovina = R.drawable.bosnia_and_herzegovina;
    public static int brazil = R.drawable.brazil;
    public static int bulgaria = R.drawable.bulgaria;
    /**
     * buttonSelect and buttonSelected differ by one letter yet name separate R entries, so check
     * which one a view uses before swapping them.
     */
    public static int button_background = R.drawable.button_background;
    public static int button_selected_background = R.drawable.button_selected_background;
    public static int button_unselected_background = R.drawable.button_unselected_background;
    public static int buttonSelect = R.drawable.buttonSelect;
    public static int buttonSelected = R.drawable.buttonSelected;
    public static int chile = R.drawable.chile;
    public static int clubLogoBackground = R.drawable.clubLogoBackground;
    public static int clubUnavailableForeground = R.drawable.clubUnavailableForeground;
    public static int colombia = R.drawable.colombia;
    public static int costa_rica = R.drawable.costa_rica;
    public static int croatia = R.drawable.croatia;
    public static int czechia = R.drawable.czechia;
    public static int denmark = R.drawable.denmark;
    /**
     * dot_active, dotActive, dot_inactive and dotInactive are four separate entries; a snake_case
     * and a camelCase form never alias each other. The same holds for list_divider and
     * listDivider, screen_background and screenBackground, and on_boarding_background and
     * onBoardingBackground.
     */
    public static int dot_active = R.drawable.dot_active;
    public static int dot_inactive = R.drawable.dot_inactive;
    public static int dotActive = R.drawable.dotActive;
    public static int dotInactive = R.drawable.dotInactive;
    /**
     * Short fields such as E2, O0 and l1 read R under the same names, while the drawableUpperX and
     * drawableLowerX fields hold fixed numbers, so nothing in this class keeps the two sets in
     * step.
     */
    public static int E2 = R.drawable.E2;
    public static int earlyPositionBadge = R.drawable.earlyPositionBadge;
    public static int egypt = R.drawable.egypt;
    public static int england = R.drawable.england;
    public static int evreDex = R.drawable.evreDex;
    public static int F2 = R.drawable.F2;
    public static int facilitiesBackground = R.drawable.facilitiesBackground;
    public static int facilityGymnasiumRes = R.drawable.facilityGymnasiumRes;
    public static int facilityIcon = R.drawable.facilityIcon;
    public static int finances_background = R.drawable.finances_background;
    public static int finland = R.drawable.finland;
    public static int france = R.drawable.france;
    public static int G2 = R.drawable.G2;
    public static int game_result_background = R.drawable.game_result_background;
    public static int gameDetailsBackground = R.drawable.gameDetailsBackground;
    public static int gameIcon = R.drawable.gameIcon;
    public static int germany = R.drawable.germany;
    public static int greece = R.drawable.greece;
    public static int H2 = R.drawable.H2;
    public static int header_background = R.drawable.header_background;
    public static int highlight = R.drawable.highlight;
    public static int highlight_background = R.drawable.highlight_background;
    public static int hungary = R.drawable.hungary;
    public static int I2 = R.drawable.I2;
    public static int ic_goal = R.drawable.ic_goal;
    public static int ic_injury = R.drawable.ic_injury;
    public static int ic_red_card = R.drawable.ic_red_card;
    public static int ic_suspended = R.drawable.ic_suspended;
    public static int ic_unavailable = R.drawable.ic_unavailable;
    public static int ic_yellow_card = R.drawable.ic_yellow_card;
    /**
     * icon0 to icon8 make nine fields, and nothing here indexes them by number. A caller wanting
     * icon n must map n to a field itself, for example with an array built from these fields.
     */
    public static int icon0 = R.drawable.icon0;
    public static int icon1 = R.drawable.icon1;
    public static int icon2 = R.drawable.icon2;
    public static int icon3 = R.drawable.icon3;
    public static int icon4 = R.drawable.icon4;
    public static int icon5 = R.drawable.icon5;
    public static int icon6 = R.drawable.icon6;
    public static int icon7 = R.drawable.icon7;
    public static int icon8 = R.drawable.icon8;
    /**
     * pattern0 to pattern8 are also nine fields numbered from 0. Any pairing of icon n with
     * pattern n would rest on callers, since this class only stores the ids.
     */
    public static int pattern0 = R.drawable.pattern0;
    public static int pattern1 = R.drawable.pattern1;
    public static int pattern2 = R.drawable.pattern2;
    public static int pattern3 = R.drawable.pattern3;
    public static int pattern4 = R.drawable.pattern4;
    public static int pattern5 = R.drawable.pattern5;
    public static int pattern6 = R.drawable.pattern6;
    public static int pattern7 = R.drawable.pattern7;
    public static int pattern8 = R.drawable.pattern8;
    public static int india = R.drawable.india;
    public static int indicatorActive = R.drawable.indicatorActive;
    public static int indicatorInactive = R.drawable.indicatorInactive;
    public static int indonesia = R.drawable.indonesia;
    public static int ireland = R.drawable.ireland;
    public static int israel = R.drawable.israel;
    public static int italy = R.drawable.italy;
    public static int item_overlay = R.drawable.item_overlay;
    public static int J2 = R.drawable.J2;
    public static int japan = R.drawable.japan;
    public static int K2 = R.drawable.K2;
    public static int kazakhstan = R.drawable.kazakhstan;
    public static int l1 = R.drawable.l1;
    public static int L2 = R.drawable.L2;
    public static int largeIcon = R.drawable.largeIcon;
    public static int list_divider = R.drawable.list_divider;
    public static int listDivider = R.drawable.listDivider;
    public static int m1 = R.drawable.m1;
    public static int M2 = R.drawable.M2;
    public static int malaysia = R.drawable.malaysia;
    public static int mexico = R.drawable.mexico;
    public static int morocco = R.drawable.morocco;
    public static int N2 = R.drawable.N2;
    public static int nearEndPositionBadge = R.drawable.nearEndPositionBadge;
    public static int netherlands = R.drawable.netherlands;
    public static int newsItemHighlight = R.drawable.newsItemHighlight;
    public static int newsScreenBackground = R.drawable.newsScreenBackground;
    public static int nigeria = R.drawable.nigeria;
    public static int norway = R.drawable.norway;
    public static int notification_icon = R.drawable.notification_icon;
    public static int O0 = R.drawable.O0;
    public static int on_boarding_background = R.drawable.on_boarding_background;
    public static int onBoardingBackground = R.drawable.onBoardingBackground;
    public static int onBoardingImage1 = R.drawable.onBoardingImage1;
    public static int onBoardingImage2 = R.drawable.onBoardingImage2;
    public static int onBoardingImage3 = R.drawable.onBoardingImage3;
    public static int P0 = R.drawable.P0;
    public static int panama = R.drawable.panama;
    public static int peru = R.drawable.peru;
    public static int physioCenterImage = R.drawable.physioCenterImage;
    public static int poland = R.drawable.poland;
    public static int portugal = R.drawable.portugal;
    public static int profile_background = R.drawable.profile_background;
    /**
     * These are declared in string order, so progress_rating_100 comes right after
     * progress_rating_10. The ten fields cover 10 to 100 in steps of 10; a caller rounding a
     * rating to the nearest ten must handle results below 10, for which no field exists.
     */
    public static int progress_rating_10 = R.drawable.progress_rating_10;
    public static int progress_rating_100 = R.drawable.progress_rating_100;
    public static int progress_rating_20 = R.drawable.progress_rating_20;
    public static int progress_rating_30 = R.drawable.progress_rating_30;
    public static int progress_rating_40 = R.drawable.progress_rating_40;
    public static int progress_rating_50 = R.drawable.progress_rating_50;
    public static int progress_rating_60 = R.drawable.progress_rating_60;
    public static int progress_rating_70 = R.drawable.progress_rating_70;
    public static int progress_rating_80 = R.drawable.progress_rating_80;
    public static int progress_rating_90 = R.drawable.progress_rating_90;
    public static int Q0 = R.drawable.Q0;
    public static int R0 = R.drawable.R0;
    public static int R2 = R.drawable.R2;
    public static int romania = R.drawable.romania;
    public static int russia = R.drawable.russia;
    public static int S2 = R.drawable.S2;
    public static int screen_background = R.drawable.screen_background;
    public static int screenBackground = R.drawable.screenBackground;
    public static int serbia = R.drawable.serbia;
    /**
     * The same string ordering puts shape10 between shape1 and shape2. The ten shapes are numbered
     * from 1, unlike icon and pattern, which start at 0.
     */
    public static int shape1 = R.drawable.shape1;
    public static int shape10 = R.drawable.shape10;
    public static int shape2 = R.drawable.shape2;
    public static int shape3 = R.drawable.shape3;
    public static int shape4 = R.drawable.shape4;
    public static int shape5 = R.drawable.shape5;
    public static int shape6 = R.drawable.shape6;
    public static int shape7 = R.drawable.shape7;
    public static int shape8 = R.drawable.shape8;
    public static int shape9 = R.drawable.shape9;
    /**
     * The preview run uses the same numbers 1 to 10 as the shape run, so one array index can serve
     * both with an offset of one; index 0 gives shape1 and shapePreview1.
     */
    public static int shapePreview1 = R.drawable.shapePreview1;
    public static int shapePreview10 = R.drawable.shapePreview10;
    public static int shapePreview2 = R.drawable.shapePreview2;
    public static int shapePreview3 = R.drawable.shapePreview3;
    public static int shapePreview4 = R.drawable.shapePreview4;
    public static int shapePreview5 = R.drawable.shapePreview5;
    public static int shapePreview6 = R.drawable.shapePreview6;
    public static int shapePreview7 = R.drawable.shapePreview7;
    public static int shapePreview8 = R.drawable.shapePreview8;
    public static int shapePreview9 = R.drawable.shapePreview9;
    public static int slovakia = R.drawable.slovakia;
    public static int smallIcon = R.drawable.smallIcon;
    public static int south_africa = R.drawable.south_africa;
    public static int south_korea = R.drawable.south_korea;
    public static int spain = R.drawable.spain;
    public static int stadium = R.drawable.stadium;
    public static int stadiumBackground = R.drawable.stadiumBackground;
    /**
     * These fourteen stripe fields hold drawable ids, separate from the R.color stripes of the
     * same names in ColorIds. Use these with drawable lookups and the ColorIds ones with color
     * lookups.
     */
    public static int stripe0 = R.drawable.stripe0;
    public static int stripe1 = R.drawable.stripe1;
    public static int stripe10 = R.drawable.stripe10;
    public static int stripe11 = R.drawable.stripe11;
    public static int stripe12 = R.drawable.stripe12;
    public static int stripe13 = R.drawable.stripe13;
    public static int stripe2 = R.drawable.stripe2;
    public static int stripe3 = R.drawable.stripe3;
    public static int stripe4 = R.drawable.stripe4;
    public static int stripe5 = R.drawable.stripe5;
    public static int stripe6 = R.drawable.stripe6;
    public static int stripe7 = R.drawable.stripe7;
    public static int stripe8 = R.drawable.stripe8;
    public static int stripe9 = R.drawable.stripe9;
    public static int sweden = R.drawable.sweden;
    public static int switzerland = R.drawable.switzerland;
    public static int T2 = R.drawable.T2;
    /**
     * tabBackgroundFirst and tabFirst, together with the Middle and Last pairs, are six distinct R
     * entries.
     */
    public static int tabBackgroundFirst = R.drawable.tabBackgroundFirst;
    public static int tabBackgroundLast = R.drawable.tabBackgroundLast;
    public static int tabBackgroundMiddle = R.drawable.tabBackgroundMiddle;
    public static int tabFirst = R.drawable.tabFirst;
    public static int tabLast = R.drawable.tabLast;
    public static int tabMiddle = R.drawable.tabMiddle;
    public static int turkey = R.drawable.turkey;
    public static int U2 = R.drawable.U2;
    public static int unavailable_foreground = R.drawable.unavailable_foreground;
    /**
     * There are six upgrade fields. upgradeEvreDex shares a word with evreDex and
     * upgradePhysioCenter with physioCenterImage, but only the names link them; the ids are
     * separate.
     */
    public static int upgradeAcademy = R.drawable.upgradeAcademy;
    public static int upgradeEvreDex = R.drawable.upgradeEvreDex;
    public static int upgradeFitness = R.drawable.upgradeFitness;
    public static int upgradePhysioCenter = R.drawable.upgradePhysioCenter;
    public static int upgradeStadium = R.drawable.upgradeStadium;
    public static int upgradeTheoryCenter = R.drawable.upgradeTheoryCenter;
    public static int uruguay = R.drawable.uruguay;
    /**
     * This is the last entry. A new drawable id can go anywhere in the class, since no initializer
     * refers to another field.
     */
    public static int usa = R.drawable.usa;
}
