package app.club;

import app.contract.ContractInfo;

import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
import app.facility.AcademyFacility;
import app.facility.UpgradeInfo;
import app.facility2.FitnessCenter;
import friendly.offer.FriendlyOffer;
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
import app.network.RequestHub;
import app.network.ValueWriters;
import app.notify.NotificationSettings;
import app.offers.Offer;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.stadium.Stadium;
import app.text.ResourceStrings;
import app.theory.TheoryCenter;
import app.tracking.AnalyticsEvents;
import app.evredex.EvreDex;
import app.ui.upgrade.BaseUpgradeFragment;
import app.ui.upgrade.Facility;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for upgrading the physio center of one club. It keeps the club id and the last loaded
 * PhysioCenter. It passes itself as the listener to every RequestHub call, so results come back to
 * the callbacks below.
 */
public class ClubFacilityFragment
    extends BaseUpgradeFragment
    implements View.OnClickListener, RequestHub.Listener {

    private PhysioCenter physioCenter;
    private int clubId;

    /**
     * The key "KEY_CLUB_ID" must match the one read in O4 and written in k5. Renaming it in only
     * one place makes the club id read back as 0.
     */
    public static ClubFacilityFragment newInstance(int clubId) {
        ClubFacilityFragment fragment = new ClubFacilityFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_CLUB_ID", clubId);
        fragment.Y5(args);
        return fragment;
    }

    @Override
    public void O4(Bundle state) {
        super.O4(state);
        // With null state, clubId comes from M3(). If M3() returns null, clubId stays 0 and every
        // request is sent for club 0. With non-null state, both values come from what k5 saved.
        if (state == null) {
            if (M3() != null) {
                clubId = M3().getInt("KEY_CLUB_ID");
            }
        } else {
            clubId = state.getInt("KEY_CLUB_ID");
            // May be null if nothing was loaded before saving; j5 then requests it again.
            physioCenter = state.getParcelable("KEY_PHYSIO_CENTER");
        }
    }

    @Override
    protected void setSelectedUpgrade(String level) {
        // Forwards the chosen level unchanged, together with the club id, with this fragment as
        // listener.
        RequestHub.requestPrivacyUpdate(clubId, level, this);
    }

    @Override
    public void onSubscription(PhysioCenter subscription) {
        // Stored before binding, so getUpgradeInfo, getUpgradeData and k5 all see the new value.
        this.physioCenter = subscription;
        bindUpgradeOptions(subscription);
    }

    @Override
    public void onUpgradeResult(boolean value) {
        // Reloads only when deductUpgradeCost returns true. On false, the physio center already
        // shown stays as it is.
        if (super.deductUpgradeCost(value)) {
            RequestHub.requestClubReset(clubId, this);
        }
    }

    @Override
    protected String getInfoText() {
        return ResourceStrings.getString(StringIds.physioCenterInfo);
    }

    @Override
    protected Facility getUpgradeInfo() {
        // Null until a physio center is restored or delivered to onSubscription.
        return physioCenter;
    }

    @Override
    protected int getImageResId() {
        return DrawableIds.physioCenterImage;
    }

    @Override
    protected String getTitle() {
        return ResourceStrings.getString(StringIds.physioCenterTitle);
    }

    @Override
    public void j5() {
        super.j5();
        // Logged on every j5 call, including after a restore.
        AnalyticsEvents.logEvent(Q5(), "ScreenFacilityPhysioCenterShown");
        // Reuse the restored physio center, otherwise load it for the club
        PhysioCenter physioCenter = this.physioCenter;
        if (physioCenter != null) {
            bindUpgradeOptions(physioCenter);
        } else {
            // Each j5 call made while nothing is loaded sends another request.
            RequestHub.requestClubReset(clubId, this);
        }
    }

    @Override
    public void k5(Bundle bundle) {
        // Uses the same keys that O4 reads back. A null physioCenter is saved as null.
        bundle.putInt("KEY_CLUB_ID", clubId);
        bundle.putParcelable("KEY_PHYSIO_CENTER", physioCenter);
        super.k5(bundle);
    }

    @Override
    protected UpgradeInfo getUpgradeData() {
        // Requires physioCenter to be set, because it is dereferenced without a null check.
        return physioCenter.getDetails();
    }

    // Callbacks this screen does not handle keep the listener's default behaviour.
    @Override
    public void onWalletLoaded(HashMap p0) {
        // Each handler passes this fragment and its arguments unchanged to the matching
        // ValueWriters method. To react to one of these results, replace that call.
        ValueWriters.onWalletLoaded(this, p0);
    }

    @Override
    public void onRecentTeams(ArrayList p0) {
        ValueWriters.onRecentTeams(this, p0);
    }

    @Override
    public void onSaveResult(boolean p0) {
        ValueWriters.onSaveResult(this, p0);
    }

    @Override
    public void onSquadList(ArrayList p0) {
        ValueWriters.onSquadList(this, p0);
    }

    @Override
    public void onCredits(Stadium p0) {
        ValueWriters.onCredits(this, p0);
    }

    @Override
    public void onTeamAwards(ArrayList p0) {
        ValueWriters.onTeamAwards(this, p0);
    }

    @Override
    public void onPlayerStats(AvailableAds p0) {
        ValueWriters.onPlayerStats(this, p0);
    }

    @Override
    public void onChampionships(List p0) {
        ValueWriters.onChampionships(this, p0);
    }

    @Override
    public void onSendResult(boolean p0) {
        ValueWriters.onSendResult(this, p0);
    }

    @Override
    public void onTicketSummary(AvailableAds p0) {
        ValueWriters.onTicketSummary(this, p0);
    }

    @Override
    public void onMessageList(ArrayList p0) {
        ValueWriters.onMessageList(this, p0);
    }

    @Override
    public void onDetailList(ArrayList p0) {
        ValueWriters.onDetailList(this, p0);
    }

    @Override
    public void onTimeLoaded(long p0) {
        ValueWriters.onTimeLoaded(this, p0);
    }

    @Override
    public void onPrediction(PlayerSlot p0) {
        ValueWriters.onPrediction(this, p0);
    }

    @Override
    public void onTeamList(ArrayList p0) {
        ValueWriters.onTeamList(this, p0);
    }

    @Override
    public void onAdvert(FitnessCenter p0) {
        ValueWriters.onAdvert(this, p0);
    }

    @Override
    public void onCupList(ArrayList p0) {
        ValueWriters.onCupList(this, p0);
    }

    @Override
    public void onTransferDeadline(Training p0) {
        ValueWriters.onTransferDeadline(this, p0);
    }

    @Override
    public void onSeasonLoaded(Campaign2 p0) {
        ValueWriters.onSeasonLoaded(this, p0);
    }

    @Override
    public void onLeaguePrizes(AvailableAds p0) {
        ValueWriters.onLeaguePrizes(this, p0);
    }

    @Override
    public void onSeasonList(ArrayList p0) {
        ValueWriters.onSeasonList(this, p0);
    }

    @Override
    public void onTeamAwardsLoaded(Player2 p0) {
        ValueWriters.onTeamAwardsLoaded(this, p0);
    }

    @Override
    public void onChampionshipLoaded(app.player.Player p0) {
        ValueWriters.onChampionshipLoaded(this, p0);
    }

    @Override
    public void onDarkMode(boolean p0) {
        ValueWriters.onDarkMode(this, p0);
    }

    @Override
    public void onMembers(ArrayList p0) {
        ValueWriters.onMembers(this, p0);
    }

    @Override
    public void onSeasonSummaryLoaded(AvailableAds p0) {
        ValueWriters.onSeasonSummaryLoaded(this, p0);
    }

    @Override
    public void onBadge(FriendlyOffer p0) {
        ValueWriters.onBadge(this, p0);
    }

    @Override
    public void onTacticsSaved(TheoryCenter p0) {
        ValueWriters.onTacticsSaved(this, p0);
    }

    @Override
    public void onEvreDexLoaded(EvreDex p0) {
        ValueWriters.onEvreDexLoaded(this, p0);
    }

    @Override
    public void onConfirmResult(boolean p0) {
        ValueWriters.onConfirmResult(this, p0);
    }

    @Override
    public void onRankingList(ArrayList p0) {
        ValueWriters.onRankingList(this, p0);
    }

    @Override
    public void onTutorialFlag(boolean p0) {
        ValueWriters.onTutorialFlag(this, p0);
    }

    @Override
    public void onPurchaseResult(boolean p0) {
        ValueWriters.onPurchaseResult(this, p0);
    }

    @Override
    public void onRosterList(ArrayList p0) {
        ValueWriters.onRosterList(this, p0);
    }

    @Override
    public void onBadgeList(ArrayList p0) {
        ValueWriters.onBadgeList(this, p0);
    }

    @Override
    public void onUserLoaded(Campaign p0) {
        ValueWriters.onUserLoaded(this, p0);
    }

    @Override
    public void onPushChanged(boolean p0) {
        ValueWriters.onPushChanged(this, p0);
    }

    @Override
    public void onClubResult(LayoutSpec p0, String p1) {
        ValueWriters.onClubResult(this, p0, p1);
    }

    @Override
    public void onClubLoaded(Player p0) {
        ValueWriters.onClubLoaded(this, p0);
    }

    @Override
    public void onPrivacyChanged(boolean p0) {
        ValueWriters.onPrivacyChanged(this, p0);
    }

    @Override
    public void onNotifyToggle(boolean p0) {
        ValueWriters.onNotifyToggle(this, p0);
    }

    @Override
    public void onRequestResult(boolean p0) {
        ValueWriters.onRequestResult(this, p0);
    }

    @Override
    public void onUserSettings(Campaign p0, String p1) {
        ValueWriters.onUserSettings(this, p0, p1);
    }

    @Override
    public void onRegionalData(HashMap p0) {
        ValueWriters.onRegionalData(this, p0);
    }

    @Override
    public void onCurrentUser(MatchData p0) {
        ValueWriters.onCurrentUser(this, p0);
    }

    @Override
    public void onTransferStateChanged(boolean p0) {
        ValueWriters.onTransferStateChanged(this, p0);
    }

    @Override
    public void onClubUpdated(LayoutSpec p0) {
        ValueWriters.onClubUpdated(this, p0);
    }

    @Override
    public void onTransferResult(StoreProduct p0) {
        ValueWriters.onTransferResult(this, p0);
    }

    @Override
    public void onCompetitionInfo(AcademyFacility p0) {
        ValueWriters.onCompetitionInfo(this, p0);
    }

    @Override
    public void onTradeResult(FriendlyOffer p0) {
        ValueWriters.onTradeResult(this, p0);
    }

    @Override
    public void onClaimResult(boolean p0) {
        ValueWriters.onClaimResult(this, p0);
    }

    @Override
    public void onMatchResult(MaAd p0) {
        ValueWriters.onMatchResult(this, p0);
    }

    @Override
    public void onCurrentSeason(NotificationSettings p0) {
        ValueWriters.onCurrentSeason(this, p0);
    }

    @Override
    public void onChildList(ArrayList p0) {
        ValueWriters.onChildList(this, p0);
    }

    @Override
    public void onHistoryEntry(Offer p0, String p1) {
        ValueWriters.onHistoryEntry(this, p0, p1);
    }

    @Override
    public void onAchievement(FriendlyOffer p0) {
        ValueWriters.onAchievement(this, p0);
    }

    @Override
    public void onTacticsLoaded(Lineup p0) {
        ValueWriters.onTacticsLoaded(this, p0);
    }

    @Override
    public void onRankingsLoaded(ContractInfo p0) {
        ValueWriters.onRankingsLoaded(this, p0);
    }

    @Override
    public void onHistoryList(ArrayList p0) {
        ValueWriters.onHistoryList(this, p0);
    }

    @Override
    public void onHistoryLists(ArrayList p0) {
        ValueWriters.onHistoryLists(this, p0);
    }

    @Override
    public void onPlayerDetail(Match p0) {
        ValueWriters.onPlayerDetail(this, p0);
    }

    @Override
    public void onAdvertLoaded(Link p0) {
        ValueWriters.onAdvertLoaded(this, p0);
    }

    @Override
    public void onRenameResult(boolean p0) {
        ValueWriters.onRenameResult(this, p0);
    }

    @Override
    public void onSettingsResult(boolean p0) {
        ValueWriters.onSettingsResult(this, p0);
    }

    @Override
    public void onTeamUpdateResult(boolean p0) {
        ValueWriters.onTeamUpdateResult(this, p0);
    }

    @Override
    public void onClubAction(LayoutSpec p0, String p1) {
        ValueWriters.onClubAction(this, p0, p1);
    }

    @Override
    public void onTicketList(Fixture p0) {
        ValueWriters.onTicketList(this, p0);
    }

    @Override
    public void onSnapshotList(ArrayList p0) {
        ValueWriters.onSnapshotList(this, p0);
    }

    @Override
    public void onLeagueNames(String[] p0) {
        ValueWriters.onLeagueNames(this, p0);
    }

    @Override
    public void onActionResult(FriendlyOffer p0) {
        ValueWriters.onActionResult(this, p0);
    }

    @Override
    public void onStandingList(ArrayList p0) {
        ValueWriters.onStandingList(this, p0);
    }

    @Override
    public void onPushState(boolean p0) {
        ValueWriters.onPushState(this, p0);
    }

    @Override
    public void onPairs(ArrayList p0) {
        ValueWriters.onPairs(this, p0);
    }

    @Override
    public void onFlagChanged(boolean p0) {
        ValueWriters.onFlagChanged(this, p0);
    }

    @Override
    public void onListResult(ArrayList p0) {
        ValueWriters.onListResult(this, p0);
    }

    @Override
    public void onInvite(Offer p0) {
        ValueWriters.onInvite(this, p0);
    }

    @Override
    public void onUserProfile(Campaign p0, String p1) {
        ValueWriters.onUserProfile(this, p0, p1);
    }
}
