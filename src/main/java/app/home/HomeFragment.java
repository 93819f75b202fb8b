/*
 * Hosts the home screen: a toolbar and a four-column grid filled by HomeAdapter, with card clicks
 * relayed to the host activity. Data arrives through a chain of server callbacks. onResume
 * requests the current user, onCurrentUser applies it and asks for the server time, onServerTime
 * asks for the offline sync, and onOfflineSync sets the news badge and refreshes transactions.
 * First-run guides are armed in a fixed order from stored flags: the next-match card guide, then
 * the home-team guide over the Team tile, then the toolbar coins guide. Most of the remaining
 * RequestHub callbacks only hand their result and this fragment to ValueWriters.
 */
package app.home;

import app.model.Lineup;
import app.months.MonthRange;
import app.contract.ContractInfo;
import app.tutorial.TutorialCallback;
import app.toolbar.CoinsListener;

import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
import app.ads2.AppOpenListener;
import app.ads5.InterstitialAdManager;
import app.club.PhysioCenter;
import app.facility.AcademyFacility;
import app.facility2.FitnessCenter;
import app.gamedetails.GameResultListener;
import app.helpers.DeviceInfo;
import app.helpers.ScreenUtils;
import app.model.Campaign;
import app.model.Campaign2;
import app.model.Fixture;
import app.model.LayoutSpec;
import app.model.Link;
import app.model.Match;
import app.model.MatchData;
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
import dailylogin.DailyLoginBonusDialog;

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
import com.binioter.guideview.Component;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance receives config updates, card events, RequestHub replies, coin changes, both
 * duplicate-device dialog answers and tutorial events. Several of these arrive asynchronously,
 * which is why handlers check isAdded() or isResumed() before touching the activity.
 */
public class HomeFragment extends Fragment implements ConfigUpdateListener, HomeCardListener, RequestHub.Listener, CoinsListener, DuplicateDeviceDialog.Listener, DialogDuplicateAdmitted.Listener, TutorialCallback {

    /**
     * Describes the single tip that the home-team guide shows: the inflated tip view and the
     * placement values handed to the guide library.
     */
    public class TutorialStep implements Component
    {
        @Override
        public int getAnchor()
        {
            return 3;
        }

        @Override
        public int getXOffset()
        {
            return 0;
        }

        @Override
        public int getYOffset()
        {
            return 0;
        }

