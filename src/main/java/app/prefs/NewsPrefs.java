/*
 * Caches batches of news as raw JSON in the default shared preferences and rebuilds the item list
 * from them. addNews stores a batch under a key made from the JSON's hash, appends that key to the
 * comma-terminated index under NEWS_JSON_KEYS and merges the batch's IDs into NEWS_ALL_IDS.
 * getNews walks that index, parses each batch with ResponseParser and checks each item against the
 * set that markNewsRead keeps under NEWS_READ_IDS.
 */
package app.prefs;

import app.network.ResponseParser;
import app.news.NewsItem;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class NewsPrefs extends PrefsBase {

  // Get
  public static ArrayList getNews(Context context) {
    ArrayList arl = new ArrayList();
    if (contains2(context, "NEWS_JSON_KEYS")) {
      String[] sas = getString3(context, "NEWS_JSON_KEYS").split(",");
      for(String sa : sas) {
        ArrayList aln;
        // The index ends with a comma and split drops trailing empty strings, so
        // "NEWS_12,NEWS_-5," yields two keys; this check skips any empty entry that still remains.
        if (!TextUtils.isEmpty(sa)) {
          aln = ResponseParser.parseNews(context, getString3(context, sa));
          if (aln!=null) {
            arl.addAll(aln);
          }
        }
      }
      Set readIds = getReadNewsIds(context);
      for(NewsItem newsItem: (ArrayList<NewsItem>)arl) {
        if (readIds.contains(newsItem.getNewsId())) {
          newsItem.setRead(false);
        }
      }
    }
    return arl;
  }
  private static ArrayList getStoredNewsIds(Context context) {
    return getIntList(context, "NEWS_ALL_IDS");
  }
  public static String getNewsIdsJson(Context context) {
    return getString3(context, "NEWS_ALL_IDS");
  }
  private static Set getReadNewsIds(Context context) {
    return new HashSet(getIntList(context, "NEWS_READ_IDS"));
  }

  // Add / Mark as read
  public static void addNews(Context context, String newsJson, ArrayList newsList) {
    String key = "NEWS_" + newsJson.hashCode();
    // An empty batch is not stored, and a JSON string whose key already exists is neither stored
    // nor indexed again, so repeating the same payload changes nothing.
    if (newsList.size() > 0 && !contains2(context, key)) {
      putString3(context, key, newsJson);    // Store the JSON data
      String keys = contains2(context, "NEWS_JSON_KEYS") ? getString3(context, "NEWS_JSON_KEYS") : "";
      keys += key + ",";
      putString3(context, "NEWS_JSON_KEYS", keys);
      // Remember the IDs of the added news
      ArrayList<Integer> arl = new ArrayList<>();
      for(NewsItem newsItem: (ArrayList<NewsItem>)newsList) {
        arl.add(newsItem.getNewsId());
      }
      addNewsIds(context, arl);
    }
  }
  private static void addNewsIds(Context context, ArrayList newsIds) {
    // The set ignores IDs already stored; only the new ones are added.
    Set<Integer> idSet = new HashSet(getStoredNewsIds(context));
    idSet.addAll(newsIds);
    putIntList(context, "NEWS_ALL_IDS", new ArrayList(idSet));
  }
  public static void markNewsRead(Context context, ArrayList readNewsIds) {
    Set<Integer> readIds = getReadNewsIds(context);
    ArrayList<Integer> newReads = new ArrayList<>();
    for(Integer id : (ArrayList<Integer>)readNewsIds) {
      if (!readIds.contains(id)) {
        newReads.add(id);
      }
    }
    // Nothing is written unless at least one ID was not already marked read.
    if (newReads.size() > 0) {
      readIds.addAll(readNewsIds);
      putIntList(context, "NEWS_READ_IDS", new ArrayList(readIds));
    }
  }

}
