package app.ads.rewarded;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.AdImpressionStore;
import app.ads.interstitial.AdImpressionStats;
import app.ads.interstitial.MaAd;
import app.ads2.AdNetwork;
import app.ads2.RewardedListener;
import app.helpers.DeviceInfo;
import app.network.ConnectionHelper;
import app.network.RequestHub;
import app.prefs.SettingsPrefs;
import app.remoteconfig.RemoteConfigValues;
import app.tracking.AnalyticsEvents;
import review.InAppReview;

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
 * Static holder for at most one loaded rewarded ad. load fetches an ad, and show displays and
 * consumes it.
 */
public abstract class RewardedAdManager {

    /**
     * Counts the ads shown in this process. The count is sent with every match request.
     */
    private static int showCount;

    private static MaAd loadedAd;

    @Nullable
    private static RewardedListener loadListener;

    @Nullable
    private static RewardedAdListener loadCallback;

    @Nullable
    private static RewardedListener showListener;

    @Nullable
    private static ShowEventReceiver currentReceiver;

    public static boolean isLoaded() {
        return loadedAd != null;
    }

    /**
     * Replaces any earlier load listener and drops an ad that is already loaded. The request is
     * refused with onAdShowFailed unless the review was shown or remote config ignores consent. It
     * is also refused on a mobile or unknown connection unless ads on mobile data are enabled.
     */
    public static void load(@NonNull Context context, @Nullable RewardedListener listener) {
        loadListener = listener;
        loadedAd = null;
        if ((!InAppReview.shown && !RemoteConfigValues.isMaAdIgnoreConsent())
                || (ConnectionHelper.isMobileOrUnknown() && !SettingsPrefs.getAdsEnabledOnMobileData(context))) {
            if (listener != null) {
                listener.onAdShowFailed();
            }
            return;
        }
        String[] categories = AdImpressionStats.getCategories(context);
        // Held here until onMatchResult clears it.
        loadCallback = new RewardedAdListener();
        RequestHub.requestMatchSearch(MaAd.AdType.Rewarded, DeviceInfo.getCountryCode(context), showCount, categories, loadCallback);
    }

    public static void show(@NonNull AppCompatActivity context, @Nullable RewardedListener listener) {
        showListener = listener;
        if (loadedAd != null) {
            // Only one receiver is live at a time, so events from the new screen are not handled
            // by a stale receiver as well.
            if (currentReceiver != null && currentReceiver.isRegistered()) {
                currentReceiver.unregister(context);
            }
            currentReceiver = new ShowEventReceiver(context);
            RewardedAdDialog.show(context, loadedAd);
            if (showListener != null) {
                showListener.onAdLoaded();
            }
            // The ad is consumed here. A second show without a new load reports onAdLoadFailed.
            loadedAd = null;
            showCount++;
        } else if (listener != null) {
            listener.onAdLoadFailed();
        }
    }

    /**
     * The listeners are cleared, so events that still reach a receiver notify nobody.
     */
    public static void release() {
        if (currentReceiver != null) {
            currentReceiver.unregister(null);
        }
        loadListener = null;
        showListener = null;
    }

    // Only the ad result is handled here; all other callbacks pass to the ValueWriters defaults.
    private static class RewardedAdListener implements RequestHub.Listener {
        @Override
        public void onMatchSearch(@Nullable MaAd ad) {
            // A null ad means no match, and isLoaded then stays false. A match is reported through
            // onAdRewarded and no match through onAdShowFailed.
            loadedAd = ad;
            loadCallback = null;
            if (loadListener != null) {
                if (ad != null) {
                    loadListener.onAdRewarded();
                } else {
                    loadListener.onAdShowFailed();
                }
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

    // Receives the events sent by the rewarded ad screen; the listener is notified once the ad was both closed and earned.
    private static class ShowEventReceiver extends BroadcastReceiver {
        private boolean closed;
        private boolean earned;
        private boolean registered;
        @NonNull
        private final WeakReference<Context> contextRef;

        ShowEventReceiver(Context context) {
            contextRef = new WeakReference<>(context);
            IntentFilter intentFilter = new IntentFilter("ACTION_REWARDED_AD_SHOW_LISTENER");
            LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
            registered = true;
            closed = false;
            earned = false;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            MaAd ad = intent.getParcelableExtra("EXTRA_MA_AD");
            String eventType = intent.getStringExtra("EXTRA_REWARDED_AD_EVENT_TYPE");
            switch (eventType) {
                case "EVENT_REWARDED_AD_SHOWN":
                    onShown(ad);
                    break;
                case "EVENT_REWARDED_AD_CLOSED":
                    onClosed();
                    break;
                case "EVENT_REWARDED_AD_EARNED":
                    onEarned();
                    break;
                case "EVENT_REWARDED_AD_CLICKED":
                    onRewardedClicked(ad);
                    break;
            }
        }

        boolean isRegistered() {
            return registered;
        }

        /**
         * Uses the context captured at construction and falls back to the argument only when that
         * context has been collected. The registered flag is cleared in every case.
         */
        void unregister(@Nullable Context context) {
            Context localContext = contextRef.get();
            if (localContext != null) {
                LocalBroadcastManager.getInstance(localContext).unregisterReceiver(this);
            } else if (context != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
            registered = false;
        }

        private void onShown(@Nullable MaAd ad) {
            // Without a listener context, the impression is not logged, but the deck update is
            // still requested.
            Context context = showListener != null ? showListener.getContext() : null;
            if (showListener != null && context != null) {
                AnalyticsEvents.logRewardedImpression(context, AdNetwork.MaAd);
            }
            if (ad != null) {
                RequestHub.requestDeckUpdates(ad, null);
            }
        }

        private void onClosed() {
            closed = true;
            if (showListener != null) {
                Context context = showListener.getContext();
                if (context != null) {
                    AnalyticsEvents.logRewardedDismissed(context, AdNetwork.MaAd);
                }
                // CLOSED and EARNED may arrive in either order. onAdDismissed fires on whichever
                // arrives second, and never fires if EARNED never arrives.
                if (earned) {
                    showListener.onAdDismissed();
                }
            }
        }

        private void onEarned() {
            earned = true;
            if (showListener != null) {
                Context context = showListener.getContext();
                if (context != null) {
                    AnalyticsEvents.logRewardedEarned(context, AdNetwork.MaAd);
                }
                if (closed) {
                    showListener.onAdDismissed();
                }
            }
        }

        private void onRewardedClicked(@Nullable MaAd ad) {
            if (showListener != null) {
                Context context = showListener.getContext();
                if (context != null) {
                    AnalyticsEvents.logRewardedClicked(context, AdNetwork.MaAd);
                    AdImpressionStore.recordClick(context, AdNetwork.MaAd);
                }
            }
            if (ad != null) {
                RequestHub.requestMatchTactics(ad, null);
            }
        }
    }

}
