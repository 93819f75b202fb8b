/*
 * Shows the upgrade screen for one club's facility and drives it through RequestHub. On resume it
 * binds the cached EvreDex, or asks requestMedalRoll for one; onMedalRoll stores and binds the
 * reply. Picking an option leads to setSelectedUpgrade, which sends requestStadiumUpgrade; when
 * onStadiumUpgrade's value passes deductUpgradeCost, the facility is requested again so the screen
 * rebinds with fresh data. clubId and the cached facility are the only state, and both survive
 * recreation through the saved-state bundle.
 */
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
 * onMedalRoll and onStadiumUpgrade act here; every other callback is passed unchanged to
 * ValueWriters with this fragment as first argument.
 */
public class EvreDexFragment extends BaseUpgradeFragment implements View.OnClickListener, RequestHub.Listener {
    /**
     * Club whose facility is shown. It is assigned only in onCreate, which the fragment lifecycle
     * runs before onResume, and all three RequestHub calls in this class send it.
     */
    private int clubId;
    /**
     * Last facility received or restored, null until one exists. onResume uses it to choose
     * between binding and requesting, and getFacility and getUpgradeData read nothing else.
     */
    private EvreDex evreDex;

    /**
     * The club id is stored under KEY_CLUB_ID, the same key onCreate reads when there is no saved
     * state; if the two keys differ, clubId silently stays 0.
     */
    public static EvreDexFragment newInstance(int clubId) {
        EvreDexFragment evreDexFragment = new EvreDexFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_CLUB_ID", clubId);
        evreDexFragment.setArguments(bundle);
        return evreDexFragment;
    }

    @Override
    public void onWeekEvents(Offer offer) {
        // Callbacks that only forward, like this one, read or write neither clubId nor evreDex
        // directly; each hands its argument to its own ValueWriters method.
        ValueWriters.writeItemK(this, offer);
    }

    @Override
    public void onPlayerDetail(Match match) {
        ValueWriters.writeItemT(this, match);
    }

    @Override
    public void onDuplicateDevice(ArrayList arrayList) {
        ValueWriters.writeListX(this, arrayList);
    }

    @Override
    public void onPlayerProfile(Campaign campaign, String str) {
        // Same parameter types as onSettingsUpdate but routed to writeItemNamedD instead of
        // writeItemNamedZ, so keep each callback paired with its own writer when editing.
        ValueWriters.writeItemNamedD(this, campaign, str);
    }

    @Override
    public void onInbox(FitnessCenter fitnessCenter) {
        ValueWriters.writeItemN(this, fitnessCenter);
    }

    @Override
    public void onTransferHistory(ArrayList arrayList) {
        ValueWriters.writeListY(this, arrayList);
    }

    @Override
    public void onStadiumUpgrade(boolean value) {
        // Reply to setSelectedUpgrade. Only when deductUpgradeCost returns true is the facility
        // fetched again, and onMedalRoll then replaces the cache and rebinds. On false nothing
        // more is requested and the screen keeps showing the cached facility.
        if (super.deductUpgradeCost(value)) {
            RequestHub.requestMedalRoll(this.clubId, this);
        }
    }

    @Override
    public void onMessageRead(ArrayList arrayList) {
        ValueWriters.writeListA(this, arrayList);
    }

    @Override
    public void onChallengeDecline(FriendlyOffer friendlyOffer) {
        // One of four FriendlyOffer callbacks, each with its own writer: R2 here, then Q, P2 and O
        // further down.
        ValueWriters.writeItemR2(this, friendlyOffer);
    }

    @Override
    public void onHeadToHead(ArrayList arrayList) {
        ValueWriters.writeListN0(this, arrayList);
    }

    @Override
    public void onPushUnregister(boolean value) {
        ValueWriters.writeBooleanT0(this, value);
    }

    @Override
    public void onLogin(Campaign campaign) {
        ValueWriters.writeItemS(this, campaign);
    }

    @Override
    public void onCountryFilterFetch(boolean value) {
        ValueWriters.writeBooleanW0(this, value);
    }

    @Override
    public void onManagerAssign(LayoutSpec layoutSpec, String str) {
        // Same LayoutSpec and String parameters as onManagerProfile, but this one goes to
        // writeNamedE and that one to writeNamedF.
        ValueWriters.writeNamedE(this, layoutSpec, str);
    }

    @Override
    public void onMessages(ArrayList arrayList) {
        ValueWriters.writeListS(this, arrayList);
    }

    @Override
    public void onCalendarEvents(ArrayList arrayList) {
        ValueWriters.writeListK(this, arrayList);
    }

    @Override
    public void onHeadlines(ArrayList arrayList) {
        ValueWriters.writeListC0(this, arrayList);
    }

    @Override
    public void onSquadChange(AcademyFacility academyFacility) {
        ValueWriters.writeItemAa(this, academyFacility);
    }

    @Override
    public void onStandings(ArrayList arrayList) {
        ValueWriters.writeListW(this, arrayList);
    }

