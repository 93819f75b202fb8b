package app.component;

import app.runtime.BuildConfig;

public abstract class SafeVersion {
    /**
     * Returns null when BuildConfig cannot be loaded, so callers must handle null.
     */
    public static String getVersionName() {
        try {
            return BuildConfig.CURRENT.toString();
        } catch (NoClassDefFoundError ignore) {
            // The class may be missing at run time.
            return null;
        }
    }
}
