package app.ads.interstitial;

import app.ads.AdImpressionStore;
import app.ads2.AdNetwork;
import app.ads2.InterstitialListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.helpers.DeviceInfo;
import app.network.ConnectionHelper;
import app.network.RequestHub;
import app.prefs.SettingsPrefs;
import app.remoteconfig.RemoteConfigValues;
import app.tracking.AnalyticsEvents;
import review.InAppReview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import app.ads.AvailableAds;
import app.club.PhysioCenter;
import app.contract.ContractInfo;
import app.evredex.EvreDex;
import app.facility.AcademyFacility;
import app.facility2.FitnessCenter;
import app.model.Campaign;
import app.model.Campaign2;
import app.model.Fixture;
import app.model.LayoutSpec;
import app.model.Lineup;
import app.model.Link;
import app.model.Match;
import app.model.MatchData;
import app.model.Player;
import app.model.Player2;
import app.model.PlayerSlot;
import app.model.StoreProduct;
import app.model.Training;
import app.network.ValueWriters;
import app.notify.NotificationSettings;
import app.offers.Offer;
import app.stadium.Stadium;
import app.theory.TheoryCenter;
import friendly.offer.FriendlyOffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state is static, so at most one loaded ad and one event receiver exist at a time.
 */
public abstract class MaAdInterstitialManager {
    private static int showCount;
    private static MediationEventForwarder requestListener;
    private static InterstitialListener loadCallback;
    private static InterstitialListener showCallback;
    private static MaAd loadedAd;
    private static AdEventReceiver receiver;

    public static boolean isAdReady() {
        return loadedAd != null;
    }

    public static void load(Context context, InterstitialListener callback) {
        loadCallback = callback;
        // Cleared first, so isAdReady() stays false until a new result arrives.
        loadedAd = null;
        // Requests only when consent is given (review shown or remote-config override) and either
        // the connection is not mobile/unknown or ads on mobile data are allowed.
        if ((InAppReview.shown || RemoteConfigValues.isMaAdIgnoreConsent())
                && (!ConnectionHelper.isMobileOrUnknown() || SettingsPrefs.getAdsEnabledOnMobileData(context))) {
            String[] categories = AdImpressionStats.getCategories(context);
            requestListener = new MediationEventForwarder();
            // showCount is sent with the request and grows by one per show() that has an ad.
            RequestHub.requestMatchSearch(MaAd.AdType.Interstitial,
                    DeviceInfo.getCountryCode(context), showCount,
                    categories, requestListener);
        } else {
            if (callback != null) {
                callback.onAdShowFailed();
            }
        }
    }

    public static void show(AppCompatActivity activity, InterstitialListener callback) {
        showCallback = callback;
        if (loadedAd != null) {
            // The old receiver is removed first so events from the new dialog are not handled
            // twice.
            if (receiver != null && receiver.isRegistered()) {
                receiver.unregister(activity);
            }

            // The constructor registers the receiver right away, before the dialog can broadcast
            // its shown event.
            receiver = new AdEventReceiver(activity);
            MaAdInterstitialDialog.show(activity, loadedAd);
            // Each loaded ad is handed to the dialog once. Another show() needs a new load().
            loadedAd = null;
            showCount++;
        } else {
            if (callback != null) {
                callback.onAdLoadFailed();
            }
        }
    }

    public static void dismiss() {
        if (receiver != null) {
            receiver.unregister(null);
        }
        loadCallback = null;
    }

    // Only the ad result is handled; all other callbacks pass to the ValueWriters defaults.
    private static class MediationEventForwarder implements RequestHub.Listener {

        @Override
        public void onMatchSearch(MaAd data) {
            loadedAd = data;
            // The request is done, so the forwarder reference is released.
            requestListener = null;
            if (loadCallback != null) {
                loadCallback.onAdDismissed();
            }
        }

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

        @Override
        public void onSnapshotRefresh(ArrayList transactions) {
            ValueWriters.writeListK(this, transactions);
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
    }

    private static class AdEventReceiver extends BroadcastReceiver {
        /**
         * Weak reference, so the receiver does not keep the activity alive.
         */
        private final WeakReference contextRef;
        private boolean registered;

        AdEventReceiver(Context context) {
            contextRef = new WeakReference<>(context);
            IntentFilter filter = new IntentFilter("ACTION_SHOW_EVENT");
            LocalBroadcastManager.getInstance(context)
                    .registerReceiver(this, filter);
            registered = true;
        }

        private void handleClick(MaAd ad) {
            if (showCallback != null) {
                Context context = showCallback.getContext2();
                if (context != null) {
                    AdNetwork network = AdNetwork.MaAd;
                    AnalyticsEvents.logInterstitialClicked(context, network);
                    AdImpressionStore.recordClick(context, network);
                    // Per-unit stats and the follow-up request need the ad. Network-wide click
                    // logging happens even without it.
                    if (ad != null) {
                        AdImpressionStats.recordClick(context, ad.getAdUnitId());
                        RequestHub.requestMatchTactics(ad, null);
                    }
                }
            }
        }

        private void handleClose() {
            if (showCallback != null) {
                if (showCallback.getContext2() != null) {
                    AnalyticsEvents.logInterstitialDismissed(showCallback.getContext2(),
                            AdNetwork.MaAd);
                }
                showCallback.onAdLoaded();
            }
        }

        private void handleShown(MaAd ad) {
            if (showCallback != null) {
                Context adContext = showCallback.getContext2();
                if (adContext != null) {
                    AnalyticsEvents.logInterstitialImpression(showCallback.getContext2(),
                            AdNetwork.MaAd);
                    showCallback.onAdClicked();
                    if (ad != null) {
                        // Impressions recorded here feed the category ranking that later load()
                        // requests send.
                        AdImpressionStats.recordImpression(adContext, ad.getAdUnitId());
                        RequestHub.requestDeckUpdates(ad, null);
                    }
                }
            }
        }

        boolean isRegistered() {
            return registered;
        }

        void unregister(Context context) {
            Context actualContext = (Context) contextRef.get();
            if (actualContext != null) {
                LocalBroadcastManager.getInstance(actualContext)
                        .unregisterReceiver(this);
            } else if (context != null) {
                LocalBroadcastManager.getInstance(context)
                        .unregisterReceiver(this);
            }
            registered = false;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The ad is the copy parcelled into the intent, not the manager's instance.
            MaAd ad = (MaAd) intent.getParcelableExtra("EXTRA_MA_AD");
            String eventType = intent.getStringExtra("EXTRA_EVENT_TYPE");
            switch (eventType) {
                case "EVENT_AD_CLICKED":
                    handleClick(ad);
                    break;
                case "EVENT_AD_SHOWN":
                    handleShown(ad);
                    break;
                case "EVENT_AD_CLOSED":
                    handleClose();
                    break;
            }
        }
    }
}
