package app.onboarding;

import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
import app.club.PhysioCenter;
import app.club.ui.OnBoardingFragment;
import app.contract.ContractInfo;
import app.facility.AcademyFacility;
import app.facility2.FitnessCenter;
import app.helpers.BackgroundUtils;
import app.helpers.ScreenUtils;
import app.model.Campaign;
import app.model.Campaign2;
import app.model.Fixture;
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
import app.notify.NotificationSettings;
import app.offers.Offer;
import app.onboarding.name.NameFragment;
import app.world.OnBoardingHost;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.stadium.Stadium;
import app.text.ResourceStrings;
import app.theory.TheoryCenter;
import app.tracking.AnalyticsEvents;
import app.evredex.EvreDex;
import friendly.offer.FriendlyOffer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import app.widget.ViewPagerDisableSwipe;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A view pager container fragment that hosts three fragments for the 'On-boarding' modal.
 */

public class OnBoardingPagerFragment extends Fragment implements OnBoardingPagerListener, OnBoardingHost, RequestHub.Listener {

    /**
     * Keys used for storing pager state.
     */
    private static final String KEY_MANAGER_NAME = "KEY_MANAGER_NAME";
    /**
     * These keys are written in onSaveInstanceState and read in onCreate; changing one on only one
     * side loses that value on restore.
     */
    private static final String KEY_WORLD = "KEY_WORLD";
    private static final String KEY_SELECTED_CLUB = "KEY_SELECTED_CLUB";

    /**
     * The pager.
     */
    private ViewPagerDisableSwipe viewPager;

    /**
     * The Snackbar container.
     */
    private CoordinatorLayout coordinatorLayout;

    /**
     * The listener for fragment events.
     */
    private OnManagerSelectedListener listener;

    /**
     * The page adapter.
     */
    private OnBoardingPagerAdapter pagerAdapter;

    /**
     * The manager name, holds data across different pages.
     */
    private String managerName;

    /**
     * The selected world.
     */
    private Campaign2 selectedWorld;

    /**
     * The currently selected club.
     */
    private LayoutSpec selectedClub;

    /**
     * Get the current page fragment.
     *
     * @return the current fragment
     */
    private Fragment getCurrentPageFragment() {
        // Null before onCreateView has built the adapter. Callers test the result with instanceof, so
        // a null simply matches no page.
        if (pagerAdapter != null) {
            return pagerAdapter.getCurrentFragment();
        }
        return null;
    }

