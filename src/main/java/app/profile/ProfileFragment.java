package app.profile;

import app.about.AboutAppFragment;
import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
import app.championship.Championship;
import app.club.PhysioCenter;
import app.wellavel.WellaVelFragment;
import app.contract.ContractInfo;
import app.facility2.FitnessCenter;
import app.model.Fixture;
import app.helpers.Ui.BackgroundUtils;
import app.helpers.Ui.DeviceInfo;
import app.model.Campaign;
import app.model.Campaign2;
import app.model.LayoutSpec;
import app.model.Link;
import app.model.Lineup;
import app.model.Match;
import app.model.MatchData;
import app.model.Player;
import app.model.Player2;
import app.model.PlayerSlot;
import app.model.StoreProduct;
import app.model.TicketList;
import app.model.Training;
import app.network.Device.DataCache;
import app.network.Device.RequestHub;
import app.network.Device.ValueWriters;
import app.offers.Offer;
import app.prefs.Settings.SettingsPrefs;
import app.remoteconfig.ConfigUpdateListener;
import app.remoteconfig.RemoteConfigValues;
import app.reports.Report;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.settings.SettingsFragment;
import app.stadium.Stadium;
import app.theory.TheoryCenter;
import app.toolbar.ToolbarBackHomeListener;
import app.tracking.AnalyticsEvents;
import app.evredex.EvreDex;

import com.melvetia.App;
import com.melvetia.screen.Profile.Manager.ToolbarManagerProfile;
import com.melvetia.screen.Toolbar.ToolbarBackHomeTabs;

import dialog.FeedbackDialog;
import friendly.offer.FriendlyOffer;
import ui.manager.ManagerFragment;
import ui.manager.ProfileListener;
import ui.manager.ProfileToolbarListener;

import g3.c_2;
import g3.d_2;
import g3.e_2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.S_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Profile screen that hosts four tabs in tab_container. It shows an About badge driven by remote
 * config and runs the Google login flow after the rate dialog is accepted. Most callbacks only
 * forward to ValueWriters with this fragment.
 */
