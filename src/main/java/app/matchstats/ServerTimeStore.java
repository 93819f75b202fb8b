/*
 * Stores and reads the last server time fetch as a long preference under one fixed key;
 * SegmentTimeline's clock measures elapsed time from it.
 */
package app.matchstats;

import app.prefs.PrefsBase;

import android.content.Context;

public abstract class ServerTimeStore extends PrefsBase
{
    public static long getLastFetchTime(Context context) {
        return PrefsBase.getLong3(context, "LAST_SERVER_TIME_FETCH");
    }
    
    public static void setLastFetchTime(Context context, long value) {
        PrefsBase.putLong3(context, "LAST_SERVER_TIME_FETCH", value);
    }
}
