package ui.friendlydate;

import com.melvetia.R;

import app.model.LayoutSpec;

import app.helpers.DateUtils;
import app.tracking.AnalyticsEvents;
import app.network.DataCache;
import app.network.RequestHub;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import app.facility.AcademyFacility;
import app.ads.AvailableAds;
import app.model.Campaign;
import app.model.Campaign2;
import app.contract.ContractInfo;
import app.evredex.EvreDex;
import app.facility2.FitnessCenter;
import app.model.Fixture;
import friendly.offer.FriendlyOffer;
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
 * Shows the friendly-match list; data is requested on every resume and the list is built once the
 * season time arrives.
 */
public class FriendlyDateFragment extends Fragment implements RequestHub.Listener {

    private static final String KEY_INDEX = "KEY_INDEX";
    private int index;

    private ConstraintLayout rootLayout;
    private View emptyView;
    private TextView emptyText;
    private RecyclerView recyclerView;
    private ImageView imageView;
    private FriendlyDateAdapter adapter;
    private DateTimeListener listener;

    public static FriendlyDateFragment newInstance(int index) {
        FriendlyDateFragment fragment = new FriendlyDateFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement DateTimeListener; attaching to any other activity
        // throws here, so the listener given to the adapter is set.
        if (!(getActivity() instanceof DateTimeListener)) {
            throw new IllegalArgumentException("You must implement DateTimeListener when using FragmentFriendlySelectDate");
        }

        listener = (DateTimeListener)getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so the fragment holds no reference to an activity it has left.
        listener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set only through newInstance; requireArguments throws if the fragment was created
        // without arguments.
        index = requireArguments().getInt(KEY_INDEX);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_friendly_select_date, container, false);

        initUI(v);

        return v;
    }

    private void initUI(View v) {
        rootLayout = v.findViewById(R.id.root_layout);
        emptyView = v.findViewById(R.id.emptyView);
        emptyText = v.findViewById(R.id.emptyText);
        recyclerView = v.findViewById(R.id.recyclerView);
        imageView = v.findViewById(R.id.image);

        // The empty view and the image start hidden.
        emptyView.setVisibility(View.GONE);
        emptyText.setText(R.string.no_friendlies_available);
        imageView.setVisibility(View.GONE);
    }

    private void setupRecyclerView(String text) {
        // The adapter is built only once, so only the first loaded time's text reaches it; later
        // calls just re-bind it.
        if(adapter == null){
            adapter = new FriendlyDateAdapter(text, index, listener);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsEvents.logEvent(requireContext(), "ScreenFriendlyDateShown");

        // Each resume starts the chain again: the season time, then club or fixtures data.
        RequestHub.requestServerTime(this);
    }

    @Override
    public void onServerTime(long time) {
        setupRecyclerView(DateUtils.formatMillis(time));

        // With a cached club, refresh from its start index; otherwise load fixtures for the
        // manager's team, which must then be cached.
        LayoutSpec club = DataCache.club;
        if (club != null) {
            RequestHub.requestMessages(this, club.getStartIndex());
        } else {
            RequestHub.requestFixturesOptional(DataCache.manager.getPace(), true, this);
        }
    }

    @Override
    public void onClubDetails(LayoutSpec layoutSpec) {
        RequestHub.requestMessages(this, layoutSpec.getStartIndex());
    }

    @Override
    public void onMessages(ArrayList list) {
        // Relies on onServerTime having run first, since that is where the adapter is created.
        adapter.updateItems(list);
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

    /**
     * The friendly-match list: a first row with the current date and a button to arrange a friendly,
     * then one row per friendly offer of the club. Taps go to the host's DateTimeListener.
     */
    static class FriendlyDateAdapter extends RecyclerView.Adapter {

        private static final int VIEW_TYPE_DATE = 0;
        private static final int VIEW_TYPE_FRIENDLY = 1;

        private final String dateText;
        private final int index;
        private final DateTimeListener listener;
        private final ArrayList items = new ArrayList();

        FriendlyDateAdapter(String dateText, int index, DateTimeListener listener) {
            this.dateText = dateText;
            this.index = index;
            this.listener = listener;
        }

        /**
         * Replaces the listed friendlies; a null list empties it.
         */
        public void updateItems(ArrayList offers) {
            items.clear();
            if (offers != null) {
                items.addAll(offers);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? VIEW_TYPE_DATE : VIEW_TYPE_FRIENDLY;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE_DATE:
                    return new TextButtonViewHolder(parent);
                case VIEW_TYPE_FRIENDLY:
                    return new ClubViewHolder(parent);
                default:
                    throw new IllegalArgumentException("An unknown view type: " + viewType);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TextButtonViewHolder) {
                TextButtonViewHolder dateHolder = (TextButtonViewHolder) holder;
                dateHolder.titleText.setText(dateText);
                dateHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onArrangeFriendly(index);
                        }
                    }
                });
            } else {
                ClubViewHolder clubHolder = (ClubViewHolder) holder;
                final FriendlyOffer offer = (FriendlyOffer) items.get(position - 1);
                LayoutSpec home = offer.getHomeClub();
                LayoutSpec away = offer.getAwayClub();
                clubHolder.nameText.setText((home != null ? home.getLabel() : "") + " - " + (away != null ? away.getLabel() : ""));
                clubHolder.dateText.setText(offer.getDateTimeOne());
                clubHolder.detailText.setText(offer.getDateTimeTwo());
                if (home != null) {
                    clubHolder.logoView.setLogo(home.getStyle());
                }
                if (away != null) {
                    clubHolder.awayLogoView.setLogo(away.getStyle());
                }
                clubHolder.statusText.setText(offer.getStatusLabel() != null ? offer.getStatusLabel().toString() : "");
                clubHolder.scoreText.setText(offer.getGameType() != null ? offer.getGameType().toString() : "");
                clubHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onFriendlyOfferSelected(offer);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size() + 1;
        }
    }
}
