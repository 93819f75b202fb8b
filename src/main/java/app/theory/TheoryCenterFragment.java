/*
 * Shows and upgrades a club's theory center. The club id comes from the fragment arguments or
 * saved state, and when no center is cached, onResume asks RequestHub for it with this fragment as
 * listener. onScoreLines then caches the center and binds the upgrade options. Choosing an upgrade
 * sends requestCountryFilterFetch; its result goes through the base class's deductUpgradeCost and,
 * when that returns true, triggers a fresh center request that rebinds the screen. The remaining
 * listener callbacks only hand their payload to ValueWriters.
 */
package app.theory;

import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
import app.club.PhysioCenter;
import app.contract.ContractInfo;
import app.facility.UpgradeInfo;
import app.facility2.FitnessCenter;
import app.facility.AcademyFacility;
import app.model.Campaign;
import app.model.Campaign2;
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
import app.model.Fixture;
import app.model.Lineup;

/**
 * Of the listener callbacks, only onScoreLines and onCountryFilterFetch carry this screen's own
 * logic.
 */
public class TheoryCenterFragment extends BaseUpgradeFragment implements View.OnClickListener, RequestHub.Listener {
    /**
     * onSaveInstanceState writes these two keys as string literals, so renaming a constant means
     * changing those literals too, or restored state will be lost.
     */
    private static final String KEY_CLUB_ID = "KEY_CLUB_ID";
    private static final String KEY_THEORY_CENTER = "KEY_THEORY_CENTER";
    /**
     * Sent with every request from this screen; it is 0 when the fragment was created without
     * arguments.
     */
    private int clubId;
    /**
     * Stays null until a center is received or restored. onResume uses null as the signal to
     * request it.
     */
    private TheoryCenter theoryCenter;

    @Override
    protected Facility getFacility() {
        // Returns null until a center has been received or restored.
        return this.theoryCenter;
    }

    @Override
    protected int getImageResId() {
        // The same image id that TheoryCenter returns from getTitleResId.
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
        // Dereferences the cached center, so it depends on theoryCenter having been set by
        // onScoreLines or onCreate.
        return this.theoryCenter.getDetails();
    }

    @Override
    protected void setSelectedUpgrade(String selectionId) {
        // Sends the club id together with the chosen selection id; the outcome comes back in
        // onCountryFilterFetch.
        RequestHub.requestCountryFilterFetch(this.clubId, selectionId, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, including those that reuse the cached center.
        AnalyticsEvents.logEvent(requireActivity(), "ScreenFacilityTheoryCenterShown");
        if (this.theoryCenter != null) {
            // Binding from the cache avoids another request when the screen is resumed or rebuilt
            // from saved state.
            bindUpgradeOptions(this.theoryCenter);
        } else {
            RequestHub.requestScoreLines(this.clubId, this);
        }
    }

    /**
     * Both values are stored so onCreate can rebuild the screen without a new request. The center
     * must be Parcelable, which TheoryCenter provides through its CREATOR.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putInt("KEY_CLUB_ID", this.clubId);
        // A still-null center is saved as null, which onCreate restores as null, so onResume
        // requests it again.
        bundle.putParcelable("KEY_THEORY_CENTER", this.theoryCenter);
        super.onSaveInstanceState(bundle);
    }

    /**
     * A null bundle reads only the club id from getArguments() and leaves the center null, so
     * onResume will request it. If getArguments() is null, clubId stays 0. A non-null bundle
     * restores both the id and the cached center.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle == null) {
            if (getArguments() != null) {
                this.clubId = getArguments().getInt(KEY_CLUB_ID);
            }
        } else {
            this.clubId = bundle.getInt(KEY_CLUB_ID);
            // The cast holds because the only value stored under this key is the TheoryCenter
            // written by onSaveInstanceState.
            this.theoryCenter = (TheoryCenter) bundle.getParcelable(KEY_THEORY_CENTER);
        }
    }

    /**
     * The club id travels in the bundle given to setArguments under KEY_CLUB_ID. onCreate later
     * reads it from getArguments() with the same key.
     */
    public static TheoryCenterFragment newInstance(int clubId) {
        TheoryCenterFragment theoryCenterFragment = new TheoryCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CLUB_ID, clubId);
        theoryCenterFragment.setArguments(bundle);
        return theoryCenterFragment;
    }

