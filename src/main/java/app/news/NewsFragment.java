package app.news;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetia.screen.News.ToolbarNews;
import com.melvetia.screen.Toolbar.ToolbarBackHomeTabs;

import app.helpers.BackgroundUtils;
import app.model.LayoutSpec;
import app.network.DataCache;
import app.network.RequestHub;
import app.prefs.NewsPrefs;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.toolbar.ToolbarBackHomeListener;
import app.tracking.AnalyticsEvents;
import app.facility.AcademyFacility;
import app.ads.AvailableAds;
import app.contract.ContractInfo;
import app.facility2.FitnessCenter;
import friendly.offer.FriendlyOffer;
import app.ads.interstitial.MaAd;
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
import app.notify.NotificationSettings;
import app.offers.Offer;
import app.club.PhysioCenter;
import app.stadium.Stadium;
import app.theory.TheoryCenter;
import app.evredex.EvreDex;
import app.network.ValueWriters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.HashMap;

/**
 * Shows news in three tabs: 0 for the own club, 1 for the club's line index, 2 for other clubs.
 */
public class NewsFragment extends Fragment implements ToolbarBackHomeTabs.Listener, RequestHub.Listener {

    private static final String KEY_CURRENT_TAB = "KEY_CURRENT_TAB";

    // Views.
    private LinearLayout bannerLayout;
    private ToolbarNews toolbar;

    private RecyclerView recyclerView;

    // Members.
    private int selectedTab;
    private ArrayList allItems;
    private ArrayList secondaryItems;
    private ArrayList otherItems;

    // Adapters.
    private NewsAdapter adapter;

    // Interfaces.
    private ToolbarBackHomeListener backListener;

    /**
     * Tabs 1 and 2 are enabled only when their lists are non-empty. The lists must already exist,
     * so call this only after onCreate. With no cached club, the label passed is null.
     */
    private void updateToolbar() {
        if(null != toolbar) {
            // Setup tabs.
            if(null != DataCache.club) {
                toolbar.setupTabs(DataCache.club.getLabel()
                    , secondaryItems.size() > 0
                    , otherItems.size() > 0);
            }
            else {
                toolbar.setupTabs(null
                    , secondaryItems.size() > 0
                    , otherItems.size() > 0);
            }
        }
    }

    /**
     * Arguments are an empty bundle, so the fragment needs nothing passed in.
     */
    public static NewsFragment newInstance() {
        NewsFragment fragment = new NewsFragment();
        try {
            Bundle args = new Bundle();
            fragment.setArguments(args);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time rather than on the first back or home click.
        if(!(requireActivity() instanceof ToolbarBackHomeListener)) {
            throw new IllegalStateException("Your activity must implement ToolbarBackHomeListener when using FragmentNews");
        }
        backListener = (ToolbarBackHomeListener)requireActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(null == savedInstanceState) {
            this.selectedTab = 0;
        }

        // Create the proper news list.
        this.allItems = new ArrayList();
        this.secondaryItems = new ArrayList();
        this.otherItems = new ArrayList();

        // The adapter starts with a null list and reports 0 items until showTab calls setItems.
        this.adapter = new NewsAdapter(null);

        // Results are delivered to onChampionships through this fragment as listener.
        RequestHub.requestOfflineSync(requireActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialize the layout.
        View newsLayout =  inflater.inflate(LayoutIds.fragmentNews, container, false);
        this.bannerLayout = newsLayout.findViewById(ResourceIds.newsBackground);

        // Set up toolbar
        toolbar = newsLayout.findViewById(ResourceIds.newsToolbar);

        // Recycler view.
        recyclerView = newsLayout.findViewById(ResourceIds.newsList);

        // Set up the background.
        BackgroundUtils.setBackgroundWithFallback(bannerLayout, DrawableIds.newsScreenBackground);

        // Set up the toolbar tabs.
        updateToolbar();

        // Set the tab listener.
        toolbar.setClickListener(this);

        // Dividers.
        LinearLayoutManager manager = new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
        DividerItemDecoration divider = new DividerItemDecoration(requireActivity(), RecyclerView.VERTICAL);
        divider.setDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.listDivider, requireActivity().getTheme()));

        // Set up the recycler.
        recyclerView.setLayoutManager(manager);
        // The same adapter instance is reattached whenever the view is recreated.
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(divider);

        return newsLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Show first tab.
        if(this.selectedTab == 0) {
            showTab(this.selectedTab);
        }

        toolbar.selectTab(this.selectedTab);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEvent(requireActivity(), "ScreenNewsShown");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selected tab is stored under KEY_CURRENT_TAB.
        outState.putInt(KEY_CURRENT_TAB, this.selectedTab);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        backListener = null;
    }

    /**
     * Position must be 0 to 2, and anything else throws. The adapter receives a filtered copy, but
     * read-marking below walks the full list, so filtered-out items are counted too.
     */
    private void showTab(int position) {
        ArrayList items = null;
        switch(position) {
            case 0: // News of the own club.
                items = this.allItems;
                adapter.setItems(items);
                break;

            case 1: // News matching the club's line index.
                items = this.secondaryItems;
                adapter.setItems(items);
                break;

            case 2: // Other clubs.
                items = this.otherItems;
                adapter.setItems(items);
                break;

            default:
                throw new IllegalArgumentException("An unknown tab position: " + position);
        }

        // Prepare a list of the read news to save.
        ArrayList<Integer> toMark = new ArrayList<>();
        // This flag is set exactly when toMark is non-empty. With nothing read, no preferences
        // write happens.
        boolean saveIt = false;
        Iterator it = items.iterator();
        while(it.hasNext()) {
            NewsItem item = (NewsItem)it.next();
            if(item.isRead()) {
                toMark.add(item.getNewsId());
                saveIt = true;
            }
        }
        if(saveIt) {
            NewsPrefs.markNewsRead(requireActivity(), toMark);
        }
    }

    @Override
    public void onTabSelected(ToolbarBackHomeTabs.TabItem tab) {
        this.selectedTab = tab.position;
        showTab(this.selectedTab);
    }

    @Override
    public void onBackClicked() {
        // backListener is null after onDetach, so this must not run once the fragment is detached.
        backListener.onBackClicked();
    }

    @Override
    public void onActionClicked() {
        backListener.onHomeClicked();
    }

    @Override
    public void onOfflineSync(List championDataList) {
        // -1111 stands in when no club is cached. Then nothing matches the own-club or line-index
        // tests, and only items with a positive source id reach tab 2.
        int clubId = -1111;
        int squadId = -1111;

        LayoutSpec club = DataCache.club;
        if(null != club) {
            clubId = club.getStartIndex();
            squadId = club.getLineIndex();
        }

        // Each item goes to at most one list, first match wins, so own-club matches take
        // precedence over line-index ones. Items matching neither, with sourceId 0 or below, are
        // dropped. Lists are only appended to, so a repeated delivery adds the same items again.
        Iterator it = championDataList.iterator();
        while(it.hasNext()) {
            NewsItem listItem = (NewsItem)it.next();

            // Find if it is related to current club id or current squad id.
            if(listItem.getFromClubId() == clubId || listItem.getToClubId() == clubId) {
                this.allItems.add(listItem);
            }
            else if(listItem.getClubId() == squadId || listItem.getTeamId() == squadId) {
                this.secondaryItems.add(listItem);
            }
            else if(listItem.getSourceId() > 0) {
                this.otherItems.add(listItem);
            }
        }

        // Select active tab.
        showTab(this.selectedTab);

        // Setup tabs.
        updateToolbar();
    }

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
    public void onSnapshotRefresh(ArrayList data) {
        // 231 is not requested here.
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
