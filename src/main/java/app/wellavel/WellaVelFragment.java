package app.wellavel;

import app.resources.AttrIds;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import app.helpers.NumberUtils;
import app.ui.InfoDialog;

import app.model.LayoutSpec;

import app.network.DataCache;
import app.network.RequestHub;

import app.prefs.SettingsPrefs;
import app.tracking.AnalyticsEvents;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;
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

public class WellaVelFragment extends Fragment implements
        View.OnClickListener,
        RequestHub.Listener {
   private WellaVelListener mWellaVelListener;
   private ImageView infoClub;
   private ClubLogoImageView clubLogo;
   private TextView nameView, countView, statusView, scoreView;
   private TextView descriptionView;
   private Button viewSquad, viewFixtures;

   public static WellaVelFragment newInstance() {
      WellaVelFragment f = new WellaVelFragment();
      Bundle args = new Bundle();
      try {
         // Any exception here is only printed, and the fragment is still returned.
         f.setArguments(args);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return f;
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // Fails fast at attach so the click handlers can call the listener without checking its
      // type.
      if (context instanceof WellaVelListener) {
         mWellaVelListener = (WellaVelListener) context;
      } else {
         throw new IllegalStateException(
               "You must implement WellaVelListener to use FragmentProfileClub");
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      View v = inflater.inflate(LayoutIds.fragmentProfileClub, container, false);
      infoClub = (ImageView) v.findViewById(ResourceIds.infoClub);
      clubLogo = v.findViewById(ResourceIds.clubLogo);
      nameView = (TextView) v.findViewById(ResourceIds.name);
      countView = (TextView) v.findViewById(ResourceIds.count);
      statusView = (TextView) v.findViewById(ResourceIds.status);
      scoreView = (TextView) v.findViewById(ResourceIds.score);
      descriptionView = (TextView) v.findViewById(ResourceIds.description);
      viewSquad = (Button) v.findViewById(ResourceIds.viewSquad);
      viewFixtures = (Button) v.findViewById(ResourceIds.viewFixtures);
      infoClub.setOnClickListener(this);
      // The info icon keeps animating until the user opens the info message once. That choice is
      // saved in SettingsPrefs, so it persists.
      boolean infoShown = SettingsPrefs.getInfoClubShown(requireActivity());
      if (infoShown) {
         infoClub.clearAnimation();
      } else {
         Animation anim = AnimationUtils.loadAnimation(requireActivity(), AttrIds.themeAttrId);
         infoClub.startAnimation(anim);
      }
      viewSquad.setOnClickListener(this);
      viewFixtures.setOnClickListener(this);
      return v;
   }

   @Override
   public void onDetach() {
      super.onDetach();
      // Drops the reference to the host, so no host is held after this point.
      mWellaVelListener = null;
   }

   @Override
   public void onResume() {
      super.onResume();
      AnalyticsEvents.logEvent(requireActivity(), "ScreenProfileClubShown");
      // Passes this fragment as the RequestHub.Listener for the request of the manager's club
      // (the manager's getPace holds the club id).
      RequestHub.requestClubDetails(DataCache.manager.getPace(), true, false, this);
   }

   @Override
   public void onClick(View v) {
      // The info icon is handled before the data check, so it works even when no club data is
      // loaded.
      if (v == infoClub) {
         String s1 = getString(ResourceIds2.infoClubTitle);
         String s2 = getString(ResourceIds2.infoClubMessage);
         infoClub.clearAnimation();
         SettingsPrefs.setInfoClubShown(requireActivity(), true);
         InfoDialog.showDialog((AppCompatActivity) requireActivity(), s1, s2);
         return;
      }
      // Squad and fixtures clicks are ignored while DataCache.club is still null.
      if (DataCache.club == null) return;
      if (v == viewSquad) {
         mWellaVelListener.onPrimaryClick();
      } else if (v == viewFixtures) {
         mWellaVelListener.onSecondaryClick();
      }
   }

   @Override
   public void onClubDetails(LayoutSpec club) {
      nameView.setText(club.getLabel());
      statusView.setText(Integer.toString(club.getFlags()));
      scoreView.setText(NumberUtils.formatCompactNumber(club.getEndIndex()));
      descriptionView.setText(Integer.toString(club.getTopMargin()));
      // The int cast truncates the dimension to whole pixels, so 48.7 becomes 48.
      int width = (int) getResources().getDimension(DimenIds.logoWidth);
      int height = (int) getResources().getDimension(DimenIds.logoHeight);
      clubLogo.setSize(width, height);
      clubLogo.setLogo(club.getStyle());
      // Hidden with INVISIBLE rather than GONE, so the view still keeps its space in the layout.
      countView.setVisibility(View.INVISIBLE);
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
