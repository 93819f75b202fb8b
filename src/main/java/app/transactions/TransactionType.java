/*
 * Pairs each kind of cash movement with the fixed integer code it is exchanged under, and turns a
 * received code back into its constant.
 */
package app.transactions;

/**
 * The kind of a cash movement; the server sends its code.
 */
public enum TransactionType {
    SoldPlayer(1),
    SoldTickets(2),
    SoldMerchandise(3),
    SoldRights(4),
    SoldSponsors(5),
    DailyLogin(6),
    TournamentBonus(7),
    Banner(8),
    Billboard(9),
    PaidBid(10),
    BidCancelled(11),
    PaidSalaries(12),
    PaidInfrastructure(13),
    TerminatedContractPlayer(14),
    TerminatedContractCoach(15),
    TerminatedContractPhysio(16);

    private final int code;

    TransactionType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * An unknown code throws.
     */
    public static TransactionType fromCode(int code) {
        // Scans the constants in order; the codes run from 1 to 16 with no gaps, so fromCode(12)
        // returns PaidSalaries while 0 or 17 reach the throw below.
        for (TransactionType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        throw new IllegalArgumentException("An unknown transaction type: " + code);
    }
}
