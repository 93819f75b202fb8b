/*
 * Holds dimension resource ids as public static ints, grouped like the other id holders: a literal
 * block whose names repeat their own hex values, then badge dimension ids copied from R.dimen when
 * the class is first initialized. None of the fields is final, so any code can reassign them and
 * none can serve as a switch label. The class is abstract and has no instance members, so it only
 * groups these statics.
 */
package app.resources.ids;

import app.resources.R;

public abstract class DimenIds {
    /**
     * A literal field's name and value must change together, or lookups by name will get a
     * different id.
     */
    public static int dimen_7f070263 = 0x7f070263;
    public static int dimen_7f070264 = 0x7f070264;
    public static int dimen_7f070265 = 0x7f070265;
    public static int dimen_7f070266 = 0x7f070266;
    public static int dimen_7f070267 = 0x7f070267;
    public static int dimen_7f070268 = 0x7f070268;
    public static int dimen_7f070269 = 0x7f070269;
    public static int dimen_7f07026a = 0x7f07026a;
    public static int dimen_7f07026e = 0x7f07026e;
    public static int dimen_7f07026f = 0x7f07026f;
    public static int dimen_7f070275 = 0x7f070275;
    public static int dimen_7f070276 = 0x7f070276;
    public static int dimen_7f070278 = 0x7f070278;
    public static int dimen_7f07029e = 0x7f07029e;
    public static int dimen_7f07029f = 0x7f07029f;
    public static int dimen_7f0702a1 = 0x7f0702a1;
    public static int dimen_7f0702a5 = 0x7f0702a5;
    public static int dimen_7f0702a6 = 0x7f0702a6;
    public static int dimen_7f0702a7 = 0x7f0702a7;
    public static int dimen_7f0702b3 = 0x7f0702b3;
    public static int dimen_7f0702b4 = 0x7f0702b4;
    public static int dimen_7f0702b5 = 0x7f0702b5;
    public static int dimen_7f0702b6 = 0x7f0702b6;
    public static int dimen_7f0702b7 = 0x7f0702b7;
    public static int dimen_7f0702cd = 0x7f0702cd;
    public static int dimen_7f0702cf = 0x7f0702cf;
    /**
     * Numeric order breaks here, with lower values interleaved among higher ones. Check the full
     * list for an existing value before adding one.
     */
    public static int dimen_7f07008e = 0x7f07008e;
    public static int dimen_7f0702ec = 0x7f0702ec;
    public static int dimen_7f070098 = 0x7f070098;
    public static int dimen_7f070300 = 0x7f070300;
    public static int dimen_7f0700a7 = 0x7f0700a7;
    public static int dimen_7f070305 = 0x7f070305;
    public static int dimen_7f0700a8 = 0x7f0700a8;
    public static int dimen_7f07030b = 0x7f07030b;
    public static int dimen_7f0700ab = 0x7f0700ab;
    public static int dimen_7f07030e = 0x7f07030e;
    public static int dimen_7f0700ad = 0x7f0700ad;
    public static int dimen_7f07031b = 0x7f07031b;
    public static int dimen_7f0700ae = 0x7f0700ae;
    public static int dimen_7f070328 = 0x7f070328;
    public static int dimen_7f0700d5 = 0x7f0700d5;
    public static int dimen_7f070329 = 0x7f070329;
    public static int dimen_7f0700d6 = 0x7f0700d6;
    public static int dimen_7f07032a = 0x7f07032a;
    public static int dimen_7f0700d9 = 0x7f0700d9;
    public static int dimen_7f07032b = 0x7f07032b;
    public static int dimen_7f0700da = 0x7f0700da;
    public static int dimen_7f0700db = 0x7f0700db;
    public static int dimen_7f0700de = 0x7f0700de;
    public static int dimen_7f0700e2 = 0x7f0700e2;
    public static int dimen_7f0700e4 = 0x7f0700e4;
    public static int dimen_7f070116 = 0x7f070116;
    public static int dimen_7f070118 = 0x7f070118;
    public static int dimen_7f07011a = 0x7f07011a;
    public static int dimen_7f07011b = 0x7f07011b;
    public static int dimen_7f070176 = 0x7f070176;
    public static int dimen_7f070251 = 0x7f070251;
    public static int dimen_7f070252 = 0x7f070252;
    public static int dimen_7f070253 = 0x7f070253;
    public static int dimen_7f070259 = 0x7f070259;
    public static int dimen_7f070261 = 0x7f070261;
    public static int dimen_7f070262 = 0x7f070262;

    /**
     * These follow R.dimen, so they track resource renumbering when R is rebuilt, while the
     * literals above keep their fixed values.
     */
    public static int badge_height = R.dimen.badge_height;
    public static int badge_horizontal_inset = R.dimen.badge_horizontal_inset;
    public static int badge_horizontal_size = R.dimen.badge_horizontal_size;
    public static int badge_vertical_inset = R.dimen.badge_vertical_inset;
    public static int badge_vertical_size = R.dimen.badge_vertical_size;
    public static int badge_width = R.dimen.badge_width;
}
