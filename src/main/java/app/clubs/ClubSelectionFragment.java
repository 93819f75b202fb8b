/*
 * Shows the club choice page of on-boarding: a toolbar and a RecyclerView driven by
 * ClubListAdapter. Choosing a country calls RequestHub.requestCountryInfo with this fragment as
 * listener. onCountryInfo takes a map of club name to vacancy count, sorts the names, restores a
 * saved choice if that club still has room, and scrolls to it. Every club choice, restored or
 * tapped, passes through onClubSelected, which enables Next and tells the parent fragment. The
 * parent set in onAttach must implement ClubSelectedListener, and the views must exist before data
 * arrives.
 */
package app.clubs;

import app.model.Country;
import app.network.RequestHub;
import app.onboarding.OnBoardingPagerListener;
import app.onboarding.world.SelectionListener;
import app.prefs.SettingsPrefs;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import com.melvetia.screen.OnBoarding.BindManager.ToolbarOnBoarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * On-boarding page with the list of clubs to choose from.
 */
public class ClubSelectionFragment
        extends Fragment
        implements RequestHub.Listener, SelectionListener, ClubSelectedListener {

    private ToolbarOnBoarding toolbar;
    private RecyclerView recyclerView;

    private ClubSelectedListener clubSelectedListener;
    private OnBoardingPagerListener toolbarListener;

    private ClubListAdapter clubAdapter;

    /**
     * Returns the index of selectedName only when that club has vacancies, otherwise -1. For names
     * [A, B, C] with "B" at 0 vacancies the result is -1; an empty list or a null name also gives
     * -1. The count is read before the name check, so every name visited needs a map entry.
     */
    private int findSelectedIndex(HashMap clubCounts, ArrayList clubNames, String selectedName) {
        int selectedIndex = -1;
        for (int clubIndex = 0; clubIndex < clubNames.size(); clubIndex++) {
            String clubName = (String) clubNames.get(clubIndex);
            int vacancyCount = (int) clubCounts.get(clubName);
            if (selectedName == null) {
                // we have no selection
                selectedIndex = -1;
                break;
            }
            if (selectedName.equals(clubName)) {
                if (vacancyCount > 0) {
                    // we have a selection
                    selectedIndex = clubIndex;
                } else {
                    // we don't have a selection
                    selectedIndex = -1;
                }
                break;
            }
        }
        return selectedIndex;
    }

    @Override
    public void onCountryInfo(HashMap clubs) {
        // An empty map only shows a toast, leaving the adapter in its loading state.
        if (!clubs.isEmpty()) {
            // extract and sort club names by name
            ArrayList clubNames = new ArrayList<>(clubs.keySet());
            // Orders names by natural String order, which is case-sensitive, so "Zed" sorts before
            // "alpha".
            Collections.sort(clubNames, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareNames((String) o1, (String) o2);
                }

                public int compareNames(String s1, String s2) {
                    return s1.compareTo(s2);
                }
            });
            // The saved choice is read from preferences and may be null.
            String selectedName = SettingsPrefs.getCampaignCity(requireActivity());
            int selectedIndex = findSelectedIndex(clubs, clubNames, selectedName);
            // Passes the map itself, so the adapter and this list share the same counts.
            clubAdapter.setClubs(clubs, clubNames, selectedIndex);
            if (selectedIndex >= 0) {
                // we already have a selection
                onClubSelected(selectedName, clubAdapter.getSelectedPosition());
                // scroll to the selection after a bit
                final int position = selectedIndex + 1;
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed run can outlive the fragment, so it scrolls only while the
                        // fragment is still added.
                        if (isAdded()) {
                            recyclerView.scrollToPosition(position);
                        }
                    }
                }, 300);
            }
        } else {
            Toast.makeText(getActivity(), "Cannot get the clubs", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Needs onCreateView to have run, since toolbar and clubAdapter are created there.
     */
    public void setNavigationEnabled(boolean value) {
        toolbar.setCanGoBack(value);
        toolbar.setCanGoNext(value);
        clubAdapter.setSelectable(value);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The toolbar listener is optional and stays null when the parent does not implement it.
        if (getParentFragment() instanceof OnBoardingPagerListener) {
            toolbarListener = (OnBoardingPagerListener) getParentFragment();
        }
        if (getParentFragment() instanceof ClubSelectedListener) {
            clubSelectedListener = (ClubSelectedListener) getParentFragment();
        } else {
            throw new IllegalStateException("The parent fragment of FragmentOnBoardingWorld must"
                    + " implement ClubSelectedListener");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate
        View rootView = inflater.inflate(LayoutIds.fragmentOnBoardingClubs, container, false);
        // Bind view elements to fields
        toolbar = rootView.findViewById(ResourceIds.toolbar);
        recyclerView = rootView.findViewById(ResourceIds.clubList);
        // Set up navigation
        toolbar.setCanGoBack(true);
        toolbar.setCanGoNext(false);
        toolbar.setNextIsFinish(true);
        String toolbarTitle = getString(ResourceIds2.chooseClubTitle);
        toolbar.setTitle(toolbarTitle);
        toolbar.setPosition(2);
        // toolbarListener is already set because onAttach runs before onCreateView.
        toolbar.setListener(toolbarListener);
        // Set up the list of clubs
        clubAdapter = new ClubListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(clubAdapter);
        // Return
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        toolbarListener = null;
        clubSelectedListener = null;
    }

    @Override
    public void onItemSelected(Country country, int position) {
        RequestHub.requestCountryInfo(country, this);
    }

    @Override
    public void onClubSelected(String clubName, int position) {
        // Next stays disabled until some club is chosen.
        toolbar.setCanGoNext(true);
        // clubSelectedListener is null after onDetach, so this must only run before that point.
        clubSelectedListener.onClubSelected(clubName, position);
    }

}
