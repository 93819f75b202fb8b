/*
 * Keeps a process-wide, in-memory map from integer resource id to text. It is filled in one pass
 * from an Android Context and then read without one. ensureLoaded or reloadAll must run before
 * getString, formatString or formatInt, because the map field starts null and those readers
 * dereference it directly. reloadAll takes the class lock, creates or clears the map, and runs
 * eleven loader methods in a fixed order. Each loader puts a hard-coded list of ids:
 * loadWrappedStrings takes its values from BuildInfo.getPrefixedString, and the other ten call
 * context.getString. reset drops the map so that the next ensureLoaded rebuilds it.
 */
package app.text;

import app.R;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.StringIds;

import android.content.Context;

import build.BuildInfo;

import java.util.HashMap;

/**
 * Caches resource strings by their resource id.
 * Provides plain and formatted access to the cached strings.
 */
public abstract class ResourceStrings {

    /**
     * Shared state for every static method here. It is null before the first load and after reset,
     * and it is a HashMap once reloadAll has run. Keys are int resource ids autoboxed to Integer,
     * so a lookup with the same int value finds the entry. Values go in as Object and are cast
     * back to String on each read. The map is read without the lock that reloadAll takes, so reads
     * that overlap a reload can see it empty or half filled.
     */
    private static HashMap stringCache = null;   // cache: resourceId -> string

    /**
     * Drops the whole map instead of clearing it. Afterwards getString, formatString and formatInt
     * throw NullPointerException until ensureLoaded or reloadAll runs again. The next ensureLoaded
     * sees null and rebuilds every entry from the Context it is given, so the texts then reflect
     * that Context's resources at that moment. Assigning null does not take the class lock, so a
     * reloadAll already inside its synchronized block keeps filling the map object it holds.
     */
    public static void reset() {
        stringCache = null;
    }

    /**
     * Plain lookup with no fallback. If the map is null this throws NullPointerException. If the
     * id was never put by a loader it returns null, because HashMap.get returns null for a missing
     * key. For example, getString(ResourceIds2.a) returns whatever
     * context.getString(ResourceIds2.a) gave during the last load. Nothing is fetched from
     * resources here, so text that changed after the load is not seen until reloadAll runs again.
     */
    public static String getString(int resId) {
        return (String) stringCache.get(resId);
    }

    /**
     * Looks up the stored text and uses it as a java.util.Formatter pattern in the default locale.
     * For example, a stored "%s - %s" with args "A", "B" gives "A - B". An unknown id yields a
     * null pattern, and String.format then throws NullPointerException. Fewer args than specifiers
     * throws MissingFormatArgumentException, while extra args are ignored. A literal percent sign
     * in the stored text must appear as %% or formatting fails.
     */
    public static String formatString(int textResId, Object... args) {
        return String.format((String) stringCache.get(textResId), args);
    }

    /**
     * Same lookup as formatString, but it passes one int, which is autoboxed to Integer. For
     * example, a stored "%d" with num 7 gives "7". The argument also works with %s or %x. A
     * pattern that expects a floating-point value such as %.1f throws
     * IllegalFormatConversionException, because an Integer cannot fill it. The null-map and
     * unknown-id cases behave as in formatString.
     */
    public static String formatInt(int textResId, int num) {
        return String.format((String) stringCache.get(textResId), num);
    }

    /**
     * Lazy entry point: loads only when the map is null, so a second call costs one field read. It
     * never refreshes an existing map; for that a caller uses reloadAll directly. If an earlier
     * reloadAll threw partway, the map is already non-null, so this call does nothing and the
     * missing entries stay missing.
     */
    public static void ensureLoaded(Context context) {
        // This test sits outside the class lock. Two threads that both see null both call
        // reloadAll, and the lock makes them run one after the other; the second run clears the
        // map and fills it again. Because reloadAll assigns the new map before loading anything, a
        // thread that arrives mid-load sees non-null and returns while entries are still being
        // put.
        if (stringCache == null) {
            reloadAll(context);
        }
    }

