/*
 * Screen that shows and upgrades one club's fitness center. The club id arrives through the
 * newInstance arguments or from saved state. onResume then either binds a cached FitnessCenter or
 * asks RequestHub for one, and onInbox stores and binds the answer. setSelectedUpgrade sends the
 * chosen upgrade id, and its answer in onPushUnregister may start a fresh fetch. Every other
 * RequestHub.Listener callback passes its payload, together with this fragment, to a ValueWriters
 * method.
 */
package app.facility2;

import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
import app.club.PhysioCenter;
import app.contract.ContractInfo;
import app.facility.AcademyFacility;
import app.facility.UpgradeInfo;
import app.model.Campaign;
import app.model.Campaign2;
import app.model.Fixture;
import app.model.LayoutSpec;
import app.model.Link;
import app.model.Lineup;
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
import app.theory.TheoryCenter;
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

public class FitnessCenterFragment extends BaseUpgradeFragment implements View.OnClickListener, RequestHub.Listener {
    /**
     * Set in onCreate from the arguments or from saved state. A fragment created without arguments
     * keeps 0.
     */
    private int clubId;
    /**
     * Cached facility. It stays null until onInbox delivers it or saved state restores it, and
     * onResume uses that null to decide whether to send a request.
     */
    private FitnessCenter fitnessCenter;

