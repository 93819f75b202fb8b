/*
 * Turns app happenings (notifications shown or opened, ad lifecycle callbacks per network,
 * purchases, server errors and deferred links) into named analytics events. Every public logger
 * ends in sendEvent, either directly with a Bundle, through logEvent with no parameters, or
 * through logEventWithParam with a single string parameter. sendEvent picks the sink from the
 * build target: release builds go to Firebase Analytics, and every other target only writes a line
 * to logcat. Purchase events also pull the stored install-referrer UTM values from
 * ReferrerTracker, and error text is compacted by formatMessage before it is attached.
 */
package app.tracking;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import app.ads2.AdNetwork;
import build.BuildInfo;

/**
 * Declared abstract and holds only static members, so callers log without creating an instance.
 */
@SuppressWarnings("unused")
public abstract class AnalyticsEvents {

    /**
     * Notification loggers come in Shown and Opened pairs for each notification kind, and each
     * passes a fixed event name with no parameters.
     */
    public static void logBuyOfferAcceptedOpened(Context context) {
        logEvent(context, "NotifBuyOfferAcceptedOpened");
    }

    public static void logBuyOfferAcceptedShown(Context context) {
        logEvent(context, "NotifBuyOfferAcceptedShown");
    }

    public static void logBuyOfferCanceledOpened(Context context) {
        logEvent(context, "NotifBuyOfferCanceledOpened");
    }

    public static void logBuyOfferCanceledShown(Context context) {
        logEvent(context, "NotifBuyOfferCanceledShown");
    }

    public static void logBuyOfferPendingOpened(Context context) {
        logEvent(context, "NotifBuyOfferPendingOpened");
    }

    public static void logBuyOfferPendingShown(Context context) {
        logEvent(context, "NotifBuyOfferPendingShown");
    }

    public static void logBuyOfferRejectedOpened(Context context) {
        logEvent(context, "NotifBuyOfferRejectedOpened");
    }

    public static void logBuyOfferRejectedShown(Context context) {
        logEvent(context, "NotifBuyOfferRejectedShown");
    }

    public static void logBuyOfferRespondedOpened(Context context) {
        logEvent(context, "NotifBuyOfferRespondedOpened");
    }

    public static void logBuyOfferRespondedShown(Context context) {
        logEvent(context, "NotifBuyOfferRespondedShown");
    }

    public static void logFriendlyAcceptedOpened(Context context) {
        logEvent(context, "NotifFriendlyAcceptedOpened");
    }

    public static void logFriendlyAcceptedShown(Context context) {
        logEvent(context, "NotifFriendlyAcceptedShown");
    }

    public static void logFriendlyCancelledOpened(Context context) {
        logEvent(context, "NotifFriendlyCancelledOpened");
    }

    public static void logFriendlyCancelledShown(Context context) {
        logEvent(context, "NotifFriendlyCancelledShown");
    }

    public static void logFriendlyReceivedOpened(Context context) {
        logEvent(context, "NotifFriendlyReceivedOpened");
    }

    public static void logFriendlyReceivedShown(Context context) {
        logEvent(context, "NotifFriendlyReceivedShown");
    }

    /**
     * Game notifications add a Scheduled event and use the NotificationGame prefix instead of
     * Notif.
     */
    public static void logGameNotificationOpened(Context context) {
        logEvent(context, "NotificationGameOpened");
    }

    public static void logGameNotificationScheduled(Context context) {
        logEvent(context, "NotificationGameScheduled");
    }

    public static void logGameNotificationShown(Context context) {
        logEvent(context, "NotificationGameShown");
    }

    public static void logTransferBiddingOpened(Context context) {
        logEvent(context, "NotifTransferBiddingOpened");
    }

    public static void logTransferBiddingShown(Context context) {
        logEvent(context, "NotifTransferBiddingShown");
    }

    public static void logTransferBoughtOpened(Context context) {
        logEvent(context, "NotifTransferBoughtOpened");
    }

    public static void logTransferBoughtShown(Context context) {
        logEvent(context, "NotifTransferBoughtShown");
    }

    public static void logTransferSoldOpened(Context context) {
        logEvent(context, "NotifTransferSoldOpened");
    }

    public static void logTransferSoldShown(Context context) {
        logEvent(context, "NotifTransferSoldShown");
    }

