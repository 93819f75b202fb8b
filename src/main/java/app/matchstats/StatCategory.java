/*
 * Lists the statistic rows tracked for a match, each tied to a resource id from ResourceIds2.
 * SegmentTimeline uses the ordinals as row indexes of its two-column stat arrays, and fromIndex
 * maps a number back to a constant.
 */
package app.matchstats;

import app.resources.ResourceIds2;

/**
 * The declaration order sets the ordinals, so reordering constants moves every stat to another row
 * of the stored snapshots and changes what fromIndex returns.
 */
public enum StatCategory {
    /** 0 */
    Possession(ResourceIds2.possession),
    /** 1 */
    Shots(ResourceIds2.shots),
    /** 2 */
    Passes(ResourceIds2.passes),
    /** 3 */
    Interceptions(ResourceIds2.interceptions),
    /** 4 */
    Dribbles(ResourceIds2.dribbles),
    /** 5 */
    Tackles(ResourceIds2.tackles),
    /** 6 */
    Corners(ResourceIds2.corners),
    /** 7 */
    Fouls(ResourceIds2.fouls),
    /** 8 */
    Goal(ResourceIds2.goal),
    ;
    
    /**
     * Resource id.
     */
    private int value;

    private StatCategory(int value) {
        this.value = value;
    }
    
    /**
     * Gets instance of StatCategory by index.
     * @param index The index.
     * @return The selected StatCategory item.
     */
    public static StatCategory fromIndex(int index) {
        // The cases mirror declaration order, so fromIndex(i) equals values()[i] for 0 to 8, and
        // any other number, negative ones included, throws IllegalArgumentException.
        switch (index) {
            case 0:
                {
                    return StatCategory.Possession;
                }
            case 1:
                {
                    return StatCategory.Shots;
                }
            case 2:
                {
                    return StatCategory.Passes;
                }
            case 3:
                {
                    return StatCategory.Interceptions;
                }
            case 4:
                {
                    return StatCategory.Dribbles;
                }
            case 5:
                {
                    return StatCategory.Tackles;
                }
            case 6:
                {
                    return StatCategory.Corners;
                }
            case 7:
                {
                    return StatCategory.Fouls;
                }
            case 8:
                {
                    return StatCategory.Goal;
                }
            default:
                {
                    throw new IllegalArgumentException("An unknown position: " + index);
                }
        }
    }
    
    /**
     * Gets resource id.
     * @return The id.
     */
    public int getValue() {
        return this.value;
    }
}
