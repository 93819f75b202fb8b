/*
 * Converts JSON text returned by the game server into the app's model objects for managers, clubs,
 * teams, players, games, trainings, transfers, facilities, offers, news, ads and settings. Public
 * string-level methods parse the raw text, check the top-level "error" member and then hand the
 * "response" member (or "arrayResponse" for some lists) to an object-level parser. Object-level
 * parsers copy keys one at a time and call each other for nested data, so a club pulls in its
 * staff and team, a team its players, and a transfer its clubs, player and zenrotro. Most methods
 * catch JSONException themselves, print it, pass a tagged message to reportError and return null.
 * Server error strings go through reportServerError. The class has no fields, so its static
 * methods share no state and need no call order.
 */
package app.network;

import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
import app.clublogo.ClubLogo;
import app.club.PhysioCenter;
import app.facility.AcademyFacility;
import app.facility.UpgradeInfo;
import app.facility2.FitnessCenter;
import app.contract.ContractInfo;
import app.model.Campaign;
import app.model.Campaign2;
import app.model.LayoutSpec;
import app.model.Country;
import app.model.EventType;
import app.model.Fixture;
import app.model.Lineup;
import app.model.Link;
import app.model.Match;
import app.model.MatchData;
import app.model.MatchEvent;
import app.model.Personality;
import app.model.Player;
import app.model.Player2;
import app.model.Position;
import app.model.PreferredFoot;
import app.model.StoreProduct;
import app.model.Team;
import app.model.PlayerSlot;
import app.model.Training;
import app.news.NewsItem;
import app.notify.NotificationPayload;
import app.notify.NotificationSettings;
import app.offers.Offer;
import staff.ui.PersonType;
import app.reports.Report;
import app.shirt.ShirtConfig;
import app.stadium.DrainQuality;
import app.stadium.GrassQuality;
import app.stadium.LightsQuality;
import app.stadium.Stadium;
import app.stadium.StadiumCapacity;
import app.theory.TheoryCenter;
import app.tracking.AnalyticsEvents;
import app.transactions.Transaction;
import app.transfer.Transfer;
import app.evredex.EvreDex;
import app.ui.upgrade.Facility;
import build.BuildInfo;
import dailylogin.StringPair;
import friendly.offer.ArrangeType;
import friendly.offer.FriendlyOffer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melvetia.exception.QueryNotAllowedException;
import com.melvetia.exception.TokenExpiredException;
import com.melvetia.exception.TokenUserMismatchException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract and holding only static methods, so it is used through its class name and
 * cannot be created with new. Nearly every check here uses isNull, which in org.json is true both
 * for a missing key and for an explicit JSON null. A field that is absent or null is therefore
 * skipped and the model keeps its own default. Many parsers also re-check "error" on nested
 * objects, so an error attached to a single array element surfaces at that element rather than
 * failing the whole response.
 */