    /**
     * Fills the entries whose values come from BuildInfo.getPrefixedString rather than
     * context.getString. Each line passes the same ResourceIds2 constant as both the map key and
     * the argument, so a later getString with that constant returns what getPrefixedString
     * produced. reloadAll runs this loader first. Any entry a later loader puts under the same int
     * key replaces the value stored here.
     */
    private static void loadWrappedStrings(Context context) {
        // Each put is independent and order within this method only matters if two constants share
        // an int value, in which case the later line wins. If getPrefixedString throws for one id,
        // the exception leaves this method and reloadAll, and every entry after that point,
        // including all later loaders, is not put.
        stringCache.put(ResourceIds2.m, BuildInfo.getPrefixedString(context, ResourceIds2.m));
        stringCache.put(ResourceIds2.n, BuildInfo.getPrefixedString(context, ResourceIds2.n));
        stringCache.put(ResourceIds2.p, BuildInfo.getPrefixedString(context, ResourceIds2.p));
        stringCache.put(ResourceIds2.o, BuildInfo.getPrefixedString(context, ResourceIds2.o));
        stringCache.put(ResourceIds2.q, BuildInfo.getPrefixedString(context, ResourceIds2.q));
        stringCache.put(ResourceIds2.r, BuildInfo.getPrefixedString(context, ResourceIds2.r));
        stringCache.put(ResourceIds2.s, BuildInfo.getPrefixedString(context, ResourceIds2.s));
        stringCache.put(ResourceIds2.t, BuildInfo.getPrefixedString(context, ResourceIds2.t));
        stringCache.put(ResourceIds2.u, BuildInfo.getPrefixedString(context, ResourceIds2.u));
        stringCache.put(ResourceIds2.v, BuildInfo.getPrefixedString(context, ResourceIds2.v));
        stringCache.put(ResourceIds2.w, BuildInfo.getPrefixedString(context, ResourceIds2.w));
        stringCache.put(ResourceIds2.x, BuildInfo.getPrefixedString(context, ResourceIds2.x));
        stringCache.put(ResourceIds2.y, BuildInfo.getPrefixedString(context, ResourceIds2.y));
        stringCache.put(ResourceIds2.z, BuildInfo.getPrefixedString(context, ResourceIds2.z));
        stringCache.put(ResourceIds2.A, BuildInfo.getPrefixedString(context, ResourceIds2.A));
        stringCache.put(ResourceIds2.B, BuildInfo.getPrefixedString(context, ResourceIds2.B));
        stringCache.put(ResourceIds2.C, BuildInfo.getPrefixedString(context, ResourceIds2.C));
        stringCache.put(ResourceIds2.D, BuildInfo.getPrefixedString(context, ResourceIds2.D));
        stringCache.put(ResourceIds2.E, BuildInfo.getPrefixedString(context, ResourceIds2.E));
        stringCache.put(ResourceIds2.F, BuildInfo.getPrefixedString(context, ResourceIds2.F));
        stringCache.put(ResourceIds2.G, BuildInfo.getPrefixedString(context, ResourceIds2.G));
        stringCache.put(ResourceIds2.H, BuildInfo.getPrefixedString(context, ResourceIds2.H));
        stringCache.put(ResourceIds2.J, BuildInfo.getPrefixedString(context, ResourceIds2.J));
        stringCache.put(ResourceIds2.K, BuildInfo.getPrefixedString(context, ResourceIds2.K));
        stringCache.put(ResourceIds2.L, BuildInfo.getPrefixedString(context, ResourceIds2.L));
        stringCache.put(ResourceIds2.M, BuildInfo.getPrefixedString(context, ResourceIds2.M));
        stringCache.put(ResourceIds2.N, BuildInfo.getPrefixedString(context, ResourceIds2.N));
        stringCache.put(ResourceIds2.O, BuildInfo.getPrefixedString(context, ResourceIds2.O));
        stringCache.put(ResourceIds2.P, BuildInfo.getPrefixedString(context, ResourceIds2.P));
        stringCache.put(ResourceIds2.Q, BuildInfo.getPrefixedString(context, ResourceIds2.Q));
        stringCache.put(ResourceIds2.R, BuildInfo.getPrefixedString(context, ResourceIds2.R));
        stringCache.put(ResourceIds2.S, BuildInfo.getPrefixedString(context, ResourceIds2.S));
        stringCache.put(ResourceIds2.T, BuildInfo.getPrefixedString(context, ResourceIds2.T));
        stringCache.put(ResourceIds2.V, BuildInfo.getPrefixedString(context, ResourceIds2.V));
        stringCache.put(ResourceIds2.U, BuildInfo.getPrefixedString(context, ResourceIds2.U));
        stringCache.put(ResourceIds2.X, BuildInfo.getPrefixedString(context, ResourceIds2.X));
        stringCache.put(ResourceIds2.Y, BuildInfo.getPrefixedString(context, ResourceIds2.Y));
        stringCache.put(ResourceIds2.Z, BuildInfo.getPrefixedString(context, ResourceIds2.Z));
        stringCache.put(ResourceIds2.a0, BuildInfo.getPrefixedString(context, ResourceIds2.a0));
        stringCache.put(ResourceIds2.c0, BuildInfo.getPrefixedString(context, ResourceIds2.c0));
        stringCache.put(ResourceIds2.b0, BuildInfo.getPrefixedString(context, ResourceIds2.b0));
        stringCache.put(ResourceIds2.d0, BuildInfo.getPrefixedString(context, ResourceIds2.d0));
        stringCache.put(ResourceIds2.e0, BuildInfo.getPrefixedString(context, ResourceIds2.e0));
        stringCache.put(ResourceIds2.f0, BuildInfo.getPrefixedString(context, ResourceIds2.f0));
        stringCache.put(ResourceIds2.g0, BuildInfo.getPrefixedString(context, ResourceIds2.g0));
        stringCache.put(ResourceIds2.i0, BuildInfo.getPrefixedString(context, ResourceIds2.i0));
        stringCache.put(ResourceIds2.h0, BuildInfo.getPrefixedString(context, ResourceIds2.h0));
        stringCache.put(ResourceIds2.j0, BuildInfo.getPrefixedString(context, ResourceIds2.j0));
        stringCache.put(ResourceIds2.W, BuildInfo.getPrefixedString(context, ResourceIds2.W));
        stringCache.put(ResourceIds2.k0, BuildInfo.getPrefixedString(context, ResourceIds2.k0));
        stringCache.put(ResourceIds2.l0, BuildInfo.getPrefixedString(context, ResourceIds2.l0));
        stringCache.put(ResourceIds2.m0, BuildInfo.getPrefixedString(context, ResourceIds2.m0));
        stringCache.put(ResourceIds2.n0, BuildInfo.getPrefixedString(context, ResourceIds2.n0));
        stringCache.put(ResourceIds2.o0, BuildInfo.getPrefixedString(context, ResourceIds2.o0));
        stringCache.put(ResourceIds2.p0, BuildInfo.getPrefixedString(context, ResourceIds2.p0));
        stringCache.put(ResourceIds2.q0, BuildInfo.getPrefixedString(context, ResourceIds2.q0));
        stringCache.put(ResourceIds2.r0, BuildInfo.getPrefixedString(context, ResourceIds2.r0));
        stringCache.put(ResourceIds2.s0, BuildInfo.getPrefixedString(context, ResourceIds2.s0));
        stringCache.put(ResourceIds2.t0, BuildInfo.getPrefixedString(context, ResourceIds2.t0));
        stringCache.put(ResourceIds2.u0, BuildInfo.getPrefixedString(context, ResourceIds2.u0));
        stringCache.put(ResourceIds2.v0, BuildInfo.getPrefixedString(context, ResourceIds2.v0));
        stringCache.put(ResourceIds2.w0, BuildInfo.getPrefixedString(context, ResourceIds2.w0));
        stringCache.put(ResourceIds2.y0, BuildInfo.getPrefixedString(context, ResourceIds2.y0));
        stringCache.put(ResourceIds2.x0, BuildInfo.getPrefixedString(context, ResourceIds2.x0));
        stringCache.put(ResourceIds2.z0, BuildInfo.getPrefixedString(context, ResourceIds2.z0));
        stringCache.put(ResourceIds2.A0, BuildInfo.getPrefixedString(context, ResourceIds2.A0));
        stringCache.put(ResourceIds2.B0, BuildInfo.getPrefixedString(context, ResourceIds2.B0));
        stringCache.put(ResourceIds2.C0, BuildInfo.getPrefixedString(context, ResourceIds2.C0));
        stringCache.put(ResourceIds2.E0, BuildInfo.getPrefixedString(context, ResourceIds2.E0));
        stringCache.put(ResourceIds2.F0, BuildInfo.getPrefixedString(context, ResourceIds2.F0));
        stringCache.put(ResourceIds2.D0, BuildInfo.getPrefixedString(context, ResourceIds2.D0));
        stringCache.put(ResourceIds2.G0, BuildInfo.getPrefixedString(context, ResourceIds2.G0));
        stringCache.put(ResourceIds2.H0, BuildInfo.getPrefixedString(context, ResourceIds2.H0));
        stringCache.put(ResourceIds2.I0, BuildInfo.getPrefixedString(context, ResourceIds2.I0));
        stringCache.put(ResourceIds2.J0, BuildInfo.getPrefixedString(context, ResourceIds2.J0));
        stringCache.put(ResourceIds2.K0, BuildInfo.getPrefixedString(context, ResourceIds2.K0));
        stringCache.put(ResourceIds2.I, BuildInfo.getPrefixedString(context, ResourceIds2.I));
        stringCache.put(ResourceIds2.M0, BuildInfo.getPrefixedString(context, ResourceIds2.M0));
        stringCache.put(ResourceIds2.L0, BuildInfo.getPrefixedString(context, ResourceIds2.L0));
        stringCache.put(ResourceIds2.N0, BuildInfo.getPrefixedString(context, ResourceIds2.N0));
        stringCache.put(ResourceIds2.O0, BuildInfo.getPrefixedString(context, ResourceIds2.O0));
        stringCache.put(ResourceIds2.P0, BuildInfo.getPrefixedString(context, ResourceIds2.P0));
        stringCache.put(ResourceIds2.Q0, BuildInfo.getPrefixedString(context, ResourceIds2.Q0));
        stringCache.put(ResourceIds2.T0, BuildInfo.getPrefixedString(context, ResourceIds2.T0));
        stringCache.put(ResourceIds2.R0, BuildInfo.getPrefixedString(context, ResourceIds2.R0));
        stringCache.put(ResourceIds2.S0, BuildInfo.getPrefixedString(context, ResourceIds2.S0));
        stringCache.put(ResourceIds2.U0, BuildInfo.getPrefixedString(context, ResourceIds2.U0));
        stringCache.put(ResourceIds2.Y0, BuildInfo.getPrefixedString(context, ResourceIds2.Y0));
        stringCache.put(ResourceIds2.Z0, BuildInfo.getPrefixedString(context, ResourceIds2.Z0));
        stringCache.put(ResourceIds2.a1, BuildInfo.getPrefixedString(context, ResourceIds2.a1));
        stringCache.put(ResourceIds2.b1, BuildInfo.getPrefixedString(context, ResourceIds2.b1));
        stringCache.put(ResourceIds2.c1, BuildInfo.getPrefixedString(context, ResourceIds2.c1));
        stringCache.put(ResourceIds2.d1, BuildInfo.getPrefixedString(context, ResourceIds2.d1));
        stringCache.put(ResourceIds2.e1, BuildInfo.getPrefixedString(context, ResourceIds2.e1));
        stringCache.put(ResourceIds2.f1, BuildInfo.getPrefixedString(context, ResourceIds2.f1));
        stringCache.put(ResourceIds2.g1, BuildInfo.getPrefixedString(context, ResourceIds2.g1));
        stringCache.put(ResourceIds2.h1, BuildInfo.getPrefixedString(context, ResourceIds2.h1));
        stringCache.put(ResourceIds2.i1, BuildInfo.getPrefixedString(context, ResourceIds2.i1));
        stringCache.put(ResourceIds2.j1, BuildInfo.getPrefixedString(context, ResourceIds2.j1));
        // ipServiceUrl and loginUrl go through the same getPrefixedString path as the short-named
        // ids above. Readers get the text back exactly as stored here through getString, since no
        // formatting is applied unless formatString or formatInt is used.
        stringCache.put(ResourceIds2.ipServiceUrl, BuildInfo.getPrefixedString(context, ResourceIds2.ipServiceUrl));
        stringCache.put(ResourceIds2.loginUrl, BuildInfo.getPrefixedString(context, ResourceIds2.loginUrl));
        // The uppercase ResourceIds2 ids from here down to SERVER_AUTH are all loaded through
        // getPrefixedString as well. Other uppercase ResourceIds2 ids, such as NO_INTERNET_MESSAGE
        // in loadErrorStrings, are read with context.getString instead. A new id's source
        // therefore depends on which loader it is added to, not on how its constant is named.
        stringCache.put(ResourceIds2.DEVICE_AUTH, BuildInfo.getPrefixedString(context, ResourceIds2.DEVICE_AUTH));
        stringCache.put(ResourceIds2.REFRESH, BuildInfo.getPrefixedString(context, ResourceIds2.REFRESH));
        stringCache.put(ResourceIds2.DELAYED_REFRESH, BuildInfo.getPrefixedString(context, ResourceIds2.DELAYED_REFRESH));
        stringCache.put(ResourceIds2.PING, BuildInfo.getPrefixedString(context, ResourceIds2.PING));
        stringCache.put(ResourceIds2.FEEDBACK, BuildInfo.getPrefixedString(context, ResourceIds2.FEEDBACK));
        stringCache.put(ResourceIds2.MANAGER_PROFILE, BuildInfo.getPrefixedString(context, ResourceIds2.MANAGER_PROFILE));
        stringCache.put(ResourceIds2.MANAGER_UUID, BuildInfo.getPrefixedString(context, ResourceIds2.MANAGER_UUID));
        stringCache.put(ResourceIds2.PLAYER_BID, BuildInfo.getPrefixedString(context, ResourceIds2.PLAYER_BID));
        stringCache.put(ResourceIds2.STAFF_BID, BuildInfo.getPrefixedString(context, ResourceIds2.STAFF_BID));
        stringCache.put(ResourceIds2.PERSON_PRICE, BuildInfo.getPrefixedString(context, ResourceIds2.PERSON_PRICE));
        stringCache.put(ResourceIds2.PERSON_STATUS, BuildInfo.getPrefixedString(context, ResourceIds2.PERSON_STATUS));
        stringCache.put(ResourceIds2.PERSON_QUERY, BuildInfo.getPrefixedString(context, ResourceIds2.PERSON_QUERY));
        stringCache.put(ResourceIds2.GAME_DETAIL, BuildInfo.getPrefixedString(context, ResourceIds2.GAME_DETAIL));
        stringCache.put(ResourceIds2.PLAYER_DETAIL, BuildInfo.getPrefixedString(context, ResourceIds2.PLAYER_DETAIL));
        stringCache.put(ResourceIds2.ZONE_INFO, BuildInfo.getPrefixedString(context, ResourceIds2.ZONE_INFO));
        stringCache.put(ResourceIds2.CLUB_PAIR, BuildInfo.getPrefixedString(context, ResourceIds2.CLUB_PAIR));
        stringCache.put(ResourceIds2.ID_DETAIL, BuildInfo.getPrefixedString(context, ResourceIds2.ID_DETAIL));
        stringCache.put(ResourceIds2.CLUB_OVERVIEW, BuildInfo.getPrefixedString(context, ResourceIds2.CLUB_OVERVIEW));
        stringCache.put(ResourceIds2.CAMPAIGN_TARGET, BuildInfo.getPrefixedString(context, ResourceIds2.CAMPAIGN_TARGET));
        stringCache.put(ResourceIds2.CLUB_STATUS, BuildInfo.getPrefixedString(context, ResourceIds2.CLUB_STATUS));
        stringCache.put(ResourceIds2.CLUB_ACCOUNT, BuildInfo.getPrefixedString(context, ResourceIds2.CLUB_ACCOUNT));
        stringCache.put(ResourceIds2.MONTHLY_TRANSACTIONS, BuildInfo.getPrefixedString(context, ResourceIds2.MONTHLY_TRANSACTIONS));
        stringCache.put(ResourceIds2.WORLD_STATUS, BuildInfo.getPrefixedString(context, ResourceIds2.WORLD_STATUS));
        stringCache.put(ResourceIds2.CLUB_DETAIL, BuildInfo.getPrefixedString(context, ResourceIds2.CLUB_DETAIL));
        stringCache.put(ResourceIds2.ID_STATUS, BuildInfo.getPrefixedString(context, ResourceIds2.ID_STATUS));
        stringCache.put(ResourceIds2.WORLD_QUERY, BuildInfo.getPrefixedString(context, ResourceIds2.WORLD_QUERY));
        stringCache.put(ResourceIds2.ARRANGE_EXCHANGE, BuildInfo.getPrefixedString(context, ResourceIds2.ARRANGE_EXCHANGE));
        stringCache.put(ResourceIds2.LEAGUE_QUERY, BuildInfo.getPrefixedString(context, ResourceIds2.LEAGUE_QUERY));
        stringCache.put(ResourceIds2.PLAYER_QUERY, BuildInfo.getPrefixedString(context, ResourceIds2.PLAYER_QUERY));
        stringCache.put(ResourceIds2.BUY_OFFER_REJECT, BuildInfo.getPrefixedString(context, ResourceIds2.BUY_OFFER_REJECT));
        stringCache.put(ResourceIds2.BUY_OFFER_CANCEL, BuildInfo.getPrefixedString(context, ResourceIds2.BUY_OFFER_CANCEL));
        stringCache.put(ResourceIds2.BUY_OFFER_ACCEPT, BuildInfo.getPrefixedString(context, ResourceIds2.BUY_OFFER_ACCEPT));
        stringCache.put(ResourceIds2.BUY_OFFER_PRICE_RESPONSE, BuildInfo.getPrefixedString(context, ResourceIds2.BUY_OFFER_PRICE_RESPONSE));
        stringCache.put(ResourceIds2.EXCHANGE_DETAIL, BuildInfo.getPrefixedString(context, ResourceIds2.EXCHANGE_DETAIL));
        stringCache.put(ResourceIds2.EXCHANGE_REJECT, BuildInfo.getPrefixedString(context, ResourceIds2.EXCHANGE_REJECT));
        stringCache.put(ResourceIds2.EXCHANGE_CANCEL, BuildInfo.getPrefixedString(context, ResourceIds2.EXCHANGE_CANCEL));
        stringCache.put(ResourceIds2.MANAGER_ASSIGN, BuildInfo.getPrefixedString(context, ResourceIds2.MANAGER_ASSIGN));
        stringCache.put(ResourceIds2.GUEST_AUTH, BuildInfo.getPrefixedString(context, ResourceIds2.GUEST_AUTH));
        stringCache.put(ResourceIds2.GUEST_INIT, BuildInfo.getPrefixedString(context, ResourceIds2.GUEST_INIT));
        stringCache.put(ResourceIds2.GUEST_TRACKING, BuildInfo.getPrefixedString(context, ResourceIds2.GUEST_TRACKING));
        stringCache.put(ResourceIds2.GUEST_CONTENT, BuildInfo.getPrefixedString(context, ResourceIds2.GUEST_CONTENT));
        stringCache.put(ResourceIds2.TEAM_SELECTION, BuildInfo.getPrefixedString(context, ResourceIds2.TEAM_SELECTION));
        stringCache.put(ResourceIds2.SHIRT_UPDATE, BuildInfo.getPrefixedString(context, ResourceIds2.SHIRT_UPDATE));
        stringCache.put(ResourceIds2.LOGO_UPDATE, BuildInfo.getPrefixedString(context, ResourceIds2.LOGO_UPDATE));
        stringCache.put(ResourceIds2.SYNC_REQUEST, BuildInfo.getPrefixedString(context, ResourceIds2.SYNC_REQUEST));
        stringCache.put(ResourceIds2.USER_LOOKUP, BuildInfo.getPrefixedString(context, ResourceIds2.USER_LOOKUP));
        stringCache.put(ResourceIds2.CLUB_QUERY, BuildInfo.getPrefixedString(context, ResourceIds2.CLUB_QUERY));
        stringCache.put(ResourceIds2.CLUB_SYNC, BuildInfo.getPrefixedString(context, ResourceIds2.CLUB_SYNC));
        stringCache.put(ResourceIds2.CLUB_SETTING, BuildInfo.getPrefixedString(context, ResourceIds2.CLUB_SETTING));
        stringCache.put(ResourceIds2.CLUB_RESET, BuildInfo.getPrefixedString(context, ResourceIds2.CLUB_RESET));
        stringCache.put(ResourceIds2.UPDATE_NOTIFICATIONS, BuildInfo.getPrefixedString(context, ResourceIds2.UPDATE_NOTIFICATIONS));
        stringCache.put(ResourceIds2.GAME_STATUS, BuildInfo.getPrefixedString(context, ResourceIds2.GAME_STATUS));
        stringCache.put(ResourceIds2.LEAGUE_STATUS, BuildInfo.getPrefixedString(context, ResourceIds2.LEAGUE_STATUS));
        stringCache.put(ResourceIds2.LEAGUE_DATE, BuildInfo.getPrefixedString(context, ResourceIds2.LEAGUE_DATE));
        stringCache.put(ResourceIds2.HISTORY, BuildInfo.getPrefixedString(context, ResourceIds2.HISTORY));
        stringCache.put(ResourceIds2.FETCH_DEFAULT, BuildInfo.getPrefixedString(context, ResourceIds2.FETCH_DEFAULT));
        stringCache.put(ResourceIds2.LIST, BuildInfo.getPrefixedString(context, ResourceIds2.LIST));
        stringCache.put(ResourceIds2.DDL_REQUEST, BuildInfo.getPrefixedString(context, ResourceIds2.DDL_REQUEST));
        stringCache.put(ResourceIds2.AD_DELETE, BuildInfo.getPrefixedString(context, ResourceIds2.AD_DELETE));
        stringCache.put(ResourceIds2.AD_UPDATE, BuildInfo.getPrefixedString(context, ResourceIds2.AD_UPDATE));
        stringCache.put(ResourceIds2.CUP_SETTINGS, BuildInfo.getPrefixedString(context, ResourceIds2.CUP_SETTINGS));
        stringCache.put(ResourceIds2.COUNTRY_FILTER, BuildInfo.getPrefixedString(context, ResourceIds2.COUNTRY_FILTER));
        stringCache.put(ResourceIds2.PURCHASE_RECEIPT, BuildInfo.getPrefixedString(context, ResourceIds2.PURCHASE_RECEIPT));
        stringCache.put(ResourceIds2.NEWS_FEED, BuildInfo.getPrefixedString(context, ResourceIds2.NEWS_FEED));
        stringCache.put(ResourceIds2.NEWS_LIST, BuildInfo.getPrefixedString(context, ResourceIds2.NEWS_LIST));
        stringCache.put(ResourceIds2.STANDINGS, BuildInfo.getPrefixedString(context, ResourceIds2.STANDINGS));
        stringCache.put(ResourceIds2.WORLD_INFO, BuildInfo.getPrefixedString(context, ResourceIds2.WORLD_INFO));
        stringCache.put(ResourceIds2.ITEM_DETAILS, BuildInfo.getPrefixedString(context, ResourceIds2.ITEM_DETAILS));
        stringCache.put(ResourceIds2.FREE_CLUBS, BuildInfo.getPrefixedString(context, ResourceIds2.FREE_CLUBS));
        stringCache.put(ResourceIds2.COUNTRY_QUERY, BuildInfo.getPrefixedString(context, ResourceIds2.COUNTRY_QUERY));
        stringCache.put(ResourceIds2.SUMMARY, BuildInfo.getPrefixedString(context, ResourceIds2.SUMMARY));
        stringCache.put(ResourceIds2.CLUB_MEMBERS, BuildInfo.getPrefixedString(context, ResourceIds2.CLUB_MEMBERS));
        stringCache.put(ResourceIds2.STADIUM_UPGRADE, BuildInfo.getPrefixedString(context, ResourceIds2.STADIUM_UPGRADE));
        stringCache.put(ResourceIds2.BUILDING_UPGRADE, BuildInfo.getPrefixedString(context, ResourceIds2.BUILDING_UPGRADE));
        stringCache.put(ResourceIds2.CAPACITY_UPGRADE, BuildInfo.getPrefixedString(context, ResourceIds2.CAPACITY_UPGRADE));
        stringCache.put(ResourceIds2.FACILITY_UPGRADE, BuildInfo.getPrefixedString(context, ResourceIds2.FACILITY_UPGRADE));
        stringCache.put(ResourceIds2.CLUB_ROSTER, BuildInfo.getPrefixedString(context, ResourceIds2.CLUB_ROSTER));
        stringCache.put(ResourceIds2.TRAINING_SETUP, BuildInfo.getPrefixedString(context, ResourceIds2.TRAINING_SETUP));
        stringCache.put(ResourceIds2.YOUTH_UPGRADE, BuildInfo.getPrefixedString(context, ResourceIds2.YOUTH_UPGRADE));
        stringCache.put(ResourceIds2.CLUB_UPGRADE, BuildInfo.getPrefixedString(context, ResourceIds2.CLUB_UPGRADE));
        stringCache.put(ResourceIds2.TRAINING_REPORTS, BuildInfo.getPrefixedString(context, ResourceIds2.TRAINING_REPORTS));
        stringCache.put(ResourceIds2.ZENROTRO_SALE, BuildInfo.getPrefixedString(context, ResourceIds2.ZENROTRO_SALE));
        stringCache.put(ResourceIds2.CLUB_FINANCE, BuildInfo.getPrefixedString(context, ResourceIds2.CLUB_FINANCE));
        stringCache.put(ResourceIds2.ZENROTRO_INFO, BuildInfo.getPrefixedString(context, ResourceIds2.ZENROTRO_INFO));
        stringCache.put(ResourceIds2.PLAYER_SALE, BuildInfo.getPrefixedString(context, ResourceIds2.PLAYER_SALE));
        stringCache.put(ResourceIds2.CLUB_SUMMARY, BuildInfo.getPrefixedString(context, ResourceIds2.CLUB_SUMMARY));
        stringCache.put(ResourceIds2.CLUB_IDS, BuildInfo.getPrefixedString(context, ResourceIds2.CLUB_IDS));
        stringCache.put(ResourceIds2.LEAGUE_IDS, BuildInfo.getPrefixedString(context, ResourceIds2.LEAGUE_IDS));
        stringCache.put(ResourceIds2.SERVER_AUTH, BuildInfo.getPrefixedString(context, ResourceIds2.SERVER_AUTH));
        // Last entry of the wrapped group. An id added after this line is still in the first
        // loader, so any later loader that puts the same key overwrites it during reloadAll.
        stringCache.put(ResourceIds2.imageBaseUrl, BuildInfo.getPrefixedString(context, ResourceIds2.imageBaseUrl));
    }

    /**
     * First context.getString loader that reloadAll runs, right after the wrapped group. Like
     * every loader below, it keys each value by the same id it passes to context.getString.
     * context.getString resolves the text for the Context's current configuration, so the stored
     * text is fixed to that configuration until the next reloadAll.
     */
    private static void loadCommonStrings(Context context) {
        // context.getString throws Resources.NotFoundException for an id that has no string
        // resource. Such an exception escapes this loader and reloadAll and stops all remaining
        // puts, while entries already put stay in the map.
        stringCache.put(ResourceIds2.a, context.getString(ResourceIds2.a));
        stringCache.put(ResourceIds2.c, context.getString(ResourceIds2.c));
        stringCache.put(ResourceIds2.d, context.getString(ResourceIds2.d));
        stringCache.put(ResourceIds2.g, context.getString(ResourceIds2.g));
        stringCache.put(ResourceIds2.f, context.getString(ResourceIds2.f));
        stringCache.put(ResourceIds2.G1, context.getString(ResourceIds2.G1));
        stringCache.put(ResourceIds2.qg, context.getString(ResourceIds2.qg));
        stringCache.put(ResourceIds2.U8, context.getString(ResourceIds2.U8));
        stringCache.put(ResourceIds2.xa, context.getString(ResourceIds2.xa));
        stringCache.put(ResourceIds2.ya, context.getString(ResourceIds2.ya));
        stringCache.put(ResourceIds2.og, context.getString(ResourceIds2.og));
        stringCache.put(ResourceIds2.pg, context.getString(ResourceIds2.pg));
        stringCache.put(ResourceIds2.tg, context.getString(ResourceIds2.tg));
        stringCache.put(ResourceIds2.rg, context.getString(ResourceIds2.rg));
        stringCache.put(ResourceIds2.sg, context.getString(ResourceIds2.sg));
        stringCache.put(ResourceIds2.ug, context.getString(ResourceIds2.ug));
        stringCache.put(ResourceIds2.vg, context.getString(ResourceIds2.vg));
        stringCache.put(ResourceIds2.xg, context.getString(ResourceIds2.xg));
    }

