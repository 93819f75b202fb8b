package app.home;

import app.months.MonthRange;
import app.contract.ContractInfo;
import app.tutorial.TutorialCallback;
import app.navigation.BackPressListener;

import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
import app.ads2.AppOpenListener;
import app.ads5.InterstitialAdManager;
import app.championship.Championship;
import app.club.PhysioCenter;
import app.facility.AcademyFacility;
import app.facility2.FitnessCenter;
import app.gamedetails.GameResultListener;
import app.helpers.DeviceInfo;
import app.helpers.ScreenUtils;
import app.manager.ManagerDialog;
import app.model.Campaign;
import app.model.Campaign2;
import app.model.Fixture;
import app.model.LayoutSpec;
import app.model.Link;
import app.model.Match;
import app.model.MatchData;
import app.model.ModelEntry;
import app.model.Player;
import app.model.Player2;
import app.model.PlayerSlot;
import app.model.StoreProduct;
import app.model.Training;
import app.network.DataCache;
import app.network.RequestHub;
import app.network.ValueWriters;
import app.news.NewsItem;
import app.notify.NotificationSettings;
import app.offers.Offer;
import app.prefs.SettingsPrefs;
import app.remoteconfig.ConfigUpdateListener;
import app.remoteconfig.RemoteConfigValues;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.stadium.Stadium;
import app.starterpack.PromoGate;
import app.starterpack.PromoStarterPackDialog;
import app.starterpack.StarterPackPromo;
import app.theory.TheoryCenter;
import app.tracking.AnalyticsEvents;
import app.evredex.EvreDex;
import app.transactions.TransactionCache;
import dialog.FeedbackDialog;
import friendly.offer.FriendlyOffer;
import ads.StartupAdLoader;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetia.App;
import com.melvetia.screen.Home.ToolbarHome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home screen: a four-column card grid plus the chain of home guides. It also receives every
 * RequestHub callback, and most of them are only passed on to ValueWriters.
 */
public class HomeFragment extends Fragment implements ConfigUpdateListener, HomeCardListener, RequestHub.Listener, BackPressListener, DuplicateDeviceDialog.Listener, DialogDuplicateAdmitted.Listener, TutorialCallback {

    /**
     * Tip shown by the team guide. The OK handler reads the tutorial field when it is clicked, so
     * showTutorial must have assigned it by then.
     */
    public class TutorialStep implements F0.c_2
    {
        @Override
        public int a()
        {
            return 3;
        }

        @Override
        public int b()
        {
            return 0;
        }

        @Override
        public int c()
        {
            return 0;
        }

