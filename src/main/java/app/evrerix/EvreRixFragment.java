package app.evrerix;

import app.R;
import friendly.offer.ArrangeType;
import friendly.offer.FriendlyOffer;
import app.network.RequestHub;
import app.prefs.SettingsPrefs;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import java.util.HashMap;
import app.model.LayoutSpec;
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
 * Lists one club's friendly offers. It loads them through RequestHub and, while registered, keeps
 * them in step with local broadcasts about offers.
 */
public class EvreRixFragment extends Fragment implements View.OnClickListener, RequestHub.Listener {

    private static final String KEY_CLUB_ID = "KEY_CLUB_ID";
    private ProgressBar loadingBar;
    private int clubId;
    private OfferListener listener;
    private OfferAdapter offerAdapter;
    private RecyclerView offerList;
    private FriendlyOfferReceiver offerReceiver;
    ArrayList offers;

    /**
     * The club id goes into the bundle handed to setArguments under KEY_CLUB_ID; onCreate reads it back by the
     * same key.
     */
    public static EvreRixFragment newInstance(int clubId) {
        EvreRixFragment fragment = new EvreRixFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_CLUB_ID, clubId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once saved state exists it wins over the arguments bundle; in either case a missing key
        // leaves clubId at 0.
        if (savedInstanceState == null) {
            if (requireArguments().containsKey(KEY_CLUB_ID)) {
                clubId = requireArguments().getInt(KEY_CLUB_ID);
            }
        } else {
            if (savedInstanceState.containsKey(KEY_CLUB_ID)) {
                clubId = savedInstanceState.getInt(KEY_CLUB_ID);
            }
        }
        // One receiver per fragment, so the object registered in onResume is the same one
        // unregistered in onPause.
        offerReceiver = new FriendlyOfferReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_club_friendly, container, false);

        offerList = view.findViewById(ResourceIds.offer_list);
        loadingBar = view.findViewById(ResourceIds.loading_bar);