    /**
     * Longest context.getString loader. It runs third in reloadAll, after loadCommonStrings and
     * before loadMiscStrings. All of its keys are ResourceIds2 constants. The order of lines
     * inside it is not sorted and has no effect on lookups, because every put uses its own key and
     * HashMap does not keep insertion order.
     */
    private static void loadDialogStrings(Context context) {
        // Within one run of reloadAll, each context.getString call here reads from the same
        // Context. A call is made for each line on every reload, including reloads triggered only
        // by ensureLoaded after reset.
        stringCache.put(ResourceIds2.b, context.getString(ResourceIds2.b));
        stringCache.put(ResourceIds2.j, context.getString(ResourceIds2.j));
        stringCache.put(ResourceIds2.t1, context.getString(ResourceIds2.t1));
        stringCache.put(ResourceIds2.u1, context.getString(ResourceIds2.u1));
        stringCache.put(ResourceIds2.e, context.getString(ResourceIds2.e));
        stringCache.put(ResourceIds2.h, context.getString(ResourceIds2.h));
        stringCache.put(ResourceIds2.i, context.getString(ResourceIds2.i));
        stringCache.put(ResourceIds2.k, context.getString(ResourceIds2.k));
        stringCache.put(ResourceIds2.l, context.getString(ResourceIds2.l));
        stringCache.put(ResourceIds2.Q8, context.getString(ResourceIds2.Q8));
        stringCache.put(ResourceIds2.B1, context.getString(ResourceIds2.B1));
        stringCache.put(ResourceIds2.C1, context.getString(ResourceIds2.C1));
        stringCache.put(ResourceIds2.D1, context.getString(ResourceIds2.D1));
        stringCache.put(ResourceIds2.H1, context.getString(ResourceIds2.H1));
        stringCache.put(ResourceIds2.I1, context.getString(ResourceIds2.I1));
        stringCache.put(ResourceIds2.J1, context.getString(ResourceIds2.J1));
        stringCache.put(ResourceIds2.K1, context.getString(ResourceIds2.K1));
        stringCache.put(ResourceIds2.L1, context.getString(ResourceIds2.L1));
        stringCache.put(ResourceIds2.N1, context.getString(ResourceIds2.N1));
        stringCache.put(ResourceIds2.s4, context.getString(ResourceIds2.s4));
        stringCache.put(ResourceIds2.C6, context.getString(ResourceIds2.C6));
        stringCache.put(ResourceIds2.Z1, context.getString(ResourceIds2.Z1));
        stringCache.put(ResourceIds2.b2, context.getString(ResourceIds2.b2));
        stringCache.put(ResourceIds2.c2, context.getString(ResourceIds2.c2));
        stringCache.put(ResourceIds2.d2, context.getString(ResourceIds2.d2));
        stringCache.put(ResourceIds2.h2, context.getString(ResourceIds2.h2));
        stringCache.put(ResourceIds2.j2, context.getString(ResourceIds2.j2));
        stringCache.put(ResourceIds2.k2, context.getString(ResourceIds2.k2));
        stringCache.put(ResourceIds2.l2, context.getString(ResourceIds2.l2));
        stringCache.put(ResourceIds2.L2, context.getString(ResourceIds2.L2));
        stringCache.put(ResourceIds2.M2, context.getString(ResourceIds2.M2));
        stringCache.put(ResourceIds2.N2, context.getString(ResourceIds2.N2));
        stringCache.put(ResourceIds2.O2, context.getString(ResourceIds2.O2));
        stringCache.put(ResourceIds2.S2, context.getString(ResourceIds2.S2));
        stringCache.put(ResourceIds2.T2, context.getString(ResourceIds2.T2));
        stringCache.put(ResourceIds2.U2, context.getString(ResourceIds2.U2));
        stringCache.put(ResourceIds2.l3, context.getString(ResourceIds2.l3));
        stringCache.put(ResourceIds2.n3, context.getString(ResourceIds2.n3));
        stringCache.put(ResourceIds2.w3, context.getString(ResourceIds2.w3));
        stringCache.put(ResourceIds2.x3, context.getString(ResourceIds2.x3));
        stringCache.put(ResourceIds2.y3, context.getString(ResourceIds2.y3));
        stringCache.put(ResourceIds2.A3, context.getString(ResourceIds2.A3));
        stringCache.put(ResourceIds2.B3, context.getString(ResourceIds2.B3));
        stringCache.put(ResourceIds2.C3, context.getString(ResourceIds2.C3));
        stringCache.put(ResourceIds2.E3, context.getString(ResourceIds2.E3));
        stringCache.put(ResourceIds2.D3, context.getString(ResourceIds2.D3));
        stringCache.put(ResourceIds2.F3, context.getString(ResourceIds2.F3));
        stringCache.put(ResourceIds2.z3, context.getString(ResourceIds2.z3));
        stringCache.put(ResourceIds2.I3, context.getString(ResourceIds2.I3));
        stringCache.put(ResourceIds2.O3, context.getString(ResourceIds2.O3));
        stringCache.put(ResourceIds2.S3, context.getString(ResourceIds2.S3));
        stringCache.put(ResourceIds2.T3, context.getString(ResourceIds2.T3));
        stringCache.put(ResourceIds2.U3, context.getString(ResourceIds2.U3));
        stringCache.put(ResourceIds2.t4, context.getString(ResourceIds2.t4));
        stringCache.put(ResourceIds2.u4, context.getString(ResourceIds2.u4));
        stringCache.put(ResourceIds2.v4, context.getString(ResourceIds2.v4));
        stringCache.put(ResourceIds2.w4, context.getString(ResourceIds2.w4));
        stringCache.put(ResourceIds2.x4, context.getString(ResourceIds2.x4));
        stringCache.put(ResourceIds2.y4, context.getString(ResourceIds2.y4));
        stringCache.put(ResourceIds2.z4, context.getString(ResourceIds2.z4));
        stringCache.put(ResourceIds2.A4, context.getString(ResourceIds2.A4));
        stringCache.put(ResourceIds2.B4, context.getString(ResourceIds2.B4));
        stringCache.put(ResourceIds2.C4, context.getString(ResourceIds2.C4));
        stringCache.put(ResourceIds2.D4, context.getString(ResourceIds2.D4));
        stringCache.put(ResourceIds2.E4, context.getString(ResourceIds2.E4));
        stringCache.put(ResourceIds2.F4, context.getString(ResourceIds2.F4));
        stringCache.put(ResourceIds2.G4, context.getString(ResourceIds2.G4));
        stringCache.put(ResourceIds2.H4, context.getString(ResourceIds2.H4));
        stringCache.put(ResourceIds2.I4, context.getString(ResourceIds2.I4));
        stringCache.put(ResourceIds2.J4, context.getString(ResourceIds2.J4));
        stringCache.put(ResourceIds2.K4, context.getString(ResourceIds2.K4));
        stringCache.put(ResourceIds2.L4, context.getString(ResourceIds2.L4));
        stringCache.put(ResourceIds2.M4, context.getString(ResourceIds2.M4));
        stringCache.put(ResourceIds2.N4, context.getString(ResourceIds2.N4));
        stringCache.put(ResourceIds2.O4, context.getString(ResourceIds2.O4));
        stringCache.put(ResourceIds2.Q4, context.getString(ResourceIds2.Q4));
        stringCache.put(ResourceIds2.R4, context.getString(ResourceIds2.R4));
        stringCache.put(ResourceIds2.P4, context.getString(ResourceIds2.P4));
        stringCache.put(ResourceIds2.S4, context.getString(ResourceIds2.S4));
        stringCache.put(ResourceIds2.T4, context.getString(ResourceIds2.T4));
        stringCache.put(ResourceIds2.U4, context.getString(ResourceIds2.U4));
        stringCache.put(ResourceIds2.V4, context.getString(ResourceIds2.V4));
        stringCache.put(ResourceIds2.W4, context.getString(ResourceIds2.W4));
        stringCache.put(ResourceIds2.X4, context.getString(ResourceIds2.X4));
        stringCache.put(ResourceIds2.Y4, context.getString(ResourceIds2.Y4));
        stringCache.put(ResourceIds2.Z4, context.getString(ResourceIds2.Z4));
        stringCache.put(ResourceIds2.a5, context.getString(ResourceIds2.a5));
        stringCache.put(ResourceIds2.b5, context.getString(ResourceIds2.b5));
        stringCache.put(ResourceIds2.c5, context.getString(ResourceIds2.c5));
        stringCache.put(ResourceIds2.d5, context.getString(ResourceIds2.d5));
        stringCache.put(ResourceIds2.e5, context.getString(ResourceIds2.e5));
        stringCache.put(ResourceIds2.f5, context.getString(ResourceIds2.f5));
        stringCache.put(ResourceIds2.g5, context.getString(ResourceIds2.g5));
        stringCache.put(ResourceIds2.h5, context.getString(ResourceIds2.h5));
        stringCache.put(ResourceIds2.i5, context.getString(ResourceIds2.i5));
        stringCache.put(ResourceIds2.j5, context.getString(ResourceIds2.j5));
        stringCache.put(ResourceIds2.k5, context.getString(ResourceIds2.k5));
        stringCache.put(ResourceIds2.l5, context.getString(ResourceIds2.l5));
        stringCache.put(ResourceIds2.m5, context.getString(ResourceIds2.m5));
        stringCache.put(ResourceIds2.n5, context.getString(ResourceIds2.n5));
        stringCache.put(ResourceIds2.o5, context.getString(ResourceIds2.o5));
        stringCache.put(ResourceIds2.p5, context.getString(ResourceIds2.p5));
        stringCache.put(ResourceIds2.q5, context.getString(ResourceIds2.q5));
        stringCache.put(ResourceIds2.r5, context.getString(ResourceIds2.r5));
        stringCache.put(ResourceIds2.s5, context.getString(ResourceIds2.s5));
        stringCache.put(ResourceIds2.t5, context.getString(ResourceIds2.t5));
        stringCache.put(ResourceIds2.u5, context.getString(ResourceIds2.u5));
        stringCache.put(ResourceIds2.v5, context.getString(ResourceIds2.v5));
        stringCache.put(ResourceIds2.w5, context.getString(ResourceIds2.w5));
        stringCache.put(ResourceIds2.x5, context.getString(ResourceIds2.x5));
        stringCache.put(ResourceIds2.y5, context.getString(ResourceIds2.y5));
        stringCache.put(ResourceIds2.z5, context.getString(ResourceIds2.z5));
        stringCache.put(ResourceIds2.A5, context.getString(ResourceIds2.A5));
        stringCache.put(ResourceIds2.B5, context.getString(ResourceIds2.B5));
        stringCache.put(ResourceIds2.C5, context.getString(ResourceIds2.C5));
        stringCache.put(ResourceIds2.D5, context.getString(ResourceIds2.D5));
        stringCache.put(ResourceIds2.E5, context.getString(ResourceIds2.E5));
        stringCache.put(ResourceIds2.F5, context.getString(ResourceIds2.F5));
        stringCache.put(ResourceIds2.G5, context.getString(ResourceIds2.G5));
        stringCache.put(ResourceIds2.H5, context.getString(ResourceIds2.H5));
        stringCache.put(ResourceIds2.I5, context.getString(ResourceIds2.I5));
        stringCache.put(ResourceIds2.J5, context.getString(ResourceIds2.J5));
        stringCache.put(ResourceIds2.K5, context.getString(ResourceIds2.K5));
        stringCache.put(ResourceIds2.L5, context.getString(ResourceIds2.L5));
        stringCache.put(ResourceIds2.M5, context.getString(ResourceIds2.M5));
        stringCache.put(ResourceIds2.N5, context.getString(ResourceIds2.N5));
        stringCache.put(ResourceIds2.O5, context.getString(ResourceIds2.O5));
        stringCache.put(ResourceIds2.P5, context.getString(ResourceIds2.P5));
        stringCache.put(ResourceIds2.Q5, context.getString(ResourceIds2.Q5));
        stringCache.put(ResourceIds2.R5, context.getString(ResourceIds2.R5));
        stringCache.put(ResourceIds2.S5, context.getString(ResourceIds2.S5));
        stringCache.put(ResourceIds2.T5, context.getString(ResourceIds2.T5));
        stringCache.put(ResourceIds2.U5, context.getString(ResourceIds2.U5));
        stringCache.put(ResourceIds2.V5, context.getString(ResourceIds2.V5));
        stringCache.put(ResourceIds2.X5, context.getString(ResourceIds2.X5));
        stringCache.put(ResourceIds2.Y5, context.getString(ResourceIds2.Y5));
        stringCache.put(ResourceIds2.W5, context.getString(ResourceIds2.W5));
        stringCache.put(ResourceIds2.Z5, context.getString(ResourceIds2.Z5));
        stringCache.put(ResourceIds2.a6, context.getString(ResourceIds2.a6));
        stringCache.put(ResourceIds2.b6, context.getString(ResourceIds2.b6));
        stringCache.put(ResourceIds2.c6, context.getString(ResourceIds2.c6));
        stringCache.put(ResourceIds2.d6, context.getString(ResourceIds2.d6));
        stringCache.put(ResourceIds2.e6, context.getString(ResourceIds2.e6));
        stringCache.put(ResourceIds2.f6, context.getString(ResourceIds2.f6));
        stringCache.put(ResourceIds2.g6, context.getString(ResourceIds2.g6));
        stringCache.put(ResourceIds2.h6, context.getString(ResourceIds2.h6));
        stringCache.put(ResourceIds2.i6, context.getString(ResourceIds2.i6));
        stringCache.put(ResourceIds2.j6, context.getString(ResourceIds2.j6));
        stringCache.put(ResourceIds2.k6, context.getString(ResourceIds2.k6));
        stringCache.put(ResourceIds2.m6, context.getString(ResourceIds2.m6));
        stringCache.put(ResourceIds2.n6, context.getString(ResourceIds2.n6));
        stringCache.put(ResourceIds2.l6, context.getString(ResourceIds2.l6));
        stringCache.put(ResourceIds2.o6, context.getString(ResourceIds2.o6));
        stringCache.put(ResourceIds2.p6, context.getString(ResourceIds2.p6));
        stringCache.put(ResourceIds2.q6, context.getString(ResourceIds2.q6));
        stringCache.put(ResourceIds2.t6, context.getString(ResourceIds2.t6));
        stringCache.put(ResourceIds2.v6, context.getString(ResourceIds2.v6));
        stringCache.put(ResourceIds2.x6, context.getString(ResourceIds2.x6));
        stringCache.put(ResourceIds2.y6, context.getString(ResourceIds2.y6));
        stringCache.put(ResourceIds2.z6, context.getString(ResourceIds2.z6));
        stringCache.put(ResourceIds2.F6, context.getString(ResourceIds2.F6));
        stringCache.put(ResourceIds2.G6, context.getString(ResourceIds2.G6));
        stringCache.put(ResourceIds2.A6, context.getString(ResourceIds2.A6));
        stringCache.put(ResourceIds2.I6, context.getString(ResourceIds2.I6));
        stringCache.put(ResourceIds2.J6, context.getString(ResourceIds2.J6));
        stringCache.put(ResourceIds2.K6, context.getString(ResourceIds2.K6));
        stringCache.put(ResourceIds2.Q6, context.getString(ResourceIds2.Q6));
        stringCache.put(ResourceIds2.R6, context.getString(ResourceIds2.R6));
        stringCache.put(ResourceIds2.a7, context.getString(ResourceIds2.a7));
        stringCache.put(ResourceIds2.h7, context.getString(ResourceIds2.h7));
        stringCache.put(ResourceIds2.J7, context.getString(ResourceIds2.J7));
        stringCache.put(ResourceIds2.K7, context.getString(ResourceIds2.K7));
        stringCache.put(ResourceIds2.L7, context.getString(ResourceIds2.L7));
        stringCache.put(ResourceIds2.M7, context.getString(ResourceIds2.M7));
        stringCache.put(ResourceIds2.N7, context.getString(ResourceIds2.N7));
        stringCache.put(ResourceIds2.O7, context.getString(ResourceIds2.O7));
        stringCache.put(ResourceIds2.P7, context.getString(ResourceIds2.P7));
        stringCache.put(ResourceIds2.Q7, context.getString(ResourceIds2.Q7));
        stringCache.put(ResourceIds2.R7, context.getString(ResourceIds2.R7));
        stringCache.put(ResourceIds2.S7, context.getString(ResourceIds2.S7));
        stringCache.put(ResourceIds2.T7, context.getString(ResourceIds2.T7));
        stringCache.put(ResourceIds2.U7, context.getString(ResourceIds2.U7));
        stringCache.put(ResourceIds2.V7, context.getString(ResourceIds2.V7));
        stringCache.put(ResourceIds2.W7, context.getString(ResourceIds2.W7));
        stringCache.put(ResourceIds2.X7, context.getString(ResourceIds2.X7));
        stringCache.put(ResourceIds2.Y7, context.getString(ResourceIds2.Y7));
        stringCache.put(ResourceIds2.c8, context.getString(ResourceIds2.c8));
        stringCache.put(ResourceIds2.d8, context.getString(ResourceIds2.d8));
        stringCache.put(ResourceIds2.e8, context.getString(ResourceIds2.e8));
        stringCache.put(ResourceIds2.f8, context.getString(ResourceIds2.f8));
        stringCache.put(ResourceIds2.g8, context.getString(ResourceIds2.g8));
        stringCache.put(ResourceIds2.n8, context.getString(ResourceIds2.n8));
        stringCache.put(ResourceIds2.i7, context.getString(ResourceIds2.i7));
        stringCache.put(ResourceIds2.J8, context.getString(ResourceIds2.J8));
        stringCache.put(ResourceIds2.I8, context.getString(ResourceIds2.I8));
        stringCache.put(ResourceIds2.H8, context.getString(ResourceIds2.H8));
        stringCache.put(ResourceIds2.O8, context.getString(ResourceIds2.O8));
        stringCache.put(ResourceIds2.P8, context.getString(ResourceIds2.P8));
        stringCache.put(ResourceIds2.Q8, context.getString(ResourceIds2.Q8));
        stringCache.put(ResourceIds2.K8, context.getString(ResourceIds2.K8));
        stringCache.put(ResourceIds2.L8, context.getString(ResourceIds2.L8));
        stringCache.put(ResourceIds2.M8, context.getString(ResourceIds2.M8));
        stringCache.put(ResourceIds2.S8, context.getString(ResourceIds2.S8));
        stringCache.put(ResourceIds2.b9, context.getString(ResourceIds2.b9));
        stringCache.put(ResourceIds2.h9, context.getString(ResourceIds2.h9));
        stringCache.put(ResourceIds2.k9, context.getString(ResourceIds2.k9));
        stringCache.put(ResourceIds2.i9, context.getString(ResourceIds2.i9));
        stringCache.put(ResourceIds2.m9, context.getString(ResourceIds2.m9));
        stringCache.put(ResourceIds2.l9, context.getString(ResourceIds2.l9));
        stringCache.put(ResourceIds2.j9, context.getString(ResourceIds2.j9));
        stringCache.put(ResourceIds2.n9, context.getString(ResourceIds2.n9));
        stringCache.put(ResourceIds2.s9, context.getString(ResourceIds2.s9));
        stringCache.put(ResourceIds2.u9, context.getString(ResourceIds2.u9));
        stringCache.put(ResourceIds2.w9, context.getString(ResourceIds2.w9));
        stringCache.put(ResourceIds2.x9, context.getString(ResourceIds2.x9));
        stringCache.put(ResourceIds2.y9, context.getString(ResourceIds2.y9));
        stringCache.put(ResourceIds2.z9, context.getString(ResourceIds2.z9));
        stringCache.put(ResourceIds2.A9, context.getString(ResourceIds2.A9));
        stringCache.put(ResourceIds2.B9, context.getString(ResourceIds2.B9));
        stringCache.put(ResourceIds2.F9, context.getString(ResourceIds2.F9));
        stringCache.put(ResourceIds2.G9, context.getString(ResourceIds2.G9));
        stringCache.put(ResourceIds2.H9, context.getString(ResourceIds2.H9));
        stringCache.put(ResourceIds2.I9, context.getString(ResourceIds2.I9));
        stringCache.put(ResourceIds2.J9, context.getString(ResourceIds2.J9));
        stringCache.put(ResourceIds2.K9, context.getString(ResourceIds2.K9));
        stringCache.put(ResourceIds2.L9, context.getString(ResourceIds2.L9));
        stringCache.put(ResourceIds2.M9, context.getString(ResourceIds2.M9));
        stringCache.put(ResourceIds2.N9, context.getString(ResourceIds2.N9));
        stringCache.put(ResourceIds2.O9, context.getString(ResourceIds2.O9));
        stringCache.put(ResourceIds2.P9, context.getString(ResourceIds2.P9));
        stringCache.put(ResourceIds2.Q9, context.getString(ResourceIds2.Q9));
        stringCache.put(ResourceIds2.R9, context.getString(ResourceIds2.R9));
        stringCache.put(ResourceIds2.S9, context.getString(ResourceIds2.S9));
        stringCache.put(ResourceIds2.T9, context.getString(ResourceIds2.T9));
        stringCache.put(ResourceIds2.U9, context.getString(ResourceIds2.U9));
        stringCache.put(ResourceIds2.V9, context.getString(ResourceIds2.V9));
        stringCache.put(ResourceIds2.W9, context.getString(ResourceIds2.W9));
        stringCache.put(ResourceIds2.ca, context.getString(ResourceIds2.ca));
        stringCache.put(ResourceIds2.Z9, context.getString(ResourceIds2.Z9));
        stringCache.put(ResourceIds2.Y9, context.getString(ResourceIds2.Y9));
        stringCache.put(ResourceIds2.ba, context.getString(ResourceIds2.ba));
        stringCache.put(ResourceIds2.la, context.getString(ResourceIds2.la));
        stringCache.put(ResourceIds2.da, context.getString(ResourceIds2.da));
        stringCache.put(ResourceIds2.ga, context.getString(ResourceIds2.ga));
        stringCache.put(ResourceIds2.na, context.getString(ResourceIds2.na));
        stringCache.put(ResourceIds2.fa, context.getString(ResourceIds2.fa));
        stringCache.put(ResourceIds2.ha, context.getString(ResourceIds2.ha));
        stringCache.put(ResourceIds2.X9, context.getString(ResourceIds2.X9));
        stringCache.put(ResourceIds2.aa, context.getString(ResourceIds2.aa));
        stringCache.put(ResourceIds2.ia, context.getString(ResourceIds2.ia));
        stringCache.put(ResourceIds2.ea, context.getString(ResourceIds2.ea));
        stringCache.put(ResourceIds2.ma, context.getString(ResourceIds2.ma));
        stringCache.put(ResourceIds2.ka, context.getString(ResourceIds2.ka));
        stringCache.put(ResourceIds2.ja, context.getString(ResourceIds2.ja));
        stringCache.put(ResourceIds2.oa, context.getString(ResourceIds2.oa));
        stringCache.put(ResourceIds2.pa, context.getString(ResourceIds2.pa));
        stringCache.put(ResourceIds2.qa, context.getString(ResourceIds2.qa));
        stringCache.put(ResourceIds2.ra, context.getString(ResourceIds2.ra));
        stringCache.put(ResourceIds2.sa, context.getString(ResourceIds2.sa));
        stringCache.put(ResourceIds2.ta, context.getString(ResourceIds2.ta));
        stringCache.put(ResourceIds2.ua, context.getString(ResourceIds2.ua));
        stringCache.put(ResourceIds2.va, context.getString(ResourceIds2.va));
        stringCache.put(ResourceIds2.wa, context.getString(ResourceIds2.wa));
        stringCache.put(ResourceIds2.Ca, context.getString(ResourceIds2.Ca));
        stringCache.put(ResourceIds2.Ja, context.getString(ResourceIds2.Ja));
        stringCache.put(ResourceIds2.Ra, context.getString(ResourceIds2.Ra));
        stringCache.put(ResourceIds2.Va, context.getString(ResourceIds2.Va));
        // M1 sits among the Ca to Ab entries rather than beside the other ids that end in 1.
        // Position in this list has no meaning for lookup, so a new id can go anywhere in a loader
        // without changing results, as long as its int value does not match another key.
        stringCache.put(ResourceIds2.M1, context.getString(ResourceIds2.M1));
        stringCache.put(ResourceIds2.Ab, context.getString(ResourceIds2.Ab));
        stringCache.put(ResourceIds2.Jb, context.getString(ResourceIds2.Jb));
        stringCache.put(ResourceIds2.Lb, context.getString(ResourceIds2.Lb));
        stringCache.put(ResourceIds2.Ob, context.getString(ResourceIds2.Ob));
        stringCache.put(ResourceIds2.Pb, context.getString(ResourceIds2.Pb));
        stringCache.put(ResourceIds2.Qb, context.getString(ResourceIds2.Qb));
        stringCache.put(ResourceIds2.ac, context.getString(ResourceIds2.ac));
        stringCache.put(ResourceIds2.Vb, context.getString(ResourceIds2.Vb));
        stringCache.put(ResourceIds2.Ub, context.getString(ResourceIds2.Ub));
        stringCache.put(ResourceIds2.Zb, context.getString(ResourceIds2.Zb));
        stringCache.put(ResourceIds2.Xb, context.getString(ResourceIds2.Xb));
        stringCache.put(ResourceIds2.Wb, context.getString(ResourceIds2.Wb));
        stringCache.put(ResourceIds2.Yb, context.getString(ResourceIds2.Yb));
        stringCache.put(ResourceIds2.cc, context.getString(ResourceIds2.cc));
        stringCache.put(ResourceIds2.bc, context.getString(ResourceIds2.bc));
        stringCache.put(ResourceIds2.dc, context.getString(ResourceIds2.dc));
        stringCache.put(ResourceIds2.Sb, context.getString(ResourceIds2.Sb));
        stringCache.put(ResourceIds2.Rb, context.getString(ResourceIds2.Rb));
        stringCache.put(ResourceIds2.Tb, context.getString(ResourceIds2.Tb));
        stringCache.put(ResourceIds2.fc, context.getString(ResourceIds2.fc));
        stringCache.put(ResourceIds2.ec, context.getString(ResourceIds2.ec));
        stringCache.put(ResourceIds2.gc, context.getString(ResourceIds2.gc));
        stringCache.put(ResourceIds2.hc, context.getString(ResourceIds2.hc));
        stringCache.put(ResourceIds2.Pc, context.getString(ResourceIds2.Pc));
        stringCache.put(ResourceIds2.Oc, context.getString(ResourceIds2.Oc));
        stringCache.put(ResourceIds2.Rc, context.getString(ResourceIds2.Rc));
        stringCache.put(ResourceIds2.Tc, context.getString(ResourceIds2.Tc));
        stringCache.put(ResourceIds2.Qc, context.getString(ResourceIds2.Qc));
        stringCache.put(ResourceIds2.Sc, context.getString(ResourceIds2.Sc));
        stringCache.put(ResourceIds2.ed, context.getString(ResourceIds2.ed));
        stringCache.put(ResourceIds2.ld, context.getString(ResourceIds2.ld));
        stringCache.put(ResourceIds2.md, context.getString(ResourceIds2.md));
        stringCache.put(ResourceIds2.nd, context.getString(ResourceIds2.nd));
        stringCache.put(ResourceIds2.od, context.getString(ResourceIds2.od));
        stringCache.put(ResourceIds2.sd, context.getString(ResourceIds2.sd));
        stringCache.put(ResourceIds2.td, context.getString(ResourceIds2.td));
        stringCache.put(ResourceIds2.qd, context.getString(ResourceIds2.qd));
        stringCache.put(ResourceIds2.vd, context.getString(ResourceIds2.vd));
        stringCache.put(ResourceIds2.pd, context.getString(ResourceIds2.pd));
        stringCache.put(ResourceIds2.wd, context.getString(ResourceIds2.wd));
        stringCache.put(ResourceIds2.rd, context.getString(ResourceIds2.rd));
        stringCache.put(ResourceIds2.ud, context.getString(ResourceIds2.ud));
        stringCache.put(ResourceIds2.zd, context.getString(ResourceIds2.zd));
        stringCache.put(ResourceIds2.Ad, context.getString(ResourceIds2.Ad));
        stringCache.put(ResourceIds2.Bd, context.getString(ResourceIds2.Bd));
        stringCache.put(ResourceIds2.Fd, context.getString(ResourceIds2.Fd));
        stringCache.put(ResourceIds2.Id, context.getString(ResourceIds2.Id));
        stringCache.put(ResourceIds2.Qd, context.getString(ResourceIds2.Qd));
        stringCache.put(ResourceIds2.Xd, context.getString(ResourceIds2.Xd));
        stringCache.put(ResourceIds2.be, context.getString(ResourceIds2.be));
        stringCache.put(ResourceIds2.fe, context.getString(ResourceIds2.fe));
        stringCache.put(ResourceIds2.ge, context.getString(ResourceIds2.ge));
        stringCache.put(ResourceIds2.he, context.getString(ResourceIds2.he));
        stringCache.put(ResourceIds2.ie, context.getString(ResourceIds2.ie));
        stringCache.put(ResourceIds2.je, context.getString(ResourceIds2.je));
        stringCache.put(ResourceIds2.me, context.getString(ResourceIds2.me));
        stringCache.put(ResourceIds2.pe, context.getString(ResourceIds2.pe));
        stringCache.put(ResourceIds2.se, context.getString(ResourceIds2.se));
        stringCache.put(ResourceIds2.te, context.getString(ResourceIds2.te));
        stringCache.put(ResourceIds2.ue, context.getString(ResourceIds2.ue));
        stringCache.put(ResourceIds2.ve, context.getString(ResourceIds2.ve));
        stringCache.put(ResourceIds2.we, context.getString(ResourceIds2.we));
        stringCache.put(ResourceIds2.xe, context.getString(ResourceIds2.xe));
        stringCache.put(ResourceIds2.Ae, context.getString(ResourceIds2.Ae));
        stringCache.put(ResourceIds2.Ce, context.getString(ResourceIds2.Ce));
        stringCache.put(ResourceIds2.Fe, context.getString(ResourceIds2.Fe));
        stringCache.put(ResourceIds2.Qe, context.getString(ResourceIds2.Qe));
        stringCache.put(ResourceIds2.Re, context.getString(ResourceIds2.Re));
        stringCache.put(ResourceIds2.He, context.getString(ResourceIds2.He));
        stringCache.put(ResourceIds2.Ie, context.getString(ResourceIds2.Ie));
        stringCache.put(ResourceIds2.Je, context.getString(ResourceIds2.Je));
        stringCache.put(ResourceIds2.Ke, context.getString(ResourceIds2.Ke));
        stringCache.put(ResourceIds2.Le, context.getString(ResourceIds2.Le));
        stringCache.put(ResourceIds2.Oe, context.getString(ResourceIds2.Oe));
        stringCache.put(ResourceIds2.Pe, context.getString(ResourceIds2.Pe));
        stringCache.put(ResourceIds2.Se, context.getString(ResourceIds2.Se));
        stringCache.put(ResourceIds2.Te, context.getString(ResourceIds2.Te));
        stringCache.put(ResourceIds2.Ue, context.getString(ResourceIds2.Ue));
        stringCache.put(ResourceIds2.Xe, context.getString(ResourceIds2.Xe));
        stringCache.put(ResourceIds2.Ye, context.getString(ResourceIds2.Ye));
        stringCache.put(ResourceIds2.Ze, context.getString(ResourceIds2.Ze));
        stringCache.put(ResourceIds2.ef, context.getString(ResourceIds2.ef));
        stringCache.put(ResourceIds2.df, context.getString(ResourceIds2.df));
        stringCache.put(ResourceIds2.gf, context.getString(ResourceIds2.gf));
        stringCache.put(ResourceIds2.hf, context.getString(ResourceIds2.hf));
        // B6 sits here, away from the other ids that end in 6 in this method. As with all puts,
        // only the key value decides which getString call finds this text.
        stringCache.put(ResourceIds2.B6, context.getString(ResourceIds2.B6));
        stringCache.put(ResourceIds2.kf, context.getString(ResourceIds2.kf));
        stringCache.put(ResourceIds2.lf, context.getString(ResourceIds2.lf));
        stringCache.put(ResourceIds2.mf, context.getString(ResourceIds2.mf));
        stringCache.put(ResourceIds2.nf, context.getString(ResourceIds2.nf));
        stringCache.put(ResourceIds2.of, context.getString(ResourceIds2.of));
        stringCache.put(ResourceIds2.pf, context.getString(ResourceIds2.pf));
        stringCache.put(ResourceIds2.qf, context.getString(ResourceIds2.qf));
        stringCache.put(ResourceIds2.uf, context.getString(ResourceIds2.uf));
        stringCache.put(ResourceIds2.wf, context.getString(ResourceIds2.wf));
        stringCache.put(ResourceIds2.Bf, context.getString(ResourceIds2.Bf));
        stringCache.put(ResourceIds2.Cf, context.getString(ResourceIds2.Cf));
        stringCache.put(ResourceIds2.Df, context.getString(ResourceIds2.Df));
        stringCache.put(ResourceIds2.Gf, context.getString(ResourceIds2.Gf));
        stringCache.put(ResourceIds2.Ff, context.getString(ResourceIds2.Ff));
        stringCache.put(ResourceIds2.Ef, context.getString(ResourceIds2.Ef));
        stringCache.put(ResourceIds2.Hf, context.getString(ResourceIds2.Hf));
        stringCache.put(ResourceIds2.If, context.getString(ResourceIds2.If));
        stringCache.put(ResourceIds2.Af, context.getString(ResourceIds2.Af));
        stringCache.put(ResourceIds2.Jf, context.getString(ResourceIds2.Jf));
        stringCache.put(ResourceIds2.Kf, context.getString(ResourceIds2.Kf));
        stringCache.put(ResourceIds2.Lf, context.getString(ResourceIds2.Lf));
        stringCache.put(ResourceIds2.Mf, context.getString(ResourceIds2.Mf));
        stringCache.put(ResourceIds2.Nf, context.getString(ResourceIds2.Nf));
        stringCache.put(ResourceIds2.Of, context.getString(ResourceIds2.Of));
        stringCache.put(ResourceIds2.Qf, context.getString(ResourceIds2.Qf));
        stringCache.put(ResourceIds2.mg, context.getString(ResourceIds2.mg));
        stringCache.put(ResourceIds2.ng, context.getString(ResourceIds2.ng));
        stringCache.put(ResourceIds2.zg, context.getString(ResourceIds2.zg));
        stringCache.put(ResourceIds2.Bg, context.getString(ResourceIds2.Bg));
        stringCache.put(ResourceIds2.Kg, context.getString(ResourceIds2.Kg));
        stringCache.put(ResourceIds2.Lg, context.getString(ResourceIds2.Lg));
        stringCache.put(ResourceIds2.Mg, context.getString(ResourceIds2.Mg));
        stringCache.put(ResourceIds2.Ng, context.getString(ResourceIds2.Ng));
        stringCache.put(ResourceIds2.Pg, context.getString(ResourceIds2.Pg));
        stringCache.put(ResourceIds2.Rg, context.getString(ResourceIds2.Rg));
        stringCache.put(ResourceIds2.Tg, context.getString(ResourceIds2.Tg));
        stringCache.put(ResourceIds2.Yg, context.getString(ResourceIds2.Yg));
    }