public class ProfileFragment extends Fragment
        implements ProfileToolbarListener, d_2, e_2, c_2,
        ConfigUpdateListener,  RateDialog.RateListener, RequestHub.Listener {

    /**
     * the tab index - Manager
     */
    public static final int TAB_INDEX_MANAGER = 0;

    /**
     * the tab index - Club
     */
    public static final int TAB_INDEX_CLUB = 1;

    /**
     * the tab index - Settings
     */
    public static final int TAB_INDEX_SETTINGS = 2;

    /**
     * the tab index - About app
     */
    public static final int TAB_INDEX_ABOUT_APP = 3;
    /**
     * These keys are shared by the arguments bundle and the saved state. O4 and k5 must use the
     * same names, or restoring loses the values.
     */
    static final String KEY_MANAGER = "KEY_MANAGER";
    static final String KEY_CLUB = "KEY_CLUB";
    static final String KEY_CURRENT_TAB_INDEX = "KEY_CURRENT_TAB_INDEX";
    private ProfileListener profileListener;
    private ToolbarBackHomeListener backHomeListener;
    private Player manager;
    private LayoutSpec club;
    /**
     * Must be one of the TAB_INDEX_* constants, because showTab throws for any other value.
     */
    private int currentTab;
    private boolean clubChanged;
    private boolean levelUpgradeAvailable;
    private LinearLayout contentLayout;
    private ToolbarManagerProfile toolbar;
    private FrameLayout tabContainer;

    /**
     * Called from onRateAccepted. The fragment itself is passed to each chained call as the
     * callback target.
     */
    private void requestLogin() {
        L2.g_2.a(Q5())
                .b()
                .d(this)
                .f(this)
                .a(this);
    }

    /**
     * Creates new instance of ProfileFragment
     *
     * @param manager the manager
     * @param club the club
     *
     * @return the fragment
     */
    public static ProfileFragment newInstance(Player manager, LayoutSpec club) {

        ProfileFragment fragment = new ProfileFragment();

        // If building the bundle fails, the error is printed and the fragment is still returned.
        // O4 then leaves manager and club null.
        try {
            Bundle bundle = new Bundle();
            bundle.putParcelable(KEY_MANAGER, manager);
            bundle.putParcelable(KEY_CLUB, club);
            fragment.Y5(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragment;
    }

    private void loginWithGoogle() {
        // Checked again inside the callback, since the callback runs apart from this call.
        if (x4()) {
            L2.g_2.a(Q5())
                    .a(o4(ResourceIds2.login_client_id), false)
                    .d(new d_2() {
                        @Override
                        public void k0(g3.h_2 task) {
                            if (x4()) {
                                // With no cached user nothing happens, and the login button keeps
                                // its current state.
                                if (null != DataCache.user) {
                                    // On success, the result string and the user's link go to
                                    // requestSettingsUpdate with this fragment as the listener. On
                                    // failure, the Google login button is re-enabled.
                                    if (task.r()) {
                                        String result = (String) task.n();
                                        RequestHub.requestSettingsUpdate(DataCache.user.getLink(), result, ProfileFragment.this);
                                    } else {
                                        toolbar.setGoogleLoginEnabled(true);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    private void showTab(int index) {

        S_2 transaction = N3().s();
        transaction.u(8194);

        Fragment fragment;
        String tag;
        // Cases must match the TAB_INDEX_* constants and the toolbar's tab positions. An unknown
        // index throws IllegalArgumentException.
        switch (index) {
            case TAB_INDEX_MANAGER:
                // This screen never shows the tracking-id badge on the manager tab.
                boolean showTrackIdBadge = false;
                fragment = ManagerFragment.newInstance(manager, showTrackIdBadge);
                tag = "FragmentProfileManager";
            break;
            case TAB_INDEX_CLUB:
                fragment = WellaVelFragment.newInstance();
                tag = "FragmentProfileClub";
                break;
            case TAB_INDEX_SETTINGS:
                fragment = new SettingsFragment();
                tag = "FragmentSettingsRedesign";
                break;
            case TAB_INDEX_ABOUT_APP:
                // Uses the flags from the last onConfigUpdated run. Both are false until config
                // has arrived.
                fragment = AboutAppFragment.newInstance( clubChanged || levelUpgradeAvailable);
                tag = "FragmentAboutApp";
                break;
            default:
                throw new IllegalArgumentException("An unknown tab position: " + index);
        }
        transaction.q(ResourceIds.tab_container, fragment, tag);
        transaction.i();

        // Keeps the toolbar highlight in step with the shown tab, including after a restore
        // through onViewCreated.
        toolbar.selectTab(index);
    }

    private void updateToolbarState() {
        // DataCache.user must be non-null here. This method only ever shows the sign-out control
        // and never hides it.
        if (DataCache.user.hasTrackingId()) {
            toolbar.showSignOut();
        }
    }

    /**
     * Pure pass-through: no field of this fragment changes. The other ValueWriters callbacks below
     * follow the same pattern.
     */
    @Override
    public void onPlayerStats(Fixture kart) {
        ValueWriters.writeItemB(this, kart);
    }

    @Override
    public void onCupList(ArrayList values) {
        ValueWriters.writeListP0(this, values);
    }

    @Override
    public void onBoolResult505(boolean y) {
        ValueWriters.writeBooleanY(this, y);
    }

    @Override
    public void onHistoryList(ArrayList values) {
        ValueWriters.writeListY(this, values);
    }

    @Override
    public void onClubAction(LayoutSpec club, java.lang.String v) {
        ValueWriters.writeNamedF(this, club, v);
    }

    @Override
    public void onBoolResult50(boolean c) {
        ValueWriters.writeBooleanC(this, c);
    }

    @Override
    public void onLeaguePrizes(AvailableAds ads) {
        ValueWriters.writeItemA(this, ads);
    }

    @Override
    public void clubChanged(Offer club) {
        ValueWriters.writeItemK(this, club);
    }

    @Override
    public void onListResult(ArrayList values) {
        ValueWriters.writeListA0(this, values);
    }

    @Override
    public void onRosterList(ArrayList values) {
        ValueWriters.writeListC(this, values);
    }

    @Override
    public void onTeamAwards(ArrayList values) {
        ValueWriters.writeListJ0(this, values);
    }

    @Override
    public void onPlayerDetail(Match match) {
        ValueWriters.writeItemT(this, match);
    }

    @Override
    public void onSquadList(ArrayList values) {
        ValueWriters.writeListU(this, values);
    }

    @Override
    public void onTimeLoaded(long time) {
        ValueWriters.writeLongA(this, time);
    }

    @Override
    public void onTeamList(ArrayList values) {
        ValueWriters.writeListX(this, values);
    }

    @Override
    public void onClubUpdated(LayoutSpec club) {
        ValueWriters.writeItemI(this, club);
    }

    @Override
    public void k0(g3.h_2 task) {
        // A successful task whose result reports a() continues straight to loginWithGoogle.
        // Otherwise a second task from c() decides between login and re-enabling the button.
        if (x4()) {
            if (task.r() && ((L2.a_2) task.n()).a()) {
                loginWithGoogle();
            } else {
                g3.h_2 silentTask = L2.g_2.a(Q5()).c();
                silentTask.d(new d_2() {
                    @Override
                    public void k0(g3.h_2 task) {
                        if (((L2.a_2) task.n()).a()) {
                            loginWithGoogle();
                        } else {
                            toolbar.setGoogleLoginEnabled(true);
                        }
                    }
                });
                // This fragment is registered on the second task as well, so its s3 and o2
                // overrides also cover that path.
                silentTask.a(this);
                silentTask.f(this);
            }
        }
    }

    @Override
    public void onFeedbackRequested() {
        // Q5() must be an androidx.appcompat.app.c_2, or this cast throws ClassCastException.
        FeedbackDialog.show((androidx.appcompat.app.c_2) Q5());
    }

    @Override
    public void onBoolResult21(boolean ious) {
        ValueWriters.writeBooleanD(this, ious);
    }

    @Override
    public void onAchievement(FriendlyOffer offer) {
        ValueWriters.writeItemP2(this, offer);
    }

    @Override
    public void onTradeResult(FriendlyOffer offer) {
        ValueWriters.writeItemQ(this, offer);
    }

    @Override
    public void onFriendlyOfferResult(FriendlyOffer offer) {
        ValueWriters.writeOfferItemR(this, offer);
    }

    @Override
    public void onChampionships(List values) {
        ValueWriters.writeListL(this, values);
    }

    @Override
    public void onMessageList(ArrayList values) {
        ValueWriters.writeListS(this, values);
    }

    @Override
    public void levelUpgradeAvailable() {
        // Login is disabled while the rate dialog is up. Accepting the dialog leads to
        // onRateAccepted and then requestLogin.
        toolbar.setGoogleLoginEnabled(false);
        RateDialog.showRateDialog(this);
    }

    @Override
    public void onTicketList(TicketList tickets) {
        ValueWriters.writeItemBb(this, tickets);
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onLeagueNames(java.lang.String[] values) {
        ValueWriters.writeStrings(this, values);
    }

    @Override
    public void onHistoryLists(ArrayList values) {
        ValueWriters.writeListH(this, values);
    }

    @Override
    public void onNotifyToggle(boolean n) {
        ValueWriters.writeBooleanT(this, n);
    }

    @Override
    public void O4(Bundle savedInstanceState) {
        super.O4(savedInstanceState);

        // On first creation, values come from M3() and the tab defaults to Manager. On recreation,
        // they come from the state written in k5. A missing tab key reads as 0, which is
        // TAB_INDEX_MANAGER.
        if (savedInstanceState == null) {
            if (null != M3()) {
                manager = M3().getParcelable(KEY_MANAGER);
                club = M3().getParcelable(KEY_CLUB);
            }
            currentTab = TAB_INDEX_MANAGER;
        } else {
            manager = savedInstanceState.getParcelable(KEY_MANAGER);
            club = savedInstanceState.getParcelable(KEY_CLUB);
            currentTab = savedInstanceState.getInt(KEY_CURRENT_TAB_INDEX);
        }
    }

    @Override
    public void onMembers(ArrayList values) {
        ValueWriters.writeListJ(this, values);
    }

    @Override
    public void onHistoryEntry(Offer offer, java.lang.String v) {
        ValueWriters.writeNamedG(this, offer, v);
    }

    @Override
    public void onRankingList(ArrayList values) {
        ValueWriters.writeListN0(this, values);
    }

    @Override
    public void onChampionshipLoaded(Championship championship) {
        ValueWriters.writeItemD0(this, championship);
    }

    @Override
    public void onUserSettings(Campaign user, java.lang.String v) {

        updateToolbarState();
        // The toolbar is refreshed on every reply. The toast appears only when the returned user
        // has a tracking id.
        if (null != user && user.hasTrackingId()) {

            Toast.makeText(Q5(), o4(ResourceIds2.login_linked), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSubscription(PhysioCenter physioCenter) {
        ValueWriters.writeItemP(this, physioCenter);
    }

    @Override
    public void onCurrentUser(MatchData matchData) {
        ValueWriters.writeItemZ(this, matchData);
    }

    @Override
    public void onSnapshotList(ArrayList values) {
        ValueWriters.writeListO0(this, values);
    }

    @Override
    public void onRegionalData(HashMap values) {
        ValueWriters.writeMapN(this, values);
    }

    @Override
    public void onTeamMap(HashMap values) {
        ValueWriters.writeMapO(this, values);
    }

    @Override
    public void onUserLoaded(Campaign user) {
        ValueWriters.writeItemS(this, user);
    }

    @Override
    public void onBoolResult53(boolean d) {
        ValueWriters.writeBooleanG(this, d);
    }

    @Override
    public void onAdvert(FitnessCenter scannedFile) {
        ValueWriters.writeItemN(this, scannedFile);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Done here because the toolbar and tab_container exist only after onCreateView.
        showTab(currentTab);
    }

    @Override
    public void k5(Bundle outState) {
        // Writes the same keys that O4 reads back on recreation.
        outState.putParcelable(KEY_MANAGER, manager);
        outState.putParcelable(KEY_CLUB, club);

        outState.putInt(KEY_CURRENT_TAB_INDEX, currentTab);

        super.k5(outState);
    }

    @Override
    public void onBoolResult504(boolean sidebar) {
        ValueWriters.writeBooleanX(this, sidebar);
    }

    @Override
    public void onTacticsSaved(TheoryCenter team) {
        ValueWriters.writeItemI0(this, team);
    }

    @Override
    public void onSettingsLoaded(EvreDex evreDex) {
        ValueWriters.writeItemK0(this, evreDex);
    }

    @Override
    public void onClubResult(LayoutSpec club, java.lang.String v) {
        ValueWriters.writeNamedE(this, club, v);
    }

    @Override
    public void onCredits(Stadium history) {
        ValueWriters.writeItemB0(this, history);
    }

    @Override
    public void onTabSelected(ToolbarBackHomeTabs.TabItem tabItem) {
        // Stored before showTab, so k5 saves the tab the user last picked.
        currentTab = tabItem.position;
        showTab(currentTab);
    }

    @Override
    public void onRateAccepted() {
        requestLogin();
    }

    @Override
    public void s3(java.lang.Exception exc) {
        // Any s3 result re-enables Google login while x4() holds.
        if (x4()) {
            toolbar.setGoogleLoginEnabled(true);
        }
    }

    @Override
    public void onChildList(ArrayList values) {
        ValueWriters.writeListC0(this, values);
    }

    @Override
    public void onPushState(boolean done) {
        ValueWriters.writeBooleanF0(this, done);
    }

    @Override
    public void onSeasonList(ArrayList values) {
        ValueWriters.writeListZ0(this, values);
    }

    @Override
    public void onDetailList(ArrayList values) {
        ValueWriters.writeListK(this, values);
    }

    @Override
    public void onUserProfile(Campaign user, java.lang.String v) {
        ValueWriters.writeItemNamedD(this, user, v);
    }

    @Override
    public void onPrediction(PlayerSlot slot) {
        ValueWriters.writeItemH0(this, slot);
    }

    @Override
    public void onRecentTeams(ArrayList values) {
        ValueWriters.writeListL0(this, values);
    }

    @Override
    public void onStandingList(ArrayList values) {
        ValueWriters.writeListW(this, values);
    }

    @Override
    public void onResultList(ArrayList values) {
        ValueWriters.writeListI(this, values);
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The result of super is ignored. The layout is inflated with attachToRoot false, because
        // the container attaches the returned view itself.
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(LayoutIds.fragment_profile, container, false);

        contentLayout = v.findViewById(ResourceIds.content_layout);
        toolbar = v.findViewById(ResourceIds.toolbar);
        tabContainer = v.findViewById(ResourceIds.tab_container);

        BackgroundUtils.setBackgroundWithFallback(contentLayout, DrawableIds.profile_background);

        toolbar.setClickListener(this);

        // Requires DataCache.user to be set by the time the view is created.
        updateToolbarState();

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ToolbarBackHomeListener or attaching fails. ProfileListener is
        // optional and may stay null.
        if (Q5() instanceof ToolbarBackHomeListener) {
            backHomeListener = (ToolbarBackHomeListener)Q5();
        } else {
            throw new IllegalStateException("Your activity must implement ToolbarBackHomeListener " +
                    "when using FragmentProfileRedesign");
        }

        if (Q5() instanceof ProfileListener) {
            profileListener = (ProfileListener) Q5();
        }
    }

    @Override
    public void W4() {
        super.W4();
        // Both host references are cleared, so the fragment holds none of them after W4.
        backHomeListener = null;
        profileListener = null;
    }

    @Override
    public void j5() {
        super.j5();
        // Runs on every j5 call. Each call logs the event again and asks for a fresh config, which
        // arrives in onConfigUpdated.
        AnalyticsEvents.logEvent(Q5(), "ScreenProfileShown");

        App.get(Q5()).requestConfigUpdate(this);
    }

    @Override
    public void onConfigUpdated() {
        if (x4()) {
            int messageId = RemoteConfigValues.getMessageId();
            // A message id of -1 never counts as new. For example, remote 7 with last received 5
            // gives true, and 7 with 7 gives false.
            clubChanged = (messageId != -1 && messageId != SettingsPrefs.getLastMessageIdReceived(Q5()));
            // An upgrade is flagged only when the installed version code is lower. For example, 41
            // against a remote 42 gives true, and 42 against 42 gives false.
            levelUpgradeAvailable = DeviceInfo.getVersionCode(Q5()) < RemoteConfigValues.getAppVersionCode();

            // badge on the about tab when a new message or app version is available
            boolean badgeVisibility = clubChanged || levelUpgradeAvailable;
            toolbar.setTabBadgeVisible(TAB_INDEX_ABOUT_APP, badgeVisibility);
        }
    }

    @Override
    public void onBoolResult56(boolean unpaired) {
        ValueWriters.writeBooleanW(this, unpaired);
    }

    @Override
    public void onRankingsLoaded(ContractInfo contractInfo) {
        ValueWriters.writeItemJ(this, contractInfo);
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed here and handed to the host listener.
        backHomeListener.onBackPressed();
        return true;
    }

    @Override
    public void onDarkMode(boolean prog) {
        ValueWriters.writeBooleanR0(this, prog);
    }

    @Override
    public void o2() {
        // Like s3, this only re-enables Google login while x4() holds.
        if (x4()) {
            toolbar.setGoogleLoginEnabled(true);
        }
    }

    @Override
    public void onFlagChanged(boolean dark) {
        ValueWriters.writeBooleanX0(this, dark);
    }

    @Override
    public void onClubLoaded(Player club) {
        ValueWriters.writeItemH(this, club);
    }

    @Override
    public void onTutorialFlag(boolean running) {
        ValueWriters.writeBooleanT0(this, running);
    }

    @Override
    public void onPairs(ArrayList values) {
        ValueWriters.writeListG0(this, values);
    }

    @Override
    public void onBadge(FriendlyOffer offer) {
        ValueWriters.writeItemO(this, offer);
    }

    @Override
    public void onPrivacyChanged(boolean claims) {
        ValueWriters.writeBooleanV0(this, claims);
    }

    @Override
    public void onTransferDeadline(Training training) {
        ValueWriters.writeItemM0(this, training);
    }

    @Override
    public void onPushChanged(boolean ignored) {
        ValueWriters.writeBooleanW0(this, ignored);
    }

    @Override
    public void onBoolResult52(boolean checked) {
        ValueWriters.writeBooleanF(this, checked);
    }

    @Override
    public void onBoolResult923(boolean parameters) {
        ValueWriters.writeBooleanU0(this, parameters);
    }

    @Override
    public void onFlagResult(boolean flag) {
        ValueWriters.writeBooleanM(this, flag);
    }

    @Override
    public void onTransferResult(StoreProduct product) {
        ValueWriters.writeItemR(this, product);
    }

    @Override
    public void onTeamAwardsLoaded(Player2 n) {
        ValueWriters.writePlayerQ(this, n);
    }

    @Override
    public void onBoolResult901(boolean heap) {
        ValueWriters.writeBooleanQ0(this, heap);
    }

    @Override
    public void onBoolResult921(boolean state) {
        ValueWriters.writeBooleanS0(this, state);
    }

    @Override
    public void onTacticsLoaded(Lineup lineup) {
        ValueWriters.writeItemE0(this, lineup);
    }

    @Override
    public void onTicketSummary(Fixture fixture) {
        ValueWriters.writeItemU(this, fixture);
    }

    @Override
    public void onCompetitionInfo(Fixture description) {
        ValueWriters.writeItemAa(this, description);
    }

    @Override
    public void onMatchResult(MaAd ad) {
        ValueWriters.writeItemE(this, ad);
    }

    @Override
    public void onAdvertLoaded(Link link) {
        ValueWriters.writeItemL(this, link);
    }

    @Override
    public void onSeasonSummaryLoaded(Fixture fixture) {
        ValueWriters.writeItemV(this, fixture);
    }

    @Override
    public void onSeasonLoaded(Campaign2 campaign) {
        ValueWriters.writeItemY0(this, campaign);
    }

    @Override
    public void onReportLoaded(Report report) {
        ValueWriters.writeItemM(this, report);
    }
}
