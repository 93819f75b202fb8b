package app.theory;

import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
import app.club.PhysioCenter;
import app.contract.ContractInfo;
import app.facility.LeaguePrizes;
import app.facility.UpgradeInfo;
import app.facility2.FitnessCenter;
import app.facility.AcademyFacility;
import app.model.Campaign;
import app.model.Campaign2;
import app.model.ClubReport;
import app.model.Link;
import app.model.LayoutSpec;
import app.model.Match;
import app.model.MatchData;
import app.model.Player;
import app.model.Player2;
import app.model.PlayerSlot;
import app.model.StoreProduct;
import app.model.Training;
import app.network.RequestHub;
import app.network.ValueWriters;
import app.notify.NotificationSettings;
import app.offers.Offer;
import app.resources.DrawableIds;
import app.resources.ResourceIds2;
import app.stadium.Stadium;
import app.text.ResourceStrings;
import app.evredex.EvreDex;
import app.tracking.AnalyticsEvents;
import app.ui.upgrade.BaseUpgradeFragment;
import app.ui.upgrade.Facility;
import friendly.offer.FriendlyOffer;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Upgrade screen for the theory center of one club. Its own data arrives through RequestHub
 * callbacks, and every other listener callback is passed straight to ValueWriters.
 */
public class TheoryCenterFragment extends BaseUpgradeFragment implements View.OnClickListener, RequestHub.Listener {
    /**
     * k5 writes these two keys as string literals, so renaming a constant means changing those
     * literals too, or restored state will be lost.
     */
    private static final String KEY_CLUB_ID = "KEY_CLUB_ID";
    private static final String KEY_THEORY_CENTER = "KEY_THEORY_CENTER";
    private int clubId;
    /**
     * Stays null until a center is received or restored. j5 uses null as the signal to request it.
     */
    private TheoryCenter theoryCenter;

    @Override
    protected Facility getUpgradeInfo() {
        return this.theoryCenter;
    }

    @Override
    protected int getImageResId() {
        return DrawableIds.academy;
    }

    @Override
    protected String getTitle() {
        return ResourceStrings.getString(ResourceIds2.theory_center);
    }

    @Override
    protected String getInfoText() {
        return ResourceStrings.getString(ResourceIds2.theory_center_info);
    }

    @Override
    protected UpgradeInfo getUpgradeData() {
        return this.theoryCenter.getDetails();
    }

    /**
     * Sends the chosen selection id for this club. The outcome comes back to this fragment through
     * the listener callbacks.
     */
    @Override
    protected void setSelectedUpgrade(String selectionId) {
        RequestHub.requestCountryFilterFetch(this.clubId, selectionId, this);
    }

    /**
     * Logs the screen view every time. A center that is already cached or restored is bound at
     * once, and only a missing one triggers a request.
     */
    @Override
    public void j5() {
        super.j5();
        AnalyticsEvents.logEvent(Q5(), "ScreenFacilityTheoryCenterShown");
        if (this.theoryCenter != null) {
            bindUpgradeOptions(this.theoryCenter);
        } else {
            RequestHub.requestScoreLines(this.clubId, this);
        }
    }

    /**
     * Both values are stored so O4 can rebuild the screen without a new request. The center must
     * be Parcelable, which TheoryCenter provides through its CREATOR.
     */
    @Override
    public void k5(Bundle bundle) {
        bundle.putInt("KEY_CLUB_ID", this.clubId);
        bundle.putParcelable("KEY_THEORY_CENTER", this.theoryCenter);
        super.k5(bundle);
    }

    /**
     * A null bundle reads only the club id from M3() and leaves the center null, so j5 will
     * request it. If M3() is null, clubId stays 0. A non-null bundle restores both the id and the
     * cached center.
     */
    @Override
    public void O4(Bundle bundle) {
        super.O4(bundle);
        if (bundle == null) {
            if (M3() != null) {
                this.clubId = M3().getInt(KEY_CLUB_ID);
            }
        } else {
            this.clubId = bundle.getInt(KEY_CLUB_ID);
            this.theoryCenter = (TheoryCenter) bundle.getParcelable(KEY_THEORY_CENTER);
        }
    }