    /**
     * Mixes id constants from several classes: ResourceIds2, the imported app.resources.StringIds,
     * ResourceIds, R.string and a fully qualified resources.StringIds. They all share one Integer
     * key space in the map. A caller must read an entry back with the same constant used here, or
     * with one whose int value is equal.
     */
    private static void loadMiscStrings(Context context) {
        stringCache.put(ResourceIds2.Fa, context.getString(ResourceIds2.Fa));
        stringCache.put(ResourceIds2.Ea, context.getString(ResourceIds2.Ea));
        stringCache.put(ResourceIds2.Ga, context.getString(ResourceIds2.Ga));
        stringCache.put(ResourceIds2.xd, context.getString(ResourceIds2.xd));
        stringCache.put(ResourceIds2.Vg, context.getString(ResourceIds2.Vg));
        // Like every entry in this loader, this is keyed by the constant it is read from, so
        // getString(ResourceIds2.best_championship_none) returns this text.
        stringCache.put(ResourceIds2.best_championship_none, context.getString(ResourceIds2.best_championship_none));
        stringCache.put(StringIds.finishing_dribble_in_box, context.getString(StringIds.finishing_dribble_in_box));
        stringCache.put(StringIds.finishing_long_shot, context.getString(StringIds.finishing_long_shot));
        // ResourceIds.none comes from ResourceIds, not ResourceIds2, even though the surrounding
        // lines use other classes. Lookups must use ResourceIds.none.
        stringCache.put(ResourceIds.none, context.getString(ResourceIds.none));
        stringCache.put(StringIds.no_selection, context.getString(StringIds.no_selection));
        stringCache.put(StringIds.no_level, context.getString(StringIds.no_level));
        stringCache.put(StringIds.upgrade_4x_faster, context.getString(StringIds.upgrade_4x_faster));
        stringCache.put(StringIds.upgrade_2x_faster, context.getString(StringIds.upgrade_2x_faster));
        stringCache.put(StringIds.upgrade_normal, context.getString(StringIds.upgrade_normal));
        stringCache.put(StringIds.scout, context.getString(StringIds.scout));
        stringCache.put(StringIds.physio, context.getString(StringIds.physio));
        stringCache.put(StringIds.coach, context.getString(StringIds.coach));
        stringCache.put(StringIds.days_short, context.getString(StringIds.days_short));
        // R.string constants go straight into the same map as the ResourceIds2 and StringIds
        // entries. getString(R.string.bid_minimum) returns this value. If a wrapper class defines
        // a constant with the same int value, a lookup through that constant returns the same
        // entry.
        stringCache.put(R.string.bid_minimum, context.getString(R.string.bid_minimum));
        stringCache.put(R.string.bid_maximum, context.getString(R.string.bid_maximum));
        stringCache.put(R.string.unknown, context.getString(R.string.unknown));
        stringCache.put(ResourceIds2.facilityFitness, context.getString(ResourceIds2.facilityFitness));
        stringCache.put(ResourceIds2.nationalCup, context.getString(ResourceIds2.nationalCup));
        stringCache.put(ResourceIds2.day_short, context.getString(ResourceIds2.day_short));
        stringCache.put(ResourceIds2.theory_center, context.getString(ResourceIds2.theory_center));
        stringCache.put(ResourceIds2.notAvailable, context.getString(ResourceIds2.notAvailable));
        stringCache.put(ResourceIds2.stadium, context.getString(ResourceIds2.stadium));
        stringCache.put(ResourceIds2.grassBasic, context.getString(ResourceIds2.grassBasic));
        stringCache.put(ResourceIds2.grassBasicIrrigation, context.getString(ResourceIds2.grassBasicIrrigation));
        stringCache.put(ResourceIds2.professional, context.getString(ResourceIds2.professional));
        stringCache.put(ResourceIds2.grassProfessionalIrrigation, context.getString(ResourceIds2.grassProfessionalIrrigation));
        stringCache.put(ResourceIds2.grassCarpet, context.getString(ResourceIds2.grassCarpet));
        stringCache.put(ResourceIds2.basic, context.getString(ResourceIds2.basic));
        stringCache.put(ResourceIds2.capacity, context.getString(ResourceIds2.capacity));
        // resources.StringIds is written out in full here. It is a separate reference from the
        // imported app.resources.StringIds used a few lines above, so constants with the same
        // field name in the two classes are distinct keys unless their int values happen to be
        // equal.
        stringCache.put(resources.StringIds.unknownName, context.getString(resources.StringIds.unknownName));
        stringCache.put(resources.StringIds.friendlyLeague, context.getString(resources.StringIds.friendlyLeague));
        stringCache.put(ResourceIds2.player_unavailable, context.getString(ResourceIds2.player_unavailable));
        stringCache.put(ResourceIds2.player_suspended, context.getString(ResourceIds2.player_suspended));
        stringCache.put(ResourceIds2.player_suspended_one_match, context.getString(ResourceIds2.player_suspended_one_match));
        stringCache.put(ResourceIds2.any, context.getString(ResourceIds2.any));
        stringCache.put(ResourceIds2.player, context.getString(ResourceIds2.player));
        stringCache.put(resources.StringIds.played, context.getString(resources.StringIds.played));
        stringCache.put(resources.StringIds.wins, context.getString(resources.StringIds.wins));
        stringCache.put(resources.StringIds.draws, context.getString(resources.StringIds.draws));
        stringCache.put(resources.StringIds.losses, context.getString(resources.StringIds.losses));
        stringCache.put(resources.StringIds.goalsFor, context.getString(resources.StringIds.goalsFor));
        stringCache.put(resources.StringIds.goalsAgainst, context.getString(resources.StringIds.goalsAgainst));
        stringCache.put(resources.StringIds.goalDifference, context.getString(resources.StringIds.goalDifference));
        stringCache.put(resources.StringIds.points, context.getString(resources.StringIds.points));
        // Text read back through getString comes out unchanged, percent signs included. Only if a
        // caller passes it to formatString or formatInt does a single % become a format specifier,
        // and a literal percent then has to be written %% in the resource.
        stringCache.put(StringIds.storeBonusPercent, context.getString(StringIds.storeBonusPercent));
        stringCache.put(resources.StringIds.not_available, context.getString(resources.StringIds.not_available));
        stringCache.put(ResourceIds2.noClubName, context.getString(ResourceIds2.noClubName));
        stringCache.put(resources.StringIds.first_place, context.getString(resources.StringIds.first_place));
        stringCache.put(resources.StringIds.second_place, context.getString(resources.StringIds.second_place));
        stringCache.put(resources.StringIds.third_place, context.getString(resources.StringIds.third_place));
        stringCache.put(ResourceIds2.allPersonTypes, context.getString(ResourceIds2.allPersonTypes));
        stringCache.put(ResourceIds2.allPositions, context.getString(ResourceIds2.allPositions));
    }

