/*
 * Hosts a profile screen: a toolbar above a child container that holds one of four tab fragments
 * (manager, club, settings, about app). onAttach binds the host activity as the back-navigation
 * listener. onCreate restores the manager, club and current tab, and onCreateView inflates the
 * layout and wires the toolbar, so onViewCreated can show the tab. The Google login flow runs
 * through several callbacks: a toolbar click, the RateDialog, requestLogin, the Play Games tasks,
 * loginWithGoogle, a RequestHub settings update and finally onSettingsUpdate; failure or
 * cancellation re-enables the button. onResume asks for a remote config, and onConfigUpdated sets
 * the flags that drive the about-tab badge. Most RequestHub data callbacks pass their argument and
 * this fragment to a ValueWriters method.
 */
package app.profile;

import app.about.AboutAppFragment;
import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
import app.club.PhysioCenter;
import app.wellavel.WellaVelFragment;
import app.contract.ContractInfo;
import app.facility2.FitnessCenter;
import app.model.Fixture;
import app.helpers.BackgroundUtils;
import app.helpers.DeviceInfo;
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
import app.model.Training;
import app.network.DataCache;
import app.network.RequestHub;
import app.network.ValueWriters;
import app.offers.Offer;
import app.prefs.SettingsPrefs;
import app.remoteconfig.ConfigUpdateListener;
import app.remoteconfig.RemoteConfigValues;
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

import dialog.FeedbackDialog;
import friendly.offer.FriendlyOffer;
import ui.manager.ManagerFragment;
import ui.manager.ProfileListener;
import ui.manager.ProfileToolbarListener;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import app.facility.AcademyFacility;
import app.notify.NotificationSettings;

/**
 * The fragment registers itself as the listener on the Play Games tasks, so its own onComplete,
 * onFailure and onCanceled receive those results. It is also the RateDialog's parent listener and
 * the callback target for RequestHub.
 */