    /**
     * Caches the received center, so a later onResume binds it without asking again and
     * onSaveInstanceState can save it.
     */
    @Override
    public void onScoreLines(TheoryCenter theoryCenter) {
        this.theoryCenter = theoryCenter;
        // Binds the argument just stored, so the screen and the cache hold the same object.
        bindUpgradeOptions(theoryCenter);
    }

    @Override
    public void onCountryFilterFetch(boolean success) {
        // Only a true result from the base class triggers a fresh fetch, whose answer replaces the
        // cache and rebinds through onScoreLines; on false nothing further happens here.
        if (super.deductUpgradeCost(success)) {
            RequestHub.requestScoreLines(this.clubId, this);
        }
    }

    /**
     * From here on, each callback forwards its arguments unchanged to a ValueWriters method of
     * the same payload, with this fragment first. The fragment adds no handling of its own.
     */
    @Override
    public void onManagerAssign(LayoutSpec club, String key) {
        // Both keyed LayoutSpec callbacks have identical signatures yet use separate writers,
        // writeNamedE here and writeNamedF in onManagerProfile.
        ValueWriters.writeNamedE(this, club, key);
    }

    @Override
    public void onManagerProfile(LayoutSpec club, String key) {
        ValueWriters.writeNamedF(this, club, key);
    }

    @Override
    public void onClubInfo(Player match) {
        ValueWriters.writeItemH(this, match);
    }

    @Override
    public void onClubDetails(LayoutSpec club) {
        ValueWriters.writeItemI(this, club);
    }

    /**
     * Each boolean callback has its own writer, so swapping two of these lines would still compile
     * but send a result to the wrong writer.
     */
    @Override
    public void onOrderStatus(boolean enabled) {
        ValueWriters.writeBooleanR0(this, enabled);
    }

    @Override
    public void onClubMedals(ArrayList awards) {
        ValueWriters.writeListJ0(this, awards);
    }

    @Override
    public void onLeaguePrizes(AvailableAds data) {
        // AvailableAds arrives through four callbacks (this one, onTicketSummary, onSeasonSummary
        // and onFriendInvites), each routed to its own writer, so the callback rather than the
        // payload type picks the writer.
        ValueWriters.writeItemA(this, data);
    }

    @Override
    public void onPlayerDetailById(Player2 data) {
        ValueWriters.writePlayerQ(this, data);
    }

    @Override
    public void onCountryInfo(HashMap regionalData) {
        ValueWriters.writeMapN(this, regionalData);
    }

    @Override
    public void onMatchSearch(MaAd match) {
        ValueWriters.writeItemE(this, match);
    }

    @Override
    public void onPlayerProfile(Campaign campaign, String key) {
        // Campaign also reaches onSettingsUpdate and onLogin; the two keyed callbacks pass the key
        // after the payload, and onLogin has none.
        ValueWriters.writeItemNamedD(this, campaign, key);
    }

    @Override
    public void onSnapshotRefresh(ArrayList snapshots) {
        ValueWriters.writeListO0(this, snapshots);
    }

    @Override
    public void onServerTime(long time) {
        ValueWriters.writeLongA(this, time);
    }

    @Override
    public void onAvatarUpdate(boolean enabled) {
        ValueWriters.writeBooleanT(this, enabled);
    }

    @Override
    public void onMessages(ArrayList messages) {
        ValueWriters.writeListS(this, messages);
    }

    @Override
    public void onTransferDeadline(Training training) {
        ValueWriters.writeItemM0(this, training);
    }

    @Override
    public void onHeadlines(ArrayList children) {
        ValueWriters.writeListC0(this, children);
    }

    @Override
    public void onPlayerDetail(Match match) {
        ValueWriters.writeItemT(this, match);
    }

