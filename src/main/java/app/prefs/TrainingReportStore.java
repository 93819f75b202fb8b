/*
 * Persists training report JSON payloads in preferences and reads them back as Report lists.
 * saveReports stores each new payload under a hash-based key, appends that key to a
 * comma-separated key index, and merges the reports' scores into a stored integer list.
 * loadReports walks the key index and parses each stored payload through ResponseParser.
 */
package app.prefs;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.network.ResponseParser;
import app.reports.Report;

public abstract class TrainingReportStore extends PrefsBase{

    private static ArrayList<Integer> loadAllReportIds(Context context) {

        return PrefsBase.getIntList(context, "TRAINING_REPORTS_ALL_IDS");
    }

    /**
     * Reads the same preference as loadAllReportIds, but returns the raw stored string instead of
     * a parsed list.
     */
    public static String getAllReportIdsJson(Context context) {

        return PrefsBase.getString3(context, "TRAINING_REPORTS_ALL_IDS");
    }

    private static void saveReportIds(Context context, ArrayList<Integer> grades)  {

        Set<Integer> gradeSet = new HashSet<>(loadAllReportIds(context));

        // The set ignores ids already stored; only the new ones are added.
        gradeSet.addAll(grades);

        PrefsBase.putIntList(context, "TRAINING_REPORTS_ALL_IDS", new ArrayList<>(gradeSet));
    }

    public static  void saveReports(Context context, String json, ArrayList<Report> reports) {

        // Equal payloads give equal keys, so the same JSON saved twice is stored only once; a
        // negative hash yields keys such as TRAINING_REPORTS_-42.
        String key = "TRAINING_REPORTS_"+json.hashCode();

        if (reports.size() > 0 && !(PrefsBase.contains2(context, key))) {

            PrefsBase.putString3(context, key, json);

            // The keys of all stored report payloads are kept as a comma-separated list
            String keysJson = (PrefsBase.contains2(context, "TRAINING_REPORTS_JSON_KEYS"))
                    ?PrefsBase.getString3(context, "TRAINING_REPORTS_JSON_KEYS")
                    :"";

            // After two saves the index reads, for example,
            // "TRAINING_REPORTS_7,TRAINING_REPORTS_-3,", so it always ends in a comma.
            PrefsBase.putString3(context, "TRAINING_REPORTS_JSON_KEYS", keysJson+key+",");

            ArrayList<Integer> grades = new ArrayList<>();

            for (Report r : reports) {
                // Each report adds its getScore() value to the list that is merged into the stored
                // integers.
                grades.add(r.getScore());
            }

            saveReportIds(context, grades);
        }
    }

    public static ArrayList<Report> loadReports(Context context) {

        ArrayList<Report> reports = new ArrayList<>();

        if (PrefsBase.contains2(context, "TRAINING_REPORTS_JSON_KEYS")) {

            String keysJson = PrefsBase.getString3(context, "TRAINING_REPORTS_JSON_KEYS");

            // String.split drops the trailing empty entry left by the final comma; the isEmpty
            // check below skips any other empty entries.
            String[] keys = keysJson.split(",");

            for (String k : keys) {

                if (!TextUtils.isEmpty(k)) {

                    String json = PrefsBase.getString3(context, k);

                    ArrayList<Report> tempReports = ResponseParser.parseTrainingReports(context, json);

                    // A payload the parser returns null for is skipped and does not stop the loop.
                    if (tempReports != null) {
                        reports.addAll(tempReports);
                    }
                }
            }
        }

        return reports;
    }
}
