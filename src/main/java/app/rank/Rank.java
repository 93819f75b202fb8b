/*
 * Four constants with fixed levels; Order lists them by ascending level, M, L, H, Q for 0 to 3.
 */
package app.rank;

public enum Rank {
    L(1),
    M(0),
    Q(3),
    H(2);

    private static final Rank Order[] = new Rank[] { M, L, H, Q };
    private final int level;

    Rank(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
