/*
 * Onboarding page that lists countries with their player counts and lets the user pick one. Each
 * resume asks RequestHub for the current account, and onCurrentAccount sorts the countries, finds
 * the user's country, hands everything to CountryAdapter and preselects and scrolls to that
 * country. Row taps come back through this fragment as SelectionListener; each selection enables
 * the toolbar's next step and is forwarded to the parent fragment. onAttach must set both
 * listeners before onCreateView passes the pager listener on to the toolbar.
 */
package app.onboarding.world;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import resources.StringIds;

import app.model.Country;
import app.model.Campaign;
import app.onboarding.OnBoardingPagerListener;
import app.network.RequestHub;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetia.screen.OnBoarding.BindManager.ToolbarOnBoarding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class OnBoardingWorldFragment extends Fragment
implements RequestHub.Listener, SelectionListener {
    private OnBoardingPagerListener listener;
    private ToolbarOnBoarding toolbar;
    private RecyclerView recyclerView;
    private CountryAdapter adapter;
    private SelectionListener countryListener;

    /**
     * Shown only when no country has any players; the empty OK handler just lets the dialog close.
     */
    private void showMessageDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(requireActivity()).create();
        alertDialog.setMessage(getString(StringIds.world_all_countries_empty));

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,getString(android.R.string.ok), (dialog, which) -> {
        });

        alertDialog.show();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The pager listener is optional: if the parent does not implement it, it stays null and
        // the toolbar gets a null listener.
        if (getParentFragment() instanceof OnBoardingPagerListener) {
            listener = (OnBoardingPagerListener) getParentFragment();
        }
        // The selection listener is required, because onItemSelected calls it without a null
        // check, so attaching under any other parent fails at once.
        if (!(getParentFragment() instanceof SelectionListener)) {
            throw new IllegalStateException("The parent fragment of FragmentOnBoardingWorld must implement CountrySelectedListener");
        }
        countryListener = (SelectionListener) getParentFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(LayoutIds.fragment_onboarding_world, container, false);

        toolbar = view.findViewById(ResourceIds.toolbar_onboarding);
        recyclerView = view.findViewById(ResourceIds.recycler_countries);

        toolbar.setCanGoBack(true);
        // Next stays disabled until onItemSelected runs, either from a tap or from the
        // preselection below.
        toolbar.setCanGoNext(false);
        toolbar.setTitle(getString(StringIds.onboarding_world_title));

        toolbar.setPosition(1);
        toolbar.setListener(listener);

        adapter = new CountryAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        countryListener = null;
    }

    @Override
    public void onItemSelected(Country country, int position) {
        toolbar.setCanGoNext(true);
        countryListener.onItemSelected(country, position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume, so onCurrentAccount can run more than once and rebuilds the
        // list each time.
        RequestHub.requestCurrentAccount(this);
    }

    @Override
    public void onCurrentAccount(HashMap response) {
        // The raw map is taken as country to player count.
        final HashMap<Country, Integer> countries = response;
        if(countries.isEmpty()) {
            // On an empty map the adapter keeps whatever data it had before.
            Toast.makeText(requireActivity(), "Cannot get the countries", Toast.LENGTH_LONG).show();
            return;
        }

        final ArrayList<Country> entries = new ArrayList<>(countries.keySet());
        // Sorting by toString gives the same order on every resume, so positions found here match
        // the adapter's rows.
        Collections.sort(entries, new Comparator<Country>() {
            public int compare(Country p1, Country p2) {
                return p1.toString().compareTo(p2.toString());
            }
        });

        // When this is null, every pass sets selectedCountryWithPlayers, so only the player counts
        // decide when the loop stops.
        Country selectedCountry = Campaign.resolveCountry(requireContext());
        int selectedPosition = -1;

        boolean allNoPlayers = true;
        boolean selectedCountryWithPlayers = false;

        // stop once some country has players and the user's country (if any) has been found
        for(int i=0; i<entries.size(); ++i) {
            Country country = entries.get(i);
            final int count = countries.get(country);

            if(count > 0) allNoPlayers = false;
            if(selectedCountry != null) {
                // Compared by identity, and the position is kept only if that country has players.
                // Example: entries A(0), B(3), C(2) with C selected: B clears allNoPlayers, C sets
                // position 2, then the loop breaks.
                if (country == selectedCountry) {
                    if (count > 0) {
                        selectedCountryWithPlayers = true;
                        selectedPosition = i;
                    }
                }
            } else {
                selectedCountryWithPlayers = true;
            }

            if(!allNoPlayers && selectedCountryWithPlayers) {
                break;
            }
        }

        adapter.setData(countries, entries, selectedPosition);

        if(selectedPosition >= 0) {

            // Goes through this fragment's own onItemSelected so next is enabled and the parent
            // hears of the preselection.
            onItemSelected(selectedCountry, adapter.getSelectedPosition());

            final int scrollPosition = selectedPosition + 1;

            // The scroll is posted 300 ms later, and isAdded skips it if the fragment has left its
            // activity by then.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        recyclerView.scrollToPosition(scrollPosition);
                    }
                }
            }, 300);
        }

        // The loop exits early only after allNoPlayers turns false, so a true value here means
        // every country was checked and all had zero.
        if(allNoPlayers) {
            showMessageDialog();
        }
    }

}
