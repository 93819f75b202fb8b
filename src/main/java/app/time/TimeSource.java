/*
 * Declares two long time readings, one elapsed and one wall-clock.
 */
package app.time;

public interface TimeSource {
    long getElapsedMicros();

    long getWallClockMicros();
}