    @Override
    public void onPairedUsers(ArrayList pairs) {
        ValueWriters.writeListG0(this, pairs);
    }

    @Override
    public void onInbox(FitnessCenter response) {
        ValueWriters.writeItemN(this, response);
    }

    @Override
    public void onCurrentAccount(HashMap credits) {
        ValueWriters.writeMapO(this, credits);
    }

    @Override
    public void onTradeResponse(FriendlyOffer result) {
        // FriendlyOffer comes through four callbacks (onTradeResponse, onAchievementGrant,
        // onBadgeAward and onChallengeDecline), each with a different writer.
        ValueWriters.writeItemQ(this, result);
    }

    @Override
    public void onMedalRoll(EvreDex settings) {
        ValueWriters.writeItemK0(this, settings);
    }

    @Override
    public void onNotificationSettings(NotificationSettings season) {
        ValueWriters.writeItemM(this, season);
    }

    @Override
    public void onCurrentUser(MatchData data) {
        ValueWriters.writeItemZ(this, data);
    }

    @Override
    public void onSettingsUpdate(Campaign settings, String key) {
        ValueWriters.writeItemNamedZ(this, settings, key);
    }


    @Override
    public void onStadiumSurvey(boolean visible) {
        ValueWriters.writeBooleanV0(this, visible);
    }

    @Override
    public void onHeadToHead(ArrayList rankings) {
        ValueWriters.writeListN0(this, rankings);
    }

    @Override
    public void onPushUnregister(boolean completed) {
        ValueWriters.writeBooleanT0(this, completed);
    }

    @Override
    public void onPurchaseVerify(StoreProduct transfer) {
        ValueWriters.writeItemR(this, transfer);
    }

    @Override
    public void onWeekEvents(Offer invite) {
        // Offer also reaches onBuyOffer, which adds a key and uses writeNamedG instead.
        ValueWriters.writeItemK(this, invite);
    }

    @Override
    public void onStandings(ArrayList standings) {
        ValueWriters.writeListW(this, standings);
    }

    @Override
    public void onOfflineSync(List championships) {
        // The only callback typed with List rather than ArrayList; the value is forwarded as that
        // interface type.
        ValueWriters.writeListL(this, championships);
    }

    @Override
    public void onPurchaseItem(boolean result) {
        ValueWriters.writeBooleanQ0(this, result);
    }

    @Override
    public void onAchievementGrant(FriendlyOffer achievement) {
        ValueWriters.writeItemP2(this, achievement);
    }

    @Override
    public void onRankings(ContractInfo rankings) {
        ValueWriters.writeItemJ(this, rankings);
    }

    @Override
    public void onCupDraw(ArrayList cups) {
        ValueWriters.writeListP0(this, cups);
    }

    @Override
    public void onSquadList(ArrayList squad) {
        ValueWriters.writeListU(this, squad);
    }

    @Override
    public void onTransferHistory(ArrayList history) {
        ValueWriters.writeListY(this, history);
    }

    @Override
    public void onBadgeAward(FriendlyOffer badge) {
        ValueWriters.writeItemO(this, badge);
    }

    @Override
    public void onCalendarEvents(ArrayList details) {
        ValueWriters.writeListK(this, details);
    }

    @Override
    public void onMoodUpdate(Campaign2 season) {
        ValueWriters.writeItemY0(this, season);
    }

    @Override
    public void onSquadChange(AcademyFacility info) {
        ValueWriters.writeItemAa(this, info);
    }

    @Override
    public void onCachedTeams(ArrayList teams) {
        ValueWriters.writeListL0(this, teams);
    }

    @Override
    public void onBuyOffer(Offer entry, String key) {
        ValueWriters.writeNamedG(this, entry, key);
    }

    @Override
    public void onSeasonLeague(ArrayList seasons) {
        ValueWriters.writeListZ0(this, seasons);
    }

    @Override
    public void onMatches(ArrayList members) {
        ValueWriters.writeListJ(this, members);
    }

