/*
 * Holds the current deploy target and uses it to prefix strings and to warn when the target and
 * the app's package name disagree. target is shared static state: getPrefixedString and
 * warnIfMismatched read it, and useRelease sets it.
 */
package build;

import app.resources.ResourceIds2;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BuildInfo {

    /**
     * Starts as RELEASE, the target useRelease sets, so getPrefixedString's switch always has one.
     */
    public static DeployTarget target = DeployTarget.RELEASE;

    /**
     * Looks up both the requested string and a prefix chosen by the target. Under DEBUG, for
     * example, the result is the debug prefix followed by the string.
     */
    public static String getPrefixedString(Context context, int stringId) {

        String str = context.getString(stringId);

        String prefix;
        switch (target) {
            case DEBUG:
                prefix = context.getString(ResourceIds2.debug_prefix);
                break;
            case RELEASE:
                prefix = context.getString(ResourceIds2.release_prefix);
                break;
            case EMULATOR:
                prefix = context.getString(ResourceIds2.emulator_prefix);
                break;
            default:
                throw new IllegalArgumentException("Unknown deploy target: " + target);
        }

        return prefix + str;
    }

    public static void useRelease() {
        target = DeployTarget.RELEASE;
    }

    /**
     * Every constant passes true, so isEnabled returns true for all three.
     */
    public enum DeployTarget {

        EMULATOR(true),
        DEBUG(true),
        RELEASE(true);

        private final boolean enabled;

        DeployTarget(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static AlertDialog warnIfMismatched(AppCompatActivity activity) {
        AlertDialog dialog = null;

        // On the expected package, any non-release target triggers a warning that names the
        // target. On any other package, the release target triggers one.
        if ("com.melvetia".equals(activity.getPackageName())) {
            if (target != DeployTarget.RELEASE) {
                WarnBuildDialog.show(activity, activity.getString(ResourceIds2.warn_build_not_release, target.name()));
            }
        } else {
            if (target == DeployTarget.RELEASE) {
                WarnBuildDialog.show(activity, activity.getString(ResourceIds2.warn_release_wrong_package));
            }
        }

        return dialog;
    }
}
