package app.evredex;

import app.contract.ContractInfo;

import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
import app.club.PhysioCenter;
import app.facility.AcademyFacility;
import app.facility.UpgradeInfo;
import app.facility2.FitnessCenter;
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
import app.tracking.AnalyticsEvents;
import app.ui.upgrade.BaseUpgradeFragment;
import app.ui.upgrade.Facility;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import friendly.offer.FriendlyOffer;

/**
 * Screen for upgrading one club's training ground. Of the RequestHub callbacks, only
 * onSettingsLoaded and onFlagChanged act here; every other callback is passed unchanged to
 * ValueWriters with this fragment as first argument.
 */
public class EvreDexFragment extends BaseUpgradeFragment implements View.OnClickListener, RequestHub.Listener {
    private int clubId;
    private EvreDex evreDex;

    /**
     * The club id is stored under KEY_CLUB_ID, the same key O4 reads when there is no saved state;
     * if the two keys differ, clubId silently stays 0.
     */
    public static EvreDexFragment newInstance(int clubId) {
        EvreDexFragment evreDexFragment = new EvreDexFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_CLUB_ID", clubId);
        evreDexFragment.Y5(bundle);
        return evreDexFragment;
    }

    @Override
    public void onInvite(Offer offer) {
        ValueWriters.writeItemK(this, offer);
    }

    @Override
    public void onPlayerDetail(Match match) {
        ValueWriters.writeItemT(this, match);
    }

    @Override
    public void onTeamList(ArrayList arrayList) {
        ValueWriters.writeListX(this, arrayList);
    }

    @Override
    public void onUserProfile(Campaign campaign, String str) {
        ValueWriters.writeItemNamedD(this, campaign, str);
    }

    @Override
    public void onAdvert(FitnessCenter fitnessCenter) {
        ValueWriters.writeItemN(this, fitnessCenter);
    }

    @Override
    public void onHistoryList(ArrayList arrayList) {
        ValueWriters.writeListY(this, arrayList);
    }

    /**
     * Fetches the facility again for clubId only when super.deductUpgradeCost accepts the value;
     * on false nothing is requested and the shown data stays as it was.
     */
    @Override
    public void onFlagChanged(boolean value) {
        if (super.deductUpgradeCost(value)) {
            RequestHub.requestMedalRoll(this.clubId, this);
        }
    }

    @Override
    public void onListResult(ArrayList arrayList) {
        ValueWriters.writeListA0(this, arrayList);
    }

    @Override
    public void onActionResult(FriendlyOffer friendlyOffer) {
        ValueWriters.writeItemR2(this, friendlyOffer);
    }

    @Override
    public void onRankingList(ArrayList arrayList) {
        ValueWriters.writeListN0(this, arrayList);
    }

    @Override
    public void onTutorialFlag(boolean value) {
        ValueWriters.writeBooleanT0(this, value);
    }

    @Override
    public void onUserLoaded(Campaign campaign) {
        ValueWriters.writeItemS(this, campaign);
    }

    @Override
    public void onPushChanged(boolean value) {
        ValueWriters.writeBooleanW0(this, value);
    }

    @Override
    public void onClubResult(LayoutSpec layoutSpec, String str) {
        ValueWriters.writeNamedE(this, layoutSpec, str);
    }

    @Override
    public void onMessageList(ArrayList arrayList) {
        ValueWriters.writeListS(this, arrayList);
    }

    @Override
    public void onDetailList(ArrayList arrayList) {
        ValueWriters.writeListK(this, arrayList);
    }

    @Override
    public void onChildList(ArrayList arrayList) {
        ValueWriters.writeListC0(this, arrayList);
    }

    @Override
    public void onCompetitionInfo(AcademyFacility academyFacility) {
        ValueWriters.writeItemAa(this, academyFacility);
    }

    @Override
    public void onStandingList(ArrayList arrayList) {
        ValueWriters.writeListW(this, arrayList);
    }

    @Override
    public void onSnapshotList(ArrayList arrayList) {
        ValueWriters.writeListO0(this, arrayList);
    }

    @Override
    public void O4(Bundle bundle) {
        super.O4(bundle);
        // Saved state wins over the creation arguments: after recreation both clubId and the last
        // loaded facility come back, so j5 can bind without a new request.
        if (bundle != null) {
            this.clubId = bundle.getInt("KEY_CLUB_ID");
            // A missing key gives null here, and j5 then requests the facility again.
            this.evreDex = (EvreDex) bundle.getParcelable("KEY_TRAINING_GROUND");
        } else if (M3() != null) {
            this.clubId = M3().getInt("KEY_CLUB_ID");
        }
    }

    @Override
    public void onTacticsSaved(TheoryCenter theoryCenter) {
        ValueWriters.writeItemI0(this, theoryCenter);
    }

