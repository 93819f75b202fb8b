/*
 * Hosts a player's detail screen: a toolbar with three tabs over a child container that shows a
 * profile, attributes or contract fragment for the chosen tab. Data arrives either as a parcelled
 * player or as a player id. When the player is missing, onResume asks RequestHub for it by id.
 * Once a player is present, loadClubOrShowTab may request the club before the tab is built. The
 * club, player, id and tab index are shared state, saved in onSaveInstanceState and restored in
 * onCreate so a recreated fragment does not repeat finished work.
 */
package app.player.ui;

import app.model.LayoutSpec;
import app.model.Player2;

import app.toolbar.ToolbarBackHomeListener;

import app.network.RequestHub;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import app.tracking.AnalyticsEvents;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melvetia.screen.Toolbar.ToolbarBackHomeTabs;

import java.util.ArrayList;

public class PlayerDetailsFragment extends Fragment
        implements ToolbarBackHomeTabs.Listener, RequestHub.Listener {

    // ==========================================
    // 1. CONSTANTS & STATE
    // ==========================================
    // Keys for saving state across rotations and backgrounding
    private static final String KEY_CLUB = "KEY_CLUB";
    /**
     * KEY_PLAYER and KEY_PLAYER_ID name entries in both the factory arguments and the saved-state
     * bundle, so onCreate reads the same keys from whichever bundle applies.
     */
    private static final String KEY_PLAYER = "KEY_PLAYER";
    private static final String KEY_PLAYER_ID = "KEY_PLAYER_ID";
    private static final String KEY_CURRENT_TAB_INDEX = "KEY_CURRENT_TAB_INDEX";

    /**
     * Stays null until onClubDetails sets it or saved state restores it; a null club together with
     * a positive player form makes loadClubOrShowTab send a request instead of showing a tab.
     */
    private LayoutSpec club;
    private Player2 player;
    /**
     * Read only in onResume to request the player when player is null; it stays 0 when the
     * fragment was built with newInstance.
     */
    private int playerId;
    /**
     * Must be 0, 1 or 2 to match the tab items built in onCreate; showTab throws for any other
     * value.
     */
    private int currentTabIndex;

    // ==========================================
    // 2. UI COMPONENTS
    // ==========================================
    private ToolbarBackHomeTabs toolbar;

    // ==========================================
    // 3. HELPER & TEMPORARY DATA
    // ==========================================
    // Temporary list holding tab metadata before passing it to the toolbar
    private ArrayList tabs;

    // Parent activity listener for controlling navigation
    private ToolbarBackHomeListener listener;


    // ==========================================
    // 4. FACTORY METHODS
    // ==========================================
    public static PlayerDetailsFragment newInstanceForPlayerId(int playerId) {
        // The player is null until onPlayerDetailById delivers it, so no tab is shown before then.
        PlayerDetailsFragment fragment = new PlayerDetailsFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_PLAYER_ID, playerId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * A ready player lets onResume go straight to loadClubOrShowTab without the by-id request.
     */
    public static PlayerDetailsFragment newInstance(Player2 player) {
        PlayerDetailsFragment fragment = new PlayerDetailsFragment();

        Bundle args = new Bundle();
        args.putParcelable(KEY_PLAYER, player);
        fragment.setArguments(args);

        return fragment;
    }


    // ==========================================
    // 5. METHODS
    // ==========================================
    private void showTab(int tabIndex) {
        // Each call builds a new child fragment from the current club and player, so a tab
        // reflects data at the moment it is shown. Once state is saved, onResume shows it instead.
        if (getChildFragmentManager().isStateSaved()) {
            // commit() throws IllegalStateException once the child manager has saved its state,
            // which is why this check runs before the transaction is begun.
            return;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);

        Fragment fragment;
        String tagFragment;

        switch (tabIndex) {
            case 0:
                fragment = PlayerProfileFragment.newInstance(club, player);
                tagFragment = "FragmentPlayerProfile";
                break;
            case 1:
                fragment = PlayerAttributesFragment.newInstance(player);
                tagFragment = "FragmentPlayerAttributes";
                break;
            case 2:
                fragment = PlayerContractFragment.newInstance(club, player);
                tagFragment = "FragmentPlayerContract";
                break;
            default:
                throw new IllegalArgumentException("An unknown tab position: " + tabIndex);
        }

        // replace removes whichever tab fragment currently sits in the container, so only one tab
        // child is attached at a time.
        fragmentTransaction.replace(ResourceIds.playerDetailsContainer, fragment, tagFragment);
        fragmentTransaction.commit();
    }

    private void loadClubOrShowTab() {
        // Callers must ensure player is non-null, since getForm is called on it. Example: club
        // null and form 3 sends a request and shows nothing yet; a set club, or a form of 0 or
        // below, shows the current tab at once, and the profile tab then leaves its club fields
        // empty.
        if ((club == null) && (player.getForm() > 0)) {
            RequestHub.requestFixtures(player.getForm(), this);
        } else {
            showTab(currentTabIndex);
        }
    }

    // ==========================================
    // 6. REQUESTHUB.LISTENER
    // ==========================================
    @Override
    public void onPlayerDetailById(Player2 entry) {
        // Replaces any earlier player; the club is requested only if it is still missing.
        this.player = entry;
        loadClubOrShowTab();
    }

    @Override
    public void onClubDetails(LayoutSpec club) {
        this.club = club;
        // Uses the index as it stands now, so a tab picked while the club was loading is the one
        // shown.
        showTab(currentTabIndex);
    }


    // ==========================================
    // 7. TOOLBARBACKHOME.LISTENER
    // ==========================================
    @Override
    public void onBackClicked() {
        // handle back: the activity's listener does the navigation.
        this.listener.onBackClicked();
    }

    @Override
    public void onActionClicked() {
        // handle home
        this.listener.onHomeClicked();
    }

    @Override
    public void onTabSelected(ToolbarBackHomeTabs.TabItem tab) {
        // Store the new position
        this.currentTabIndex = tab.position;

        // Before a player exists the index is only stored; a later onPlayerDetailById or
        // onClubDetails shows that tab.
        if (player != null) {
            showTab(currentTabIndex);
        }
    }


    // ==========================================
    // 8. LIFECYCLE
    // ==========================================
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore state or initialize defaults
        if (savedInstanceState == null) {
            // Each factory sets one of these two keys, so on fresh creation either player or
            // playerId is filled.
            Bundle arguments = getArguments();
            if ((arguments != null) && arguments.containsKey(KEY_PLAYER)) {
                player = arguments.getParcelable(KEY_PLAYER);
            }
            if ((arguments != null) && arguments.containsKey(KEY_PLAYER_ID)) {
                playerId = arguments.getInt(KEY_PLAYER_ID);
            }
            currentTabIndex = 0;
        } else {
            // On recreation the saved bundle is used instead of the arguments, so a player already
            // fetched by id is kept and not fetched again.
            if (savedInstanceState.containsKey(KEY_CLUB)) {
                club = savedInstanceState.getParcelable(KEY_CLUB);
            }
            if (savedInstanceState.containsKey(KEY_PLAYER)) {
                player = savedInstanceState.getParcelable(KEY_PLAYER);
            }
            if (savedInstanceState.containsKey(KEY_PLAYER_ID)) {
                playerId = savedInstanceState.getInt(KEY_PLAYER_ID);
            }
            if (savedInstanceState.containsKey(KEY_CURRENT_TAB_INDEX)) {
                currentTabIndex = savedInstanceState.getInt(KEY_CURRENT_TAB_INDEX);
            }
        }

        // Positions 0 to 2 here must match the cases in showTab; getString needs the attached
        // context, which onCreate has.
        tabs = new ArrayList();
        tabs.add(new ToolbarBackHomeTabs.TabItem(0, getString(ResourceIds2.tabProfile)));
        tabs.add(new ToolbarBackHomeTabs.TabItem(1, getString(ResourceIds2.tabAttributes)));
        tabs.add(new ToolbarBackHomeTabs.TabItem(2, getString(ResourceIds2.tabContract)));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        View baseLayout = inflater.inflate(LayoutIds.fragmentPlayerDetails, container, false);

        toolbar = baseLayout.findViewById(ResourceIds.playerDetailsToolbar);
        // tabs is built in onCreate, which the fragment lifecycle runs before onCreateView.
        toolbar.setTabs(tabs);
        toolbar.setClickListener(this);

        return baseLayout;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stored even when null; onCreate then finds the key and reads null back.
        outState.putParcelable(KEY_CLUB, club);
        if (player != null) {
            outState.putParcelable(KEY_PLAYER, player);
        }
        outState.putInt(KEY_PLAYER_ID, playerId);
        outState.putInt(KEY_CURRENT_TAB_INDEX, currentTabIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The listener must be an activity
        if (requireActivity() instanceof ToolbarBackHomeListener) {
            // If it is, initialize it.
            this.listener = (ToolbarBackHomeListener) requireActivity();
        } else {
            // If it isn't, throw an exception
            throw new IllegalStateException(
                    "Your activity must implement ToolbarBackHomeListener when " +
                            "using FragmentPlayerDetailsRedesign"
            );
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the activity reference once the fragment is detached.
        listener = null;
    }

    @Override
    public void onResume()  {
        super.onResume();

        // Logged on every resume, so returning to the screen records the event again.
        AnalyticsEvents.logEvent(requireActivity(), "ScreenPlayerDetailsShown");

        // A player from arguments or saved state needs no request; otherwise it is fetched by
        // playerId, which is 0 if no id was ever given.
        if (player != null) {
            loadClubOrShowTab();
        } else {
            RequestHub.requestPlayerDetailById(playerId, this);
        }
    }
}
