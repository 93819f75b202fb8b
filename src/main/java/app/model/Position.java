/*
 * Lists pitch positions, each with a distinct bit index and pitch coordinates. x runs across from
 * 0.5 to 3.5, with 2.0 in the middle, and y runs from the goalkeeper at 0 up to the goal at 6. The
 * constructor turns the index into a single-bit long, so masks of different positions can be OR-ed
 * into one value, and getBackgroundRes picks a badge drawable from y.
 */
package app.model;

import app.resources.DrawableIds;

public enum Position {
    NONE(-1, 0.0F, 0.0F),
    OUT(62,  0.0F, 0.0F),
    CORNER(61, 0.0F, 0.0F),
    LEFT_CORNER(60, 0.0F, 0.0F),
    RIGHT_CORNER(59, 0.0F, 0.0F),
    LEFT_TOUCH(58, 0.0F, 0.0F),
    RIGHT_TOUCH(57, 0.0F, 0.0F),
    GK(0, 2.0F, 0.0F),
    DBL(33, 0.5F, 0.5F),
    DBCL(34, 1.5F, 0.5F),
    DBCC(1, 2.0F, 0.5F),
    DBCR(35, 2.5F, 0.5F),
    DBR(36, 3.5F, 0.5F),
    DL(2, 0.5F, 1.0F),
    DCL(3, 1.5F, 1.0F),
    DCC(4, 2.0F, 1.0F),
    DCR(5, 2.5F, 1.0F),
    DR(6, 3.5F, 1.0F),
    DML(7, 0.5F, 2.0F),
    DMCL(8, 1.5F, 2.0F),
    DMCC(9, 2.0F, 2.0F),
    DMCR(10, 2.5F, 2.0F),
    DMR(11, 3.5F, 2.0F),
    ML(12, 0.5F, 3.0F),
    MCL(13, 1.5F, 3.0F),
    MCC(14, 2.0F, 3.0F),
    MCR(15, 2.5F, 3.0F),
    MR(16, 3.5F, 3.0F),
    AML(17, 0.5F, 4.0F),
    AMCL(18, 1.5F, 4.0F),
    AMCC(19, 2.0F, 4.0F),
    AMCR(20, 2.5F, 4.0F),
    AMR(21, 3.5F, 4.0F),
    STL(22, 0.5F, 5.0F),
    STCL(23, 1.5F, 5.0F),
    STCC(24, 2.0F, 5.0F),
    STCR(25, 2.5F, 5.0F),
    STR(26, 3.5F, 5.0F),
    STFL(27, 0.5F, 5.5F),
    STFCL(28, 1.5F, 5.5F),
    STFCC(29, 2.0F, 5.5F),
    STFCR(30, 2.5F, 5.5F),
    STFR(31, 3.5F, 5.5F),
    GOAL(32, 2.0F, 6.0F);

    private final long mask;
    private final float x;
    private final float y;

    /**
     * A negative index, which only NONE has, gives an empty mask. An index must stay within 0 to
     * 63 because a long shift uses only the low six bits; for example, DCC at 4 gives mask 16.
     */
    private Position(int pos, float x, float y) {
        if (pos >= 0) {
            this.mask = 1L << pos;
        } else {
            this.mask = 0L;
        }

        this.x = x;
        this.y = y;
    }

    public long getMask() {
        return this.mask;
    }

    /**
     * The badge colour of the position's line: goalkeeper, defence (y up to 1), midfield (y 2 to 4)
     * or attack.
     */
    public int getBackgroundRes() {
        // OUT, the corners and the touchlines sit at y 0, so they get the defender badge; GOAL at
        // y 6 gets the forward badge, and y 1.0 itself counts as defence.
        if (this == GK) {
            return DrawableIds.bg_position_goalkeeper;
        } else if (y <= 1.0F) {
            return DrawableIds.bg_position_defender;
        } else if (y <= 4.0F) {
            return DrawableIds.bg_position_midfielder;
        }
        return DrawableIds.bg_position_forward;
    }
}