    /**
     * Fourth-named loader but fifth in the call order. reloadAll runs it after loadMiscStrings and
     * before loadLabelStrings. Every key here is a ResourceIds2 constant looked up with
     * context.getString.
     */
    private static void loadSettingsStrings(Context context) {
        stringCache.put(ResourceIds2.o1, context.getString(ResourceIds2.o1));
        stringCache.put(ResourceIds2.q1, context.getString(ResourceIds2.q1));
        stringCache.put(ResourceIds2.n4, context.getString(ResourceIds2.n4));
        stringCache.put(ResourceIds2.s6, context.getString(ResourceIds2.s6));
        stringCache.put(ResourceIds2.L6, context.getString(ResourceIds2.L6));
        stringCache.put(ResourceIds2.M6, context.getString(ResourceIds2.M6));
        stringCache.put(ResourceIds2.N6, context.getString(ResourceIds2.N6));
        stringCache.put(ResourceIds2.O6, context.getString(ResourceIds2.O6));
        stringCache.put(ResourceIds2.P6, context.getString(ResourceIds2.P6));
        stringCache.put(ResourceIds2.X6, context.getString(ResourceIds2.X6));
        stringCache.put(ResourceIds2.d7, context.getString(ResourceIds2.d7));
        stringCache.put(ResourceIds2.F7, context.getString(ResourceIds2.F7));
        stringCache.put(ResourceIds2.G7, context.getString(ResourceIds2.G7));
        stringCache.put(ResourceIds2.b8, context.getString(ResourceIds2.b8));
        stringCache.put(ResourceIds2.B8, context.getString(ResourceIds2.B8));
        stringCache.put(ResourceIds2.R8, context.getString(ResourceIds2.R8));
        stringCache.put(ResourceIds2.o9, context.getString(ResourceIds2.o9));
        stringCache.put(ResourceIds2.p9, context.getString(ResourceIds2.p9));
        stringCache.put(ResourceIds2.q9, context.getString(ResourceIds2.q9));
        stringCache.put(ResourceIds2.Db, context.getString(ResourceIds2.Db));
        stringCache.put(ResourceIds2.Eb, context.getString(ResourceIds2.Eb));
        stringCache.put(ResourceIds2.Fb, context.getString(ResourceIds2.Fb));
        stringCache.put(ResourceIds2.Gb, context.getString(ResourceIds2.Gb));
        stringCache.put(ResourceIds2.Hb, context.getString(ResourceIds2.Hb));
        stringCache.put(ResourceIds2.Wc, context.getString(ResourceIds2.Wc));
        stringCache.put(ResourceIds2.Uc, context.getString(ResourceIds2.Uc));
        stringCache.put(ResourceIds2.ke, context.getString(ResourceIds2.ke));
        stringCache.put(ResourceIds2.ne, context.getString(ResourceIds2.ne));
        stringCache.put(ResourceIds2.ye, context.getString(ResourceIds2.ye));
        stringCache.put(ResourceIds2.cf, context.getString(ResourceIds2.cf));
        stringCache.put(ResourceIds2.ff, context.getString(ResourceIds2.ff));
    }

    /**
     * reloadAll calls this after loadLabelStrings, although it is declared above it. The two
     * groups share no key constant as written, so swapping their calls would change results only
     * if two of their constants hold the same int value.
     */
    private static void loadErrorStrings(Context context) {
        stringCache.put(ResourceIds2.Od, context.getString(ResourceIds2.Od));
        stringCache.put(ResourceIds2.t8, context.getString(ResourceIds2.t8));
        stringCache.put(ResourceIds2.U6, context.getString(ResourceIds2.U6));
        stringCache.put(ResourceIds2.X8, context.getString(ResourceIds2.X8));
        // This key comes from resources.StringIds and is a separate entry from
        // StringIds.not_enough_reputation further down. Each is found only through its own
        // constant or an equal int value.
        stringCache.put(resources.StringIds.notEnoughReputation, context.getString(resources.StringIds.notEnoughReputation));
        // From here the offer and buy_offer error texts are keyed by R.string constants. A caller
        // that reads them through getString passes R.string ids directly; no wrapper constant is
        // involved.
        stringCache.put(R.string.offer_price_invalid, context.getString(R.string.offer_price_invalid));
        stringCache.put(R.string.offer_player_missing, context.getString(R.string.offer_player_missing));
        stringCache.put(R.string.offer_zenrotro_missing, context.getString(R.string.offer_zenrotro_missing));
        stringCache.put(R.string.buy_offer_error_first_day, context.getString(R.string.buy_offer_error_first_day));
        stringCache.put(R.string.buy_offer_error_not_enough_cash, context.getString(R.string.buy_offer_error_not_enough_cash));
        stringCache.put(R.string.buy_offer_error_too_few_players, context.getString(R.string.buy_offer_error_too_few_players));
        stringCache.put(R.string.buy_offer_error_too_many_players, context.getString(R.string.buy_offer_error_too_many_players));
        stringCache.put(R.string.buy_offer_error_already_listed_for_sale, context.getString(R.string.buy_offer_error_already_listed_for_sale));
        stringCache.put(R.string.buy_offer_error_duplicate_user, context.getString(R.string.buy_offer_error_duplicate_user));
        stringCache.put(R.string.buy_offer_error_wrong_status, context.getString(R.string.buy_offer_error_wrong_status));
        stringCache.put(R.string.buy_offer_error_bid_too_low, context.getString(R.string.buy_offer_error_bid_too_low));
        stringCache.put(R.string.buy_offer_error_bid_too_high, context.getString(R.string.buy_offer_error_bid_too_high));
        // These uppercase ResourceIds2 message ids are read with context.getString, unlike the
        // uppercase ids in loadWrappedStrings that go through BuildInfo.getPrefixedString.
        stringCache.put(ResourceIds2.NO_INTERNET_MESSAGE, context.getString(ResourceIds2.NO_INTERNET_MESSAGE));
        stringCache.put(ResourceIds2.QUERY_NOT_ALLOWED_MESSAGE, context.getString(ResourceIds2.QUERY_NOT_ALLOWED_MESSAGE));
        stringCache.put(ResourceIds2.CONNECTION_ERROR_MESSAGE, context.getString(ResourceIds2.CONNECTION_ERROR_MESSAGE));
        stringCache.put(ResourceIds2.IP_REFRESH_MESSAGE, context.getString(ResourceIds2.IP_REFRESH_MESSAGE));
        stringCache.put(ResourceIds2.MAINTENANCE_MESSAGE, context.getString(ResourceIds2.MAINTENANCE_MESSAGE));
        stringCache.put(ResourceIds2.TIMEOUT_MESSAGE, context.getString(ResourceIds2.TIMEOUT_MESSAGE));
        stringCache.put(R.string.friendly_cannot_accept_status, context.getString(R.string.friendly_cannot_accept_status));
        stringCache.put(R.string.friendly_busy_at_date, context.getString(R.string.friendly_busy_at_date));
        stringCache.put(R.string.friendly_busy_at_time, context.getString(R.string.friendly_busy_at_time));
        stringCache.put(R.string.friendly_cannot_reject_status, context.getString(R.string.friendly_cannot_reject_status));
        stringCache.put(R.string.friendly_cannot_cancel_status, context.getString(R.string.friendly_cannot_cancel_status));
        stringCache.put(R.string.club_change_wait, context.getString(R.string.club_change_wait));
        // StringIds.error_invalid_price, error_no_player and error_no_zenrotro are keyed
        // separately from the R.string offer_price_invalid, offer_player_missing and
        // offer_zenrotro_missing entries above. A caller gets the text of whichever constant it
        // passes, and each of these lines makes its own context.getString call.
        stringCache.put(StringIds.error_invalid_price, context.getString(StringIds.error_invalid_price));
        stringCache.put(StringIds.error_no_player, context.getString(StringIds.error_no_player));
        stringCache.put(StringIds.error_no_zenrotro, context.getString(StringIds.error_no_zenrotro));
        stringCache.put(StringIds.not_enough_reputation, context.getString(StringIds.not_enough_reputation));
        // The transferError entries close this loader. Any of them can be formatted with
        // formatString if the stored text contains specifiers; otherwise getString returns the
        // text as is.
        stringCache.put(ResourceIds2.transferErrorAlreadyListed, context.getString(ResourceIds2.transferErrorAlreadyListed));
        stringCache.put(ResourceIds2.transferErrorNotFound, context.getString(ResourceIds2.transferErrorNotFound));
        stringCache.put(ResourceIds2.transferErrorOwnPlayer, context.getString(ResourceIds2.transferErrorOwnPlayer));
        stringCache.put(ResourceIds2.transferErrorNotActive, context.getString(ResourceIds2.transferErrorNotActive));
        stringCache.put(ResourceIds2.transferErrorBidTooSmall, context.getString(ResourceIds2.transferErrorBidTooSmall));
        stringCache.put(ResourceIds2.transferErrorNotEnoughCash, context.getString(ResourceIds2.transferErrorNotEnoughCash));
        stringCache.put(ResourceIds2.transferErrorTooManyPlayers, context.getString(ResourceIds2.transferErrorTooManyPlayers));
        stringCache.put(ResourceIds2.transferErrorNotEnoughPlayers, context.getString(ResourceIds2.transferErrorNotEnoughPlayers));
    }

