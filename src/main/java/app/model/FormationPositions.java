/*
 * Holds a fixed list of 27 formation positions: GK first, then groups of six, five, five, five and
 * five.
 */
package app.model;

public abstract class FormationPositions {
    /**
     * Public, static and mutable: an element written by any caller changes what every user of the
     * array sees.
     */
    public static final Position[] positions = new Position[] {
            Position.GK,

            Position.DBCC, Position.DL, Position.DCL, Position.DCC, Position.DCR, Position.DR,

            Position.DML, Position.DMCL, Position.DMCC, Position.DMCR, Position.DMR,

            Position.ML, Position.MCL, Position.MCC, Position.MCR, Position.MR,

            Position.AML, Position.AMCL, Position.AMCC, Position.AMCR, Position.AMR,

            Position.STL, Position.STCL, Position.STCC, Position.STCR, Position.STR
    };
}