    @Override
    public void onSnapshotRefresh(ArrayList arrayList) {
        ValueWriters.writeListO0(this, arrayList);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved state wins over the creation arguments: after recreation both clubId and the last
        // loaded facility come back, so onResume can bind without a new request.
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent.
            this.clubId = bundle.getInt("KEY_CLUB_ID");
            // A missing key gives null here, and onResume then requests the facility again.
            this.evreDex = (EvreDex) bundle.getParcelable("KEY_TRAINING_GROUND");
        } else if (getArguments() != null) {
            // Reached only without saved state. If there are no arguments either, clubId keeps its
            // default 0 and onResume requests the facility for club 0.
            this.clubId = getArguments().getInt("KEY_CLUB_ID");
        }
    }

    @Override
    public void onScoreLines(TheoryCenter theoryCenter) {
        ValueWriters.writeItemI0(this, theoryCenter);
    }

    @Override
    public void onTeamRoster(ArrayList arrayList) {
        ValueWriters.writeListC(this, arrayList);
    }

    @Override
    public void onStadiumSurvey(boolean value) {
        ValueWriters.writeBooleanV0(this, value);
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
    public void onMatchSearch(MaAd maAd) {
        ValueWriters.writeItemE(this, maAd);
    }

    /**
     * Caches the result before binding, so a later onResume reuses it, onSaveInstanceState can save
     * it, and getUpgradeData has something to read.
     */
    @Override
    public void onMedalRoll(EvreDex evreDex) {
        this.evreDex = evreDex;
        bindUpgradeOptions(evreDex);
    }

    @Override
    public void onTradeResponse(FriendlyOffer friendlyOffer) {
        ValueWriters.writeItemQ(this, friendlyOffer);
    }

    @Override
    public void onOrderStatus(boolean value) {
        ValueWriters.writeBooleanR0(this, value);
    }

    @Override
    public void onBonusPoints(Lineup lineup) {
        ValueWriters.writeItemE0(this, lineup);
    }

    @Override
    public void onPurchaseVerify(StoreProduct storeProduct) {
        ValueWriters.writeItemR(this, storeProduct);
    }

    @Override
    public void onCupDraw(ArrayList arrayList) {
        ValueWriters.writeListP0(this, arrayList);
    }

    @Override
    public void onClubInfo(Player player) {
        ValueWriters.writeItemH(this, player);
    }

    @Override
    public void onAchievementGrant(FriendlyOffer friendlyOffer) {
        ValueWriters.writeItemP2(this, friendlyOffer);
    }

    @Override
    public void onRankings(ContractInfo contractInfo) {
        ValueWriters.writeItemJ(this, contractInfo);
    }

    @Override
    public void onCurrentUser(MatchData matchData) {
        ValueWriters.writeItemZ(this, matchData);
    }

    @Override
    public void onManagerProfile(LayoutSpec layoutSpec, String str) {
        ValueWriters.writeNamedF(this, layoutSpec, str);
    }

    @Override
    public void onPurchaseItem(boolean value) {
        ValueWriters.writeBooleanQ0(this, value);
    }

    @Override
    public void onTransferDeadline(Training training) {
        ValueWriters.writeItemM0(this, training);
    }

    @Override
    public void onClubDetails(LayoutSpec layoutSpec) {
        ValueWriters.writeItemI(this, layoutSpec);
    }

    @Override
    public void onMatchTactics(boolean value) {
        ValueWriters.writeBooleanF(this, value);
    }

    @Override
    public void onMoodUpdate(Campaign2 campaign2) {
        ValueWriters.writeItemY0(this, campaign2);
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
    public void onSeasonLeague(ArrayList arrayList) {
        ValueWriters.writeListZ0(this, arrayList);
    }

    @Override
    public void onMatches(ArrayList arrayList) {
        ValueWriters.writeListJ(this, arrayList);
    }

    @Override
    public void onBadgeAward(FriendlyOffer friendlyOffer) {
        ValueWriters.writeItemO(this, friendlyOffer);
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
    public void onResume() {
        super.onResume();
        // Logged on every resume, including a return from another screen or from the background,
        // not only on first display.
        AnalyticsEvents.logEvent(requireActivity(), "ScreenFacilityEvreDexShown");
        // Read once into a local, so the null check and the bind use the same reference.
        EvreDex evreDex = this.evreDex;
        if (evreDex != null) {
            bindUpgradeOptions(evreDex);
        } else {
            // No cached facility yet: nothing is bound in this call, and the screen is bound later
            // when the reply reaches onMedalRoll.
            RequestHub.requestMedalRoll(this.clubId, this);
        }
    }

    @Override
    public void onCurrentAccount(HashMap hashMap) {
        // This and onCountryInfo both take a HashMap but go to different writers, writeMapO and
        // writeMapN.
        ValueWriters.writeMapO(this, hashMap);
    }

    /**
     * Writes under the same keys onCreate reads. evreDex may still be null if no result has
     * arrived yet; it is then restored as null and onResume requests it again.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putInt("KEY_CLUB_ID", this.clubId);
        bundle.putParcelable("KEY_TRAINING_GROUND", this.evreDex);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onCachedTeams(ArrayList arrayList) {
        ValueWriters.writeListL0(this, arrayList);
    }

    @Override
    public void onClubHistory(boolean value) {
        ValueWriters.writeBooleanC(this, value);
    }

    @Override
    public void onSquadList(ArrayList arrayList) {
        ValueWriters.writeListU(this, arrayList);
    }

    @Override
    public void onClubPairs(Stadium stadium) {
        ValueWriters.writeItemB0(this, stadium);
    }

    @Override
    public void onPrivacyUpdate(boolean value) {
        ValueWriters.writeBooleanU0(this, value);
    }

    @Override
    public void onSettingsUpdate(Campaign campaign, String str) {
        ValueWriters.writeItemNamedZ(this, campaign, str);
    }

    @Override
    public void onPlayerStats(Fixture fixture) {
        ValueWriters.writeItemB(this, fixture);
    }

    @Override
    public void onClubMedals(ArrayList arrayList) {
        ValueWriters.writeListJ0(this, arrayList);
    }

    @Override
    public void onOfflineSync(List list) {
        // Takes a plain List, unlike the ArrayList callbacks, and passes it to writeListL as it
        // is.
        ValueWriters.writeListL(this, list);
    }

    @Override
    public void onPasswordReset(boolean value) {
        ValueWriters.writeBooleanM(this, value);
    }

    @Override
    protected String getInfoText() {
        // Looked up through ResourceStrings on every call rather than cached, as is getTitle.
        return ResourceStrings.getString(ResourceIds2.evreDexInfo);
    }

    /**
     * May return null until onMedalRoll has run or state has been restored.
     */
    @Override
    protected Facility getFacility() {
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
        // One of four AvailableAds callbacks; they go to writers U, A, Bb and V, so the argument
        // type alone does not pick the writer.
        ValueWriters.writeItemU(this, availableAds);
    }

    @Override
    public void onClubReset(PhysioCenter physioCenter) {
        ValueWriters.writeItemP(this, physioCenter);
    }

    @Override
    public void onLeaguePrizes(AvailableAds availableAds) {
        ValueWriters.writeItemA(this, availableAds);
    }

    @Override
    protected String getTitle() {
        // Same string id as EvreDex.getLabel, so the screen title and the facility label show the
        // same text.
        return ResourceStrings.getString(ResourceIds2.evreDexTitle);
    }

    /**
     * Unlike getFacility this dereferences evreDex, so it must only be called once the
     * facility is loaded or restored.
     */
    @Override
    protected UpgradeInfo getUpgradeData() {
        return this.evreDex.getDetails();
    }

    @Override
    public void onMatchPrediction(PlayerSlot playerSlot) {
        ValueWriters.writeItemH0(this, playerSlot);
    }

    @Override
    public void onPlayersByIds(ArrayList arrayList) {
        ValueWriters.writeListI(this, arrayList);
    }

    @Override
    protected void setSelectedUpgrade(String str) {
        // Sends the chosen option together with clubId; the answer comes back through
        // onStadiumUpgrade, which may start a new fetch.
        RequestHub.requestStadiumUpgrade(this.clubId, str, this);
    }

    @Override
    public void onBuyOffer(Offer offer, String str) {
        ValueWriters.writeNamedG(this, offer, str);
    }

    @Override
    public void onPairedUsers(ArrayList arrayList) {
        ValueWriters.writeListG0(this, arrayList);
    }

    @Override
    public void onCountryInfo(HashMap hashMap) {
        ValueWriters.writeMapN(this, hashMap);
    }

    @Override
    public void onNotificationSettings(NotificationSettings notificationSettings) {
        ValueWriters.writeItemM(this, notificationSettings);
    }

    @Override
    public void onLeagueTeams(ArrayList arrayList) {
        ValueWriters.writeListH(this, arrayList);
    }

    @Override
    public void onServerTime(long time) {
        ValueWriters.writeLongA(this, time);
    }

    @Override
    public void onFriendInvites(AvailableAds availableAds) {
        ValueWriters.writeItemBb(this, availableAds);
    }

    @Override
    public void onPlayerDetailById(Player2 player2) {
        ValueWriters.writePlayerQ(this, player2);
    }

    @Override
    public void onHistoryEntry(Link link) {
        ValueWriters.writeItemL(this, link);
    }

    @Override
    public void onLeagueNames(String[] strArr) {
        ValueWriters.writeStrings(this, strArr);
    }

    @Override
    public void onChampionshipEntry(app.player.Player player) {
        // Fully qualified because the imported Player is app.model.Player, which onClubInfo uses.
        ValueWriters.writeItemD0(this, player);
    }

    @Override
    public void onSeasonSummary(AvailableAds availableAds) {
        ValueWriters.writeItemV(this, availableAds);
    }
}
