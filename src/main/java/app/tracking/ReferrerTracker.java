/*
 * Finds the campaign that led to the install, stores its raw query string in SettingsPrefs and
 * acts on two specific campaign shapes. fetchInstallReferrer first reads a Facebook or Instagram
 * install-referrer content provider on a worker thread. If that yields an accepted Facebook
 * campaign, the search ends; otherwise the main thread falls back to the Play Install Referrer
 * service. Both paths parse the referrer into a Bundle, pass it to the campaign handlers, which
 * call RequestHub, and report an InstallReferrer event. Readers such as getUtmParams, getSource
 * and getCampaign parse the stored string again on every call.
 */
package app.tracking;

import app.resources.ResourceIds2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.HashMap;

import app.network.RequestHub;
import app.prefs.SettingsPrefs;

@SuppressWarnings("unused")
public abstract class ReferrerTracker {

    /**
     * Splits an a=b&c=d string into a Bundle. A pair with no value or with more than one '=' is
     * dropped, so "utm_source=x&k=&q=a=b" keeps only utm_source. A later duplicate key overwrites
     * an earlier one, and values are not URL-decoded.
     */
    private static Bundle parseReferrerParams(String referrer) {

        String[] params = referrer.split("&");
        Bundle bundle = new Bundle();
        for (String param : params) {
            String pair[] = param.split("=");
            if (pair.length == 2) {
                bundle.putString(pair[0], pair[1]);
            }
        }
        return bundle;
    }

    public static String getCampaign(Context context) {
        HashMap<String, String> params = getUtmParams(context);
        return (params != null) ? params.get("utm_campaign") : null;
    }

    /**
     * Returns null when no referrer is stored, and an empty map if the stored string has no valid
     * key=value pair. Pairs are split by the same rules as parseReferrerParams, but the result is
     * a map.
     */
    public static HashMap<String, String> getUtmParams(Context context) {
        String referrer = SettingsPrefs.getInstallReferrer(context);
        HashMap<String, String> params = null;
        if (!TextUtils.isEmpty(referrer)) {
            params = new HashMap<>();
            String[] pairs = referrer.split("&");
            for (String pair: pairs) {
                String p[] = pair.split("=");
                if (p.length == 2) {
                    params.put(p[0], p[1]);
                }
            }
        }
        return params;
    }

    public static String getSource(Context context) {
        HashMap<String, String> params = getUtmParams(context);
        return (params != null) ? params.get("utm_source") : null;
    }

    /**
     * Accepts only campaign fb4a with a non-empty utm_content, and then passes that content to
     * RequestHub.requestLogout. The return value tells callers whether the referrer was acted on.
     */
    private static boolean handleFacebookReferrer(Bundle referrer) {
        String campaign = referrer.getString("utm_campaign");
        String content = referrer.getString("utm_content");

        boolean handled = false;
        if ("fb4a".equals(campaign) && !TextUtils.isEmpty(content)) {
            RequestHub.requestLogout(content);
            handled = true;
        }
        return handled;
    }

    /**
     * Follows the same pattern as the Facebook handler but checks for source google-ads and passes
     * utm_content to requestBackgroundSync.
     */
    private static boolean handleGoogleAdsReferrer(Bundle referrer) {
        String source = referrer.getString("utm_source");
        String content = referrer.getString("utm_content");

        boolean handled = false;
        if ("google-ads".equals(source) && !TextUtils.isEmpty(content)) {
            RequestHub.requestBackgroundSync(content);
            handled = true;
        }
        return handled;
    }

    /**
     * Both checks read the stored referrer, so they return false until a referrer has been saved.
     */
    public static boolean isFacebookCampaign(Context context) {
        return "fb4a".equals(getCampaign(context));
    }

    public static boolean isGoogleAdsSource(Context context) {
        return "google-ads".equals(getSource(context));
    }

