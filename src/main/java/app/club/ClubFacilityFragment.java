/*
 * Shows the physio center upgrade screen for a single club. The club id comes from the fragment
 * arguments on first creation or from saved state afterwards, and the loaded PhysioCenter is kept
 * in a field that onResume, getFacility, getUpgradeData and onSaveInstanceState all read. When no
 * PhysioCenter is held, onResume calls RequestHub.requestClubReset, and onClubReset stores and
 * binds whatever it is handed. Picking a level sends requestPrivacyUpdate; onPrivacyUpdate passes
 * its flag to deductUpgradeCost and, on a true result, requests the facility again. The many other
 * listener callbacks forward their arguments to ValueWriters unchanged.
 */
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
 * Registered as the listener on every RequestHub call it makes. The protected methods overridden
 * below are hooks of BaseUpgradeFragment that supply the text, image, facility and upgrade data
 * for this facility type.
 */
public class ClubFacilityFragment
    extends BaseUpgradeFragment
    implements View.OnClickListener, RequestHub.Listener {

    /**
     * Null until restored in onCreate or delivered to onClubReset; each onClubReset call replaces
     * it, including with null.
     */
    private PhysioCenter physioCenter;
    /**
     * Sent with every request; left at 0 when no arguments were given on first creation.
     */
    private int clubId;

    /**
     * The key "KEY_CLUB_ID" must match the one read in onCreate and written in onSaveInstanceState.
     * Renaming it in only one place makes the club id read back as 0.
     */
    public static ClubFacilityFragment newInstance(int clubId) {
        // Building the fragment with the bare constructor skips these arguments, leaving clubId at
        // 0.
        ClubFacilityFragment fragment = new ClubFacilityFragment();
        Bundle args = new Bundle();
        // Kept in the arguments rather than a constructor field because Android recreates
        // fragments with the no-argument constructor and restores only their arguments and saved
        // state.
        args.putInt("KEY_CLUB_ID", clubId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs before onResume, so clubId and any restored physioCenter are in place before the first
     * request or bind.
     */
    @Override
    public void onCreate(Bundle state) {
        // Base setup runs before any state is read, and Android requires super.onCreate to be
        // called.
        super.onCreate(state);
        // With null state, clubId comes from getArguments(). If getArguments() returns null, clubId
        // stays 0 and every request is sent for club 0. With non-null state, both values come from
        // what onSaveInstanceState saved.
        if (state == null) {
            if (getArguments() != null) {
                // Bundle.getInt returns 0 for an absent key, so an argument bundle without the key
                // also gives club 0.
                clubId = getArguments().getInt("KEY_CLUB_ID");
            }
        } else {
            clubId = state.getInt("KEY_CLUB_ID");
            // May be null if nothing was loaded before saving; onResume then requests it again.
            physioCenter = state.getParcelable("KEY_PHYSIO_CENTER");
        }
    }

    @Override
    protected void setSelectedUpgrade(String level) {
        // The level string is sent unchanged for the current clubId, with this fragment as the
        // listener.
        RequestHub.requestPrivacyUpdate(clubId, level, this);
    }

    @Override
    public void onClubReset(PhysioCenter subscription) {
        // Stored before binding, so getFacility, getUpgradeData and onSaveInstanceState all see the
        // new value.
        this.physioCenter = subscription;
        // If subscription is null, the field becomes null too and the next onResume sends a fresh
        // requestClubReset.
        bindUpgradeOptions(subscription);
    }

    @Override
    public void onPrivacyUpdate(boolean value) {
        // Only a true return from deductUpgradeCost leads to a new facility request; on false
        // nothing is requested and the screen keeps the physioCenter it already holds.
        if (super.deductUpgradeCost(value)) {
            RequestHub.requestClubReset(clubId, this);
        }
    }

    @Override
    protected String getInfoText() {
        return ResourceStrings.getString(StringIds.physioCenterInfo);
    }

    @Override
    protected Facility getFacility() {
        // Null until a physio center is restored or delivered to onClubReset.
        return physioCenter;
    }

    @Override
    protected int getImageResId() {
        // Same drawable id that PhysioCenter.getTitleResId returns, so the screen image and the
        // facility agree.
        return DrawableIds.physioCenterImage;
    }

    @Override
    protected String getTitle() {
        // Same string id that PhysioCenter.getLabel reads, so the title matches the facility
        // label.
        return ResourceStrings.getString(StringIds.physioCenterTitle);
    }

    @Override
    public void onResume() {
        // Base class resume runs before the analytics event and before the bind or request.
        super.onResume();
        // Logged on every onResume call, including after a restore.
        AnalyticsEvents.logEvent(requireActivity(), "ScreenFacilityPhysioCenterShown");
        // Reuse the restored physio center, otherwise load it for the club
        PhysioCenter physioCenter = this.physioCenter;
        if (physioCenter != null) {
            // No request is sent in this branch, so a restored value is shown as it was saved
            // until onClubReset delivers a new one.
            bindUpgradeOptions(physioCenter);
        } else {
            // Each onResume call made while nothing is loaded sends another request.
            RequestHub.requestClubReset(clubId, this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Uses the same keys that onCreate reads back. A null physioCenter is saved as null.
        bundle.putInt("KEY_CLUB_ID", clubId);
        // Read back in onCreate through PhysioCenter.CREATOR, which rebuilds the object with its
        // Parcel constructor.
        bundle.putParcelable("KEY_PHYSIO_CENTER", physioCenter);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected UpgradeInfo getUpgradeData() {
        // Has no null check, so physioCenter must have been set by a restore or by onClubReset
        // before this is called, otherwise it throws NullPointerException.
        return physioCenter.getDetails();
    }

    // Callbacks this screen does not handle keep the listener's default behaviour.
    @Override
    public void onCurrentAccount(HashMap p0) {
        // Raw HashMap, ArrayList and List parameters in these callbacks carry no element type, so
        // whatever arrives is passed on unchecked.
        ValueWriters.writeMapO(this, p0);
    }

    @Override
    public void onCachedTeams(ArrayList p0) {
        ValueWriters.writeListL0(this, p0);
    }

    @Override
    public void onPurchaseItem(boolean p0) {
        ValueWriters.writeBooleanQ0(this, p0);
    }

    @Override
    public void onSquadList(ArrayList p0) {
        ValueWriters.writeListU(this, p0);
    }

    @Override
    public void onClubPairs(Stadium p0) {
        ValueWriters.writeItemB0(this, p0);
    }

    @Override
    public void onClubMedals(ArrayList p0) {
        ValueWriters.writeListJ0(this, p0);
    }

    /**
     * onFriendInvites, onTicketSummary, onLeaguePrizes and onSeasonSummary all take AvailableAds
     * but each goes to a different writer, so every callback keeps its own target.
     */
    @Override
    public void onFriendInvites(AvailableAds p0) {
        ValueWriters.writeItemBb(this, p0);
    }

    @Override
    public void onOfflineSync(List p0) {
        // None of these forwarding bodies reads or writes physioCenter or clubId, so they never
        // change what the hooks above return.
        ValueWriters.writeListL(this, p0);
    }

    @Override
    public void onMatchTactics(boolean p0) {
        ValueWriters.writeBooleanF(this, p0);
    }

    @Override
    public void onTicketSummary(AvailableAds p0) {
        ValueWriters.writeItemU(this, p0);
    }

    @Override
    public void onMessages(ArrayList p0) {
        ValueWriters.writeListS(this, p0);
    }

    @Override
    public void onCalendarEvents(ArrayList p0) {
        ValueWriters.writeListK(this, p0);
    }

    @Override
    public void onServerTime(long p0) {
        ValueWriters.writeLongA(this, p0);
    }

    @Override
    public void onMatchPrediction(PlayerSlot p0) {
        ValueWriters.writeItemH0(this, p0);
    }

    @Override
    public void onDuplicateDevice(ArrayList p0) {
        ValueWriters.writeListX(this, p0);
    }

    @Override
    public void onInbox(FitnessCenter p0) {
        ValueWriters.writeItemN(this, p0);
    }

    @Override
    public void onCupDraw(ArrayList p0) {
        ValueWriters.writeListP0(this, p0);
    }

    @Override
    public void onTransferDeadline(Training p0) {
        ValueWriters.writeItemM0(this, p0);
    }

    @Override
    public void onMoodUpdate(Campaign2 p0) {
        ValueWriters.writeItemY0(this, p0);
    }

    @Override
    public void onLeaguePrizes(AvailableAds p0) {
        ValueWriters.writeItemA(this, p0);
    }

    @Override
    public void onSeasonLeague(ArrayList p0) {
        ValueWriters.writeListZ0(this, p0);
    }

    @Override
    public void onPlayerDetailById(Player2 p0) {
        ValueWriters.writePlayerQ(this, p0);
    }

    /**
     * Fully qualified because the simple name Player already refers to the imported
     * app.model.Player, which onClubInfo uses.
     */
    @Override
    public void onChampionshipEntry(app.player.Player p0) {
        ValueWriters.writeItemD0(this, p0);
    }

    @Override
    public void onOrderStatus(boolean p0) {
        ValueWriters.writeBooleanR0(this, p0);
    }

    @Override
    public void onMatches(ArrayList p0) {
        ValueWriters.writeListJ(this, p0);
    }

    @Override
    public void onSeasonSummary(AvailableAds p0) {
        ValueWriters.writeItemV(this, p0);
    }

    @Override
    public void onBadgeAward(FriendlyOffer p0) {
        ValueWriters.writeItemO(this, p0);
    }

    @Override
    public void onScoreLines(TheoryCenter p0) {
        ValueWriters.writeItemI0(this, p0);
    }

    @Override
    public void onMedalRoll(EvreDex p0) {
        ValueWriters.writeItemK0(this, p0);
    }

    @Override
    public void onPrizeList(boolean p0) {
        ValueWriters.writeBooleanW(this, p0);
    }

    @Override
    public void onHeadToHead(ArrayList p0) {
        ValueWriters.writeListN0(this, p0);
    }

    @Override
    public void onPushUnregister(boolean p0) {
        ValueWriters.writeBooleanT0(this, p0);
    }

    @Override
    public void onScoreConfirm(boolean p0) {
        ValueWriters.writeBooleanY(this, p0);
    }

    @Override
    public void onTeamRoster(ArrayList p0) {
        ValueWriters.writeListC(this, p0);
    }

    @Override
    public void onPlayersByIds(ArrayList p0) {
        ValueWriters.writeListI(this, p0);
    }

    @Override
    public void onLogin(Campaign p0) {
        ValueWriters.writeItemS(this, p0);
    }

    @Override
    public void onCountryFilterFetch(boolean p0) {
        ValueWriters.writeBooleanW0(this, p0);
    }

    @Override
    public void onManagerAssign(LayoutSpec p0, String p1) {
        // Both arguments are forwarded in their original order; the other two-argument callbacks
        // do the same.
        ValueWriters.writeNamedE(this, p0, p1);
    }

    @Override
    public void onClubInfo(Player p0) {
        ValueWriters.writeItemH(this, p0);
    }

    @Override
    public void onStadiumSurvey(boolean p0) {
        ValueWriters.writeBooleanV0(this, p0);
    }

    @Override
    public void onAvatarUpdate(boolean p0) {
        ValueWriters.writeBooleanT(this, p0);
    }

    @Override
    public void onTransferBid(boolean p0) {
        ValueWriters.writeBooleanD(this, p0);
    }

    @Override
    public void onSettingsUpdate(Campaign p0, String p1) {
        ValueWriters.writeItemNamedZ(this, p0, p1);
    }

    @Override
    public void onCountryInfo(HashMap p0) {
        ValueWriters.writeMapN(this, p0);
    }

    @Override
    public void onCurrentUser(MatchData p0) {
        ValueWriters.writeItemZ(this, p0);
    }

    @Override
    public void onScoreSubmit(boolean p0) {
        ValueWriters.writeBooleanX(this, p0);
    }

    @Override
    public void onClubDetails(LayoutSpec p0) {
        ValueWriters.writeItemI(this, p0);
    }

    @Override
    public void onPurchaseVerify(StoreProduct p0) {
        ValueWriters.writeItemR(this, p0);
    }

    @Override
    public void onSquadChange(AcademyFacility p0) {
        ValueWriters.writeItemAa(this, p0);
    }

    @Override
    public void onTradeResponse(FriendlyOffer p0) {
        ValueWriters.writeItemQ(this, p0);
    }

    @Override
    public void onPushRegister(boolean p0) {
        ValueWriters.writeBooleanS0(this, p0);
    }

    @Override
    public void onMatchSearch(MaAd p0) {
        ValueWriters.writeItemE(this, p0);
    }

    @Override
    public void onNotificationSettings(NotificationSettings p0) {
        ValueWriters.writeItemM(this, p0);
    }

    @Override
    public void onHeadlines(ArrayList p0) {
        ValueWriters.writeListC0(this, p0);
    }

    @Override
    public void onBuyOffer(Offer p0, String p1) {
        ValueWriters.writeNamedG(this, p0, p1);
    }

    @Override
    public void onAchievementGrant(FriendlyOffer p0) {
        ValueWriters.writeItemP2(this, p0);
    }

    @Override
    public void onBonusPoints(Lineup p0) {
        ValueWriters.writeItemE0(this, p0);
    }

    @Override
    public void onRankings(ContractInfo p0) {
        ValueWriters.writeItemJ(this, p0);
    }

    @Override
    public void onTransferHistory(ArrayList p0) {
        ValueWriters.writeListY(this, p0);
    }

    @Override
    public void onLeagueTeams(ArrayList p0) {
        ValueWriters.writeListH(this, p0);
    }

    @Override
    public void onPlayerDetail(Match p0) {
        ValueWriters.writeItemT(this, p0);
    }

    @Override
    public void onHistoryEntry(Link p0) {
        ValueWriters.writeItemL(this, p0);
    }

    @Override
    public void onDeckUpdates(boolean p0) {
        ValueWriters.writeBooleanG(this, p0);
    }

    @Override
    public void onClubHistory(boolean p0) {
        ValueWriters.writeBooleanC(this, p0);
    }

    @Override
    public void onPasswordReset(boolean p0) {
        ValueWriters.writeBooleanM(this, p0);
    }

    @Override
    public void onManagerProfile(LayoutSpec p0, String p1) {
        ValueWriters.writeNamedF(this, p0, p1);
    }

    @Override
    public void onPlayerStats(Fixture p0) {
        ValueWriters.writeItemB(this, p0);
    }

    @Override
    public void onSnapshotRefresh(ArrayList p0) {
        ValueWriters.writeListO0(this, p0);
    }

    @Override
    public void onLeagueNames(String[] p0) {
        // The array reference itself is forwarded, so both sides share the same elements.
        ValueWriters.writeStrings(this, p0);
    }

    @Override
    public void onChallengeDecline(FriendlyOffer p0) {
        ValueWriters.writeItemR2(this, p0);
    }

    @Override
    public void onStandings(ArrayList p0) {
        ValueWriters.writeListW(this, p0);
    }

    @Override
    public void onTacticsSave(boolean p0) {
        ValueWriters.writeBooleanF0(this, p0);
    }

    @Override
    public void onPairedUsers(ArrayList p0) {
        ValueWriters.writeListG0(this, p0);
    }

    @Override
    public void onStadiumUpgrade(boolean p0) {
        ValueWriters.writeBooleanX0(this, p0);
    }

    @Override
    public void onMessageRead(ArrayList p0) {
        ValueWriters.writeListA(this, p0);
    }

    @Override
    public void onWeekEvents(Offer p0) {
        ValueWriters.writeItemK(this, p0);
    }

    @Override
    public void onPlayerProfile(Campaign p0, String p1) {
        // The Campaign and String pair goes to writeItemNamedD, the same pairing onSettingsUpdate
        // sends to writeItemNamedZ.
        ValueWriters.writeItemNamedD(this, p0, p1);
    }
}
