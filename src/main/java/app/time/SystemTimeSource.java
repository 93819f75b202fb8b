/*
 * Supplies TimeSource readings from Android system clocks: the elapsed reading starts from
 * SystemClock.elapsedRealtime, and the wall-clock reading from System.currentTimeMillis.
 */
package app.time;

import P6.g_2;

import android.os.SystemClock;

public final class SystemTimeSource implements TimeSource {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        /**
         * The argument is ignored; this only forwards to the private constructor.
         */
        public Companion(g_2 defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    @Override
    public long getElapsedMicros() {
        return Y6.c_2.p(SystemClock.elapsedRealtime(), Y6.d_2.MILLISECONDS);
    }

    @Override
    public long getWallClockMicros() {
        // Milliseconds times 1000; for example, 1,700 ms gives 1,700,000.
        return System.currentTimeMillis() * 1000L;
    }
}
