package app.player.ui;

import app.roster.ui.DialogSellPerson;
import app.roster.ui.SellPersonListener;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import app.model.LayoutSpec;
import app.model.Player2;
import app.transfer.Transfer;

import app.helpers.DateUtils;
import app.helpers.NumberUtils;
import staff.ui.PersonType;
import app.tracking.AnalyticsEvents;
import app.dialogs.BaseDialogFragment;
import app.notify.NotificationRationaleDialog;
import app.notify.NotificationHelper;
import app.network.DataCache;
import app.network.RequestHub;
import ui.team.DialogTerminateContract;
import ui.team.TerminateContractListener;
import store.ui.NotEnoughCashDialog;
import app.offers.Offer;
import app.offers.OfferListener;
import app.offers.OfferToBuyDialog;
import app.offers.BuyOfferDetailsDialog;
import app.facility2.FitnessCenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;
import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
import app.club.PhysioCenter;
import app.contract.ContractInfo;
import app.evredex.EvreDex;
import app.facility.AcademyFacility;
import app.model.Campaign;
import app.model.Campaign2;
import app.model.Fixture;
import app.model.Lineup;
import app.model.Link;
import app.model.Match;
import app.model.MatchData;
import app.model.Player;
import app.model.PlayerSlot;
import app.model.StoreProduct;
import app.model.Training;
import app.network.ValueWriters;
import app.notify.NotificationSettings;
import app.stadium.Stadium;
import app.theory.TheoryCenter;
import friendly.offer.FriendlyOffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows a player's salary with buttons to sell, make or view a buy offer, or terminate the
 * contract, and receives the results of those dialogs and requests.
 */
