/*
 * Keeps per-network ad click and impression records in preferences, under four keys built from the
 * network's enum name: a running total and a recent-timestamp list, for clicks and for impressions
 * alike. Recording either event bumps its total and appends a timestamp to its list. Recording an
 * impression also trims the click list, keeping only clicks that DateUtils.millisBetween places
 * after the oldest stored impression, so getRecentCtr compares lists covering about the same
 * window.
 */
package app.ads;

import android.content.Context;

import app.helpers.DateUtils;
import app.prefs.PrefsBase;
import app.ads2.AdNetwork;

public abstract class AdImpressionStore extends PrefsBase {

	private static String impressionKey(AdNetwork network) {
		return "IMPRESSION_TIMES_RECENT_" + network.name();
	}

	private static String clickTotalKey(AdNetwork network) {
		return "CLICK_COUNT_TOTAL_" + network.name();
	}

	private static String clicksKey(AdNetwork network) {
		return "CLICKS_RECENT_" + network.name();
	}

	private static String impressionTotalKey(AdNetwork network) {
		return "IMPRESSIONS_COUNT_TOTAL_" + network.name();
	}

	public static void recordClick(Context context, AdNetwork network) {
		incrementInt(context, clickTotalKey(network));
		appendTimestamp(context, clicksKey(network));
	}

	public static void recordImpression(Context context, AdNetwork network) {
		incrementInt(context, impressionTotalKey(network));
		appendTimestamp(context, impressionKey(network));
		pruneRecent(context, network);
	}

	// Appends the current time to a comma-separated list, dropping the oldest entry once 100 are stored
	private static void appendTimestamp(Context context, String key) {
		// Each entry ends in a comma, so the comma count equals the entry count and the first
		// comma ends the oldest entry; at 100 entries the oldest is cut, leaving 100 after the
		// append.
		String prevValue = getString2(context, key, "");
		if (prevValue.length() > 0) {
			int commaCount = 0;
			int start = -1;
			for (int i = 0; i < prevValue.length(); i++) {
				if (prevValue.charAt(i) == ',') {
					commaCount++;
					if (start == -1) {
						start = i;
					}
				}
			}
			if (commaCount >= 100) {
				prevValue = prevValue.substring(start + 1);
			}
		}
		putString3(context, key, prevValue + DateUtils.currentDateTime() + ",");
	}

	private static void pruneRecent(Context context, AdNetwork network) {
		String impressions = getString2(context, impressionKey(network), "");
		String clicks = getString2(context, clicksKey(network), "");
		// The first entry is the oldest stored impression; i > 0 fails on an empty list, and the
		// clicks are then left alone.
		int i = impressions.indexOf(',');
		if (i > 0) {
			String then = impressions.substring(0, i);
			String[] clickTimes = clicks.split(",");
			StringBuilder sb = new StringBuilder();
			for (String c : clickTimes) {
				if (c.length() > 0) {
					long diff = DateUtils.millisBetween(c, then);
					if (diff > 0) {
						sb.append(c).append(',');
					}
				}
			}
			// Written even when no click survives, which empties the list and makes getRecentCtr
			// return 0.
			putString3(context, clicksKey(network), sb.toString());
		}
	}

	public static float getRecentCtr(Context context, AdNetwork network) {
		String impressions = getString2(context, impressionKey(network), "");
		String clicks = getString2(context, clicksKey(network), "");
		// Commas count entries because each entry ends with one: 3 clicks against 60 impressions
		// gives 0.05, and an empty list on either side gives 0.
		if (impressions.length() > 0 && clicks.length() > 0) {
			int impressionCount = 0;
			int clickCount = 0;
			for (int i = 0; i < impressions.length(); i++) {
				int c = impressions.charAt(i);
				if (c == ',') {
					impressionCount++;
				}
			}
			if (impressionCount > 0) {
				for (int i = 0; i < clicks.length(); i++) {
					int c = clicks.charAt(i);
					if (c == ',') {
						clickCount++;
					}
				}
				return clickCount / ((float) impressionCount);
			}
		}
		return 0f;
	}

}