    /**
     * Stores the id under the same key that onSaveInstanceState uses, so onCreate reads it the
     * same way from either Bundle.
     */
    public static FitnessCenterFragment newInstance(int clubId) {
        Bundle args = new Bundle();
        args.putInt("KEY_CLUB_ID", clubId);
        FitnessCenterFragment fragment = new FitnessCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("KEY_CLUB_ID", clubId);
        // Saving the loaded facility lets a recreated fragment rebind in onResume without a new
        // request. If it is still null, the restored value is null too and onResume requests it.
        outState.putParcelable("KEY_FITNESS_CENTER", fitnessCenter);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read only on first creation. After recreation, the saved state already
        // holds the id and any facility that was loaded.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                clubId = getArguments().getInt("KEY_CLUB_ID");
            }
        } else {
            clubId = savedInstanceState.getInt("KEY_CLUB_ID");
            fitnessCenter = savedInstanceState.getParcelable("KEY_FITNESS_CENTER");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from other screens, not only on first display.
        AnalyticsEvents.logEvent(this.requireContext(), "ScreenFacilityFitnessShown");
        // A cached facility is bound at once; otherwise the request's answer arrives in onInbox,
        // which stores and binds it.
        if (fitnessCenter != null) {
            bindUpgradeOptions(fitnessCenter);
        } else {
            RequestHub.requestInbox(clubId, this);
        }

    }

    @Override
    protected String getInfoText() {
        return ResourceStrings.getString(ResourceIds2.facilityFitnessInfo);
    }

    @Override
    protected int getImageResId() {
        // Uses the same drawable and label resources as FitnessCenter.getTitleResId and getLabel,
        // so the header matches the facility model.
        return DrawableIds.facilityGymnasiumRes;
    }

    @Override
    protected String getTitle() {
        return ResourceStrings.getString(ResourceIds2.facilityFitness);
    }

    @Override
    protected Facility getFacility() {
        // Returns null before the facility is loaded or restored, so a caller that runs earlier
        // gets no facility.
        return fitnessCenter;
    }

    @Override
    protected UpgradeInfo getUpgradeData() {
        // This needs fitnessCenter to be loaded; it is null until onInbox or restored state sets
        // it.
        return fitnessCenter.getDetails();
    }

    @Override
    protected void setSelectedUpgrade(String id) {
        // Sends the chosen upgrade id together with the club id. The server's answer comes back
        // through onPushUnregister.
        RequestHub.requestPushUnregister(clubId, id, this);
    }

    @Override
    public void onWeekEvents(Offer offer) {
        // From here on, callbacks that are not part of the fitness-center flow hand their payload
        // and this fragment to a ValueWriters method, and the fragment stores none of it.
        ValueWriters.writeItemK(this, offer);
    }

    @Override
    public void onPushUnregister(boolean value) {
        // The facility is fetched again only when deductUpgradeCost reports true, so the screen
        // rebinds with fresh data through onInbox.
        if (super.deductUpgradeCost(value)) {
            // Replaces the cached facility, so later state saves and getUpgradeData work with the
            // values after the upgrade.
            RequestHub.requestInbox(clubId, this);
        }

    }

    @Override
    public void onPrizeList(boolean value) {
        ValueWriters.writeBooleanW(this, value);
    }

    @Override
    public void onBuyOffer(Offer rank, String label) {
        // Two-argument callbacks pass both values on in the order they were received.
        ValueWriters.writeNamedG(this, rank, label);
    }

    @Override
    public void onPushRegister(boolean value) {
        ValueWriters.writeBooleanS0(this, value);
    }

    @Override
    public void onChampionshipEntry(app.player.Player items) {
        // Fully qualified because the simple name Player already refers to the app.model import
        // used by onClubInfo.
        ValueWriters.writeItemD0(this, items);
    }

    @Override
    public void onDuplicateDevice(ArrayList values) {
        // With a raw ArrayList, the compiler checks no element type anywhere on this path.
        ValueWriters.writeListX(this, values);
    }

    @Override
    public void onTransferDeadline(Training formation) {
        ValueWriters.writeItemM0(this, formation);
    }

    @Override
    public void onInbox(FitnessCenter items) {
        // The result is stored before binding so getFacility, getUpgradeData and
        // onSaveInstanceState see the same object that is shown.
        fitnessCenter = items;
        bindUpgradeOptions(this.fitnessCenter);
    }

    @Override
    public void onAchievementGrant(FriendlyOffer result) {
        ValueWriters.writeItemP2(this, result);
    }

    @Override
    public void onCountryInfo(HashMap inbox) {
        // onCountryInfo and onCurrentAccount both receive a raw HashMap. They are told apart only
        // by the ValueWriters method each one calls.
        ValueWriters.writeMapN(this, inbox);
    }

    @Override
    public void onMessageRead(ArrayList types) {
        ValueWriters.writeListA(this, types);
    }

    @Override
    public void onStandings(ArrayList values) {
        ValueWriters.writeListW(this, values);
    }

    @Override
    public void onCurrentUser(MatchData result) {
        ValueWriters.writeItemZ(this, result);
    }

    @Override
    public void onMessages(ArrayList values) {
        ValueWriters.writeListS(this, values);
    }

    @Override
    public void onPlayerStats(Fixture result) {
        ValueWriters.writeItemB(this, result);
    }

    @Override
    public void onClubReset(PhysioCenter name) {
        ValueWriters.writeItemP(this, name);
    }

    @Override
    public void onPairedUsers(ArrayList matches) {
        ValueWriters.writeListG0(this, matches);
    }

    @Override
    public void onClubPairs(Stadium info) {
        ValueWriters.writeItemB0(this, info);
    }

    @Override
    public void onOfflineSync(List values) {
        ValueWriters.writeListL(this, values);
    }


    @Override
    public void onMatchSearch(MaAd ack) {
        ValueWriters.writeItemE(this, ack);
    }

    @Override
    public void onMatchTactics(boolean value) {
        ValueWriters.writeBooleanF(this, value);
    }

    @Override
    public void onAvatarUpdate(boolean value) {
        ValueWriters.writeBooleanT(this, value);
    }

    @Override
    public void onScoreConfirm(boolean value) {
        ValueWriters.writeBooleanY(this, value);
    }

    @Override
    public void onBadgeAward(FriendlyOffer invite) {
        ValueWriters.writeItemO(this, invite);
    }

    @Override
    public void onClubHistory(boolean value) {
        ValueWriters.writeBooleanC(this, value);
    }

    @Override
    public void onPurchaseVerify(StoreProduct product) {
        ValueWriters.writeItemR(this, product);
    }

    @Override
    public void onTacticsSave(boolean value) {
        ValueWriters.writeBooleanF0(this, value);
    }

    @Override
    public void onDeckUpdates(boolean value) {
        ValueWriters.writeBooleanG(this, value);
    }

    @Override
    public void onPrivacyUpdate(boolean value) {
        ValueWriters.writeBooleanU0(this, value);
    }

    @Override
    public void onSquadChange(AcademyFacility data) {
        ValueWriters.writeItemAa(this, data);
    }

    @Override
    public void onLogin(Campaign player) {
        ValueWriters.writeItemS(this, player);
    }

    @Override
    public void onServerTime(long epoch) {
        // The epoch value is passed on as a long, with no conversion here.
        ValueWriters.writeLongA(this, epoch);
    }

    @Override
    public void onSnapshotRefresh(ArrayList names) {
        ValueWriters.writeListO0(this, names);
    }

    @Override
    public void onPasswordReset(boolean value) {
        ValueWriters.writeBooleanM(this, value);
    }

    @Override
    public void onMatches(ArrayList values) {
        ValueWriters.writeListJ(this, values);
    }

    @Override
    public void onFriendInvites(AvailableAds matches) {
        ValueWriters.writeItemBb(this, matches);
    }

    @Override
    public void onHeadlines(ArrayList values) {
        ValueWriters.writeListC0(this, values);
    }

    @Override
    public void onLeagueNames(String[] values) {
        // The array is passed as received, so a null or empty array reaches ValueWriters
        // unchanged.
        ValueWriters.writeStrings(this, values);
    }

    @Override
    public void onClubInfo(Player items) {
        ValueWriters.writeItemH(this, items);
    }

    @Override
    public void onPlayerDetail(Match value) {
        ValueWriters.writeItemT(this, value);
    }

    @Override
    public void onCachedTeams(ArrayList teams) {
        ValueWriters.writeListL0(this, teams);
    }

    @Override
    public void onManagerAssign(LayoutSpec club, String key) {
        ValueWriters.writeNamedE(this, club, key);
    }

    @Override
    public void onNotificationSettings(NotificationSettings settings) {
        ValueWriters.writeItemM(this, settings);
    }

    @Override
    public void onCurrentAccount(HashMap inbox) {
        ValueWriters.writeMapO(this, inbox);
    }

    @Override
    public void onTransferBid(boolean value) {
        ValueWriters.writeBooleanD(this, value);
    }

    @Override
    public void onCupDraw(ArrayList values) {
        ValueWriters.writeListP0(this, values);
    }

    @Override
    public void onMoodUpdate(Campaign2 items) {
        ValueWriters.writeItemY0(this, items);
    }

    @Override
    public void onTransferHistory(ArrayList values) {
        ValueWriters.writeListY(this, values);
    }

    @Override
    public void onScoreSubmit(boolean value) {
        ValueWriters.writeBooleanX(this, value);
    }

    @Override
    public void onManagerProfile(LayoutSpec club, String value) {
        // onManagerAssign and onManagerProfile take the same LayoutSpec and String pair. The
        // ValueWriters method each one calls, not the argument types, is what separates them.
        ValueWriters.writeNamedF(this, club, value);
    }

    @Override
    public void onMatchPrediction(PlayerSlot result) {
        ValueWriters.writeItemH0(this, result);
    }

    @Override
    public void onSquadList(ArrayList values) {
        ValueWriters.writeListU(this, values);
    }

    @Override
    public void onOrderStatus(boolean value) {
        ValueWriters.writeBooleanR0(this, value);
    }

    @Override
    public void onLeagueTeams(ArrayList types) {
        ValueWriters.writeListH(this, types);
    }

    @Override
    public void onTradeResponse(FriendlyOffer value) {
        ValueWriters.writeItemQ(this, value);
    }

    @Override
    public void onStadiumUpgrade(boolean value) {
        ValueWriters.writeBooleanX0(this, value);
    }

    @Override
    public void onSeasonLeague(ArrayList values) {
        ValueWriters.writeListZ0(this, values);
    }

    @Override
    public void onClubMedals(ArrayList values) {
        ValueWriters.writeListJ0(this, values);
    }

    @Override
    public void onPlayerDetailById(Player2 names) {
        // Player2 here is a different type from both Player types that this fragment uses.
        ValueWriters.writePlayerQ(this, names);
    }

    @Override
    public void onHeadToHead(ArrayList values) {
        ValueWriters.writeListN0(this, values);
    }


    @Override
    public void onMedalRoll(EvreDex info) {
        ValueWriters.writeItemK0(this, info);
    }

    @Override
    public void onBonusPoints(Lineup user) {
        ValueWriters.writeItemE0(this, user);
    }

    @Override
    public void onStadiumSurvey(boolean value) {
        ValueWriters.writeBooleanV0(this, value);
    }

    @Override
    public void onScoreLines(TheoryCenter lineup) {
        ValueWriters.writeItemI0(this, lineup);
    }

    @Override
    public void onChallengeDecline(FriendlyOffer result) {
        ValueWriters.writeItemR2(this, result);
    }

    @Override
    public void onClubDetails(LayoutSpec result) {
        ValueWriters.writeItemI(this, result);
    }

    @Override
    public void onCalendarEvents(ArrayList values) {
        ValueWriters.writeListK(this, values);
    }


    @Override
    public void onPurchaseItem(boolean value) {
        ValueWriters.writeBooleanQ0(this, value);
    }

    @Override
    public void onRankings(ContractInfo data) {
        ValueWriters.writeItemJ(this, data);
    }

    @Override
    public void onCountryFilterFetch(boolean value) {
        ValueWriters.writeBooleanW0(this, value);
    }

    @Override
    public void onPlayersByIds(ArrayList values) {
        ValueWriters.writeListI(this, values);
    }

    @Override
    public void onHistoryEntry(Link items) {
        ValueWriters.writeItemL(this, items);
    }

    @Override
    public void onTeamRoster(ArrayList values) {
        ValueWriters.writeListC(this, values);
    }

    @Override
    public void onSettingsUpdate(Campaign player, String key) {
        // onSettingsUpdate and onPlayerProfile share the Campaign and String signature but go to
        // different writers.
        ValueWriters.writeItemNamedZ(this, player, key);
    }

    @Override
    public void onPlayerProfile(Campaign player, String team) {
        ValueWriters.writeItemNamedD(this, player, team);
    }

    @Override
    public void onTicketSummary(AvailableAds value) {
        // onTicketSummary, onLeaguePrizes and onSeasonSummary all receive AvailableAds. Each one
        // forwards to its own writer, so swapping the calls would send the data down another path.
        ValueWriters.writeItemU(this, value);
    }

    @Override
    public void onLeaguePrizes(AvailableAds value) {
        ValueWriters.writeItemA(this, value);
    }

    @Override
    public void onSeasonSummary(AvailableAds value) {
        ValueWriters.writeItemV(this, value);
    }
}