    /**
     * Creates a new instance of {@link OnBoardingPagerFragment}.
     *
     * @return the new instance
     */
    public static OnBoardingPagerFragment newInstance() {
        final OnBoardingPagerFragment fragment = new OnBoardingPagerFragment();
        // Any exception thrown here is printed and swallowed, and the fragment is returned either
        // way.
        try {
            fragment.setArguments(new Bundle());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Tells the host to return back to the previous fragment.
     *
     * @param currentPage the current page index
     */
    @Override
    public void onPageBack(final int currentPage) {
        // The first page has nothing before it, so back is passed to onBackPressed instead of
        // moving the pager.
        if (currentPage == 0) {
            requireActivity().onBackPressed();
        } else {
            viewPager.setCurrentItem(currentPage - 1);
        }
    }

    /**
     * Tells the host to advance to the next fragment.
     *
     * @param currentPage the current page index
     */
    @Override
    public void onPageAdvance(final int currentPage) {
        // Positions must be 0 to 2, matching the adapter's three pages; any other value throws.
        switch (currentPage) {
            case 0: {
                // Advances only if the name page is the adapter's current fragment; otherwise the
                // call does nothing. The name is copied here because the club request on page 2
                // reads managerName, not the name page.
                if (getCurrentPageFragment() instanceof NameFragment) {
                    managerName = ((NameFragment) getCurrentPageFragment()).getManagerName();
                    viewPager.setCurrentItem(currentPage + 1);
                }
                break;
            }
            case 1: {
                // World selection page. We can directly move to the next page here.
                viewPager.setCurrentItem(currentPage + 1);
                break;
            }
            case 2: {
                // Club selection page.
                if (getCurrentPageFragment() instanceof OnBoardingFragment) {
                    final OnBoardingFragment fragment = (OnBoardingFragment) getCurrentPageFragment();
                    // The club is read again on each attempt and kept in selectedClub, which the
                    // reputation message and the saved state also use.
                    selectedClub = fragment.getSelectedClub();

                    if (selectedClub != null) {
                        // Since we have a club, we need to send a request to the server to make the requested change. If we don't have
                        // one, we will stay on this page until we do. Also, before starting anything, we need to temporary disable
                        // the fragment since we don't want additional user interaction while we are trying to start a request.
                        DataCache.manager.setPreferredFoot(managerName);

                        // Without a selected world the manager's world id is left as it was.
                        if (selectedWorld != null) {
                            DataCache.manager.setMorale(selectedWorld.getId());
                        }

                        // The manager name is set on DataCache.manager before this request, so it
                        // stays set even if the request fails.
                        RequestHub.requestManagerAssign(managerName, DataCache.manager.getStamina(), selectedClub.getStartIndex(), this);
                        // Navigation is switched off only after the request has been issued; only
                        // the failure branch of onManagerAssign switches it back on.
                        fragment.setNavigationEnabled(false);
                    } else {
                        // With no club chosen the user stays on this page and sees only this
                        // toast.
                        Toast.makeText(requireActivity(), getString(StringIds.select_club_first),
                                Toast.LENGTH_LONG).show();
                    }
                }

                break;
            }
            default: {
                throw new IllegalArgumentException("An unknown position from the on boarding pager: " + currentPage);
            }
        }
    }

    /**
     * Attach to context.
     *
     * @param context the parent context
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // Ensure that the host activity implements the correct interface.
        if (context instanceof OnManagerSelectedListener) {
            // The host must implement OnManagerSelectedListener; any other context throws here.
            listener = (OnManagerSelectedListener) context;
        } else {
            throw new IllegalArgumentException("You must implement ProfileFragmentListener in order to use FragmentOnBoardingPager");
        }
    }

    /**
     * Clears the listener.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onManagerAssign, which checks for null, does not notify a host that is no
        // longer attached.
        listener = null;
    }

    /**
     * Create the pager view.
     *
     * @param inflater           The layout inflater
     * @param container          The container view
     * @param savedInstanceState The bundle with saved instance data
     *
     * @return the new pager view
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        final View rootView = inflater.inflate(LayoutIds.on_boarding_pager, container, false);

        // Sets up the pager and container for this fragment.
        viewPager = rootView.findViewById(ResourceIds.view_pager);
        // This layout hosts the reputation Snackbar shown in onManagerAssign.
        coordinatorLayout = rootView.findViewById(ResourceIds.coordinator_layout);
        // A new adapter is built with each view, so its position map starts empty every time.
        pagerAdapter = new OnBoardingPagerAdapter(getChildFragmentManager());
        BackgroundUtils.setBackgroundWithFallback(viewPager, DrawableIds.on_boarding_background);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every page held, so getFragmentAt(2) can reach the
        // club page from any page once it has been created.
        viewPager.setOffscreenPageLimit(2);
        // User input is off, so in this class pages move only through onPageAdvance and
        // onPageBack.
        viewPager.setUserInputEnabled(false);

        return rootView;
    }

    /**
     * Logs the pager screen and enables immersive mode.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Force immersive mode for a seamless background effect.
        AnalyticsEvents.logEvent(requireActivity(), "ScreenOnBoardingPagerShown");
        ScreenUtils.enableImmersiveMode(requireActivity());
    }

    /**
     * Saves the basic state for the current on-boarding process, so it can be reconstructed if the activity is disposed.
     *
     * @param outState the bundle to be filled
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save some data that is used across different pages.
        outState.putString(KEY_MANAGER_NAME, managerName);
        // Campaign2 and LayoutSpec are stored as Parcelables. Either may be null, and a null is
        // read back as null.
        outState.putParcelable(KEY_WORLD, selectedWorld);
        outState.putParcelable(KEY_SELECTED_CLUB, selectedClub);
    }

    /**
     * Restores the on-boarding state from the given bundle.
     *
     * @param savedInstanceState the current state
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the data from the parcel.
        if (savedInstanceState != null) {
            // Fields keep their current values when there is no saved state.
            managerName = savedInstanceState.getString(KEY_MANAGER_NAME);
            selectedWorld = savedInstanceState.getParcelable(KEY_WORLD);
            selectedClub = savedInstanceState.getParcelable(KEY_SELECTED_CLUB);
        }
    }

    /**
     * Handles the result of assigning the manager to a club. On success the listener is notified so it can change the manager.
     *
     * @param result the updated club
     * @param error  the error message, if any
     */
    @Override
    public void onManagerAssign(final LayoutSpec result, final String error) {
        // Check if the club was changed.
        if (result == null || result.getGravity() != DataCache.manager.getStamina()) {
            // If club is null, maybe we have an error - refresh club list.
            if ("Not enough reputation.".equals(error)) {
                // Form a custom Snackbar with text in the center.
                String festivalName = ResourceStrings.getString(StringIds.club_label_prefix) + " 1";
                // The message names the stored club when there is one; otherwise the prefix plus "
                // 1" set above is used.
                if (selectedClub != null) {
                    festivalName = selectedClub.getLabel();
                }
                final String text = ResourceStrings.formatString(StringIds.not_enough_reputation, festivalName);
                // The duration is given as 8000 milliseconds rather than as a Snackbar length
                // constant.
                final Snackbar snack = Snackbar.make(coordinatorLayout, text, 8000);
                snack.show();
            } else if ("This club is already managed by another player.".equals(error)) {
                Toast.makeText(requireActivity(), StringIds.club_already_managed, Toast.LENGTH_LONG).show();
            } else {
                // Errors are matched on their exact text. Any other wording, including a null
                // error, ends up in this generic toast.
                Toast.makeText(requireActivity(), "There was a problem assigning you to this club.", Toast.LENGTH_LONG).show();
            }

            final Fragment currentFragment = getCurrentPageFragment();
            // If another page is current, navigation on the club page stays disabled.
            if (currentFragment instanceof OnBoardingFragment) {
                // If there was a problem and we can not change the club stay on this page. We also need to re-enable navigation.
                ((OnBoardingFragment) currentFragment).setNavigationEnabled(true);
            }
        } else {
            // Notify the listener that we changed our club and it can complete anything that it wants to do.
            DataCache.club = result;
            // Success means the returned club's getGravity() equals the manager id; a null result
            // or any other value takes the error branch. The cache and the club id are updated
            // before the listener runs, so it receives a manager that already carries the new club
            // id.
            DataCache.manager.setPace(result.getStartIndex());
            if (listener != null) {
                listener.onManagerSelected(DataCache.manager);
            }
        }
    }

    @Override
    public void onDataRequested(final Campaign2 world, final int requestId) {
        // The world is kept for the club request and the saved state, and its id goes to the
        // manager at once, so world must not be null.
        selectedWorld = world;
        DataCache.manager.setMorale(world.getId());

        // Forward the world to the club selection page if it has already been created.
        final Fragment nextFragment = pagerAdapter.getFragmentAt(2);
        // pagerAdapter is set in onCreateView, so this must not run before the view exists. If page 2 is not
        // held yet, the world is not forwarded to it.
        if (nextFragment instanceof OnBoardingHost) {
            ((OnBoardingHost) nextFragment).onDataRequested(world, requestId);
        }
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
