/*
 * Reads named Firebase Remote Config values as strings, ints and booleans for ad providers,
 * version checks, rating prompts, messages, on-boarding and promotions. Each getter looks the key
 * up on the shared FirebaseRemoteConfig instance at call time, so results reflect whatever values
 * are active at that moment. Nothing is cached and there is no state of its own.
 */
package app.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Only static members, so it is never instantiated.
 */
public abstract class RemoteConfigValues {

    /**
     * Returns the raw string; any splitting into providers happens in the caller.
     */
    public static String getBannerAdProviders() {
        return FirebaseRemoteConfig.getInstance().getString("ad_providers_banner");
    }

    public static String getInterstitialAdProviders() {
        return FirebaseRemoteConfig.getInstance().getString("ad_providers_interstitial");
    }

    public static String getRewardedAdProviders() {
        return FirebaseRemoteConfig.getInstance().getString("ad_providers_rewarded");
    }

    public static String getRewardedInterstitialAdProviders() {
        return FirebaseRemoteConfig.getInstance().getString("ad_providers_rewarded_interstitial");
    }

    /**
     * Remote Config stores longs; the int cast wraps values past the int range, so 3000000000
     * becomes -1294967296.
     */
    public static int getAppVersionCode() {
        return (int) FirebaseRemoteConfig.getInstance().getLong("app_version_code");
    }

    /**
     * Compared against the app's own version code by callers; it is read separately from the value
     * above.
     */
    public static int getMinAppVersionCode() {
        return (int) FirebaseRemoteConfig.getInstance().getLong("app_version_code_min");
    }

    public static String getAppVersionName() {
        return FirebaseRemoteConfig.getInstance().getString("app_version_name");
    }

    public static int getDoYouLikeInterval() {
        return (int) FirebaseRemoteConfig.getInstance().getLong("do_you_like_interval");
    }

    public static int getDoYouLikeMinDays() {
        return (int) FirebaseRemoteConfig.getInstance().getLong("do_you_like_min_days");
    }

    public static int getMessageId() {
        return (int) FirebaseRemoteConfig.getInstance().getLong("message_id");
    }

    public static String getOnBoardingFlow() {
        return FirebaseRemoteConfig.getInstance().getString("on_boarding_flow");
    }

    public static int getPromoPersonalInterval() {
        return (int) FirebaseRemoteConfig.getInstance().getLong("promo_personal_interval");
    }

    public static int getPromoStarterDaysDuration() {
        return (int) FirebaseRemoteConfig.getInstance().getLong("promo_starter_days_duration");
    }

    public static int getPromoStarterDaysSinceRegisterMax() {
        return (int) FirebaseRemoteConfig.getInstance().getLong("promo_starter_days_since_register_max");
    }

    public static int getPromoStarterDaysSinceRegisterMin() {
        return (int) FirebaseRemoteConfig.getInstance().getLong("promo_starter_days_since_register_min");
    }

    public static String getPromoStarterDesign() {
        return FirebaseRemoteConfig.getInstance().getString("promo_starter_design");
    }

    public static int getPromoStarterMinCoins() {
        return (int) FirebaseRemoteConfig.getInstance().getLong("promo_starter_min_coins");
    }

    public static boolean isDuplicateDeviceDetectionEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean("duplicate_device_detection_enabled");
    }

    public static boolean isMaAdIgnoreConsent() {
        return FirebaseRemoteConfig.getInstance().getBoolean("ma_ad_ignore_consent");
    }

    public static boolean isPromoPersonalEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean("promo_personal_enabled");
    }

    public static boolean isPromoStarterEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean("promo_starter_enabled");
    }

    public static boolean isPromoStarterOnBoardingEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean("promo_starter_on_boarding_enabled");
    }

}
