/*
 * Processes a deferred deep link stored under the "deeplink" key of a private SharedPreferences
 * file. register handles any link already saved, then installs a listener that handles it again
 * whenever that key is written; unregister removes the listener. Each handled link is logged to
 * analytics and sent to RequestHub only while a persisted flag is unset. Its last path segment is
 * then split into a campaign country and city, which are saved to settings.
 */
package app.deeplink;

import app.tracking.AnalyticsEvents;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import app.prefs.SettingsPrefs;
import app.network.RequestHub;

public abstract class DeepLinkHandler {
	/**
	 * Static so that unregister can reach the preferences and listener saved by the most recent
	 * register call.
	 */
	private static SharedPreferences prefs;
	private static SharedPreferences.OnSharedPreferenceChangeListener listener;

	private static void handleDeepLink(final Context context, final Uri deepLink) {
		String lastPathSegment = deepLink.getLastPathSegment();

		// The flag is set right after the request, so later links, including ones from the change
		// listener, are logged to analytics but not sent again.
		if (!SettingsPrefs.getDeferredDeepLinkLogged(context)) {
			RequestHub.requestDeepLink(deepLink.toString());
			SettingsPrefs.setDeferredDeepLinkLogged(context, true);
		}

		AnalyticsEvents.logDeferredDeepLink(context, lastPathSegment);

		// Parse out country and city from the last path segment.
		if (!TextUtils.isEmpty(lastPathSegment)) {
			String[] campaignParts;
			lastPathSegment = lastPathSegment.replace(".", " ");

			if (lastPathSegment.contains("_")) {
				campaignParts = lastPathSegment.split("_");
			} else {
				campaignParts = lastPathSegment.split("\\-");
			}

			// Any other part count leaves the saved campaign values unchanged: "abc" gives 1 part
			// and "a_b_c" gives 3, and "a_" also gives 1 because split drops trailing empty
			// strings.
			if (campaignParts.length == 2) {
				final String country = campaignParts[0];
				final String city = campaignParts[1];
				SettingsPrefs.setCampaignCountry(context, country);
				SettingsPrefs.setCampaignCity(context, city);
			}
		}
	}

	public static void register(final Activity activity) {
		prefs = activity.getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE);
		final String deepLinkUri = prefs.getString("deeplink", null);

		if (!TextUtils.isEmpty(deepLinkUri)) {
			Uri deepLink;
			deepLink = Uri.parse(deepLinkUri);
			handleDeepLink(activity, deepLink);
		}
		listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			@Override
			public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
				if ("deeplink".equals(key)) {
					final double clickTimestamp = Double.longBitsToDouble(sharedPreferences.getLong("timestamp", 0));
					final String deepLinkUri = sharedPreferences.getString(key, null);
					final Uri deepLink = Uri.parse(deepLinkUri);
					handleDeepLink(activity, deepLink);
				}
			}
		};
		prefs.registerOnSharedPreferenceChangeListener(listener);
	}

	public static void unregister() {
		// The null check lets unregister run before any register call, or more than once.
		if (listener != null) {
			prefs.unregisterOnSharedPreferenceChangeListener(listener);
		}
		listener = null;
	}
}
