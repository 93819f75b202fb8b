/*
 * Club-picking screen built on the shared standings fragment. The country and league spinners get
 * adapters that overlay eliminated teams and finished leagues. The chosen league's clubs are shown
 * through a ClubRecyclerAdapter, which reports selections to the parent fragment when that parent
 * implements OnClubSelectedListener. onCreate reads a stored campaign country and city from
 * settings. When both are set and the leagues are known, loadStandings requests matches for the
 * championship leagues. onMatches and scrollToCurrentTeam then use the city text to preselect the
 * league and the club whose label contains it.
 */
package app.club.ui;

import app.model.Fixture;
import app.model.LayoutSpec;
import app.model.Team;
import app.network.DataCache;
import app.network.RequestHub;
import app.prefs.SettingsPrefs;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.standings.AbstractStandingsFragment;
import app.text.ResourceStrings;

import standings.ClubSpinnerAdapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClubListFragment extends AbstractStandingsFragment implements RequestHub.Listener {
    private ClubRecyclerAdapter recyclerAdapter;
    private OnClubSelectedListener listener;
    private RelativeLayout loadingLayout;
    private String categoryKey;
    private String searchText;

    public static ClubListFragment newInstance() {
        ClubListFragment fragment = new ClubListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Returns null until bindStandings has created the recycler adapter.
     */
    public LayoutSpec getSelectedClub() {
        if (recyclerAdapter != null) {
            return recyclerAdapter.getSelectedClub();
        }
        return null;
    }

    /**
     * Unlike getSelectedClub, this does not check for a missing adapter, so it may only be called
     * after bindStandings has run.
     */
    public void setClickEnabled(boolean enabled) {
        recyclerAdapter.setClickEnabled(enabled);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener comes only from the parent fragment. With any other parent it stays null,
        // and club selections are not reported.
        if (getParentFragment() instanceof OnClubSelectedListener) {
            this.listener = (OnClubSelectedListener) getParentFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read only here, so a settings change is not seen until the fragment is
        // created again.
        this.categoryKey = SettingsPrefs.getCampaignCountry(requireActivity());
        this.searchText = SettingsPrefs.getCampaignCity(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = super.onCreateView(inflater, container, savedInstanceState);
        this.loadingLayout = (RelativeLayout) content.findViewById(ResourceIds.loading_layout);
        // Hidden straight away, and nothing in this class makes it visible again.
        this.loadingLayout.setVisibility(View.GONE);
        return content;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Adapters built after this point get a null listener. An adapter built earlier keeps the
        // reference it was given.
        this.listener = null;
    }

    /**
     * Receives the result of RequestHub.requestMatchesForIds. If there is a search text, the first
     * club whose label contains it and whose gravity is 0 supplies a league id through its font
     * size. If a league has that score, the league becomes leagueId and is selected in the
     * spinner; the method returns whether or not such a league exists. Without a search text or a
     * matching club, the first league becomes the default. Example: a matching club with font size
     * 7 and leagues scored 3 and 7 selects spinner position 1.
     */
    @Override
    public void onMatches(ArrayList standings) {
        ArrayList leagues = getLeagues();
        if (leagues != null) {
            boolean shouldFindCompetition = !TextUtils.isEmpty(this.searchText);
            if (shouldFindCompetition) {
                // Only the first free club matching the search text decides the league.
                int elementCount = standings.size();
                for (int i = 0; i < elementCount; i++) {
                    if (((LayoutSpec) standings.get(i)).getLabel().contains(this.searchText) && ((LayoutSpec) standings.get(i)).getGravity() == 0) {
                        int score = ((LayoutSpec) standings.get(i)).getFontSize();
                        for (int j = 0; j < leagues.size(); j++) {
                            if (((Fixture) leagues.get(j)).getScore() == score) {
                                this.leagueId = score;
                                this.leagueAdapter.setSelectedPosition(j);
                                return;
                            }
                        }
                        return;
                    }
                }
            }
            int defaultId = ((Fixture) leagues.get(0)).getScore();
            this.leagueId = defaultId;
            // The fresh-list lookup only decides whether anything is shown. The standings
            // themselves come from getClubList for the same id.
            if (DataCache.getFreshClubList(defaultId, 60000L) != null) {
                showStandings((Fixture) leagues.get(0), DataCache.getClubList(this.leagueId));
            }
        }
    }

    /**
     * The country spinner gets the variant that overlays eliminated teams.
     */
    @Override
    protected ClubListAdapter createCountryAdapter(ArrayList objects) {
        return new HighlightedClubListAdapter(objects);
    }

    /**
     * The league spinner gets the variant that overlays finished leagues.
     */
    @Override
    protected ClubSpinnerAdapter createLeagueAdapter(ArrayList objects) {
        return new MarkedClubListAdapter(objects);
    }

    /**
     * Creates a new adapter on every call, so any club selection is reset each time standings are
     * bound. createAdapter returns whichever adapter was built last, and the click provider
     * argument is null.
     */
    @Override
    protected void bindStandings(Fixture league, ArrayList standings) {
        this.recyclerAdapter = new ClubRecyclerAdapter(league, standings, this.listener, null);
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        ArrayList leagues;
        if (adapterView == this.leagueSpinner) {
            leagues = getLeagues();
            if (leagues != null) {
                Fixture league = leagueAdapter.getItem(position);
                // A finished league can still be picked. The toast only reports it as unavailable,
                // and the selection still reaches the superclass below.
                if (league.isFinished()) {
                    Toast.makeText(adapterView.getContext(), ResourceStrings.formatString(StringIds.item_unavailable_message, league.getNotes()), Toast.LENGTH_LONG).show();
                }
            }
        } else if (adapterView == this.countrySpinner) {
            // The position is used as an index into DataCache.getManagerClubs, so that list must
            // be in the same order as the country spinner.
            List clubs = DataCache.getManagerClubs();
            if (clubs != null) {
                Team team = (Team) clubs.get(position);
                if (team.isEliminated()) {
                    Toast.makeText(adapterView.getContext(), ResourceStrings.formatString(StringIds.item_unavailable_message, team.getCode()), Toast.LENGTH_LONG).show();
                }
            }
        }
        // Runs for both spinners after any warning, so the superclass always handles the
        // selection.
        super.onItemSelected(adapterView, view, position, id);
    }

    /**
     * Returns null before bindStandings has run.
     */
    @Override
    protected RecyclerView.Adapter createAdapter() {
        return this.recyclerAdapter;
    }

    /**
     * If the country key or the search text is empty, or the leagues are not yet known, loading is
     * left to the superclass with the given id. Otherwise the id is ignored, matches for all
     * championship leagues are requested, and the result arrives in onMatches.
     */
    @Override
    protected void loadStandings(int id) {
        if (TextUtils.isEmpty(this.categoryKey) || TextUtils.isEmpty(this.searchText)) {
            super.loadStandings(id);
            return;
        }
        ArrayList leagues = getLeagues();
        if (leagues != null) {
            ArrayList<Integer> championshipIds = new ArrayList<>();
            Iterator it = leagues.iterator();
            while (it.hasNext()) {
                Fixture league = (Fixture) it.next();
                // Only championship leagues are requested, and each is identified by its score.
                if (league.getType() == Fixture.CompetitionType.Championship) {
                    championshipIds.add(league.getScore());
                }
            }
            RequestHub.requestMatchesForIds(championshipIds, 60000L, this);
            return;
        }
        super.loadStandings(id);
    }

    /**
     * Without a search text the superclass behaviour is kept. Otherwise this finds the first club
     * whose label contains the text and whose gravity is 0, scrolls to its row if possible, and
     * selects it, which also notifies the listener. If nothing matches, nothing is scrolled or
     * selected.
     */
    @Override
    protected void scrollToCurrentTeam(ArrayList members) {
        if (TextUtils.isEmpty(this.searchText)) {
            super.scrollToCurrentTeam(members);
            return;
        }
        for (int i = 0; i < members.size(); i++) {
            if (((LayoutSpec) members.get(i)).getLabel().contains(this.searchText) && ((LayoutSpec) members.get(i)).getGravity() == 0) {
                int row = i;
                // Child views are offset by one for the header, so club i is child i+1. If that
                // child does not exist and i > 0, the row above is tried instead. Example: club 5
                // with no child 6 scrolls to child 5, the row of club 4.
                if (this.recyclerView.getChildAt(row + 1) == null && row > 0) {
                    row--;
                }
                if (this.recyclerView.getChildAt(row + 1) != null) {
                    this.scrollView.smoothScrollTo(0, (int) this.recyclerView.getChildAt(row + 1).getY());
                }
                // Selection uses the original index even when the scroll target moved up a row.
                this.recyclerAdapter.selectClub(i);
                return;
            }
        }
    }
}
