package friendly.offer;

import app.model.LayoutSpec;
import app.network.RequestHub;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import resources.StringIds;
import app.tracking.AnalyticsEvents;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.melvetia.screen.Friendly.Arrange.CardFriendlyGame;
import app.facility.AcademyFacility;
import java.util.ArrayList;
import app.ads.AvailableAds;
import app.model.Campaign;
import app.model.Campaign2;
import app.contract.ContractInfo;
import app.evredex.EvreDex;
import app.facility2.FitnessCenter;
import app.model.Fixture;
import java.util.HashMap;
import app.model.Lineup;
import app.model.Link;
import java.util.List;
import app.ads.interstitial.MaAd;
import app.model.Match;
import app.model.MatchData;
import app.notify.NotificationSettings;
import app.offers.Offer;
import app.club.PhysioCenter;
import app.model.Player;
import app.model.Player2;
import app.model.PlayerSlot;
import app.stadium.Stadium;
import app.model.StoreProduct;
import app.theory.TheoryCenter;
import app.model.Training;
import app.network.ValueWriters;

/**
 * Shows one friendly offer with its game cards and the accept and cancel or reject buttons. The
 * parent fragment handles offers that come back from requests.
 */
public class FriendlyDetailsFragment extends Fragment
        implements View.OnClickListener, RequestHub.Listener{

    private static final String KEY_MY_CLUB_ID = "KEY_MY_CLUB_ID";
    private static final String KEY_FRIENDLY_OFFER = "KEY_FRIENDLY_OFFER";

    private FriendlyDetailsListener listener;
    private ConstraintLayout container;

    private TextView titleText;
    private TextView statusText;

    private Button acceptButton;
    private Button cancelButton;

    private CardFriendlyGame homeGameCard;
    private CardFriendlyGame awayGameCard;

    private FriendlyOffer offer;
    private int myClubId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireArguments throws if no arguments were set, so create this fragment through
        // newInstance. A missing club id would read as 0.
        myClubId = requireArguments().getInt(KEY_MY_CLUB_ID);
        offer = requireArguments().getParcelable(KEY_FRIENDLY_OFFER);
    }

    /**
     * offer is already set here, because onCreate runs before onCreateView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInst){
        View view = inflater.inflate(LayoutIds.fragment_friendly_details, container, false);

        this.container = view.findViewById(ResourceIds.details_container);

        // The title, status and buttons are looked up inside the container, while the game cards
        // are looked up from the root view.
        titleText = this.container.findViewById(ResourceIds.title_text);
        statusText = this.container.findViewById(ResourceIds.status_text);

        acceptButton = this.container.findViewById(ResourceIds.accept_button);
        cancelButton = this.container.findViewById(ResourceIds.cancel_button);

        homeGameCard = view.findViewById(ResourceIds.first_game_card);
        awayGameCard = view.findViewById(ResourceIds.second_game_card);

        if(offer.getGameType() == ArrangeType.SingleGame){
            titleText.setText(StringIds.friendly_single_game);
        }else{
            titleText.setText(StringIds.friendly_exchanged_visits);
        }
        statusText.setText(offer.getStatusLabel().toString());
        // The second card is shown only for ExchangedVisits.
        if(offer.getGameType() == ArrangeType.ExchangedVisits){
            awayGameCard.setVisibility(View.VISIBLE);
        }else{
            awayGameCard.setVisibility(View.GONE);
        }
        updateButtons();

        setCardDateTime(offer.getDateTimeOne(), 1);
        setCardDateTime(offer.getDateTimeTwo(), 2);

        updateGameCards();

        acceptButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        return view;

    }

    /**
     * Only a parent fragment is accepted as the listener. A host activity that implements
     * FriendlyDetailsListener still causes the throw.
     */
    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        if (getParentFragment() instanceof FriendlyDetailsListener) {
            listener = (FriendlyDetailsListener) getParentFragment();
        } else {
            throw new IllegalStateException(
                    "FragmentFriendlyDetails requires that the parent fragment implements FriendlyDetailsListener");
        }
    }

    /**
     * The offer travels as a Parcelable, so everything the fragment reads must survive
     * FriendlyOffer's parcel round trip.
     */
    public static FriendlyDetailsFragment newInstance(int myClubId, FriendlyOffer offer) {
        Bundle args = new Bundle();
        args.putInt(KEY_MY_CLUB_ID, myClubId);
        args.putParcelable(KEY_FRIENDLY_OFFER, offer);

        FriendlyDetailsFragment fragment = new FriendlyDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Index 1 sets the first card, and any other value sets the second. The cards exist only after
     * onCreateView, so calling this earlier fails on a null card.
     */
    public void setCardDateTime(String date, int index){
        if (index == 1)
        {
            homeGameCard.setDateTime(date);
            homeGameCard.updateButtons();
        }
        else
        {
            awayGameCard.setDateTime(date);
            awayGameCard.updateButtons();
        }
    }

    /**
     * The sender never sees accept, and sees Cancel for Pending, Accepted or Expired. The receiver
     * sees accept only while Pending, with the second button relabelled Reject. For statuses not
     * listed, the second button keeps whatever the layout or an earlier branch gave it.
     */
    private void updateButtons(){

        if(offer.getSenderClubId() == myClubId) {
            acceptButton.setVisibility(View.GONE);

            if(offer.getStatusLabel() == FriendlyOffer.Status.Pending ||
               offer.getStatusLabel() == FriendlyOffer.Status.Accepted ||
               offer.getStatusLabel() == FriendlyOffer.Status.Expired)
            {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText(android.R.string.cancel);
            }
        }
        else
        {
            if (offer.getStatusLabel() == FriendlyOffer.Status.Pending)
            {
                acceptButton.setVisibility(View.VISIBLE);
                cancelButton.setText(StringIds.friendly_reject);
            }
            else
            {
                acceptButton.setVisibility(View.GONE);

                if(offer.getStatusLabel() == FriendlyOffer.Status.Accepted ||
                   offer.getStatusLabel() == FriendlyOffer.Status.Expired)
                {
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setText(android.R.string.cancel);
                }
                else if (offer.getStatusLabel() == FriendlyOffer.Status.Rejected ||
                         offer.getStatusLabel() == FriendlyOffer.Status.Cancelled)
                {
                    cancelButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The first card shows the clubs in order and the second card shows them reversed, as the
     * return leg.
     */
    private void updateGameCards(){
        homeGameCard.setGameLabel(getString(StringIds.friendly_first_game));

        LayoutSpec home = offer.getHomeClub();
        LayoutSpec away = offer.getAwayClub();

        // For example, if getHomeIndex() returns 3 and home.getStartIndex() returns 5, the clubs
        // swap. When home is null, away becomes the host and the null moves to the away side.
        if(home == null || offer.getHomeIndex() != home.getStartIndex())
        {
            LayoutSpec temp = away;

            //swap
            away = home;
            home = temp;
        }

        homeGameCard.setIndex(1);
        homeGameCard.setClubHome(home);
        homeGameCard.setClubAway(away);

        awayGameCard.setIndex(2);
        awayGameCard.setGameLabel(getString(StringIds.friendly_second_game));
        awayGameCard.setClubHome(away);
        awayGameCard.setClubAway(home);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is null from here until the next onAttach.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including a return from the background.
        AnalyticsEvents.logEvent(requireActivity(), "ScreenFriendlyDetailsShown");
    }

    @Override
    public void onClick(View view) {

        if(view == acceptButton){
            // Disabled before sending so a second tap cannot send the request again.
            acceptButton.setEnabled(false);
            RequestHub.requestBadgeAward(this, offer);

        }else if (view == cancelButton){
            // An expired offer only shows a toast and sends nothing. Rejected, Cancelled and
            // Unknown offers do nothing here.
            if(offer.getStatusLabel() == FriendlyOffer.Status.Accepted) {
                RequestHub.requestAchievementGrant(this, offer);
            }else if(offer.getStatusLabel() == FriendlyOffer.Status.Expired){
                Toast.makeText(requireContext(),
                        StringIds.friendly_offer_expired, Toast.LENGTH_SHORT).show();
            }else if (offer.getStatusLabel() == FriendlyOffer.Status.Pending){
                if(offer.getSenderClubId() == myClubId) {
                    RequestHub.requestAchievementGrant(this, offer);
                }else{
                    RequestHub.requestChallengeDecline(this, offer);
                }
            }
        }
    }

    /**
     * These callbacks do not redraw the views; they only store the new offer and pass it to the
     * parent. They need the listener to still be set.
     */
    @Override
    public void onChallengeDecline(FriendlyOffer challenge) {
        offer = challenge;
        listener.onOfferUpdated(offer);

    }

    @Override
    public void onAchievementGrant(FriendlyOffer challenge) {
        offer = challenge;
        listener.onOfferUpdated(offer);
    }

    @Override
    public void onBadgeAward(FriendlyOffer challenge) {
        offer = challenge;
        listener.onOfferUpdated(offer);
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