    /**
     * Sends PurchaseSuccess with ProductId set to all product ids of the purchase joined by
     * commas, so products a and b give "a,b". When an install referrer has been stored, only its
     * utm_source, utm_campaign, utm_content, utm_medium and utm_term values are copied under the
     * same keys. Any other referrer key is ignored.
     */
    public static void logPurchaseSuccess(Context context, Purchase purchase) {
        Bundle b = new Bundle();
        b.putString("ProductId", String.join(",", purchase.getProducts()));
        // Null when no install referrer has been saved, so the loop below is skipped and only
        // ProductId is sent.
        HashMap<String, String> params = ReferrerTracker.getUtmParams(context);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                switch (key) {
                    case "utm_source" : {
                        b.putString("utm_source", entry.getValue());
                        break;
                    }
                    case "utm_campaign" : {
                        b.putString("utm_campaign", entry.getValue());
                        break;
                    }
                    case "utm_content" : {
                        b.putString("utm_content", entry.getValue());
                        break;
                    }
                    case "utm_medium" : {
                        b.putString("utm_medium", entry.getValue());
                        break;
                    }
                    case "utm_term" : {
                        b.putString("utm_term", entry.getValue());
                        break;
                    }
                }
            }
        }
        sendEvent(context, "PurchaseSuccess", b);
    }

    /**
     * The message goes through formatMessage, so the Message parameter is never longer than 100
     * characters.
     */
    public static void logResponseError(Context context, String msg) {
        logEventWithParam(context, "ResponseError", "Message", formatMessage(msg));
    }

    /**
     * Example: "3 no fill" splits into "3", "no" and "fill" and becomes "3NoFill". One-character
     * words keep their case, so "a" stays lowercase, and runs of spaces produce empty parts that
     * add nothing. A null msg throws NullPointerException from split.
     */
    private static String formatMessage(String msg) {
        // Capitalizes each word, joins the words without spaces and caps the length at 100
        String[] parts = msg.split(" ");
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if ((part.length() > 1) && Character.isLowerCase(part.charAt(0))) {
                part = Character.toUpperCase(part.charAt(0)) + part.substring(1);
            }
            builder.append(part);
        }
        String result = builder.toString();
        // The cut is by char count, so a 130-character result keeps only its first 100 characters.
        if (result.length() > 100) {
            result = result.substring(0, 100);
        }
        return result;
    }

    /**
     * Each ad logger maps the network to a network-specific event name. A null network throws
     * NullPointerException when the switch runs.
     */
    public static void logBannerClicked(Context context, AdNetwork network) {
        switch (network) {
            case MaAd : {
                logEvent(context, "AdMaAdBannerClicked");
                break;
            }
            case Admob : {
                logEvent(context, "AdAdmobBannerClicked");
                break;
            }
        }
    }

    /**
     * Joins code and error with a space before formatting, so code 3 with "no fill" gives Message
     * "3NoFill". The event name is fixed and does not depend on any network.
     */
    public static void logBannerFailedToLoad(Context context, int code, String error) {
        String str = code + " " + error;
        logEventWithParam(context, "AdAdmobBannerFailedToLoad", "Message", formatMessage(str));
    }

    public static void logBannerImpression(Context context, AdNetwork network) {
        switch (network) {
            case MaAd : {
                logEvent(context, "AdMaAdBannerImpression");
                break;
            }
            case Admob : {
                logEvent(context, "AdAdmobBannerImpression");
                break;
            }
        }
    }

    public static void logInterstitialClicked(Context context, AdNetwork network) {
        switch (network) {
            case MaAd : {
                logEvent(context, "AdMaAdInterClicked");
                break;
            }
            case Admob : {
                logEvent(context, "AdAdmobInterClicked");
                break;
            }
        }
    }

    public static void logInterstitialDismissed(Context context, AdNetwork network) {
        switch (network) {
            case MaAd : {
                logEvent(context, "AdMaAdInterDismissed");
                break;
            }
            case Admob : {
                logEvent(context, "AdAdmobInterDismissed");
                break;
            }
        }
    }

    public static void logInterstitialFailedToLoad(Context context, int code, String error) {
        String str = code + " " + error;
        logEventWithParam(context, "AdAdmobInterFailedToLoad", "Message", formatMessage(str));
    }

    public static void logInterstitialImpression(Context context, AdNetwork network) {
        switch (network) {
            case MaAd : {
                logEvent(context, "AdMaAdInterImpression");
                break;
            }
            case Admob : {
                logEvent(context, "AdAdmobInterImpression");
                break;
            }
        }
    }

    /**
     * Admob rewarded events carry the RewardedAd infix, while MaAd ones use Rewarded only, so the
     * two networks produce differently shaped names.
     */
    public static void logRewardedClicked(Context context, AdNetwork network) {
        switch (network) {
            case MaAd : {
                logEvent(context, "AdMaAdRewardedClicked");
                break;
            }
            case Admob : {
                logEvent(context, "AdAdmobRewardedAdClicked");
                break;
            }
        }
    }

    public static void logRewardedDismissed(Context context, AdNetwork network) {
        switch (network) {
            case MaAd : {
                logEvent(context, "AdMaAdRewardedDismissed");
                break;
            }
            case Admob : {
                logEvent(context, "AdAdmobRewardedAdDismissed");
                break;
            }
        }
    }

    public static void logRewardedEarned(Context context, AdNetwork network) {
        switch (network) {
            case MaAd : {
                logEvent(context, "AdMaAdRewardedEarned");
                break;
            }
            case Admob : {
                logEvent(context, "AdAdmobRewardedAdEarned");
                break;
            }
        }
    }

    public static void logRewardedFailedToLoad(Context context, int code, String error) {
        String str = code + " " + error;
        logEventWithParam(context, "AdAdmobRewardedAdFailedToLoad", "Message", formatMessage(str));
    }

    public static void logRewardedImpression(Context context, AdNetwork network) {
        switch (network) {
            case MaAd : {
                logEvent(context, "AdMaAdRewardedImpression");
                break;
            }
            case Admob : {
                logEvent(context, "AdAdmobRewardedAdImpression");
                break;
            }
        }
    }
    /**
     * Logged without a network argument, so the event name has no network part.
     */
    public static void logRewardedAdWatch(Context context) {
        logEvent(context, "AdRewardedAdWatch");
    }

    /**
     * Rewarded-interstitial events take no network argument and always use the Admob name.
     */
    public static void logRewardedInterstitialClicked(Context context) {
        logEvent(context, "AdAdmobRewardedInterClicked");
    }

    public static void logRewardedInterstitialEarned(Context context) {
        logEvent(context, "AdAdmobRewardedInterEarned");
    }

    public static void logRewardedInterstitialFailedToLoad(Context context, int code, String error) {
        String str = code + " " + error;
        logEventWithParam(context, "AdAdmobRewardedInterFailedToLoad", "Message", formatMessage(str));
    }

    public static void logRewardedInterstitialImpression(Context context) {
        logEvent(context, "AdAdmobRewardedInterImpression");
    }

    /**
     * The link is sent as it is under StringValue. Unlike error messages, it is not compacted or
     * cut to 100 characters.
     */
    public static void logDeferredDeepLink(Context context, String link) {
        logEventWithParam(context, "DeferredDeepLink", "StringValue", link);
    }

    /**
     * Builds a Bundle with one entry. A null value is stored as null and prints as "null" in
     * non-release builds.
     */
    public static void logEventWithParam(Context context, String name, String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        sendEvent(context, name, b);
    }

    /**
     * Booleans are sent as the strings "true" or "false", not as a typed parameter.
     */
    public static void logEventWithBoolean(Context context, String name, String key, boolean value) {
        logEventWithParam(context, name, key, Boolean.toString(value));
    }

    /**
     * Passes a null bundle, which sendEvent replaces with an empty one.
     */
    public static void logEvent(Context context, String name) {
        sendEvent(context, name, null);
    }

    /**
     * Replacing a null bundle with an empty Bundle lets both branches read it without a null
     * check.
     */
    public static void sendEvent(Context context, String name, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Only the RELEASE target reaches Firebase. The instance is looked up on every event
        // instead of being kept in a field.
        if (BuildInfo.target == BuildInfo.DeployTarget.RELEASE) {
            FirebaseAnalytics.getInstance(context).logEvent(name, bundle);
        } else {
            // Debug output is the name followed by ", key=value" for each entry. For example,
            // ResponseError with Message=3NoFill logs "ResponseError, Message=3NoFill". Key order
            // follows the Bundle's key set and is not fixed.
            StringBuilder eventParams = new StringBuilder();
            for (String key : bundle.keySet()) {
                eventParams.append(", ").append(key).append("=").append(bundle.get(key));
            }
            Log.i("AnalyticsEvent", name + eventParams.toString());
        }
    }
}
