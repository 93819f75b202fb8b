/*
 * Holds view resource ids as public static ints: a literal block whose names repeat their own hex
 * values, then ids copied from R.id when the class is initialized, covering ad containers, native
 * ad parts, a root layout and a toolbar. The fields are not final, so they are not compile-time
 * constants: switch statements cannot use them as labels, and any code can reassign them. The
 * abstract class has no instance members.
 */
package app.resources.ids;

import app.resources.R;

public abstract class ViewIds {
    /**
     * A literal field's name and value must stay in step; renaming one alone makes the name point
     * at another id.
     */
    public static int view_7f0a02c2 = 0x7f0a02c2;
    public static int view_7f0a02c5 = 0x7f0a02c5;
    public static int view_7f0a02cc = 0x7f0a02cc;
    public static int view_7f0a02ce = 0x7f0a02ce;
    public static int view_7f0a02d2 = 0x7f0a02d2;
    public static int view_7f0a03a8 = 0x7f0a03a8;
    public static int view_7f0a03b8 = 0x7f0a03b8;
    public static int view_7f0a03b9 = 0x7f0a03b9;
    public static int view_7f0a0650 = 0x7f0a0650;
    public static int view_7f0a0651 = 0x7f0a0651;
    public static int view_7f0a0653 = 0x7f0a0653;
    public static int view_7f0a0654 = 0x7f0a0654;
    public static int view_7f0a0655 = 0x7f0a0655;
    public static int view_7f0a0656 = 0x7f0a0656;
    public static int view_7f0a0657 = 0x7f0a0657;
    public static int view_7f0a0658 = 0x7f0a0658;
    public static int view_7f0a0686 = 0x7f0a0686;
    /**
     * Order restarts at a lower value here, so the list is not sorted; look through all entries
     * before adding one to avoid duplicates.
     */
    public static int view_7f0a0096 = 0x7f0a0096;
    public static int view_7f0a00b6 = 0x7f0a00b6;
    public static int view_7f0a00b8 = 0x7f0a00b8;
    public static int view_7f0a00da = 0x7f0a00da;
    public static int view_7f0a0170 = 0x7f0a0170;
    public static int view_7f0a0171 = 0x7f0a0171;
    public static int view_7f0a01ca = 0x7f0a01ca;
    public static int view_7f0a0244 = 0x7f0a0244;
    public static int view_7f0a029e = 0x7f0a029e;
    public static int view_7f0a029f = 0x7f0a029f;
    public static int view_7f0a02a0 = 0x7f0a02a0;
    public static int view_7f0a02a3 = 0x7f0a02a3;
    public static int view_7f0a02a5 = 0x7f0a02a5;
    public static int view_7f0a02a6 = 0x7f0a02a6;
    public static int view_7f0a02a8 = 0x7f0a02a8;
    public static int view_7f0a02af = 0x7f0a02af;
    public static int view_7f0a02b6 = 0x7f0a02b6;
    public static int view_7f0a02b8 = 0x7f0a02b8;
    public static int view_7f0a02b9 = 0x7f0a02b9;
    public static int view_7f0a02ba = 0x7f0a02ba;
    public static int view_7f0a02bb = 0x7f0a02bb;
    public static int view_7f0a02bd = 0x7f0a02bd;
    public static int view_7f0a02be = 0x7f0a02be;
    public static int view_7f0a02bf = 0x7f0a02bf;
    public static int view_7f0a02c0 = 0x7f0a02c0;
    public static int view_7f0a02c1 = 0x7f0a02c1;

    /**
     * These copy R.id values, so they follow R when it is rebuilt, while the literals above do
     * not.
     */
    public static int ad_container = R.id.ad_container;
    public static int ad_layout = R.id.ad_layout;
    public static int content_frame = R.id.content_frame;
    public static int native_ad_body_view = R.id.native_ad_body_view;
    public static int native_ad_cta_view = R.id.native_ad_cta_view;
    public static int native_ad_icon_view = R.id.native_ad_icon_view;
    public static int native_ad_image_view = R.id.native_ad_image_view;
    public static int native_ad_layout = R.id.native_ad_layout;
    public static int native_ad_title_view = R.id.native_ad_title_view;
    public static int root_layout = R.id.root_layout;
    public static int toolbar = R.id.toolbar;
}
