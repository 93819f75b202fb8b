/*
 * Maps each logo pattern choice to its drawable resource and looks patterns up by their
 * declaration position.
 */
package app.clublogo;

import app.resources.DrawableIds;

/**
 * The pattern choices of a club logo ("ic" in ClubLogo's string form), one drawable each. The
 * declaration order is the position that fromPosition and the adapters use.
 */
public enum ClubLogoPattern {

    /**
     * Inserting or reordering constants changes which pattern an existing position selects.
     */
    PATTERN_0(DrawableIds.pattern0),
    PATTERN_1(DrawableIds.pattern1),
    PATTERN_2(DrawableIds.pattern2),
    PATTERN_3(DrawableIds.pattern3),
    PATTERN_4(DrawableIds.pattern4),
    PATTERN_5(DrawableIds.pattern5),
    PATTERN_6(DrawableIds.pattern6),
    PATTERN_7(DrawableIds.pattern7),
    PATTERN_8(DrawableIds.pattern8);

    private final int patternRes;

    ClubLogoPattern(int patternRes) {
        this.patternRes = patternRes;
    }

    /**
     * Any position without a constant throws IllegalArgumentException.
     */
    public static ClubLogoPattern fromPosition(int position) {
        // The bounds check comes first so that a bad position gets a named message instead of an
        // array index error. With nine constants, the valid positions are 0 to 8.
        if (position < 0 || position >= values().length) {
            throw new IllegalArgumentException("An unknown ClubLogoPattern position: " + position);
        }
        return values()[position];
    }

    public int getPatternRes() {
        return patternRes;
    }
}