public class PlayerContractFragment extends Fragment implements
	View.OnClickListener,
	TerminateContractListener,
	SellPersonListener,
	OfferListener,
	BaseDialogFragment.OnDialogShownListener,
	RequestHub.Listener,
	NotificationRationaleDialog.NotificationRationaleListener, NotificationHelper.PermissionListener
{
	private static final String KEY_CLUB = "KEY_CLUB";
	private static final String KEY_PLAYER = "KEY_PLAYER";

	private LayoutSpec club;
	private Player2 player;
	private NotificationHelper presenter;

	private TextView nameView;
	private Button primaryButton;
	private Button secondaryButton;
	private TextView statusView;
	private Offer pendingOffer;
	private RequestHub.Listener listener;
	private DialogFragment pendingCallback;
	private String pendingTag;

	public PlayerContractFragment() {
		// Required empty public constructor
	}

	public static PlayerContractFragment newInstance(LayoutSpec layout, Player2 player) {
		PlayerContractFragment fragment = new PlayerContractFragment();
		Bundle args = new Bundle();
		args.putParcelable(KEY_CLUB, layout);
		args.putParcelable(KEY_PLAYER, player);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// The host must implement RequestHub.Listener; termination results are forwarded to it.
		if (requireActivity() instanceof RequestHub.Listener)
			listener = (RequestHub.Listener) requireActivity();
		else
			throw new IllegalStateException("FragmentPlayerContract requires that its activity implements Repo.Listener");

		presenter = new NotificationHelper(this, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over the creation arguments; a missing key leaves that field null.
		if(savedInstanceState==null){
			Bundle arguments = getArguments();
			if(arguments!=null) {
				if (arguments.containsKey(KEY_CLUB))
					club = arguments.getParcelable(KEY_CLUB);
				if (arguments.containsKey(KEY_PLAYER))
					player = arguments.getParcelable(KEY_PLAYER);
			}
		}else{
			if(savedInstanceState.containsKey(KEY_CLUB))
				club = savedInstanceState.getParcelable(KEY_CLUB);
			if(savedInstanceState.containsKey(KEY_PLAYER))
				player = savedInstanceState.getParcelable(KEY_PLAYER);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(LayoutIds.l_player_contract, container, false);
		nameView = (TextView) layout.findViewById(ResourceIds.tv_label);
		primaryButton = (Button) layout.findViewById(ResourceIds.btn_positive);
		secondaryButton = (Button) layout.findViewById(ResourceIds.btn_negative);
		statusView = (TextView) layout.findViewById(ResourceIds.tv_status);

		// The player must already be set here; its salary is formatted into the label.
		nameView.setText(NumberUtils.formatNumber(player.getSalary()));
		primaryButton.setOnClickListener(this);
		secondaryButton.setOnClickListener(this);
		// With no DataCache.club both buttons stay hidden, so onClick can read DataCache.club
		// unchecked. When the player's form equals the club's start index, the buttons keep their
		// layout state and no offer lookup runs.
		if(DataCache.club!=null) {
			if (player.getForm() != DataCache.club.getStartIndex()) {
				refreshButtons();
			}
		}else{
			primaryButton.setVisibility(View.INVISIBLE);
			secondaryButton.setVisibility(View.INVISIBLE);
		}
		return layout;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so later results no longer reach this fragment through the listener or the
		// presenter.
		listener = null;
		presenter.detach();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putParcelable(KEY_CLUB, club);
		outState.putParcelable(KEY_PLAYER, player);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onShown(BaseDialogFragment dialog, String tag) {
		// Only the last shown dialog is kept; j5() replays it once and then drops it.
		pendingCallback = dialog; pendingTag = tag;
	}

	@Override
	public void onClick(View v) {
		if (v == primaryButton){
			// Form equal to start index opens the sell dialog; otherwise a new offer, or the
			// stored pending offer if one exists.
			if (player.getForm() == DataCache.club.getStartIndex()) {
				DialogSellPerson.showForPlayer(this, player);
			}else if(pendingOffer==null){
				OfferToBuyDialog.showForPlayer(this, player);
			}else{
				BuyOfferDetailsDialog.newInstance(this, pendingOffer);
			}
		}else if(v==secondaryButton){
			// Termination needs the club's end index to cover the weekly wage, e.g. 500 against a
			// wage of 600 opens the not-enough-cash dialog instead.
			if(club.getEndIndex()>=player.getSalary()){
				DialogTerminateContract.showPlayerDialog(this, player);
			}else{
				NotEnoughCashDialog.show((androidx.appcompat.app.AppCompatActivity) requireActivity(), club, player.getSalary());
			}
		}
	}

	@Override
	public void onPlayerTerminated(Player2 player) {
		RequestHub.requestMatchPrediction(PersonType.Player, player.getMarking(), listener);
	}

	@Override
	public void onPersonPicked(Player2 person) {}

	@Override
	public void onOfferSecondaryAction(final Offer offer) {
		// A canceled offer clears the pending one, so the next primary click starts a new offer.
		if (offer.getStatus() == Offer.OfferStatus.Canceled)
			pendingOffer = null;
		else
			pendingOffer = offer;
		if(offer.getOwnerInfo()==null)
			offer.setOwnerInfo(player);
		refreshButtons();
		presenter.requestPermission(31);
	}

	@Override
	public void onOfferPrimaryAction(Offer offer) {
		throw new UnsupportedOperationException("FragmentPlayerContract should not receive calls to onViewBuyOffer()");
	}

	private void refreshButtons() {
		// Both buttons stay hidden until onWeekEvents() answers, so nothing can be clicked
		// mid-request.
		primaryButton.setVisibility(View.INVISIBLE);
		secondaryButton.setVisibility(View.INVISIBLE);

		// the result comes back through onWeekEvents()
		RequestHub.requestWeekEvents(player.getMarking(), PersonType.Player, this);
	}

	@Override
	public void onWeekEvents(final Offer offer) {
		boolean offerFound = offer != null;
		if (offerFound) {
			// Accepted returns with the buttons still hidden. Pending shows the date and a view
			// button. A null offer or any other status falls through to the make-offer state.
			switch (offer.getStatus()){
				case Accepted:
					return;
				case Pending:
					statusView.setVisibility(View.VISIBLE);
					String date = DateUtils.formatShortDate(offer.getSubtitle(), true);
					statusView.setText(getString(ResourceIds2.offer_pending_date, date));
					primaryButton.setVisibility(View.VISIBLE);
					primaryButton.setText(ResourceIds2.view_offer);
					if(offer.getOwnerInfo()==null)
						offer.setOwnerInfo(player);
					pendingOffer = offer;
					return;
				default:
					break;
			}
		}

		statusView.setVisibility(View.GONE);
		primaryButton.setText(ResourceIds2.make_offer);
		primaryButton.setVisibility(View.VISIBLE);
		secondaryButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPositiveClicked(int id) {
		presenter.askForPermission();
	}

	@Override
	public void onNegativeClicked(int id) {
		presenter.enableNotifications(requireActivity(), id);
	}

	@Override
	public void onGranted() {
		if (isAdded() && NotificationHelper.hasNoUser()) {
			presenter.fetchFcmToken();
		}
	}

	@Override
	public void onTransferResult(app.player.Player payload) {}

	@Override
	public void onSellRequested(Transfer payload) {}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsEvents.logEvent(requireActivity(), "ScreenPlayerContractShown");
		if(pendingCallback!=null){
			pendingCallback.show(getChildFragmentManager(), pendingTag);
			pendingCallback = null;
		}
	}

	@Override
	public void onStaffTerminated(app.player.Player payload) {
		// Staff use their own role and id, while players use PersonType.Player and the marking.
		RequestHub.requestMatchPrediction(payload.getRole(), payload.getId(), listener);
	}

	// The RequestHub callbacks this screen does not use are passed unchanged to ValueWriters.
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
	public void onLeagueTeams(ArrayList teams) {
		ValueWriters.writeListZ0(this, teams);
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