    /**
     * The provider query runs on a new thread. Its result is posted to the main looper, and the
     * Play fallback starts its connection from there.
     */
    public static void fetchInstallReferrer(Context context) {
        new Thread(new Runnable() {
            public void run() {
                final boolean found = readProviderReferrer(context);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!found) {
                            // Fall back to the Play Store install referrer
                            requestInstallReferrer(context);
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean readProviderReferrer(Context context) {

        // The resource string is appended as the last path segment of each provider URI.
        final String referrerRequest = context.getString(ResourceIds2.facebook_app_id);
        final String authorityInstagram = "content://com.instagram.contentprovider.InstallReferrerProvider/" + referrerRequest;
        final String authorityFacebook = "content://com.facebook.katana.provider.InstallReferrerProvider/" + referrerRequest;

        Cursor cursor = null;
        boolean found = false;
        try {
            Uri providerUri = null;
            // The Facebook provider is checked first, and only one provider is queried. If neither
            // resolves, providerUri stays null and found stays false.
            if (context.getPackageManager().resolveContentProvider("com.facebook.katana.provider.InstallReferrerProvider", 0) != null) {
                providerUri = Uri.parse(authorityFacebook);
            } else if (context.getPackageManager().resolveContentProvider("com.instagram.contentprovider.InstallReferrerProvider", 0) != null) {
                providerUri = Uri.parse(authorityInstagram);
            }
            if (providerUri != null) {
                String[] projection = {"install_referrer", "is_ct", "actual_timestamp"};
                cursor = context.getContentResolver().query(providerUri, projection, null, null, null);
                // Only the first row is read. An empty or null cursor leaves found false.
                if ((cursor != null) && cursor.moveToFirst()) {
                    String referrer1 = cursor.getString(cursor.getColumnIndex("install_referrer"));
                    if (!TextUtils.isEmpty(referrer1)) {
                        Bundle referrer = parseReferrerParams(referrer1);
                        // A referrer that the Facebook handler does not accept is neither stored
                        // nor reported, which leaves the Play Store path to record one.
                        if (handleFacebookReferrer(referrer)) {
                            // Not to have a chance for GP Referrer to override
                            // what is handled already
                            found = true;
                            SettingsPrefs.setInstallReferrer(context, referrer1);
                            SettingsPrefs.setInstallTracked(context);
                            AnalyticsEvents.sendEvent(context, "InstallReferrer", referrer);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // do nothing
        } finally {
            // Closing the cursor in finally releases it even when a read throws. Any exception
            // leaves found false, which triggers the Play fallback.
            if (cursor != null) {
                cursor.close();
            }
        }
        return found;
    }

    private static void requestInstallReferrer(Context context) {

        // Called on the main thread from fetchInstallReferrer, and results arrive through the
        // listener.
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();

        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // On any non-OK code nothing is stored, but the install is still marked as tracked
                // below.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        ReferrerDetails response = referrerClient.getInstallReferrer();
                        String referrer1 = response.getInstallReferrer();
                        // The raw string is saved before parsing, so getUtmParams sees it even
                        // when no handler accepts it.
                        SettingsPrefs.setInstallReferrer(context, referrer1);

                        long referrerClickTime = response.getReferrerClickTimestampSeconds();
                        long appInstallTime = response.getInstallBeginTimestampSeconds();
                        boolean instantExperienceLaunched = response.getGooglePlayInstantParam();
                        Bundle referrer = parseReferrerParams(referrer1);
                        // Google Ads is tried first, and the Facebook handler runs only if that
                        // one declines, so at most one RequestHub call is made.
                        if (!handleGoogleAdsReferrer(referrer)) {
                            handleFacebookReferrer(referrer);
                        }
                        // Reported for every OK response, whether or not a handler acted.
                        AnalyticsEvents.sendEvent(context, "InstallReferrer", referrer);

                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                // Runs for every response code. The connection is then closed, and the client is
                // not used again after this callback.
                SettingsPrefs.setInstallTracked(context);
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }
}