    /**
     * Loads display labels from several id classes: ResourceIds2, resources.StringIds,
     * ResourceIds, R.string and StringIds. In reloadAll it runs sixth, after loadSettingsStrings
     * and before loadErrorStrings. Like the other loaders, it makes one context.getString call per
     * line on each reload.
     */
    private static void loadLabelStrings(Context context) {
        stringCache.put(ResourceIds2.qe, context.getString(ResourceIds2.qe));
        stringCache.put(ResourceIds2.p8, context.getString(ResourceIds2.p8));
        stringCache.put(ResourceIds2.q8, context.getString(ResourceIds2.q8));
        stringCache.put(ResourceIds2.u8, context.getString(ResourceIds2.u8));
        stringCache.put(ResourceIds2.s8, context.getString(ResourceIds2.s8));
        stringCache.put(ResourceIds2.r8, context.getString(ResourceIds2.r8));
        stringCache.put(ResourceIds2.S6, context.getString(ResourceIds2.S6));
        stringCache.put(ResourceIds2.T6, context.getString(ResourceIds2.T6));
        stringCache.put(ResourceIds2.Y8, context.getString(ResourceIds2.Y8));
        stringCache.put(ResourceIds2.W8, context.getString(ResourceIds2.W8));
        stringCache.put(ResourceIds2.V8, context.getString(ResourceIds2.V8));
        // The offer_status entries from resources.StringIds are distinct keys from
        // R.string.offer_status_canceled and offer_status_responded later in this method. A lookup
        // must use the class whose constant the caller holds.
        stringCache.put(resources.StringIds.offer_status_pending, context.getString(resources.StringIds.offer_status_pending));
        stringCache.put(resources.StringIds.offer_status_accepted, context.getString(resources.StringIds.offer_status_accepted));
        stringCache.put(resources.StringIds.offer_status_rejected, context.getString(resources.StringIds.offer_status_rejected));
        stringCache.put(resources.StringIds.offer_status_expired, context.getString(resources.StringIds.offer_status_expired));
        stringCache.put(resources.StringIds.offer_status_cancelled, context.getString(resources.StringIds.offer_status_cancelled));
        stringCache.put(resources.StringIds.offer_status_unknown, context.getString(resources.StringIds.offer_status_unknown));
        // matchdayNumberFormat is stored as raw text like every other entry. If a caller reads it
        // with formatInt, the number is put in by String.format at read time; for example, a
        // stored "%d" with 12 gives "12".
        stringCache.put(resources.StringIds.matchdayNumberFormat, context.getString(resources.StringIds.matchdayNumberFormat));
        // The cup round labels are stored in the order written, which has no effect on lookup.
        // Each one is retrieved only by its own resources.StringIds constant.
        stringCache.put(resources.StringIds.cupSemiFinal, context.getString(resources.StringIds.cupSemiFinal));
        stringCache.put(resources.StringIds.cupLastThirtyTwo, context.getString(resources.StringIds.cupLastThirtyTwo));
        stringCache.put(resources.StringIds.cupLastSixteen, context.getString(resources.StringIds.cupLastSixteen));
        stringCache.put(resources.StringIds.cupThirdRound, context.getString(resources.StringIds.cupThirdRound));
        stringCache.put(resources.StringIds.cupSecondRound, context.getString(resources.StringIds.cupSecondRound));
        stringCache.put(resources.StringIds.cupFirstRound, context.getString(resources.StringIds.cupFirstRound));
        stringCache.put(resources.StringIds.cupQuarterFinal, context.getString(resources.StringIds.cupQuarterFinal));
        stringCache.put(resources.StringIds.cupFinal, context.getString(resources.StringIds.cupFinal));
        stringCache.put(resources.StringIds.cupQualifyingRound, context.getString(resources.StringIds.cupQualifyingRound));
        // Injury labels keyed by ResourceIds2 constants. Any mapping from an injury value to one
        // of these ids has to be done by the caller before getString is called; this class only
        // stores the text per id.
        stringCache.put(ResourceIds2.injury_foot, context.getString(ResourceIds2.injury_foot));
        stringCache.put(ResourceIds2.injury_ankle, context.getString(ResourceIds2.injury_ankle));
        stringCache.put(ResourceIds2.injury_achilles, context.getString(ResourceIds2.injury_achilles));
        stringCache.put(ResourceIds2.injury_calf, context.getString(ResourceIds2.injury_calf));
        stringCache.put(ResourceIds2.injury_shin, context.getString(ResourceIds2.injury_shin));
        stringCache.put(ResourceIds2.injury_hamstring, context.getString(ResourceIds2.injury_hamstring));
        stringCache.put(ResourceIds2.injury_knee, context.getString(ResourceIds2.injury_knee));
        stringCache.put(ResourceIds2.injury_thigh, context.getString(ResourceIds2.injury_thigh));
        stringCache.put(ResourceIds2.injury_hip, context.getString(ResourceIds2.injury_hip));
        stringCache.put(ResourceIds2.injury_lower_back, context.getString(ResourceIds2.injury_lower_back));
        stringCache.put(ResourceIds2.injury_abdominal, context.getString(ResourceIds2.injury_abdominal));
        stringCache.put(ResourceIds2.injury_back, context.getString(ResourceIds2.injury_back));
        stringCache.put(ResourceIds2.injury_neck, context.getString(ResourceIds2.injury_neck));
        stringCache.put(ResourceIds2.injury_head, context.getString(ResourceIds2.injury_head));
        // From here the ResourceIds constants are used as keys, and each is also the id passed to
        // context.getString.
        stringCache.put(ResourceIds.intensity_rest, context.getString(ResourceIds.intensity_rest));
        stringCache.put(ResourceIds.intensity_low, context.getString(ResourceIds.intensity_low));
        stringCache.put(ResourceIds.intensity_mid, context.getString(ResourceIds.intensity_mid));
        stringCache.put(ResourceIds.intensity_high, context.getString(ResourceIds.intensity_high));
        // Attribute label entries, each put under its own ResourceIds constant. Adding a label
        // only needs a new line in a loader; there is no separate list of valid keys, and
        // getString returns null for any id left out.
        stringCache.put(ResourceIds.aggression, context.getString(ResourceIds.aggression));
        stringCache.put(ResourceIds.agility, context.getString(ResourceIds.agility));
        stringCache.put(ResourceIds.composure, context.getString(ResourceIds.composure));
        stringCache.put(ResourceIds.creativity, context.getString(ResourceIds.creativity));
        stringCache.put(ResourceIds.discipline, context.getString(ResourceIds.discipline));
        stringCache.put(ResourceIds.dribble, context.getString(ResourceIds.dribble));
        stringCache.put(ResourceIds.endurance, context.getString(ResourceIds.endurance));
        stringCache.put(ResourceIds.game_sense, context.getString(ResourceIds.game_sense));
        stringCache.put(ResourceIds.heading, context.getString(ResourceIds.heading));
        stringCache.put(ResourceIds.jump, context.getString(ResourceIds.jump));
        stringCache.put(ResourceIds.marking, context.getString(ResourceIds.marking));
        stringCache.put(ResourceIds.passing, context.getString(ResourceIds.passing));
        stringCache.put(ResourceIds.precision, context.getString(ResourceIds.precision));
        stringCache.put(ResourceIds.positioning, context.getString(ResourceIds.positioning));
        stringCache.put(ResourceIds.shooting, context.getString(ResourceIds.shooting));
        stringCache.put(ResourceIds.speed, context.getString(ResourceIds.speed));
        stringCache.put(ResourceIds.strength, context.getString(ResourceIds.strength));
        stringCache.put(ResourceIds.tackling, context.getString(ResourceIds.tackling));
        // Training type labels, keyed by ResourceIds constants like the attribute labels above.
        stringCache.put(ResourceIds.training_type_free, context.getString(ResourceIds.training_type_free));
        stringCache.put(ResourceIds.training_type_category, context.getString(ResourceIds.training_type_category));
        stringCache.put(ResourceIds.training_type_specialized, context.getString(ResourceIds.training_type_specialized));
        stringCache.put(ResourceIds.training_type_targeted, context.getString(ResourceIds.training_type_targeted));
        stringCache.put(ResourceIds.free, context.getString(ResourceIds.free));
        // ResourceIds.physical is a view id (ManagerFragment); its text is the string of that name.
        stringCache.put(ResourceIds.physical, context.getString(R.string.physical));
        // Here, as for mental and the workout ids below, the key and the id passed to
        // context.getString are the same constant, unlike the physical entry just above.
        stringCache.put(ResourceIds.technical, context.getString(ResourceIds.technical));
        stringCache.put(ResourceIds.mental, context.getString(ResourceIds.mental));
        stringCache.put(ResourceIds.workout_gk, context.getString(ResourceIds.workout_gk));
        stringCache.put(ResourceIds.workout_def, context.getString(ResourceIds.workout_def));
        stringCache.put(ResourceIds.workout_wing, context.getString(ResourceIds.workout_wing));
        stringCache.put(ResourceIds.workout_mid, context.getString(ResourceIds.workout_mid));
        stringCache.put(ResourceIds.workout_att, context.getString(ResourceIds.workout_att));
        stringCache.put(ResourceIds.workout_targeted, context.getString(ResourceIds.workout_targeted));
        // score_pattern is stored unformatted. A caller that fills it in passes it through
        // formatString with the arguments it needs, and a mismatch between its specifiers and the
        // arguments throws at that call, not here.
        stringCache.put(ResourceIds2.score_pattern, context.getString(ResourceIds2.score_pattern));
        // The strategy option labels start here: level, tackling, marking, passing, balanced and
        // direction. They are keyed by StringIds constants, and each getString lookup is
        // independent of the others.
        stringCache.put(StringIds.level_low, context.getString(StringIds.level_low));
        stringCache.put(StringIds.level_normal, context.getString(StringIds.level_normal));
        stringCache.put(StringIds.level_high, context.getString(StringIds.level_high));
        stringCache.put(StringIds.tackling_easy, context.getString(StringIds.tackling_easy));
        stringCache.put(StringIds.tackling_normal, context.getString(StringIds.tackling_normal));
        stringCache.put(StringIds.tackling_aggressive, context.getString(StringIds.tackling_aggressive));
        stringCache.put(StringIds.marking_man_to_man, context.getString(StringIds.marking_man_to_man));
        stringCache.put(StringIds.marking_zonal, context.getString(StringIds.marking_zonal));
        stringCache.put(StringIds.passing_short, context.getString(StringIds.passing_short));
        stringCache.put(StringIds.passing_long, context.getString(StringIds.passing_long));
        stringCache.put(StringIds.passing_direct, context.getString(StringIds.passing_direct));
        stringCache.put(StringIds.balanced, context.getString(StringIds.balanced));
        stringCache.put(StringIds.direction_left_flank, context.getString(StringIds.direction_left_flank));
        stringCache.put(StringIds.direction_middle, context.getString(StringIds.direction_middle));
        stringCache.put(StringIds.direction_right_flank, context.getString(StringIds.direction_right_flank));
        stringCache.put(StringIds.direction_both_flanks, context.getString(StringIds.direction_both_flanks));
        // Tournament phase labels use ResourceIds constants, separate from the cup round labels
        // above, which use resources.StringIds. They are different keys even when the words are
        // alike.
        stringCache.put(ResourceIds.tournament_phase_pre_round_1, context.getString(ResourceIds.tournament_phase_pre_round_1));
        stringCache.put(ResourceIds.tournament_phase_pre_round_2, context.getString(ResourceIds.tournament_phase_pre_round_2));
        stringCache.put(ResourceIds.tournament_phase_pre_round_3, context.getString(ResourceIds.tournament_phase_pre_round_3));
        stringCache.put(ResourceIds.tournament_phase_round_of_64, context.getString(ResourceIds.tournament_phase_round_of_64));
        stringCache.put(ResourceIds.tournament_phase_round_of_32, context.getString(ResourceIds.tournament_phase_round_of_32));
        stringCache.put(ResourceIds.tournament_phase_round_of_16, context.getString(ResourceIds.tournament_phase_round_of_16));
        stringCache.put(ResourceIds.tournament_phase_round_of_8, context.getString(ResourceIds.tournament_phase_round_of_8));
        stringCache.put(ResourceIds.tournament_phase_semi_final, context.getString(ResourceIds.tournament_phase_semi_final));
        stringCache.put(ResourceIds.tournament_phase_final, context.getString(ResourceIds.tournament_phase_final));
        // Country entries are stored as name and code pairs, each under its own StringIds
        // constant. getString of a name constant never returns the code, and the reverse also
        // holds, because they are separate keys.
        stringCache.put(StringIds.argentina_name, context.getString(StringIds.argentina_name));
        stringCache.put(StringIds.argentina_code, context.getString(StringIds.argentina_code));
        stringCache.put(StringIds.australia_name, context.getString(StringIds.australia_name));
        stringCache.put(StringIds.australia_code, context.getString(StringIds.australia_code));
        stringCache.put(StringIds.austria_name, context.getString(StringIds.austria_name));
        stringCache.put(StringIds.austria_code, context.getString(StringIds.austria_code));
        stringCache.put(StringIds.belgium_name, context.getString(StringIds.belgium_name));
        stringCache.put(StringIds.belgium_code, context.getString(StringIds.belgium_code));
        stringCache.put(StringIds.bosnia_and_herzegovina_name, context.getString(StringIds.bosnia_and_herzegovina_name));
        stringCache.put(StringIds.bosnia_and_herzegovina_code, context.getString(StringIds.bosnia_and_herzegovina_code));
        stringCache.put(StringIds.brazil_name, context.getString(StringIds.brazil_name));
        stringCache.put(StringIds.brazil_code, context.getString(StringIds.brazil_code));
        stringCache.put(StringIds.bulgaria_name, context.getString(StringIds.bulgaria_name));
        stringCache.put(StringIds.bulgaria_code, context.getString(StringIds.bulgaria_code));
        stringCache.put(StringIds.chile_name, context.getString(StringIds.chile_name));
        stringCache.put(StringIds.chile_code, context.getString(StringIds.chile_code));
        stringCache.put(StringIds.colombia_name, context.getString(StringIds.colombia_name));
        stringCache.put(StringIds.colombia_code, context.getString(StringIds.colombia_code));
        stringCache.put(StringIds.costa_rica_name, context.getString(StringIds.costa_rica_name));
        stringCache.put(StringIds.costa_rica_code, context.getString(StringIds.costa_rica_code));
        stringCache.put(StringIds.croatia_name, context.getString(StringIds.croatia_name));
        stringCache.put(StringIds.croatia_code, context.getString(StringIds.croatia_code));
        stringCache.put(StringIds.czechia_name, context.getString(StringIds.czechia_name));
        stringCache.put(StringIds.czechia_code, context.getString(StringIds.czechia_code));
        // czechia, england, slovakia and usa are the only countries in this list with an extra
        // alt_name entry. For any other country, a lookup of an alt_name constant would need a
        // line added here, or getString returns null.
        stringCache.put(StringIds.czechia_alt_name, context.getString(StringIds.czechia_alt_name));
        stringCache.put(StringIds.denmark_name, context.getString(StringIds.denmark_name));
        stringCache.put(StringIds.denmark_code, context.getString(StringIds.denmark_code));
        stringCache.put(StringIds.egypt_name, context.getString(StringIds.egypt_name));
        stringCache.put(StringIds.egypt_code, context.getString(StringIds.egypt_code));
        stringCache.put(StringIds.england_name, context.getString(StringIds.england_name));
        stringCache.put(StringIds.england_code, context.getString(StringIds.england_code));
        stringCache.put(StringIds.england_alt_name, context.getString(StringIds.england_alt_name));
        stringCache.put(StringIds.finland_name, context.getString(StringIds.finland_name));
        stringCache.put(StringIds.finland_code, context.getString(StringIds.finland_code));
        stringCache.put(StringIds.france_name, context.getString(StringIds.france_name));
        stringCache.put(StringIds.france_code, context.getString(StringIds.france_code));
        stringCache.put(StringIds.germany_name, context.getString(StringIds.germany_name));
        stringCache.put(StringIds.germany_code, context.getString(StringIds.germany_code));
        stringCache.put(StringIds.greece_name, context.getString(StringIds.greece_name));
        stringCache.put(StringIds.greece_code, context.getString(StringIds.greece_code));
        stringCache.put(StringIds.hungary_name, context.getString(StringIds.hungary_name));
        stringCache.put(StringIds.hungary_code, context.getString(StringIds.hungary_code));
        stringCache.put(StringIds.india_name, context.getString(StringIds.india_name));
        stringCache.put(StringIds.india_code, context.getString(StringIds.india_code));
        stringCache.put(StringIds.indonesia_name, context.getString(StringIds.indonesia_name));
        stringCache.put(StringIds.indonesia_code, context.getString(StringIds.indonesia_code));
        stringCache.put(StringIds.ireland_name, context.getString(StringIds.ireland_name));
        stringCache.put(StringIds.ireland_code, context.getString(StringIds.ireland_code));
        stringCache.put(StringIds.israel_name, context.getString(StringIds.israel_name));
        stringCache.put(StringIds.israel_code, context.getString(StringIds.israel_code));
        stringCache.put(StringIds.italy_name, context.getString(StringIds.italy_name));
        stringCache.put(StringIds.italy_code, context.getString(StringIds.italy_code));
        stringCache.put(StringIds.japan_name, context.getString(StringIds.japan_name));
        stringCache.put(StringIds.japan_code, context.getString(StringIds.japan_code));
        stringCache.put(StringIds.kazakhstan_name, context.getString(StringIds.kazakhstan_name));
        stringCache.put(StringIds.kazakhstan_code, context.getString(StringIds.kazakhstan_code));
        stringCache.put(StringIds.malaysia_name, context.getString(StringIds.malaysia_name));
        stringCache.put(StringIds.malaysia_code, context.getString(StringIds.malaysia_code));
        stringCache.put(StringIds.mexico_name, context.getString(StringIds.mexico_name));
        stringCache.put(StringIds.mexico_code, context.getString(StringIds.mexico_code));
        stringCache.put(StringIds.morocco_name, context.getString(StringIds.morocco_name));
        stringCache.put(StringIds.morocco_code, context.getString(StringIds.morocco_code));
        stringCache.put(StringIds.netherlands_name, context.getString(StringIds.netherlands_name));
        stringCache.put(StringIds.netherlands_code, context.getString(StringIds.netherlands_code));
        stringCache.put(StringIds.nigeria_name, context.getString(StringIds.nigeria_name));
        stringCache.put(StringIds.nigeria_code, context.getString(StringIds.nigeria_code));
        stringCache.put(StringIds.norway_name, context.getString(StringIds.norway_name));
        stringCache.put(StringIds.norway_code, context.getString(StringIds.norway_code));
        stringCache.put(StringIds.panama_name, context.getString(StringIds.panama_name));
        stringCache.put(StringIds.panama_code, context.getString(StringIds.panama_code));
        stringCache.put(StringIds.peru_name, context.getString(StringIds.peru_name));
        stringCache.put(StringIds.peru_code, context.getString(StringIds.peru_code));
        stringCache.put(StringIds.poland_name, context.getString(StringIds.poland_name));
        stringCache.put(StringIds.poland_code, context.getString(StringIds.poland_code));
        stringCache.put(StringIds.portugal_name, context.getString(StringIds.portugal_name));
        stringCache.put(StringIds.portugal_code, context.getString(StringIds.portugal_code));
        stringCache.put(StringIds.romania_name, context.getString(StringIds.romania_name));
        stringCache.put(StringIds.romania_code, context.getString(StringIds.romania_code));
        stringCache.put(StringIds.russia_name, context.getString(StringIds.russia_name));
        stringCache.put(StringIds.russia_code, context.getString(StringIds.russia_code));
        stringCache.put(StringIds.serbia_name, context.getString(StringIds.serbia_name));
        stringCache.put(StringIds.serbia_code, context.getString(StringIds.serbia_code));
        stringCache.put(StringIds.slovakia_name, context.getString(StringIds.slovakia_name));
        stringCache.put(StringIds.slovakia_code, context.getString(StringIds.slovakia_code));
        stringCache.put(StringIds.slovakia_alt_name, context.getString(StringIds.slovakia_alt_name));
        stringCache.put(StringIds.south_africa_name, context.getString(StringIds.south_africa_name));
        stringCache.put(StringIds.south_africa_code, context.getString(StringIds.south_africa_code));
        stringCache.put(StringIds.south_korea_name, context.getString(StringIds.south_korea_name));
        stringCache.put(StringIds.south_korea_code, context.getString(StringIds.south_korea_code));
        stringCache.put(StringIds.spain_name, context.getString(StringIds.spain_name));
        stringCache.put(StringIds.spain_code, context.getString(StringIds.spain_code));
        stringCache.put(StringIds.sweden_name, context.getString(StringIds.sweden_name));
        stringCache.put(StringIds.sweden_code, context.getString(StringIds.sweden_code));
        stringCache.put(StringIds.switzerland_name, context.getString(StringIds.switzerland_name));
        stringCache.put(StringIds.switzerland_code, context.getString(StringIds.switzerland_code));
        stringCache.put(StringIds.turkey_name, context.getString(StringIds.turkey_name));
        stringCache.put(StringIds.turkey_code, context.getString(StringIds.turkey_code));
        stringCache.put(StringIds.uruguay_name, context.getString(StringIds.uruguay_name));
        stringCache.put(StringIds.uruguay_code, context.getString(StringIds.uruguay_code));
        stringCache.put(StringIds.usa_name, context.getString(StringIds.usa_name));
        stringCache.put(StringIds.usa_code, context.getString(StringIds.usa_code));
        stringCache.put(StringIds.usa_alt_name, context.getString(StringIds.usa_alt_name));
        // Reputation labels from resources.StringIds, from unknown through legend. This class
        // keeps only the text per constant; choosing which constant fits a value is left to the
        // caller.
        stringCache.put(resources.StringIds.reputationUnknown, context.getString(resources.StringIds.reputationUnknown));
        stringCache.put(resources.StringIds.reputationBad, context.getString(resources.StringIds.reputationBad));
        stringCache.put(resources.StringIds.reputationMediocre, context.getString(resources.StringIds.reputationMediocre));
        stringCache.put(resources.StringIds.reputationOk, context.getString(resources.StringIds.reputationOk));
        stringCache.put(resources.StringIds.reputationGood, context.getString(resources.StringIds.reputationGood));
        stringCache.put(resources.StringIds.reputationVeryGood, context.getString(resources.StringIds.reputationVeryGood));
        stringCache.put(resources.StringIds.reputationExcellent, context.getString(resources.StringIds.reputationExcellent));
        stringCache.put(resources.StringIds.reputationWorldClass, context.getString(resources.StringIds.reputationWorldClass));
        stringCache.put(resources.StringIds.reputationLegend, context.getString(resources.StringIds.reputationLegend));
        stringCache.put(ResourceIds2.facilityLabel, context.getString(ResourceIds2.facilityLabel));
        stringCache.put(ResourceIds2.levelLabel, context.getString(ResourceIds2.levelLabel));
        // R.string.offer_status_canceled is a separate key from
        // resources.StringIds.offer_status_cancelled earlier in this method, so the two are found
        // through different constants.
        stringCache.put(R.string.offer_status_canceled, context.getString(R.string.offer_status_canceled));
        stringCache.put(R.string.offer_status_responded, context.getString(R.string.offer_status_responded));
        // format_minimum_offer is kept raw. Callers that want a filled-in result go through
        // formatString or formatInt, which apply the default locale when formatting.
        stringCache.put(R.string.format_minimum_offer, context.getString(R.string.format_minimum_offer));
        // possession_format is stored as raw text and filled in only when a caller passes it to
        // formatString or formatInt.
        stringCache.put(resources.StringIds.possession_format, context.getString(resources.StringIds.possession_format));
        stringCache.put(ResourceIds2.cupOfChampions, context.getString(ResourceIds2.cupOfChampions));
        stringCache.put(ResourceIds2.cupOfContenders, context.getString(ResourceIds2.cupOfContenders));
        stringCache.put(ResourceIds2.cupOfCups, context.getString(ResourceIds2.cupOfCups));
        // Ordinal labels keyed by R.string constants, next to the StringIds club_label_prefix
        // entry that ends this loader.
        stringCache.put(R.string.ordinal_first, context.getString(R.string.ordinal_first));
        stringCache.put(R.string.ordinal_second, context.getString(R.string.ordinal_second));
        stringCache.put(R.string.ordinal_third, context.getString(R.string.ordinal_third));
        stringCache.put(StringIds.club_label_prefix, context.getString(StringIds.club_label_prefix));
    }