    @Override
    public void onClubPairs(Stadium credits) {
        ValueWriters.writeItemB0(this, credits);
    }

    @Override
    public void onMatchPrediction(PlayerSlot prediction) {
        ValueWriters.writeItemH0(this, prediction);
    }

    @Override
    public void onLeagueTeams(ArrayList historyLists) {
        ValueWriters.writeListH(this, historyLists);
    }

    @Override
    public void onDuplicateDevice(ArrayList teams) {
        ValueWriters.writeListX(this, teams);
    }

    @Override
    public void onMessageRead(ArrayList results) {
        ValueWriters.writeListA(this, results);
    }

    @Override
    public void onTeamRoster(ArrayList roster) {
        ValueWriters.writeListC(this, roster);
    }

    @Override
    public void onHistoryEntry(Link advert) {
        ValueWriters.writeItemL(this, advert);
    }

    @Override
    public void onTicketSummary(AvailableAds tickets) {
        ValueWriters.writeItemU(this, tickets);
    }

    @Override
    public void onLeagueNames(String[] leagues) {
        // The array is forwarded as received; this fragment does not read it.
        ValueWriters.writeStrings(this, leagues);
    }

    @Override
    public void onTacticsSave(boolean allowed) {
        ValueWriters.writeBooleanF0(this, allowed);
    }

    /**
     * Takes app.player.Player, a different class from the imported app.model.Player used by
     * onClubInfo, which is why the name is fully qualified.
     */
    @Override
    public void onChampionshipEntry(app.player.Player clubClaim) {
        ValueWriters.writeItemD0(this, clubClaim);
    }

    @Override
    public void onClubReset(PhysioCenter subscription) {
        ValueWriters.writeItemP(this, subscription);
    }

    @Override
    public void onSeasonSummary(AvailableAds summary) {
        ValueWriters.writeItemV(this, summary);
    }

    @Override
    public void onFriendInvites(AvailableAds tickets) {
        ValueWriters.writeItemBb(this, tickets);
    }

    @Override
    public void onMatchTactics(boolean result) {
        ValueWriters.writeBooleanF(this, result);
    }

    @Override
    public void onPrizeList(boolean result) {
        ValueWriters.writeBooleanW(this, result);
    }

    @Override
    public void onScoreConfirm(boolean result) {
        ValueWriters.writeBooleanY(this, result);
    }

    @Override
    public void onTransferBid(boolean result) {
        ValueWriters.writeBooleanD(this, result);
    }

    @Override
    public void onScoreSubmit(boolean result) {
        ValueWriters.writeBooleanX(this, result);
    }

    @Override
    public void onPushRegister(boolean result) {
        ValueWriters.writeBooleanS0(this, result);
    }

    @Override
    public void onDeckUpdates(boolean result) {
        ValueWriters.writeBooleanG(this, result);
    }

    @Override
    public void onClubHistory(boolean result) {
        ValueWriters.writeBooleanC(this, result);
    }

    @Override
    public void onPrivacyUpdate(boolean result) {
        ValueWriters.writeBooleanU0(this, result);
    }

    @Override
    public void onPasswordReset(boolean result) {
        ValueWriters.writeBooleanM(this, result);
    }

    @Override
    public void onPlayersByIds(ArrayList badges) {
        ValueWriters.writeListI(this, badges);
    }

    @Override
    public void onStadiumUpgrade(boolean result) {
        ValueWriters.writeBooleanX0(this, result);
    }

    @Override
    public void onChallengeDecline(FriendlyOffer offer) {
        ValueWriters.writeItemR2(this, offer);
    }

    @Override
    public void onLogin(Campaign campaign) {
        ValueWriters.writeItemS(this, campaign);
    }

    @Override
    public void onBonusPoints(Lineup value) {
        // Lineup and Fixture each arrive through a single callback, so these two writers are the
        // only routes for those types in this fragment.
        ValueWriters.writeItemE0(this, value);
    }

    @Override
    public void onPlayerStats(Fixture value) {
        ValueWriters.writeItemB(this, value);
    }
}
