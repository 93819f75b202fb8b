/*
 * Exposes PendingIntent's immutable flag as a constant assigned in a static initializer.
 */
package binder;

import android.app.PendingIntent;

public abstract class PendingIntentFlags {

    public static final int FLAG_IMMUTABLE;

    static {
        FLAG_IMMUTABLE = PendingIntent.FLAG_IMMUTABLE;
    }
}
