/*
 * The two ways a friendly can be arranged, with fromCode turning a parcel's ordinal back into a
 * constant.
 */
package friendly.offer;

/**
 * How a friendly is arranged: one game, or two with the clubs visiting each other. The server uses
 * the constant's name, a parcel its ordinal.
 */
public enum ArrangeType {
    SingleGame,
    ExchangedVisits;

    /**
     * code is the ordinal that FriendlyOffer writes to a parcel.
     */
    public static ArrangeType fromCode(int code) {
        // Codes follow the declaration order (SingleGame 0, ExchangedVisits 1); any other code
        // throws ArrayIndexOutOfBoundsException.
        return values()[code];
    }
}