    /**
     * reloadAll calls this after loadTitleStrings, although it is declared before it. It holds the
     * shortest list of entries, mostly ResourceIds2 constants plus ResourceIds2.buy.
     */
    private static void loadButtonStrings(Context context) {
        stringCache.put(ResourceIds2.f2, context.getString(ResourceIds2.f2));
        stringCache.put(ResourceIds2.i2, context.getString(ResourceIds2.i2));
        stringCache.put(ResourceIds2.Kb, context.getString(ResourceIds2.Kb));
        stringCache.put(ResourceIds2.Mb, context.getString(ResourceIds2.Mb));
        stringCache.put(ResourceIds2.Nb, context.getString(ResourceIds2.Nb));
        stringCache.put(ResourceIds2.Hd, context.getString(ResourceIds2.Hd));
        stringCache.put(ResourceIds2.Ld, context.getString(ResourceIds2.Ld));
        stringCache.put(ResourceIds2.Md, context.getString(ResourceIds2.Md));
        stringCache.put(ResourceIds2.Da, context.getString(ResourceIds2.Da));
        stringCache.put(ResourceIds2.Na, context.getString(ResourceIds2.Na));
        stringCache.put(ResourceIds2.Qa, context.getString(ResourceIds2.Qa));
        // ResourceIds2.buy ends the button group. Like every other key here, it is an id read
        // through context.getString.
        stringCache.put(ResourceIds2.buy, context.getString(ResourceIds2.buy));
    }

    /**
     * Runs eighth in reloadAll, before loadButtonStrings. Its keys come from ResourceIds2 and
     * StringIds and are read through context.getString.
     */
    private static void loadTitleStrings(Context context) {
        stringCache.put(ResourceIds2.V6, context.getString(ResourceIds2.V6));
        stringCache.put(ResourceIds2.W6, context.getString(ResourceIds2.W6));
        stringCache.put(ResourceIds2.j8, context.getString(ResourceIds2.j8));
        stringCache.put(ResourceIds2.k8, context.getString(ResourceIds2.k8));
        stringCache.put(ResourceIds2.h8, context.getString(ResourceIds2.h8));
        stringCache.put(ResourceIds2.i8, context.getString(ResourceIds2.i8));
        stringCache.put(ResourceIds2.l8, context.getString(ResourceIds2.l8));
        stringCache.put(ResourceIds2.m8, context.getString(ResourceIds2.m8));
        stringCache.put(ResourceIds2.c9, context.getString(ResourceIds2.c9));
        stringCache.put(ResourceIds2.d9, context.getString(ResourceIds2.d9));
        stringCache.put(ResourceIds2.kc, context.getString(ResourceIds2.kc));
        stringCache.put(ResourceIds2.lc, context.getString(ResourceIds2.lc));
        stringCache.put(ResourceIds2.Ig, context.getString(ResourceIds2.Ig));
        stringCache.put(ResourceIds2.Jg, context.getString(ResourceIds2.Jg));
        // Tab labels keyed by StringIds constants. They stay in the map until the next reset or
        // reloadAll.
        stringCache.put(StringIds.tab_players, context.getString(StringIds.tab_players));
        stringCache.put(StringIds.tab_strategy, context.getString(StringIds.tab_strategy));
        stringCache.put(StringIds.tab_training, context.getString(StringIds.tab_training));
        stringCache.put(StringIds.tab_staff, context.getString(StringIds.tab_staff));
        stringCache.put(StringIds.physioCenterTitle, context.getString(StringIds.physioCenterTitle));
        stringCache.put(StringIds.academy_title, context.getString(StringIds.academy_title));
        stringCache.put(ResourceIds2.evreDexTitle, context.getString(ResourceIds2.evreDexTitle));
        stringCache.put(ResourceIds2.newsTabFirst, context.getString(ResourceIds2.newsTabFirst));
        stringCache.put(ResourceIds2.newsTabSecond, context.getString(ResourceIds2.newsTabSecond));
        stringCache.put(ResourceIds2.newsTabThird, context.getString(ResourceIds2.newsTabThird));
    }

