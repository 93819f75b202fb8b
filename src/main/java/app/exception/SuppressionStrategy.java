/*
 * Attaches one exception to another as suppressed, using Throwable.addSuppressed when the SDK
 * level allows it and the PlatformSupport fallback otherwise. The level is read once by reflection
 * when the nested holder class first loads, then reused for every later call.
 */
package app.exception;

import app.platform.PlatformSupport;

public class SuppressionStrategy extends PlatformSupport {
    // Reads Build.VERSION.SDK_INT reflectively; null when unavailable.
    private static final class BuildVersion {
        public static final BuildVersion INSTANCE = new BuildVersion();
        public static final Integer sdkInt;

        static {
            Integer version = null;
            try {
                Class cls = Class.forName("android.os.Build$VERSION");
                Object value = cls.getField("SDK_INT").get(null);
                version = (value instanceof Integer) ? (Integer) value : null;
            } catch (Throwable ignored) {
            }

            // Zero or negative readings are treated the same as a missing field.
            sdkInt = (version != null && version.intValue() > 0) ? version : null;
        }
    }

    // An unknown SDK version counts as new enough.
    private final boolean isSdkAtLeast(int version) {
        Integer num = BuildVersion.sdkInt;
        return num == null || num.intValue() >= version;
    }

    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        // Throwable.addSuppressed exists from API level 19, so older devices go through the
        // superclass.
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }
}
