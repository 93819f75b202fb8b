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

/**
 * Upgrade screen for one club's fitness center. As a RequestHub.Listener it must implement every
 * callback, but only the facility response and the upgrade result change this screen's state; the
 * rest are passed to ValueWriters.
 */
public class FitnessCenterFragment extends BaseUpgradeFragment implements View.OnClickListener, RequestHub.Listener {
    private int clubId;
    private FitnessCenter fitnessCenter;

    /**
     * The club id travels under KEY_CLUB_ID, the same key used for saved state, so onCreate reads
     * it either way.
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
        // The loaded facility is saved too, so a recreated screen can bind it without a new
        // request. If nothing was loaded yet, null is saved and onResume fetches again.
        outState.putInt("KEY_CLUB_ID", clubId);
        outState.putParcelable("KEY_FITNESS_CENTER", fitnessCenter);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // First creation takes the club id from the arguments; without arguments it stays 0. After
        // recreation both fields come from the saved bundle, and the facility may be null.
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
        // This is logged on every resume, not only on first display.
        AnalyticsEvents.logEvent(this.requireContext(), "ScreenFacilityFitnessShown");
        // A cached facility is bound at once; otherwise the request's answer arrives in onAdvert,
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
        return DrawableIds.facilityGymnasiumRes;
    }

    @Override
    protected String getTitle() {
        return ResourceStrings.getString(ResourceIds2.facilityFitness);
    }

    @Override
    protected Facility getUpgradeInfo() {
        return fitnessCenter;
    }

    @Override
    protected UpgradeInfo getUpgradeData() {
        // This needs fitnessCenter to be loaded; it is null until onAdvert or restored state sets
        // it.
        return fitnessCenter.getDetails();
    }

    @Override
    protected void setSelectedUpgrade(String id) {
        // Sends the chosen upgrade id for this club; the answer comes back through this fragment's
        // listener callbacks.
        RequestHub.requestPushUnregister(clubId, id, this);
    }

    @Override
    public void onInvite(Offer offer) {
        ValueWriters.writeItemK(this, offer);
    }

    @Override
    public void onTutorialFlag(boolean value) {
        // The facility is fetched again only when deductUpgradeCost reports true, so the screen
        // rebinds with fresh data through onAdvert.
        if (super.deductUpgradeCost(value)) {
            RequestHub.requestInbox(clubId, this);
        }

    }

    /**
     * This and the following callbacks carry data this screen does not keep. Each hands its value
     * and this fragment to a matching ValueWriters helper.
     */
    @Override
    public void onBoolResult56(boolean value) {
        ValueWriters.writeBooleanW(this, value);
    }

    @Override
    public void onHistoryEntry(Offer rank, String label) {
        ValueWriters.writeNamedG(this, rank, label);
    }

    @Override
    public void onBoolResult921(boolean value) {
        ValueWriters.writeBooleanS0(this, value);
    }

    @Override
    public void onChampionshipLoaded(app.player.Player items) {
        ValueWriters.writeItemD0(this, items);
    }

    @Override
    public void onTeamList(ArrayList values) {
        ValueWriters.writeListX(this, values);
    }

    @Override
    public void onTransferDeadline(Training formation) {
        ValueWriters.writeItemM0(this, formation);
    }

    @Override
    public void onAdvert(FitnessCenter items) {
        // The result is stored before binding so getUpgradeInfo, getUpgradeData and
        // onSaveInstanceState see the same object that is shown.
        fitnessCenter = items;
        bindUpgradeOptions(this.fitnessCenter);
    }

    @Override
    public void onAchievement(FriendlyOffer result) {
        ValueWriters.writeItemP2(this, result);
    }

    @Override
    public void onRegionalData(HashMap inbox) {
        ValueWriters.writeMapN(this, inbox);
    }

    @Override
    public void onListResult(ArrayList types) {
        ValueWriters.writeListA(this, types);
    }

    @Override
    public void onStandingList(ArrayList values) {
        ValueWriters.writeListW(this, values);
    }