        return view;
    }

    /**
     * Each message list builds a fresh adapter and layout manager, which discards offers earlier
     * added or removed through the previous adapter.
     */
    private void showOffers(ArrayList offers) {
        offerAdapter = new OfferAdapter(clubId, offers, listener);
        offerList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        offerList.setAdapter(offerAdapter);

        refreshView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, adapters built by showOffers get a null listener.
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (offerAdapter != null) {
            offerAdapter = null;
        }

        // Matches the registerReceiver call in onResume, so each registration has one unregister.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(offerReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Stays visible until onMessages answers.
        loadingBar.setVisibility(View.VISIBLE);
        // The club's friendly offers are requested on every resume.
        RequestHub.requestMessages(this, clubId);
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(offerReceiver, offerReceiver.getFilter());
        // Opening the list clears the new-offers flag; the check means the setting is only written
        // when it was set.
        if (SettingsPrefs.getFriendliesHasNewOffers(requireActivity())) {
            SettingsPrefs.setFriendliesHasNewOffers(requireActivity(), false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when savedInstanceState is non-null, so the club id survives recreation.
        outState.putInt(KEY_CLUB_ID, clubId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host becomes the listener only if it implements OfferListener; otherwise listener
        // stays null.
        if (getParentFragment() instanceof OfferListener) {
            listener = (OfferListener) getParentFragment();
        }
    }

    private void refreshView() {
    }

    private class FriendlyOfferReceiver extends BroadcastReceiver {

        private final IntentFilter filter = new IntentFilter();

        private FriendlyOfferReceiver() {
            filter.addAction("ACTION_FRIENDLY_OFFER_RECEIVED");
            filter.addAction("ACTION_FRIENDLY_OFFER_ACCEPTED");
            filter.addAction("ACTION_FRIENDLY_OFFER_CANCELLED");
        }

        public IntentFilter getFilter() {
            return filter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without a non-null "friendlyOffer" extra are ignored. Accepted and
            // cancelled both remove the offer; received adds it.
            if (intent.getExtras() != null) {
                if (intent.hasExtra("friendlyOffer")) {
                    FriendlyOffer offer = (FriendlyOffer) intent.getExtras().get("friendlyOffer");
                    if (offer != null) {
                        if ("ACTION_FRIENDLY_OFFER_ACCEPTED".equals(intent.getAction())
                                || "ACTION_FRIENDLY_OFFER_CANCELLED".equals(intent.getAction())) {
                            offerAdapter.removeOffer(offer);
                        } else if ("ACTION_FRIENDLY_OFFER_RECEIVED".equals(intent.getAction())) {
                            offerAdapter.addOffer(offer);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onMessages(ArrayList offers) {
        loadingBar.setVisibility(View.GONE);

        showOffers(offers);

        // The club's friendly offers (request 121) are the list itself, so it is stored as soon
        // as it arrives; asking again here would only repeat the same request.
        if (this.offers == null) {
            onTeamList(offers);
        }
    }

    @Override
    public void onTradeResponse(FriendlyOffer offer) {
        // An action result is added to the current adapter's offers.
        offerAdapter.addOffer(offer);
    }

    private void onTeamList(ArrayList offers) {
        this.offers = offers;

        refreshView();
    }

    /**
     * The club's friendly offers: a header row, then one row per offer (both legs for exchanged
     * visits, one game otherwise), or a single row saying there are none. A tapped offer goes to
     * the OfferListener.
     */
    static class OfferAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        private static final int VIEW_TYPE_HEADER = 0;
        private static final int VIEW_TYPE_EMPTY = 1;
        private static final int VIEW_TYPE_SINGLE_GAME = 2;
        private static final int VIEW_TYPE_EXCHANGED_VISITS = 3;

        private final int clubId;
        private final ArrayList items = new ArrayList();
        private final OfferListener listener;

        OfferAdapter(int clubId, ArrayList offers, OfferListener listener) {
            this.clubId = clubId;
            this.listener = listener;
            if (offers != null) {
                items.addAll(offers);
            }
        }

        void addOffer(FriendlyOffer offer) {
            items.add(0, offer);
            notifyDataSetChanged();
        }

        void removeOffer(FriendlyOffer offer) {
            // Offers are matched by id, since a broadcast carries a new copy of the offer.
            for (int i = 0; i < items.size(); i++) {
                if (((FriendlyOffer) items.get(i)).getId() == offer.getId()) {
                    items.remove(i);
                    notifyDataSetChanged();
                    return;
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return VIEW_TYPE_HEADER;
            }
            if (items.isEmpty()) {
                return VIEW_TYPE_EMPTY;
            }
            FriendlyOffer offer = (FriendlyOffer) items.get(position - 1);
            return offer.getGameType() == ArrangeType.ExchangedVisits ? VIEW_TYPE_EXCHANGED_VISITS : VIEW_TYPE_SINGLE_GAME;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE_HEADER:
                    return new HeaderViewHolder(parent);
                case VIEW_TYPE_EMPTY:
                    return new SimpleOfferViewHolder(parent);
                case VIEW_TYPE_SINGLE_GAME:
                    return new ClubMatchCompactViewHolder(parent);
                case VIEW_TYPE_EXCHANGED_VISITS:
                    return new ClubMatchViewHolder(parent);
                default:
                    throw new IllegalArgumentException("An unknown view type: " + viewType);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderViewHolder) {
                ((HeaderViewHolder) holder).headerView.setText(R.string.home_tab_friendly);
            } else if (holder instanceof SimpleOfferViewHolder) {
                ((SimpleOfferViewHolder) holder).titleView.setText(R.string.no_friendlies_available);
            } else if (holder instanceof ClubMatchViewHolder) {
                ((ClubMatchViewHolder) holder).bind((FriendlyOffer) items.get(position - 1));
                ((ClubMatchViewHolder) holder).rowLayout.setOnClickListener(this);
            } else {
                ((ClubMatchCompactViewHolder) holder).bind((FriendlyOffer) items.get(position - 1));
                ((ClubMatchCompactViewHolder) holder).rowLayout.setOnClickListener(this);
            }
        }

        @Override
        public int getItemCount() {
            return items.isEmpty() ? 2 : items.size() + 1;
        }

        @Override
        public void onClick(View view) {
            // The bound rows carry their offer as the tag.
            if (listener != null && view.getTag() instanceof FriendlyOffer) {
                listener.onOfferSelected((FriendlyOffer) view.getTag());
            }
        }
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