public abstract class ResponseParser {
    /**
     * Accepts two response shapes: a bare manager object, recognised by a top-level "id", or the
     * usual envelope with the manager under "response". It returns null when the server sent an
     * error, when neither shape matches, when the text is not valid JSON, or when
     * parseManagerObject rejects the object because "id" or "userId" is missing.
     */
    public static Player parseManager(Context context, String data) {
        Player result = null;
        try {
            // new JSONObject throws JSONException when the text is not a JSON object, for example
            // an HTML error page. That exception is caught below and reported with the
            // managerExcep_ prefix, so this method returns null instead of crashing.
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                // The bare shape is tested first. A body that has both a top-level "id" and a
                // "response" is read from the top level, and the "response" member is ignored.
                if (!response.isNull("id")) {
                    result = parseManagerObject(context, response);
                }
                else if (!response.isNull("response")) {
                    result = parseManagerObject(context, response.getJSONObject("response"));
                }
            } else {
                reportServerError(context, "manager", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "manager", "managerExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Distinguishes failure from an empty result. It returns null on a server error, a missing
     * "response" or malformed text, and an empty list when "response" is an empty array. Elements
     * that are JSON null, or that parseManagerObject rejects, are left out, so the list can be
     * shorter than the array.
     */
    public static ArrayList parseManagers(Context context, String data) {
        ArrayList result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                if (!response.isNull("response")) {
                    JSONArray managerResponse = response.getJSONArray("response");
                    result = new ArrayList<>();
                    for (int i = 0; i < managerResponse.length(); i++) {
                        // isNull(i) guards the cast below. A JSON null element is skipped here
                        // instead of being cast to JSONObject.
                        Player managers = managerResponse.isNull(i)
                                ? null
                                : parseManagerObject(context, (JSONObject) managerResponse.get(i));
                        if (managers != null) {
                            result.add(managers);
                        }
                    }
                }
            } else {
                reportServerError(context, "managers", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "managers", "managersExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Builds one ContractInfo from four optional arrays plus a total count inside "response". Each
     * section is filled only when its key is present, so a response with only "managers" leaves
     * the club, country and position lists as ContractInfo created them. "response" itself is
     * required: getJSONObject throws when it is missing, and the exception is reported and null is
     * returned.
     */
    public static ContractInfo parseHallOfFame(Context context, String data) {
        ContractInfo result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                JSONObject hallOfFameResponse = response.getJSONObject("response");
                ContractInfo hallOfFame = new ContractInfo();
                // Managers that parseManagerObject rejects (no "id" or "userId") come back as null
                // and are not added, so this list can be shorter than the JSON array.
                if (!hallOfFameResponse.isNull("managers")) {
                    JSONArray managers = hallOfFameResponse.getJSONArray("managers");
                    for (int i = 0; i < managers.length(); i++) {
                        Player manager = parseManagerObject(context, managers.getJSONObject(i));
                        if (manager != null)
                            hallOfFame.managers.add(manager);
                    }
                }
                if (!hallOfFameResponse.isNull("clubs")) {
                    JSONArray clubs = hallOfFameResponse.getJSONArray("clubs");
                    for (int i = 0; i < clubs.length(); i++) {
                        LayoutSpec club = parseClubObject(context, clubs.getJSONObject(i));
                        hallOfFame.clubs.add(club);
                    }
                }
                if (!hallOfFameResponse.isNull("countries")) {
                    JSONArray countries = hallOfFameResponse.getJSONArray("countries");
                    for (int i = 0; i < countries.length(); i++) {
                        Team country = parseCountryObject(context, countries.getJSONObject(i));
                        hallOfFame.countries.add(country);
                    }
                }
                if (!hallOfFameResponse.isNull("positions")) {
                    JSONArray positions = hallOfFameResponse.getJSONArray("positions");
                    for (int i = 0; i < positions.length(); i++) {
                        // positions arrive zero-based
                        int position = positions.getInt(i) + 1;
                        hallOfFame.positions.add(Integer.valueOf(position));
                    }
                }
                // When "totalCount" is absent the field keeps the value ContractInfo started with.
                // The count is read as sent and is not compared with the lengths of the lists
                // parsed above.
                if (!hallOfFameResponse.isNull("totalCount"))
                    hallOfFame.totalCount = hallOfFameResponse.getInt("totalCount");
                result = hallOfFame;
            } else {
                reportServerError(context, "hallOfFame", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "hallOfFame", "managersExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Unwraps the envelope and delegates to parseClubObject. A missing "response" gives null
     * without a report, while a server error is reported under the "club" tag.
     */
    public static LayoutSpec parseClub(Context context, String data) {
        LayoutSpec result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                if (!response.isNull("response")) {
                    result = parseClubObject(context, response.getJSONObject("response"));
                }
            } else {
                reportServerError(context, "club", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "club(string)", "clubExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Unlike parseClub, it requires "response": getJSONObject throws when the key is absent, and
     * the exception is reported as teamExcep_. The inner object then passes through
     * parseTeamObject, which checks for a nested "error" again.
     */
    public static Lineup parseTeam(Context context, String data) {
        Lineup result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                result = parseTeamObject(context, response.getJSONObject("response"));
            } else {
                reportServerError(context, "team", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "team", "teamExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Maps one team object into a Lineup and also serves as the nested parser for a club's "team"
     * member and for each element of parseTeams. It returns null when the object carries its own
     * "error", lacks "id", or a JSON read fails. Enum-valued settings are resolved by name with
     * valueOf, and only JSONException is caught here, so any other exception raised by a valueOf
     * call reaches the caller.
     */
    public static Lineup parseTeamObject(Context context, JSONObject response) {
        Lineup result = null;
        try {
            // Reports an error attached to this object alone. Inside a list, the failing team is
            // dropped while its siblings are still parsed.
            if (!response.isNull("error")) {
                reportServerError(context, "team", response);
            } else {
                Lineup team = new Lineup();
                // The id check comes before any other field is read. A team without "id" is
                // discarded at once, and the early return hands back the still-null result.
                if (response.isNull("id"))
                    return result;
                team.setLineupId(response.getInt("id"));
                if (!response.isNull("clubId"))
                    team.setClubId(response.getInt("clubId"));
                if (!response.isNull("playersString"))
                    team.setName(response.getString("playersString"));
                if (!response.isNull("selectedPlayersString"))
                    team.setPositionsSpec(response.getString("selectedPlayersString"));
                // "players" must be parsed before "selectedPlayers". The block below looks up each
                // selected player in this list, and reversing the two steps would leave nothing to
                // match against.
                if (!response.isNull("players"))
                    team.setPlayers(parsePlayers(context, response.getJSONArray("players")));
                // Selected players arrive as separate JSON objects. Each one is swapped for the
                // equal instance already in the full players list, so the same player object
                // appears in both lists and a change made through one list is visible through the
                // other.
                if (!response.isNull("selectedPlayers")) {
                    ArrayList players = parsePlayers(context, response.getJSONArray("selectedPlayers"));
                    if (team.getPlayers() != null)
                        for (int i = 0; i < players.size(); i++) {
                            // indexOf compares with Player2's equals method. If Player2 keeps
                            // Object's identity equality, two separately parsed objects never
                            // match, index stays -1, and the selected copy is kept unchanged.
                            int index = team.getPlayers().indexOf(players.get(i));
                            if (index >= 0) {
                                players.set(i, team.getPlayers().get(index));
                            }
                        }
                    // The merged list is stored as substitutes. When "players" was absent,
                    // getPlayers() was null and the selected players are stored exactly as parsed,
                    // with no merging.
                    team.setSubstitutes(players);
                }
                if (!response.isNull("selection"))
                    team.setRoleMask(response.getInt("selection"));
                // Each enum setting is looked up by the exact constant name the server sends, so
                // matching is case-sensitive. Because the catch below handles JSONException only,
                // any other exception thrown by valueOf passes through this method to its caller.
                if (!response.isNull("tempo"))
                    team.setTempo(Lineup.Tempo.valueOf(response.getString("tempo")));
                if (!response.isNull("captainId"))
                    team.setAttack(response.getInt("captainId"));
                if (!response.isNull("penaltyExecutor"))
                    team.setMidfield(response.getInt("penaltyExecutor"));
                if (!response.isNull("cornersLeft"))
                    team.setDefense(response.getInt("cornersLeft"));
                if (!response.isNull("cornersRight"))
                    team.setGoalkeeping(response.getInt("cornersRight"));
                if (!response.isNull("timeWaste"))
                    team.setTimeWaste(Lineup.TimeWaste.valueOf(response.getString("timeWaste")));
                if (!response.isNull("tackling"))
                    team.setTackling(Lineup.Tackling.valueOf(response.getString("tackling")));
                if (!response.isNull("marking"))
                    team.setMarking(Lineup.Marking.valueOf(response.getString("marking")));
                if (!response.isNull("passing"))
                    team.setPassing(Lineup.Passing.valueOf(response.getString("passing")));
                if (!response.isNull("direction"))
                    team.setDirection(Lineup.Direction.valueOf(response.getString("direction")));
                if (!response.isNull("finishing"))
                    team.setFinishing(Lineup.Finishing.valueOf(response.getString("finishing")));
                // result is assigned only after every field has been read. A failure on any key
                // therefore discards the partly filled team and the method returns null.
                result = team;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "teamO", "teamOExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Single sink for parse and server errors. In DEBUG builds it only writes a log warning that
     * includes the tag. In other builds it sends the error text to AnalyticsEvents, except when
     * isKnownUserError recognises the text as an expected game message. The tag is used only in
     * the debug log and is not sent with the analytics event.
     */
    private static void reportError(Context context, String tag, String error) {
        if(BuildInfo.target == BuildInfo.DeployTarget.DEBUG) {
            Log.w("Parse.",  tag + " server returned error: " + error);
        } else if (!isKnownUserError(error)) {
            AnalyticsEvents.logResponseError(context, error);
        }
    }

    /**
     * Lists server error texts that describe ordinary player situations, such as lacking cash or
     * reputation, rather than faults. They must match character for character, including the final
     * full stop; for example, "Not enough reputation" without the period returns false. The null
     * check comes first because a switch on a null String throws NullPointerException.
     */
    private static boolean isKnownUserError(String error){
        if (error != null) {
            switch (error) {
                case "The team doesn't have enough players.":
                case "The team has too many players.":
                case "Not enough reputation.":
                case "The bid amount is too small.":
                case "The club doesn't have enough cash.":
                case "You cannot bid on the players you sell.":
                case "This player is already listed for sale.":
                case "This employee is already listed for sale.":
                case "Cannot upgrade the training ground, because of insufficient cash.":
                case "Cannot upgrade the academy, because of insufficient cash.":
                case "Cannot upgrade the physio center, because of insufficient cash.":
                case "Cannot upgrade the fitness center, because of insufficient cash.":
                case "Cannot upgrade the theory center, because of insufficient cash.":
                case "Cannot upgrade the capacity, because of insufficient cash.":
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Pulls the "error" text out of a server response and sends it to reportError under the given
     * tag. Callers reach this method only after isNull("error") was false, so getString finds a
     * value. Android's org.json getString also returns a number's text form, so a numeric error
     * code is reported as its digits.
     */
    private static void reportServerError(Context context, String tag, JSONObject response) {
        try {
            String error = response.getString("error");
            reportError(context, tag, error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a server date-time string from "response" and returns its epoch milliseconds. It
     * returns 0 on a server error, a missing "response", malformed JSON or a ParseException, so a
     * caller cannot tell a failure from a time of exactly 0.
     */
    public static long parseTimeMillis(Context context, String data) {
        long result = 0;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                if (!response.isNull("response")) {
                    String date = response.getString("response");
                    // A new SimpleDateFormat is created on each call, which matters because
                    // SimpleDateFormat instances are not thread-safe. With no time zone set, the
                    // text is read in the device's default time zone. parse(String) stops once the
                    // pattern is satisfied, so trailing characters after the seconds do not cause
                    // an error.
                    Date parsed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
                    if (parsed != null)
                        result = parsed.getTime();
                    else
                        reportError(context, "time", "Failed to parse GMT_" + date);
                }
            } else {
                reportServerError(context, "time", response);
            }
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
            reportError(context, "time", "timeExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Requires "response" to be an array. A missing key or a non-array value throws JSONException,
     * which is reported as clubsExcep_ and gives null.
     */
    public static ArrayList parseClubs(Context context, String data) {
        ArrayList result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                result = parseClubList(context, response.getJSONArray("response"));
            } else {
                reportServerError(context, "clubs", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "clubs", "clubsExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Parses each array element with parseClubObject and then sorts the list by club label,
     * ignoring case. On any JSONException it reports the error and returns null. It is also used
     * by parseHomeInfo for the standings list, so standings arrive already sorted alphabetically.
     */
    public static ArrayList parseClubList(Context context, JSONArray clubsResponse) {
        ArrayList result;
        try {
            result = new ArrayList<>();
            for (int i = 0; i < clubsResponse.length(); i++) {
                // getJSONObject throws when an element is not an object. Control then jumps to the
                // catch below while part of the list has been filled.
                JSONObject club = clubsResponse.getJSONObject(i);
                result.add(parseClubObject(context, club));
            }
            // Both labels are lowercased before comparing, so the order ignores case. Worked
            // example: "alpha" sorts before "Beta" because 'a' comes before 'b', whereas a plain
            // compareTo would put "Beta" first, since uppercase letters sort before all lowercase
            // ones. The labels come from the club "name" key.
            Collections.sort(result, new Comparator() {
                public int compareByLabel(LayoutSpec lineslot1, LayoutSpec lineslot2) {
                    return lineslot1.getLabel().toLowerCase().compareTo(
                            lineslot2.getLabel().toLowerCase());
                }

                // The raw Comparator receives Objects, so compare casts both to LayoutSpec and
                // delegates to compareByLabel. Every element in the list must be a LayoutSpec for
                // the cast to succeed.
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByLabel((LayoutSpec)o1, (LayoutSpec)o2);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "clubs", "clubsExcep_" + e.getMessage());
            // Setting result to null discards the partly built list, so callers see a failed
            // element as a total failure rather than as a shorter list.
            result = null;
        }
        return result;
    }

    /**
     * Returns true only when there is no "error" and "response" is exactly the text OK. A missing
     * response, any other value such as "ok" or "done", a server error or malformed JSON all give
     * false.
     */
    public static boolean parseAcknowledgement(Context context, String data) {
        boolean result = false;
        try {
            JSONObject response = new JSONObject(data);
            if (!response.isNull("error")) {
                reportServerError(context, "acknowledgement", response);
            } else if (!response.isNull("response") && "OK".equals(response.getString("response"))){
                result = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "acknowledgement", "ackExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Unwraps "response" as an array and passes it to parseCountryList. That method wraps its own
     * JSON failures in RuntimeException, which the JSONException catch here does not handle.
     */
    public static ArrayList parseCountries(Context context, String data) {
        ArrayList result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                result = parseCountryList(context, response.getJSONArray("response"));
            } else {
                reportServerError(context, "countries", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "countries", "countriesExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Builds a list of Team objects from a JSON array, sorted by country code. This method does no
     * reporting. A non-object element makes getJSONObject throw, and the exception is rethrown as
     * a RuntimeException, so it escapes the JSONException handlers in parseCountries and
     * parseWorldObject and reaches their callers. An empty array gives an empty list.
     */
    public static ArrayList parseCountryList(Context context, JSONArray countriesResponse) {
        ArrayList result = new ArrayList<>();
        for (int i = 0; i < countriesResponse.length(); i++) {
            try {
                JSONObject team = countriesResponse.getJSONObject(i);
                result.add(parseCountryObject(context, team));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        // Sorts by getCode, which parseCountryObject fills from the "name" key. Both codes are
        // lowercased, so the order ignores case in the same way as the club sort in parseClubList.
        Collections.sort(result, new Comparator() {
            public int compareByName(Team lineslot1, Team lineslot2) {
                return lineslot1.getCode().toLowerCase().compareTo(
                        lineslot2.getCode().toLowerCase());
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareByName((Team)o1, (Team)o2);
            }
        });
        return result;
    }

    /**
     * Reads teams from "response" or, when that is null or absent, from "arrayResponse". It
     * returns null on a server error or malformed body, and otherwise a list of the teams that
     * parsed.
     */
    public static ArrayList parseTeams(Context context, String data) {
        ArrayList result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                // If neither key is present, getJSONArray("arrayResponse") throws. The exception
                // is reported as teamsExcep_ and the method returns null rather than an empty
                // list.
                JSONArray teamsResponse = !response.isNull("response")
                        ? response.getJSONArray("response")
                        : response.getJSONArray("arrayResponse");
                result = new ArrayList<>();
                for (int i = 0; i < teamsResponse.length(); i++) {
                    // JSON null elements are skipped before parsing. Elements that parseTeamObject
                    // rejects (no "id", a nested "error" or a read failure) return null and are
                    // also left out, so the list can be shorter than the array.
                    Lineup team = !teamsResponse.isNull(i)
                            ? parseTeamObject(context, (JSONObject) teamsResponse.get(i))
                            : null;
                    if (team != null) {
                        result.add(team);
                    }
                }
            } else {
                reportServerError(context, "teams", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "teams", "teamsExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Requires "response" to be an array of game objects. Games without "id" come back null from
     * parseGameObject and are left out of the list.
     */
    public static ArrayList parseGames(Context context, String data) {
        ArrayList result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                JSONArray gamesResponse = response.getJSONArray("response");
                result = new ArrayList<>();
                for (int i = 0; i < gamesResponse.length(); i++) {
                    Match match = parseGameObject(context, (JSONObject) gamesResponse.get(i));
                    if (match != null)
                        result.add(match);
                }
            } else {
                reportServerError(context, "games", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "games", "gamesExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Unlike most list parsers, it assigns result only after the loop finishes. A JSONException
     * anywhere in the array therefore returns null rather than a partial list.
     */
    public static ArrayList parseGameEvents(Context context, String data) {
        ArrayList result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                ArrayList events = new ArrayList<>();
                JSONArray gamesResponse = response.getJSONArray("response");
                for (int i = 0; i < gamesResponse.length(); i++) {
                    // The element's index in the array is passed as the minute argument. Worked
                    // example: the third event in "response" is built with setMinute(2), whatever
                    // its own JSON says. The list order from the server thus becomes the number
                    // stored through setMinute.
                    MatchEvent match = parseGameEventObject(context, (JSONObject) gamesResponse.get(i), i);
                    if (match != null)
                        events.add(match);
                }
                result = events;
            } else {
                reportServerError(context, "gameEvents", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "gameEvents", "gameEventsExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Accepts the game under "response" or, when that member is absent, the body itself as the
     * game object. A body without "id" in either place gives null, because parseGameObject
     * requires it.
     */
    public static Match parseGame(Context context, String data) {
        Match result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                if (!response.isNull("response")) {
                    result = parseGameObject(context, response.getJSONObject("response"));
                } else {
                    result = parseGameObject(context, response);
                }
            } else {
                reportServerError(context, "game", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "game", "gameExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Requires an "arrayResponse" array; without it the method returns null and reports nothing.
     * The same envelope object is then passed to parseTrainingList, which reads "arrayResponse"
     * again.
     */
    public static ArrayList parseTrainings(Context context, String data) {
        ArrayList result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                if (!response.isNull("arrayResponse")) {
                    result = parseTrainingList(context, response);
                }
            } else {
                reportServerError(context, "trainings", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "trainings", "trainingsExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Parses one training from "response". A missing "response" returns null quietly, and a
     * training without a "player" object also ends up null, through the check in
     * parseTrainingObject.
     */
    public static Training parseTraining(Context context, String data) {
        Training result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                if (!response.isNull("response")) {
                    result = parseTrainingObject(context, response.getJSONObject("response"));
                }
            } else {
                reportServerError(context, "training", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "training", "trainingExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Builds a Training whose nested objects come from other parsers: "player" through
     * parsePlayerObject, and "coach" and "physio" through parseZenrotroObject. The method returns
     * the training only when the player part was parsed. On a JSONException it reports the error
     * and returns null.
     */
    public static Training parseTrainingObject(Context context, JSONObject response) {
        Training result = null;
        try {
            Training training = new Training();
            if (!response.isNull("id"))
                training.setDuration(response.getInt("id"));
            if (!response.isNull("clubId"))
                training.setSessionId(response.getInt("clubId"));
            // Each nested object is set even when absent. A missing key stores null explicitly
            // rather than leaving the model's default.
            training.setVenue(response.isNull("player")
                    ? null
                    : parsePlayerObject(context, response.getJSONObject("player")));
            training.setCoach(response.isNull("coach")
                    ? null
                    : parseZenrotroObject(context, response.getJSONObject("coach")));
            training.setPhysio(response.isNull("physio")
                    ? null
                    : parseZenrotroObject(context, response.getJSONObject("physio")));
            if (!response.isNull("intensity"))
                training.setIntensity(Training.Intensity.fromValue(response.getInt("intensity")));
            // The type starts as Free before "type" is read. A missing, null or empty type string
            // therefore leaves the training as Free. A non-empty string must name a TrainingType
            // constant exactly, because valueOf resolves it by name.
            training.setType(Training.TrainingType.Free);
            if (!response.isNull("type")) {
                String type = response.getString("type");
                if (!TextUtils.isEmpty(type))
                    training.setType(Training.TrainingType.valueOf(type));
            }
            if (!response.isNull("workout")) {
                // The workout arrives as a name string and is converted inside Training by
                // setWorkoutFromName, so this method does not check it.
                training.setWorkoutFromName(response.getString("workout"));
            }

            // The player parsed from "player" acts as the required part. Without it, because the
            // key is missing or null or its parse failed, the whole training is dropped and null
            // is returned, even if coach and physio were read.
            if (training.getVenue() != null) {
                result = training;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "trainingO", "trainingOExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Collects one Report per element of "response". The list is assigned only after the loop, so
     * a JSONException partway through makes the method return null instead of a partial list.
     */
    public static ArrayList parseTrainingReports(Context context, String data) {
        ArrayList result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                ArrayList reports = new ArrayList<>();
                JSONArray gamesResponse = response.getJSONArray("response");
                for (int i = 0; i < gamesResponse.length(); i++) {
                    // The raw cast expects every element to be a JSON object.
                    // parseTrainingReportObject returns null only when a JSON read fails, and such
                    // entries are left out.
                    Report report = parseTrainingReportObject(context, (JSONObject) gamesResponse.get(i));
                    if (report != null)
                        reports.add(report);
                }
                result = reports;
            } else {
                reportServerError(context, "trainingReport", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "trainingReport", "trainingReportExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Builds a Match only when "id" is present; otherwise it returns null. This is how parseGames
     * and parseHomeInfo drop empty or placeholder game objects. Club ids are read as strings so
     * that tournament placeholders can be recognised, and the home and away club objects are
     * parsed through parseClubObject.
     */
    public static Match parseGameObject(Context context, JSONObject response) {
        Match result = null;
        try {
            if (!response.isNull("id")) {
                Match match = new Match();
                match.setMatchId(response.getInt("id"));
                if (!response.isNull("attendance"))
                    match.setRound(response.getInt("attendance"));
                if (!response.isNull("dateTime"))
                    match.setDateText(response.getString("dateTime"));
                if (!response.isNull("homeClubId")) {
                    // getString returns a number's text, so both 12 and "12" become "12", which
                    // parseInt turns into 12. Text that contains neither digits nor "winner-"
                    // makes parseInt throw NumberFormatException, which the JSONException handler
                    // below does not catch.
                    String score = response.getString("homeClubId");
                    // "winner-..." placeholders stand for a club not yet known
                    if (score.contains("winner-")) {
                        match.setHomeScore(0);
                    } else {
                        match.setHomeScore(Integer.parseInt(score));
                    }
                }
                if (!response.isNull("awayClubId")) {
                    String score = response.getString("awayClubId");
                    // Same placeholder rule as for the home side. Any id containing "winner-" is
                    // stored as 0 instead of being parsed.
                    if (score.contains("winner-")) {
                        match.setAwayScore(0);
                    } else {
                        match.setAwayScore(Integer.parseInt(score));
                    }
                }
                if (!response.isNull("homeClub"))
                    match.setAwayTeam(parseClubObject(context, response.getJSONObject("homeClub")));
                if (!response.isNull("awayClub"))
                    match.setHomeTeam(parseClubObject(context, response.getJSONObject("awayClub")));
                if (!response.isNull("competitionId"))
                    match.setPenaltyScore(response.getInt("competitionId"));
                // The flags go through parseBooleanFlag, which treats only the text "1" as true.
                // Both the number 1 and the string "1" therefore mark the game as started, while
                // true, "true" or 2 do not.
                if (!response.isNull("isStarted"))
                    match.setStarted(parseBooleanFlag(response, "isStarted"));
                if (!response.isNull("isFinished"))
                    match.setFinished(parseBooleanFlag(response, "isFinished"));
                if (!response.isNull("goalsHome"))
                    match.setHomeGoals(response.getInt("goalsHome"));
                if (!response.isNull("goalsAway"))
                    match.setAwayGoals(response.getInt("goalsAway"));
                if (!response.isNull("penaltiesScoredAway"))
                    match.setAwayAddedTime(response.getInt("penaltiesScoredAway"));
                if (!response.isNull("penaltiesScoredHome"))
                    match.setHomeAddedTime(response.getInt("penaltiesScoredHome"));
                // The phase arrives as free text and is interpreted inside Match by
                // setPhaseFromText.
                if (!response.isNull("tournamentPhase"))
                    match.setPhaseFromText(response.getString("tournamentPhase"));
                result = match;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "gameO", "gameOExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Builds one MatchEvent. The minute argument is supplied by the caller; parseGameEvents passes
     * the element's array index. Player and target objects are attached only when they carry a
     * positive id. On a JSONException the event is reported and null is returned.
     */
    public static MatchEvent parseGameEventObject(Context context, JSONObject response, int minute) {
        MatchEvent result = null;
        try {
            MatchEvent event = new MatchEvent();
            event.setMinute(minute);
            if (!response.isNull("id"))
                event.setSecond(response.getInt("id"));
            if (!response.isNull("gameId"))
                event.setStoppage(response.getInt("gameId"));
            if (!response.isNull("minute"))
                event.setExtraTime(response.getInt("minute"));
            if (!response.isNull("type"))
                event.setEventType(EventType.fromCode(response.getInt("type")));
            Player2 player = response.isNull("player")
                    ? null
                    : parsePlayerObject(context, response.getJSONObject("player"));
            // parsePlayerObject stores the player's "id" through setMarking, so getMarking() > 0
            // means the player has a positive id. Worked example: {"id":42} is attached, while
            // {"id":0} or a negative id is not, so the event keeps whatever player value
            // MatchEvent started with.
            if (player != null && player.getMarking() > 0)
                event.setPlayer(player);
            Player2 target = response.isNull("targetPlayer")
                    ? null
                    : parsePlayerObject(context, response.getJSONObject("targetPlayer"));
            // The target player follows the same rule: it is attached through setAssist only when
            // its stored id is above 0.
            if (target != null && target.getMarking() > 0)
                event.setAssist(target);
            result = event;
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "gameEvent", "gameEventExcep_" + e.getMessage());
        }
        return result;
    }
    /**
     * Copies optional report fields into a Report. Every key is optional, so an empty object still
     * yields a Report with default values. Null is returned only when a JSON read fails, for
     * example when a numeric key holds text that getInt cannot convert.
     */
    public static Report parseTrainingReportObject(Context context, JSONObject response) {
        Report result = null;
        try {
            Report report = new Report();
            if (!response.isNull("id"))
                report.setScore(response.getInt("id"));
            if (!response.isNull("trainingDateTime"))
                report.setTitle(response.getString("trainingDateTime"));
            if (!response.isNull("clubId"))
                report.setReportId(response.getInt("clubId"));
            if (!response.isNull("gameId"))
                report.setCount(response.getInt("gameId"));
            if (!response.isNull("gameClubNames"))
                report.setSubtitle(response.getString("gameClubNames"));
            if (!response.isNull("playerId"))
                report.setType(response.getInt("playerId"));
            if (!response.isNull("skills"))
                report.setTags(response.getString("skills"));
            if (!response.isNull("pointsBeforeAfter")) {
                // The before-and-after points arrive as a single string. They are stored unsplit,
                // and any interpretation is left to Report.setPoints.
                report.setPoints(response.getString("pointsBeforeAfter"));
            }
            result = report;
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "trainingReportO", "trainingReportOExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Reads "arrayResponse" from the envelope object it is given, not from a bare array. It
     * returns null when that key is absent or a JSON read fails. Each element goes through
     * parseTrainingObject, and the results are added to the list in array order.
     */
    public static ArrayList parseTrainingList(Context context, JSONObject response) {
        ArrayList result = null;
        try {
            if (!response.isNull("arrayResponse")) {
                JSONArray matchesResponse = response.getJSONArray("arrayResponse");
                ArrayList trainings = new ArrayList<>();
                for (int i = 0; i < matchesResponse.length(); i++) {
                    Training match = parseTrainingObject(context, matchesResponse.getJSONObject(i));
                    trainings.add(match);
                }
                result = trainings;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "trainingsO", "trainingsOExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Returns true only when the value, read as text, equals "1". Worked examples: 1 and "1" give
     * true; 0, "0", true and "true" give false. A missing key throws inside getString, and the
     * exception is printed and gives false. Callers check isNull before calling, so that case does
     * not arise from them.
     */
    private static boolean parseBooleanFlag(JSONObject response, String key)
    {
        boolean result = false;
        try {
            String resp = response.getString(key);
            result = "1".equals(resp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a manager Player only when both "id" and "userId" are present; otherwise it returns
     * null. Every other key is optional. The reputation step depends on the games-played value
     * having been stored earlier in this method, so the order of the assignments matters.
     */
    public static Player parseManagerObject(Context context, JSONObject response) {
        Player result = null;
        try {
            if (!response.isNull("id") && !response.isNull("userId")) {
                Player manager = new Player();
                if (!response.isNull("avatar"))
                    manager.setName(response.getString("avatar"));
                if (!response.isNull("bestLeagueLevel"))
                    manager.setAge(response.getInt("bestLeagueLevel"));
                if (!response.isNull("bestLeagueName"))
                    manager.setNationality(response.getString("bestLeagueName"));
                if (!response.isNull("bestLeaguePosition"))
                    manager.setShirtNumber(response.getInt("bestLeaguePosition") + 1);
                if (!response.isNull("clubId"))
                    manager.setPace(response.getInt("clubId"));
                if (!response.isNull("cupOfChampionsWon"))
                    manager.setShooting(response.getInt("cupOfChampionsWon"));
                if (!response.isNull("cupOfContendersWon"))
                    manager.setPassing(response.getInt("cupOfContendersWon"));
                if (!response.isNull("cupOfCupsWon"))
                    manager.setDribbling(response.getInt("cupOfCupsWon"));
                if (!response.isNull("draws"))
                    manager.setDefending(response.getInt("draws"));
                if (!response.isNull("gamesPlayed"))
                    manager.setPhysical(response.getInt("gamesPlayed"));
                if (!response.isNull("id"))
                    manager.setStamina(response.getInt("id"));
                if (!response.isNull("lastLoginBonusAmount"))
                    manager.setForm(response.getInt("lastLoginBonusAmount"));
                if (!response.isNull("lastLoginBonusDate"))
                    manager.setNickname(response.getString("lastLoginBonusDate"));
                if (!response.isNull("losses"))
                    manager.setContractYears(response.getInt("losses"));
                if (!response.isNull("managerOfTheWeekScore"))
                    manager.setSalary(response.getInt("managerOfTheWeekScore"));
                if (!response.isNull("managerOfTheWeekWon"))
                    manager.setWage(response.getInt("managerOfTheWeekWon"));
                if (!response.isNull("managerOfTheMonthScore"))
                    manager.setMarketValue(response.getInt("managerOfTheMonthScore"));
                if (!response.isNull("managerOfTheMonthWon"))
                    manager.setPotential(response.getInt("managerOfTheMonthWon"));
                if (!response.isNull("managerOfTheYearScore"))
                    manager.setInjuryDays(response.getInt("managerOfTheYearScore"));
                if (!response.isNull("managerOfTheYearWon"))
                    manager.setSuspensionDays(response.getInt("managerOfTheYearWon"));
                if (!response.isNull("name"))
                    manager.setPreferredFoot(response.getString("name"));
                if (!response.isNull("nationalChampionshipsWon"))
                    manager.setGoals(response.getInt("nationalChampionshipsWon"));
                if (!response.isNull("nationalCupsWon"))
                    manager.setAssists(response.getInt("nationalCupsWon"));
                if (!response.isNull("promotions"))
                    manager.setYellowCards(response.getInt("promotions"));
                if (!response.isNull("relegations"))
                    manager.setRedCards(response.getInt("relegations"));
                // Reputation is shown only for managers with at least 19 games. getPhysical()
                // holds the "gamesPlayed" value set earlier in this method. Worked example: 18
                // games gives Unknown whatever the server sent, while 19 games passes "reputation"
                // to Player.Reputation.fromValue. If that earlier assignment were moved below this
                // block, the comparison would read a stale or default value.
                if (!response.isNull("reputation")) {
                    if (manager.getPhysical() < 19) {
                        manager.setReputation(Player.Reputation.Unknown);
                    } else {
                        manager.setReputation(Player.Reputation.fromValue(response.getInt("reputation")));
                    }
                }
                if (!response.isNull("userId"))
                    manager.setMatches(response.getInt("userId"));
                if (!response.isNull("wins"))
                    manager.setCleanSheets(response.getInt("wins"));
                if (!response.isNull("worldId"))
                    manager.setMorale(response.getInt("worldId"));
                result = manager;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "managerO", "managerOExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Detects a response whose text starts with markup rather than JSON. It returns true only when
     * a '<' appears before the first '{'. Worked examples: "<html>{...}" gives true, since 0 < 6;
     * "{"a":"<b>"}" gives false, since 8 is not less than 0. Text with '<' but no '{' gives false,
     * because beginIdx is -1 and no index is below it. Null also gives false.
     */
    public static boolean isHtmlError(String data) {
        if (data != null) {
            int index = data.indexOf("<");
            int beginIdx = data.indexOf("{");
            if (index >= 0 && index < beginIdx) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false only when the text has no '{' at all and contains "argument != digest". Any
     * text containing a brace counts as accepted, even if it also contains that phrase. data must
     * not be null, because indexOf would throw NullPointerException.
     */
    public static boolean isDigestAccepted(String data) {
        return data.indexOf('{') >= 0 || !data.contains("argument != digest");
    }

    /**
     * Builds a LayoutSpec from a club object and returns null when "id" is missing. That check
     * sits outside the try because isNull does not throw. Nested values are parsed in place:
     * "staff" through parseStaffList, "team" through parseTeamObject, and the logo and shirt
     * strings through their own fromString converters.
     */
    public static LayoutSpec parseClubObject(Context context, JSONObject response) {
        LayoutSpec result = null;
        if (response.isNull("id"))
            return result;
        try {
            LayoutSpec club = new LayoutSpec();
            // "id" is read with getInt after the isNull check. A non-numeric id still throws, and
            // the exception is reported as clubOExcep_ with a null result.
            club.setStartIndex(response.getInt("id"));
            if (!response.isNull("cash"))
                club.setEndIndex(response.getInt("cash"));
            if (!response.isNull("concededAway"))
                club.setLeftPadding(response.getInt("concededAway"));
            if (!response.isNull("concededHome"))
                club.setRightPadding(response.getInt("concededHome"));
            if (!response.isNull("countryId"))
                club.setLineIndex(response.getInt("countryId"));
            if (!response.isNull("drawsAway"))
                club.setLeftMargin(response.getInt("drawsAway"));
            if (!response.isNull("drawsHome"))
                club.setRightMargin(response.getInt("drawsHome"));
            if (!response.isNull("fans"))
                club.setTopMargin(response.getInt("fans"));
            if (!response.isNull("goalsAway"))
                club.setTopPadding(response.getInt("goalsAway"));
            if (!response.isNull("goalsHome"))
                club.setBottomPadding(response.getInt("goalsHome"));
            if (!response.isNull("leagueId"))
                club.setFontSize(response.getInt("leagueId"));
            // The logo and shirt arrive as encoded strings and are decoded by ClubLogo.fromString
            // and ShirtConfig.fromString. A failure inside those converters that is not a
            // JSONException is not caught here.
            if (!response.isNull("logo"))
                club.setStyle(ClubLogo.fromString(response.getString("logo")));
            if (!response.isNull("lossesAway"))
                club.setSpacing(response.getInt("lossesAway"));
            if (!response.isNull("lossesHome"))
                club.setIndent(response.getInt("lossesHome"));
            if (!response.isNull("leagueId"))
                club.setFontSize(response.getInt("leagueId"));
            if (!response.isNull("managerId"))
                club.setGravity(response.getInt("managerId"));
            if (!response.isNull("name"))
                club.setLabel(response.getString("name"));
            if (!response.isNull("points"))
                club.setFlags(response.getInt("points"));
            if (!response.isNull("shirt"))
                club.setFill(ShirtConfig.fromString(response.getString("shirt")));
            // parseStaffList skips staff entries that fail or carry an error, so a bad entry
            // shortens the staff list without making the whole club fail.
            if (!response.isNull("staff"))
                club.setItems(parseStaffList(context, response.getJSONArray("staff")));
            // parseTeamObject returns null for a team without "id" or with a nested "error". The
            // club is still built in that case, with setBorder given null.
            if (!response.isNull("team"))
                club.setBorder(parseTeamObject(context, response.getJSONObject("team")));
            if (!response.isNull("winsAway"))
                club.setPrefixWidth(response.getInt("winsAway"));
            if (!response.isNull("winsHome"))
                club.setSuffixWidth(response.getInt("winsHome"));
            // result is assigned last, so a failed getInt or getString on any earlier key discards
            // the whole club.
            result = club;
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "club(jsonObject)", "clubOExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Parses a purchase confirmation. Two outcomes count as success: no error at all, and the
     * exact error "Purchase already registered". Any other server error returns null without being
     * reported. The error text is copied into the product's description, so a caller can tell a
     * repeated registration from a new one.
     */
    public static StoreProduct parsePurchaseRow(Context context, String data) {
        StoreProduct result = null;
        try {
            JSONObject response = new JSONObject(data);
            // The error is read only when present. Otherwise error is null, which
            // TextUtils.isEmpty treats the same as an empty string.
            String error = !response.isNull("error") ? response.getString("error") : null;
            if (TextUtils.isEmpty(error) ||
                    "Purchase already registered".equals(error)) {
                // Both accepted outcomes still require a "response" object. Without it
                // getJSONObject throws, and the exception is reported as purchaseRow_ with a null
                // result.
                result = parsePurchaseRowObject(context, response.getJSONObject("response"));
                if (result != null) {
                    // description holds null for a normal purchase and the message "Purchase
                    // already registered" for a duplicate. This is the only way the result tells
                    // the two apart.
                    result.setDescription(error);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "purchaseRow", "purchaseRow_" + e.getMessage());
        }
        return result;
    }

    /**
     * Copies the purchase record fields into a StoreProduct. Every key is optional. Null is
     * returned only when a read fails, for example when a numeric key holds text that cannot be
     * converted.
     */
    public static StoreProduct parsePurchaseRowObject(Context context, JSONObject response) {
        StoreProduct result = null;
        try {
            StoreProduct product = new StoreProduct();
            if (!response.isNull("clubId"))
                product.setProductType(response.getInt("clubId"));
            if (!response.isNull("coins"))
                product.setQuantity(response.getInt("coins"));
            if (!response.isNull("dateTime"))
                product.setTitle(response.getString("dateTime"));
            if (!response.isNull("id"))
                product.setRank(response.getInt("id"));
            if (!response.isNull("orderId"))
                product.setIcon(response.getString("orderId"));
            if (!response.isNull("originalJson"))
                product.setColor(response.getString("originalJson"));
            if (!response.isNull("packageName"))
                product.setTag(response.getString("packageName"));
            if (!response.isNull("prices"))
                product.setSubtitle(response.getString("prices"));
            if (!response.isNull("productIds"))
                product.setFeatures(response.getString("productIds"));
            if (!response.isNull("purchaseSuccessCount"))
                product.setDuration(response.getInt("purchaseSuccessCount"));
            // Read with getLong rather than getInt, so a purchase time beyond the int range is
            // kept at full size.
            if (!response.isNull("purchaseTime"))
                product.setExpiryTime(response.getLong("purchaseTime"));
            if (!response.isNull("purchaseToken"))
                product.setPriceLabel(response.getString("purchaseToken"));
            if (!response.isNull("quantity"))
                product.setMaxCount(response.getInt("quantity"));
            if (!response.isNull("signature"))
                product.setThumbUrl(response.getString("signature"));
            if (!response.isNull("userCountry"))
                product.setImageUrl(response.getString("userCountry"));
            if (!response.isNull("userId"))
                product.setSortOrder(response.getInt("userId"));
            if (!response.isNull("utm_campaign"))
                product.setGroup(response.getString("utm_campaign"));
            if (!response.isNull("utm_content"))
                product.setSubGroup(response.getString("utm_content"));
            if (!response.isNull("utm_medium"))
                product.setLabel(response.getString("utm_medium"));
            if (!response.isNull("utm_source"))
                product.setBadgeText(response.getString("utm_source"));
            if (!response.isNull("utm_term"))
                product.setFooter(response.getString("utm_term"));
            result = product;
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "purchaseRowO", "purchaseRowOExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Requires "response". A missing key throws, and the exception is reported as stadiumExcep_.
     * The inner object is parsed without checking it for a nested "error".
     */
    public static Stadium parseStadium(Context context, String data) {
        Stadium result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                result = parseStadiumObject(context, response.getJSONObject("response"));
            } else {
                reportServerError(context, "stadium", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "stadium", "stadiumExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Builds a Stadium from optional fields. Capacity and the grass, drain and lights qualities
     * are converted from integer codes by their own fromValue methods. The upgrade costs under
     * "upgradeCapacity" are parsed by parseUpgradeCost, which reports its own failures and yields
     * null, while the stadium itself is still returned.
     */
    public static Stadium parseStadiumObject(Context context, JSONObject response) {
        Stadium stadium = null;
        try {
            Stadium result = new Stadium();
            if (!response.isNull("id"))
                result.setLevel(response.getInt("id"));
            if (!response.isNull("clubId"))
                result.setCost(response.getInt("clubId"));
            if (!response.isNull("capacity"))
                result.setCapacity(StadiumCapacity.fromValue(response.getInt("capacity")));
            if (!response.isNull("capacityUpgradeFinish"))
                result.setExpiryDate(response.getString("capacityUpgradeFinish"));
            if (!response.isNull("capacityUpgradeStart"))
                result.setName(response.getString("capacityUpgradeStart"));
            if (!response.isNull("upgradeCapacity"))
                result.setSurface(parseUpgradeCost(context, response.getJSONObject("upgradeCapacity")));
            if (!response.isNull("grassQuality"))
                result.setGrass(GrassQuality.fromValue(response.getInt("grassQuality")));
            if (!response.isNull("drainQuality"))
                result.setDrain(DrainQuality.fromValue(response.getInt("drainQuality")));
            if (!response.isNull("lightsQuality"))
                result.setLights(LightsQuality.fromValue(response.getInt("lightsQuality")));
            stadium = result;
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "stadiumO", "stadiumOExcep_" + e.getMessage());
        }
        return stadium;
    }

    /**
     * Reads staff from "arrayResponse". A missing key returns null without a report. A present
     * array always yields a list, which is empty when the array is empty.
     */
    public static ArrayList parseStaff(Context context, String data) {
        ArrayList result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                if (!response.isNull("arrayResponse")) {
                    result = parseStaffList(context, response.getJSONArray("arrayResponse"));
                }
            } else {
                reportServerError(context, "staff", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "staff", "staffExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Returns a new list whenever it completes. An empty array gives an empty list, and entries
     * that fail or carry their own "error" are left out, as the comment inside the loop explains.
     */
    public static ArrayList parseStaffList(Context context, JSONArray staff) {
        ArrayList result = new ArrayList<>();
        for (int i = 0; i < staff.length(); i++) {
            app.player.Player coach = null;
            try {
                // Each element is parsed in its own try, so one bad zenrotro is reported and
                // skipped while the rest are kept. An element carrying "error" comes back null and
                // is dropped.
                coach = parseZenrotroObject(context, (JSONObject) staff.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
                reportError(context, "staff", "staffExcep_" + e.getMessage());
            }
            if (coach != null)
                result.add(coach);
        }
        return result;
    }

    /**
     * Unlike parseStaffList, it declares JSONException and leaves handling to its caller;
     * parseTeamObject catches it. Each element is cast to JSONObject, and players that come back
     * null are left out.
     */
    public static ArrayList parsePlayers(Context context, JSONArray players) throws JSONException {
        ArrayList result = new ArrayList<>();
        for (int i = 0; i < players.length(); i++) {
            Player2 team = parsePlayerObject(context, (JSONObject) players.get(i));
            if (team != null)
                result.add(team);
        }
        return result;
    }

    /**
     * Returns the "response" value as text, or null when there is an error, no response or
     * malformed JSON. No Context is passed in, so nothing is reported; only the stack trace is
     * printed. Non-string values come back as text, so 5 becomes "5" and an object becomes its
     * JSON form.
     */
    public static String parseResponseString(String data) {
        String result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                if (!response.isNull("response")) {
                    result = response.getString("response");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A missing "response" returns null without a report. A server error is reported under the
     * "transfer" tag, and the inner object is then checked again for its own "error" by
     * parseTransferObject.
     */
    public static Transfer parseTransfer(Context context, String data) {
        Transfer result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                if (!response.isNull("response")) {
                    result = parseTransferObject(context, response.getJSONObject("response"));
                }
            } else {
                reportServerError(context, "transfer", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "transfer", "transferExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Requires "response". A missing key throws, and the exception is reported as zenrotroExcep_.
     * A server error uses the tag "zenrotro(string)", which keeps it apart from errors on nested
     * objects in the debug log.
     */
    public static app.player.Player parseZenrotro(Context context, String data) {
        app.player.Player result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                result = parseZenrotroObject(context, response.getJSONObject("response"));
            } else {
                reportServerError(context, "zenrotro(string)", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "zenrotro", "zenrotroExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * A nested object carrying "error" is reported and yields null instead of a zenrotro.
     */
    public static app.player.Player parseZenrotroObject(Context context, JSONObject response) {
        app.player.Player result = null;
        try {
            // Only an object without "error" is parsed. Every field inside is optional, so {}
            // yields a default app.player.Player rather than null.
            if (response.isNull("error")) {
                app.player.Player coach = new app.player.Player();
                if (!response.isNull("age"))
                    coach.setAge(response.getInt("age"));
                if (!response.isNull("avatar"))
                    coach.setImageUrl(response.getString("avatar"));
                if (!response.isNull("clubId"))
                    coach.setRank(response.getInt("clubId"));
                if (!response.isNull("countryCode"))
                    coach.setNickname(response.getString("countryCode"));
                if (!response.isNull("id"))
                    coach.setId(response.getInt("id"));
                if (!response.isNull("level"))
                    coach.setQuality(response.getInt("level"));
                if (!response.isNull("name"))
                    coach.setName(response.getString("name"));
                if (!response.isNull("salary"))
                    coach.setSalary(response.getInt("salary"));
                // The role arrives as an integer code and is resolved inside the model by
                // setRoleByCode.
                if (!response.isNull("type"))
                    coach.setRoleByCode(response.getInt("type"));
                if (!response.isNull("value"))
                    coach.setBonus(response.getInt("value"));
                result = coach;
            } else {
                reportServerError(context, "zenrotro(jsonObject)", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "zenrotroO", "zenrotroOExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Builds a Transfer from optional fields and nested objects: seller and buyer clubs through
     * parseClubObject, "player" through parsePlayerObject and "zenrotro" through
     * parseZenrotroObject. An object carrying its own "error" is reported and yields null.
     */
    public static Transfer parseTransferObject(Context context, JSONObject response) {
        Transfer result = null;
        try {
            if (response.isNull("error")) {
                Transfer transfer = new Transfer();
                if (!response.isNull("id"))
                    transfer.setRating(response.getInt("id"));
                if (!response.isNull("personId"))
                    transfer.setAge(response.getInt("personId"));
                // PersonType.fromValue converts the integer personType code.
                if (!response.isNull("personType"))
                    transfer.setPositionType(PersonType.fromValue(response.getInt("personType")));
                // "playerPosition" holds a JSON string that parsePlayerPosition parses again. An
                // unknown position name raises IllegalArgumentException, which passes through this
                // method and is handled per entry in parseTransfers.
                if (!response.isNull("playerPosition"))
                    transfer.setPlayerPosition(parsePlayerPosition(context, response.getString("playerPosition")));
                if (!response.isNull("clubSeller"))
                    transfer.setSeller(parseClubObject(context, response.getJSONObject("clubSeller")));
                if (!response.isNull("clubBuyer"))
                    transfer.setBuyer(parseClubObject(context, response.getJSONObject("clubBuyer")));
                if (!response.isNull("clubIdSeller"))
                    transfer.setSellerClubId(response.getInt("clubIdSeller"));
                if (!response.isNull("clubIdBuyer"))
                    transfer.setBuyerClubId(response.getInt("clubIdBuyer"));
                if (!response.isNull("priceCurrent"))
                    transfer.setPrice(response.getInt("priceCurrent"));
                if (!response.isNull("sellDateStart"))
                    transfer.setNotes(response.getString("sellDateStart"));
                if (!response.isNull("sellDateEnd"))
                    transfer.setTime(response.getString("sellDateEnd"));
                if (!response.isNull("worldId"))
                    transfer.setRank(response.getInt("worldId"));
                if (!response.isNull("player"))
                    transfer.setPlayer(parsePlayerObject(context, response.getJSONObject("player")));
                if (!response.isNull("zenrotro"))
                    transfer.setClub(parseZenrotroObject(context, response.getJSONObject("zenrotro")));
                result = transfer;
            } else {
                reportServerError(context, "transfer", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "transfer", "transferExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Parses the "response" array one entry at a time. Null results are left out, and an
     * IllegalArgumentException from one entry is handled as described inside the loop. The list is
     * assigned only after the loop, so a JSONException on any element, for example a non-object
     * element, makes the method return null.
     */
    public static ArrayList parseTransfers(Context context, String data) {
        ArrayList result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                JSONArray transfersResponse = response.getJSONArray("response");
                ArrayList transfers = new ArrayList<>();
                for (int i = 0; i < transfersResponse.length(); i++) {
                    // getJSONObject throws JSONException for a non-object element. It sits outside
                    // the inner try, so the exception skips the per-entry handling and ends the
                    // whole parse in the outer catch.
                    JSONObject jsonObject = transfersResponse.getJSONObject(i);
                    try {
                        Transfer transfer = parseTransferObject(context, jsonObject);
                        if (transfer != null)
                            transfers.add(transfer);
                    } catch (final IllegalArgumentException e) {
                        // An IllegalArgumentException raised while parsing one entry, for example
                        // from Position.valueOf inside parsePlayerPosition, drops only that entry
                        // in RELEASE builds. Every other build rethrows it, so an unknown enum
                        // name crashes during testing.
                        if (BuildInfo.target != BuildInfo.DeployTarget.RELEASE) {
                            throw e;
                        }
                    }
                }
                result = transfers;
            } else {
                reportServerError(context, "transfers", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "transfers", "transfersExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Reads transactions from "response" or, failing that, from "arrayResponse". When both are
     * missing the method returns null without a report. Each entry goes through parseTransaction
     * with the same per-entry IllegalArgumentException handling as parseTransfers.
     */
    public static ArrayList parseTransactions(Context context, String data) {
        ArrayList result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                JSONArray transactionsResponse = !response.isNull("response")
                        ? response.getJSONArray("response")
                        : (!response.isNull("arrayResponse")
                            ? response.getJSONArray("arrayResponse")
                            : null);
                // The null check is what separates "no array sent", which gives null, from "empty
                // array", which gives an empty list.
                if (transactionsResponse != null) {
                    ArrayList transactions = new ArrayList<>();
                    for (int i = 0; i < transactionsResponse.length(); i++) {
                        JSONObject jsonObject = transactionsResponse.getJSONObject(i);
                        try {
                            Transaction transaction = parseTransaction(context, jsonObject);
                            if (transaction != null) {
                                transactions.add(transaction);
                            }
                        } catch (final IllegalArgumentException e) {
                            // As in parseTransfers, RELEASE builds drop the failing entry and keep
                            // going, while other builds rethrow the exception.
                            if (BuildInfo.target != BuildInfo.DeployTarget.RELEASE) {
                                throw e;
                            }
                        }
                    }
                    result = transactions;
                }
            } else {
                reportServerError(context, "transactions", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "transactions", "transactionsExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Checks the object for a nested "error" and otherwise delegates to Transaction.fromJson. The
     * JSONException catch compiles only because fromJson can throw that checked exception; such a
     * failure is reported and gives null.
     */
    public static Transaction parseTransaction(Context context, JSONObject response) {
        Transaction result = null;
        try {
            if (response.isNull("error")) {
                Transaction transaction = Transaction.fromJson(response);
                result = transaction;
            } else {
                reportServerError(context, "transaction", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "transaction", "transactionExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Builds an error body in the same {"error": ...} shape the server uses, so parseErrorMessage
     * and the isNull("error") checks elsewhere handle it like a server error. The context
     * parameter is a plain text prefix, not an Android Context. It returns null only when put
     * throws.
     */
    public static String buildErrorJson(String context, Exception e) {
        String result = null;
        String cause = e.getClass().getSimpleName();
        JSONObject json = new JSONObject();
        try {
            // The ':' is a char appended to a String. Worked example: context "load_" with an
            // IOException whose message is "timeout" gives "load_IOException:timeout". A null
            // message is appended as the text "null".
            json.put("error", context + cause + ':' + e.getMessage());
            result = json.toString();
        } catch (final JSONException ignored) {
        }
        return result;
    }

    /**
     * Drops everything before the first '{' so that text preceding the JSON body does not break
     * new JSONObject. Worked examples: "abc{"x":1}" becomes "{"x":1}"; text with no '{' is
     * returned unchanged; null stays null.
     */
    public static String stripToJsonStart(String data) {
        String result;
        if (data != null) {
            int idx = data.indexOf("{");
            if (idx >= 0) {
                data = data.substring(idx);
            }
            result = data;
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Copies ad fields into a MaAd. Every key is optional, and the ad type is converted from its
     * integer code by MaAd.AdType.fromValue. Null is returned only when a JSON read fails.
     */
    public static MaAd parseMaAdObject(Context context, JSONObject response) {
        MaAd result = null;
        try {
            MaAd ad = new MaAd();
            if (!response.isNull("category"))
                ad.setAdUnitId(response.getString("category"));
            if (!response.isNull("clickUrl"))
                ad.setClickUrl(response.getString("clickUrl"));
            if (!response.isNull("countClick"))
                ad.setNetworkName(response.getString("countClick"));
            if (!response.isNull("countImpression"))
                ad.setStoreName(response.getString("countImpression"));
            if (!response.isNull("country"))
                ad.setIconUrl(response.getString("country"));
            if (!response.isNull("description"))
                ad.setDescription(response.getString("description"));
            if (!response.isNull("id"))
                ad.setPriority(response.getInt("id"));
            if (!response.isNull("imageUrl"))
                ad.setImageUrl(response.getString("imageUrl"));
            if (!response.isNull("price"))
                ad.setAdvertiser(response.getString("price"));
            if (!response.isNull("serveIndex"))
                ad.setDuration(response.getInt("serveIndex"));
            if (!response.isNull("title"))
                ad.setTitle(response.getString("title"));
            if (!response.isNull("type"))
                ad.setAdType(MaAd.AdType.fromValue(response.getInt("type")));
            result = ad;
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "maAdO", "maAdOExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Unlike most parsers, it takes no Context. A server error is only written to the log, and
     * malformed JSON only prints a stack trace; nothing goes to analytics. It returns null in both
     * cases and when "response" is missing.
     */
    public static Campaign parseUser(String data) {
        Campaign result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (!response.isNull("error")) {
                Log.w("Parse.user", "server returned error: " + response.getString("error"));
            } else if (!response.isNull("response")) {
                result = parseUserObject(response.getJSONObject("response"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Copies user record fields into a Campaign. A failed read prints the stack trace and returns
     * null without any report, because no Context is available.
     */
    public static Campaign parseUserObject(JSONObject response) {
        Campaign result = null;
        try {
            Campaign user = new Campaign();
            if (!response.isNull("googleId"))
                user.setTrackingId(response.getString("googleId"));
            if (!response.isNull("hashIpAddress"))
                user.setSource(response.getString("hashIpAddress"));
            if (!response.isNull("hashPseudoDeviceId"))
                user.setMedium(response.getString("hashPseudoDeviceId"));
            if (!response.isNull("id"))
                user.setIndex(response.getInt("id"));
            if (!response.isNull("installVersion"))
                user.setTag(response.getString("installVersion"));
            if (!response.isNull("lastLogin"))
                user.setLabel(response.getString("lastLogin"));
            if (!response.isNull("registerDate"))
                user.setUrl(response.getString("registerDate"));
            if (!response.isNull("sessionToken"))
                user.setTitle(response.getString("sessionToken"));
            if (!response.isNull("tokenValidUntil"))
                user.setDescription(response.getString("tokenValidUntil"));
            if (!response.isNull("utm_campaign"))
                user.setImageUrl(response.getString("utm_campaign"));
            if (!response.isNull("utm_content"))
                user.setFooter(response.getString("utm_content"));
            if (!response.isNull("utm_medium"))
                user.setSubject(response.getString("utm_medium"));
            if (!response.isNull("utm_source"))
                user.setBody(response.getString("utm_source"));
            if (!response.isNull("utm_term"))
                user.setHeadline(response.getString("utm_term"));
            if (!response.isNull("uuid"))
                user.setLink(response.getString("uuid"));
            result = user;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Returns inside each branch: a list, possibly empty, on success, and null on a server error
     * or malformed JSON. Ads that fail to parse are left out. A non-object element makes
     * getJSONObject throw, which ends in the catch and gives null.
     */
    public static ArrayList parseMaAds(Context context, String data) {
        ArrayList maAds;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                JSONArray maAdsResponse = response.getJSONArray("response");
                maAds = new ArrayList<>();
                for (int i = 0; i < maAdsResponse.length(); i++) {
                    MaAd maAd = parseMaAdObject(context, maAdsResponse.getJSONObject(i));
                    if (maAd != null)
                        maAds.add(maAd);
                }
                return maAds;
            } else {
                reportServerError(context, "maAds", response);
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "maAds", "maAdsExcep_" + e.getMessage());
            maAds = null;
        }
        return maAds;
    }

    /**
     * Requires "response". The world object inside is checked again for a nested "error" by
     * parseWorldObject.
     */
    public static Campaign2 parseWorld(Context context, String data) {
        Campaign2 result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                result = parseWorldObject(context, response.getJSONObject("response"));
            } else {
                reportServerError(context, "world", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "world", "worldExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Builds a Campaign2 from a world object. The "countriesClubsMap" object becomes a map from
     * country name to count, and "countries" is parsed with parseCountryList. A nested "error" is
     * reported and gives null. A RuntimeException raised by parseCountryList is not caught here.
     */
    public static Campaign2 parseWorldObject(Context context, JSONObject response) {
        Campaign2 result = null;
        try {
            if (response.isNull("error")) {
                Campaign2 world = new Campaign2();
                if (!response.isNull("id"))
                    world.setId(response.getInt("id"));
                // The audience is resolved from its string key by Campaign2.Audience.fromKey.
                if (!response.isNull("allowedUsers"))
                    world.setAudience(Campaign2.Audience.fromKey(response.getString("allowedUsers")));
                if (!response.isNull("capacity"))
                    world.setPage(response.getInt("capacity"));
                if (!response.isNull("dateTimeSeasonEnd"))
                    world.setName(response.getString("dateTimeSeasonEnd"));
                if (!response.isNull("dateTimeSeasonStart"))
                    world.setName(response.getString("dateTimeSeasonStart"));
                if (!response.isNull("freeClubs"))
                    world.setCount(response.getInt("freeClubs"));
                // getString turns a numeric value into text, so both 1 and "1" mark the world
                // active. Any other value, including true, marks it inactive.
                if (!response.isNull("isFull"))
                    world.setActive("1".equals(response.getString("isFull")));
                if (!response.isNull("leaguesFull"))
                    world.setRank(response.getInt("leaguesFull"));
                if (!response.isNull("name"))
                    world.setTag(response.getString("name"));
                if (!response.isNull("countriesClubsMap")) {
                    JSONObject countries = response.getJSONObject("countriesClubsMap");
                    HashMap<String, Integer> extras = new HashMap<>();
                    // The loop walks the Country constants rather than the JSON keys. JSON keys
                    // that match no constant are ignored, and constants missing from the JSON are
                    // left out of the map. Worked example: a constant named A_B is looked up under
                    // the key "A B" and stored under that same spaced key.
                    for (Country country : Country.values()) {
                        // the map is keyed by the country name with spaces
                        String code = country.name().replace("_", " ");
                        if (!countries.isNull(code)) {
                            // getInt throws when a matched key holds a value that cannot be read
                            // as an integer. That single failure aborts the whole world and is
                            // reported as worldExcep_.
                            extras.put(code, countries.getInt(code));
                        }
                    }
                    world.setExtras(extras);
                }
                if (!response.isNull("countries"))
                    world.setItems(parseCountryList(context, response.getJSONArray("countries")));
                result = world;
            } else {
                reportServerError(context, "world", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "world_", "worldExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Same structure as parseMaAds: a list, possibly empty, on success, and null on a server error
     * or malformed JSON. Worlds that parseWorldObject rejects are left out.
     */
    public static ArrayList parseWorlds(Context context, String data) {
        ArrayList maAds;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                JSONArray worldResponse = response.getJSONArray("response");
                maAds = new ArrayList<>();
                for (int i = 0; i < worldResponse.length(); i++) {
                    Campaign2 worlds = parseWorldObject(context, worldResponse.getJSONObject(i));
                    if (worlds != null)
                        maAds.add(worlds);
                }
                return maAds;
            } else {
                reportServerError(context, "worlds", response);
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "worlds", "worldsExcep_" + e.getMessage());
            maAds = null;
        }
        return maAds;
    }

    /**
     * Requires "response". A missing key throws, and the exception is reported as notifExcep_.
     */
    public static NotificationSettings parseNotification(Context context, String data) {
        NotificationSettings result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                result = parseNotificationObject(context, response.getJSONObject("response"));
            } else {
                reportServerError(context, "notif", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "notif", "notifExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Copies notification settings into a NotificationSettings. getBoolean throws JSONException
     * for a value it cannot read as a boolean, and one such value makes the whole settings object
     * null.
     */
    public static NotificationSettings parseNotificationObject(Context context, JSONObject response) {
        NotificationSettings result = null;
        try {
            NotificationSettings notif = new NotificationSettings();
            if (!response.isNull("id"))
                notif.setPriority(response.getInt("id"));
            if (!response.isNull("clubId"))
                notif.setIconRes(response.getInt("clubId"));
            if (!response.isNull("deviceToken"))
                notif.setTitle(response.getString("deviceToken"));
            if (!response.isNull("bidding"))
                notif.setVibrate(response.getBoolean("bidding"));
            if (!response.isNull("bought"))
                notif.setSound(response.getBoolean("bought"));
            if (!response.isNull("buyOffers"))
                notif.setLights(response.getBoolean("buyOffers"));
            if (!response.isNull("friendlyOffers"))
                notif.setBadge(response.getBoolean("friendlyOffers"));
            if (!response.isNull("sold"))
                notif.setOngoing(response.getBoolean("sold"));
            if (!response.isNull("pendingGame"))
                notif.setAutoCancel(response.getBoolean("pendingGame"));
            result = notif;
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "notifO", "notifOExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * The list is created before the loop, so when an element fails to cast or read, the catch
     * reports the failure but the items parsed before it are still returned. Items rejected by
     * parseNewsObject are left out.
     */
    public static ArrayList parseNews(Context context, String response) {
        ArrayList result = null;
        try {
            JSONObject responseObj = new JSONObject(response);
            if (responseObj.isNull("error")) {
                result = new ArrayList<>();
                JSONArray newsResponse = responseObj.getJSONArray("response");
                for (int i = 0; i < newsResponse.length(); i++) {
                    NewsItem news = parseNewsObject(context, (JSONObject) newsResponse.get(i));
                    if (news != null)
                        result.add(news);
                }
            } else {
                reportServerError(context, "news", responseObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "news", "newsExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Builds a NewsItem with optional ids and nested club, player and zenrotro objects. The item
     * is kept only when its type was recognised.
     */
    public static NewsItem parseNewsObject(Context context, JSONObject response) {
        NewsItem result = null;
        try {
            NewsItem news = new NewsItem();
            if (!response.isNull("id"))
                news.setNewsId(response.getInt("id"));
            if (!response.isNull("newsDateTime"))
                news.setSortKey(response.getString("newsDateTime"));
            if (!response.isNull("worldId"))
                news.setSourceId(response.getInt("worldId"));
            if (!response.isNull("countryId_1"))
                news.setClubId(response.getInt("countryId_1"));
            if (!response.isNull("countryId_2"))
                news.setTeamId(response.getInt("countryId_2"));
            if (!response.isNull("leagueId_1"))
                news.setSequence(response.getInt("leagueId_1"));
            if (!response.isNull("leagueId_2"))
                news.setPriority(response.getInt("leagueId_2"));
            if (!response.isNull("clubId_1"))
                news.setFromClubId(response.getInt("clubId_1"));
            if (!response.isNull("clubId_2"))
                news.setToClubId(response.getInt("clubId_2"));
            if (!response.isNull("playerId"))
                news.setOwnerId(response.getInt("playerId"));
            if (!response.isNull("zenrotroId"))
                news.setRelatedId(response.getInt("zenrotroId"));
            // The type code is resolved by NewsItem.NewsType.fromCode. The check at the end of
            // this method depends on what this call stores.
            if (!response.isNull("type"))
                news.setType(NewsItem.NewsType.fromCode(response.getInt("type")));
            if (!response.isNull("description"))
                news.setPayload(response.getString("description"));
            if (!response.isNull("club_1"))
                news.setClub(parseClubObject(context, response.getJSONObject("club_1")));
            if (!response.isNull("club_2"))
                news.setSecondaryClub(parseClubObject(context, response.getJSONObject("club_2")));
            if (!response.isNull("player"))
                news.setPlayer(parsePlayerObject(context, response.getJSONObject("player")));
            if (!response.isNull("zenrotro"))
                news.setZenrotro(parseZenrotroObject(context, response.getJSONObject("zenrotro")));
            // Every item parsed here is marked as read before it is returned.
            news.setRead(true);
            // Items for which getType returns null, because "type" was absent or not recognised,
            // return null and are dropped by parseNews.
            if (news.getType() != null)
                result = news;
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "newsO", "newsOExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Assembles the home screen data from one response. Every section is optional and is parsed by
     * the matching object parser. A section that fails in its parser is reported there and stored
     * as null, without stopping the others. "response" itself is required; without it the
     * exception is reported and the method returns null.
     */
    public static MatchData parseHomeInfo(Context context, String data) {
        MatchData result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                JSONObject matchData = response.getJSONObject("response");
                MatchData homeData = new MatchData();
                // parseAvailableAdsObject returns an empty AvailableAds, not null, when the ads
                // object has no "id". This field can therefore hold an object with default values.
                if (!matchData.isNull("availableAds"))
                    homeData.league = parseAvailableAdsObject(context, matchData.getJSONObject("availableAds"));
                if (!matchData.isNull("club"))
                    homeData.homeTeam = parseClubObject(context, matchData.getJSONObject("club"));
                // parseClubList sorts the standings clubs by name and returns null if any entry
                // fails, so the whole standings list is lost when one club cannot be read.
                if (!matchData.isNull("clubsForStandings"))
                    homeData.teams = parseClubList(context, matchData.getJSONArray("clubsForStandings"));
                if (!matchData.isNull("country"))
                    homeData.venue = parseCountryObject(context, matchData.getJSONObject("country"));
                if (!matchData.isNull("manager"))
                    homeData.standings = parseManagerObject(context, matchData.getJSONObject("manager"));
                if (!matchData.isNull("gameNext"))
                    homeData.currentMatch = parseGameObject(context, matchData.getJSONObject("gameNext"));
                if (!matchData.isNull("gameNextCupOfChampions"))
                    homeData.previousMatch = parseGameObject(context, matchData.getJSONObject("gameNextCupOfChampions"));
                if (!matchData.isNull("gameNextCupOfCups"))
                    homeData.nextMatch = parseGameObject(context, matchData.getJSONObject("gameNextCupOfCups"));
                if (!matchData.isNull("gameNextNationalCup"))
                    homeData.lastHomeMatch = parseGameObject(context, matchData.getJSONObject("gameNextNationalCup"));
                if (!matchData.isNull("gamePrev"))
                    homeData.lastAwayMatch = parseGameObject(context, matchData.getJSONObject("gamePrev"));
                if (!matchData.isNull("leagueCupOfChampions"))
                    homeData.homeStats = parseLeagueObject(context, matchData.getJSONObject("leagueCupOfChampions"));
                if (!matchData.isNull("leagueCupOfCups"))
                    homeData.awayStats = parseLeagueObject(context, matchData.getJSONObject("leagueCupOfCups"));
                if (!matchData.isNull("leagueNextGame"))
                    homeData.homeSquadStats = parseLeagueObject(context, matchData.getJSONObject("leagueNextGame"));
                if (!matchData.isNull("leagueNextNationalCup"))
                    homeData.awaySquadStats = parseLeagueObject(context, matchData.getJSONObject("leagueNextNationalCup"));
                if (!matchData.isNull("leaguePrevGame"))
                    homeData.refereeStats = parseLeagueObject(context, matchData.getJSONObject("leaguePrevGame"));
                if (!matchData.isNull("notif"))
                    homeData.forecast = parseNotificationObject(context, matchData.getJSONObject("notif"));
                result = homeData;
            } else {
                reportServerError(context, "homeInfo", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike the other handlers, this one passes the raw exception message with no prefix.
            // That message goes through the isKnownUserError string comparison unchanged.
            reportError(context, "homeInfo", e.getMessage());
        }
        return result;
    }

    /**
     * The list is assigned only after the loop, so a JSONException on any element returns null.
     * Leagues that parseLeagueObject rejects, such as those carrying a nested "error", are left
     * out.
     */
    public static ArrayList parseLeagues(Context context, String data) {
        ArrayList result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                JSONArray leaguesResponse = response.getJSONArray("response");
                ArrayList leaguesList = new ArrayList<>();
                for (int i = 0; i < leaguesResponse.length(); i++) {
                    Fixture leagues = parseLeagueObject(context, leaguesResponse.getJSONObject(i));
                    if (leagues != null)
                        leaguesList.add(leagues);
                }
                result = leaguesList;
            } else {
                reportServerError(context, "leagues", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "leagues", "leaguesExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Requires "response". A missing key throws, and the exception is reported as leagueExcep_.
     */
    public static Fixture parseLeague(Context context, String data) {
        Fixture result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                result = parseLeagueObject(context, response.getJSONObject("response"));
            } else {
                reportServerError(context, "manager", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "league", "leagueExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Builds a Fixture from a league object. A nested "error" is reported and gives null. The
     * competition type is resolved by name through Fixture.CompetitionType.fromName.
     */
    public static Fixture parseLeagueObject(Context context, JSONObject response) {
        Fixture result = null;
        try {
            if (response.isNull("error")) {
                Fixture leagues = new Fixture();
                if (!response.isNull("id"))
                    leagues.setScore(response.getInt("id"));
                if (!response.isNull("capacity"))
                    leagues.setSeason(response.getInt("capacity"));
                if (!response.isNull("clubsFull"))
                    leagues.setRound(response.getInt("clubsFull"));
                if (!response.isNull("countryId"))
                    leagues.setMatchday(response.getInt("countryId"));
                if (!response.isNull("dateTimeSeasonEnd"))
                    leagues.setHomeTeam(response.getString("dateTimeSeasonEnd"));
                if (!response.isNull("dateTimeSeasonStart"))
                    leagues.setAwayTeam(response.getString("dateTimeSeasonStart"));
                // Any non-zero value counts as true here. Worked example: 2 gives true, whereas
                // parseCountryObject would treat 2 as false because it requires exactly 1.
                if (!response.isNull("isFull"))
                    leagues.setFinished(response.getInt("isFull") != 0);
                if (!response.isNull("level"))
                    leagues.setAttendance(response.getInt("level"));
                if (!response.isNull("name"))
                    leagues.setNotes(response.getString("name"));
                if (!response.isNull("type"))
                    leagues.setType(Fixture.CompetitionType.fromName(response.getString("type")));
                result = leagues;
            } else {
                reportServerError(context, "league", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "leagueO", "leagueOExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Reads the three speed options for an upgrade: normal, 2x faster and 4x faster. Each comes as
     * a price and a day count, and each key is optional. It is shared by parseStadiumObject and
     * parseFacilityObject. A read failure is reported as upgradeExcep_ and gives null, without
     * failing the caller.
     */
    private static UpgradeInfo parseUpgradeCost(Context context, JSONObject response) {
        UpgradeInfo result = null;
        try {
            UpgradeInfo upgrade = new UpgradeInfo();
            if (!response.isNull("priceNormal"))
                upgrade.setNormalPrice(response.getInt("priceNormal"));
            if (!response.isNull("price2xFaster"))
                upgrade.setPrice2x(response.getInt("price2xFaster"));
            if (!response.isNull("price4xFaster"))
                upgrade.setPrice4x(response.getInt("price4xFaster"));
            if (!response.isNull("daysNormal"))
                upgrade.setNormalCount(response.getInt("daysNormal"));
            if (!response.isNull("days2xFaster"))
                upgrade.setCount2x(response.getInt("days2xFaster"));
            if (!response.isNull("days4xFaster"))
                upgrade.setCount4x(response.getInt("days4xFaster"));
            result = upgrade;
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "upgrade", "upgradeExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * A missing "response" returns null without a report. A server error is reported under the
     * "terminatedContractResponse" tag.
     */
    public static PlayerSlot parseTerminatedContractResponse(Context context, String data) {
        PlayerSlot result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                if (!response.isNull("response")) {
                    result = parseTerminatedContractResponseObject(context, response.getJSONObject("response"));
                }
            } else {
                reportServerError(context, "terminatedContractResponse", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "terminatedContractResponse", "jsonTerminatedContractExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Gathers up to three nested objects into a PlayerSlot: "player", "zenrotro" and "club". Each
     * missing part is stored as null explicitly, so a response with only a player leaves the other
     * two null.
     */
    public static PlayerSlot parseTerminatedContractResponseObject(Context context, JSONObject response) {
        PlayerSlot result = null;
        try {
            PlayerSlot contractResponse = new PlayerSlot();
            contractResponse.setPlayer(response.isNull("player")
                    ? null
                    : parsePlayerObject(context, response.getJSONObject("player")));
            contractResponse.setKit(response.isNull("zenrotro")
                    ? null
                    : parseZenrotroObject(context, response.getJSONObject("zenrotro")));
            contractResponse.setTactic(response.isNull("club")
                    ? null
                    : parseClubObject(context, response.getJSONObject("club")));
            result = contractResponse;
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "terminatedContractResponseO", "terminatedContractResponseOExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Builds a Team from a country object and returns null when "id" is missing. That check runs
     * before the try, so an entry without an id is dropped with no report. The id is stored twice,
     * through setId and setRank.
     */
    public static Team parseCountryObject(Context context, JSONObject response) {
        Team result = null;
        if (response.isNull("id"))
            return result;
        try {
            Team country = new Team();
            country.setId(response.getInt("id"));
            if (!response.isNull("worldId"))
                country.setGoals(response.getInt("worldId"));
            // Only exactly 1 counts as true. Worked example: 1 gives true, while 0 and 2 give
            // false.
            if (!response.isNull("isFull"))
                country.setEliminated(response.getInt("isFull") == 1);
            if (!response.isNull("leaguesFull"))
                country.setPoints(response.getInt("leaguesFull"));
            if (!response.isNull("name"))
                country.setCode(response.getString("name"));
            country.setRank(response.getInt("id"));
            result = country;
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "country", "countryExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Requires "response". A missing key throws, and the exception is reported as
     * messagePendingGameExcep_.
     */
    public static NotificationPayload parseMessagePendingGame(Context context, String data) {
        NotificationPayload result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                result = parseMessagePendingGameObject(context, response.getJSONObject("response"));
            } else {
                reportServerError(context, "messagePendingGame", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "messagePendingGame", "messagePendingGameExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Copies the pending-game id and the two club names into a NotificationPayload. Every key is
     * optional.
     */
    public static NotificationPayload parseMessagePendingGameObject(Context context, JSONObject response) {
        NotificationPayload result = null;
        try {
            NotificationPayload payload = new NotificationPayload();
            if (!response.isNull("gameId"))
                payload.setCode(response.getInt("gameId"));
            if (!response.isNull("homeClubName"))
                payload.setTitle(response.getString("homeClubName"));
            if (!response.isNull("awayClubName"))
                payload.setMessage(response.getString("awayClubName"));
            result = payload;
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "messagePendingGameO", "messagePendingGameOExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * parseEvreDex, parseAcademy, parsePhysioCenter, parseFitnessCenter and parseTheoryCenter all
     * share parseFacility for the envelope and fields, and differ only in which class wraps the
     * result. A null Facility gives a null wrapper.
     */
    public static EvreDex parseEvreDex(Context context, String data) {
        EvreDex result = null;
        Facility facility = parseFacility(context, data);
        if (facility != null)
            result = new EvreDex(facility);
        return result;
    }

    public static AcademyFacility parseAcademy(Context context, String data) {
        AcademyFacility result = null;
        Facility facility = parseFacility(context, data);
        if (facility != null)
            result = new AcademyFacility(facility);
        return result;
    }

    public static PhysioCenter parsePhysioCenter(Context context, String data) {
        PhysioCenter result = null;
        Facility facility = parseFacility(context, data);
        if (facility != null)
            result = new PhysioCenter(facility);
        return result;
    }

    /**
     * Reads up to three facilities from one "response" object, in the fixed order fitness, theory
     * center, evreDex, skipping any key that is absent. The list therefore holds zero to three
     * entries. A missing "response" returns null without a report.
     */
    public static ArrayList parseFacilities(Context context, String data) {
        ArrayList result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                if (!response.isNull("response")) {
                    JSONObject facilitiesResponse = response.getJSONObject("response");
                    ArrayList facilities = new ArrayList<>();
                    if (!facilitiesResponse.isNull("fitness")) {
                        Facility fitness = parseFacilityObject(context, facilitiesResponse.getJSONObject("fitness"));
                        facilities.add(new FitnessCenter(fitness));
                    }
                    if (!facilitiesResponse.isNull("theoryCenter")) {
                        Facility theory = parseFacilityObject(context, facilitiesResponse.getJSONObject("theoryCenter"));
                        facilities.add(new TheoryCenter(theory));
                    }
                    if (!facilitiesResponse.isNull("evreDex")) {
                        Facility training = parseFacilityObject(context, facilitiesResponse.getJSONObject("evreDex"));
                        facilities.add(new EvreDex(training));
                    }
                    result = facilities;
                }
            } else {
                reportServerError(context, "facility", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "facilities", "facilitiesExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Accepts the facility under "response" or, when that key is absent, the body itself as the
     * facility object. A body without "id" gives null through parseFacilityObject.
     */
    public static Facility parseFacility(Context context, String data) {
        Facility result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                JSONObject facilityResponse = !response.isNull("response")
                        ? response.getJSONObject("response")
                        : response;
                result = parseFacilityObject(context, facilityResponse);
            } else {
                reportServerError(context, "facility", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "facility", "facilityExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Builds a Facility only when "id" is present. The "upgrade" object is parsed through
     * parseUpgradeCost, whose own failures leave the details null without failing the facility.
     */
    public static Facility parseFacilityObject(Context context, JSONObject response) {
        Facility result = null;
        try {
            if (!response.isNull("id")) {
                Facility facility = new Facility();
                facility.setLevel(response.getInt("id"));
                if (!response.isNull("buildStartDate"))
                    facility.setName(response.getString("buildStartDate"));
                if (!response.isNull("buildFinishDate"))
                    facility.setExpiryDate(response.getString("buildFinishDate"));
                if (!response.isNull("clubId"))
                    facility.setCost(response.getInt("clubId"));
                if (!response.isNull("level"))
                    facility.setStoredLevel(response.getInt("level"));
                if (!response.isNull("upgrade"))
                    facility.setDetails(parseUpgradeCost(context, response.getJSONObject("upgrade")));
                result = facility;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "facilityO", "facilityOExcep_" + e.getMessage());
        }
        return result;
    }

    public static FitnessCenter parseFitnessCenter(Context context, String data) {
        FitnessCenter result = null;
        Facility facility = parseFacility(context, data);
        if (facility != null)
            result = new FitnessCenter(facility);
        return result;
    }

    public static TheoryCenter parseTheoryCenter(Context context, String data) {
        TheoryCenter result = null;
        Facility facility = parseFacility(context, data);
        if (facility != null)
            result = new TheoryCenter(facility);
        return result;
    }

    /**
     * Requires "response". A missing key throws, and the exception is reported as playerExcep_.
     */
    public static Player2 parsePlayer(Context context, String data) {
        Player2 result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                result = parsePlayerObject(context, response.getJSONObject("response"));
            } else {
                reportServerError(context, "player", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "player", "playerExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Copies a long list of optional attributes into a Player2. Null is returned only when a JSON
     * read fails, so an empty object still gives a default Player2. Callers such as
     * parseTrainingObject rely on this when they treat a non-null player as present. Personality
     * and preferred foot are converted from integer codes, and the position through
     * parsePlayerPosition.
     */
    public static Player2 parsePlayerObject(Context context, JSONObject response) {
        Player2 result = null;
        try {
            Player2 player = new Player2();
            if (!response.isNull("id"))
                player.setMarking(response.getInt("id"));
            if (!response.isNull("clubId"))
                player.setForm(response.getInt("clubId"));
            if (!response.isNull("aggression"))
                player.setPotential(response.getInt("aggression"));
            if (!response.isNull("age"))
                player.setAge(response.getInt("age"));
            if (!response.isNull("agility"))
                player.setPace(response.getInt("agility"));
            if (!response.isNull("assists"))
                player.setPassing(response.getInt("assists"));
            if (!response.isNull("avatar"))
                player.setName(response.getString("avatar"));
            if (!response.isNull("avgRating"))
                player.setRating((float)response.getDouble("avgRating"));
            if (!response.isNull("composure"))
                player.setDribbling(response.getInt("composure"));
            if (!response.isNull("countryCode"))
                player.setNationality(response.getString("countryCode"));
            if (!response.isNull("creativity"))
                player.setShirtNumber(response.getInt("creativity"));
            if (!response.isNull("daysOff"))
                player.setHeight(response.getInt("daysOff"));
            if (!response.isNull("discipline"))
                player.setWeight(response.getInt("discipline"));
            if (!response.isNull("dribble"))
                player.setSpeed(response.getInt("dribble"));
            if (!response.isNull("endurance"))
                player.setStrength(response.getInt("endurance"));
            if (!response.isNull("gameSense"))
                player.setStamina(response.getInt("gameSense"));
            if (!response.isNull("gamesOff"))
                player.setFinishing(response.getInt("gamesOff"));
            if (!response.isNull("gamesPlayed"))
                player.setHeading(response.getInt("gamesPlayed"));
            if (!response.isNull("goalsScored"))
                player.setTackling(response.getInt("goalsScored"));
            if (!response.isNull("heading"))
                player.setCrossing(response.getInt("heading"));
            if (!response.isNull("health"))
                player.setVision(response.getInt("health"));
            if (!response.isNull("height"))
                player.setPositioning(response.getInt("height"));
            if (!response.isNull("injured"))
                player.setInjured(response.getInt("injured") == 1);
            if (!response.isNull("jump"))
                player.setAgility(response.getInt("jump"));
            if (!response.isNull("marking"))
                player.setReflexes(response.getInt("marking"));
            if (!response.isNull("mOm"))
                player.setJumping(response.getInt("mOm"));
            if (!response.isNull("motivation"))
                player.setComposure(response.getInt("motivation"));
            if (!response.isNull("name"))
                player.setNickname(response.getString("name"));
            if (!response.isNull("number"))
                player.setGoals(response.getInt("number"));
            if (!response.isNull("passing"))
                player.setAssists(response.getInt("passing"));
            if (!response.isNull("personality"))
                player.setRole(Personality.fromCode(response.getInt("personality")));
            if (!response.isNull("playerCondition"))
                player.setDefending(response.getInt("playerCondition"));
            if (!response.isNull("playerPrecision"))
                player.setLoyalty(response.getInt("playerPrecision"));
            if (!response.isNull("position"))
                player.setPosition(parsePlayerPosition(context, response.getString("position")));
            if (!response.isNull("positioning"))
                player.setValue(response.getInt("positioning"));
            if (!response.isNull("preferredFoot"))
                player.setPreferredFoot(PreferredFoot.fromCode(response.getInt("preferredFoot")));
            if (!response.isNull("redCards"))
                player.setScouting(response.getInt("redCards"));
            if (!response.isNull("quality"))
                player.setFatigue(response.getInt("quality"));
            if (!response.isNull("salary"))
                player.setSalary(response.getInt("salary"));
            if (!response.isNull("shooting"))
                player.setBravery(response.getInt("shooting"));
            if (!response.isNull("speed"))
                player.setWorkRate(response.getInt("speed"));
            if (!response.isNull("strength"))
                player.setAerial(response.getInt("strength"));
            if (!response.isNull("tackling"))
                player.setBallControl(response.getInt("tackling"));
            if (!response.isNull("value"))
                player.setLongShots(response.getInt("value"));
            if (!response.isNull("yellowCards"))
                player.setLeadership(response.getInt("yellowCards"));
            result = player;
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "playerO", "playerOExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Builds a map from Country to count from the keys of the "response" object, visited in the
     * order JSONObject.keys returns them. The map is created before the loop, so a JSONException
     * partway through is reported while the entries read so far are still returned.
     */
    public static HashMap parseOnBoardingCountries(Context context, String data) {
        HashMap result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                result = new HashMap<>();
                JSONObject mapResponse = response.getJSONObject("response");
                Iterator<String> keys = mapResponse.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    try {
                        // A key that Country.fromName rejects with IllegalArgumentException is
                        // logged as an ExceptionUnknownCountry analytics event and skipped, and
                        // the loop continues with the next key. A non-integer value makes getInt
                        // throw JSONException, which is not caught here and ends the whole loop.
                        result.put(Country.fromName(key), mapResponse.getInt(key));
                    } catch (IllegalArgumentException e) {
                        AnalyticsEvents.logEvent(context, "ExceptionUnknownCountry");
                    }
                }
            } else {
                reportServerError(context, "onBoardingCountries", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "onBoardingCountries", "onBoardingCountriesExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Same shape as parseOnBoardingCountries, but the keys stay plain strings, so no key is
     * rejected. A value that getInt cannot read ends the loop, and the partly filled map is still
     * returned.
     */
    public static HashMap parseOnBoardingClubs(Context context, String data) {
        HashMap result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                result = new HashMap<>();
                JSONObject mapResponse = response.getJSONObject("response");
                Iterator<String> keys = mapResponse.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    result.put(key, mapResponse.getInt(key));
                }
            } else {
                reportServerError(context, "onBoardingClubs", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "onBoardingClubs", "onBoardingClubsExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Reads the optional "campaignCountry" and "campaignCity" into a StringPair. Either half is
     * left unset when its key is missing. "response" itself is required, and its absence is
     * reported as targetCountryAndCityExcep_.
     */
    public static StringPair parseTargetCountryAndCity(Context context, String data) {
        StringPair result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                JSONObject mapResponse = response.getJSONObject("response");
                StringPair country = new StringPair();
                if (!mapResponse.isNull("campaignCountry"))
                    country.first = mapResponse.getString("campaignCountry");
                if (!mapResponse.isNull("campaignCity"))
                    country.second = mapResponse.getString("campaignCity");
                result = country;
            } else {
                reportServerError(context, "team", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "targetCountryAndCity", "targetCountryAndCityExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * A missing "response" returns null without a report. A present object goes to
     * parseAvailableAdsObject, which can return a default AvailableAds rather than null.
     */
    public static AvailableAds parseAvailableAds(Context context, String data) {
        AvailableAds result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                if (!response.isNull("response")) {
                    result = parseAvailableAdsObject(context, response.getJSONObject("response"));
                }
            } else {
                reportServerError(context, "availableAds", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "availableAds(string)", "avAdsExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Returns a new AvailableAds with default values, not null, when "id" is missing. It returns
     * null only when a JSON read fails after the id check, so callers cannot use a null check to
     * find an ads object without an id.
     */
    public static AvailableAds parseAvailableAdsObject(Context context, JSONObject response) {
        AvailableAds result = new AvailableAds();
        if (!response.isNull("id")) {
            try {
                result.setId(response.getInt("id"));
                if (!response.isNull("amountPerReward"))
                    result.setAmountPerReward(response.getString("amountPerReward"));
                if (!response.isNull("bannersAvailable"))
                    result.setBannersAvailable(response.getInt("bannersAvailable"));
                if (!response.isNull("interstitialsAvailable"))
                    result.setInterstitialsAvailable(response.getInt("interstitialsAvailable"));
                if (!response.isNull("rewardAmountEarned"))
                    result.setRewardAmountEarned(response.getInt("rewardAmountEarned"));
                if (!response.isNull("rewardInterAvailable"))
                    result.setRewardInterAvailable(response.getInt("rewardInterAvailable"));
                if (!response.isNull("rewardsAvailable"))
                    result.setRewardsAvailable(response.getInt("rewardsAvailable"));
                if (!response.isNull("rewardsMaxCount"))
                    result.setRewardsMaxCount(response.getInt("rewardsMaxCount"));
                if (!response.isNull("rewardsResetTime"))
                    result.setRewardsResetTime(response.getString("rewardsResetTime"));
                if (!response.isNull("userId"))
                    result.setUserId(response.getInt("userId"));
            } catch (JSONException e) {
                e.printStackTrace();
                reportError(context, "availableAds(jsonObject)", "avAdsOExcep_" + e.getMessage());
                result = null;
            }
        }
        return result;
    }

    /**
     * Takes a string that must itself hold JSON text, not a position name. Malformed text or a
     * missing "string" key is reported as playerPosExcep_ and gives null.
     */
    public static Position parsePlayerPosition(Context context, String data) {
        Position result = null;
        try {
            JSONObject json = new JSONObject(data);
            // The value is itself a JSON string holding an object whose "string" field names a
            // Position constant, for example "{\"string\":\"NAME\"}". A name that matches no
            // constant throws IllegalArgumentException, which is not caught here.
            result = Position.valueOf(json.getString("string"));
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "playerPosition", "playerPosExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Accepts a bare offer object or one wrapped in "response". The choice is explained at the
     * ternary below. A body with no "id" at either level gives null through parseBuyOfferObject.
     */
    public static Offer parseBuyOffer(Context context, String data) {
        Offer result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                // The body is unwrapped only when it has no top-level "id" and does have
                // "response". Worked examples: {"id":5,...} is used as it is,
                // {"response":{"id":5,...}} is unwrapped, and a body with both "id" and "response"
                // is read from the top level.
                JSONObject offerResponse = response.isNull("id") && !response.isNull("response")
                        ? response.getJSONObject("response")
                        : response;
                result = parseBuyOfferObject(context, offerResponse);
            } else {
                reportServerError(context, "buyOffer", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "buyOffer", "buyOfferExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * A missing "response" returns null without a report. JSON null elements and offers without
     * "id" are left out of the list.
     */
    public static ArrayList parseBuyOffers(Context context, String data) {
        ArrayList result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                if (!response.isNull("response")) {
                    JSONArray buyOffersResponse = response.getJSONArray("response");
                    result = new ArrayList<>();
                    for (int i = 0; i < buyOffersResponse.length(); i++) {
                        Offer offer = buyOffersResponse.isNull(i)
                                ? null
                                : parseBuyOfferObject(context, (JSONObject) buyOffersResponse.get(i));
                        if (offer != null) {
                            result.add(offer);
                        }
                    }
                }
            } else {
                reportServerError(context, "buyOffers", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "buyOffers", "buyOffersExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Builds an Offer only when "id" is present. Clubs, the player and the zenrotro are parsed
     * through their object parsers. The status string is interpreted by
     * Offer.OfferStatus.parseStatus.
     */
    public static Offer parseBuyOfferObject(Context context, JSONObject response) {
        Offer result = null;
        try {
            if (!response.isNull("id")) {
                Offer buyOffer = new Offer();
                buyOffer.setOfferId(response.getInt("id"));
                if (!response.isNull("clubIdBuyer"))
                    buyOffer.setOwnerId(response.getInt("clubIdBuyer"));
                if (!response.isNull("clubIdSeller"))
                    buyOffer.setTeamId(response.getInt("clubIdSeller"));
                if (!response.isNull("clubBuyer"))
                    buyOffer.setOwnerAvatar(parseClubObject(context, response.getJSONObject("clubBuyer")));
                if (!response.isNull("clubSeller"))
                    buyOffer.setTargetAvatar(parseClubObject(context, response.getJSONObject("clubSeller")));
                if (!response.isNull("dateTimeExpire"))
                    buyOffer.setTitle(response.getString("dateTimeExpire"));
                if (!response.isNull("dateTimeSent"))
                    buyOffer.setSubtitle(response.getString("dateTimeSent"));
                if (!response.isNull("personId"))
                    buyOffer.setPrice(response.getInt("personId"));
                if (!response.isNull("personType"))
                    buyOffer.setOfferType(PersonType.fromValue(response.getInt("personType")));
                if (!response.isNull("player"))
                    buyOffer.setOwnerInfo(parsePlayerObject(context, response.getJSONObject("player")));
                if (!response.isNull("priceOffer"))
                    buyOffer.setQuantity(response.getInt("priceOffer"));
                if (!response.isNull("priceResponse"))
                    buyOffer.setRemaining(response.getInt("priceResponse"));
                if (!response.isNull("zenrotro"))
                    buyOffer.setAttachment(parseZenrotroObject(context, response.getJSONObject("zenrotro")));
                if (!response.isNull("status"))
                    buyOffer.setStatus(Offer.OfferStatus.parseStatus(response.getString("status")));
                result = buyOffer;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "buyOfferO", "buyOfferOExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Requires "response". A missing key throws, and the exception is reported with the teamExcep_
     * prefix under the friendlyOffer tag.
     */
    public static FriendlyOffer parseFriendlyOffer(Context context, String data) {
        FriendlyOffer result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                result = parseFriendlyOfferObject(context, response.getJSONObject("response"));
            } else {
                reportServerError(context, "friendlyOffer", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "friendlyOffer", "teamExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * The list is created before the loop, so a JSONException from a later element is reported
     * while the offers parsed before it are still returned. Offers that parseFriendlyOfferObject
     * rejects are left out.
     */
    public static ArrayList parseFriendlyOffers(Context context, String data) {
        ArrayList result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                JSONArray fOffersResponse = response.getJSONArray("response");
                result = new ArrayList<>();
                for (int i = 0; i < fOffersResponse.length(); i++) {
                    FriendlyOffer fOffers = parseFriendlyOfferObject(context, (JSONObject) fOffersResponse.get(i));
                    if (fOffers != null)
                        result.add(fOffers);
                }
            } else {
                reportServerError(context, "friendlyOffers", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "friendlyOffers", "friendlyOffersExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Builds a FriendlyOffer from optional fields. A nested "error" is reported and gives null.
     * The arrange type is resolved by name with ArrangeType.valueOf, and any exception it raises
     * other than JSONException is not caught here. The status string is interpreted by
     * FriendlyOffer.Status.parse.
     */
    public static FriendlyOffer parseFriendlyOfferObject(Context context, JSONObject response) {
        FriendlyOffer result = null;
        try {
            if (!response.isNull("error")) {
                reportServerError(context, "friendlyOffer", response);
            } else {
                FriendlyOffer team = new FriendlyOffer();
                if (!response.isNull("errorMessage"))
                    team.setOfferId(response.getString("errorMessage"));
                if (!response.isNull("id"))
                    team.setId(response.getInt("id"));
                if (!response.isNull("arrangeType"))
                    team.setGameType(ArrangeType.valueOf(response.getString("arrangeType")));
                if (!response.isNull("clubIdSender"))
                    team.setReceiverSlot(response.getInt("clubIdSender"));
                if (!response.isNull("clubIdReceiver"))
                    team.setSenderSlot(response.getInt("clubIdReceiver"));
                if (!response.isNull("clubSender"))
                    team.setHomeClub(parseClubObject(context, response.getJSONObject("clubSender")));
                if (!response.isNull("clubReceiver"))
                    team.setAwayClub(parseClubObject(context, response.getJSONObject("clubReceiver")));
                if (!response.isNull("dateGame1"))
                    team.setDateTimeOne(response.getString("dateGame1"));
                if (!response.isNull("dateGame2"))
                    team.setDateTimeTwo(response.getString("dateGame2"));
                if (!response.isNull("dateOfferSent"))
                    team.setNote(response.getString("dateOfferSent"));
                if (!response.isNull("dateOfferExpires"))
                    team.setVenue(response.getString("dateOfferExpires"));
                if (!response.isNull("game1HomeClubId"))
                    team.setAwayScore(response.getInt("game1HomeClubId"));
                if (!response.isNull("game1AwayClubId"))
                    team.setHomeScore(response.getInt("game1AwayClubId"));
                if (!response.isNull("game1Id"))
                    team.setAwayIndexValue(response.getInt("game1Id"));
                if (!response.isNull("game2HomeClubId"))
                    team.setHomeRank(response.getInt("game2HomeClubId"));
                if (!response.isNull("game2AwayClubId"))
                    team.setAwayIndex(response.getInt("game2AwayClubId"));
                if (!response.isNull("game2Id"))
                    team.setAwayRank(response.getInt("game2Id"));
                if (!response.isNull("status"))
                    team.setFriendlyDetails(FriendlyOffer.Status.parse(response.getString("status")));
                result = team;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "friendlyOfferO", "friendlyOfferOExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * A missing "response" returns null without a report. A server error is reported under
     * "duplicateDevice", while malformed text uses the "duplicateDevice(string)" tag.
     */
    public static Link parseDuplicateDevice(Context context, String data) {
        Link result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                if (!response.isNull("response")) {
                    result = parseDuplicateDeviceObject(context, response.getJSONObject("response"));
                }
            } else {
                reportServerError(context, "duplicateDevice", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "duplicateDevice(string)", "duplicateDeviceExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Copies the duplicate club name, manager name and server number into a Link. Each key is
     * optional, so an empty object gives a Link with default values.
     */
    public static Link parseDuplicateDeviceObject(Context context, JSONObject response) {
        Link result = null;
        try {
            Link duplicate = new Link();
            if (!response.isNull("duplicateClubName"))
                duplicate.setTitle(response.getString("duplicateClubName"));
            if (!response.isNull("duplicateManagerName"))
                duplicate.setUrl(response.getString("duplicateManagerName"));
            if (!response.isNull("duplicateServerNumber"))
                duplicate.setPosition(response.getInt("duplicateServerNumber"));
            result = duplicate;
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "duplicateDevice(jsonObject)", "duplicateDeviceOExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * The array is sized from the JSON array's length and filled in order. getString turns numbers
     * into text, so [1, "a"] becomes {"1", "a"}. A failure partway through returns null, because
     * result is assigned only after the loop.
     */
    public static String[] parseStringArray(Context context, String data) {
        String[] result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (response.isNull("error")) {
                JSONArray arrayResponse = response.getJSONArray("response");
                String[] strings = new String[arrayResponse.length()];
                for (int i = 0; i < arrayResponse.length(); i++) {
                    strings[i] = arrayResponse.getString(i);
                }
                result = strings;
            } else {
                reportServerError(context, "stringArray", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportError(context, "stringArray", "stringArrayExcep_" + e.getMessage());
        }
        return result;
    }

    /**
     * Turns known session failures into exceptions and returns normally otherwise. The checks are
     * substring matches tried in order, so an error containing two of the phrases raises the first
     * one matched. Malformed JSON only prints a stack trace and does not throw.
     */
    public static void parseSessionError(String data) {
        try {
            JSONObject response = new JSONObject(data);
            if (!response.isNull("error")) {
                String error = response.getString("error");
                if (error.contains("Expired session")) {
                    // The method has no throws clause, so the Java compiler accepts these throw
                    // statements only if the exception types are unchecked. Callers are therefore
                    // not forced to catch them.
                    throw new TokenExpiredException();
                }
                else if (error.contains("Token user mismatch")) {
                    throw new TokenUserMismatchException();
                }
                else if (error.contains("Not authorised for this query")) {
                    throw new QueryNotAllowedException();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the raw "error" text, or null when there is none or the body is not valid JSON.
     * Nothing is reported, so a caller can read the message before deciding how to handle it.
     */
    public static String parseErrorMessage(String data){
        String result = null;
        try {
            JSONObject response = new JSONObject(data);
            if (!response.isNull("error")) {
                result =  response.getString("error");
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