        @Override
        public View getView(LayoutInflater inflater)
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
                    // Dismisses through the shared tutorial field, which fires the visibility
                    // listener set in showTutorial; that listener stores the home-team guide as
                    // shown.
                    tutorial.dismiss();
                }
            });

            return layout;
        }

        @Override
        public int getFitPosition()
        {
            return 16;
        }
    }

    private ConstraintLayout rootLayout;
    private ToolbarHome toolbar;
    private RecyclerView recyclerView;
    /**
     * Created in onCreateView; later server callbacks call its setters and so expect the view to
     * exist.
     */
    private HomeAdapter adapter;
    /**
     * Built once in onCreate, so removeCallbacks always targets the same posted instance.
     */
    private Runnable layoutRunnable;
    private HomeTabListener tabListener;
    private HomeScreenListener toolbarListener;
    private GameResultListener detailsListener;
    /**
     * Null until showTutorial builds the guide; once it is set, showTutorial builds no other guide
     * for this fragment instance.
     */
    private Guide tutorial;

    /**
     * The arguments bundle is empty and this fragment never reads it back.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // The host activity must implement all three listener interfaces. Each check fails at
        // attach time with IllegalArgumentException rather than on first use.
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
     * The daily login bonus dialog is offered only on a fresh creation, not when restoring from saved state, so it
     * doesn't reappear after recreation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null)
        {
            DailyLoginBonusDialog.showIfNeeded(this, DataCache.manager);
        }

        layoutRunnable = new TutorialRunnable();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        View view = inflater.inflate(LayoutIds.fragment_home, container, false);
        rootLayout = view.findViewById(ResourceIds.home_root);

        toolbar = view.findViewById(ResourceIds.home_toolbar);
        // Uses the HomeScreenListener captured in onAttach, which the lifecycle runs before
        // onCreateView.
        toolbar.setHomeToolbarListener(toolbarListener);

        recyclerView = view.findViewById(ResourceIds.home_recycler);

        // This fragment is passed in as the HomeCardListener, so card events return through
        // onSeasonClick, onInfoClick, onMatchClick and the related callbacks here.
        adapter = new HomeAdapter(tabListener, detailsListener, this);
        // The transfer and friendly badges are seeded from stored flags before the adapter is
        // attached; the news badge starts hidden and is set later by onOfflineSync.
        adapter.setTransfersVisible(SettingsPrefs.getHasNewBuyOffers(requireActivity()));
        adapter.setFriendlyVisible(SettingsPrefs.getFriendliesHasNewOffers(requireActivity()));

        final float spacingInPx = getResources().getDimension(DimenIds.home_card_spacing);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacingInPx));

        // Four spans per row. With the lookup below, if the next-match card comes first, positions
        // 0 to 2 fill the first row (2 + 1 + 1) and each later row holds four tiles.
        final GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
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

    private void applyHomeInfo(MatchData info)
    {
        // Needs a cached club to show cash or push info to the adapter. Without one, neither
        // happens, but the server-time request below is still sent, so the chain goes on.
        LayoutSpec club = DataCache.club;

        if (club != null)
        {
            // The toolbar cash value comes from the cached club's getEndIndex().
            final int cash = club.getEndIndex();
            toolbar.setCash(cash);

            if (info != null)
            {
                // A null info is not passed on, so the cards keep whatever info they last
                // received.
                adapter.setHomeInfo(info);
            }
        }

        RequestHub.requestServerTime(this);
    }

    @Override
    public void onSeasonClick()
    {
        // The card callbacks are forwarded unchanged to the activity's HomeTabListener captured in
        // onAttach.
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
    public void onLeaguePrizes(AvailableAds ads) {
        // Like most RequestHub callbacks below, this passes the result and this fragment straight
        // to ValueWriters and stores nothing in the fragment itself.
        ValueWriters.writeItemA(this, ads);
    }

    private void addLayoutListener()
    {
        // Only used when the next-game guide is done and the home-team guide is not, as chosen in
        // onViewCreated.
        if (recyclerView != null)
        {
            // when layout is in place show tutorial
            View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener()
            {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
                {
                    if (isResumed())
                    {
                        // Each layout change while resumed cancels the pending run and posts it
                        // again, so the guide waits until layout has been quiet for one second.
                        // For example, changes at 0 ms and 400 ms lead to a single run at about
                        // 1400 ms.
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
        // Reports attached only while resumed, not merely while added, so tutorial views do not
        // act on a paused screen.
        return isResumed();
    }

    /**
     * Runs up to a second after being posted, so it checks isResumed() again before showing the guide.
     */
    private class TutorialRunnable implements Runnable
    {
        @Override
        public void run()
        {
            if (isResumed())
            {
                showTutorial();
            }
        }
    }

    private void showTutorial()
    {
        // Requires more than one laid-out child, and builds at most one guide per fragment
        // instance.
        if (tutorial == null && recyclerView.getChildCount() > 1)
        {
            // getChildAt indexes laid-out child views, not adapter positions, so this is the Team
            // tile only while the list starts at its first item.
            final View attached = recyclerView.getChildAt(HomeTab.Team.ordinal());
            if (attached != null)
            {
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(attached).setAlpha(200).setHighTargetCorner(20).setHighTargetPadding(0);
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener()
                {
                    @Override
                    public void onShown() {}

                    @Override
                    public void onDismiss()
                    {
                        // requireActivity() throws when the fragment is detached, so the shown
                        // flag is only saved while it is added.
                        if (isAdded())
                        {
                            SettingsPrefs.setGuideHomeTeamShown(requireActivity(),true);
                        }
                    }
                });
                builder.addComponent(new TutorialStep());
                // The guide is kept even if the resumed check below skips showing it, so later
                // calls see a non-null tutorial and build nothing.
                tutorial = builder.createGuide();

                if (isResumed()) {
                    tutorial.show(requireActivity());
                }
            }
        }
    }

    private void refreshTransactions()
    {
        // The first sync fetches the monthly data. Once the cache reports an earlier fetch, only a
        // snapshot refresh is requested, with no listener attached.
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
        // toolbar is only assigned in onCreateView, so this guards calls made before the view
        // exists.
        if (toolbar != null)
        {
            toolbar.setTutorialCallback(this);
        }
    }

    @Override
    public void onViewFocused(View child)
    {
        if (isResumed())
        {
            View nextMatchView = recyclerView.getChildAt(HomeTab.NextMatch.ordinal());
            boolean homeShown = SettingsPrefs.getGuideHomeTeamShown(requireActivity());
            int count = recyclerView.getChildCount();
            // Shows the home-team guide only for the next-match child, while that guide is unseen
            // and more than one child is laid out. Otherwise, the toolbar is registered once the
            // coins flag reads true.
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Guides are armed in a fixed order (next game, home team, coins), and only the first
        // unseen one is armed here.
        boolean nextGameShown = SettingsPrefs.getGuideNextGameShown(requireActivity());
        if (!nextGameShown)
        {
            // The next-match card receives this fragment as its callback on its next bind, through
            // the adapter's one-shot pending flag.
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
    public void onCoinsChanged(int cash) {
        // Updates the toolbar cash at once, without waiting for the next user refresh.
        toolbar.setCash(cash);
    }

    @Override
    public void onFeedback(Link link) {
        FeedbackDialog.show((AppCompatActivity) requireActivity(),true, true);
    }

    @Override
    public void onPlayerStats(Fixture fixture) {
        ValueWriters.writeItemB(this, fixture);
    }

    @Override
    public void onSquadList(ArrayList squad) {
        ValueWriters.writeListU(this, squad);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // Drops the activity reference taken in onAttach for game details.
        detailsListener = null;
    }

    @Override
    public void onTransferDeadline(Training task) {
        ValueWriters.writeItemM0(this, task);
    }

    /**
     * Undoes the App listener registration made in onResume, so the two calls stay paired.
     */
    @Override
    public void onPause() {
        super.onPause();

        App.get(requireActivity()).removeListener(this);

        // Closes any toolbar tutorial on every pause.
        toolbar.dismissTutorial();
    }

    @Override
    public void onOfflineSync(List newsItems)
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
                    boolean anyRead = false;
                    // Each element is cast to NewsItem, so the list must hold only NewsItem
                    // objects. An empty list leaves anyRead false.
                    for (Object item : newsItems)
                    {
                        if (((NewsItem) item).isRead())
                        {
                            anyRead = true;
                            break;
                        }
                    }
                    try
                    {
                        RecyclerView.ItemAnimator anim = recyclerView.getItemAnimator();
                        // With no animator set, the badge rebind is applied without a change
                        // animation. The previous animator is put back right afterwards.
                        recyclerView.setItemAnimator(null);
                        adapter.setNewsVisible(anyRead);
                        recyclerView.setItemAnimator(anim);

                    }
                    catch (IllegalArgumentException ex)
                    {
                        // ignored
                    }

                    // Runs after the badge step even when that step threw, as the last step of the
                    // refresh chain.
                    refreshTransactions();
                }
            }
        });
    }

    /**
     * Sets up the toolbar each time the screen resumes; the App listener added here is removed in
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Logged on every resume, including returns from other screens.
        AnalyticsEvents.logEvent(requireActivity(), "ScreenHomeShown");

        final Player manager = DataCache.manager;

        // Without a cached manager, the toolbar is left as it is and no user request is sent, so
        // the data chain does not start on this resume.
        if (manager != null)
        {
            toolbar.setManager(manager);

            boolean promoActive = StarterPackPromo.isPromoActive(requireActivity());
            toolbar.setStarterPackVisible(promoActive);

            long remaining = StarterPackPromo.getTimeRemainingMillis(requireActivity());
            long duration = StarterPackPromo.getRepeatIntervalMillis(requireActivity());
            // Percent of the promo interval still remaining; for example, 30 minutes left of a
            // 60-minute interval gives 3000 / 60 = 50.
            int percent = (int) ((double) (remaining * 100L) / duration);
            if (StarterPackPromo.isPromoClaimed(requireActivity())) {
                // Once the promo is claimed, the bar never reads above 95; a computed 100 is shown
                // as 95.
                percent = Math.min(percent, 95);
            }
            toolbar.setStarterPackProgress(percent);

            // Starts the refresh chain; the reply arrives in onCurrentUser.
            RequestHub.requestCurrentUser(this);
        }

        App.get(requireActivity()).addListener(this);

        // Reapplied on each resume.
        ScreenUtils.enableImmersiveMode(requireActivity());

    }

    @Override
    public void onConfigUpdated()
    {
        // Config updates can arrive after detach, and everything below needs the activity, so it
        // runs only while the fragment is added.
        if (isAdded())
        {
            InterstitialAdManager.tryShowOnResume((AppCompatActivity) requireActivity());

            int messageId = RemoteConfigValues.getMessageId();
            // An id of -1 never counts as new. For example, a configured id of 12 against a
            // last-received 11 lights the dot, while 12 against 12 does not.
            boolean hasNewMessage = messageId != -1 && messageId != SettingsPrefs.getLastMessageIdReceived(requireActivity());
            // An installed version code of 40 below a configured 41 also lights the dot.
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
    public void onClose()
    {
        // Closing ends the whole host activity, not just this fragment.
        requireActivity().finish();
    }

    @Override
    public void onServerTime(long serverTime)
    {
        // The server time only reaches the next-match card. The offline sync requested next is
        // answered in onOfflineSync.
        adapter.setServerTime(serverTime);

        RequestHub.requestOfflineSync(requireActivity(), this);
    }

    @Override
    public void onTicketSummary(AvailableAds data) {
        ValueWriters.writeItemU(this, data);
    }

    @Override
    public void onCurrentUser(MatchData info)
    {
        // The host activity must also implement AppOpenListener, or this cast throws
        // ClassCastException.
        StartupAdLoader.showAppOpenAd(requireActivity(), (AppOpenListener) requireActivity());

        // applyHomeInfo also sends the server-time request that continues the chain.
        applyHomeInfo(info);

        // starter pack promo
        PromoStarterPackDialog.showDialog(this);

        // duplicate device detection
        if (RemoteConfigValues.isDuplicateDeviceDetectionEnabled() && !SettingsPrefs.getShownDuplicateDeviceWarning(requireActivity()))
        {
            // Asked only while remote config enables the check and no answer has been recorded;
            // the reply comes to onHistoryEntry.
            RequestHub.requestHistoryEntry(this);
        }
    }

    @Override
    public void onHistoryEntry(Link link)
    {
        // With a null link, no dialog appears and nothing is recorded, so the check repeats on the
        // next user refresh.
        if (link != null)
        {
            DuplicateDeviceDialog.show(this, link);
        }
    }

    @Override
    public void onYes(Link link)
    {
        // Answering yes opens the follow-up dialog without recording the warning as shown.
        DialogDuplicateAdmitted.show(this, link);
    }

    @Override
    public void onNo(Link link)
    {
        // Answering no records the warning, which stops onCurrentUser from asking again.
        SettingsPrefs.setShownDuplicateDeviceWarning(requireActivity(), true);
    }

    @Override
    public void onLeagueNames(String[] names) {
        ValueWriters.writeStrings(this, names);
    }

    @Override
    public void onWeekEvents(Offer offer) {
        ValueWriters.writeItemK(this, offer);
    }

    @Override
    public void onCalendarEvents(ArrayList events) {
        ValueWriters.writeListA(this, events);
    }

    @Override
    public void onPlayerProfile(Campaign campaign, String message) {
        // Callbacks that carry a message string pass it on together with the payload.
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
        // Boolean callbacks forward only the success flag; this fragment shows nothing for a
        // failure by itself.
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
        // Passes the club and message through together; this fragment's DataCache-based cash
        // display is not updated here.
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
        // Each forwarding callback has its own ValueWriters method, so moving a result to another
        // writer changes how that reply is handled.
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
    public void onManagerProfile(LayoutSpec club, String message) {
        // Same shape as onManagerAssign but routed to a different writer, so the two must not be
        // swapped.
        ValueWriters.writeNamedF(this, club, message);
    }

    @Override
    public void onPurchaseItem(boolean success) {
        ValueWriters.writeBooleanD(this, success);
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
        // The map is passed on exactly as received, untyped.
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
    public void onSeasonLeague(ArrayList facilities) {
        ValueWriters.writeListW(this, facilities);
    }

    @Override
    public void onPasswordReset(boolean success) {
        ValueWriters.writeBooleanX0(this, success);
    }

    @Override
    public void onClubReset(PhysioCenter center) {
        ValueWriters.writeItemP(this, center);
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
        // The offer and its message go out together, in that order.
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

    /**
     * Takes app.player.Player by its full name, because the imported Player is app.model.Player.
     */
    @Override
    public void onChampionshipEntry(app.player.Player entry) {
        ValueWriters.writeItemD0(this, entry);
    }

    @Override
    public void onSeasonSummary(AvailableAds ads) {
        // Because this class implements RequestHub.Listener, any callback added there needs a
        // matching method here unless it has a default body.
        ValueWriters.writeItemBb(this, ads);
    }
}
