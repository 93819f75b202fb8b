/*
 * Lists the fourteen stripe styles offered by two of the customizer's lists, the border and the
 * accent. Each constant pairs a drawable, which StripeAdapter shows in list rows, with a color
 * resource. The fragment stores the centred constant through setCardBorder or setCardFill,
 * depending on which list it came from.
 */
package app.clublogo;

import app.resources.ColorIds;
import app.resources.DrawableIds;

public enum ClubLogoStripe {

    STRIPE_0(DrawableIds.stripe0, ColorIds.stripe0),
    STRIPE_1(DrawableIds.stripe1, ColorIds.stripe1),
    STRIPE_2(DrawableIds.stripe2, ColorIds.stripe2),
    STRIPE_3(DrawableIds.stripe3, ColorIds.stripe3),
    STRIPE_4(DrawableIds.stripe4, ColorIds.stripe4),
    STRIPE_5(DrawableIds.stripe5, ColorIds.stripe5),
    STRIPE_6(DrawableIds.stripe6, ColorIds.stripe6),
    STRIPE_7(DrawableIds.stripe7, ColorIds.stripe7),
    STRIPE_8(DrawableIds.stripe8, ColorIds.stripe8),
    STRIPE_9(DrawableIds.stripe9, ColorIds.stripe9),
    STRIPE_10(DrawableIds.stripe10, ColorIds.stripe10),
    STRIPE_11(DrawableIds.stripe11, ColorIds.stripe11),
    STRIPE_12(DrawableIds.stripe12, ColorIds.stripe12),
    STRIPE_13(DrawableIds.stripe13, ColorIds.stripe13);

    private final int stripeRes;
    private final int colorRes;

    ClubLogoStripe(int stripeRes, int colorRes) {
        this.stripeRes = stripeRes;
        this.colorRes = colorRes;
    }

    /**
     * Index n gives STRIPE_n, matching the ordinal. StripeAdapter passes its row position minus
     * two, so only 0 to 13 are valid and any other value throws.
     */
    public static ClubLogoStripe fromPosition(int position) {
        switch (position) {

            case 0:
                return STRIPE_0;
            case 1:
                return STRIPE_1;
            case 2:
                return STRIPE_2;
            case 3:
                return STRIPE_3;
            case 4:
                return STRIPE_4;
            case 5:
                return STRIPE_5;
            case 6:
                return STRIPE_6;
            case 7:
                return STRIPE_7;
            case 8:
                return STRIPE_8;
            case 9:
                return STRIPE_9;
            case 10:
                return STRIPE_10;
            case 11:
                return STRIPE_11;
            case 12:
                return STRIPE_12;
            case 13:
                return STRIPE_13;

            default:
                throw new IllegalArgumentException("An unknown ClubLogoStripe position: " + position);
        }
    }

    /**
     * Drawable id loaded into the stripe list rows.
     */
    public int getStripeRes() {
        return stripeRes;
    }

    /**
     * Color resource paired with this stripe.
     */
    public int getColorRes() {
        return colorRes;
    }
}