    /**
     * The club id travels in the bundle given to Y5 under KEY_CLUB_ID. O4 later reads it from M3()
     * with the same key.
     */
    public static TheoryCenterFragment newInstance(int clubId) {
        TheoryCenterFragment theoryCenterFragment = new TheoryCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CLUB_ID, clubId);
        theoryCenterFragment.Y5(bundle);
        return theoryCenterFragment;
    }

    /**
     * Caches the received center, so a later j5 binds it without asking again and k5 can save it.
     */
    @Override
    public void onTacticsSaved(TheoryCenter theoryCenter) {
        this.theoryCenter = theoryCenter;
        bindUpgradeOptions(theoryCenter);
    }

    /**
     * The center is requested again only when deductUpgradeCost returns true. Otherwise nothing is
     * reloaded.
     */
    @Override
    public void onPushChanged(boolean success) {
        if (super.deductUpgradeCost(success)) {
            RequestHub.requestScoreLines(this.clubId, this);
        }
    }

    /**
     * From here on, each callback forwards its arguments unchanged to the ValueWriters method of
     * the same name, with this fragment first. The fragment adds no handling of its own.
     */
    @Override
    public void onClubResult(LayoutSpec club, String key) {
        ValueWriters.onClubResult(this, club, key);
    }

    @Override
    public void onClubAction(LayoutSpec club, String key) {
        ValueWriters.onClubAction(this, club, key);
    }

    @Override
    public void onClubLoaded(Player match) {
        ValueWriters.onClubLoaded(this, match);
    }

    @Override
    public void onClubUpdated(LayoutSpec club) {
        ValueWriters.onClubUpdated(this, club);
    }

    @Override
    public void onDarkMode(boolean enabled) {
        ValueWriters.onDarkMode(this, enabled);
    }

    @Override
    public void onTeamAwards(ArrayList awards) {
        ValueWriters.onTeamAwards(this, awards);
    }

    @Override
    public void onPlayerStats(AvailableAds data) {
        ValueWriters.onPlayerStats(this, data);
    }

    @Override
    public void onTeamAwardsLoaded(Player2 data) {
        ValueWriters.onTeamAwardsLoaded(this, data);
    }

    @Override
    public void onRegionalData(HashMap regionalData) {
        ValueWriters.onRegionalData(this, regionalData);
    }

    @Override
    public void onMatchResult(MaAd match) {
        ValueWriters.onMatchResult(this, match);
    }

    @Override
    public void onUserProfile(Campaign campaign, String key) {
        ValueWriters.onUserProfile(this, campaign, key);
    }

    @Override
    public void onSnapshotList(ArrayList snapshots) {
        ValueWriters.onSnapshotList(this, snapshots);
    }

    @Override
    public void onTimeLoaded(long time) {
        ValueWriters.onTimeLoaded(this, time);
    }

    @Override
    public void onNotifyToggle(boolean enabled) {
        ValueWriters.onNotifyToggle(this, enabled);
    }

    @Override
    public void onMessageList(ArrayList messages) {
        ValueWriters.onMessageList(this, messages);
    }

    @Override
    public void onTransferDeadline(Training training) {
        ValueWriters.onTransferDeadline(this, training);
    }

    @Override
    public void onChildList(ArrayList children) {
        ValueWriters.onChildList(this, children);
    }

    @Override
    public void onPlayerDetail(Match match) {
        ValueWriters.onPlayerDetail(this, match);
    }

    @Override
    public void onPairs(ArrayList pairs) {
        ValueWriters.onPairs(this, pairs);
    }

    @Override
    public void onAdvert(FitnessCenter response) {
        ValueWriters.onAdvert(this, response);
    }

    @Override
    public void onWalletLoaded(HashMap credits) {
        ValueWriters.onWalletLoaded(this, credits);
    }

    @Override
    public void onTradeResult(FriendlyOffer result) {
        ValueWriters.onTradeResult(this, result);
    }

    @Override
    public void onSettingsLoaded(EvreDex settings) {
        ValueWriters.onSettingsLoaded(this, settings);
    }

    @Override
    public void onCurrentSeason(NotificationSettings season) {
        ValueWriters.onCurrentSeason(this, season);
    }

    @Override
    public void onPlayer(MatchData data) {
        ValueWriters.onPlayer(this, data);
    }

    @Override
    public void onUserSettings(Campaign settings, String key) {
        ValueWriters.onUserSettings(this, settings, key);
    }

    @Override
    public void onLeaguePrizes(LeaguePrizes prizes) {
        ValueWriters.onLeaguePrizes(this, prizes);
    }

    @Override
    public void onPrivacyChanged(boolean visible) {
        ValueWriters.onPrivacyChanged(this, visible);
    }

    @Override
    public void onRankingList(ArrayList rankings) {
        ValueWriters.onRankingList(this, rankings);
    }

    @Override
    public void onTutorialFlag(boolean completed) {
        ValueWriters.onTutorialFlag(this, completed);
    }

    @Override
    public void onTransferResult(StoreProduct transfer) {
        ValueWriters.onTransferResult(this, transfer);
    }

    @Override
    public void onInvite(Offer invite) {
        ValueWriters.onInvite(this, invite);
    }

    @Override
    public void onStandingList(ArrayList standings) {
        ValueWriters.onStandingList(this, standings);
    }

    @Override
    public void onChampionships(List championships) {
        ValueWriters.onChampionships(this, championships);
    }

    @Override
    public void onFlagResult(boolean result) {
        ValueWriters.onFlagResult(this, result);
    }

    @Override
    public void onAchievement(FriendlyOffer achievement) {
        ValueWriters.onAchievement(this, achievement);
    }

    @Override
    public void onRankingsLoaded(ContractInfo rankings) {
        ValueWriters.onRankingsLoaded(this, rankings);
    }

    @Override
    public void onCupList(ArrayList cups) {
        ValueWriters.onCupList(this, cups);
    }

    @Override
    public void onSquadList(ArrayList squad) {
        ValueWriters.onSquadList(this, squad);
    }

    @Override
    public void onHistoryList(ArrayList history) {
        ValueWriters.onHistoryList(this, history);
    }

    @Override
    public void onBadge(FriendlyOffer badge) {
        ValueWriters.onBadge(this, badge);
    }

    @Override
    public void onDetailList(ArrayList details) {
        ValueWriters.onDetailList(this, details);
    }

    @Override
    public void onSeasonLoaded(Campaign2 season) {
        ValueWriters.onSeasonLoaded(this, season);
    }

    @Override
    public void onCompetitionInfo(AcademyFacility info) {
        ValueWriters.onCompetitionInfo(this, info);
    }

    @Override
    public void onRecentTeams(ArrayList teams) {
        ValueWriters.onRecentTeams(this, teams);
    }

    @Override
    public void onHistoryEntry(Offer entry, String key) {
        ValueWriters.onHistoryEntry(this, entry, key);
    }

    @Override
    public void onSeasonList(ArrayList seasons) {
        ValueWriters.onSeasonList(this, seasons);
    }

    @Override
    public void onMembers(ArrayList members) {
        ValueWriters.onMembers(this, members);
    }

    @Override
    public void onCredits(Stadium credits) {
        ValueWriters.onCredits(this, credits);
    }

    @Override
    public void onPrediction(PlayerSlot prediction) {
        ValueWriters.onPrediction(this, prediction);
    }

    @Override
    public void onHistoryLists(ArrayList historyLists) {
        ValueWriters.onHistoryLists(this, historyLists);
    }

    @Override
    public void onTeamList(ArrayList teams) {
        ValueWriters.onTeamList(this, teams);
    }

    @Override
    public void onListResult(ArrayList results) {
        ValueWriters.onListResult(this, results);
    }

    @Override
    public void onRosterList(ArrayList roster) {
        ValueWriters.onRosterList(this, roster);
    }

    @Override
    public void onAdvertLoaded(Link advert) {
        ValueWriters.onAdvertLoaded(this, advert);
    }

    @Override
    public void onTicketSummary(AvailableAds tickets) {
        ValueWriters.onTicketSummary(this, tickets);
    }

    @Override
    public void onLeagueNames(String[] leagues) {
        ValueWriters.onLeagueNames(this, leagues);
    }

    @Override
    public void onPushState(boolean allowed) {
        ValueWriters.onPushState(this, allowed);
    }

    @Override
    public void onChampionshipLoaded(app.player.Player clubClaim) {
        ValueWriters.onChampionshipLoaded(this, clubClaim);
    }

    @Override
    public void onSubscription(PhysioCenter subscription) {
        ValueWriters.onSubscription(this, subscription);
    }

    @Override
    public void onSeasonSummaryLoaded(AvailableAds summary) {
        ValueWriters.onSeasonSummaryLoaded(this, summary);
    }

    @Override
    public void onTicketList(AvailableAds tickets) {
        ValueWriters.onTicketList(this, tickets);
    }

    @Override
    public void onSaveResult(boolean result) {
        ValueWriters.onSaveResult(this, result);
    }

    @Override
    public void onJoinResult(boolean result) {
        ValueWriters.onJoinResult(this, result);
    }

    @Override
    public void onLeaveResult(boolean result) {
        ValueWriters.onLeaveResult(this, result);
    }

    @Override
    public void onDeleteResult(boolean result) {
        ValueWriters.onDeleteResult(this, result);
    }

    @Override
    public void onClaimResult(boolean result) {
        ValueWriters.onClaimResult(this, result);
    }

    @Override
    public void onPurchaseResult(boolean result) {
        ValueWriters.onPurchaseResult(this, result);
    }

    @Override
    public void onRenameResult(boolean result) {
        ValueWriters.onRenameResult(this, result);
    }

    @Override
    public void onReportResult(boolean result) {
        ValueWriters.onReportResult(this, result);
    }

    @Override
    public void onAcceptResult(boolean result) {
        ValueWriters.onAcceptResult(this, result);
    }

    @Override
    public void onDeclineResult(boolean result) {
        ValueWriters.onDeclineResult(this, result);
    }

    @Override
    public void onBadgeList(ArrayList badges) {
        ValueWriters.onBadgeList(this, badges);
    }

    @Override
    public void onFlagChanged(boolean result) {
        ValueWriters.onFlagChanged(this, result);
    }

    @Override
    public void onActionResult(FriendlyOffer offer) {
        ValueWriters.onActionResult(this, offer);
    }

    @Override
    public void onCampaignLoaded(Campaign campaign) {
        ValueWriters.onCampaignLoaded(this, campaign);
    }

    @Override
    public void onClubReport(ClubReport report) {
        ValueWriters.onClubReport(this, report);
    }
}