    @Override
    public void onRosterList(ArrayList arrayList) {
        ValueWriters.writeListC(this, arrayList);
    }

    @Override
    public void onPrivacyChanged(boolean value) {
        ValueWriters.writeBooleanV0(this, value);
    }

    @Override
    public void onNotifyToggle(boolean value) {
        ValueWriters.writeBooleanT(this, value);
    }

    @Override
    public void onPushState(boolean value) {
        ValueWriters.writeBooleanF0(this, value);
    }

    @Override
    public void onMatchResult(MaAd maAd) {
        ValueWriters.writeItemE(this, maAd);
    }

    /**
     * Caches the result before binding, so a later j5 reuses it, k5 can save it, and
     * getUpgradeData has something to read.
     */
    @Override
    public void onSettingsLoaded(EvreDex evreDex) {
        this.evreDex = evreDex;
        bindUpgradeOptions(evreDex);
    }

    @Override
    public void onTradeResult(FriendlyOffer friendlyOffer) {
        ValueWriters.writeItemQ(this, friendlyOffer);
    }

    @Override
    public void onDarkMode(boolean value) {
        ValueWriters.writeBooleanR0(this, value);
    }

    @Override
    public void onTacticsLoaded(Lineup lineup) {
        ValueWriters.writeItemE0(this, lineup);
    }

    @Override
    public void onTransferResult(StoreProduct storeProduct) {
        ValueWriters.writeItemR(this, storeProduct);
    }

    @Override
    public void onCupList(ArrayList arrayList) {
        ValueWriters.writeListP0(this, arrayList);
    }

    @Override
    public void onClubLoaded(Player player) {
        ValueWriters.writeItemH(this, player);
    }

    @Override
    public void onAchievement(FriendlyOffer friendlyOffer) {
        ValueWriters.writeItemP2(this, friendlyOffer);
    }

    @Override
    public void onRankingsLoaded(ContractInfo contractInfo) {
        ValueWriters.writeItemJ(this, contractInfo);
    }

    @Override
    public void onCurrentUser(MatchData matchData) {
        ValueWriters.writeItemZ(this, matchData);
    }

    @Override
    public void onClubAction(LayoutSpec layoutSpec, String str) {
        ValueWriters.writeNamedF(this, layoutSpec, str);
    }

    @Override
    public void onBoolResult901(boolean value) {
        ValueWriters.writeBooleanQ0(this, value);
    }

    @Override
    public void onTransferDeadline(Training training) {
        ValueWriters.writeItemM0(this, training);
    }

    @Override
    public void onClubUpdated(LayoutSpec layoutSpec) {
        ValueWriters.writeItemI(this, layoutSpec);
    }

    @Override
    public void onBoolResult52(boolean value) {
        ValueWriters.writeBooleanF(this, value);
    }

    @Override
    public void onSeasonLoaded(Campaign2 campaign2) {
        ValueWriters.writeItemY0(this, campaign2);
    }

    @Override
    public void onBoolResult56(boolean value) {
        ValueWriters.writeBooleanW(this, value);
    }

    @Override
    public void onBoolResult505(boolean value) {
        ValueWriters.writeBooleanY(this, value);
    }

    @Override
    public void onSeasonList(ArrayList arrayList) {
        ValueWriters.writeListZ0(this, arrayList);
    }

    @Override
    public void onMembers(ArrayList arrayList) {
        ValueWriters.writeListJ(this, arrayList);
    }

    @Override
    public void onBadge(FriendlyOffer friendlyOffer) {
        ValueWriters.writeItemO(this, friendlyOffer);
    }

    @Override
    public void onFlagResult21(boolean value) {
        ValueWriters.writeBooleanD(this, value);
    }

    @Override
    public void onBoolResult504(boolean value) {
        ValueWriters.writeBooleanX(this, value);
    }

    @Override
    public void onBoolResult921(boolean value) {
        ValueWriters.writeBooleanS0(this, value);
    }

    @Override
    public void onBoolResult53(boolean value) {
        ValueWriters.writeBooleanG(this, value);
    }

    /**
     * Logs the screen event on every call, not only the first.
     */
    @Override
    public void j5() {
        super.j5();
        AnalyticsEvents.logEvent(Q5(), "ScreenFacilityEvreDexShown");
        EvreDex evreDex = this.evreDex;
        // Cached or restored data is bound at once; otherwise a request for clubId is sent with
        // this fragment as listener.
        if (evreDex != null) {
            bindUpgradeOptions(evreDex);
        } else {
            RequestHub.requestMedalRoll(this.clubId, this);
        }
    }

    @Override
    public void onWalletLoaded(HashMap hashMap) {
        ValueWriters.writeMapO(this, hashMap);
    }

