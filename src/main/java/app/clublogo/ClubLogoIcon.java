/*
 * Lists the nine club logo icons, each tied to the drawable that IconAdapter loads into its row.
 */
package app.clublogo;

import app.resources.DrawableIds;

public enum ClubLogoIcon {

    ICON_0(DrawableIds.icon0),
    ICON_1(DrawableIds.icon1),
    ICON_2(DrawableIds.icon2),
    ICON_3(DrawableIds.icon3),
    ICON_4(DrawableIds.icon4),
    ICON_5(DrawableIds.icon5),
    ICON_6(DrawableIds.icon6),
    ICON_7(DrawableIds.icon7),
    ICON_8(DrawableIds.icon8);

    private final int iconRes;

    ClubLogoIcon(int iconRes) {

        this.iconRes = iconRes;
    }

    /**
     * Turns a zero-based list index into an icon: index n gives ICON_n, matching the ordinal.
     * IconAdapter passes its row position minus the two blank rows, so any value outside 0 to 8
     * throws.
     */
    public static ClubLogoIcon fromPosition(int position) {
        switch (position) {

            case 0:
                return ICON_0;
            case 1:
                return ICON_1;
            case 2:
                return ICON_2;
            case 3:
                return ICON_3;
            case 4:
                return ICON_4;
            case 5:
                return ICON_5;
            case 6:
                return ICON_6;
            case 7:
                return ICON_7;
            case 8:
                return ICON_8;

            default:
                throw new IllegalArgumentException("An unknown ClubLogoStripe position: " + position);
        }
    }


    public int getIconRes() {
        return iconRes;
    }
}
