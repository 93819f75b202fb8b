package app.offers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.club.ClubClickListener;
import app.network.DataCache;
import app.network.RequestHub;
import app.notify.NotificationHelper;
import app.notify.NotificationRationaleDialog;
import app.prefs.SettingsPrefs;
import app.resources.Res;
import ui.team.SquadListener;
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
import app.stadium.Stadium;
import app.theory.TheoryCenter;
import friendly.offer.FriendlyOffer;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the club's buy offers. The list is reloaded on every resume, and offer broadcasts update
 * it live only while the fragment is resumed.
 */
public class BuyOffersFragment extends Fragment implements RequestHub.Listener,
															  OfferListener,
															  NotificationRationaleDialog.NotificationRationaleListener,
															  NotificationHelper.PermissionListener {

	private ProgressBar     progressBar;
	private RecyclerView    recyclerView;

	private OfferAdapter    adapter;
	private int             clubId;

	private BuyOfferReceiver    offerReceiver;
	private NotificationHelper  presenter;
	private SquadListener       listener;
	private ClubClickListener   ownerCallbacks;

	public BuyOffersFragment() {}

	public static BuyOffersFragment newInstance() {
		BuyOffersFragment fragment = new BuyOffersFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override public void onAttach(@NonNull Context context) {
		super.onAttach(context);

		// The parent may implement either interface or neither. A missing one stays null and is
		// passed to the adapter as null.
		if (getParentFragment() instanceof SquadListener) {
			listener = (SquadListener) getParentFragment();
		}
		if (getParentFragment() instanceof ClubClickListener) {
			ownerCallbacks = (ClubClickListener) getParentFragment();
		}

		// A new presenter is made on each attach and detached in onDetach.
		presenter = new NotificationHelper(this, this);
	}

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// clubId stays 0 when DataCache.manager is null, and that 0 is then sent with the request.
		if (DataCache.manager != null) {
			clubId = DataCache.manager.getPace();
		}

		// The same receiver instance must be used to register and unregister.
		offerReceiver = new BuyOfferReceiver();
	}

	@Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(Res.LayoutIds.content_buy_offers, container, false);
		recyclerView = v.findViewById(Res.ResourceIds.playerList);
		progressBar = v.findViewById(Res.ResourceIds.progress);

		return v;
	}

	@Override public void onDetach() {
		super.onDetach();

		listener = null;
		ownerCallbacks = null;
		presenter.detach();
	}

	@Override public void onPause() {
		super.onPause();

		// Until the next load, the adapter stays null, so broadcasts arriving in between are
		// ignored by onReceive.
		if (adapter != null) {
			adapter = null;
		}

		// This pairs with the registration in onResume.
		LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(offerReceiver);
	}

	@Override public void onResume() {
		super.onResume();

		// The spinner stays visible until onLeagueTeams delivers the list.
		progressBar.setVisibility(View.VISIBLE);
		RequestHub.requestLeagueTeams(clubId, this);

		LocalBroadcastManager.getInstance(requireContext())
							 .registerReceiver(offerReceiver, offerReceiver.getIntentFilter());

		// Opening this screen clears the new-buy-offers flag.
		if (SettingsPrefs.getHasNewBuyOffers(requireContext()))
			SettingsPrefs.setHasNewBuyOffers(requireContext(), false);
	}

	/**
	 * Listens for the five offer actions and applies the "buyOffer" extra to the current list.
	 */
	private class BuyOfferReceiver extends BroadcastReceiver {
		private final IntentFilter filter = new IntentFilter();

		private BuyOfferReceiver() {
			filter.addAction("ACTION_BUY_OFFER_ACCEPTED");
			filter.addAction("ACTION_BUY_OFFER_CANCELED");
			filter.addAction("ACTION_BUY_OFFER_PENDING");
			filter.addAction("ACTION_BUY_OFFER_REJECTED");
			filter.addAction("ACTION_BUY_OFFER_RESPONDED");
		}

		public IntentFilter getIntentFilter() { return filter; }

		@Override public void onReceive(Context context, Intent intent) {
			// Intents without a "buyOffer" extra are dropped.
			if (intent.getExtras() != null && intent.hasExtra("buyOffer")) {
				Offer offer = (Offer) intent.getExtras().get("buyOffer");
				// the list may not be loaded yet when a broadcast arrives
				if (offer != null && adapter != null) {
					// a pending offer is new; every other action changes an offer already listed
					if ("ACTION_BUY_OFFER_ACCEPTED".equals(intent.getAction()) ||
							"ACTION_BUY_OFFER_CANCELED".equals(intent.getAction()) ||
							"ACTION_BUY_OFFER_REJECTED".equals(intent.getAction()) ||
							"ACTION_BUY_OFFER_RESPONDED".equals(intent.getAction())) {
						adapter.updateOffer(offer);
					} else if ("ACTION_BUY_OFFER_PENDING".equals(intent.getAction())) {
						adapter.addOffer(offer);
					}
				}
			}
		}
	}

	/**
	 * The result of the request made in onResume hides the spinner and rebuilds the list.
	 */
	@Override public void onLeagueTeams(ArrayList offers) {
		progressBar.setVisibility(View.GONE);
		showOffers(offers);
	}

	@Override public void onOfferPrimaryAction(final Offer offer) {
		BuyOfferDetailsDialog.newInstance(this, offer);
	}

	@Override public void onOfferSecondaryAction(final Offer offer) {
		adapter.updateOffer(offer);
		// The request code is handed back through the rationale dialog callbacks as
		// serverRequestCode.
		presenter.requestPermission(33);
	}

	@Override public void onGranted() {
		// isAdded stops a late callback from running after detach. A token is only fetched when
		// there is no user yet.
		if (isAdded() && NotificationHelper.hasNoUser())
			presenter.fetchFcmToken();
	}

	@Override public void onPositiveClicked(int serverRequestCode) {
		presenter.askForPermission();
	}

	@Override public void onNegativeClicked(int serverRequestCode) {
		presenter.enableNotifications(requireContext(), serverRequestCode);
	}

	/**
	 * Each load builds a fresh adapter, which replaces the previous one along with its offers.
	 */
	private void showOffers(ArrayList<Offer> offers) {
		adapter = new OfferAdapter(clubId, offers, listener, ownerCallbacks, this);
		recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
		recyclerView.setAdapter(adapter);
	}

	// The RequestHub callbacks this screen does not use are passed unchanged to ValueWriters.
	@Override
	public void onWeekEvents(Offer offer) {
		ValueWriters.writeItemK(this, offer);
	}

	@Override
	public void onPlayerDetail(Match match) {
		ValueWriters.writeItemT(this, match);
	}

	@Override
	public void onCalendarEvents(ArrayList events) {
		ValueWriters.writeListA(this, events);
	}

	@Override
	public void onPlayerProfile(Campaign campaign, String message) {
		ValueWriters.writeItemNamedD(this, campaign, message);
	}

	@Override
	public void onInbox(FitnessCenter center) {
		ValueWriters.writeItemN(this, center);
	}

	@Override
	public void onTransferHistory(ArrayList events) {
		ValueWriters.writeListC(this, events);
	}

	@Override
	public void onStadiumSurvey(boolean success) {
		ValueWriters.writeBooleanF(this, success);
	}

	@Override
	public void onMessageRead(ArrayList items) {
		ValueWriters.writeListI(this, items);
	}

	@Override
	public void onTradeResponse(FriendlyOffer offer) {
		ValueWriters.writeItemO(this, offer);
	}

	@Override
	public void onHeadToHead(ArrayList items) {
		ValueWriters.writeListC0(this, items);
	}

	@Override
	public void onPushUnregister(boolean success) {
		ValueWriters.writeBooleanG(this, success);
	}

	@Override
	public void onLogin(Campaign campaign) {
		ValueWriters.writeItemS(this, campaign);
	}

	@Override
	public void onStadiumUpgrade(boolean success) {
		ValueWriters.writeBooleanT(this, success);
	}

	@Override
	public void onManagerAssign(LayoutSpec club, String message) {
		ValueWriters.writeNamedE(this, club, message);
	}

	@Override
	public void onMessages(ArrayList messages) {
		ValueWriters.writeListG0(this, messages);
	}

	@Override
	public void onHeadlines(ArrayList headlines) {
		ValueWriters.writeListH(this, headlines);
	}

	@Override
	public void onClubMedals(ArrayList medals) {
		ValueWriters.writeListJ(this, medals);
	}

	@Override
	public void onSquadChange(AcademyFacility facility) {
		ValueWriters.writeItemAa(this, facility);
	}

	@Override
	public void onStandings(ArrayList squad) {
		ValueWriters.writeListJ0(this, squad);
	}

	@Override
	public void onSnapshotRefresh(ArrayList transactions) {
		ValueWriters.writeListK(this, transactions);
	}

	@Override
	public void onScoreLines(TheoryCenter center) {
		ValueWriters.writeItemI0(this, center);
	}

	@Override
	public void onTeamRoster(ArrayList roster) {
		ValueWriters.writeListL0(this, roster);
	}

	@Override
	public void onCountryFilterFetch(boolean success) {
		ValueWriters.writeBooleanW(this, success);
	}

	@Override
	public void onAvatarUpdate(boolean success) {
		ValueWriters.writeBooleanX(this, success);
	}

	@Override
	public void onTacticsSave(boolean success) {
		ValueWriters.writeBooleanY(this, success);
	}

	@Override
	public void onMatchSearch(MaAd ad) {
		ValueWriters.writeItemE(this, ad);
	}

	@Override
	public void onMedalRoll(EvreDex ground) {
		ValueWriters.writeItemK0(this, ground);
	}

	@Override
	public void onChallengeDecline(FriendlyOffer offer) {
		ValueWriters.writeItemP2(this, offer);
	}

	@Override
	public void onOrderStatus(boolean success) {
		ValueWriters.writeBooleanC(this, success);
	}

	@Override
	public void onBonusPoints(Lineup lineup) {
		ValueWriters.writeItemE0(this, lineup);
	}

	@Override
	public void onPurchaseVerify(StoreProduct product) {
		ValueWriters.writeItemR(this, product);
	}

	@Override
	public void onCupDraw(ArrayList items) {
		ValueWriters.writeListN0(this, items);
	}

	@Override
	public void onClubInfo(Player player) {
		ValueWriters.writeItemH(this, player);
	}

	@Override
	public void onAchievementGrant(FriendlyOffer offer) {
		ValueWriters.writeItemQ(this, offer);
	}

	@Override
	public void onRankings(ContractInfo rankings) {
		ValueWriters.writeItemJ(this, rankings);
	}

	@Override
	public void onCurrentUser(MatchData data) {
		ValueWriters.writeItemZ(this, data);
	}

	@Override
	public void onManagerProfile(LayoutSpec club, String message) {
		ValueWriters.writeNamedF(this, club, message);
	}

	@Override
	public void onPurchaseItem(boolean success) {
		ValueWriters.writeBooleanD(this, success);
	}

	@Override
	public void onTransferDeadline(Training training) {
		ValueWriters.writeItemM0(this, training);
	}

	@Override
	public void onClubDetails(LayoutSpec club) {
		ValueWriters.writeItemI(this, club);
	}

	@Override
	public void onMatchTactics(boolean success) {
		ValueWriters.writeBooleanF0(this, success);
	}

	@Override
	public void onMoodUpdate(Campaign2 campaign) {
		ValueWriters.writeItemY0(this, campaign);
	}

	@Override
	public void onPrizeList(boolean success) {
		ValueWriters.writeBooleanM(this, success);
	}

	@Override
	public void onScoreConfirm(boolean success) {
		ValueWriters.writeBooleanQ0(this, success);
	}

	@Override
	public void onDuplicateDevice(ArrayList items) {
		ValueWriters.writeListO0(this, items);
	}

	@Override
	public void onMatches(ArrayList matches) {
		ValueWriters.writeListP0(this, matches);
	}

	@Override
	public void onBadgeAward(FriendlyOffer offer) {
		ValueWriters.writeItemR2(this, offer);
	}

	@Override
	public void onTransferBid(boolean success) {
		ValueWriters.writeBooleanR0(this, success);
	}

	@Override
	public void onScoreSubmit(boolean success) {
		ValueWriters.writeBooleanS0(this, success);
	}

	@Override
	public void onPushRegister(boolean success) {
		ValueWriters.writeBooleanT0(this, success);
	}

	@Override
	public void onDeckUpdates(boolean success) {
		ValueWriters.writeBooleanU0(this, success);
	}

	@Override
	public void onCurrentAccount(HashMap info) {
		ValueWriters.writeMapN(this, info);
	}

	@Override
	public void onCachedTeams(ArrayList players) {
		ValueWriters.writeListS(this, players);
	}

	@Override
	public void onClubHistory(boolean success) {
		ValueWriters.writeBooleanV0(this, success);
	}

	@Override
	public void onSquadList(ArrayList squad) {
		ValueWriters.writeListU(this, squad);
	}

	@Override
	public void onClubPairs(Stadium stadium) {
		ValueWriters.writeItemB0(this, stadium);
	}

	@Override
	public void onPrivacyUpdate(boolean success) {
		ValueWriters.writeBooleanW0(this, success);
	}

	@Override
	public void onSettingsUpdate(Campaign campaign, String message) {
		ValueWriters.writeItemNamedZ(this, campaign, message);
	}

	@Override
	public void onPlayerStats(Fixture fixture) {
		ValueWriters.writeItemB(this, fixture);
	}

	@Override
	public void onSeasonLeague(ArrayList facilities) {
		ValueWriters.writeListW(this, facilities);
	}

	@Override
	public void onOfflineSync(List items) {
		ValueWriters.writeListL(this, items);
	}

	@Override
	public void onPasswordReset(boolean success) {
		ValueWriters.writeBooleanX0(this, success);
	}

	@Override
	public void onTicketSummary(AvailableAds ads) {
		ValueWriters.writeItemA(this, ads);
	}

	@Override
	public void onClubReset(PhysioCenter center) {
		ValueWriters.writeItemP(this, center);
	}

	@Override
	public void onLeaguePrizes(AvailableAds ads) {
		ValueWriters.writeItemU(this, ads);
	}

	@Override
	public void onMatchPrediction(PlayerSlot prediction) {
		ValueWriters.writeItemH0(this, prediction);
	}

	@Override
	public void onPlayersByIds(ArrayList players) {
		ValueWriters.writeListX(this, players);
	}

	@Override
	public void onBuyOffer(Offer offer, String message) {
		ValueWriters.writeNamedG(this, offer, message);
	}

	@Override
	public void onPairedUsers(ArrayList lineups) {
		ValueWriters.writeListY(this, lineups);
	}

	@Override
	public void onCountryInfo(HashMap info) {
		ValueWriters.writeMapO(this, info);
	}

	@Override
	public void onNotificationSettings(NotificationSettings settings) {
		ValueWriters.writeItemM(this, settings);
	}

	@Override
	public void onServerTime(long time) {
		ValueWriters.writeLongA(this, time);
	}

	@Override
	public void onFriendInvites(AvailableAds ads) {
		ValueWriters.writeItemV(this, ads);
	}

	@Override
	public void onPlayerDetailById(Player2 player) {
		ValueWriters.writePlayerQ(this, player);
	}

	@Override
	public void onHistoryEntry(Link link) {
		ValueWriters.writeItemL(this, link);
	}

	@Override
	public void onLeagueNames(String[] names) {
		ValueWriters.writeStrings(this, names);
	}

	@Override
	public void onChampionshipEntry(app.player.Player entry) {
		ValueWriters.writeItemD0(this, entry);
	}

	@Override
	public void onSeasonSummary(AvailableAds ads) {
		ValueWriters.writeItemBb(this, ads);
	}
}