    /**
     * Writes under the same keys O4 reads. evreDex may still be null if no result has
     * arrived yet; it is then restored as null and j5 requests it again.
     */
    @Override
    public void k5(Bundle bundle) {
        bundle.putInt("KEY_CLUB_ID", this.clubId);
        bundle.putParcelable("KEY_TRAINING_GROUND", this.evreDex);
        super.k5(bundle);
    }

    @Override
    public void onRecentTeams(ArrayList arrayList) {
        ValueWriters.writeListL0(this, arrayList);
    }

    @Override
    public void onBoolResult50(boolean value) {
        ValueWriters.writeBooleanC(this, value);
    }

    @Override
    public void onSquadList(ArrayList arrayList) {
        ValueWriters.writeListU(this, arrayList);
    }

    @Override
    public void onCredits(Stadium stadium) {
        ValueWriters.writeItemB0(this, stadium);
    }

    @Override
    public void onBoolResult923(boolean value) {
        ValueWriters.writeBooleanU0(this, value);
    }

    @Override
    public void onUserSettings(Campaign campaign, String str) {
        ValueWriters.writeItemNamedZ(this, campaign, str);
    }

    @Override
    public void onPlayerStats(Fixture fixture) {
        ValueWriters.writeItemB(this, fixture);
    }

    @Override
    public void onTeamAwards(ArrayList arrayList) {
        ValueWriters.writeListJ0(this, arrayList);
    }

    @Override
    public void onChampionships(List list) {
        ValueWriters.writeListL(this, list);
    }

    @Override
    public void onBoolResult506(boolean value) {
        ValueWriters.writeBooleanM(this, value);
    }

    @Override
    protected String getInfoText() {
        return ResourceStrings.getString(ResourceIds2.evreDexInfo);
    }

    /**
     * May return null until onSettingsLoaded has run or state has been restored.
     */
    @Override
    protected Facility getUpgradeInfo() {
        return this.evreDex;
    }

    /**
     * Same drawable id as EvreDex.getTitleResId; change both together.
     */
    @Override
    protected int getImageResId() {
        return DrawableIds.evreDex;
    }

    @Override
    public void onTicketSummary(AvailableAds availableAds) {
        ValueWriters.writeItemU(this, availableAds);
    }

    @Override
    public void onSubscription(PhysioCenter physioCenter) {
        ValueWriters.writeItemP(this, physioCenter);
    }

    @Override
    public void onLeaguePrizes(AvailableAds availableAds) {
        ValueWriters.writeItemA(this, availableAds);
    }

    @Override
    protected String getTitle() {
        return ResourceStrings.getString(ResourceIds2.evreDexTitle);
    }

    /**
     * Unlike getUpgradeInfo this dereferences evreDex, so it must only be called once the
     * facility is loaded or restored.
     */
    @Override
    protected UpgradeInfo getUpgradeData() {
        return this.evreDex.getUpgradeInfo();
    }

    @Override
    public void onPrediction(PlayerSlot playerSlot) {
        ValueWriters.writeItemH0(this, playerSlot);
    }

    @Override
    public void onBadgeList(ArrayList arrayList) {
        ValueWriters.writeListI(this, arrayList);
    }

    /**
     * Sends the chosen upgrade key for this club; the reply comes back through this fragment as
     * listener.
     */
    @Override
    protected void setSelectedUpgrade(String str) {
        RequestHub.requestStadiumUpgrade(this.clubId, str, this);
    }

    @Override
    public void onHistoryEntry(Offer offer, String str) {
        ValueWriters.writeNamedG(this, offer, str);
    }

    @Override
    public void onPairs(ArrayList arrayList) {
        ValueWriters.writeListG0(this, arrayList);
    }

    @Override
    public void onRegionalData(HashMap hashMap) {
        ValueWriters.writeMapN(this, hashMap);
    }

    @Override
    public void onCurrentSeason(NotificationSettings notificationSettings) {
        ValueWriters.writeItemM(this, notificationSettings);
    }

    @Override
    public void onHistoryLists(ArrayList arrayList) {
        ValueWriters.writeListH(this, arrayList);
    }

    @Override
    public void onTimeLoaded(long time) {
        ValueWriters.writeLongA(this, time);
    }

    @Override
    public void onTicketList(AvailableAds availableAds) {
        ValueWriters.writeItemBb(this, availableAds);
    }

    @Override
    public void onTeamAwardsLoaded(Player2 player2) {
        ValueWriters.writePlayerQ(this, player2);
    }

    @Override
    public void onAdvertLoaded(Link link) {
        ValueWriters.writeItemL(this, link);
    }

    @Override
    public void onLeagueNames(String[] strArr) {
        ValueWriters.writeStrings(this, strArr);
    }

    @Override
    public void onChampionshipLoaded(app.player.Player player) {
        ValueWriters.writeItemD0(this, player);
    }

    @Override
    public void onSeasonSummaryLoaded(AvailableAds availableAds) {
        ValueWriters.writeItemV(this, availableAds);
    }
}