    @Override
    public void onCurrentUser(MatchData result) {
        ValueWriters.writeItemZ(this, result);
    }

    @Override
    public void onMessageList(ArrayList values) {
        ValueWriters.writeListS(this, values);
    }

    @Override
    public void onPlayerStats(Fixture result) {
        ValueWriters.writeItemB(this, result);
    }

    @Override
    public void onSubscription(PhysioCenter name) {
        ValueWriters.writeItemP(this, name);
    }

    @Override
    public void onPairs(ArrayList matches) {
        ValueWriters.writeListG0(this, matches);
    }

    @Override
    public void onCredits(Stadium info) {
        ValueWriters.writeItemB0(this, info);
    }

    @Override
    public void onChampionships(List values) {
        ValueWriters.writeListL(this, values);
    }

    @Override
    public void onLeaguePrizes(Fixture values) {
        ValueWriters.writeItemA(this, values);
    }

    @Override
    public void onMatchResult(MaAd ack) {
        ValueWriters.writeItemE(this, ack);
    }

    @Override
    public void onBoolResult52(boolean value) {
        ValueWriters.writeBooleanF(this, value);
    }

    @Override
    public void onNotifyToggle(boolean value) {
        ValueWriters.writeBooleanT(this, value);
    }

    @Override
    public void onBoolResult505(boolean value) {
        ValueWriters.writeBooleanY(this, value);
    }

    @Override
    public void onBadge(FriendlyOffer invite) {
        ValueWriters.writeItemO(this, invite);
    }

    @Override
    public void onBoolResult50(boolean value) {
        ValueWriters.writeBooleanC(this, value);
    }

    @Override
    public void onTransferResult(StoreProduct product) {
        ValueWriters.writeItemR(this, product);
    }

    @Override
    public void onPushState(boolean value) {
        ValueWriters.writeBooleanF0(this, value);
    }

    @Override
    public void onBoolResult53(boolean value) {
        ValueWriters.writeBooleanG(this, value);
    }

    @Override
    public void onBoolResult923(boolean value) {
        ValueWriters.writeBooleanU0(this, value);
    }

    @Override
    public void onCompetitionInfo(AcademyFacility data) {
        ValueWriters.writeItemAa(this, data);
    }

    @Override
    public void onUserLoaded(Campaign player) {
        ValueWriters.writeItemS(this, player);
    }

    @Override
    public void onTimeLoaded(long epoch) {
        ValueWriters.writeLongA(this, epoch);
    }

    @Override
    public void onSnapshotList(ArrayList names) {
        ValueWriters.writeListO0(this, names);
    }

    @Override
    public void onBoolResult506(boolean value) {
        ValueWriters.writeBooleanM(this, value);
    }

    @Override
    public void onMembers(ArrayList values) {
        ValueWriters.writeListJ(this, values);
    }

    @Override
    public void onTicketList(AvailableAds matches) {
        ValueWriters.writeItemBb(this, matches);
    }

    @Override
    public void onChildList(ArrayList values) {
        ValueWriters.writeListC0(this, values);
    }

    @Override
    public void onLeagueNames(String[] values) {
        ValueWriters.writeStrings(this, values);
    }

    @Override
    public void onClubLoaded(Player items) {
        ValueWriters.writeItemH(this, items);
    }

    @Override
    public void onPlayerDetail(Match value) {
        ValueWriters.writeItemT(this, value);
    }

    @Override
    public void onRecentTeams(ArrayList teams) {
        ValueWriters.writeListL0(this, teams);
    }

    @Override
    public void onClubResult(LayoutSpec club, String key) {
        ValueWriters.writeNamedE(this, club, key);
    }

    @Override
    public void onCurrentSeason(NotificationSettings settings) {
        ValueWriters.writeItemM(this, settings);
    }

    @Override
    public void onWalletLoaded(HashMap inbox) {
        ValueWriters.writeMapO(this, inbox);
    }

