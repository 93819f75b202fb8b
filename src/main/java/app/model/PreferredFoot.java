/*
 * Maps the server's numeric foot code to a constant and back.
 */
package app.model;

/**
 * The foot a footballer prefers; the server sends its code.
 */
public enum PreferredFoot {
    Left(0),
    Right(1),
    Both(2);

    private final int code;

    PreferredFoot(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * An unknown code throws.
     */
    public static PreferredFoot fromCode(int code) {
        // A linear scan over the three constants accepts only codes 0, 1 and 2, so fromCode(3)
        // throws IllegalArgumentException.
        for (PreferredFoot foot : values()) {
            if (foot.code == code) {
                return foot;
            }
        }
        throw new IllegalArgumentException("An unknown preferred foot: " + code);
    }
}
