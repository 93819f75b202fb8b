package consent;

import consentcore.DebugChecks;
import consentcore.DeviceIds;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings for debugging consent. A {@code ConsentDebugSettings} can be passed to
 * the {@link ConsentRequestParameters.Builder#setDebugSettings(ConsentDebugSettings)}.
 */
public class ConsentDebugSettings {

    private final boolean debug;
    private final int debugGeography;

    /** Use {@link ConsentDebugSettings.Builder} to construct. */
    ConsentDebugSettings(
            boolean debug,
            Builder builder) {
        this.debug = debug;
        // Geography is copied from the builder, while the debug flag is worked out in build() and
        // passed in separately.
        this.debugGeography = builder.debugGeography;
    }

    public int getDebugGeography() {
        return debugGeography;
    }

    /** Returns {@code true} if debugging is enabled. */
    public boolean isDebug() {
        return debug;
    }

    /** Builder used to construct a {@link ConsentDebugSettings} instance. */
    public static class Builder {
        private final Context context;
        private final List testDeviceIds = new ArrayList<>();
        /**
         * Stays 0 unless setDebugGeography is called. No range check is made on the value.
         */
        private int debugGeography = 0;
        private boolean forceDebug;

        public Builder(Context context) {
            // Keeps the application context rather than the one passed in, so the builder does not
            // hold on to an activity.
            this.context = context.getApplicationContext();
        }

        public Builder addTestDeviceId(String deviceId) {
            testDeviceIds.add(deviceId);
            return this;
        }

        /** Sets the debug geography. */
        public Builder setDebugGeography(int debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        /** Returns a new {@link ConsentDebugSettings}. */
        public ConsentDebugSettings build() {
            // Debugging is on if any one of these checks passes. It is decided once here, so test
            // ids added after build() do not change an instance already built.
            boolean shouldDebug =
                    DebugChecks.isDebugEnvironment(true)
                            || testDeviceIds.contains(DeviceIds.getDeviceId(context))
                            || forceDebug;

            return new ConsentDebugSettings(shouldDebug, this);
        }
    }
}
