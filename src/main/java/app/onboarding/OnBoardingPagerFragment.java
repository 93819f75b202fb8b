package app.onboarding;

import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
import app.championship.Championship;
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
import androidx.widget.ViewPagerDisableSwipe;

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
     * These keys are written in k5 and read in O4; changing one on only one side loses that value
     * on restore.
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
        // Null before S4 has built the adapter. Callers test the result with instanceof, so a null
        // simply matches no page.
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
            fragment.Y5(new Bundle());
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
            Q5().onBackPressed();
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
                        DataCache.manager.setName(managerName);

                        // Without a selected world the manager's world id is left as it was.
                        if (selectedWorld != null) {
                            DataCache.manager.setWorldId(selectedWorld.getId());
                        }

                        // The manager name is set on DataCache.manager before this request, so it
                        // stays set even if the request fails.
                        RequestHub.requestManagerAssign(managerName, DataCache.manager.getId(), selectedClub.getStartIndex(), this);
                        // Navigation is switched off only after the request has been issued; only
                        // the failure branch of onClubResult switches it back on.
                        fragment.setNavigationEnabled(false);
                    } else {
                        // With no club chosen the user stays on this page and sees only this
                        // toast.
                        Toast.makeText(Q5(), o4(StringIds.select_club_first),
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
    public void L4(final Context context) {
        super.L4(context);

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
    public void W4() {
        super.W4();
        // Cleared so that onClubResult, which checks for null, does not notify a host that is no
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
    public View S4(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        super.S4(inflater, container, savedInstanceState);

        final View rootView = inflater.inflate(LayoutIds.on_boarding_pager, container, false);

        // Sets up the pager and container for this fragment.
        viewPager = rootView.findViewById(ResourceIds.view_pager);
        // This layout hosts the reputation Snackbar shown in onClubResult.
        coordinatorLayout = rootView.findViewById(ResourceIds.coordinator_layout);
        // A new adapter is built with each view, so its position map starts empty every time.
        pagerAdapter = new OnBoardingPagerAdapter(N3());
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
    public void j5() {
        super.j5();

        // Force immersive mode for a seamless background effect.
        AnalyticsEvents.logEvent(Q5(), "ScreenOnBoardingPagerShown");
        ScreenUtils.enableImmersiveMode(Q5());
    }

    /**
     * Saves the basic state for the current on-boarding process, so it can be reconstructed if the activity is disposed.
     *
     * @param outState the bundle to be filled
     */
    @Override
    public void k5(final Bundle outState) {
        super.k5(outState);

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
    public void O4(final Bundle savedInstanceState) {
        super.O4(savedInstanceState);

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
    public void onClubResult(final LayoutSpec result, final String error) {
        // Check if the club was changed.
        if (result == null || result.getGravity() != DataCache.manager.getId()) {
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
                snack.V();
            } else if ("This club is already managed by another player.".equals(error)) {
                Toast.makeText(Q5(), StringIds.club_already_managed, Toast.LENGTH_LONG).show();
            } else {
                // Errors are matched on their exact text. Any other wording, including a null
                // error, ends up in this generic toast.
                Toast.makeText(Q5(), "There was a problem assigning you to this club.", Toast.LENGTH_LONG).show();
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
            DataCache.manager.setClubId(result.getStartIndex());
            if (listener != null) {
                listener.onManagerSelected(DataCache.manager);
            }
        }
    }

    @Override
    public void onWalletLoaded(final HashMap response) {
        // This callback and the similar ones below only pass this fragment and the response to
        // ValueWriters. The on-boarding logic lives in onClubResult and onDataRequested.
        ValueWriters.onWalletLoaded(this, response);
    }

    @Override
    public void onTransferDeadline(final Training response) {
        ValueWriters.onTransferDeadline(this, response);
    }

    @Override
    public void onMembers(final ArrayList response) {
        ValueWriters.onMembers(this, response);
    }

    @Override
    public void onStandingList(final ArrayList response) {
        ValueWriters.onStandingList(this, response);
    }

    @Override
    public void onChampionships(final List response) {
        ValueWriters.onChampionships(this, response);
    }

    @Override
    public void onLeaguePrizes(final AvailableAds response) {
        ValueWriters.onLeaguePrizes(this, response);
    }

    @Override
    public void onCurrentUser(final MatchData response) {
        ValueWriters.onCurrentUser(this, response);
    }

    @Override
    public void onUserLoaded(final Campaign response) {
        ValueWriters.onUserLoaded(this, response);
    }

    @Override
    public void onCompetitionInfo(final AcademyFacility response) {
        ValueWriters.onCompetitionInfo(this, response);
    }

    @Override
    public void onClubLoaded(final Player response) {
        ValueWriters.onClubLoaded(this, response);
    }

    @Override
    public void onStatusResult(final boolean response) {
        ValueWriters.onStatusResult(this, response);
    }

    @Override
    public void onSeasonList(final ArrayList response) {
        ValueWriters.onSeasonList(this, response);
    }

    @Override
    public void onHistoryLists(final ArrayList response) {
        ValueWriters.onHistoryLists(this, response);
    }

    @Override
    public void onTicketSummary(final AvailableAds response) {
        ValueWriters.onTicketSummary(this, response);
    }

    @Override
    public void onPrivacyChanged(final boolean response) {
        ValueWriters.onPrivacyChanged(this, response);
    }

    @Override
    public void onChildList(final ArrayList response) {
        ValueWriters.onChildList(this, response);
    }

    @Override
    public void onFlagResult(final boolean response) {
        ValueWriters.onFlagResult(this, response);
    }

    @Override
    public void onInvite(final Offer response) {
        ValueWriters.onInvite(this, response);
    }

    @Override
    public void onMatchResult(final MaAd response) {
        ValueWriters.onMatchResult(this, response);
    }

    @Override
    public void onPushChanged(final boolean response) {
        ValueWriters.onPushChanged(this, response);
    }

    @Override
    public void onDarkMode(final boolean response) {
        ValueWriters.onDarkMode(this, response);
    }

    @Override
    public void onRecentTeams(final ArrayList response) {
        ValueWriters.onRecentTeams(this, response);
    }

    @Override
    public void onToggleResult(final boolean response) {
        ValueWriters.onToggleResult(this, response);
    }

    @Override
    public void onTradeResult(final FriendlyOffer response) {
        ValueWriters.onTradeResult(this, response);
    }

    @Override
    public void onDeleteResult(final boolean response) {
        ValueWriters.onDeleteResult(this, response);
    }

    @Override
    public void onDetailList(final ArrayList response) {
        ValueWriters.onDetailList(this, response);
    }

    @Override
    public void onSubscription(final PhysioCenter response) {
        ValueWriters.onSubscription(this, response);
    }

    @Override
    public void onHistoryEntry(final Offer response, final String error) {
        ValueWriters.onHistoryEntry(this, response, error);
    }

    @Override
    public void onClubAction(final LayoutSpec response, final String error) {
        ValueWriters.onClubAction(this, response, error);
    }

    @Override
    public void onPushState(final boolean response) {
        ValueWriters.onPushState(this, response);
    }

    @Override
    public void onCredits(final Stadium response) {
        ValueWriters.onCredits(this, response);
    }

    @Override
    public void onCurrentSeason(final NotificationSettings response) {
        ValueWriters.onCurrentSeason(this, response);
    }

    @Override
    public void onSettingsLoaded(final EvreDex response) {
        ValueWriters.onSettingsLoaded(this, response);
    }

    @Override
    public void onTimeLoaded(final long response) {
        ValueWriters.onTimeLoaded(this, response);
    }

    @Override
    public void onTeamAwardsLoaded(final Player2 response) {
        ValueWriters.onTeamAwardsLoaded(this, response);
    }

    @Override
    public void onRegionalData(final HashMap response) {
        ValueWriters.onRegionalData(this, response);
    }

    @Override
    public void onClubUpdated(final LayoutSpec response) {
        ValueWriters.onClubUpdated(this, response);
    }

    @Override
    public void onSeasonLoaded(final Campaign2 response) {
        ValueWriters.onSeasonLoaded(this, response);
    }

    @Override
    public void onVisibilityResult(final boolean response) {
        ValueWriters.onVisibilityResult(this, response);
    }

    @Override
    public void onNotifyToggle(final boolean response) {
        ValueWriters.onNotifyToggle(this, response);
    }

    @Override
    public void onUpdateResult(final boolean response) {
        ValueWriters.onUpdateResult(this, response);
    }

    @Override
    public void onPairs(final ArrayList response) {
        ValueWriters.onPairs(this, response);
    }

    @Override
    public void onTeamList(final ArrayList response) {
        ValueWriters.onTeamList(this, response);
    }

    @Override
    public void onAvailabilityResult(final boolean response) {
        ValueWriters.onAvailabilityResult(this, response);
    }

    @Override
    public void onSnapshotList(final ArrayList response) {
        ValueWriters.onSnapshotList(this, response);
    }

    @Override
    public void onTacticsSaved(final TheoryCenter response) {
        ValueWriters.onTacticsSaved(this, response);
    }

    @Override
    public void onEnabledResult(final boolean response) {
        ValueWriters.onEnabledResult(this, response);
    }

    @Override
    public void onTacticsLoaded(final Lineup response) {
        ValueWriters.onTacticsLoaded(this, response);
    }

    @Override
    public void onTutorialFlag(final boolean response) {
        ValueWriters.onTutorialFlag(this, response);
    }

    @Override
    public void onLeagueNames(final String[] response) {
        ValueWriters.onLeagueNames(this, response);
    }

    @Override
    public void onCupList(final ArrayList response) {
        ValueWriters.onCupList(this, response);
    }

    @Override
    public void onSquadList(final ArrayList response) {
        ValueWriters.onSquadList(this, response);
    }

    @Override
    public void onChampionshipLoaded(final Championship response) {
        ValueWriters.onChampionshipLoaded(this, response);
    }

    @Override
    public void onRosterList(final ArrayList response) {
        ValueWriters.onRosterList(this, response);
    }

    @Override
    public void onUserProfile(final Campaign response, final String error) {
        ValueWriters.onUserProfile(this, response, error);
    }

    @Override
    public void onCheckResult(final boolean response) {
        ValueWriters.onCheckResult(this, response);
    }

    @Override
    public void onRankingsLoaded(final ContractInfo response) {
        ValueWriters.onRankingsLoaded(this, response);
    }

    @Override
    public void onSaveResult(final boolean response) {
        ValueWriters.onSaveResult(this, response);
    }

    @Override
    public void onConfirmResult(final boolean response) {
        ValueWriters.onConfirmResult(this, response);
    }

    @Override
    public void onTicketList(final AvailableAds response) {
        ValueWriters.onTicketList(this, response);
    }

    @Override
    public void onUserSettings(final Campaign response, final String error) {
        ValueWriters.onUserSettings(this, response, error);
    }

    @Override
    public void onFlagChanged(final boolean response) {
        ValueWriters.onFlagChanged(this, response);
    }

    @Override
    public void onTransferResult(final StoreProduct response) {
        ValueWriters.onTransferResult(this, response);
    }

    @Override
    public void onListResult(final ArrayList response) {
        ValueWriters.onListResult(this, response);
    }

    @Override
    public void onHistoryList(final ArrayList response) {
        ValueWriters.onHistoryList(this, response);
    }

    @Override
    public void onPlayerDetail(final Match response) {
        ValueWriters.onPlayerDetail(this, response);
    }

    @Override
    public void onSeasonSummaryLoaded(final AvailableAds response) {
        ValueWriters.onSeasonSummaryLoaded(this, response);
    }

    @Override
    public void onTeamAwards(final ArrayList response) {
        ValueWriters.onTeamAwards(this, response);
    }

    @Override
    public void onPrediction(final PlayerSlot response) {
        ValueWriters.onPrediction(this, response);
    }

    @Override
    public void onBadge(final FriendlyOffer response) {
        ValueWriters.onBadge(this, response);
    }

    @Override
    public void onPlayerStats(final Fixture response) {
        ValueWriters.onPlayerStats(this, response);
    }

    @Override
    public void onActionResult(final FriendlyOffer response) {
        ValueWriters.onActionResult(this, response);
    }

    @Override
    public void onAchievement(final FriendlyOffer response) {
        ValueWriters.onAchievement(this, response);
    }

    @Override
    public void onAdvert(final FitnessCenter response) {
        ValueWriters.onAdvert(this, response);
    }

    @Override
    public void onBadgeList(final ArrayList response) {
        ValueWriters.onBadgeList(this, response);
    }

    @Override
    public void onRankingList(final ArrayList response) {
        ValueWriters.onRankingList(this, response);
    }

    @Override
    public void onCupResults(final ArrayList list) {
        ValueWriters.onCupResults(this, list);
    }

    @Override
    public void onAdvertLoaded(final Link response) {
        ValueWriters.onAdvertLoaded(this, response);
    }

    @Override
    public void onDataRequested(final Campaign2 world, final int requestId) {
        // The world is kept for the club request and the saved state, and its id goes to the
        // manager at once, so world must not be null.
        selectedWorld = world;
        DataCache.manager.setWorldId(world.getId());

        // Forward the world to the club selection page if it has already been created.
        final Fragment nextFragment = pagerAdapter.getFragmentAt(2);
        // pagerAdapter is set in S4, so this must not run before the view exists. If page 2 is not
        // held yet, the world is not forwarded to it.
        if (nextFragment instanceof OnBoardingHost) {
            ((OnBoardingHost) nextFragment).onDataRequested(world, requestId);
        }
    }
}
