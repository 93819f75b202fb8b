/*
 * Decides when the starter-pack promo applies and how long it lasts. There are two windows: an
 * onboarding window covering the first day after install, and a timed window that
 * shouldShowAutomatically opens once by storing an activation timestamp in SettingsPrefs. The
 * timed window counts only while billing is ready, no starter pack has been bought and the
 * configured number of days has not passed since activation. getTimeRemainingMillis drives both
 * eligibility and the dialog's countdown, and it prefers the onboarding window whenever that
 * applies.
 */
package app.starterpack;

import app.helpers.DateUtils;
import app.helpers.DeviceInfo;
import app.network.DataCache;
import app.prefs.SettingsPrefs;
import app.remoteconfig.RemoteConfigValues;

import billing.BillingManager;
import billing.ShopProduct;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import java.util.Iterator;
import java.util.List;

public abstract class StarterPackPromo {

    /**
     * Trigger promo
     * @param context target
     * @return true to trigger
     */
    public static boolean shouldShowAutomatically(Context context) {
        // Returns true at most once per stored activation, because writing the timestamp makes
        // hasPromoStarterPackTimeActivated true, and every later call then fails at that check.
        if (DataCache.user != null) {
            if (RemoteConfigValues.isPromoStarterEnabled() == true) {
                if (SettingsPrefs.hasPromoStarterPackTimeActivated(context) == false)    {
                    BillingManager billingManager = BillingManager.getInstance();
                    if (billingManager.isReady() == true) {
                        if (hasStarterPackPurchase() == false) {
                            // The user's registerDate is kept in Campaign's url field (ResponseParser.parseUserObject).
                            String todayDate = DateUtils.currentUtcDateTime();
                            int diffDays = DateUtils.daysBetween(todayDate, DataCache.user.getUrl());
                            int minDays = RemoteConfigValues.getPromoStarterDaysSinceRegisterMin();
                            int maxDays = RemoteConfigValues.getPromoStarterDaysSinceRegisterMax();
                            // Both bounds are inclusive, e.g. with min 3 and max 7 a difference of
                            // 3 through 7 days qualifies.
                            if ((diffDays >= minDays) &&
                                (diffDays <= maxDays))    {
                                SettingsPrefs.setPromoStarterPackTimeActivated(context, System.currentTimeMillis());
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Repeat in ms
     * @param context
     * @return timeout
     */
    public static long getRepeatIntervalMillis(Context context) {
        final long millisOneDay = (long)86400000;
        // The onboarding window is checked first, so it wins when both windows hold, giving one
        // day; the timed window gives the configured days times one day, and neither gives 0.
        if (isPromoClaimed(context) == true) {
            return millisOneDay;
        }
        else if (isPromoPurchasedWindow(context) == true) {
            return millisOneDay * RemoteConfigValues.getPromoStarterDaysDuration();
        }
        return (long)0;
    }

    /**
     * Get remaining valid time
     * @param context
     * @return timeout
     */
    public static long getTimeRemainingMillis(Context context) {
        final long millisOneDay = (long)86400000;
        if (isPromoClaimed(context) == true) {
            // Counts down from install, e.g. installed 20 hours ago leaves 4 hours; it is positive
            // only while isPromoClaimed holds.
            return millisOneDay - DeviceInfo.millisSinceInstall(context);
        }
        long timeStartMillis = SettingsPrefs.getPromoStarterPackTimeActivated(context);
        // The cast to long comes before the multiplication, since an int product would overflow
        // from 25 days (25 × 86400000 exceeds the int range).
        long timeStopMillis = timeStartMillis + ((long)RemoteConfigValues.getPromoStarterDaysDuration() * millisOneDay);
        return timeStopMillis - System.currentTimeMillis();
    }

    /**
     * Is promo enabled
     * @param context target
     * @return true to start
     */
    public static boolean isPromoActive(Context context) {
        return (StarterPackPromo.isPromoClaimed(context) || isPromoPurchasedWindow(context));
    }

    /**
     * Is promo enabled
     * @param context target
     * @return true to start
     */
    public static boolean isPromoPurchasedWindow(Context context) {
        if (RemoteConfigValues.isPromoStarterEnabled() == true) {
            if (SettingsPrefs.hasPromoStarterPackTimeActivated(context) == true)    {
                BillingManager billingManager = BillingManager.getInstance();
                if (billingManager.isReady() == true) {
                    if (StarterPackPromo.hasStarterPackPurchase() == false) {
                        // getTimeRemainingMillis uses the install-based onboarding time when that
                        // window applies, so within the first day this check follows install age
                        // rather than activation time.
                        if (StarterPackPromo.getTimeRemainingMillis(context) > 0) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Onboarding promo within the first day after install
     * @param context target
     * @return check
     */
    public static boolean isPromoClaimed(Context context)
    {
        if (RemoteConfigValues.isPromoStarterOnBoardingEnabled() == true)
        {
            final long millisOneDay = (long)86400000;
            long installDuration = DeviceInfo.millisSinceInstall(context);
            // Check if installed less than a day ago
            if (installDuration < millisOneDay) {
                return true;
            }
        }
        return false;
    }

    /**
     * Users purchase history
     * @return check
     */
    private static boolean hasStarterPackPurchase() {
        // True as soon as any product id in any purchase matches one of the three starter-pack
        // ids; a null purchase list counts as no purchase.
        List<Purchase> purchases = BillingManager.getInstance().getPurchases();
        if (purchases != null) {
            Iterator<Purchase> iterator = purchases.iterator();
            while (iterator.hasNext()) {
                List<String> products = iterator.next().getProducts();
                Iterator<String> productIterator = products.iterator();
                while (productIterator.hasNext()) {
                    String productId = productIterator.next();
                    if (ShopProduct.StarterPack_1Eur_Coins200k.getProductId().equals(productId) ||
                        ShopProduct.StarterPack_2Eur_Coins500k.getProductId().equals(productId) ||
                        ShopProduct.StarterPack_5Eur_Coins1_2m.getProductId().equals(productId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