    /**
     * Runs tenth in reloadAll, just before loadPromptStrings, and loads match event, transaction,
     * news and info texts. Because it comes late, it replaces any entry put earlier under an equal
     * int key.
     */
    private static void loadMessageStrings(Context context) {
        stringCache.put(ResourceIds2.T1, context.getString(ResourceIds2.T1));
        stringCache.put(ResourceIds2.V1, context.getString(ResourceIds2.V1));
        stringCache.put(ResourceIds2.E8, context.getString(ResourceIds2.E8));
        stringCache.put(ResourceIds2.jc, context.getString(ResourceIds2.jc));
        stringCache.put(ResourceIds2.sf, context.getString(ResourceIds2.sf));
        stringCache.put(ResourceIds2.Gd, context.getString(ResourceIds2.Gd));
        stringCache.put(ResourceIds2.oe, context.getString(ResourceIds2.oe));
        stringCache.put(ResourceIds2.v9, context.getString(ResourceIds2.v9));
        stringCache.put(ResourceIds2.yf, context.getString(ResourceIds2.yf));
        stringCache.put(ResourceIds2.f7, context.getString(ResourceIds2.f7));
        stringCache.put(ResourceIds2.ic, context.getString(ResourceIds2.ic));
        stringCache.put(ResourceIds2.Jd, context.getString(ResourceIds2.Jd));
        stringCache.put(ResourceIds2.F8, context.getString(ResourceIds2.F8));
        stringCache.put(ResourceIds2.zf, context.getString(ResourceIds2.zf));
        stringCache.put(ResourceIds2.xf, context.getString(ResourceIds2.xf));
        stringCache.put(ResourceIds2.w6, context.getString(ResourceIds2.w6));
        stringCache.put(ResourceIds2.cg, context.getString(ResourceIds2.cg));
        stringCache.put(ResourceIds2.Ta, context.getString(ResourceIds2.Ta));
        stringCache.put(ResourceIds2.Zf, context.getString(ResourceIds2.Zf));
        stringCache.put(ResourceIds2.ag, context.getString(ResourceIds2.ag));
        stringCache.put(ResourceIds2.Yf, context.getString(ResourceIds2.Yf));
        stringCache.put(ResourceIds2.bg, context.getString(ResourceIds2.bg));
        stringCache.put(ResourceIds2.Uf, context.getString(ResourceIds2.Uf));
        stringCache.put(ResourceIds2.Sf, context.getString(ResourceIds2.Sf));
        stringCache.put(ResourceIds2.Vf, context.getString(ResourceIds2.Vf));
        stringCache.put(ResourceIds2.Xf, context.getString(ResourceIds2.Xf));
        stringCache.put(ResourceIds2.Wf, context.getString(ResourceIds2.Wf));
        stringCache.put(ResourceIds2.Tf, context.getString(ResourceIds2.Tf));
        // The event_ entries are keyed by ResourceIds2 constants. Turning an event value into one
        // of these keys is not done here; getString only maps an id to its stored text.
        stringCache.put(ResourceIds2.event_goal, context.getString(ResourceIds2.event_goal));
        stringCache.put(ResourceIds2.event_pass, context.getString(ResourceIds2.event_pass));
        stringCache.put(ResourceIds2.event_dribble, context.getString(ResourceIds2.event_dribble));
        stringCache.put(ResourceIds2.event_hold, context.getString(ResourceIds2.event_hold));
        stringCache.put(ResourceIds2.event_shoot, context.getString(ResourceIds2.event_shoot));
        stringCache.put(ResourceIds2.event_execute_out, context.getString(ResourceIds2.event_execute_out));
        stringCache.put(ResourceIds2.event_execute_left_touch, context.getString(ResourceIds2.event_execute_left_touch));
        stringCache.put(ResourceIds2.event_execute_right_touch, context.getString(ResourceIds2.event_execute_right_touch));
        stringCache.put(ResourceIds2.event_execute_left_corner, context.getString(ResourceIds2.event_execute_left_corner));
        stringCache.put(ResourceIds2.event_execute_right_corner, context.getString(ResourceIds2.event_execute_right_corner));
        stringCache.put(ResourceIds2.event_execute_penalty, context.getString(ResourceIds2.event_execute_penalty));
        stringCache.put(ResourceIds2.event_execute_foul, context.getString(ResourceIds2.event_execute_foul));
        stringCache.put(ResourceIds2.event_foul, context.getString(ResourceIds2.event_foul));
        stringCache.put(ResourceIds2.event_yellow_card, context.getString(ResourceIds2.event_yellow_card));
        stringCache.put(ResourceIds2.event_red_card, context.getString(ResourceIds2.event_red_card));
        stringCache.put(ResourceIds2.event_penalty, context.getString(ResourceIds2.event_penalty));
        stringCache.put(ResourceIds2.event_substitute, context.getString(ResourceIds2.event_substitute));
        stringCache.put(ResourceIds2.event_game_start, context.getString(ResourceIds2.event_game_start));
        stringCache.put(ResourceIds2.event_first_half_end, context.getString(ResourceIds2.event_first_half_end));
        stringCache.put(ResourceIds2.event_second_half_end, context.getString(ResourceIds2.event_second_half_end));
        stringCache.put(ResourceIds2.event_extra_time_start, context.getString(ResourceIds2.event_extra_time_start));
        stringCache.put(ResourceIds2.event_extra_time_end, context.getString(ResourceIds2.event_extra_time_end));
        stringCache.put(ResourceIds2.event_penalties_start, context.getString(ResourceIds2.event_penalties_start));
        stringCache.put(ResourceIds2.event_penalties_end, context.getString(ResourceIds2.event_penalties_end));
        stringCache.put(ResourceIds2.event_injury, context.getString(ResourceIds2.event_injury));
        // Transaction labels use StringIds constants and are read the same way as the event
        // labels, by passing the exact constant to getString.
        stringCache.put(StringIds.transaction_sold_tickets, context.getString(StringIds.transaction_sold_tickets));
        stringCache.put(StringIds.transaction_sold_rights, context.getString(StringIds.transaction_sold_rights));
        stringCache.put(StringIds.transaction_sold_merchandise, context.getString(StringIds.transaction_sold_merchandise));
        stringCache.put(StringIds.transaction_billboard, context.getString(StringIds.transaction_billboard));
        stringCache.put(StringIds.transaction_bid_for, context.getString(StringIds.transaction_bid_for));
        stringCache.put(StringIds.transaction_direct_purchase, context.getString(StringIds.transaction_direct_purchase));
        stringCache.put(StringIds.transaction_paid_salaries, context.getString(StringIds.transaction_paid_salaries));
        stringCache.put(StringIds.transaction_terminated_contract, context.getString(StringIds.transaction_terminated_contract));
        stringCache.put(StringIds.physioCenterInfo, context.getString(StringIds.physioCenterInfo));
        stringCache.put(StringIds.item_unavailable_message, context.getString(StringIds.item_unavailable_message));
        stringCache.put(StringIds.academy_info, context.getString(StringIds.academy_info));
        stringCache.put(ResourceIds2.facilityFitnessInfo, context.getString(ResourceIds2.facilityFitnessInfo));
        stringCache.put(ResourceIds2.newsTransfer, context.getString(ResourceIds2.newsTransfer));
        stringCache.put(ResourceIds2.newsPlayerRetired, context.getString(ResourceIds2.newsPlayerRetired));
        stringCache.put(ResourceIds2.newsZenrotroRetired, context.getString(ResourceIds2.newsZenrotroRetired));
        stringCache.put(ResourceIds2.newsPlayerFromAcademy, context.getString(ResourceIds2.newsPlayerFromAcademy));
        // newsInjuryType1 to newsInjuryType15 are fifteen separate keys. Nothing here computes one
        // from a number, so the caller has to pick the constant.
        stringCache.put(ResourceIds2.newsInjuryType1, context.getString(ResourceIds2.newsInjuryType1));
        stringCache.put(ResourceIds2.newsInjuryType2, context.getString(ResourceIds2.newsInjuryType2));
        stringCache.put(ResourceIds2.newsInjuryType3, context.getString(ResourceIds2.newsInjuryType3));
        stringCache.put(ResourceIds2.newsInjuryType4, context.getString(ResourceIds2.newsInjuryType4));
        stringCache.put(ResourceIds2.newsInjuryType5, context.getString(ResourceIds2.newsInjuryType5));
        stringCache.put(ResourceIds2.newsInjuryType6, context.getString(ResourceIds2.newsInjuryType6));
        stringCache.put(ResourceIds2.newsInjuryType7, context.getString(ResourceIds2.newsInjuryType7));
        stringCache.put(ResourceIds2.newsInjuryType8, context.getString(ResourceIds2.newsInjuryType8));
        stringCache.put(ResourceIds2.newsInjuryType9, context.getString(ResourceIds2.newsInjuryType9));
        stringCache.put(ResourceIds2.newsInjuryType10, context.getString(ResourceIds2.newsInjuryType10));
        stringCache.put(ResourceIds2.newsInjuryType11, context.getString(ResourceIds2.newsInjuryType11));
        stringCache.put(ResourceIds2.newsInjuryType12, context.getString(ResourceIds2.newsInjuryType12));
        stringCache.put(ResourceIds2.newsInjuryType13, context.getString(ResourceIds2.newsInjuryType13));
        stringCache.put(ResourceIds2.newsInjuryType14, context.getString(ResourceIds2.newsInjuryType14));
        stringCache.put(ResourceIds2.newsInjuryType15, context.getString(ResourceIds2.newsInjuryType15));
        // newsInjuryOneDay and newsInjuryDays are two separate entries. Choosing between them for
        // a given count, and putting the count into the text with formatInt if needed, happens in
        // the caller.
        stringCache.put(ResourceIds2.newsInjuryOneDay, context.getString(ResourceIds2.newsInjuryOneDay));
        stringCache.put(ResourceIds2.newsInjuryDays, context.getString(ResourceIds2.newsInjuryDays));
        stringCache.put(ResourceIds2.newsPlayerRecovered, context.getString(ResourceIds2.newsPlayerRecovered));
        stringCache.put(ResourceIds2.newsCardRed, context.getString(ResourceIds2.newsCardRed));
        stringCache.put(ResourceIds2.newsCardYellow, context.getString(ResourceIds2.newsCardYellow));
        stringCache.put(ResourceIds2.newsBanExpired, context.getString(ResourceIds2.newsBanExpired));
        stringCache.put(ResourceIds2.newsLeagueChangePrefix, context.getString(ResourceIds2.newsLeagueChangePrefix));
        stringCache.put(ResourceIds2.newsPromoted, context.getString(ResourceIds2.newsPromoted));
        stringCache.put(ResourceIds2.newsRelegated, context.getString(ResourceIds2.newsRelegated));
        stringCache.put(ResourceIds2.newsCountry, context.getString(ResourceIds2.newsCountry));
        stringCache.put(ResourceIds2.newsManagerOfTheWeek, context.getString(ResourceIds2.newsManagerOfTheWeek));
        stringCache.put(ResourceIds2.newsManagerOfTheMonth, context.getString(ResourceIds2.newsManagerOfTheMonth));
        stringCache.put(ResourceIds2.newsManagerOfTheYear, context.getString(ResourceIds2.newsManagerOfTheYear));
        stringCache.put(ResourceIds2.newsCupFinal, context.getString(ResourceIds2.newsCupFinal));
        stringCache.put(ResourceIds2.newsCupOpponent, context.getString(ResourceIds2.newsCupOpponent));
        stringCache.put(ResourceIds2.newsCupPhase, context.getString(ResourceIds2.newsCupPhase));
        stringCache.put(ResourceIds2.newsAcademyUpgraded, context.getString(ResourceIds2.newsAcademyUpgraded));
        stringCache.put(ResourceIds2.newsFitnessUpgraded, context.getString(ResourceIds2.newsFitnessUpgraded));
        stringCache.put(ResourceIds2.newsPhysioCenterUpgraded, context.getString(ResourceIds2.newsPhysioCenterUpgraded));
        stringCache.put(ResourceIds2.newsStadiumUpgraded, context.getString(ResourceIds2.newsStadiumUpgraded));
        stringCache.put(ResourceIds2.newsTheoryCenterUpgraded, context.getString(ResourceIds2.newsTheoryCenterUpgraded));
        stringCache.put(ResourceIds2.newsEvreDexUpgraded, context.getString(ResourceIds2.newsEvreDexUpgraded));
        stringCache.put(ResourceIds2.theory_center_info, context.getString(ResourceIds2.theory_center_info));
        stringCache.put(ResourceIds2.evreDexInfo, context.getString(ResourceIds2.evreDexInfo));
        // game_starts and game_started come from resources.StringIds, while gameStartsIn and
        // gameStartingNow below come from ResourceIds2. They are distinct keys.
        stringCache.put(resources.StringIds.game_starts, context.getString(resources.StringIds.game_starts));
        stringCache.put(resources.StringIds.game_started, context.getString(resources.StringIds.game_started));
        stringCache.put(ResourceIds2.gameStartsIn, context.getString(ResourceIds2.gameStartsIn));
        stringCache.put(ResourceIds2.gameStartingNow, context.getString(ResourceIds2.gameStartingNow));
    }

    /**
     * Last loader that reloadAll runs, so any entry it puts replaces one put earlier under an
     * equal int key. All its keys are ResourceIds2 constants except android.R.string.cancel.
     */
    private static void loadPromptStrings(Context context) {
        stringCache.put(ResourceIds2.E1, context.getString(ResourceIds2.E1));
        stringCache.put(ResourceIds2.F1, context.getString(ResourceIds2.F1));
        // The key here is the platform's android.R.string.cancel id, not an app constant.
        // getString(android.R.string.cancel) returns the text this Context gives for it, and the
        // value can differ by device language.
        stringCache.put(android.R.string.cancel, context.getString(android.R.string.cancel));
        stringCache.put(ResourceIds2.E6, context.getString(ResourceIds2.E6));
        stringCache.put(ResourceIds2.G8, context.getString(ResourceIds2.G8));
        stringCache.put(ResourceIds2.g9, context.getString(ResourceIds2.g9));
        stringCache.put(ResourceIds2.t9, context.getString(ResourceIds2.t9));
        stringCache.put(ResourceIds2.Oa, context.getString(ResourceIds2.Oa));
        stringCache.put(ResourceIds2.Sa, context.getString(ResourceIds2.Sa));
        stringCache.put(ResourceIds2.Pa, context.getString(ResourceIds2.Pa));
        stringCache.put(ResourceIds2.Ua, context.getString(ResourceIds2.Ua));
        stringCache.put(ResourceIds2.mc, context.getString(ResourceIds2.mc));
        stringCache.put(ResourceIds2.ad, context.getString(ResourceIds2.ad));
        stringCache.put(ResourceIds2.bd, context.getString(ResourceIds2.bd));
        stringCache.put(ResourceIds2.Zd, context.getString(ResourceIds2.Zd));
        stringCache.put(ResourceIds2.ae, context.getString(ResourceIds2.ae));
        stringCache.put(ResourceIds2.ce, context.getString(ResourceIds2.ce));
        stringCache.put(ResourceIds2.de, context.getString(ResourceIds2.de));
        stringCache.put(ResourceIds2.ee, context.getString(ResourceIds2.ee));
        stringCache.put(ResourceIds2.Ag, context.getString(ResourceIds2.Ag));
        stringCache.put(ResourceIds2.dg, context.getString(ResourceIds2.dg));
        stringCache.put(ResourceIds2.gg, context.getString(ResourceIds2.gg));
        stringCache.put(ResourceIds2.hg, context.getString(ResourceIds2.hg));
        stringCache.put(ResourceIds2.jg, context.getString(ResourceIds2.jg));
        stringCache.put(ResourceIds2.eg, context.getString(ResourceIds2.eg));
        stringCache.put(ResourceIds2.fg, context.getString(ResourceIds2.fg));
        stringCache.put(ResourceIds2.ig, context.getString(ResourceIds2.ig));
        stringCache.put(ResourceIds2.kg, context.getString(ResourceIds2.kg));
    }

    /**
     * Rebuilds every entry in one pass. The class lock keeps two reloads from running at once, but
     * readers never take that lock. The Context is used only during this call and is not stored.
     * If any loader throws, the exception leaves this method with the lock released and the map
     * partly filled.
     */
    public static void reloadAll(Context context) {

        // The lock is the ResourceStrings class object, so any other code that synchronizes on the
        // same class also waits for a reload in progress.
        synchronized (ResourceStrings.class) {
            // The map is created only on the first load or after reset. Later reloads reuse the
            // same object, so the field is never null again until reset.
            if (stringCache == null) {
                stringCache = new HashMap();
            }
            // Clearing first means an id dropped from every loader no longer resolves after the
            // reload, and getString returns null for it. During the puts that follow, a reader on
            // another thread can find entries missing.
            stringCache.clear();

            // The eleven loaders run in this fixed order: wrapped, common, dialog, misc, settings,
            // label, error, title, button, message, prompt. Where two constants share an int
            // value, the value from the later loader stays in the map.
            loadWrappedStrings(context);
            loadCommonStrings(context);
            loadDialogStrings(context);
            loadMiscStrings(context);
            loadSettingsStrings(context);
            // loadLabelStrings is called before loadErrorStrings, and loadTitleStrings before
            // loadButtonStrings, which differs from their declaration order. Only the order of
            // calls here matters for which put lands last.
            loadLabelStrings(context);
            loadErrorStrings(context);
            loadTitleStrings(context);
            loadButtonStrings(context);
            loadMessageStrings(context);
            // Once this returns, the lock is released and the map holds everything the loaders
            // put.
            loadPromptStrings(context);
        }

    }

}
