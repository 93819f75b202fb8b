package app.stadium;

import app.facility.UpgradeInfo;
import app.network.RequestHub;
import app.resources.DrawableIds;
import app.resources.ResourceIds2;
import app.text.ResourceStrings;
import app.tracking.AnalyticsEvents;
import app.ui.upgrade.BaseUpgradeFragment;
import app.ui.upgrade.Facility;

import android.os.Bundle;
import android.view.View;
import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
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
import app.theory.TheoryCenter;
import friendly.offer.FriendlyOffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClubStadiumFragment extends BaseUpgradeFragment implements
        View.OnClickListener,
        RequestHub.Listener {
    private int clubId;
    private Stadium stadium;

    public ClubStadiumFragment() {
    }

    public static ClubStadiumFragment newInstance(int clubId) {
        ClubStadiumFragment fragment = new ClubStadiumFragment();
        Bundle args = new Bundle();

        // onCreate reads the same key back, so both must stay identical.
        args.putInt("KEY_CLUB_ID", clubId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected String getInfoText() {
        return null;
    }

    @Override
    protected Facility getFacility() {
        return stadium;
    }

    @Override
    protected int getImageResId() {
        return DrawableIds.stadium;
    }

    @Override
    protected String getTitle() {
        return ResourceStrings.getString(ResourceIds2.stadium);
    }

    @Override
    protected UpgradeInfo getUpgradeData() {
        return stadium.getSurface();
    }

    @Override
    protected void setSelectedUpgrade(String period) {
        RequestHub.requestStadiumSurvey(clubId, period, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a fresh start only the club id comes from the arguments, and stadium stays null until
        // onClubPairs. Without arguments, clubId stays 0.
        if (savedInstanceState == null) {
            Bundle args = getArguments();

            if (args != null) {
                clubId = getArguments().getInt("KEY_CLUB_ID");
            }
        } else {
            clubId = savedInstanceState.getInt("KEY_CLUB_ID");
            // This restores the stadium saved by onSaveInstanceState, so onResume can bind it
            // without a new request.
            stadium = savedInstanceState.getParcelable("KEY_STADIUM");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the id and stadium so a recreated fragment skips the reload in onResume.
        outState.putInt("KEY_CLUB_ID", clubId);
        outState.putParcelable("KEY_STADIUM", stadium);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsEvents.logEvent(requireActivity(), "ScreenFacilityStadiumShown");

        // A restored or already loaded stadium is bound directly. Otherwise it is requested, and
        // the result arrives in onClubPairs.
        if (stadium != null) {
            bindUpgradeOptions(stadium);
        } else {
            RequestHub.requestClubPairs(clubId, this);
        }
    }

    @Override
    public void onClubPairs(Stadium obj) {
        // The result is kept so that onSaveInstanceState can save it and onResume can reuse it.
        this.stadium = obj;
        bindUpgradeOptions(obj);
    }

    // Reloads the stadium once the base fragment has deducted the upgrade cost.
    @Override
    public void onStadiumSurvey(boolean success) {
        if (super.deductUpgradeCost(success)) {
            RequestHub.requestClubPairs(clubId, this);
        }
    }

    @Override
    protected void bindUpgradeOptions(Facility facilityTraining) {
        super.bindUpgradeOptions(facilityTraining);

        if (facilityTraining != null) {
            costView.setVisibility(View.VISIBLE);
            costView.setText(ResourceIds2.capacity);

            // The cast assumes this fragment only ever binds Stadium instances.
            Stadium selectedStadium = (Stadium) facilityTraining;
            StadiumCapacity currentCapacity = selectedStadium.getCapacity();
            String currentCapacityLabel = String.valueOf(currentCapacity.getValue());

            costValueView.setVisibility(View.VISIBLE);
            costValueView.setText(currentCapacityLabel);

            // The next-level row is shown only below Level8, so next() is never asked for past
            // Level8 here.
            if (!facilityTraining.isMaxLevel()) {
                extraView.setVisibility(View.VISIBLE);
                extraView.setText(ResourceIds2.capacity);

                StadiumCapacity nextCapacity = selectedStadium.getCapacity().next();
                String nextCapacityLabel = String.valueOf(nextCapacity.getValue());

                extraValueView.setVisibility(View.VISIBLE);
                extraValueView.setText(nextCapacityLabel);
            }
        }
    }

    @Override
    public void onWeekEvents(Offer value) {
        ValueWriters.writeItemK(this, value);
    }

    @Override
    public void onPlayerDetail(Match value) {
        ValueWriters.writeItemT(this, value);
    }

    @Override
    public void onCalendarEvents(ArrayList value) {
        ValueWriters.writeListK(this, value);
    }

    @Override
    public void onPlayerProfile(Campaign value, String message) {
        ValueWriters.writeItemNamedD(this, value, message);
    }

    @Override
    public void onInbox(FitnessCenter value) {
        ValueWriters.writeItemN(this, value);
    }

    @Override
    public void onTransferHistory(ArrayList value) {
        ValueWriters.writeListY(this, value);
    }

    @Override
    public void onMessageRead(ArrayList value) {
        ValueWriters.writeListA(this, value);
    }

    @Override
    public void onTradeResponse(FriendlyOffer value) {
        ValueWriters.writeItemQ(this, value);
    }

    @Override
    public void onHeadToHead(ArrayList value) {
        ValueWriters.writeListN0(this, value);
    }

    @Override
    public void onPushUnregister(boolean value) {
        ValueWriters.writeBooleanT0(this, value);
    }

    @Override
    public void onLogin(Campaign value) {
        ValueWriters.writeItemS(this, value);
    }

    @Override
    public void onStadiumUpgrade(boolean value) {
        ValueWriters.writeBooleanX0(this, value);
    }

    @Override
    public void onManagerAssign(LayoutSpec value, String message) {
        ValueWriters.writeNamedE(this, value, message);
    }

    @Override
    public void onMessages(ArrayList value) {
        ValueWriters.writeListS(this, value);
    }

    @Override
    public void onHeadlines(ArrayList value) {
        ValueWriters.writeListC0(this, value);
    }

    @Override
    public void onClubMedals(ArrayList value) {
        ValueWriters.writeListJ0(this, value);
    }

    @Override
    public void onSquadChange(AcademyFacility value) {
        ValueWriters.writeItemAa(this, value);
    }

    @Override
    public void onStandings(ArrayList value) {
        ValueWriters.writeListW(this, value);
    }

    @Override
    public void onSnapshotRefresh(ArrayList value) {
        ValueWriters.writeListO0(this, value);
    }

    @Override
    public void onScoreLines(TheoryCenter value) {
        ValueWriters.writeItemI0(this, value);
    }

    @Override
    public void onTeamRoster(ArrayList value) {
        ValueWriters.writeListC(this, value);
    }

    @Override
    public void onCountryFilterFetch(boolean value) {
        ValueWriters.writeBooleanW0(this, value);
    }

    @Override
    public void onAvatarUpdate(boolean value) {
        ValueWriters.writeBooleanT(this, value);
    }

    @Override
    public void onTacticsSave(boolean value) {
        ValueWriters.writeBooleanF0(this, value);
    }

    @Override
    public void onMatchSearch(MaAd value) {
        ValueWriters.writeItemE(this, value);
    }

    @Override
    public void onMedalRoll(EvreDex value) {
        ValueWriters.writeItemK0(this, value);
    }

    @Override
    public void onChallengeDecline(FriendlyOffer value) {
        ValueWriters.writeItemR2(this, value);
    }

    @Override
    public void onOrderStatus(boolean value) {
        ValueWriters.writeBooleanR0(this, value);
    }

    @Override
    public void onBonusPoints(Lineup value) {
        ValueWriters.writeItemE0(this, value);
    }

    @Override
    public void onPurchaseVerify(StoreProduct value) {
        ValueWriters.writeItemR(this, value);
    }

    @Override
    public void onCupDraw(ArrayList value) {
        ValueWriters.writeListP0(this, value);
    }

    @Override
    public void onClubInfo(Player value) {
        ValueWriters.writeItemH(this, value);
    }

    @Override
    public void onAchievementGrant(FriendlyOffer value) {
        ValueWriters.writeItemP2(this, value);
    }

    @Override
    public void onRankings(ContractInfo value) {
        ValueWriters.writeItemJ(this, value);
    }

    @Override
    public void onCurrentUser(MatchData value) {
        ValueWriters.writeItemZ(this, value);
    }

    @Override
    public void onManagerProfile(LayoutSpec value, String message) {
        ValueWriters.writeNamedF(this, value, message);
    }

    @Override
    public void onPurchaseItem(boolean value) {
        ValueWriters.writeBooleanQ0(this, value);
    }

    @Override
    public void onTransferDeadline(Training value) {
        ValueWriters.writeItemM0(this, value);
    }

    @Override
    public void onClubDetails(LayoutSpec value) {
        ValueWriters.writeItemI(this, value);
    }

    @Override
    public void onMatchTactics(boolean value) {
        ValueWriters.writeBooleanF(this, value);
    }

    @Override
    public void onMoodUpdate(Campaign2 value) {
        ValueWriters.writeItemY0(this, value);
    }

    @Override
    public void onPrizeList(boolean value) {
        ValueWriters.writeBooleanW(this, value);
    }

    @Override
    public void onScoreConfirm(boolean value) {
        ValueWriters.writeBooleanY(this, value);
    }

    @Override
    public void onDuplicateDevice(ArrayList value) {
        ValueWriters.writeListX(this, value);
    }

    @Override
    public void onMatches(ArrayList value) {
        ValueWriters.writeListJ(this, value);
    }

    @Override
    public void onBadgeAward(FriendlyOffer value) {
        ValueWriters.writeItemO(this, value);
    }

    @Override
    public void onTransferBid(boolean value) {
        ValueWriters.writeBooleanD(this, value);
    }

    @Override
    public void onScoreSubmit(boolean value) {
        ValueWriters.writeBooleanX(this, value);
    }

    @Override
    public void onPushRegister(boolean value) {
        ValueWriters.writeBooleanS0(this, value);
    }

    @Override
    public void onDeckUpdates(boolean value) {
        ValueWriters.writeBooleanG(this, value);
    }

    @Override
    public void onCurrentAccount(HashMap value) {
        ValueWriters.writeMapO(this, value);
    }

    @Override
    public void onCachedTeams(ArrayList value) {
        ValueWriters.writeListL0(this, value);
    }

    @Override
    public void onClubHistory(boolean value) {
        ValueWriters.writeBooleanC(this, value);
    }

    @Override
    public void onSquadList(ArrayList value) {
        ValueWriters.writeListU(this, value);
    }

    @Override
    public void onPrivacyUpdate(boolean value) {
        ValueWriters.writeBooleanU0(this, value);
    }

    @Override
    public void onSettingsUpdate(Campaign value, String message) {
        ValueWriters.writeItemNamedZ(this, value, message);
    }

    @Override
    public void onPlayerStats(Fixture value) {
        ValueWriters.writeItemB(this, value);
    }

    @Override
    public void onSeasonLeague(ArrayList value) {
        ValueWriters.writeListZ0(this, value);
    }

    @Override
    public void onOfflineSync(List value) {
        ValueWriters.writeListL(this, value);
    }

    @Override
    public void onPasswordReset(boolean value) {
        ValueWriters.writeBooleanM(this, value);
    }

    @Override
    public void onTicketSummary(AvailableAds value) {
        ValueWriters.writeItemU(this, value);
    }

    @Override
    public void onClubReset(PhysioCenter value) {
        ValueWriters.writeItemP(this, value);
    }

    @Override
    public void onLeaguePrizes(AvailableAds value) {
        ValueWriters.writeItemA(this, value);
    }

    @Override
    public void onMatchPrediction(PlayerSlot value) {
        ValueWriters.writeItemH0(this, value);
    }

    @Override
    public void onPlayersByIds(ArrayList value) {
        ValueWriters.writeListI(this, value);
    }

    @Override
    public void onBuyOffer(Offer value, String message) {
        ValueWriters.writeNamedG(this, value, message);
    }

    @Override
    public void onPairedUsers(ArrayList value) {
        ValueWriters.writeListG0(this, value);
    }

    @Override
    public void onCountryInfo(HashMap value) {
        ValueWriters.writeMapN(this, value);
    }

    @Override
    public void onNotificationSettings(NotificationSettings value) {
        ValueWriters.writeItemM(this, value);
    }

    @Override
    public void onLeagueTeams(ArrayList value) {
        ValueWriters.writeListH(this, value);
    }

    @Override
    public void onServerTime(long value) {
        ValueWriters.writeLongA(this, value);
    }

    @Override
    public void onFriendInvites(AvailableAds value) {
        ValueWriters.writeItemBb(this, value);
    }

    @Override
    public void onPlayerDetailById(Player2 value) {
        ValueWriters.writePlayerQ(this, value);
    }

    @Override
    public void onHistoryEntry(Link value) {
        ValueWriters.writeItemL(this, value);
    }

    @Override
    public void onLeagueNames(String[] value) {
        ValueWriters.writeStrings(this, value);
    }

    @Override
    public void onChampionshipEntry(app.player.Player value) {
        ValueWriters.writeItemD0(this, value);
    }

    @Override
    public void onSeasonSummary(AvailableAds value) {
        ValueWriters.writeItemV(this, value);
    }
}
