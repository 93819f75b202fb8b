package app.model;

/**
 * A footballer's coarse position, sent by the server as the constant's name. getMask is the union
 * of the pitch slots (Position) the position covers.
 */
public enum Position2 {
    GK(Position.GK),
    DL(Position.DBL, Position.DL),
    DC(Position.DBCL, Position.DBCC, Position.DBCR, Position.DCL, Position.DCC, Position.DCR),
    DR(Position.DBR, Position.DR),
    DM(Position.DML, Position.DMCL, Position.DMCC, Position.DMCR, Position.DMR),
    ML(Position.ML),
    MC(Position.MCL, Position.MCC, Position.MCR),
    MR(Position.MR),
    AML(Position.AML),
    AMC(Position.AMCL, Position.AMCC, Position.AMCR),
    AMR(Position.AMR),
    ST(Position.STL, Position.STCL, Position.STCC, Position.STCR, Position.STR,
            Position.STFL, Position.STFCL, Position.STFCC, Position.STFCR, Position.STFR);

    private final long mask;

    Position2(Position... slots) {
        long m = 0L;
        for (Position slot : slots) {
            m |= slot.getMask();
        }
        this.mask = m;
    }

    public long getMask() {
        return mask;
    }
}