    @Override
    public void onBoolResult21(boolean value) {
        ValueWriters.writeBooleanD(this, value);
    }

    @Override
    public void onCupList(ArrayList values) {
        ValueWriters.writeListP0(this, values);
    }

    @Override
    public void onSeasonLoaded(Campaign2 items) {
        ValueWriters.writeItemY0(this, items);
    }

    @Override
    public void onHistoryList(ArrayList values) {
        ValueWriters.writeListY(this, values);
    }

    @Override
    public void onBoolResult504(boolean value) {
        ValueWriters.writeBooleanX(this, value);
    }

    @Override
    public void onClubAction(LayoutSpec club, String value) {
        ValueWriters.writeNamedF(this, club, value);
    }

    @Override
    public void onPrediction(PlayerSlot result) {
        ValueWriters.writeItemH0(this, result);
    }

    @Override
    public void onSquadList(ArrayList values) {
        ValueWriters.writeListU(this, values);
    }

    @Override
    public void onDarkMode(boolean value) {
        ValueWriters.writeBooleanR0(this, value);
    }

    @Override
    public void onHistoryLists(ArrayList types) {
        ValueWriters.writeListH(this, types);
    }

    @Override
    public void onTradeResult(FriendlyOffer value) {
        ValueWriters.writeItemQ(this, value);
    }

    @Override
    public void onFlagChanged(boolean value) {
        ValueWriters.writeBooleanX0(this, value);
    }

    @Override
    public void onSeasonList(ArrayList values) {
        ValueWriters.writeListZ0(this, values);
    }

    @Override
    public void onTeamAwards(ArrayList values) {
        ValueWriters.writeListJ0(this, values);
    }

    @Override
    public void onTeamAwardsLoaded(Player2 names) {
        ValueWriters.writePlayerQ(this, names);
    }

    @Override
    public void onRankingList(ArrayList values) {
        ValueWriters.writeListN0(this, values);
    }

    @Override
    public void onSeasonSummaryLoaded(Fixture data) {
        ValueWriters.writeItemV(this, data);
    }

    @Override
    public void onSettingsLoaded(EvreDex info) {
        ValueWriters.writeItemK0(this, info);
    }

    @Override
    public void onTacticsLoaded(Lineup user) {
        ValueWriters.writeItemE0(this, user);
    }

    @Override
    public void onPrivacyChanged(boolean value) {
        ValueWriters.writeBooleanV0(this, value);
    }

    @Override
    public void onTacticsSaved(TheoryCenter lineup) {
        ValueWriters.writeItemI0(this, lineup);
    }

    @Override
    public void onActionResult(FriendlyOffer result) {
        ValueWriters.writeItemR2(this, result);
    }

    @Override
    public void onRanking(LayoutSpec result) {
        ValueWriters.writeRanking(this, result);
    }

    @Override
    public void onDetailList(ArrayList values) {
        ValueWriters.writeListK(this, values);
    }

    @Override
    public void onTeamInfo(Fixture result) {
        ValueWriters.writeTeamInfo(this, result);
    }

    @Override
    public void onBoolResult901(boolean value) {
        ValueWriters.writeBooleanQ0(this, value);
    }

    @Override
    public void onRankingsLoaded(ContractInfo data) {
        ValueWriters.writeItemJ(this, data);
    }

    @Override
    public void onPushChanged(boolean value) {
        ValueWriters.writeBooleanW0(this, value);
    }

    @Override
    public void onBadgeList(ArrayList values) {
        ValueWriters.writeListI(this, values);
    }

    @Override
    public void onAdvertLoaded(Link items) {
        ValueWriters.writeItemL(this, items);
    }

    @Override
    public void onRosterList(ArrayList values) {
        ValueWriters.writeListC(this, values);
    }

    @Override
    public void onUserSettings(Campaign player, String key) {
        ValueWriters.writeItemNamedZ(this, player, key);
    }

    @Override
    public void onUserProfile(Campaign player, String team) {
        ValueWriters.writeItemNamedD(this, player, team);
    }
}
