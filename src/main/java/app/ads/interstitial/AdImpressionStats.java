/*
 * Keeps per-ad-unit impression and click history in preferences and ranks ad units by it. Each
 * unit key has two lifetime counters and two comma-terminated timestamp lists capped at 100
 * entries, and every key seen at an impression is added to a shared category list.
 * recordImpression appends an impression and then prunes the click list against the oldest stored
 * impression, while recordClick only appends. getCategories turns the lists into a ranking by
 * clicks per impression, caches it in a static array and adds "any" as the last entry.
 */
package app.ads.interstitial;

import app.helpers.DateUtils;
import app.prefs.PrefsBase;

import android.content.Context;

import java.util.ArrayList;

public abstract class AdImpressionStats extends PrefsBase {
    /**
     * Built on the first getCategories call; nothing in this class resets it, so impressions
     * recorded later do not change the order returned in the same process.
     */
    private static String[] categoryCache;

    private static String impressionTimesKey(String key) {
        return "MA_AD_IMPRESSION_TIMES_RECENT_" + key;
    }

    public static String[] getCategories(Context context) {
        if (categoryCache == null) {
            // The stored list ends with a comma and split drops the trailing empty piece, so
            // "a,b," gives two keys; an empty list gives one empty key, ranked like any other.
            String[] keys = getString2(context, "MA_AD_CATEGORIES", "")
                    .split(",");
            ArrayList sorted = new ArrayList();

            for (String key : keys) {
                float score = getCategoryScore(context, key);
                // Insertion sort by descending score: the position moves past every entry whose
                // score is equal or higher, so ties keep list order. Scores a=0.5, b=0.2, c=0.5
                // give a, c, b.
                int position = 0;

                for (int i = 0; (i < sorted.size())
                        && (!(score > (Float) ((Object[]) sorted.get(i))[1])); i++) {
                    position++;
                }

                sorted.add(position, new Object[]{key, score});
            }

            categoryCache = new String[sorted.size() + 1];

            String category;
            for (int i = 0; i < sorted.size(); i++) {
                category = (String) ((Object[]) sorted.get(i))[0];
                categoryCache[i] = category;
            }

            categoryCache[categoryCache.length - 1] = "any";
        }

        return categoryCache;
    }

    /**
     * Each entry ends with a comma, so comma counts are entry counts and the score is clicks per
     * impression: four stored impressions and one stored click give 0.25. An empty impression or
     * click list gives 0.
     */
    private static float getCategoryScore(Context context, String key) {
        String impressions = getString2(context, impressionTimesKey(key), "");
        String clicks = getString2(context, clicksKey(key), "");
        if ((impressions.length() > 0) && (clicks.length() > 0)) {
            int commas = 0;

            for (int i = 0; i < impressions.length(); i++) {
                if (impressions.charAt(i) == ',') {
                    commas++;
                }
            }

            if (commas > 0) {
                int clickCommas = 0;

                for (int i = 0; i < clicks.length(); i++) {
                    if (clicks.charAt(i) == ',') {
                        clickCommas++;
                    }
                }

                return (float) clickCommas / (float) commas;
            }
        }

        return 0.0F;
    }

    private static void addCategory(Context context, String key) {
        String stored = getString2(context, "MA_AD_CATEGORIES", "");
        String[] categories = stored.split(",");
        String[] allCommas = categories;
        int total = categories.length;

        for (int j = 0; j < total; j++) {
            // Whole split entries are compared, so an existing "abc" does not block adding "ab".
            String cat = allCommas[j];
            if (key.equals(cat)) {
                return;
            }
        }

        stored = stored + key + ",";
        putString3(context, "MA_AD_CATEGORIES", stored);
    }

    public static void recordClick(Context context, String key) {
        incrementInt(context, clickCountKey(key));
        appendTimestamp(context, clicksKey(key));
    }

    public static void recordImpression(Context context, String key) {
        incrementInt(context, impressionCountKey(key));
        addCategory(context, key);
        // The impression is appended before trimming so the cutoff in trimClicks already reflects
        // the 100-entry cap.
        appendTimestamp(context, impressionTimesKey(key));
        trimClicks(context, key);
    }

    // Appends the current time, dropping the oldest entry once 100 are stored.
    private static void appendTimestamp(Context context, String key) {
        String clicks = getString2(context, key, "");
        if (clicks.length() > 0) {
            int totalCommas = 0;
            int firstCommaIndex = -1;

            for (int i = 0; i < clicks.length(); i++) {
                if (clicks.charAt(i) == ',') {
                    totalCommas++;
                    if (firstCommaIndex == -1) {
                        firstCommaIndex = i;
                    }
                }
            }

            // At 100 entries the first one, up to and including its comma, is cut before the new
            // time is added, so the list never grows past 100.
            if (totalCommas >= 100) {
                clicks = clicks.substring(firstCommaIndex + 1);
            }
        }

        clicks = clicks + DateUtils.currentDateTime() + ",";
        putString3(context, key, clicks);
    }

    // Keeps only the clicks made after the oldest stored impression.
    private static void trimClicks(Context context, String key) {
        String impressions = getString2(context, impressionTimesKey(key), "");
        String clicks = getString2(context, clicksKey(key), "");
        int commaIndex = impressions.indexOf(',');
        // Needs a non-empty first impression entry, otherwise the clicks are left untouched. The
        // list is rewritten even when every click is filtered out, leaving it empty.
        if (commaIndex > 0) {
            String firstImp = impressions.substring(0, commaIndex);
            String[] timestamps = clicks.split(",");
            StringBuilder sb = new StringBuilder();
            String[] adTotalCommas = timestamps;
            int fidx = timestamps.length;

            for (int f = 0; f < fidx; f++) {
                String ts = adTotalCommas[f];
                if ((ts.length() > 0) && (DateUtils.millisBetween(ts, firstImp) > 0L)) {
                    sb.append(ts);
                    sb.append(',');
                }
            }

            putString3(context, clicksKey(key), sb.toString());
        }
    }

    private static String clicksKey(String key) {
        return "MA_AD_CLICKS_RECENT_" + key;
    }

    /**
     * Together with the two list keys, each unit key owns four stored values; this class only ever
     * increments the two counters.
     */
    private static String clickCountKey(String key) {
        return "MA_AD_CLICK_COUNT_TOTAL_" + key;
    }

    private static String impressionCountKey(String key) {
        return "MA_AD_IMPRESSIONS_COUNT_TOTAL_" + key;
    }
}
