/*
 * Routes server requests and their responses through one static hub keyed by integer request
 * codes. A request method first serves what it can from DataCache or on-disk stores. It then
 * registers the caller as a weakly held Listener under its code and asks the RequestDelegate in
 * client to send. When a reply arrives, ResponseHandler.onSuccess picks a parser by code, updates
 * DataCache or preferences, shows toasts on failures and hands the result to the code's listeners,
 * removing their entry. initialize must run before most request methods, because they call client
 * without checking it, and a code's entry in listeners doubles as its in-flight flag.
 */
package app.network;

import app.facility.AcademyFacility;
import app.ads.AvailableAds;
import app.R;
import build.BuildInfo;
import app.months.MonthRange;
import app.clublogo.ClubLogo;
import app.contract.ContractInfo;
import dailylogin.StringPair;
import app.ui.upgrade.Facility;
import app.facility2.FitnessCenter;
import friendly.offer.FriendlyOffer;
import app.helpers.DateUtils;
import app.ads.interstitial.MaAd;
import screen.managers.StandingsType;
import app.model.Campaign;
import app.model.Campaign2;
import app.model.Country;
import app.model.Fixture;
import app.model.LayoutSpec;
import app.model.Lineup;
import app.model.Link;
import app.model.Match;
import app.model.MatchData;
import app.model.Player;
import app.model.Player2;
import app.model.MatchEvent;
import app.model.PlayerSlot;
import app.model.StoreProduct;
import app.model.Training;
import app.notify.NotificationSettings;
import app.offers.Offer;
import staff.ui.PersonType;
import app.club.PhysioCenter;
import app.prefs.NewsPrefs;
import app.prefs.SettingsPrefs;
import app.prefs.TrainingReportStore;
import net.rentarex.RequestInfo;
import server.requests.ServerCallback;
import app.shirt.ShirtConfig;
import app.stadium.Stadium;
import app.text.ResourceStrings;
import app.theory.TheoryCenter;
import app.evredex.EvreDex;
import app.transactions.Transaction;
import app.transactions.TransactionCache;
import app.transfer.Transfer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.Purchase;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class RequestHub {

    /**
     * Delegate that sends the requests and reports server replies to handler. initialize sets it
     * and clearService clears it. While it is null, onSuccess discards incoming replies, and any
     * request method that uses it without a check needs initialize to have run first.
     */
    private static RequestDelegate client;
    /**
     * Outer key is the request code, inner key the listener's hashCode(). A code with an entry,
     * even an empty one, counts as in flight; dispatch, resetListeners and onQueryNotAllowed remove it.
     * Values are weak references, so a listener nothing else keeps reachable can be collected
     * before its response and is then skipped without notice.
     */
    private static ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, WeakReference<Listener>>> listeners;

    /**
     * Entries created for a null listener, or whose weak references have all been cleared, still
     * count as pending. The code stays blocked until a reply or a refusal removes its entry, which
     * happens in dispatchToListeners, resetListeners, handleTransferDeadline or onQueryNotAllowed.
     */
    private static boolean hasPendingRequest(int requestCode) {
        // returns true if there is already a request waiting for a response for that code
        return listeners != null && listeners.get(requestCode) != null;
    }

    /**
     * Creates the outer map on first use and the code's inner map if it is absent, then stores the
     * listener keyed by its hashCode(). Registering the same listener twice keeps one entry. Two
     * different listeners with equal hashCode() replace each other, so only the later one is
     * called. A null listener still creates the empty inner map, which is enough for
     * hasPendingRequest to report the code as pending.
     */
    private static void registerListener(int requestCode, Listener listener) {
        if (listeners == null) {
            listeners = new ConcurrentHashMap<>();
        }

        if (!listeners.containsKey(requestCode)) {
            ConcurrentHashMap<Integer, WeakReference<Listener>> codeListeners = new ConcurrentHashMap<>();
            listeners.put(requestCode, codeListeners);
        }

        ConcurrentHashMap<Integer, WeakReference<Listener>> codeListeners = listeners.get(requestCode);
        if (listener != null) {
            codeListeners.put(listener.hashCode(), new WeakReference<>(listener));
        }
    }

    /**
     * Callbacks a caller implements to receive results. Every default except onSnapshotRefresh
     * passes its arguments, together with the listener itself, to a ValueWriters method, so a
     * caller overrides just the callbacks it needs. The trailing number on each method is the
     * request code that dispatchToListeners routes to it. Some methods serve several codes, and
     * code 903 is shared by the toggle requests and requestDelayedTeamName.
     */
    public interface Listener {
        default void onWeekEvents(Offer offer) { // 178
            ValueWriters.writeItemK(this, offer);
        }

        default void onPlayerDetail(Match match) { // 131
            ValueWriters.writeItemT(this, match);
        }

        default void onCalendarEvents(ArrayList events) { // 135
            ValueWriters.writeListA(this, events);
        }

        /**
         * Receives the parsed campaign and the server's error text side by side for code 302;
         * either may be null, so an implementation checks both.
         */
        default void onPlayerProfile(Campaign campaign, String message) { // 302
            ValueWriters.writeItemNamedD(this, campaign, message);
        }

        default void onInbox(FitnessCenter center) { // 114
            ValueWriters.writeItemN(this, center);
        }

        default void onTransferHistory(ArrayList events) { // 136
            ValueWriters.writeListC(this, events);
        }

        default void onStadiumSurvey(boolean success) { // 926
            ValueWriters.writeBooleanF(this, success);
        }

        default void onMessageRead(ArrayList items) { // 243
            ValueWriters.writeListI(this, items);
        }

        default void onTradeResponse(FriendlyOffer offer) { // 511
            ValueWriters.writeItemO(this, offer);
        }

        default void onHeadToHead(ArrayList items) { // 222
            ValueWriters.writeListC0(this, items);
        }

        default void onPushUnregister(boolean success) { // 922
            ValueWriters.writeBooleanG(this, success);
        }

        default void onLogin(Campaign campaign) { // 501
            ValueWriters.writeItemS(this, campaign);
        }

        default void onStadiumUpgrade(boolean success) { // 925
            ValueWriters.writeBooleanT(this, success);
        }

        /**
         * For code 3 the club is null when parsing failed, and message carries any error text the
         * server sent, even alongside a club.
         */
        default void onManagerAssign(LayoutSpec club, String message) { // 3
            ValueWriters.writeNamedE(this, club, message);
        }

        default void onMessages(ArrayList messages) { // 121
            ValueWriters.writeListG0(this, messages);
        }

        default void onHeadlines(ArrayList headlines) { // 113
            ValueWriters.writeListH(this, headlines);
        }

        default void onClubMedals(ArrayList medals) { // 204
            ValueWriters.writeListJ(this, medals);
        }

        default void onSquadChange(AcademyFacility facility) { // 102
            ValueWriters.writeItemAa(this, facility);
        }

        default void onStandings(ArrayList squad) { // 134
            ValueWriters.writeListJ0(this, squad);
        }

        /**
         * The one default with an empty body: a listener that does not override it ignores code
         * 231 results, which requestSnapshotRefresh delivers from cache, disk or the network, and
         * which requestMonthly relies on.
         */
        default void onSnapshotRefresh(ArrayList transactions) { // 231
        }

        default void onScoreLines(TheoryCenter center) { // 213
            ValueWriters.writeItemI0(this, center);
        }

        default void onTeamRoster(ArrayList roster) { // 152
            ValueWriters.writeListL0(this, roster);
        }

        default void onCountryFilterFetch(boolean success) { // 924
            ValueWriters.writeBooleanW(this, success);
        }

        default void onAvatarUpdate(boolean success) { // 503
            ValueWriters.writeBooleanX(this, success);
        }

        default void onTacticsSave(boolean success) { // 911
            ValueWriters.writeBooleanY(this, success);
        }

        default void onMatchSearch(MaAd ad) { // 161
            ValueWriters.writeItemE(this, ad);
        }

        default void onMedalRoll(EvreDex ground) { // 215
            ValueWriters.writeItemK0(this, ground);
        }

        default void onChallengeDecline(FriendlyOffer offer) { // 83
            ValueWriters.writeItemP2(this, offer);
        }

        default void onOrderStatus(boolean success) { // 902
            ValueWriters.writeBooleanC(this, success);
        }

        default void onBonusPoints(Lineup lineup) { // 211
            ValueWriters.writeItemE0(this, lineup);
        }

        default void onPurchaseVerify(StoreProduct product) { // 502
            ValueWriters.writeItemR(this, product);
        }

        default void onCupDraw(ArrayList items) { // 232
            ValueWriters.writeListN0(this, items);
        }

        /**
         * Codes 171 (requestClubInfo) and 172 (requestClubBadge) both arrive here through
         * handleClubInfo, and the Player is null when the reply could not be parsed.
         */
        default void onClubInfo(Player player) { // 171, 172
            ValueWriters.writeItemH(this, player);
        }

        default void onAchievementGrant(FriendlyOffer offer) { // 82
            ValueWriters.writeItemQ(this, offer);
        }

        /**
         * Codes 174 to 177 are the four StandingsType values mapped in requestRankings and
         * reversed in handleRankings. requestRankings also calls this directly with an empty
         * ContractInfo when no manager is cached.
         */
        default void onRankings(ContractInfo rankings) { // 174, 175, 176, 177
            ValueWriters.writeItemJ(this, rankings);
        }

        default void onCurrentUser(MatchData data) { // 141
            ValueWriters.writeItemZ(this, data);
        }

        /**
         * Same shape as onManagerAssign, for code 2; the club may be null, and message holds the
         * server's error text when there is one.
         */
        default void onManagerProfile(LayoutSpec club, String message) { // 2
            ValueWriters.writeNamedF(this, club, message);
        }

        default void onPurchaseItem(boolean success) { // 901
            ValueWriters.writeBooleanD(this, success);
        }

        default void onTransferDeadline(Training training) { // 912
            ValueWriters.writeItemM0(this, training);
        }

        default void onClubDetails(LayoutSpec club) { // 110
            ValueWriters.writeItemI(this, club);
        }

        /**
         * Only ever called with true from handleMatchTactics, since a refused reply toasts instead
         * of dispatching.
         */
        default void onMatchTactics(boolean success) { // 52
            ValueWriters.writeBooleanF0(this, success);
        }

        default void onMoodUpdate(Campaign2 campaign) { // 241
            ValueWriters.writeItemY0(this, campaign);
        }

        default void onPrizeList(boolean success) { // 56
            ValueWriters.writeBooleanM(this, success);
        }

        default void onScoreConfirm(boolean success) { // 505
            ValueWriters.writeBooleanQ0(this, success);
        }

        default void onDuplicateDevice(ArrayList items) { // 242
            ValueWriters.writeListO0(this, items);
        }

        /**
         * Receives lists for code 111 (requestMatchesSince) and 112 (requestMatchesForIds); when
         * served from cache by requestMatchesForIds the list can be empty.
         */
        default void onMatches(ArrayList matches) { // 111, 112
            ValueWriters.writeListP0(this, matches);
        }

        default void onBadgeAward(FriendlyOffer offer) { // 81
            ValueWriters.writeItemR2(this, offer);
        }

        default void onTransferBid(boolean success) { // 1
            ValueWriters.writeBooleanR0(this, success);
        }

        default void onScoreSubmit(boolean success) { // 504
            ValueWriters.writeBooleanS0(this, success);
        }

        default void onPushRegister(boolean success) { // 921
            ValueWriters.writeBooleanT0(this, success);
        }

        default void onDeckUpdates(boolean success) { // 53
            ValueWriters.writeBooleanU0(this, success);
        }

        default void onCurrentAccount(HashMap info) { // 193
            ValueWriters.writeMapN(this, info);
        }

        /**
         * Can be called twice per request: first with memory or disk data by requestCachedTeams,
         * then with the merged tags after the 221 reply.
         */
        default void onCachedTeams(ArrayList players) { // 221
            ValueWriters.writeListS(this, players);
        }

        default void onClubHistory(boolean success) { // 50
            ValueWriters.writeBooleanV0(this, success);
        }

        default void onSquadList(ArrayList squad) { // 132
            ValueWriters.writeListU(this, squad);
        }

        default void onClubPairs(Stadium stadium) { // 202
            ValueWriters.writeItemB0(this, stadium);
        }

        default void onPrivacyUpdate(boolean success) { // 923
            ValueWriters.writeBooleanW0(this, success);
        }

        /**
         * For code 512 the campaign can be non-null while message is also set, because
         * handleSettingsUpdate passes both through unchanged.
         */
        default void onSettingsUpdate(Campaign campaign, String message) { // 512
            ValueWriters.writeItemNamedZ(this, campaign, message);
        }

        default void onPlayerStats(Fixture fixture) { // 151
            ValueWriters.writeItemB(this, fixture);
        }

        default void onSeasonLeague(ArrayList facilities) { // 214
            ValueWriters.writeListW(this, facilities);
        }

        /**
         * Like onCachedTeams, may run twice per request: once with sorted local news posted to the
         * main thread, once with the unsorted merged cache after the reply.
         */
        default void onOfflineSync(List items) { // 181
            ValueWriters.writeListL(this, items);
        }

        default void onPasswordReset(boolean success) { // 506
            ValueWriters.writeBooleanX0(this, success);
        }

        default void onTicketSummary(AvailableAds ads) { // 54
            ValueWriters.writeItemA(this, ads);
        }

        default void onClubReset(PhysioCenter center) { // 194
            ValueWriters.writeItemP(this, center);
        }

        default void onLeaguePrizes(AvailableAds ads) { // 51
            ValueWriters.writeItemU(this, ads);
        }

        default void onMatchPrediction(PlayerSlot prediction) { // 521
            ValueWriters.writeItemH0(this, prediction);
        }

        /**
         * May be called twice per request with disjoint lists: locally cached players first, the
         * server's reply for the remaining ids later.
         */
        default void onPlayersByIds(ArrayList players) { // 173
            ValueWriters.writeListX(this, players);
        }

        /**
         * Gets the offer and the translated error text for codes 31 to 35; the offer can be
         * non-null even when message is set, see handleBuyOffer.
         */
        default void onBuyOffer(Offer offer, String message) { // 31, 32, 33, 34, 35
            ValueWriters.writeNamedG(this, offer, message);
        }

        default void onPairedUsers(ArrayList lineups) { // 212
            ValueWriters.writeListY(this, lineups);
        }

        default void onCountryInfo(HashMap info) { // 192
            ValueWriters.writeMapO(this, info);
        }

        /**
         * Code 903 is shared by several toggle requests and requestDelayedTeamName, so one reply
         * notifies the listeners registered through any of them. requestBonusFlag also calls this
         * directly with DataCache.notification.
         */
        default void onNotificationSettings(NotificationSettings settings) { // 903
            ValueWriters.writeItemM(this, settings);
        }

        default void onLeagueTeams(ArrayList teams) { // 103
            ValueWriters.writeListZ0(this, teams);
        }

        /**
         * The time comes either from the cached clock in requestServerTime or from
         * handleServerTime, which passes on only values above zero.
         */
        default void onServerTime(long time) { // 201
            ValueWriters.writeLongA(this, time);
        }

        default void onFriendInvites(AvailableAds ads) { // 101
            ValueWriters.writeItemV(this, ads);
        }

        default void onPlayerDetailById(Player2 player) { // 195
            ValueWriters.writePlayerQ(this, player);
        }

        default void onHistoryEntry(Link link) { // 41
            ValueWriters.writeItemL(this, link);
        }

        /**
         * Names come from DataCache.leagueNames in requestLeagueNames or from handleLeagueNames,
         * which fills that map first.
         */
        default void onLeagueNames(String[] names) { // 133
            ValueWriters.writeStrings(this, names);
        }

        default void onChampionshipEntry(app.player.Player entry) { // 203
            ValueWriters.writeItemD0(this, entry);
        }

        default void onSeasonSummary(AvailableAds ads) { // 55
            ValueWriters.writeItemBb(this, ads);
        }
    }

    /**
     * Receives the server callbacks. onResponse parses by request code, updates DataCache, shows
     * toasts for failures and notifies listeners; the other callbacks are forwarded to the
     * delegate, except onQueryNotAllowed.
     */
    private static class ResponseHandler implements ServerCallback {

        /**
         * Runs for each successful server reply. When client or its activity is missing, the reply
         * is dropped without touching listeners, so the code's entry stays and hasPendingRequest
         * keeps reporting it. Otherwise the code selects one handler. The handlers for codes 61 to
         * 63 and 301 notify nobody.
         */
        @Override
        public void onSuccess(RequestInfo request, String response) {
            if (client != null) {
                Activity activity = client.getActivity();
                if (activity == null) {
                    return;
                }

                int requestCode = request.requestCode;
                // Several codes share a handler that takes requestCode, so it can dispatch under
                // the exact code: 31 to 35 for offers, 171 and 172 for club info, 174 to 177 for
                // rankings. Handlers that are given request read its params map to key what they
                // cache.
                switch (requestCode) {
                    case 1:
                        handleTransferBid(activity, response);
                        break;
                    case 2:
                        handleManagerProfile(activity, response);
                        break;
                    case 3:
                        handleManagerAssign(activity, response);
                        break;
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                        handleBuyOffer(activity, response, requestCode);
                        break;
                    case 41:
                        handleHistoryEntry(activity, response);
                        break;
                    case 50:
                        handleClubHistory(activity, response);
                        break;
                    case 51:
                        handleLeaguePrizes(activity, response);
                        break;
                    case 52:
                        handleMatchTactics(activity, response);
                        break;
                    case 53:
                        handleDeckUpdates(activity, response);
                        break;
                    case 54:
                        handleTicketSummary(activity, response);
                        break;
                    case 55:
                        handleSeasonSummary(activity, response);
                        break;
                    case 56:
                        handlePrizeList(activity, response);
                        break;
                    case 61:
                    case 62:
                    case 63:
                        handleSessionPrefs(activity, response);
                        break;
                    case 81:
                        handleBadgeAward(activity, response);
                        break;
                    case 82:
                        handleAchievementGrant(activity, response);
                        break;
                    case 83:
                        handleChallengeDecline(activity, response);
                        break;
                    case 101:
                        handleFriendInvites(activity, response);
                        break;
                    case 102:
                        handleSquadChange(activity, response);
                        break;
                    case 103:
                        handleLeagueTeams(activity, response);
                        break;
                    case 110:
                        handleClubDetails(activity, response);
                        break;
                    case 111:
                        handleMatchesSince(activity, request, response);
                        break;
                    case 112:
                        handleMatchesForIds(activity, response);
                        break;
                    case 113:
                        handleHeadlines(activity, response);
                        break;
                    case 114:
                        handleInbox(activity, response);
                        break;
                    case 121:
                        handleMessages(activity, response);
                        break;
                    case 131:
                        handlePlayerDetail(activity, response);
                        break;
                    case 132:
                        handleSquadList(activity, response);
                        break;
                    case 133:
                        handleLeagueNames(activity, request, response);
                        break;
                    case 134:
                        handleStandings(activity, response);
                        break;
                    case 135:
                        handleCalendarEvents(activity, response);
                        break;
                    case 136:
                        handleTransferHistory(activity, response);
                        break;
                    case 141:
                        handleCurrentUser(activity, response);
                        break;
                    case 151:
                        handlePlayerStats(activity, response);
                        break;
                    case 152:
                        handleTeamRoster(activity, response);
                        break;
                    case 161:
                        handleMatchSearch(activity, request, response);
                        break;
                    case 171:
                    case 172:
                        handleClubInfo(activity, response, requestCode);
                        break;
                    case 173:
                        handlePlayersByIds(activity, response);
                        break;
                    case 174:
                    case 175:
                    case 176:
                    case 177:
                        handleRankings(activity, requestCode, response);
                        break;
                    case 178:
                        handleWeekEvents(activity, response);
                        break;
                    case 181:
                        handleOfflineSync(activity, response);
                        break;
                    case 192:
                        handleCountryInfo(activity, request, response);
                        break;
                    case 193:
                        handleCurrentAccount(activity, response);
                        break;
                    case 194:
                        handleClubReset(activity, response);
                        break;
                    case 195:
                        handlePlayerDetailById(activity, response);
                        break;
                    case 201:
                        handleServerTime(activity, response);
                        break;
                    case 202:
                        handleClubPairs(activity, response);
                        break;
                    case 203:
                        handleChampionshipEntry(activity, response);
                        break;
                    case 204:
                        handleClubMedals(activity, response);
                        break;
                    case 211:
                        handleBonusPoints(activity, response);
                        break;
                    case 212:
                        handlePairedUsers(activity, response);
                        break;
                    case 213:
                        handleScoreLines(activity, response);
                        break;
                    case 214:
                        handleSeasonLeague(activity, response);
                        break;
                    case 215:
                        handleMedalRoll(activity, response);
                        break;
                    case 221:
                        handleCachedTeams(activity, response);
                        break;
                    case 222:
                        handleHeadToHead(activity, response);
                        break;
                    case 231:
                        handleSnapshotRefresh(activity, request, response);
                        break;
                    case 232:
                        handleCupDraw(activity, response);
                        break;
                    case 241:
                        handleMoodUpdate(activity, response);
                        break;
                    case 242:
                        handleDuplicateDevice(activity, response);
                        break;
                    case 243:
                        handleMessageRead(activity, response);
                        break;
                    case 301:
                        handleDeepLink(activity, response);
                        break;
                    case 302:
                        handlePlayerProfile(activity, response);
                        break;
                    case 501:
                        handleLogin(activity, response);
                        break;
                    case 502:
                        handlePurchaseVerify(activity, response);
                        break;
                    case 503:
                        handleAvatarUpdate(activity, response);
                        break;
                    case 504:
                        handleScoreSubmit(activity, response);
                        break;
                    case 505:
                        handleScoreConfirm(activity, response);
                        break;
                    case 506:
                        handlePasswordReset(activity, response);
                        break;
                    case 511:
                        handleTradeResponse(activity, response);
                        break;
                    case 512:
                        handleSettingsUpdate(activity, response);
                        break;
                    case 521:
                        handleMatchPrediction(activity, response);
                        break;
                    case 901:
                        handlePurchaseItem(activity, response);
                        break;
                    case 902:
                        handleOrderStatus(activity, response);
                        break;
                    case 903:
                        handleNotificationSettings(activity, response);
                        break;
                    case 911:
                        handleTacticsSave(activity, request, response);
                        break;
                    case 912:
                        handleTransferDeadline(activity, response);
                        break;
                    case 921:
                        handlePushRegister(activity, response);
                        break;
                    case 922:
                        handlePushUnregister(activity, response);
                        break;
                    case 923:
                        handlePrivacyUpdate(activity, response);
                        break;
                    case 924:
                        handleCountryFilterFetch(activity, response);
                        break;
                    case 925:
                        handleStadiumUpgrade(activity, response);
                        break;
                    case 926:
                        handleStadiumSurvey(activity, response);
                        break;
                    // A code without a case raises IllegalArgumentException. A new request code
                    // therefore needs a case in this switch and, if it has listeners, one in
                    // dispatchToListeners.
                    default:
                        throw new IllegalArgumentException("An unknown requestCode: " + request.requestCode);
                }
            }
        }

        /**
         * Handles codes 61 to 63, which requestLogout, requestBackgroundSync and requestDisconnect
         * send without a listener. Each non-null half of the parsed pair is saved on its own, so a
         * reply carrying only a country updates the country and leaves the stored city as it was.
         */
        private void handleSessionPrefs(Activity activity, String response) {
            StringPair pair = ResponseParser.parseTargetCountryAndCity(activity, response);
            if (pair != null) {
                String first = pair.first;
                if (first != null) {
                    SettingsPrefs.setCampaignCountry(activity, first);
                }
                String second = pair.second;
                if (second != null) {
                    SettingsPrefs.setCampaignCity(activity, second);
                }
            }
        }

        /**
         * Follows the pattern shared by several handlers: a parsed object goes to the listeners;
         * otherwise the server's error text is toasted, or the generic error when there is none.
         * On failure notifyListeners is not called, so the entry for 215 stays in listeners and
         * hasPendingRequest(215) keeps returning true until something removes it.
         */
        private void handleMedalRoll(Activity activity, String response) {
            EvreDex ground = ResponseParser.parseEvreDex(activity, response);
            if (ground != null) {
                notifyListeners(215, ground);
            } else {
                String message = ResponseParser.parseErrorMessage(response);
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * Code 301 has no listeners. A negative acknowledgement is shown together with the raw
         * response text, and only when BuildInfo.target is not RELEASE, so release builds show
         * nothing.
         */
        private void handleDeepLink(Activity activity, String response) {
            if (!ResponseParser.parseAcknowledgement(activity, response) && BuildInfo.target != BuildInfo.DeployTarget.RELEASE) {
                Toast.makeText(activity, "Failed to log deferred deep link: " + response, Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Persists the raw response together with the parsed reports and merges them into the
         * in-memory tags. Listeners then get every value DataCache.getTags() now holds rather than
         * just the parsed list, so they see previously cached entries too. putTags gets true here
         * and false when requestCachedTeams loads the disk copy.
         */
        private void handleCachedTeams(Activity activity, String response) {
            ArrayList list = ResponseParser.parseTrainingReports(activity, response);
            if (list != null) {
                TrainingReportStore.saveReports(activity, response, list);
                DataCache.putTags(list, true);
                notifyListeners(221, new ArrayList<>(DataCache.getTags().values()));
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Hands the acknowledgement straight to the listeners, false included; no toast is shown
         * for a refused reset.
         */
        private void handlePasswordReset(Activity activity, String response) {
            notifyListeners(506, ResponseParser.parseAcknowledgement(activity, response));
        }

        /**
         * The parse result goes out unchecked, so listeners of 222 receive null when the response
         * cannot be parsed, and no toast is shown.
         */
        private void handleHeadToHead(Activity activity, String response) {
            notifyListeners(222, ResponseParser.parseTrainings(activity, response));
        }

        private void handleInbox(Activity activity, String response) {
            FitnessCenter center = ResponseParser.parseFitnessCenter(activity, response);
            if (center != null) {
                notifyListeners(114, center);
            } else {
                String message = ResponseParser.parseErrorMessage(response);
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * A non-empty month of transactions is cached both in memory and through TransactionCache.
         * An empty month instead stores the current time as its lookup time, under the MonthRange
         * key built from the request's year and month params. That is the value
         * requestSnapshotRefresh later checks with isLookupCacheValid. Listeners get the list even
         * when it is empty; a null parse only toasts.
         */
        private void handleSnapshotRefresh(Activity activity, RequestInfo request, String response) {
            ArrayList list = ResponseParser.parseTransactions(activity, response);
            if (list != null) {
                if (!list.isEmpty()) {
                    DataCache.putMatches(list, true);
                    TransactionCache.addTransactions(activity, list);
                } else {
                    // nothing for this month: remember when it was fetched
                    int month = Integer.parseInt((String) request.params.get("month"));
                    // Both params must be present and hold decimal digits, because
                    // Integer.parseInt throws NumberFormatException on a missing or non-numeric
                    // value before anything is stored.
                    DataCache.putLookupTime(MonthRange.of(Integer.parseInt((String) request.params.get("year")), month).getCacheKey(), System.currentTimeMillis());
                }
                notifyListeners(231, list);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * offer.getOfferId() carries an error code here: null means success, so the offer is
         * cached with putFixture and dispatched, while a non-null value is shown by
         * showFriendlyError. On an error or a failed parse, resetListeners drops the entry for 81
         * without calling the listeners. That also lets requestBadgeAward send again.
         */
        private void handleBadgeAward(Activity activity, String response) {
            FriendlyOffer offer = ResponseParser.parseFriendlyOffer(activity, response);
            if (offer != null) {
                if (offer.getOfferId() == null) {
                    DataCache.putFixture(offer);
                    notifyListeners(81, offer);
                } else {
                    showFriendlyError(activity, offer);
                    resetListeners(81);
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                resetListeners(81);
            }
        }

        /**
         * The parsed list is dispatched without being cached. On a null parse only a toast is
         * shown and the 232 entry stays in listeners, so requestCupDraw keeps registering new
         * callers without sending.
         */
        private void handleCupDraw(Activity activity, String response) {
            ArrayList list = ResponseParser.parseTransfers(activity, response);
            if (list != null) {
                notifyListeners(232, list);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Same flow as handleBadgeAward, for code 82, with one extra step on success:
         * DataCache.friendlyPair records the sender's club id and sender slot from the offer as a
         * two-element array.
         */
        private void handleAchievementGrant(Activity activity, String response) {
            FriendlyOffer offer = ResponseParser.parseFriendlyOffer(activity, response);
            if (offer != null) {
                if (offer.getOfferId() == null) {
                    DataCache.putFixture(offer);
                    DataCache.friendlyPair = new int[]{offer.getSenderClubId(), offer.getSenderSlot()};
                    notifyListeners(82, offer);
                } else {
                    showFriendlyError(activity, offer);
                    resetListeners(82);
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                resetListeners(82);
            }
        }

        /**
         * Shows the short saved toast on success. Listeners get the boolean either way, so a
         * refused update also clears the 901 entry.
         */
        private void handlePurchaseItem(Activity activity, String response) {
            boolean success = ResponseParser.parseAcknowledgement(activity, response);
            if (success) {
                Toast.makeText(activity, activity.getString(R.string.saved), Toast.LENGTH_SHORT).show();
            }
            notifyListeners(901, success);
        }

        /**
         * Turns the error code carried in getOfferId() into a toast. It is only called with a
         * non-null code, which the String switch needs. DATE cases format with
         * DateUtils.formatDate and TIME cases with formatTime. The trailing 1 or 2 picks
         * getDateTimeOne or getDateTimeTwo. Receiver and sender variants share a message, and
         * unlisted codes fall back to the generic error.
         */
        private void showFriendlyError(Activity activity, FriendlyOffer offer) {
            String errorCode = offer.getOfferId();
            switch (errorCode) {
                case "FRIENDLY_ERROR_CANNOT_ACCEPT_STATUS":
                    Toast.makeText(activity, ResourceStrings.formatString(R.string.friendly_cannot_accept_status, offer.getStatusLabel().toString()), Toast.LENGTH_LONG).show();
                    break;
                case "FRIENDLY_ERROR_CANNOT_CANCEL_TIME":
                    Toast.makeText(activity, R.string.friendly_cannot_cancel_time, Toast.LENGTH_LONG).show();
                    break;
                case "ERROR_RECEIVER_BUSY_AT_DATE1":
                case "ERROR_SENDER_BUSY_AT_DATE1": {
                    String date = DateUtils.formatDate(offer.getDateTimeOne());
                    Toast.makeText(activity, ResourceStrings.formatString(R.string.friendly_busy_at_date, date), Toast.LENGTH_LONG).show();
                    break;
                }
                case "ERROR_RECEIVER_BUSY_AT_DATE2":
                case "ERROR_SENDER_BUSY_AT_DATE2": {
                    String date = DateUtils.formatDate(offer.getDateTimeTwo());
                    Toast.makeText(activity, ResourceStrings.formatString(R.string.friendly_busy_at_date, date), Toast.LENGTH_LONG).show();
                    break;
                }
                case "ERROR_RECEIVER_BUSY_AT_TIME1":
                case "ERROR_SENDER_BUSY_AT_TIME1": {
                    String time = DateUtils.formatTime(offer.getDateTimeOne());
                    Toast.makeText(activity, ResourceStrings.formatString(R.string.friendly_busy_at_time, time), Toast.LENGTH_LONG).show();
                    break;
                }
                case "ERROR_RECEIVER_BUSY_AT_TIME2":
                case "ERROR_SENDER_BUSY_AT_TIME2": {
                    String time = DateUtils.formatTime(offer.getDateTimeTwo());
                    Toast.makeText(activity, ResourceStrings.formatString(R.string.friendly_busy_at_time, time), Toast.LENGTH_LONG).show();
                    break;
                }
                case "ERROR_DUPLICATE_SINGLE_GAME":
                    Toast.makeText(activity, activity.getString(R.string.friendly_duplicate_single_game), Toast.LENGTH_LONG).show();
                    break;
                case "FRIENDLY_ERROR_CANNOT_REJECT_STATUS":
                    // When getStatusLabel() is null, setFriendlyDetails is called with
                    // FriendlyOffer.Status.Unknown before the label is read again for the message.
                    if (offer.getStatusLabel() == null) {
                        offer.setFriendlyDetails(FriendlyOffer.Status.Unknown);
                    }
                    Toast.makeText(activity, ResourceStrings.formatString(R.string.friendly_cannot_reject_status, offer.getStatusLabel().toString()), Toast.LENGTH_LONG).show();
                    break;
                case "FRIENDLY_ERROR_CANNOT_ACCEPT_TIME":
                    Toast.makeText(activity, R.string.friendly_cannot_accept_time, Toast.LENGTH_LONG).show();
                    break;
                case "FRIENDLY_ERROR_CANNOT_CANCEL_STATUS":
                    Toast.makeText(activity, ResourceStrings.formatString(R.string.friendly_cannot_cancel_status, offer.getStatusLabel().toString()), Toast.LENGTH_LONG).show();
                    break;
                case "ERROR_DATE_TOO_SOON":
                    Toast.makeText(activity, activity.getString(R.string.friendly_date_too_soon), Toast.LENGTH_LONG).show();
                    break;
                default:
                    Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                    break;
            }
        }

        /**
         * Same flow as handlePurchaseItem, for code 902: the saved toast on success, and the
         * boolean to listeners either way.
         */
        private void handleOrderStatus(Activity activity, String response) {
            boolean success = ResponseParser.parseAcknowledgement(activity, response);
            if (success) {
                Toast.makeText(activity, activity.getString(R.string.saved), Toast.LENGTH_SHORT).show();
            }
            notifyListeners(902, success);
        }

        /**
         * Same flow as handleBadgeAward, for code 83. A null getOfferId() caches and dispatches;
         * anything else toasts through showFriendlyError and drops the listeners without calling
         * them.
         */
        private void handleChallengeDecline(Activity activity, String response) {
            FriendlyOffer offer = ResponseParser.parseFriendlyOffer(activity, response);
            if (offer != null) {
                if (offer.getOfferId() == null) {
                    DataCache.putFixture(offer);
                    notifyListeners(83, offer);
                } else {
                    showFriendlyError(activity, offer);
                    resetListeners(83);
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                resetListeners(83);
            }
        }

        /**
         * Unlike dispatchToListeners, this hands one reply to one listener. The code's inner map
         * is taken out, one entry is removed and called, and the remainder is put back, so the
         * code stays pending while others wait. "First" means first in the ConcurrentHashMap key
         * iteration over hashCode keys, not registration order. Example: with three listeners
         * registered, one reply calls one of them and two stay for later replies.
         */
        private void handleTransferDeadline(Activity activity, String response) {
            Training training = ResponseParser.parseTraining(activity, response);
            if (training != null) {
                synchronized ("LISTENERS_LOCK") {
                    // only the first waiting listener gets the result, the others stay registered
                    ConcurrentHashMap<Integer, WeakReference<Listener>> codeListeners = listeners.remove(912);
                    if (codeListeners != null && !codeListeners.isEmpty()) {
                        Listener listener = codeListeners.remove(((AbstractMap<Integer, WeakReference<Listener>>) codeListeners).keySet().iterator().next())
                                .get();
                        // If the chosen listener was collected, or isAdded() returns false, the result
                        // is discarded and that listener is still removed.
                        if (listener != null && (listener instanceof Fragment ? ((Fragment) listener).isAdded() : true)) {
                            listener.onTransferDeadline(training);
                        }
                        // The map goes back only while entries remain; an emptied map is left out,
                        // so hasPendingRequest(912) turns false after the last waiting listener is
                        // served.
                        if (!codeListeners.isEmpty()) {
                            listeners.put(912, codeListeners);
                        }
                    }
                }
            } else {
                // On a null parse no listener is removed, and the toast is the only signal that
                // the reply failed.
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Unlike codes 81 to 83, an offer carrying an error code is still dispatched after
         * showFriendlyError's toast, so listeners of 511 check getOfferId() themselves. Only a
         * null parse drops the listeners without calling them.
         */
        private void handleTradeResponse(Activity activity, String response) {
            FriendlyOffer offer = ResponseParser.parseFriendlyOffer(activity, response);
            if (offer != null) {
                if (offer.getOfferId() == null) {
                    DataCache.putFixture(offer);
                } else {
                    showFriendlyError(activity, offer);
                }
                notifyListeners(511, offer);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                resetListeners(511);
            }
        }

        /**
         * Listeners are notified before the failure toast is shown. Codes 922 to 926 follow the
         * same order and fall back to the generic error text when the response has no message.
         */
        private void handlePushRegister(Activity activity, String response) {
            boolean success = ResponseParser.parseAcknowledgement(activity, response);
            notifyListeners(921, success);
            if (!success) {
                String message = ResponseParser.parseErrorMessage(response);
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * Stores the parsed offers with DataCache.putFixtures, which requestMessages reads back
         * through getFixturesByKey, then passes the same list to the listeners.
         */
        private void handleMessages(Activity activity, String response) {
            ArrayList list = ResponseParser.parseFriendlyOffers(activity, response);
            if (list != null) {
                DataCache.putFixtures(list);
                notifyListeners(121, list);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        private void handlePushUnregister(Activity activity, String response) {
            boolean success = ResponseParser.parseAcknowledgement(activity, response);
            notifyListeners(922, success);
            if (!success) {
                String message = ResponseParser.parseErrorMessage(response);
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * The merged match is what gets cached, so a later cached read in requestPlayerDetail sees
         * teams even if this response omitted them. For example, a response with both teams null,
         * whose cached copy has both set, takes the cached home and away teams. If the cached copy
         * lacks either team, the response is kept as it came.
         */
        private void handlePlayerDetail(Activity activity, String response) {
            Match match = ResponseParser.parseGame(activity, response);
            if (match != null) {
                // keep the teams of the cached match when the response lacks them
                if (match.getHomeTeam() == null || match.getAwayTeam() == null) {
                    Match cached = DataCache.getTeam(match.getMatchId());
                    if (cached != null && cached.getHomeTeam() != null && cached.getAwayTeam() != null) {
                        match.setHomeTeam(cached.getHomeTeam());
                        match.setAwayTeam(cached.getAwayTeam());
                    }
                }
                DataCache.putTeam(match);
                notifyListeners(131, match);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        private void handlePrivacyUpdate(Activity activity, String response) {
            boolean success = ResponseParser.parseAcknowledgement(activity, response);
            notifyListeners(923, success);
            if (!success) {
                String message = ResponseParser.parseErrorMessage(response);
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * Only the first element's getStoppage() picks the key the whole list is cached under.
         * handleStandings stores into the same putLeagueClubs slot, and requestSquadList and
         * requestStandings both read getLeagueClubs, so a reply for either code can serve the
         * other. An empty list is dispatched but not cached, so the next request goes to the
         * network again.
         */
        private void handleSquadList(Activity activity, String response) {
            ArrayList list = ResponseParser.parseGameEvents(activity, response);
            if (list != null) {
                if (!list.isEmpty()) {
                    DataCache.putLeagueClubs(((MatchEvent) list.get(0)).getStoppage(), list);
                }
                notifyListeners(132, list);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Same notify-then-toast order as handlePushRegister, for code 924.
         */
        private void handleCountryFilterFetch(Activity activity, String response) {
            boolean success = ResponseParser.parseAcknowledgement(activity, response);
            notifyListeners(924, success);
            if (!success) {
                String message = ResponseParser.parseErrorMessage(response);
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * The request's leagueId param keys the result in DataCache.leagueNames, which is created
         * here on first use and read by requestLeagueNames. The param must be numeric, or parseInt
         * throws before anything is stored or dispatched.
         */
        private void handleLeagueNames(Activity activity, RequestInfo request, String response) {
            String[] names = ResponseParser.parseStringArray(activity, response);
            if (names != null) {
                int leagueId = Integer.parseInt((String) request.params.get("leagueId"));
                if (DataCache.leagueNames == null) {
                    DataCache.leagueNames = new HashMap<>();
                }
                DataCache.leagueNames.put(leagueId, names);
                notifyListeners(133, names);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        private void handleStadiumUpgrade(Activity activity, String response) {
            boolean success = ResponseParser.parseAcknowledgement(activity, response);
            notifyListeners(925, success);
            if (!success) {
                String message = ResponseParser.parseErrorMessage(response);
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * Same parsing and caching as handleSquadList; only the code notified, 134, differs.
         */
        private void handleStandings(Activity activity, String response) {
            ArrayList list = ResponseParser.parseGameEvents(activity, response);
            if (list != null) {
                if (!list.isEmpty()) {
                    DataCache.putLeagueClubs(((MatchEvent) list.get(0)).getStoppage(), list);
                }
                notifyListeners(134, list);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        private void handleStadiumSurvey(Activity activity, String response) {
            boolean success = ResponseParser.parseAcknowledgement(activity, response);
            notifyListeners(926, success);
            if (!success) {
                String message = ResponseParser.parseErrorMessage(response);
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * Non-empty lists are cached with putTeams; an empty one is still dispatched but leaves
         * the cache untouched. handleTransferHistory is the same flow for code 136.
         */
        private void handleCalendarEvents(Activity activity, String response) {
            ArrayList list = ResponseParser.parseGames(activity, response);
            if (list != null) {
                if (!list.isEmpty()) {
                    DataCache.putTeams(list);
                }
                notifyListeners(135, list);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Caches the campaign with putWorld, so that requestMoodUpdate can answer later calls from
         * getWorldById without a request.
         */
        private void handleMoodUpdate(Activity activity, String response) {
            Campaign2 campaign = ResponseParser.parseWorld(activity, response);
            if (campaign != null) {
                DataCache.putWorld(campaign);
                notifyListeners(241, campaign);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        private void handleTransferHistory(Activity activity, String response) {
            ArrayList list = ResponseParser.parseGames(activity, response);
            if (list != null) {
                if (!list.isEmpty()) {
                    DataCache.putTeams(list);
                }
                notifyListeners(136, list);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Shares parser and cache with handleMessageRead (243); only the code notified differs.
         */
        private void handleDuplicateDevice(Activity activity, String response) {
            ArrayList list = ResponseParser.parseWorlds(activity, response);
            if (list != null) {
                DataCache.putWorlds(list);
                notifyListeners(242, list);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * restoreHomeInfo stores the data that requestCurrentUser later takes from
         * getValidHomeInfo. handleManagerAssign sets homeInfoCacheTime to 0 so that a new copy is
         * fetched after a club change.
         */
        private void handleCurrentUser(Activity activity, String response) {
            MatchData data = ResponseParser.parseHomeInfo(activity, response);
            if (data != null) {
                DataCache.restoreHomeInfo(data);
                notifyListeners(141, data);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        private void handleMessageRead(Activity activity, String response) {
            ArrayList list = ResponseParser.parseWorlds(activity, response);
            if (list != null) {
                DataCache.putWorlds(list);
                notifyListeners(243, list);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * putLeague stores the Fixture that requestPlayerStats reads back through getLeague on
         * later calls.
         */
        private void handlePlayerStats(Activity activity, String response) {
            Fixture fixture = ResponseParser.parseLeague(activity, response);
            if (fixture != null) {
                DataCache.putLeague(fixture);
                notifyListeners(151, fixture);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * putLeagues caches the list. requestTeamRoster reads it through getLeagueListWithCups and
         * applies its own completeness checks before trusting it.
         */
        private void handleTeamRoster(Activity activity, String response) {
            ArrayList list = ResponseParser.parseLeagues(activity, response);
            if (list != null) {
                DataCache.putLeagues(list);
                notifyListeners(152, list);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * DataCache.user is overwritten with whatever parseUser returns, null included. The error
         * text goes to the listeners alongside it, so they check both; no toast is shown here.
         */
        private void handlePlayerProfile(Activity activity, String response) {
            DataCache.user = ResponseParser.parseUser(response);
            String message = ResponseParser.parseErrorMessage(response);
            dispatchToListeners(302, DataCache.user, message);
        }

        /**
         * Listeners hear only about success. On failure the 52 entry stays. Because
         * requestMatchTactics registers and sends without a pending check, those earlier
         * listeners, if still reachable, are called along with the new ones when a later 52 reply
         * succeeds.
         */
        private void handleMatchTactics(Activity activity, String response) {
            boolean success = ResponseParser.parseAcknowledgement(activity, response);
            if (success) {
                notifyListeners(52, success);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Same success-only dispatch as handleMatchTactics, for code 53, with the same effect on
         * listeners left behind by a refusal.
         */
        private void handleDeckUpdates(Activity activity, String response) {
            boolean success = ResponseParser.parseAcknowledgement(activity, response);
            if (success) {
                notifyListeners(53, success);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Caches the parsed ads, then answers with one ad drawn by pickRandomEvent using the
         * filters echoed from the request params, the same arguments requestMatchSearch uses for
         * its cache lookup. A missing serveIndex becomes 0 and a missing type AdType.Any.
         * categoriesOfInterest is split on '-', so "4-9" gives {"4", "9"}, and a missing value
         * gives an empty array. The picked ad can be null.
         */
        private void handleMatchSearch(Activity activity, RequestInfo request, String response) {
            ArrayList list = ResponseParser.parseMaAds(activity, response);
            if (list != null) {
                DataCache.putEvents(list);
                String categories = (String) request.params.get("categoriesOfInterest");
                String country = (String) request.params.get("country");
                String serveIndex = (String) request.params.get("serveIndex");
                String type = (String) request.params.get("type");
                int index = serveIndex != null ? Integer.parseInt(serveIndex) : 0;
                MaAd.AdType anyType = MaAd.AdType.Any;
                MaAd.AdType adType = type != null ? MaAd.AdType.fromValue(Integer.parseInt(type)) : anyType;
                String[] noCategories = new String[0];
                notifyListeners(161, DataCache.pickRandomEvent(adType, country, index, categories != null ? categories.split("-") : noCategories));
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Serves both 171 and 172 and notifies under the code it was given. Listeners are called
         * even when parsing failed, with a null Player, so the entry is cleared in either case.
         */
        private void handleClubInfo(Activity activity, String response, int requestCode) {
            Player player = ResponseParser.parseManager(activity, response);
            if (player != null) {
                DataCache.putManager(player);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
            notifyListeners(requestCode, player);
        }

        /**
         * putManagers stores the players that requestPlayersByIds later indexes by getPace(). The
         * list dispatched here is the reply to the ids that method could not find locally.
         */
        private void handlePlayersByIds(Activity activity, String response) {
            ArrayList list = ResponseParser.parseManagers(activity, response);
            if (list != null) {
                DataCache.putManagers(list);
                notifyListeners(173, list);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Maps the code back to the StandingsType that requestRankings derived it from: 175 Week,
         * 176 Month, 177 Year, and anything else, which from onSuccess can only be 174,
         * Reputation. The two switches must stay in step, or results are cached under the wrong
         * type.
         */
        private void handleRankings(Activity activity, int requestCode, String response) {
            ContractInfo rankings = ResponseParser.parseHallOfFame(activity, response);
            if (rankings != null) {
                StandingsType type;
                switch (requestCode) {
                    case 175:
                        type = StandingsType.Week;
                        break;
                    case 176:
                        type = StandingsType.Month;
                        break;
                    case 177:
                        type = StandingsType.Year;
                        break;
                    default:
                        type = StandingsType.Reputation;
                        break;
                }
                DataCache.putSettings(rankings, type, true);
                notifyListeners(requestCode, rankings);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Drops the code's listeners without calling them, which also ends its pending state; used
         * where an error reply should not reach listeners as an object.
         */
        private void resetListeners(int requestCode) {
            listeners.remove(requestCode);
        }

        /**
         * The parsed offer is passed on unchecked, null included, and nothing is cached or
         * toasted.
         */
        private void handleWeekEvents(Activity activity, String response) {
            notifyListeners(178, ResponseParser.parseBuyOffer(activity, response));
        }

        /**
         * Persists the raw response and parsed news through NewsPrefs, merges them into the
         * in-memory messages, and notifies with every cached message. This list is not sorted,
         * unlike the local copies requestOfflineSync sorts, so the order can differ between the
         * two deliveries.
         */
        private void handleOfflineSync(Activity activity, String response) {
            ArrayList list = ResponseParser.parseNews(activity, response);
            if (list != null) {
                NewsPrefs.addNews(activity, response, list);
                DataCache.putMessages(list, true);
                notifyListeners(181, new ArrayList<>(DataCache.getMessages().values()));
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * The settings become DataCache.notification, which requestBonusFlag hands out without a
         * request. Every live 903 listener is notified, whichever toggle registered it.
         */
        private void handleNotificationSettings(Activity activity, String response) {
            NotificationSettings settings = ResponseParser.parseNotification(activity, response);
            if (settings != null) {
                DataCache.notification = settings;
                notifyListeners(903, settings);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * The result is cached under the Country decoded from the request's country param, the
         * same key requestCountryInfo looks up with getSubmap.
         */
        private void handleCountryInfo(Activity activity, RequestInfo request, String response) {
            HashMap info = ResponseParser.parseOnBoardingClubs(activity, response);
            if (info != null) {
                DataCache.putSubmap(Country.fromCode((String) request.params.get("country")), info);
                notifyListeners(192, info);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * setMapCache stores the map that requestCurrentAccount serves from getMapCache, so while
         * that returns non-null no further 193 request is made.
         */
        private void handleCurrentAccount(Activity activity, String response) {
            HashMap info = ResponseParser.parseOnBoardingCountries(activity, response);
            if (info != null) {
                DataCache.setMapCache(info);
                notifyListeners(193, info);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Same fallback as handleMedalRoll: a parsed center is dispatched, a failure toasts, and
         * nothing is cached.
         */
        private void handleClubReset(Activity activity, String response) {
            PhysioCenter center = ResponseParser.parsePhysioCenter(activity, response);
            if (center != null) {
                notifyListeners(194, center);
            } else {
                String message = ResponseParser.parseErrorMessage(response);
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * putPlayer caches the result for requestPlayerDetailById, which checks getPlayerById
         * before sending.
         */
        private void handlePlayerDetailById(Activity activity, String response) {
            Player2 player = ResponseParser.parsePlayer(activity, response);
            if (player != null) {
                DataCache.putPlayer(player);
                notifyListeners(195, player);
            } else {
                String message = ResponseParser.parseErrorMessage(response);
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * A product without a description has its quantity added to the cached club's end index;
         * for example, endIndex 40 with quantity 10 becomes 50. Nothing changes when
         * DataCache.club is null, and listeners get the product in every parsed case.
         */
        private void handlePurchaseVerify(Activity activity, String response) {
            StoreProduct product = ResponseParser.parsePurchaseRow(activity, response);
            if (product != null) {
                if (product.getDescription() == null) {
                    LayoutSpec club = DataCache.club;
                    if (club != null) {
                        club.setEndIndex(club.getEndIndex() + product.getQuantity());
                    }
                }
                notifyListeners(502, product);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Shorthand for dispatchToListeners with no error message, used by the codes whose
         * callbacks take a single argument.
         */
        private void notifyListeners(int requestCode, Object payload) {
            dispatchToListeners(requestCode, payload, null);
        }

        /**
         * DataCache.user takes the parsed value even when it is null, and a null or untitled
         * campaign raises the campaign_unavailable toast. Listeners still receive DataCache.user,
         * so they see the same null.
         */
        private void handleLogin(Activity activity, String response) {
            Campaign campaign = ResponseParser.parseUser(response);
            DataCache.user = campaign;
            if (campaign == null || campaign.getTitle() == null) {
                Toast.makeText(activity, activity.getString(R.string.campaign_unavailable), Toast.LENGTH_LONG).show();
            }
            notifyListeners(501, DataCache.user);
        }

        /**
         * On failure one known server sentence is replaced by the localized club_change_wait text,
         * and any other message is shown as received. Listeners get the boolean after the toast.
         */
        private void handleAvatarUpdate(Activity activity, String response) {
            boolean success = ResponseParser.parseAcknowledgement(activity, response);
            if (!success) {
                String message = ResponseParser.parseErrorMessage(response);
                if ("You must wait 7 days between club changes.".equals(message)) {
                    Toast.makeText(activity, ResourceStrings.getString(R.string.club_change_wait), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }
            }
            notifyListeners(503, success);
        }

        /**
         * Same AvailableAds parsing as codes 51, 55 and 101; of these, only 101 falls back to the
         * server's error text on failure.
         */
        private void handleTicketSummary(Activity activity, String response) {
            AvailableAds ads = ResponseParser.parseAvailableAds(activity, response);
            if (ads != null) {
                notifyListeners(54, ads);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Takes the code's listener map out before calling anyone, so a listener that registers
         * again from its callback starts a new entry and a new pending state rather than being
         * called in this round. Cleared references are skipped. The payload is cast to the type
         * the callback expects, so a handler must pass the type matching its code; otherwise
         * ClassCastException is raised. errorMessage reaches only codes 2, 3, 31 to 35, 302 and
         * 512.
         */
        private void dispatchToListeners(int responseCode, Object payload, String errorMessage) {
            ConcurrentHashMap<Integer, WeakReference<Listener>> codeListeners;
            codeListeners = listeners.remove(responseCode);
            if (codeListeners != null) {
                for (WeakReference<Listener> ref : codeListeners.values()) {
                    Listener listener = ref.get();
                    if (listener != null) {
                        // do not call a Fragment's listener unless it is still attached.
                        if (listener instanceof Fragment) {
                            // Fragment listeners are skipped when isAdded() returns false; since the
                            // entry is already removed, the result is lost for them.
                            if (!((Fragment) listener).isAdded()) {
                                continue;
                            }
                        }

                        // Codes 61 to 63 and 301 have no case and fall to the default, so nothing
                        // is called for them even if a listener were registered.
                        switch (responseCode) {
                            case 1:
                                listener.onTransferBid((Boolean) payload);
                                break;
                            case 2:
                                listener.onManagerProfile((LayoutSpec) payload, errorMessage);
                                break;
                            case 3:
                                listener.onManagerAssign((LayoutSpec) payload, errorMessage);
                                break;
                            case 31:
                            case 32:
                            case 33:
                            case 34:
                            case 35:
                                listener.onBuyOffer((Offer) payload, errorMessage);
                                break;
                            case 41:
                                listener.onHistoryEntry((Link) payload);
                                break;
                            case 50:
                                listener.onClubHistory((Boolean) payload);
                                break;
                            case 51:
                                listener.onLeaguePrizes((AvailableAds) payload);
                                break;
                            case 52:
                                listener.onMatchTactics((Boolean) payload);
                                break;
                            case 53:
                                listener.onDeckUpdates((Boolean) payload);
                                break;
                            case 54:
                                listener.onTicketSummary((AvailableAds) payload);
                                break;
                            case 55:
                                listener.onSeasonSummary((AvailableAds) payload);
                                break;
                            case 56:
                                listener.onPrizeList((Boolean) payload);
                                break;
                            case 81:
                                listener.onBadgeAward((FriendlyOffer) payload);
                                break;
                            case 82:
                                listener.onAchievementGrant((FriendlyOffer) payload);
                                break;
                            case 83:
                                listener.onChallengeDecline((FriendlyOffer) payload);
                                break;
                            case 101:
                                listener.onFriendInvites((AvailableAds) payload);
                                break;
                            case 102:
                                listener.onSquadChange((AcademyFacility) payload);
                                break;
                            case 103:
                                listener.onLeagueTeams((ArrayList) payload);
                                break;
                            case 110:
                                listener.onClubDetails((LayoutSpec) payload);
                                break;
                            case 111:
                            case 112:
                                listener.onMatches((ArrayList) payload);
                                break;
                            case 113:
                                listener.onHeadlines((ArrayList) payload);
                                break;
                            case 114:
                                listener.onInbox((FitnessCenter) payload);
                                break;
                            case 121:
                                listener.onMessages((ArrayList) payload);
                                break;
                            case 131:
                                listener.onPlayerDetail((Match) payload);
                                break;
                            case 132:
                                listener.onSquadList((ArrayList) payload);
                                break;
                            case 133:
                                listener.onLeagueNames((String[]) payload);
                                break;
                            case 134:
                                listener.onStandings((ArrayList) payload);
                                break;
                            case 135:
                                listener.onCalendarEvents((ArrayList) payload);
                                break;
                            case 136:
                                listener.onTransferHistory((ArrayList) payload);
                                break;
                            case 141:
                                listener.onCurrentUser((MatchData) payload);
                                break;
                            case 151:
                                listener.onPlayerStats((Fixture) payload);
                                break;
                            case 152:
                                listener.onTeamRoster((ArrayList) payload);
                                break;
                            case 161:
                                listener.onMatchSearch((MaAd) payload);
                                break;
                            case 171:
                            case 172:
                                listener.onClubInfo((Player) payload);
                                break;
                            case 173:
                                listener.onPlayersByIds((ArrayList) payload);
                                break;
                            case 174:
                            case 175:
                            case 176:
                            case 177:
                                listener.onRankings((ContractInfo) payload);
                                break;
                            case 178:
                                listener.onWeekEvents((Offer) payload);
                                break;
                            case 181:
                                listener.onOfflineSync((ArrayList) payload);
                                break;
                            case 192:
                                listener.onCountryInfo((HashMap) payload);
                                break;
                            case 193:
                                listener.onCurrentAccount((HashMap) payload);
                                break;
                            case 194:
                                listener.onClubReset((PhysioCenter) payload);
                                break;
                            case 195:
                                listener.onPlayerDetailById((Player2) payload);
                                break;
                            case 201:
                                listener.onServerTime((Long) payload);
                                break;
                            case 202:
                                listener.onClubPairs((Stadium) payload);
                                break;
                            case 203:
                                listener.onChampionshipEntry((app.player.Player) payload);
                                break;
                            case 204:
                                listener.onClubMedals((ArrayList) payload);
                                break;
                            case 211:
                                listener.onBonusPoints((Lineup) payload);
                                break;
                            case 212:
                                listener.onPairedUsers((ArrayList) payload);
                                break;
                            case 213:
                                listener.onScoreLines((TheoryCenter) payload);
                                break;
                            case 214:
                                listener.onSeasonLeague((ArrayList) payload);
                                break;
                            case 215:
                                listener.onMedalRoll((EvreDex) payload);
                                break;
                            case 221:
                                listener.onCachedTeams((ArrayList) payload);
                                break;
                            case 222:
                                listener.onHeadToHead((ArrayList) payload);
                                break;
                            case 231:
                                listener.onSnapshotRefresh((ArrayList) payload);
                                break;
                            case 232:
                                listener.onCupDraw((ArrayList) payload);
                                break;
                            case 241:
                                listener.onMoodUpdate((Campaign2) payload);
                                break;
                            case 242:
                                listener.onDuplicateDevice((ArrayList) payload);
                                break;
                            case 243:
                                listener.onMessageRead((ArrayList) payload);
                                break;
                            case 302:
                                listener.onPlayerProfile((Campaign) payload, errorMessage);
                                break;
                            case 501:
                                listener.onLogin((Campaign) payload);
                                break;
                            case 502:
                                listener.onPurchaseVerify((StoreProduct) payload);
                                break;
                            case 503:
                                listener.onAvatarUpdate((Boolean) payload);
                                break;
                            case 504:
                                listener.onScoreSubmit((Boolean) payload);
                                break;
                            case 505:
                                listener.onScoreConfirm((Boolean) payload);
                                break;
                            case 506:
                                listener.onPasswordReset((Boolean) payload);
                                break;
                            case 511:
                                listener.onTradeResponse((FriendlyOffer) payload);
                                break;
                            case 512:
                                listener.onSettingsUpdate((Campaign) payload, errorMessage);
                                break;
                            case 521:
                                listener.onMatchPrediction((PlayerSlot) payload);
                                break;
                            case 901:
                                listener.onPurchaseItem((Boolean) payload);
                                break;
                            case 902:
                                listener.onOrderStatus((Boolean) payload);
                                break;
                            case 903:
                                listener.onNotificationSettings((NotificationSettings) payload);
                                break;
                            case 911:
                                listener.onTacticsSave((Boolean) payload);
                                break;
                            case 912:
                                listener.onTransferDeadline((Training) payload);
                                break;
                            case 921:
                                listener.onPushRegister((Boolean) payload);
                                break;
                            case 922:
                                listener.onPushUnregister((Boolean) payload);
                                break;
                            case 923:
                                listener.onPrivacyUpdate((Boolean) payload);
                                break;
                            case 924:
                                listener.onCountryFilterFetch((Boolean) payload);
                                break;
                            case 925:
                                listener.onStadiumUpgrade((Boolean) payload);
                                break;
                            case 926:
                                listener.onStadiumSurvey((Boolean) payload);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }

        /**
         * Parsed like code 54. A failure toasts and leaves the 55 entry registered, which
         * requestSeasonSummary does not check.
         */
        private void handleSeasonSummary(Activity activity, String response) {
            AvailableAds ads = ResponseParser.parseAvailableAds(activity, response);
            if (ads != null) {
                notifyListeners(55, ads);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Dispatches the parsed AcademyFacility. On failure the 102 entry stays, so
         * requestSquadChange, which skips sending while 102 is pending, sends nothing on later
         * calls.
         */
        private void handleSquadChange(Activity activity, String response) {
            AcademyFacility facility = ResponseParser.parseAcademy(activity, response);
            if (facility != null) {
                notifyListeners(102, facility);
            } else {
                String message = ResponseParser.parseErrorMessage(response);
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * Listeners get false too, before the generic toast, so the 56 entry is cleared on success
         * and failure alike.
         */
        private void handlePrizeList(Activity activity, String response) {
            boolean success = ResponseParser.parseAcknowledgement(activity, response);
            notifyListeners(56, success);
            if (!success) {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Unlike codes 51, 54 and 55, a failed parse here shows the server's own error text when
         * the response has one.
         */
        private void handleFriendInvites(Activity activity, String response) {
            AvailableAds ads = ResponseParser.parseAvailableAds(activity, response);
            if (ads != null) {
                notifyListeners(101, ads);
            } else {
                String message = ResponseParser.parseErrorMessage(response);
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * A failure toasts only a non-empty server message; with none, the listeners' false is the
         * only signal. handleScoreConfirm does the same for 505.
         */
        private void handleScoreSubmit(Activity activity, String response) {
            boolean success = ResponseParser.parseAcknowledgement(activity, response);
            notifyListeners(504, success);
            if (!success) {
                String message = ResponseParser.parseErrorMessage(response);
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * Success shows the short saved toast. A failure message goes through
         * Transfer.localizeError before display, and with no message no toast appears. The boolean
         * reaches listeners last.
         */
        private void handleTransferBid(Activity activity, String response) {
            boolean success = ResponseParser.parseAcknowledgement(activity, response);
            if (success) {
                Toast.makeText(activity, R.string.saved, Toast.LENGTH_SHORT).show();
            } else {
                String message = ResponseParser.parseErrorMessage(response);
                if (message != null) {
                    Toast.makeText(activity, Transfer.localizeError(message), Toast.LENGTH_LONG).show();
                }
            }
            notifyListeners(1, success);
        }

        private void handleScoreConfirm(Activity activity, String response) {
            boolean success = ResponseParser.parseAcknowledgement(activity, response);
            notifyListeners(505, success);
            if (!success) {
                String message = ResponseParser.parseErrorMessage(response);
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * The new club replaces DataCache.club, and its start index becomes the cached manager's
         * pace, the value handleTacticsSave and requestPlayersByIds use to find the manager's own
         * entries. Listeners get the club, which is null when parsing failed, and the server
         * message.
         */
        private void handleManagerAssign(Activity activity, String response) {
            LayoutSpec club = ResponseParser.parseClub(activity, response);
            String message = ResponseParser.parseErrorMessage(response);
            if (club != null) {
                DataCache.club = club;
                Player user = DataCache.manager;
                if (user != null) {
                    user.setPace(club.getStartIndex());
                }
                // The home info cached before the assignment has no club, so home asks anew.
                DataCache.homeInfoCacheTime = 0;
            }
            dispatchToListeners(3, club, message);
        }

        /**
         * Only a campaign with a title replaces DataCache.user, unlike handleLogin and
         * handlePlayerProfile, which store whatever was parsed. Listeners get the parsed campaign
         * and the message regardless.
         */
        private void handleSettingsUpdate(Activity activity, String response) {
            Campaign campaign = ResponseParser.parseUser(response);
            String message = ResponseParser.parseErrorMessage(response);
            if (campaign != null && campaign.getTitle() != null) {
                DataCache.user = campaign;
            }
            dispatchToListeners(512, campaign, message);
        }

        /**
         * Same cache update as handleManagerAssign, but homeInfoCacheTime is left as it is.
         */
        private void handleManagerProfile(Activity activity, String response) {
            LayoutSpec club = ResponseParser.parseClub(activity, response);
            String message = ResponseParser.parseErrorMessage(response);
            if (club != null) {
                DataCache.club = club;
                Player user = DataCache.manager;
                if (user != null) {
                    user.setPace(club.getStartIndex());
                }
            }
            dispatchToListeners(2, club, message);
        }

        /**
         * A value of zero or below counts as a failed parse. Only positive times reach
         * DataCache.setServerTime, which requestServerTime tests through getServerTimeNow() > 0.
         */
        private void handleServerTime(Activity activity, String response) {
            long time = ResponseParser.parseTimeMillis(activity, response);
            if (time > 0L) {
                DataCache.setServerTime(time);
                notifyListeners(201, time);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Success means an offer and no error text: the offer is cached with putPerson, and an
         * Accepted status also resets the messages cache time. A server message is translated with
         * Offer.translateError and toasted, and the translated text goes to listeners, possibly
         * next to a non-null offer. With neither an offer nor a message, a generic toast is shown
         * and listeners get two nulls.
         */
        private void handleBuyOffer(Activity activity, String response, int requestCode) {
            Offer offer = ResponseParser.parseBuyOffer(activity, response);
            String message = ResponseParser.parseErrorMessage(response);
            if (offer != null && message == null) {
                DataCache.putPerson(offer);
                if (offer.getStatus() == Offer.OfferStatus.Accepted) {
                    DataCache.resetMessagesCacheTime();
                }
            } else if (message != null) {
                message = Offer.translateError(message);
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, R.string.error_unknown, Toast.LENGTH_LONG).show();
            }
            dispatchToListeners(requestCode, offer, message);
        }

        /**
         * Same dispatch-or-toast flow as handleMedalRoll for code 202; the Stadium is not cached.
         */
        private void handleClubPairs(Activity activity, String response) {
            Stadium stadium = ResponseParser.parseStadium(activity, response);
            if (stadium != null) {
                notifyListeners(202, stadium);
            } else {
                String message = ResponseParser.parseErrorMessage(response);
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * putPeople caches the offers that requestLeagueTeams reads back with getPeopleByClub.
         */
        private void handleLeagueTeams(Activity activity, String response) {
            ArrayList list = ResponseParser.parseBuyOffers(activity, response);
            if (list != null) {
                DataCache.putPeople(list);
                notifyListeners(103, list);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * putStaffs caches the list that requestClubMedals and requestClubDetails look up with
         * getStaffByClub.
         */
        private void handleClubMedals(Activity activity, String response) {
            ArrayList list = ResponseParser.parseStaff(activity, response);
            if (list != null) {
                DataCache.putStaffs(list);
                notifyListeners(204, list);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * The parsed result goes out unchecked, null included; nothing is cached and no toast is
         * shown.
         */
        private void handleHistoryEntry(Activity activity, String response) {
            notifyListeners(41, ResponseParser.parseDuplicateDevice(activity, response));
        }

        /**
         * putStaff stores the entry that requestChampionshipEntry reads back with getStaffById.
         */
        private void handleChampionshipEntry(Activity activity, String response) {
            app.player.Player entry = ResponseParser.parseZenrotro(activity, response);
            if (entry != null) {
                DataCache.putStaff(entry);
                notifyListeners(203, entry);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * putClub caches the club for requestClubDetails, which completes it from other caches on
         * later calls.
         */
        private void handleClubDetails(Activity activity, String response) {
            LayoutSpec club = ResponseParser.parseClub(activity, response);
            if (club != null) {
                DataCache.putClub(club);
                notifyListeners(110, club);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * The Lineup is cached with putOffer and read back through getOfferById by
         * requestBonusPoints, requestPairedUsers, requestClubDetails and handleTacticsSave.
         */
        private void handleBonusPoints(Activity activity, String response) {
            Lineup lineup = ResponseParser.parseTeam(activity, response);
            if (lineup != null) {
                DataCache.putOffer(lineup);
                notifyListeners(211, lineup);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * The list is stored under the request's leagueId via putClubList, where
         * requestMatchesSince and requestMatchesForIds look for it with getFreshClubList.
         */
        private void handleMatchesSince(Activity activity, RequestInfo request, String response) {
            ArrayList list = ResponseParser.parseClubs(activity, response);
            if (list != null) {
                DataCache.putClubList(Integer.parseInt((String) request.params.get("leagueId")), list);
                notifyListeners(111, list);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * On success the values just sent are copied into the cached lineup found under the
         * manager's pace, so the cache matches the server without a refetch, and the lineup's
         * snapshot is then recorded as saved. DataCache.manager must be set and every listed param
         * present, numeric ones parseable, and enum ones equal to a constant name, since valueOf
         * throws IllegalArgumentException otherwise. With no cached lineup nothing is copied.
         */
        private void handleTacticsSave(Activity activity, RequestInfo request, String response) {
            boolean success = ResponseParser.parseAcknowledgement(activity, response);
            if (success) {
                // apply the saved values to the cached lineup of the current user
                Lineup lineup = DataCache.getOfferById(DataCache.manager.getPace());
                if (lineup != null) {
                    lineup.setPositionsSpec((String) request.params.get("selectedPlayers"));
                    lineup.setRoleMask(Long.parseLong((String) request.params.get("selection")));
                    lineup.setTempo(Lineup.Tempo.valueOf((String) request.params.get("tempo")));
                    lineup.setAttack(Integer.parseInt((String) request.params.get("captainId")));
                    lineup.setMidfield(Integer.parseInt((String) request.params.get("penaltyExecutor")));
                    lineup.setDefense(Integer.parseInt((String) request.params.get("cornersLeft")));
                    lineup.setGoalkeeping(Integer.parseInt((String) request.params.get("cornersRight")));
                    lineup.setTimeWaste(Lineup.TimeWaste.valueOf((String) request.params.get("timeWaste")));
                    lineup.setTackling(Lineup.Tackling.valueOf((String) request.params.get("tackling")));
                    lineup.setMarking(Lineup.Marking.valueOf((String) request.params.get("marking")));
                    lineup.setPassing(Lineup.Passing.valueOf((String) request.params.get("passing")));
                    lineup.setDirection(Lineup.Direction.valueOf((String) request.params.get("direction")));
                    lineup.setFinishing(Lineup.Finishing.valueOf((String) request.params.get("finishing")));
                    lineup.setSavedSnapshot(lineup.getSnapshot());
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.tactics_save_failed), Toast.LENGTH_LONG).show();
            }
            notifyListeners(911, success);
        }

        /**
         * Caches the reply with putClubs, which takes no single league id, unlike
         * handleMatchesSince with putClubList.
         */
        private void handleMatchesForIds(Activity activity, String response) {
            ArrayList list = ResponseParser.parseClubs(activity, response);
            if (list != null) {
                DataCache.putClubs(list);
                notifyListeners(112, list);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * putOffers caches the lineups that requestPairedUsers looks up with getOfferById on later
         * calls.
         */
        private void handlePairedUsers(Activity activity, String response) {
            ArrayList list = ResponseParser.parseTeams(activity, response);
            if (list != null) {
                DataCache.putOffers(list);
                notifyListeners(212, list);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * The toast comes before listeners are told, the reverse of the order used by the push and
         * privacy handlers.
         */
        private void handleClubHistory(Activity activity, String response) {
            boolean success = ResponseParser.parseAcknowledgement(activity, response);
            if (!success) {
                String message = ResponseParser.parseErrorMessage(response);
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                }
            }
            notifyListeners(50, success);
        }

        /**
         * Same dispatch-or-toast flow as handleMedalRoll for code 521; nothing is cached.
         */
        private void handleMatchPrediction(Activity activity, String response) {
            PlayerSlot prediction = ResponseParser.parseTerminatedContractResponse(activity, response);
            if (prediction != null) {
                notifyListeners(521, prediction);
            } else {
                String message = ResponseParser.parseErrorMessage(response);
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                }
            }
        }

        private void handleLeaguePrizes(Activity activity, String response) {
            AvailableAds ads = ResponseParser.parseAvailableAds(activity, response);
            if (ads != null) {
                notifyListeners(51, ads);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Same dispatch-or-toast flow for code 213. The TheoryCenter is not cached here, though
         * handleSeasonLeague stores one in DataCache.facilityTheoryCenter.
         */
        private void handleScoreLines(Activity activity, String response) {
            TheoryCenter center = ResponseParser.parseTheoryCenter(activity, response);
            if (center != null) {
                notifyListeners(213, center);
            } else {
                String message = ResponseParser.parseErrorMessage(response);
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * putCountries caches the list for requestHeadlines, which accepts a cached list only with
         * at least 32 entries. Listeners are notified even when parsing failed, with null, so the
         * 113 entry is cleared either way.
         */
        private void handleHeadlines(Activity activity, String response) {
            ArrayList list = ResponseParser.parseCountries(activity, response);
            if (list != null) {
                DataCache.putCountries(list);
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
            }
            notifyListeners(113, list);
        }

        /**
         * Keeps one instance per facility type from the list. FitnessCenter, TheoryCenter and
         * EvreDex each go to their DataCache field; a later element of the same type replaces an
         * earlier one, and other Facility types are left out. Listeners then get the whole list.
         */
        private void handleSeasonLeague(Activity activity, String response) {
            ArrayList list = ResponseParser.parseFacilities(activity, response);
            if (list != null) {
                for (Facility facility : (ArrayList<Facility>) list) {
                    if (facility instanceof FitnessCenter) {
                        DataCache.facilityFitness = (FitnessCenter) facility;
                    } else if (facility instanceof TheoryCenter) {
                        DataCache.facilityTheoryCenter = (TheoryCenter) facility;
                    } else if (facility instanceof EvreDex) {
                        DataCache.facilityEvreDex = (EvreDex) facility;
                    }
                }
                notifyListeners(214, list);
            } else {
                String message = ResponseParser.parseErrorMessage(response);
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * These forwarding callbacks pass server conditions to client for it to handle. They leave
         * listeners untouched, so the request's code stays pending; only onQueryNotAllowed clears
         * it.
         */
        @Override
        public void onMaintenance(RequestInfo request) {
            client.onMaintenance(request);
        }

        @Override
        public void onNoInternet() {
            client.onNoInternet();
        }

        @Override
        public void onError(RequestInfo request) {
            client.onError(request);
        }

        @Override
        public void onHtmlMessage(RequestInfo request, Spanned error) {
            client.onHtmlMessage(request, error);
        }

        @Override
        public void onServerMessage(RequestInfo request, String errorMessage) {
            client.onServerMessage(request, errorMessage);
        }

        @Override
        public void onIpRefreshRequired(RequestInfo request) {
            client.onIpRefreshRequired(request);
        }

        @Override
        public void onQueryNotAllowed(RequestInfo request) {
            // A refused request's listeners are removed without being called, which also ends
            // the pending state for its code.
            if (listeners != null) {
                listeners.remove(request.requestCode);
            }
        }

        @Override
        public void onLoginRequired(RequestInfo request) {
            client.onLoginRequired(request);
        }
    }

    /**
     * Single ResponseHandler created by the first initialize and reused by every later delegate.
     */
    private static ResponseHandler handler;

    /**
     * Builds a new RequestDelegate bound to the given activity on each call, reusing the one
     * handler. onSuccess takes the activity back from client for toasts and preferences, so it is
     * the activity of the latest initialize.
     */
    public static void initialize(Activity activity) {
        if (handler == null) {
            handler = new ResponseHandler();
        }

        client = new RequestDelegate(activity, handler);
    }

    /**
     * Afterwards onSuccess discards replies. The methods that check client for null are
     * requestLogout, requestBackgroundSync, requestServerTime, requestDelayedTeamName and
     * requestDuplicateDevice; the other sending paths need initialize again.
     */
    public static void clearService() {
        client = null;
    }

    /**
     * Send-once pattern: while 83 is pending the call is ignored and the caller is not registered,
     * so it gets no callback from the outstanding reply. Many request methods below follow it;
     * requestLogin shows the join pattern instead.
     */
    public static void requestChallengeDecline(Listener caller, FriendlyOffer offer) {
        if (!hasPendingRequest(83)) {
            registerListener(83, caller);
            client.sendExchangeReject(83, offer);
        }
    }

    /**
     * Join pattern: a caller arriving while 501 is pending is only registered and shares the
     * outstanding reply. The second call's username and password are not sent.
     */
    public static void requestLogin(String username, String password, Listener caller) {
        if (hasPendingRequest(501)) {
            registerListener(501, caller);
            return;
        }

        registerListener(501, caller);
        client.sendDeviceAuth(501, username, password);
    }

    /**
     * Sends code 61 without a listener; its reply only updates campaign prefs in
     * handleSessionPrefs. When client is not set yet, the send is retried once on the main thread
     * after 1000 ms and dropped if client is still null then.
     */
    public static void requestLogout(String userId) {
        if (client != null) {
            client.sendGuestTracking(61, userId);
        } else {
            // This local handler shadows the static ResponseHandler field inside the block.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (client != null) {
                        client.sendGuestTracking(61, userId);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Same single delayed retry as requestLogout, for code 62.
     */
    public static void requestBackgroundSync(String userId) {
        if (client != null) {
            client.sendGuestContent(62, userId);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (client != null) {
                        client.sendGuestContent(62, userId);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Code 63 goes out with no delay and no null check, so client must already be set.
     */
    public static void requestDisconnect() {
        client.sendGuestAuth(63);
    }

    /**
     * Send-once: a second call while 925 is pending is dropped, caller included.
     */
    public static void requestStadiumUpgrade(int userId, String content, Listener caller) {
        if (!hasPendingRequest(925)) {
            registerListener(925, caller);
            client.sendStadiumUpgrade(925, userId, content);
        }
    }

    /**
     * Send-once under code 1; handleTransferBid toasts the outcome before notifying.
     */
    public static void requestTransferBid(Transfer offer, int bid, Listener caller) {
        if (!hasPendingRequest(1)) {
            registerListener(1, caller);
            client.sendTransferBid(1, offer, bid);
        }
    }

    /**
     * Reads the cached notification settings and sends nothing; while DataCache.notification is
     * null the caller gets no callback.
     */
    public static void requestBonusFlag(Listener caller) {
        NotificationSettings settings = DataCache.notification;
        if (settings != null) {
            caller.onNotificationSettings(settings);
        }
    }

    /**
     * Join pattern under code 3: later callers share the first call's reply, and their own
     * arguments are not sent.
     */
    public static void requestManagerAssign(String username, int club, int kitType, Listener caller) {
        if (!hasPendingRequest(3)) {
            registerListener(3, caller);
            client.sendManagerAssign(3, username, club, kitType);
        } else {
            registerListener(3, caller);
        }
    }

    /**
     * Serves the cached map when present. Otherwise it registers and sends without a pending
     * check, so two calls send two requests; the first reply notifies both callers and the second
     * finds no listeners.
     */
    public static void requestCurrentAccount(Listener caller) {
        if (DataCache.getMapCache() != null) {
            caller.onCurrentAccount(DataCache.getMapCache());
        } else {
            registerListener(193, caller);
            client.sendFreeClubs(193);
        }
    }

    /**
     * Codes 31, 32, 34 and 35 register and send on every call. Their replies go through
     * handleBuyOffer, which passes the offer and any translated error text.
     */
    public static void requestBuyOfferDecline(int match, Listener caller) {
        registerListener(31, caller);
        client.sendBuyOfferReject(31, match);
    }

    /**
     * Send-once under 194; a failed reply leaves the entry in place.
     */
    public static void requestClubReset(int userId, Listener caller) {
        if (!hasPendingRequest(194)) {
            registerListener(194, caller);
            client.sendClubReset(194, userId);
        }
    }

    public static void requestBuyOfferAccept(int match, Listener caller) {
        registerListener(32, caller);
        client.sendBuyOfferAccept(32, match);
    }

    /**
     * Cache first. On a miss the request is send-once, so a caller arriving while 195 is pending
     * gets no result at all.
     */
    public static void requestPlayerDetailById(int userId, Listener caller) {
        Player2 player = DataCache.getPlayerById(userId);
        if (player != null) {
            caller.onPlayerDetailById(player);
        } else if (!hasPendingRequest(195)) {
            registerListener(195, caller);
            client.sendPlayerDetail(195, userId);
        }
    }

    /**
     * Join pattern for code 33, unlike the register-and-send behaviour of the other offer codes.
     */
    public static void requestBuyOfferModify(int match, PersonType type, int amount, Listener caller) {
        if (hasPendingRequest(33)) {
            registerListener(33, caller);
        } else {
            registerListener(33, caller);
            client.sendPersonPrice(33, match, type, amount);
        }
    }

    /**
     * Answers from the cached clock when it reads above zero. Otherwise the caller is registered
     * even when client is null and nothing is sent, so the entry for 201 waits until a later call
     * sends and its reply arrives.
     */
    public static void requestServerTime(Listener caller) {
        if (DataCache.getServerTimeNow() > 0L) {
            caller.onServerTime(DataCache.getServerTimeNow());
        } else {
            registerListener(201, caller);
            RequestDelegate delegate = client;
            if (delegate != null) {
                delegate.sendPing(201);
            }
        }
    }

    public static void requestBuyOfferCancel(int match, Listener caller) {
        registerListener(34, caller);
        client.sendBuyOfferCancel(34, match);
    }

    /**
     * Send-once under 202.
     */
    public static void requestClubPairs(int userId, Listener caller) {
        if (!hasPendingRequest(202)) {
            registerListener(202, caller);
            client.sendZoneInfo(202, userId);
        }
    }

    public static void requestBuyOfferPriceResponse(int match, int price, Listener caller) {
        registerListener(35, caller);
        client.sendBuyOfferPriceResponse(35, match, price);
    }

    /**
     * A cache hit calls back at once; otherwise join: register, and send only if 204 is not
     * already pending.
     */
    public static void requestClubMedals(int userId, Listener caller) {
        ArrayList medals = DataCache.getStaffByClub(userId);
        if (medals != null) {
            caller.onClubMedals(medals);
        } else if (hasPendingRequest(204)) {
            registerListener(204, caller);
        } else {
            registerListener(204, caller);
            client.sendClubMembers(204, userId);
        }
    }

    /**
     * Cache first, then send-once under 203, so late callers during a pending request are not
     * registered.
     */
    public static void requestChampionshipEntry(int userId, Listener caller) {
        app.player.Player entry = DataCache.getStaffById(userId);
        if (entry != null) {
            caller.onChampionshipEntry(entry);
        } else if (!hasPendingRequest(203)) {
            registerListener(203, caller);
            client.sendZenrotroInfo(203, userId);
        }
    }

    /**
     * Send-once under 41.
     */
    public static void requestHistoryEntry(Listener caller) {
        if (!hasPendingRequest(41)) {
            registerListener(41, caller);
            client.sendHistory(41);
        }
    }

    /**
     * Same as requestBonusPoints with preferStoredData true.
     */
    public static void requestBonusPointsCached(Listener caller, int userId) {
        requestBonusPoints(caller, userId, true);
    }

    /**
     * Registers and sends on every call, with no pending check.
     */
    public static void requestClubHistory(Listener caller) {
        registerListener(50, caller);
        client.sendSyncRequest(50);
    }

    /**
     * With preferStoredData, a cached lineup answers and no request goes out; without it the cache
     * is skipped. A miss registers and sends with no pending check, so each such call sends its
     * own 211 request.
     */
    public static void requestBonusPoints(Listener caller, int userId, boolean preferStoredData) {
        Lineup lineup;
        if (preferStoredData) {
            lineup = DataCache.getOfferById(userId);
            if (lineup != null) {
                caller.onBonusPoints(lineup);
            }
        } else {
            lineup = null;
        }

        if (lineup == null) {
            registerListener(211, caller);
            client.sendClubRoster(211, userId);
        }
    }

    /**
     * Registers and sends on every call.
     */
    public static void requestLeaguePrizes(Listener caller) {
        registerListener(51, caller);
        client.sendGuestInit(51);
    }

    /**
     * Two ids both at zero or below yield a list of two nulls and no request. Otherwise both
     * lineups must be cached for an immediate list ordered home then away; if either is missing,
     * the caller joins or starts a 212 request. For example, ids 7 and 0 pass the first test, so
     * getOfferById(0) must also return a lineup to avoid the request.
     */
    public static void requestPairedUsers(Listener caller, int user, int favorite) {
        if (user > 0 || favorite > 0) {
            Lineup homeClub = DataCache.getOfferById(user);
            Lineup awayClub = DataCache.getOfferById(favorite);

            if (homeClub != null && awayClub != null) {
                ArrayList<Lineup> results = new ArrayList<>();
                results.add(homeClub);
                results.add(awayClub);
                caller.onPairedUsers(results);
            } else {
                if (hasPendingRequest(212)) {
                    registerListener(212, caller);
                } else {
                    registerListener(212, caller);
                    client.sendClubPair(212, user, favorite);
                }
            }
        } else {
            ArrayList<Lineup> results = new ArrayList<>();
            results.add(null);
            results.add(null);
            caller.onPairedUsers(results);
        }
    }

    /**
     * Registers and sends on every call; see handleMatchTactics for what happens to these
     * listeners on a refusal.
     */
    public static void requestMatchTactics(MaAd ad, Listener caller) {
        registerListener(52, caller);
        client.sendPostDelete(52, ad);
    }

    /**
     * Send-once under 213.
     */
    public static void requestScoreLines(int userId, Listener caller) {
        if (!hasPendingRequest(213)) {
            registerListener(213, caller);
            client.sendClubQuery(213, userId);
        }
    }

    /**
     * Registers and sends on every call, like requestMatchTactics.
     */
    public static void requestDeckUpdates(MaAd params, Listener caller) {
        registerListener(53, caller);
        client.sendPostUpdate(53, params);
    }

    /**
     * Send-once under 214.
     */
    public static void requestSeasonLeague(int userId, Listener caller) {
        if (!hasPendingRequest(214)) {
            registerListener(214, caller);
            client.sendClubOverview(214, userId);
        }
    }

    /**
     * Registers and sends on every call.
     */
    public static void requestTicketSummary(Listener caller) {
        registerListener(54, caller);
        client.sendRefresh(54);
    }

    /**
     * Send-once under 215; see handleMedalRoll for the pending state left by a failed reply.
     */
    public static void requestMedalRoll(int userId, Listener caller) {
        if (!hasPendingRequest(215)) {
            registerListener(215, caller);
            client.sendClubSummary(215, userId);
        }
    }

    /**
     * Registers and sends on every call.
     */
    public static void requestSeasonSummary(Listener caller) {
        registerListener(55, caller);
        client.sendSummary(55);
    }

    /**
     * Without both a cached manager and a cached club, the caller gets an empty list and nothing
     * is requested. Otherwise the caller is answered at once from memory or the disk copy. Then,
     * if isTagsCacheValid() is false, it joins or starts a 221 request carrying the stored report
     * ids, so it can be called twice: local data first, merged data after the reply.
     */
    public static void requestCachedTeams(Context context, Listener caller) {
        if (DataCache.manager == null || DataCache.club == null) {
            caller.onCachedTeams(new ArrayList<>());
            return;
        }

        // in-memory cache first, then the copy stored on disk
        if (DataCache.getTags() != null) {
            caller.onCachedTeams(new ArrayList<>(DataCache.getTags().values()));
        } else {
            ArrayList cachedList = TrainingReportStore.loadReports(context);
            DataCache.putTags(cachedList, false);
            caller.onCachedTeams(cachedList);
        }

        if (!DataCache.isTagsCacheValid()) {
            if (hasPendingRequest(221)) {
                registerListener(221, caller);
            } else {
                registerListener(221, caller);
                String cacheHash = TrainingReportStore.getAllReportIdsJson(context);
                client.sendTrainingReports(221, DataCache.club, cacheHash);
            }
        }
    }

    /**
     * Send-once under 56.
     */
    public static void requestPrizeList(Listener caller) {
        if (!hasPendingRequest(56)) {
            registerListener(56, caller);
            client.sendNewsList(56);
        }
    }

    /**
     * Join pattern under 222.
     */
    public static void requestHeadToHead(int userId, Listener caller) {
        if (hasPendingRequest(222)) {
            registerListener(222, caller);
        } else {
            registerListener(222, caller);
            client.sendClubStatus(222, userId);
        }
    }

    /**
     * Looks for the month in memory first, then on disk via TransactionCache, delivering what it
     * finds when caller is non-null; a disk hit is also put into memory.
     */
    public static void requestSnapshotRefresh(Context context, int reasonCode, MonthRange when, Listener caller) {
        ArrayList transactions = DataCache.getMatchesByKey(when);
        if (transactions != null) {
            if (caller != null) {
                caller.onSnapshotRefresh(transactions);
            }
        } else { // no data in memory: check persistent storage
            transactions = TransactionCache.loadTransactions(context, when);

            if (transactions != null) {
                DataCache.putMatches(transactions, false);

                if (caller != null) {
                    caller.onSnapshotRefresh(transactions);
                }
            }
        }

        // The test reads transactions == null || (when.isCurrent() && !isLookupCacheValid(when)):
        // a month with no local data is always requested, and a month with local data only when it
        // is current and its lookup time has expired. A null caller sends without registering, so
        // no entry marks the code pending.
        if (transactions == null || when.isCurrent() && !DataCache.isLookupCacheValid(when)) {
            if (hasPendingRequest(231)) {
                if (caller != null) {
                    registerListener(231, caller);
                }
            } else {
                if (caller != null) {
                    registerListener(231, caller);
                }

                // ids of the transactions already known, separated by commas
                StringBuilder knownIds = new StringBuilder();
                // Joins the known ids with commas and deletes the trailing one: ids 5, 9 and 12
                // give "5,9,12". With no known transactions an empty string is sent.
                if (transactions != null && !transactions.isEmpty()) {
                    for (Transaction transaction : (ArrayList<Transaction>) transactions) {
                        knownIds.append(transaction.getId());
                        knownIds.append(",");
                    }
                    knownIds.deleteCharAt(knownIds.length() - 1);
                }

                client.sendMonthlyTransactions(231, reasonCode, when, knownIds.toString());
            }
        }
    }

    /**
     * Join pattern under 232.
     */
    public static void requestCupDraw(int userId, Listener caller) {
        if (hasPendingRequest(232)) {
            registerListener(232, caller);
        } else {
            registerListener(232, caller);
            client.sendWorldQuery(232, userId);
        }
    }

    /**
     * Cache first, then send if 241 is not pending, else register to share the outstanding reply.
     */
    public static void requestMoodUpdate(int userId, Listener caller) {
        Campaign2 campaign = DataCache.getWorldById(userId);
        if (campaign != null) {
            caller.onMoodUpdate(campaign);
        } else if (!hasPendingRequest(241)) {
            registerListener(241, caller);
            client.sendWorldInfo(241, userId);
        } else {
            registerListener(241, caller);
        }
    }

    /**
     * Send-once under 81.
     */
    public static void requestBadgeAward(Listener caller, FriendlyOffer offer) {
        if (!hasPendingRequest(81)) {
            registerListener(81, caller);
            client.sendExchangeDetail(81, offer);
        }
    }

    /**
     * Registers and sends on every call.
     */
    public static void requestMessageRead(String referrerUrl, String from, Listener caller) {
        registerListener(243, caller);
        client.sendCampaignTarget(243, referrerUrl, from);
    }

    /**
     * Send-once under 82.
     */
    public static void requestAchievementGrant(Listener caller, FriendlyOffer offer) {
        if (!hasPendingRequest(82)) {
            registerListener(82, caller);
            client.sendExchangeCancel(82, offer);
        }
    }

    /**
     * Join pattern: a later purchase arriving while 502 is pending is not sent; its caller only
     * shares the first reply.
     */
    public static void requestPurchaseVerify(Purchase purchase, Listener caller) {
        if (hasPendingRequest(502)) {
            registerListener(502, caller);
        } else {
            registerListener(502, caller);
            client.sendPurchaseReceipt(502, purchase);
        }
    }

    /**
     * Send-once under 506.
     */
    public static void requestPasswordReset(String uuid, String userName, String confirmationCode, Listener caller) {
        if (!hasPendingRequest(506)) {
            registerListener(506, caller);
            client.sendFeedback(506, uuid, userName, confirmationCode);
        }
    }

    /**
     * Send-once under 114.
     */
    public static void requestInbox(int userId, Listener caller) {
        if (!hasPendingRequest(114)) {
            registerListener(114, caller);
            client.sendClubSync(114, userId);
        }
    }

    /**
     * Registers and sends on every call; handleTradeResponse passes error-coded offers on.
     */
    public static void requestTradeResponse(FriendlyOffer offer, Listener caller) {
        registerListener(511, caller);
        client.sendArrangeExchange(511, offer);
    }

    /**
     * getFixturesByKey must return a list, possibly empty, since isEmpty() is called on it. The
     * request that follows has no pending check, so each call with stale or missing data sends
     * code 121.
     */
    public static void requestMessages(Listener caller, int notificationId) {
        ArrayList cache = DataCache.getFixturesByKey(notificationId);
        if (!cache.isEmpty()) {
            caller.onMessages(cache);
        }

        // cached messages are shown first, the server is asked again unless they are fresh
        if (cache.isEmpty() || !DataCache.isFixturesCacheValid()) {
            registerListener(121, caller);
            client.sendClubFinance(121, notificationId);
        }
    }

    /**
     * Join pattern under 512: a second param and value sent while one is pending are not sent.
     */
    public static void requestSettingsUpdate(String param, String value, Listener caller) {
        if (hasPendingRequest(512)) {
            registerListener(512, caller);
        } else {
            registerListener(512, caller);
            client.sendServerAuth(512, param, value);
        }
    }

    /**
     * The cache is consulted only when restart is true. With restart false every call registers
     * and sends code 131, with no pending check.
     */
    public static void requestPlayerDetail(Listener caller, int matchId, boolean restart) {
        Match detail = null;

        if (restart) {
            detail = DataCache.getTeam(matchId);
        }

        if (detail != null) {
            caller.onPlayerDetail(detail);
            return;
        }

        registerListener(131, caller);
        client.sendGameDetail(131, matchId);
    }

    /**
     * Registers and sends on every call.
     */
    public static void requestMatchPrediction(PersonType type, int userId, Listener caller) {
        registerListener(521, caller);
        client.sendPersonQuery(521, type, userId);
    }

    /**
     * Shares its cache with requestStandings through getLeagueClubs(matchId), so a reply for
     * either code can answer the other.
     */
    public static void requestSquadList(Listener caller, int matchId) {
        // step 1: try the memory cache
        ArrayList cache = DataCache.getLeagueClubs(matchId);
        if (cache != null) {
            caller.onSquadList(cache);
            return;
        }

        // step 2: join an outstanding request
        if (hasPendingRequest(132)) {
            registerListener(132, caller);
            return;
        }

        // step 3: register and request
        registerListener(132, caller);
        client.sendGameStatus(132, matchId);
    }

    /**
     * Join pattern under 901: the logo of a call made while one is pending is not sent.
     */
    public static void requestPurchaseItem(int playerId, ClubLogo logo, Listener caller) {
        if (hasPendingRequest(901)) {
            registerListener(901, caller);
        } else {
            registerListener(901, caller);
            client.sendLogoUpdate(901, playerId, logo);
        }
    }

    /**
     * Cached names come from DataCache.leagueNames, filled by handleLeagueNames. A call while 133
     * is pending returns without registering, even when the pending request is for a different
     * league, so that caller gets no callback.
     */
    public static void requestLeagueNames(int leagueId, Listener caller) {
        String[] cache = null;
        if (DataCache.leagueNames != null) {
            cache = (String[]) DataCache.leagueNames.get(leagueId);
        }

        if (cache != null) {
            caller.onLeagueNames(cache);
            return;
        }

        // an outstanding request does not take further listeners
        if (hasPendingRequest(133)) {
            return;
        }

        registerListener(133, caller);
        client.sendLeagueStatus(133, leagueId);
    }

    /**
     * Join pattern under 902.
     */
    public static void requestOrderStatus(int userId, ShirtConfig shirtType, Listener caller) {
        if (hasPendingRequest(902)) {
            registerListener(902, caller);
        } else {
            registerListener(902, caller);
            client.sendShirtUpdate(902, userId, shirtType);
        }
    }

    /**
     * Same three steps as requestSquadList over the same cache, under code 134 with sendIdStatus.
     */
    public static void requestStandings(Listener caller, int matchId) {
        ArrayList cache = DataCache.getLeagueClubs(matchId);
        if (cache != null) {
            caller.onStandings(cache);
            return;
        }

        if (hasPendingRequest(134)) {
            registerListener(134, caller);
            return;
        }

        registerListener(134, caller);
        client.sendIdStatus(134, matchId);
    }

    /**
     * Registers and sends under 903, shared with requestAutoRenew, requestTutorialFlag,
     * requestSoundToggle, requestVibrateToggle, requestDarkModeToggle and requestDelayedTeamName.
     * The first 903 reply notifies the waiting listeners of all of them and clears the entry.
     */
    public static void requestNotificationsToggle(Listener caller, boolean appOpen) {
        registerListener(903, caller);
        client.sendBuyOffersFlag(903, appOpen);
    }

    /**
     * Join pattern under 135.
     */
    public static void requestCalendarEvents(Listener caller, int userId) {
        if (hasPendingRequest(135)) {
            registerListener(135, caller);
        } else {
            registerListener(135, caller);
            client.sendItemDetails(135, userId);
        }
    }

    /**
     * Registers only when it actually sends, so a delayed attempt that still finds client null
     * leaves no listener behind.
     */
    public static void requestDelayedTeamName(Listener caller, String appName) {
        if (client != null) {
            registerListener(903, caller);
            client.sendDeviceToken(903, appName);
        } else {
            // the delegate is not set up yet: try once more a little later
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (client != null) {
                        registerListener(903, caller);
                        client.sendDeviceToken(903, appName);
                    }
                }
            }, 500);
        }
    }

    /**
     * Send-once under 136.
     */
    public static void requestTransferHistory(int offerId, String appName, Listener caller) {
        if (!hasPendingRequest(136)) {
            registerListener(136, caller);
            client.sendLeagueDate(136, offerId, appName);
        }
    }

    /**
     * Another 903 toggle; see requestNotificationsToggle.
     */
    public static void requestAutoRenew(Listener caller, boolean appOpen) {
        registerListener(903, caller);
        client.sendFriendlyFlag(903, appOpen);
    }

    /**
     * Serves getValidHomeInfo when it returns data; otherwise joins or starts a 141 request.
     */
    public static void requestCurrentUser(Listener caller) {
        MatchData data = DataCache.getValidHomeInfo();
        if (data != null) {
            caller.onCurrentUser(data);
        } else if (hasPendingRequest(141)) {
            registerListener(141, caller);
        } else {
            registerListener(141, caller);
            client.sendDelayedRefresh(141);
        }
    }

    /**
     * Another 903 toggle; see requestNotificationsToggle.
     */
    public static void requestTutorialFlag(Listener caller, boolean appOpen) {
        registerListener(903, caller);
        client.sendPendingFlag(903, appOpen);
    }

    /**
     * Cache first through getLeague, then the join pattern under 151.
     */
    public static void requestPlayerStats(int playerId, Listener caller) {
        Fixture fixture = DataCache.getLeague(playerId);
        if (fixture == null) {
            if (!hasPendingRequest(151)) {
                registerListener(151, caller);
                client.sendIdDetail(151, playerId);
            } else {
                registerListener(151, caller);
            }
        } else {
            caller.onPlayerStats(fixture);
        }
    }

    /**
     * Another 903 toggle; see requestNotificationsToggle.
     */
    public static void requestSoundToggle(Listener caller, boolean appOpen) {
        registerListener(903, caller);
        client.sendBiddingFlag(903, appOpen);
    }

    public static void requestTeamRoster(int userId, boolean getNewsFeed, boolean getBinList, boolean getImages, Listener caller) {
        ArrayList cache = DataCache.getLeagueListWithCups(userId, getNewsFeed, getBinList, getImages);
        // The cached list is accepted only with at least 5 entries and, for each flag set, its cup
        // cached: getNewsFeed needs getCupOfChampions, getBinList getCupOfContenders, getImages
        // getCupOfCups. For example, 6 entries with getImages true but no getCupOfCups fail the
        // test, and the caller joins or starts a 152 request.
        if (cache != null && cache.size() >= 5 && (!getNewsFeed || DataCache.getCupOfChampions() != null) && (!getBinList || DataCache.getCupOfContenders() != null) && (!getImages || DataCache.getCupOfCups() != null)) {
            caller.onTeamRoster(cache);
            return;
        }

        if (!hasPendingRequest(152)) {
            registerListener(152, caller);
            client.sendPostPrepare(152, userId, getNewsFeed, getBinList, getImages);
        } else {
            registerListener(152, caller);
        }
    }

    /**
     * Another 903 toggle; see requestNotificationsToggle.
     */
    public static void requestVibrateToggle(Listener caller, boolean appOpen) {
        registerListener(903, caller);
        client.sendBoughtFlag(903, appOpen);
    }

    /**
     * The cache draw uses the same filters that handleMatchSearch reapplies after the reply; a
     * miss joins or starts a 161 request.
     */
    public static void requestMatchSearch(MaAd.AdType type, String optionFilter, int locationCalendar, String[] paramOptions, Listener caller) {
        MaAd cache = DataCache.pickRandomEvent(type, optionFilter, locationCalendar, paramOptions);
        if (cache == null) {
            if (hasPendingRequest(161)) {
                registerListener(161, caller);
            } else {
                registerListener(161, caller);
                client.sendCountryFilter(161, type,
                        optionFilter, locationCalendar,
                        paramOptions);
            }
        } else {
            caller.onMatchSearch(cache);
        }
    }

    /**
     * Another 903 toggle; see requestNotificationsToggle.
     */
    public static void requestDarkModeToggle(Listener caller, boolean appOpen) {
        registerListener(903, caller);
        client.sendSoldFlag(903, appOpen);
    }

    /**
     * Codes 171 here and 172 in requestClubBadge pend separately, though both replies go through
     * handleClubInfo.
     */
    public static void requestClubInfo(int playerId, Listener caller) {
        // step one: look in the cache
        Player player = DataCache.getManagerById(playerId);
        if (player == null) {
            // step two: request from the network
            if (!hasPendingRequest(171)) {
                registerListener(171, caller);
                client.sendUserLookup(171, playerId);
            } else {
                registerListener(171, caller);
            }
        } else {
            caller.onClubInfo(player);
        }
    }

    /**
     * Registers and sends with no pending check; handleTacticsSave copies into the cache the
     * values it reads back from the request's params.
     */
    public static void requestTacticsSave(Lineup lineup, Listener caller) {
        registerListener(911, caller);
        client.sendTeamSelection(911, lineup);
    }

    /**
     * No cache lookup: joins or starts a 172 request.
     */
    public static void requestClubBadge(int playerId, Listener caller) {
        if (!hasPendingRequest(172)) {
            registerListener(172, caller);
            client.sendClubDetail(172, playerId);
        } else {
            registerListener(172, caller);
        }
    }

    /**
     * Each call registers and sends, and handleTransferDeadline gives each successful reply to one
     * registered listener, so replies and callers pair up one to one rather than being broadcast.
     */
    public static void requestTransferDeadline(Training training, Listener caller) {
        registerListener(912, caller);
        client.sendTrainingSetup(912, training);
    }

    /**
     * For example, items [4, 7] with one cached manager whose getPace() is 4 give the caller that
     * manager at once and request only id 7; the caller is then called again with the reply. Items
     * are read as Integer, so the list must hold Integers.
     */
    public static void requestPlayersByIds(ArrayList items, Listener caller) {
        ArrayList<Integer> remoteIds = new ArrayList<>();
        ArrayList<Player> localPlayers = new ArrayList<>();

        if (DataCache.managersById != null) {
            // build an id index of the cached players
            HashMap<Integer, Player> idIndex = new HashMap<>();
            for (Player p : (java.util.Collection<Player>) DataCache.managersById.values()) {
                // Keyed by getPace(), the manager's club id, since the callers pass club ids;
                // managers with equal keys overwrite each other, and the last one wins.
                idIndex.put(p.getPace(), p);
            }

            for (Integer playerId : (ArrayList<Integer>) items) {
                Player cached = idIndex.get(playerId);
                if (cached != null) {
                    localPlayers.add(cached);
                } else {
                    remoteIds.add(playerId);
                }
            }
        } else {
            remoteIds.addAll(items);
        }

        // cached players are handed over right away
        if (!localPlayers.isEmpty()) {
            caller.onPlayersByIds(localPlayers);
        }

        if (!remoteIds.isEmpty()) {
            if (!hasPendingRequest(173)) {
                registerListener(173, caller);
                client.sendClubIds(173, remoteIds);
            } else {
                registerListener(173, caller);
            }
        }
    }

    /**
     * Send-once under 921.
     */
    public static void requestPushRegister(int categoryId, String versionName, Listener caller) {
        if (!hasPendingRequest(921)) {
            registerListener(921, caller);
            client.sendYouthUpgrade(921, categoryId, versionName);
        }
    }

    /**
     * Without a manager the caller gets an empty ContractInfo and nothing is sent. Otherwise
     * cached rankings answer first, and when they are stale the caller joins or starts the request
     * for the code the setting maps to.
     */
    public static void requestRankings(Listener caller, StandingsType setting) {
        if (DataCache.manager == null) {
            caller.onRankings(new ContractInfo());
            return;
        }
        if (DataCache.getSettings(setting) != null) {
            caller.onRankings(DataCache.getSettings(setting));
        }

        if (!DataCache.isSettingsCacheValid(setting)) {
            int requestCode;

            // handleRankings reverses this mapping, so both switches change together. A
            // StandingsType other than these four raises IllegalStateException.
            switch (setting) {
                case Week:
                    requestCode = 175;
                    break;
                case Month:
                    requestCode = 176;
                    break;
                case Year:
                    requestCode = 177;
                    break;
                case Reputation:
                    requestCode = 174;
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + setting);
            }

            if (!hasPendingRequest(requestCode)) {
                registerListener(requestCode, caller);
                client.sendStandings(requestCode, DataCache.manager.getStamina(),
                        DataCache.manager.getMorale(),
                        setting);
            } else {
                registerListener(requestCode, caller);
            }
        }
    }

    /**
     * Send-once under 922.
     */
    public static void requestPushUnregister(int categoryId, String versionName, Listener caller) {
        if (!hasPendingRequest(922)) {
            registerListener(922, caller);
            client.sendFacilityUpgrade(922, categoryId, versionName);
        }
    }

    /**
     * Registers and sends on every call.
     */
    public static void requestWeekEvents(int clubId, PersonType rankTimespan, Listener caller) {
        registerListener(178, caller);
        client.sendPersonStatus(178, clubId, rankTimespan);
    }

    /**
     * Send-once under 923.
     */
    public static void requestPrivacyUpdate(int privacyId, String value, Listener caller) {
        if (!hasPendingRequest(923)) {
            registerListener(923, caller);
            client.sendClubUpgrade(923, privacyId, value);
        }
    }

    /**
     * Work runs on a new background thread. Local messages come from memory, or are loaded from
     * NewsPrefs and cached, then sorted with Collections.sort and posted to the main thread, so
     * the elements must be Comparable. The same thread then registers and, if the cache is stale
     * and 181 is not pending, sends, so registerListener and client are called off the main thread
     * here.
     */
    public static void requestOfflineSync(Context context, Listener caller) {
        if (DataCache.manager == null || DataCache.club == null) {
            caller.onOfflineSync(new ArrayList<>());
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Handler mainHandler = new Handler(Looper.getMainLooper());

                // first return whatever is available locally
                if (DataCache.getMessages() != null) {
                    final ArrayList results = new ArrayList<>(DataCache.getMessages().values());
                    Collections.sort(results);

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Skipped for a Fragment whose isAdded() returns false at delivery time.
                            if (caller instanceof Fragment ? ((Fragment) caller).isAdded() : true) {
                                caller.onOfflineSync(results);
                            }
                        }
                    });
                } else {
                    // NewsPrefs.getNews must return a list rather than null, since the result is
                    // cached and sorted directly.
                    final ArrayList results = NewsPrefs.getNews(context);
                    DataCache.putMessages(results, false);
                    Collections.sort(results);

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (caller instanceof Fragment ? ((Fragment) caller).isAdded() : true) {
                                caller.onOfflineSync(results);
                            }
                        }
                    });
                }

                // then ask the server unless the data is fresh
                if (!DataCache.isMessagesCacheValid()) {
                    if (hasPendingRequest(181)) {
                        registerListener(181, caller);
                    } else {
                        registerListener(181, caller);
                        String cacheHash = NewsPrefs.getNewsIdsJson(context);
                        client.sendArrangeList(181, DataCache.manager, DataCache.club, cacheHash);
                    }
                }
            }
        }).start();
    }

    /**
     * Send-once under 924.
     */
    public static void requestCountryFilterFetch(int indexFrom, String id, Listener caller) {
        if (!hasPendingRequest(924)) {
            registerListener(924, caller);
            client.sendBuildingUpgrade(924, indexFrom, id);
        }
    }

    /**
     * Same single delayed retry as requestDelayedTeamName, after 300 ms, registering only when it
     * sends.
     */
    public static void requestDuplicateDevice(Listener caller) {
        if (client != null) {
            registerListener(242, caller);
            client.sendList(242);
        } else {
            // the delegate is not set up yet: try once more a little later
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (client != null) {
                        registerListener(242, caller);
                        client.sendList(242);
                    }
                }
            }, 300);
        }
    }

    /**
     * Send-once under 926.
     */
    public static void requestStadiumSurvey(int userId, String content, Listener caller) {
        if (!hasPendingRequest(926)) {
            registerListener(926, caller);
            client.sendCapacityUpgrade(926, userId, content);
        }
    }

    /**
     * Join pattern under 2: a later call's friend, userId and filter are not sent while one
     * request is pending.
     */
    public static void requestManagerProfile(String friend, String userId, String filter, Listener caller) {
        if (!hasPendingRequest(2)) {
            registerListener(2, caller);
            client.sendManagerProfile(2, friend,
                    userId, filter);
        } else {
            registerListener(2, caller);
        }
    }

    /**
     * A cached submap answers; otherwise each call registers and sends code 192, without a pending
     * check.
     */
    public static void requestCountryInfo(Country code, Listener caller) {
        if (DataCache.getSubmap(code) != null) {
            caller.onCountryInfo(DataCache.getSubmap(code));
        } else {
            registerListener(192, caller);
            client.sendCountryQuery(192, code);
        }
    }

    /**
     * Loads the transactions month by month, going back from the month before the given one.
     */
    public static void requestMonthly(final Context context, final int responseCode, final MonthRange monthList) {
        // previous() steps one month back, so a call made with a given month starts with the month
        // before it.
        final MonthRange when = monthList.previous();

        // The context is held weakly so that the chain does not keep it reachable; once it has
        // been collected, the chain stops at the next reply.
        final WeakReference<Context> contextRef = new WeakReference<>(context);

        // The listener's overrides forward to ValueWriters exactly as the Listener defaults do,
        // except onSnapshotRefresh, which drives the walk back through the months.
        requestSnapshotRefresh(context, responseCode, when, new Listener() {
            @Override
            public void onWeekEvents(Offer offer) {
                ValueWriters.writeItemK(this, offer);
            }

            @Override
            public void onPlayerDetail(Match match) {
                ValueWriters.writeItemT(this, match);
            }

            @Override
            public void onCalendarEvents(ArrayList events) {
                ValueWriters.writeListA(this, events);
            }

            @Override
            public void onPlayerProfile(Campaign campaign, String message) {
                ValueWriters.writeItemNamedD(this, campaign, message);
            }

            @Override
            public void onInbox(FitnessCenter center) {
                ValueWriters.writeItemN(this, center);
            }

            @Override
            public void onTransferHistory(ArrayList events) {
                ValueWriters.writeListC(this, events);
            }

            @Override
            public void onStadiumSurvey(boolean success) {
                ValueWriters.writeBooleanF(this, success);
            }

            @Override
            public void onMessageRead(ArrayList items) {
                ValueWriters.writeListI(this, items);
            }

            @Override
            public void onTradeResponse(FriendlyOffer offer) {
                ValueWriters.writeItemO(this, offer);
            }

            @Override
            public void onHeadToHead(ArrayList items) {
                ValueWriters.writeListC0(this, items);
            }

            @Override
            public void onPushUnregister(boolean success) {
                ValueWriters.writeBooleanG(this, success);
            }

            @Override
            public void onLogin(Campaign campaign) {
                ValueWriters.writeItemS(this, campaign);
            }

            @Override
            public void onStadiumUpgrade(boolean success) {
                ValueWriters.writeBooleanT(this, success);
            }

            @Override
            public void onManagerAssign(LayoutSpec club, String message) {
                ValueWriters.writeNamedE(this, club, message);
            }

            @Override
            public void onMessages(ArrayList messages) {
                ValueWriters.writeListG0(this, messages);
            }

            @Override
            public void onHeadlines(ArrayList headlines) {
                ValueWriters.writeListH(this, headlines);
            }

            @Override
            public void onClubMedals(ArrayList medals) {
                ValueWriters.writeListJ(this, medals);
            }

            @Override
            public void onSquadChange(AcademyFacility facility) {
                ValueWriters.writeItemAa(this, facility);
            }

            @Override
            public void onStandings(ArrayList squad) {
                ValueWriters.writeListJ0(this, squad);
            }

            // Continues with the month before when this month had transactions and passes the
            // check: getYear() above the year in the code, or getMonth() above 8. An empty month,
            // or one failing both checks, ends the chain and marks TransactionCache as cached
            // once. Cached months answer synchronously inside requestSnapshotRefresh, so a run of
            // cached months recurses without waiting for the network.
            @Override
            public void onSnapshotRefresh(ArrayList data) {
                Context context = contextRef.get();

                if (context != null) {
                    if (!data.isEmpty() && (when.getYear() > 2023 || when.getMonth() > 8)) {
                        // continue with the month before
                        requestMonthly(context, responseCode, when);
                    } else {
                        TransactionCache.setCachedOnce(context, true);
                    }
                }
            }

            @Override
            public void onScoreLines(TheoryCenter center) {
                ValueWriters.writeItemI0(this, center);
            }

            @Override
            public void onTeamRoster(ArrayList roster) {
                ValueWriters.writeListL0(this, roster);
            }

            @Override
            public void onCountryFilterFetch(boolean success) {
                ValueWriters.writeBooleanW(this, success);
            }

            @Override
            public void onAvatarUpdate(boolean success) {
                ValueWriters.writeBooleanX(this, success);
            }

            @Override
            public void onTacticsSave(boolean success) {
                ValueWriters.writeBooleanY(this, success);
            }

            @Override
            public void onMatchSearch(MaAd ad) {
                ValueWriters.writeItemE(this, ad);
            }

            @Override
            public void onMedalRoll(EvreDex ground) {
                ValueWriters.writeItemK0(this, ground);
            }

            @Override
            public void onChallengeDecline(FriendlyOffer offer) {
                ValueWriters.writeItemP2(this, offer);
            }

            @Override
            public void onOrderStatus(boolean success) {
                ValueWriters.writeBooleanC(this, success);
            }

            @Override
            public void onBonusPoints(Lineup lineup) {
                ValueWriters.writeItemE0(this, lineup);
            }

            @Override
            public void onPurchaseVerify(StoreProduct product) {
                ValueWriters.writeItemR(this, product);
            }

            @Override
            public void onCupDraw(ArrayList items) {
                ValueWriters.writeListN0(this, items);
            }

            @Override
            public void onClubInfo(Player player) {
                ValueWriters.writeItemH(this, player);
            }

            @Override
            public void onAchievementGrant(FriendlyOffer offer) {
                ValueWriters.writeItemQ(this, offer);
            }

            @Override
            public void onRankings(ContractInfo rankings) {
                ValueWriters.writeItemJ(this, rankings);
            }

            @Override
            public void onCurrentUser(MatchData data) {
                ValueWriters.writeItemZ(this, data);
            }

            @Override
            public void onManagerProfile(LayoutSpec club, String message) {
                ValueWriters.writeNamedF(this, club, message);
            }

            @Override
            public void onPurchaseItem(boolean success) {
                ValueWriters.writeBooleanD(this, success);
            }

            @Override
            public void onTransferDeadline(Training training) {
                ValueWriters.writeItemM0(this, training);
            }

            @Override
            public void onClubDetails(LayoutSpec club) {
                ValueWriters.writeItemI(this, club);
            }

            @Override
            public void onMatchTactics(boolean success) {
                ValueWriters.writeBooleanF0(this, success);
            }

            @Override
            public void onMoodUpdate(Campaign2 campaign) {
                ValueWriters.writeItemY0(this, campaign);
            }

            @Override
            public void onPrizeList(boolean success) {
                ValueWriters.writeBooleanM(this, success);
            }

            @Override
            public void onScoreConfirm(boolean success) {
                ValueWriters.writeBooleanQ0(this, success);
            }

            @Override
            public void onDuplicateDevice(ArrayList items) {
                ValueWriters.writeListO0(this, items);
            }

            @Override
            public void onMatches(ArrayList matches) {
                ValueWriters.writeListP0(this, matches);
            }

            @Override
            public void onBadgeAward(FriendlyOffer offer) {
                ValueWriters.writeItemR2(this, offer);
            }

            @Override
            public void onTransferBid(boolean success) {
                ValueWriters.writeBooleanR0(this, success);
            }

            @Override
            public void onScoreSubmit(boolean success) {
                ValueWriters.writeBooleanS0(this, success);
            }

            @Override
            public void onPushRegister(boolean success) {
                ValueWriters.writeBooleanT0(this, success);
            }

            @Override
            public void onDeckUpdates(boolean success) {
                ValueWriters.writeBooleanU0(this, success);
            }

            @Override
            public void onCurrentAccount(HashMap info) {
                ValueWriters.writeMapN(this, info);
            }

            @Override
            public void onCachedTeams(ArrayList players) {
                ValueWriters.writeListS(this, players);
            }

            @Override
            public void onClubHistory(boolean success) {
                ValueWriters.writeBooleanV0(this, success);
            }

            @Override
            public void onSquadList(ArrayList squad) {
                ValueWriters.writeListU(this, squad);
            }

            @Override
            public void onClubPairs(Stadium stadium) {
                ValueWriters.writeItemB0(this, stadium);
            }

            @Override
            public void onPrivacyUpdate(boolean success) {
                ValueWriters.writeBooleanW0(this, success);
            }

            @Override
            public void onSettingsUpdate(Campaign campaign, String message) {
                ValueWriters.writeItemNamedZ(this, campaign, message);
            }

            @Override
            public void onPlayerStats(Fixture fixture) {
                ValueWriters.writeItemB(this, fixture);
            }

            @Override
            public void onSeasonLeague(ArrayList facilities) {
                ValueWriters.writeListW(this, facilities);
            }

            @Override
            public void onOfflineSync(List items) {
                ValueWriters.writeListL(this, items);
            }

            @Override
            public void onPasswordReset(boolean success) {
                ValueWriters.writeBooleanX0(this, success);
            }

            @Override
            public void onTicketSummary(AvailableAds ads) {
                ValueWriters.writeItemA(this, ads);
            }

            @Override
            public void onClubReset(PhysioCenter center) {
                ValueWriters.writeItemP(this, center);
            }

            @Override
            public void onLeaguePrizes(AvailableAds ads) {
                ValueWriters.writeItemU(this, ads);
            }

            @Override
            public void onMatchPrediction(PlayerSlot prediction) {
                ValueWriters.writeItemH0(this, prediction);
            }

            @Override
            public void onPlayersByIds(ArrayList players) {
                ValueWriters.writeListX(this, players);
            }

            @Override
            public void onBuyOffer(Offer offer, String message) {
                ValueWriters.writeNamedG(this, offer, message);
            }

            @Override
            public void onPairedUsers(ArrayList lineups) {
                ValueWriters.writeListY(this, lineups);
            }

            @Override
            public void onCountryInfo(HashMap info) {
                ValueWriters.writeMapO(this, info);
            }

            @Override
            public void onNotificationSettings(NotificationSettings settings) {
                ValueWriters.writeItemM(this, settings);
            }

            @Override
            public void onLeagueTeams(ArrayList teams) {
                ValueWriters.writeListZ0(this, teams);
            }

            @Override
            public void onServerTime(long time) {
                ValueWriters.writeLongA(this, time);
            }

            @Override
            public void onFriendInvites(AvailableAds ads) {
                ValueWriters.writeItemV(this, ads);
            }

            @Override
            public void onPlayerDetailById(Player2 player) {
                ValueWriters.writePlayerQ(this, player);
            }

            @Override
            public void onHistoryEntry(Link link) {
                ValueWriters.writeItemL(this, link);
            }

            @Override
            public void onLeagueNames(String[] names) {
                ValueWriters.writeStrings(this, names);
            }

            @Override
            public void onChampionshipEntry(app.player.Player entry) {
                ValueWriters.writeItemD0(this, entry);
            }

            @Override
            public void onSeasonSummary(AvailableAds ads) {
                ValueWriters.writeItemBb(this, ads);
            }
        });
    }

    /**
     * Send-once under 102; see handleSquadChange for the pending state a failed reply leaves.
     */
    public static void requestSquadChange(int requestId, Listener caller) {
        if (!hasPendingRequest(102)) {
            registerListener(102, caller);
            client.sendClubSetting(102, requestId);
        }
    }

    /**
     * requestClubDetails with neither lineup nor medals.
     */
    public static void requestFixtures(int userId, Listener caller) {
        requestFixturesOptional(userId, false, caller);
    }

    /**
     * requestClubDetails without medals.
     */
    public static void requestFixturesOptional(int userId, boolean withLineup, Listener caller) {
        requestClubDetails(userId, withLineup, false, caller);
    }

    /**
     * A cached club is completed in place: a missing border is filled from getOfferById and
     * missing items from getStaffByClub. If a requested part is still missing, the whole club is
     * requested again with both flags as given, with no pending check. For example, withLineup
     * true on a cached club lacking a border, with no cached lineup, sends code 110 although the
     * club itself was cached.
     */
    public static void requestClubDetails(int userId, boolean withLineup, boolean withMedals, Listener caller) {
        LayoutSpec cachedClub = DataCache.getClubById(userId);

        if (cachedClub != null) {
            boolean dispatched = true;

            // fill in the parts that were asked for from the cache
            if (withLineup && cachedClub.getBorder() == null) {
                Lineup lineup = DataCache.getOfferById(userId);
                if (lineup != null) {
                    cachedClub.setBorder(lineup);
                } else {
                    dispatched = false;
                }
            }

            if (withMedals && cachedClub.getItems() == null) {
                ArrayList medals = DataCache.getStaffByClub(userId);

                if (medals != null) {
                    cachedClub.setItems(medals);
                } else {
                    dispatched = false;
                }
            }

            if (dispatched) {
                caller.onClubDetails(cachedClub);
                return;
            }
        }

        registerListener(110, caller);
        client.sendPlayerQuery(110, userId, withLineup, withMedals);
    }

    /**
     * getFreshClubList returns the league's list only within maxAge. Otherwise the request is
     * send-once under 111, so a caller arriving while it is pending gets nothing.
     */
    public static void requestMatchesSince(int leagueId, long maxAge, Listener caller) {
        ArrayList matches = DataCache.getFreshClubList(leagueId, maxAge);
        if (matches != null) {
            caller.onMatches(matches);
        } else if (!hasPendingRequest(111)) {
            registerListener(111, caller);
            client.sendLeagueQuery(111, leagueId);
        }
    }

    /**
     * Join pattern under 503.
     */
    public static void requestAvatarUpdate(Player player, Listener caller) {
        if (hasPendingRequest(503)) {
            registerListener(503, caller);
        } else {
            registerListener(503, caller);
            client.sendManagerUuid(503, player);
        }
    }

    /**
     * Uses a fixed maxAge of 180000, handed to getFreshClubList through requestMatchesSince.
     */
    public static void requestMatchesDefault(int leagueId, Listener caller) {
        requestMatchesSince(leagueId, 180000L, caller);
    }

    /**
     * Join pattern under 504: goals from a call made while one is pending are not sent.
     */
    public static void requestScoreSubmit(int homeGoals, int awayGoals, Listener caller) {
        if (hasPendingRequest(504)) {
            registerListener(504, caller);
        } else {
            registerListener(504, caller);
            client.sendPlayerSale(504, homeGoals, awayGoals);
        }
    }

    /**
     * Every id needs a fresh cached list for a cache answer, which concatenates the lists in id
     * order. If even one is missing, the full id list is sent, not just the missing ids, and no
     * pending check is made. An empty ids list counts as fully cached and answers with an empty
     * list.
     */
    public static void requestMatchesForIds(ArrayList ids, long maxAge, Listener caller) {
        ArrayList cachedMatches = new ArrayList<>();
        boolean filledFromCache = true; // whether every requested id has cached matches

        for (Integer id : (ArrayList<Integer>) ids) {
            ArrayList matches = DataCache.getFreshClubList(id, maxAge);

            if (matches != null) {
                cachedMatches.addAll(matches);
            } else {
                filledFromCache = false;
            }
        }

        // if every id was covered by the cache, skip the network call
        if (filledFromCache) {
            caller.onMatches(cachedMatches);
            return;
        }

        registerListener(112, caller);
        client.sendLeagueIds(112, ids);
    }

    /**
     * Join pattern under 505, like requestScoreSubmit.
     */
    public static void requestScoreConfirm(int homeGoals, int awayGoals, Listener caller) {
        if (hasPendingRequest(505)) {
            registerListener(505, caller);
        } else {
            registerListener(505, caller);
            client.sendZenrotroSale(505, homeGoals, awayGoals);
        }
    }

    /**
     * A cached list counts only with at least 32 entries; a shorter one, such as 20 entries, goes
     * to the join-or-send path for 113.
     */
    public static void requestHeadlines(int userId, Listener caller) {
        ArrayList headlines = DataCache.getCountryList(userId);
        if (headlines != null && headlines.size() >= 32) {
            caller.onHeadlines(headlines);
        } else if (hasPendingRequest(113)) {
            registerListener(113, caller);
        } else {
            registerListener(113, caller);
            client.sendWorldStatus(113, userId);
        }
    }

    /**
     * Join pattern under 302. The request goes out through client.loginGuest, and
     * handlePlayerProfile dispatches the reply with the parsed campaign and any error text.
     */
    public static void requestPlayerProfile(String raw, Listener listener) {
        if (hasPendingRequest(302)) {
            registerListener(302, listener);
            return;
        }

        registerListener(302, listener);
        client.loginGuest(raw);
    }

    /**
     * Join pattern under 101.
     */
    public static void requestFriendInvites(Listener caller) {
        if (hasPendingRequest(101)) {
            registerListener(101, caller);
        } else {
            registerListener(101, caller);
            client.sendFetchDefault(101);
        }
    }

    /**
     * getPeopleByClub must return a list, possibly empty. A non-empty cache answers first, and a
     * refetch follows when the list is empty or isPeopleCacheValid() is false, registering without
     * a pending check.
     */
    public static void requestLeagueTeams(int leagueId, Listener caller) {
        ArrayList teams = DataCache.getPeopleByClub(leagueId);
        if (!teams.isEmpty()) {
            caller.onLeagueTeams(teams);
        }

        // cached teams are shown first, the server is asked again unless they are fresh
        if (teams.isEmpty() || !DataCache.isPeopleCacheValid()) {
            registerListener(103, caller);
            client.sendClubAccount(103, leagueId);
        }
    }

    /**
     * Sends code 301 with no listener and no null check; handleDeepLink only reports a failed
     * acknowledgement in non-release builds.
     */
    public static void requestDeepLink(String errorDetails) {
        client.sendDdlRequest(301, errorDetails);
    }
}