public class ProfileFragment extends Fragment
        implements ProfileToolbarListener, OnCompleteListener, OnFailureListener, OnCanceledListener,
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
     * These keys are shared by the arguments bundle and the saved state. onCreate and
     * onSaveInstanceState must use the same names, or restoring loses the values.
     */
    static final String KEY_MANAGER = "KEY_MANAGER";
    static final String KEY_CLUB = "KEY_CLUB";
    static final String KEY_CURRENT_TAB_INDEX = "KEY_CURRENT_TAB_INDEX";
    /**
     * Set in onAttach only when the host implements ProfileListener, and cleared in onDetach.
     */
    private ProfileListener profileListener;
    /**
     * Required: onAttach throws if the host activity does not implement ToolbarBackHomeListener.
     * onBackClicked uses it directly.
     */
    private ToolbarBackHomeListener backHomeListener;
    /**
     * Passed to ManagerFragment when the manager tab is built, and carried through both the
     * arguments and the saved state.
     */
    private Player manager;
    private LayoutSpec club;
    /**
     * Holds one of the TAB_INDEX constants. showTab throws IllegalArgumentException for any other
     * value, so a restored value must be 0 to 3.
     */
    private int currentTab;
    /**
     * Set only in onConfigUpdated, so it is false until the first config reply. An about tab built
     * before then gets false.
     */
    private boolean clubChanged;
    private boolean levelUpgradeAvailable;
    /**
     * The three view fields are assigned in onCreateView and are valid only while the view exists.
     */
    private LinearLayout contentLayout;
    private ToolbarManagerProfile toolbar;
    private FrameLayout tabContainer;

    /**
     * First step of the login chain, reached from onRateAccepted. It only checks whether the
     * player is already authenticated. This fragment's onComplete, onFailure and onCanceled handle
     * the outcome.
     */
    private void requestLogin() {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        PlayGames.getGamesSignInClient(requireActivity())
                .isAuthenticated()
                .addOnCompleteListener(this)
                .addOnFailureListener(this)
                .addOnCanceledListener(this);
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
        // onCreate then leaves manager and club null.
        try {
            Bundle bundle = new Bundle();
            // putParcelable takes a Parcelable, so Player and LayoutSpec are parcelable types. A
            // null manager or club is stored as null.
            bundle.putParcelable(KEY_MANAGER, manager);
            bundle.putParcelable(KEY_CLUB, club);
            fragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragment;
    }

    /**
     * Last client step of the login chain. It asks Play Games for a server auth code, sends that
     * code with the user's link to RequestHub, and receives the reply in onSettingsUpdate.
     */
    private void loginWithGoogle() {
        if (isAdded()) {
            PlayGames.getGamesSignInClient(requireActivity())
                    .requestServerSideAccess(getString(ResourceIds2.login_client_id), false)
                    .addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(Task task) {
                            // Checked again because the task completes asynchronously, and the
                            // fragment may be detached by then.
                            if (isAdded()) {
                                // When DataCache.user is null, neither branch runs, so the login
                                // button stays in whatever state it was left.
                                if (null != DataCache.user) {
                                    if (task.isSuccessful()) {
                                        // On success, the task result is the server auth code
                                        // string that is passed on.
                                        String result = (String) task.getResult();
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

    /**
     * Swaps the child fragment in tab_container for a fresh instance of the chosen tab, then
     * highlights that tab. For example, index 3 builds AboutAppFragment and passes it true if
     * either badge flag is set.
     */
    private void showTab(int index) {

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);

        Fragment fragment;
        String tag;
        switch (index) {
            case TAB_INDEX_MANAGER:
                // Always false here, so the manager tab never shows this badge from this screen.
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
                // The flag is read once, when the tab is created. A later onConfigUpdated changes
                // the toolbar badge but not an about fragment that is already shown.
                fragment = AboutAppFragment.newInstance( clubChanged || levelUpgradeAvailable);
                tag = "FragmentAboutApp";
                break;
            default:
                // Reached only by a bad index, such as a corrupted saved tab value.
                throw new IllegalArgumentException("An unknown tab position: " + index);
        }
        transaction.replace(ResourceIds.tab_container, fragment, tag);
        // commit() schedules the change asynchronously and throws IllegalStateException if called
        // after the state has been saved.
        transaction.commit();

        // The toolbar is updated separately from the fragment transaction, so the two must be kept
        // in step here.
        toolbar.selectTab(index);
    }

    /**
     * Only ever shows sign-out and never hides it. It reads DataCache.user without a null check,
     * so the user must be loaded before onCreateView and onSettingsUpdate run.
     */
    private void updateToolbarState() {
        if (DataCache.user.hasTrackingId()) {
            toolbar.showSignOut();
        }
    }

    @Override
    public void onPlayerStats(Fixture kart) {
        // Like the other pure-forwarding callbacks, this passes this fragment and the argument to
        // a ValueWriters method and does nothing else.
        ValueWriters.writeItemB(this, kart);
    }

    @Override
    public void onCupDraw(ArrayList values) {
        ValueWriters.writeListP0(this, values);
    }

    @Override
    public void onScoreConfirm(boolean y) {
        ValueWriters.writeBooleanY(this, y);
    }

    @Override
    public void onTransferHistory(ArrayList values) {
        ValueWriters.writeListY(this, values);
    }

    @Override
    public void onManagerProfile(LayoutSpec club, java.lang.String v) {
        ValueWriters.writeNamedF(this, club, v);
    }

    @Override
    public void onClubHistory(boolean c) {
        ValueWriters.writeBooleanC(this, c);
    }

    @Override
    public void onLeaguePrizes(AvailableAds ads) {
        ValueWriters.writeItemA(this, ads);
    }

    @Override
    public void onWeekEvents(Offer club) {
        ValueWriters.writeItemK(this, club);
    }

    @Override
    public void onMessageRead(ArrayList values) {
        ValueWriters.writeListA(this, values);
    }

    @Override
    public void onTeamRoster(ArrayList values) {
        ValueWriters.writeListC(this, values);
    }

    @Override
    public void onClubMedals(ArrayList values) {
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
    public void onServerTime(long time) {
        ValueWriters.writeLongA(this, time);
    }

    @Override
    public void onDuplicateDevice(ArrayList values) {
        ValueWriters.writeListX(this, values);
    }

    @Override
    public void onClubDetails(LayoutSpec club) {
        ValueWriters.writeItemI(this, club);
    }

    @Override
    public void onComplete(Task task) {
        // A player who is already signed in continues straight to loginWithGoogle. Otherwise a
        // second task, the sign-in itself, decides between login and re-enabling the button.
        if (isAdded()) {
            // Short-circuit evaluation means getResult is read only after isSuccessful is true;
            // getResult on a failed task would throw.
            if (task.isSuccessful() && ((AuthenticationResult) task.getResult()).isAuthenticated()) {
                loginWithGoogle();
            } else {
                // signIn starts the interactive sign-in. Its result goes to the anonymous listener
                // below for success, and to this fragment for cancel or failure.
                Task signInTask = PlayGames.getGamesSignInClient(requireActivity()).signIn();
                signInTask.addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        // Success with an authenticated result continues to loginWithGoogle. A
                        // successful but unauthenticated result re-enables the button.
                        if (task.isSuccessful() && ((AuthenticationResult) task.getResult()).isAuthenticated()) {
                            loginWithGoogle();
                        } else {
                            toolbar.setGoogleLoginEnabled(true);
                        }
                    }
                });
                // This fragment is registered on the second task as well, so its onFailure and
                // onCanceled overrides also cover that path.
                signInTask.addOnCanceledListener(this);
                signInTask.addOnFailureListener(this);
            }
        }
    }

    @Override
    public void onSignOutClicked() {
        // requireActivity() must be an AppCompatActivity, or this cast throws ClassCastException.
        FeedbackDialog.show((AppCompatActivity) requireActivity());
    }

    @Override
    public void onTransferBid(boolean ious) {
        ValueWriters.writeBooleanD(this, ious);
    }

    @Override
    public void onAchievementGrant(FriendlyOffer offer) {
        ValueWriters.writeItemP2(this, offer);
    }

    @Override
    public void onTradeResponse(FriendlyOffer offer) {
        ValueWriters.writeItemQ(this, offer);
    }

    @Override
    public void onChallengeDecline(FriendlyOffer offer) {
        ValueWriters.writeItemR2(this, offer);
    }

    @Override
    public void onOfflineSync(List values) {
        ValueWriters.writeListL(this, values);
    }

    @Override
    public void onMessages(ArrayList values) {
        ValueWriters.writeListS(this, values);
    }

    @Override
    public void onGoogleLoginClicked() {
        // Disabled first so repeated taps cannot start overlapping login flows. onFailure,
        // onCanceled or a failed auth-code task re-enables it.
        toolbar.setGoogleLoginEnabled(false);
        // Passing this fragment as p lets the dialog find it through getParentFragment() in
        // onAttach and call onRateAccepted when rate is tapped.
        RateDialog.showRateDialog(this);
    }

    @Override
    public void onLeagueTeams(ArrayList values) {
        ValueWriters.writeListH(this, values);
    }

    @Override
    public void onAvatarUpdate(boolean n) {
        ValueWriters.writeBooleanT(this, n);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first creation, values come from getArguments() and the tab defaults to Manager. On
        // recreation, they come from the state written in onSaveInstanceState. A missing tab key
        // reads as 0, which is TAB_INDEX_MANAGER.
        if (savedInstanceState == null) {
            if (null != getArguments()) {
                manager = getArguments().getParcelable(KEY_MANAGER);
                club = getArguments().getParcelable(KEY_CLUB);
            }
            // A newly created fragment always opens on the manager tab, whatever the arguments
            // hold.
            currentTab = TAB_INDEX_MANAGER;
        } else {
            manager = savedInstanceState.getParcelable(KEY_MANAGER);
            club = savedInstanceState.getParcelable(KEY_CLUB);
            currentTab = savedInstanceState.getInt(KEY_CURRENT_TAB_INDEX);
        }
    }

    @Override
    public void onMatches(ArrayList values) {
        ValueWriters.writeListJ(this, values);
    }

    @Override
    public void onBuyOffer(Offer offer, java.lang.String v) {
        ValueWriters.writeNamedG(this, offer, v);
    }

    @Override
    public void onHeadToHead(ArrayList values) {
        ValueWriters.writeListN0(this, values);
    }

    @Override
    public void onSettingsUpdate(Campaign user, java.lang.String v) {

        // Runs before the null check. A null or unlinked user still refreshes the toolbar, so
        // sign-out appears as soon as a tracking id exists.
        updateToolbarState();
        // The linked toast appears only when the returned user carries a tracking id.
        if (null != user && user.hasTrackingId()) {

            Toast.makeText(requireActivity(), getString(ResourceIds2.login_linked), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClubReset(PhysioCenter physioCenter) {
        ValueWriters.writeItemP(this, physioCenter);
    }

    @Override
    public void onCurrentUser(MatchData matchData) {
        ValueWriters.writeItemZ(this, matchData);
    }

    @Override
    public void onSnapshotRefresh(ArrayList values) {
        ValueWriters.writeListO0(this, values);
    }

    @Override
    public void onCountryInfo(HashMap values) {
        ValueWriters.writeMapN(this, values);
    }

    @Override
    public void onCurrentAccount(HashMap values) {
        ValueWriters.writeMapO(this, values);
    }

    @Override
    public void onLogin(Campaign user) {
        ValueWriters.writeItemS(this, user);
    }

    @Override
    public void onDeckUpdates(boolean d) {
        ValueWriters.writeBooleanG(this, d);
    }

    @Override
    public void onInbox(FitnessCenter scannedFile) {
        ValueWriters.writeItemN(this, scannedFile);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every view creation, including after recreation. replace removes whatever child
        // the child manager restored into the container and adds a new instance.
        showTab(currentTab);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that onCreate reads back on recreation.
        outState.putParcelable(KEY_MANAGER, manager);
        outState.putParcelable(KEY_CLUB, club);

        outState.putInt(KEY_CURRENT_TAB_INDEX, currentTab);

        // The state is written before super, in the same bundle that the framework stores.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onScoreSubmit(boolean sidebar) {
        ValueWriters.writeBooleanX(this, sidebar);
    }

    @Override
    public void onScoreLines(TheoryCenter team) {
        ValueWriters.writeItemI0(this, team);
    }

    @Override
    public void onMedalRoll(EvreDex evreDex) {
        ValueWriters.writeItemK0(this, evreDex);
    }

    @Override
    public void onManagerAssign(LayoutSpec club, java.lang.String v) {
        ValueWriters.writeNamedE(this, club, v);
    }

    @Override
    public void onClubPairs(Stadium history) {
        ValueWriters.writeItemB0(this, history);
    }

    @Override
    public void onTabSelected(int position) {
        // Stored before showTab, so onSaveInstanceState saves the tab the user last picked.
        currentTab = position;
        // Tapping the tab that is already selected still rebuilds that tab's fragment.
        showTab(currentTab);
    }

    @Override
    public void onRateAccepted() {
        // The user accepted in RateDialog, which starts the login chain.
        requestLogin();
    }

    @Override
    public void onFailure(java.lang.Exception exc) {
        // Any failure re-enables Google login while isAdded() holds.
        if (isAdded()) {
            toolbar.setGoogleLoginEnabled(true);
        }
    }

    @Override
    public void onHeadlines(ArrayList values) {
        ValueWriters.writeListC0(this, values);
    }

    @Override
    public void onTacticsSave(boolean done) {
        ValueWriters.writeBooleanF0(this, done);
    }

    @Override
    public void onSeasonLeague(ArrayList values) {
        ValueWriters.writeListZ0(this, values);
    }

    @Override
    public void onCalendarEvents(ArrayList values) {
        ValueWriters.writeListK(this, values);
    }

    @Override
    public void onPlayerProfile(Campaign user, java.lang.String v) {
        ValueWriters.writeItemNamedD(this, user, v);
    }

    @Override
    public void onMatchPrediction(PlayerSlot slot) {
        ValueWriters.writeItemH0(this, slot);
    }

    @Override
    public void onCachedTeams(ArrayList values) {
        ValueWriters.writeListL0(this, values);
    }

    @Override
    public void onStandings(ArrayList values) {
        ValueWriters.writeListW(this, values);
    }

    @Override
    public void onPlayersByIds(ArrayList values) {
        ValueWriters.writeListI(this, values);
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View v = inflater.inflate(LayoutIds.fragment_profile, container, false);

        contentLayout = v.findViewById(ResourceIds.content_layout);
        toolbar = v.findViewById(ResourceIds.toolbar);
        tabContainer = v.findViewById(ResourceIds.tab_container);

        // Sets the background on the root content layout, through a helper that has a fallback
        // path.
        BackgroundUtils.setBackgroundWithFallback(contentLayout, DrawableIds.profile_background);

        // Registers this fragment to receive the toolbar's clicks, so tab, back, login and
        // sign-out actions return here.
        toolbar.setClickListener(this);

        // Run on every view creation, so a user who is already linked sees sign-out straight away.
        updateToolbarState();

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // After super.onAttach the activity is available, so requireActivity does not throw here.
        if (requireActivity() instanceof ToolbarBackHomeListener) {
            backHomeListener = (ToolbarBackHomeListener)requireActivity();
        } else {
            // Failing in onAttach stops the fragment before any back click could reach a missing
            // listener.
            throw new IllegalStateException("Your activity must implement ToolbarBackHomeListener " +
                    "when using FragmentProfileRedesign");
        }

        // Optional, unlike the back listener: a host without ProfileListener leaves the field
        // null.
        if (requireActivity() instanceof ProfileListener) {
            profileListener = (ProfileListener) requireActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both host references are cleared, so the fragment holds none of them after onDetach.
        backHomeListener = null;
        profileListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every onResume call. Each call logs the event again and asks for a fresh config,
        // which arrives in onConfigUpdated.
        AnalyticsEvents.logEvent(requireActivity(), "ScreenProfileShown");

        // The reply arrives asynchronously in onConfigUpdated, which can run after the fragment
        // has been detached.
        App.get(requireActivity()).requestConfigUpdate(this);
    }

    @Override
    public void onConfigUpdated() {
        // The guard makes a late reply after detach do nothing, so requireActivity and the toolbar
        // are not touched then.
        if (isAdded()) {
            int messageId = RemoteConfigValues.getMessageId();
            // -1 means no message. For example, remote id 7 with last received 5 gives true, while
            // 7 with 7, or -1, gives false.
            clubChanged = (messageId != -1 && messageId != SettingsPrefs.getLastMessageIdReceived(requireActivity()));
            // For example, installed version code 40 with a remote code of 42 gives true. Equal
            // codes give false.
            levelUpgradeAvailable = DeviceInfo.getVersionCode(requireActivity()) < RemoteConfigValues.getAppVersionCode();

            // badge on the about tab when a new message or app version is available
            boolean badgeVisibility = clubChanged || levelUpgradeAvailable;
            // Only the toolbar badge changes. An about fragment that is already shown keeps the
            // flag it was created with.
            toolbar.setTabBadgeVisible(TAB_INDEX_ABOUT_APP, badgeVisibility);
        }
    }

    @Override
    public void onPrizeList(boolean unpaired) {
        ValueWriters.writeBooleanW(this, unpaired);
    }

    @Override
    public void onRankings(ContractInfo contractInfo) {
        ValueWriters.writeItemJ(this, contractInfo);
    }

    @Override
    public void onBackClicked() {
        // The toolbar's back is handed to the host listener.
        backHomeListener.onBackClicked();
    }

    @Override
    public void onOrderStatus(boolean prog) {
        ValueWriters.writeBooleanR0(this, prog);
    }

    @Override
    public void onCanceled() {
        // Like onFailure, this only re-enables Google login while isAdded() holds.
        if (isAdded()) {
            toolbar.setGoogleLoginEnabled(true);
        }
    }

    @Override
    public void onStadiumUpgrade(boolean dark) {
        ValueWriters.writeBooleanX0(this, dark);
    }

    @Override
    public void onClubInfo(Player club) {
        ValueWriters.writeItemH(this, club);
    }

    @Override
    public void onPushUnregister(boolean running) {
        ValueWriters.writeBooleanT0(this, running);
    }

    @Override
    public void onPairedUsers(ArrayList values) {
        ValueWriters.writeListG0(this, values);
    }

    @Override
    public void onBadgeAward(FriendlyOffer offer) {
        ValueWriters.writeItemO(this, offer);
    }

    @Override
    public void onStadiumSurvey(boolean claims) {
        ValueWriters.writeBooleanV0(this, claims);
    }

    @Override
    public void onTransferDeadline(Training training) {
        ValueWriters.writeItemM0(this, training);
    }

    @Override
    public void onCountryFilterFetch(boolean ignored) {
        ValueWriters.writeBooleanW0(this, ignored);
    }

    @Override
    public void onMatchTactics(boolean checked) {
        ValueWriters.writeBooleanF(this, checked);
    }

    @Override
    public void onPrivacyUpdate(boolean parameters) {
        ValueWriters.writeBooleanU0(this, parameters);
    }

    @Override
    public void onPasswordReset(boolean flag) {
        ValueWriters.writeBooleanM(this, flag);
    }

    @Override
    public void onPurchaseVerify(StoreProduct product) {
        ValueWriters.writeItemR(this, product);
    }

    /**
     * Player2 is a different type from the Player field used for the manager.
     */
    @Override
    public void onPlayerDetailById(Player2 n) {
        ValueWriters.writePlayerQ(this, n);
    }

    @Override
    public void onPurchaseItem(boolean heap) {
        ValueWriters.writeBooleanQ0(this, heap);
    }

    @Override
    public void onPushRegister(boolean state) {
        ValueWriters.writeBooleanS0(this, state);
    }

    @Override
    public void onBonusPoints(Lineup lineup) {
        ValueWriters.writeItemE0(this, lineup);
    }

    @Override
    public void onMatchSearch(MaAd ad) {
        ValueWriters.writeItemE(this, ad);
    }

    @Override
    public void onHistoryEntry(Link link) {
        ValueWriters.writeItemL(this, link);
    }

    @Override
    public void onMoodUpdate(Campaign2 campaign) {
        ValueWriters.writeItemY0(this, campaign);
    }

    @Override
    public void onSquadChange(AcademyFacility value) {
        ValueWriters.writeItemAa(this, value);
    }

    @Override
    public void onTicketSummary(AvailableAds value) {
        ValueWriters.writeItemU(this, value);
    }

    @Override
    public void onNotificationSettings(NotificationSettings value) {
        ValueWriters.writeItemM(this, value);
    }

    @Override
    public void onFriendInvites(AvailableAds value) {
        ValueWriters.writeItemBb(this, value);
    }

    @Override
    public void onLeagueNames(String[] value) {
        ValueWriters.writeStrings(this, value);
    }

    @Override
    public void onChampionshipEntry(app.player.Player value) {
        // The fully qualified name is needed because the imported Player is app.model.Player, a
        // different type.
        ValueWriters.writeItemD0(this, value);
    }

    @Override
    public void onSeasonSummary(AvailableAds value) {
        // Last forwarding callback. It follows the same pattern, and this fragment keeps none of
        // the value.
        ValueWriters.writeItemV(this, value);
    }
}