        @Override
        public View d(LayoutInflater inflater)
        {
            LinearLayout layout = (LinearLayout) inflater.inflate(LayoutIds.tutorial_tip, null);

            Button ok = layout.findViewById(ResourceIds.tutorial_ok);
            TextView text = layout.findViewById(ResourceIds.tutorial_text);

            text.setText(ResourceIds2.tutorial_home_team);

            ok.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    tutorial.d();
                }
            });

            return layout;
        }

        @Override
        public int e()
        {
            return 16;
        }
    }

    private ConstraintLayout rootLayout;
    private ToolbarHome toolbar;
    private RecyclerView recyclerView;
    private HomeAdapter adapter;
    private Runnable layoutRunnable;
    private HomeTabListener tabListener;
    private HomeScreenListener toolbarListener;
    private GameResultListener detailsListener;
    private F0.f_2 tutorial;

    /**
     * Takes no arguments; everything the screen shows comes from DataCache and SettingsPrefs.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host must implement all three listener interfaces. They are checked in this order, so
     * only the first missing one is reported.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        if (!(context instanceof HomeTabListener))
        {
            throw new IllegalArgumentException("Your activity must implement HomeTabClickListenerRedesign in order to use this fragment");
        }
        tabListener = (HomeTabListener) context;

        if (!(context instanceof HomeScreenListener))
        {
            throw new IllegalArgumentException("Your activity must implement ToolbarHomeListener in order to use this fragment");
        }
        toolbarListener = (HomeScreenListener) context;

        if (!(context instanceof GameResultListener))
        {
            throw new IllegalArgumentException("Your activity must implement GameDetailsListener in order to use this fragment");
        }
        detailsListener = (GameResultListener) context;
    }

    /**
     * ManagerDialog is shown only on a fresh creation, not when restoring from saved state, so it
     * doesn't reappear after recreation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null)
        {
            ManagerDialog.show(this, DataCache.manager);
        }

        // A single reused instance, so removeCallbacks in the layout listener can cancel the
        // previous post.
        layoutRunnable = new TutorialRunnable();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        View view = inflater.inflate(LayoutIds.fragment_home, container, false);
        rootLayout = view.findViewById(ResourceIds.home_root);

        toolbar = view.findViewById(ResourceIds.home_toolbar);
        toolbar.setHomeToolbarListener(toolbarListener);

        recyclerView = view.findViewById(ResourceIds.home_recycler);

        adapter = new HomeAdapter(tabListener, detailsListener, this);
        adapter.setTransfersVisible(SettingsPrefs.getHasNewBuyOffers(requireActivity()));
        adapter.setFriendlyVisible(SettingsPrefs.getFriendliesHasNewOffers(requireActivity()));

        final float spacingInPx = h4().getDimension(DimenIds.home_card_spacing);
        recyclerView.j(new SpacingItemDecoration(spacingInPx));

        // The span lookup compares adapter positions with HomeTab ordinals. This holds because the
        // adapter has exactly one item per HomeTab, in order. With 4 columns the NextMatch card
        // fills half a row.
        final GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 4);
        layoutManager.C2(GridLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                // 4 columns in span...
                // .. the match card takes two cols
                // ..remaining other cards take one
                return position == HomeTab.NextMatch.ordinal() ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * Cash and card data are applied only once DataCache.club is loaded, and card data only when
     * info is non-null. The season time request always goes out, even without a club.
     */
    private void applyHomeInfo(MatchData info)
    {
        LayoutSpec club = DataCache.club;

        if (club != null)
        {
            final int cash = club.getEndIndex();
            toolbar.setCash(cash);

            if (info != null)
            {
                adapter.setHomeInfo(info);
            }
        }

        RequestHub.requestServerTime(this);
    }

    @Override
    public void onCurrentSeason(NotificationSettings settings) {
        ValueWriters.writeItemM(this, settings);
    }

    @Override
    public void onSeasonClick()
    {
        tabListener.onSeasonClick();
    }

    @Override
    public void onInfoClick()
    {
        tabListener.onInfoClick();
    }

    @Override
    public void onMatchClick() {
        tabListener.onMatchClick();
    }

    @Override
    public void onUserLoaded(Campaign user) {
        ValueWriters.writeItemS(this, user);
    }

    @Override
    public void onLeaguePrizes(AvailableAds ads) {
        ValueWriters.writeItemA(this, ads);
    }

    @Override
    public void onClubLoaded(Player club) {
        ValueWriters.writeItemH(this, club);
    }

    @Override
    public void onSeasonLoaded(Campaign2 season) {
        ValueWriters.writeItemY0(this, season);
    }

    @Override
    public void onSeasonSummaryLoaded(AvailableAds summary) {
        ValueWriters.writeItemV(this, summary);
    }

    @Override
    public void onBoolResult621(boolean enabled) {
        ValueWriters.writeBooleanS0(this, enabled);
    }

    /**
     * Every layout pass cancels the pending run and posts it again, so the guide appears only
     * after layout has been quiet for 1000 ms. The tutorial == null check in showTutorial stops
     * later runs from building a second guide.
     */
    private void addLayoutListener()
    {
        if (recyclerView != null)
        {
            // when layout is in place show tutorial
            View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener()
            {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
                {
                    if (D4())
                    {
                        recyclerView.removeCallbacks(layoutRunnable);
                        recyclerView.postDelayed(layoutRunnable, 1000);
                    }
                }
            };
            recyclerView.addOnLayoutChangeListener(listener);
        }
    }

    @Override
    public boolean isAttached() {
        return D4();
    }

    /**
     * Runs up to a second after being posted, so it checks D4() again before showing the guide.
     */
    private class TutorialRunnable implements Runnable
    {
        @Override
        public void run()
        {
            if (D4())
            {
                showTutorial();
            }
        }
    }

    /**
     * Needs more than one child laid out. getChildAt indexes the attached children, so it finds
     * the Team card only while the first item is on screen.
     */
    private void showTutorial()
    {
        if (tutorial == null && recyclerView.getChildCount() > 1)
        {
            final View attached = recyclerView.getChildAt(HomeTab.Team.ordinal());
            if (attached != null)
            {
                F0.g_2 builder = new F0.g_2();
                builder.g(attached).c(200).d(20).e(0);
                builder.f(new F0.g_2.b_2()
                {
                    @Override
                    public void a() {}

                    @Override
                    public void onDismiss()
                    {
                        // Once this flag is set, onViewCreated stops adding the layout listener on
                        // later visits.
                        if (isAdded())
                        {
                            SettingsPrefs.setGuideHomeTeamShown(requireActivity(),true);
                        }
                    }
                });
                builder.a(new TutorialStep());
                tutorial = builder.b();

                // Checked again right before showing, after the guide has been built.
                if (D4()) {
                    tutorial.u(requireActivity());
                }
            }
        }
    }

    /**
     * A full refresh runs until a transaction has been cached once; after that, a snapshot
     * refresh. Both read DataCache.manager, which must be non-null here.
     */
    private void showInterstitial()
    {
        if (!TransactionCache.hasCachedOnce(requireActivity()))
        {
            RequestHub.requestMonthly(requireActivity(), DataCache.manager.getPace(), new MonthRange());
        }
        else
        {
            RequestHub.requestSnapshotRefresh(requireActivity(), DataCache.manager.getPace(), new MonthRange(), null);
        }
    }

    private void registerToolbar()
    {
        if (toolbar != null)
        {
            toolbar.setTutorialCallback(this);
        }
    }

    @Override
    public void onViewFocused(View child)
    {
        if (D4())
        {
            View nextMatchView = recyclerView.getChildAt(HomeTab.NextMatch.ordinal());
            boolean homeShown = SettingsPrefs.getGuideHomeTeamShown(requireActivity());
            int count = recyclerView.getChildCount();
            // The team guide is started here only when the next-match card is the focused view. If
            // the team guide has already been shown and the coins flag is set, the toolbar is
            // registered instead.
            if (child == nextMatchView && !homeShown && count > 1)
            {
                showTutorial();
            }
            else if (SettingsPrefs.getGuideHomeCoinsShown(requireActivity()))
            {
                registerToolbar();
            }
        }
    }

    /**
     * Guides run in order: next game, then home team, then coins. Each view creation arms only the
     * first one not yet shown.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        boolean nextGameShown = SettingsPrefs.getGuideNextGameShown(requireActivity());
        if (!nextGameShown)
        {
            // The adapter passes this callback to the next-match card on its next bind.
            adapter.setPendingCallback(this);
        }
        else
        {
            boolean homeShown = SettingsPrefs.getGuideHomeTeamShown(requireActivity());
            if (!homeShown)
            {
                addLayoutListener();
            }
            else
            {
                boolean coinsShown = SettingsPrefs.getGuideHomeCoinsShown(requireActivity());
                if (!coinsShown)
                {
                    registerToolbar();
                }
            }
        }
    }

    @Override
    public void onCashChanged(int cash) {
        toolbar.setCash(cash);
    }

    @Override
    public void onFeedback(Link link) {
        FeedbackDialog.show3((AppCompatActivity) requireActivity(),true, true);
    }

    @Override
    public void onHistoryListsUnused(ArrayList offers) {
        ValueWriters.writeListJ0(this, offers);
    }

    @Override
    public void onPushChanged(boolean enabled) {
        ValueWriters.writeBooleanW0(this, enabled);
    }

    @Override
    public void onChampionshipLoaded(Championship championship) {
        ValueWriters.writeItemD0(this, championship);
    }

    @Override
    public void onBoolResult523(boolean enabled) {
        ValueWriters.writeBooleanF(this, enabled);
    }

    @Override
    public void onMatchCoins(ArrayList trainings) {
        ValueWriters.writeListS(this, trainings);
    }

    @Override
    public void onPlayerStats(Fixture fixture) {
        ValueWriters.writeItemB(this, fixture);
    }

    @Override
    public void onPairs(ArrayList members) {
        ValueWriters.writeListG0(this, members);
    }

    @Override
    public void onTeamAwardsLoaded(Player2 player) {
        ValueWriters.writePlayerQ(this, player);
    }

    @Override
    public void onDetailList(ArrayList pms) {
        ValueWriters.writeListK(this, pms);
    }

    @Override
    public void onPrediction(PlayerSlot prediction) {
        ValueWriters.writeItemH0(this, prediction);
    }

    @Override
    public void onNotifyToggle(boolean isChecked) {
        ValueWriters.writeBooleanT(this, isChecked);
    }

    @Override
    public void onPushState(boolean isChecked) {
        ValueWriters.writeBooleanF0(this, isChecked);
    }

    @Override
    public void onDarkMode(boolean isChecked) {
        ValueWriters.writeBooleanR0(this, isChecked);
    }

    @Override
    public void onPrivacyChanged(boolean isChecked) {
        ValueWriters.writeBooleanV0(this, isChecked);
    }

    @Override
    public void onSeasonList(ArrayList seasons) {
        ValueWriters.writeListZ0(this, seasons);
    }

    @Override
    public void onMembers(ArrayList members) {
        ValueWriters.writeListJ(this, members);
    }

    @Override
    public void onSquadList(ArrayList pms) {
        ValueWriters.writeListU(this, pms);
    }

    @Override
    public void onScoreLines(ArrayList scoreLines) {
        ValueWriters.writeListC0(this, scoreLines);
    }

    @Override
    public void onTradeResult(FriendlyOffer result) {
        ValueWriters.writeItemQ(this, result);
    }

    @Override
    public void onFriendlyOffer(FriendlyOffer offer) {
        ValueWriters.writeItemRr(this, offer);
    }

    @Override
    public void onBoolResult622(boolean succeeded) {
        ValueWriters.writeBooleanU0(this, succeeded);
    }

    @Override
    public void onRegionalData(HashMap map) {
        ValueWriters.writeMapN(this, map);
    }

    @Override
    public void onClubResult(LayoutSpec result, String title) {
        ValueWriters.writeNamedE(this, result, title);
    }

    @Override
    public void onMatchResult(MaAd match) {
        ValueWriters.writeItemE(this, match);
    }

    @Override
    public void onUserProfile(Campaign profile, String screenName) {
        ValueWriters.writeItemNamedD(this, profile, screenName);
    }

    @Override
    public void onBoolResult501(boolean param1) {
        ValueWriters.writeBooleanC(this, param1);
    }

    @Override
    public void onHistoryLists(ArrayList offers) {
        ValueWriters.writeListH(this, offers);
    }

    @Override
    public void onClubAction(LayoutSpec action, String value) {
        ValueWriters.writeNamedF(this, action, value);
    }

    @Override
    public void onListResult(ArrayList wrappers) {
        ValueWriters.writeListA(this, wrappers);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // The adapter keeps its own final reference from construction, so clearing this field
        // doesn't stop the cards from using the listener.
        detailsListener = null;
    }

    @Override
    public void onBoolResult505(boolean param1) {
        ValueWriters.writeBooleanY(this, param1);
    }

    @Override
    public void onSnapshotList(ArrayList list) {
        ValueWriters.writeListO0(this, list);
    }

    @Override
    public void onHistoryList(ArrayList list) {
        ValueWriters.writeListY(this, list);
    }

    @Override
    public void onTeamMatches(ArrayList list) {
        ValueWriters.writeListW(this, list);
    }

    @Override
    public void onBoolResult601(boolean result) {
        ValueWriters.writeBooleanM(this, result);
    }

    @Override
    public void onRecentTeams(ArrayList trainings) {
        ValueWriters.writeListL0(this, trainings);
    }

    @Override
    public void onHistoryEntry(Offer offer, String screenName) {
        ValueWriters.writeNamedG(this, offer, screenName);
    }

    @Override
    public void onPlayerNames(ArrayList options) {
        ValueWriters.writeListP0(this, options);
    }

    @Override
    public void onWalletLoaded(HashMap prices) {
        ValueWriters.writeMapO(this, prices);
    }

    @Override
    public void onTransferDeadline(Training task) {
        ValueWriters.writeItemM0(this, task);
    }

    @Override
    public void onCredits(Stadium stadium) {
        ValueWriters.writeItemB0(this, stadium);
    }

    @Override
    public void onTeamList(ArrayList list) {
        ValueWriters.writeListX(this, list);
    }

    /**
     * Undoes the App listener registration made in onResume, so the two calls stay paired.
     */
    @Override
    public void onPause() {
        super.onPause();

        App.get(requireActivity()).removeListener(this);

        toolbar.dismissTutorial();
    }

    @Override
    public void onChampionships(List championships)
    {
        // Posted so the badge change runs after the current layout pass. It may run later, which
        // is why isAdded() is checked inside.
        recyclerView.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (isAdded())
                {
                    // Stays false for an empty list. Every item is cast to NewsItem.
                    boolean anyRead = false;
                    for (Object item : championships)
                    {
                        if (((NewsItem) item).isRead())
                        {
                            anyRead = true;
                            break;
                        }
                    }
                    try
                    {
                        // The animator is detached so the badge toggle isn't animated, then put
                        // back.
                        RecyclerView.ItemAnimator anim = recyclerView.getItemAnimator();
                        recyclerView.setItemAnimator(null);
                        adapter.setNewsVisible(anyRead);
                        recyclerView.setItemAnimator(anim);

                    }
                    catch (IllegalArgumentException ex)
                    {
                        // ignored
                    }

                    // Runs whether or not the badge update threw.
                    showInterstitial();
                }
            }
        });
    }

    @Override
    public void onTicketList(AvailableAds data) {
        ValueWriters.writeItemBb(this, data);
    }

    @Override
    public void onRankingsLoaded(ContractInfo info) {
        ValueWriters.writeItemJ(this, info);
    }

    /**
     * Sets up the toolbar each time the screen resumes; the App listener added here is removed in
     * e5.
     */
    @Override
    public void onResume() {
        super.onResume();

        AnalyticsEvents.logEvent(requireActivity(), "ScreenHomeShown");

        final Player manager = DataCache.manager;

        if (manager != null)
        {
            toolbar.setManager(manager);

            boolean promoActive = StarterPackPromo.isPromoActive(requireActivity());
            toolbar.setStarterPackVisible(promoActive);

            long remaining = StarterPackPromo.getTimeRemainingMillis(requireActivity());
            long duration = StarterPackPromo.getRepeatIntervalMillis(requireActivity());
            // remaining * 100 is computed in long before the division. For example, 30 min left of
            // 60 gives 50. A zero duration gives Infinity (cast to Integer.MAX_VALUE), or NaN
            // (cast to 0) when remaining is also 0.
            int percent = (int) ((double) (remaining * 100L) / duration);
            // Once the promo is claimed, the bar never shows more than 95.
            if (StarterPackPromo.isPromoClaimed(requireActivity())) {
                percent = Math.min(percent, 95);
            }
            toolbar.setStarterPackProgress(percent);

            RequestHub.requestCurrentUser(this);
        }

        App.get(requireActivity()).addListener(this);

        ScreenUtils.enableImmersiveMode(requireActivity());

    }

    /**
     * Runs whenever remote config is updated, so both toolbar dots are recalculated each time.
     */
    @Override
    public void onConfigUpdated()
    {
        if (isAdded())
        {
            InterstitialAdManager.tryShowOnResume((AppCompatActivity) requireActivity());

            int messageId = RemoteConfigValues.getMessageId();
            // -1 means no message. Any other id that differs from the last one received lights the
            // dot.
            boolean hasNewMessage = messageId != -1 && messageId != SettingsPrefs.getLastMessageIdReceived(requireActivity());
            // An installed version code below the remote one, say 40 against 42, also lights the
            // dot.
            boolean hasOutdatedVersion = DeviceInfo.getVersionCode(requireActivity()) < RemoteConfigValues.getAppVersionCode();

            toolbar.setDotActivated(hasNewMessage || hasOutdatedVersion);

            // update Store badge on toolbar
            boolean promoActive = PromoGate.shouldShowPromo(requireActivity());
            toolbar.setStoreDotActivated(promoActive);
        }
    }

    @Override
    public void onPlayerDetail(Match match) {
        ValueWriters.writeItemT(this, match);
    }

    @Override
    public void onAdvert(FitnessCenter center) {
        ValueWriters.writeItemN(this, center);
    }

    @Override
    public void onSettingsLoaded(EvreDex settings) {
        ValueWriters.writeItemK0(this, settings);
    }

    @Override
    public void onClose()
    {
        requireActivity().finish();
    }

    @Override
    public void onCompetitionInfo(AcademyFacility result) {
        ValueWriters.writeItemAa(this, result);
    }

    /**
     * The server time goes to the next-match card before the offline sync is requested.
     */
    @Override
    public void onTimeLoaded(long serverTime)
    {
        adapter.setServerTime(serverTime);

        RequestHub.requestOfflineSync(requireActivity(), this);
    }

    @Override
    public void onInvite(Offer invite) {
        ValueWriters.writeItemK(this, invite);
    }

    @Override
    public void onRosterList(ArrayList list) {
        ValueWriters.writeListC(this, list);
    }

    @Override
    public void onAchievement(FriendlyOffer result) {
        ValueWriters.writeItemP2(this, result);
    }

    @Override
    public void onFlagChanged(boolean enabled) {
        ValueWriters.writeBooleanX0(this, enabled);
    }

    @Override
    public void onSubscription(PhysioCenter subscription) {
        ValueWriters.writeItemP(this, subscription);
    }

    @Override
    public void onStoreProduct(StoreProduct product) {
        ValueWriters.writeItemR(this, product);
    }

    @Override
    public void onModelEntry(ModelEntry entry) {
        ValueWriters.writeItemE0(this, entry);
    }

    @Override
    public void onTutorialFlag(boolean enabled) {
        ValueWriters.writeBooleanT0(this, enabled);
    }

    @Override
    public void onTactics(TheoryCenter tactics) {
        ValueWriters.writeItemI0(this, tactics);
    }

    @Override
    public void onUserSettings(Campaign update, String title) {
        ValueWriters.writeItemNamedZ(this, update, title);
    }

    @Override
    public void onClubUpdated(LayoutSpec club) {
        ValueWriters.writeItemI(this, club);
    }

    @Override
    public void onRankingsUpdated(ArrayList rankings) {
        ValueWriters.writeListN0(this, rankings);
    }

    @Override
    public void onBoolResult53(boolean enabled) {
        ValueWriters.writeBooleanG(this, enabled);
    }

    @Override
    public void onBoolResult56(boolean enabled) {
        ValueWriters.writeBooleanW(this, enabled);
    }

    @Override
    public void onBoolResult504(boolean enabled) {
        ValueWriters.writeBooleanX(this, enabled);
    }

    @Override
    public void onBoolResult901(boolean enabled) {
        ValueWriters.writeBooleanQ0(this, enabled);
    }

    @Override
    public void onFlagResult21(boolean enabled) {
        ValueWriters.writeBooleanD(this, enabled);
    }

    @Override
    public void onTicketSummary(AvailableAds data) {
        ValueWriters.writeItemU(this, data);
    }

    @Override
    public void onBadge(FriendlyOffer badge) {
        ValueWriters.writeItemO(this, badge);
    }

    @Override
    public void onBadgeList(ArrayList messages) {
        ValueWriters.writeListI(this, messages);
    }

    /**
     * Order: app-open ad, card and cash update, starter pack dialog, then the duplicate-device
     * check. The check runs only while the remote flag is on and the warning hasn't been shown.
     */
    @Override
    public void onCurrentUser(MatchData info)
    {
        StartupAdLoader.showAppOpenAd(requireActivity(), (AppOpenListener) requireActivity());

        applyHomeInfo(info);

        // starter pack promo
        PromoStarterPackDialog.showDialog(this);

        // duplicate device detection
        if (RemoteConfigValues.isDuplicateDeviceDetectionEnabled() && !SettingsPrefs.getShownDuplicateDeviceWarning(requireActivity()))
        {
            RequestHub.requestHistoryEntry(this);
        }
    }

    /**
     * A null link means no dialog.
     */
    @Override
    public void onAdvertLoaded(Link link)
    {
        if (link != null)
        {
            DuplicateDeviceDialog.show(this, link);
        }
    }

    @Override
    public void onYes(Link link)
    {
        DialogDuplicateAdmitted.show(this, link);
    }

    /**
     * Only the No answer sets the flag here, so after a Yes the check is requested again on a
     * later load.
     */
    @Override
    public void onNo(Link link)
    {
        SettingsPrefs.setShownDuplicateDeviceWarning(requireActivity(), true);
    }

    @Override
    public void onLeagueNames(String[] names) {
        ValueWriters.writeStrings(this, names);
    }
}
