/*
 * Wraps the app's default SharedPreferences in static typed getters and setters that the
 * preference classes extend. Each read fetches the preferences through getPreferences. Each write
 * opens a fresh editor for a single key and either applies it asynchronously or, when wait is
 * true, commits it synchronously. The shorter forms fix the default (false, -1 or null) or the
 * wait flag (false). Integer lists are kept as a comma-terminated string.
 */
package app.prefs;

import androidx.preference.PreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

public abstract class PrefsBase {

  protected static boolean getBoolean3(Context context, String key) {
    return getBoolean2(context, key, false);
  }
  protected static boolean getBoolean2(Context context, String key, boolean defValue) {
    return getPreferences(context).getBoolean(key, defValue);
  }
  protected static SharedPreferences.Editor edit2(Context context) {
    return getPreferences(context).edit();
  }
  protected static int getInt3(Context context, String key) {
    return getInt2(context, key, -1);
  }
  protected static int getInt2(Context context, String key, int defValue) {
    return getPreferences(context).getInt(key, defValue);
  }
  /**
   * Parses the format written by putIntList: "3,7," splits to ["3","7"] because trailing empty
   * strings are dropped, giving [3, 7]. A missing or empty value gives an empty list, and a
   * non-numeric entry makes parseInt throw NumberFormatException.
   */
  protected static ArrayList getIntList(Context context, String key) {
    ArrayList arl = new ArrayList();
    String s = getString3(context, key);
    if (!TextUtils.isEmpty(s)) {
      String[] ids = s.split(",");
      for(String id: ids) {
        arl.add(Integer.parseInt(id));
      }
    }
    return arl;
  }
  protected static long getLong3(Context context, String key) {
    return getLong2(context, key, -1);
  }
  protected static long getLong2(Context context, String key, long defValue) {
    return getPreferences(context).getLong(key, defValue);
  }
  protected static SharedPreferences getPreferences(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }
  protected static String getString3(Context context, String key) {
    return getString2(context, key, null);
  }
  protected static String getString2(Context context, String key, String defValue) {
    return getPreferences(context).getString(key, defValue);
  }
  protected static int incrementInt(Context context, String key) {
    return incrementInt(context, key, false);
  }
  /**
   * Reads with a default of 0, so a key never written becomes 1 on its first increment; the new
   * value is written first and then returned.
   */
  protected static int incrementInt(Context context, String key, boolean wait) {
    int i = getInt2(context, key, 0);
    i += 1;
    putInt2(context, key, i, wait);
    return i;
  }
  protected static boolean contains2(Context context, String key) {
    return getPreferences(context).contains(key);
  }
  protected static void putBoolean3(Context context, String key, boolean value) {
    putBoolean2(context, key, value, false);
  }
  protected static void putBoolean2(Context context, String key, boolean value, boolean wait) {
    // commit writes to disk before returning and its boolean result is discarded here; apply
    // updates the in-memory copy at once and writes in the background.
    if (wait) {
      edit2(context).putBoolean(key, value).commit();
    } else {
      edit2(context).putBoolean(key, value).apply();
    }
  }
  protected static void putInt3(Context context, String key, int value) {
    putInt2(context, key, value, false);
  }
  protected static void putInt2(Context context, String key, int value, boolean wait) {
    if (wait) {
      edit2(context).putInt(key, value).commit();
    } else {
      edit2(context).putInt(key, value).apply();
    }
  }
  /**
   * Each ID is followed by a comma, so [3, 7] is stored as "3,7," and an empty list as an empty
   * string, which getIntList reads back as an empty list.
   */
  protected static void putIntList(Context context, String key, ArrayList value) {
    StringBuilder sb = new StringBuilder();
    for(Integer id: (ArrayList<Integer>)value) {
      sb.append(id);
      sb.append(",");
    }
    putString3(context, key, sb.toString());
  }
  protected static void putLong3(Context context, String key, long value) {
    putLong2(context, key, value, false);
  }
  protected static void putLong2(Context context, String key, long value, boolean wait) {
    if (wait) {
      edit2(context).putLong(key, value).commit();
    } else {
      edit2(context).putLong(key, value).apply();
    }
  }
  protected static void putString3(Context context, String key, String value) {
    putString2(context, key, value, false);
  }
  protected static void putString2(Context context, String key, String value, boolean wait) {
    if (wait) {
      edit2(context).putString(key, value).commit();
    } else {
      edit2(context).putString(key, value).apply();
    }
  }

}
