/*
 * Wraps a match stats matrix so it can be serialized and stored.
 */
package app.matchstats;

import java.io.Serializable;

public class StatsHolder implements Serializable {
    public int[][] stats;

    public StatsHolder(int[][] stats) {
        this.stats = stats;
    }
}
