package app.starterpack;

import app.helpers.DeviceInfo;
import app.remoteconfig.RemoteConfigValues;

import android.content.Context;

public abstract class PromoGate {

    public static boolean shouldShowPromo(Context context) {
        if (RemoteConfigValues.isPromoPersonalEnabled() == true) {
            int install = DeviceInfo.daysSinceInstall(context);
            // True on day 0 and every interval-th day after install. An interval of 0 never
            // shows the promo.
            int interval = RemoteConfigValues.getPromoPersonalInterval();
            if (interval != 0 && install % interval == 0) {
                return true;
            }
        }
        return false;
    }
}
