package app.facility;

import android.os.Bundle;
import android.view.View;

import app.network.RequestHub;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.text.ResourceStrings;
import app.tracking.AnalyticsEvents;
import app.ui.upgrade.BaseUpgradeFragment;
import app.ui.upgrade.Facility;
import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
import app.club.PhysioCenter;
import app.contract.ContractInfo;
import app.evredex.EvreDex;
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
 * Academy upgrade screen for one club. The academy is fetched through RequestHub unless a copy is
 * already held.
 */
public class AcademyFragment extends BaseUpgradeFragment
    implements View.OnClickListener, RequestHub.Listener {

  private int clubId;
  private AcademyFacility academy;

  public static AcademyFragment newInstance(int clubId) {

    Bundle args = new Bundle();
    args.putInt("KEY_CLUB_ID", clubId);

    AcademyFragment fragment = new AcademyFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments supply the club id on first creation. Recreation also restores the loaded academy
    // so it is not requested again.
    if (savedInstanceState == null) {
      if (getArguments() != null) {
        clubId = getArguments().getInt("KEY_CLUB_ID");
      }
    } else {
      clubId = savedInstanceState.getInt("KEY_CLUB_ID");
      academy = savedInstanceState.getParcelable("KEY_ACADEMY");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsEvents.logEvent(requireContext(), "ScreenFacilityAcademyShown");
    // A held academy is bound at once. Otherwise a request is sent, and onSquadChange binds the
    // result.
    AcademyFacility academy = this.academy;
    if (academy != null) {
      bindUpgradeOptions(academy);
    } else {
      RequestHub.requestSquadChange(this.clubId, this);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putInt("KEY_CLUB_ID", clubId);
    outState.putParcelable("KEY_ACADEMY", academy);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onSquadChange(AcademyFacility academy) {
    this.academy = academy;
    bindUpgradeOptions(academy);
  }

  @Override
  protected String getTitle() {
    return ResourceStrings.getString(StringIds.academy_title);
  }

  @Override
  protected String getInfoText() {
    return ResourceStrings.getString(StringIds.academy_info);
  }

  @Override
  protected int getImageResId() {
    return DrawableIds.academy_image;
  }

  @Override
  protected UpgradeInfo getUpgradeData() {
    // Valid only after the academy has loaded.
    return academy.getDetails();
  }

  @Override
  protected Facility getFacility() {
    return academy;
  }

  @Override
  protected void bindUpgradeOptions(Facility upgrade) {
    super.bindUpgradeOptions(upgrade);
    if (upgrade != null) {
      costView.setVisibility(View.VISIBLE);
      costView.setText(StringIds.level_range_label);
      costValueView.setVisibility(View.VISIBLE);
      // Only AcademyFacility values reach this method, so the cast holds.
      AcademyFacility academyUpgrade = (AcademyFacility) upgrade;
      costValueView.setText(
          academyUpgrade.getLevelRange(upgrade.getCurrentLevel()));
      // The next range is shown only below the maximum level, since getLevelRange throws past
      // level 5.
      if (!upgrade.isMaxLevel()) {
        extraView.setVisibility(View.VISIBLE);
        extraView.setText(StringIds.level_range_label);
        extraValueView.setVisibility(View.VISIBLE);
        extraValueView.setText(
            academyUpgrade.getLevelRange(upgrade.getNextLevel()));
      }
    }
  }

  @Override
  protected void setSelectedUpgrade(String selectedUpgradeOption) {
    RequestHub.requestPushRegister(this.clubId, selectedUpgradeOption, this);
  }

  @Override
  public void onPushRegister(boolean success) {
    // After the cost is deducted, the academy is requested again to show its new level.
    if (super.deductUpgradeCost(success))
      RequestHub.requestSquadChange(this.clubId, this);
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
  public void onStadiumSurvey(boolean value) {
    ValueWriters.writeBooleanV0(this, value);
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
  public void onClubPairs(Stadium value) {
    ValueWriters.writeItemB0(this, value);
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
