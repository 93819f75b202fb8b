/*
 * Shows league standings picked through two spinners, one for the country and one for the league.
 * loadInitialData either asks RequestHub for the managed club's data or for the country list, or
 * fills the country spinner straight from DataCache. The RequestHub.Listener callbacks
 * (onClubDetails, onHeadlines, onTeamRoster, onMatches) feed the results back into the spinners
 * and the table. Picking a country shows its cached leagues or requests them, and picking a league
 * shows cached clubs or requests them. countryIndex, leagueId and seasonId carry the choice
 * between these steps, and subclasses draw the table through bindStandings and createAdapter.
 */
package app.standings;

import app.R;
import app.club.ui.ClubListAdapter;
import app.helpers.ScreenUtils;
import app.club.ClubClickListener;
import app.model.Campaign;
import app.model.Country;
import app.model.Fixture;
import app.model.LayoutSpec;
import app.model.Team;
import app.network.DataCache;
import app.network.RequestHub;
import standings.ClubSpinnerAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance listens to both spinners and to RequestHub, so onItemSelected tells the spinners
 * apart by the parent view it receives.
 */
public abstract class AbstractStandingsFragment extends Fragment implements AdapterView.OnItemSelectedListener, RequestHub.Listener {

	protected final static String KEY_CURRENT_COUNTRY_INDEX = "KEY_CURRENT_COUNTRY_INDEX";
	protected final static String KEY_CURRENT_LEAGUE_ID = "KEY_CURRENT_LEAGUE_ID";

	protected ConstraintLayout containerLayout;
	protected RecyclerView recyclerView;

	protected Spinner countrySpinner;
	protected Spinner leagueSpinner;
	private ClubListAdapter countryAdapter;
	protected ClubSpinnerAdapter leagueAdapter;

	/**
	 * Position in DataCache.getManagerClubs(), or -1 until one is found; getSelectedCountry
	 * indexes the list with it directly, so it must be a valid position whenever that list is
	 * non-null.
	 */
	private int countryIndex;
	/**
	 * -1 means no league chosen yet, which is the only case in which updateLeagueSpinner may
	 * preselect the managed club's league.
	 */
	protected int leagueId;
	private ProgressBar progressBar;
	/**
	 * -1 when there is no managed team; otherwise compared with Team.getId and Fixture.getMatchday
	 * to find the club's own country.
	 */
	private int seasonId;
	/**
	 * Set to true on restore, so a recreated fragment does not jump back to the managed club.
	 */
	private boolean hasScrolledToCurrent;
	protected ClubClickListener clubClickListener;
	protected NestedScrollView scrollView;

	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

		final View view = layoutInflater.inflate(R.layout.fragment_standings, viewGroup, false);

		scrollView = view.findViewById(R.id.scrollViewRoot);
		containerLayout = view.findViewById(R.id.containerLayout);
		recyclerView = containerLayout.findViewById(R.id.recyclerViewStandings);
		countrySpinner = containerLayout.findViewById(R.id.countrySpinner);
		leagueSpinner = containerLayout.findViewById(R.id.leagueSpinner);
		progressBar = view.findViewById(R.id.standingsProgressBar);

		countrySpinner.setOnItemSelectedListener(this);

		// Runs only after all views are looked up, because it may show progressBar or fill
		// countrySpinner.
		loadInitialData();

		return view;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Converts 10 dp to pixels for a top-only padding.
		int padding = ScreenUtils.dpToPx(requireActivity(), 10.0F);
		containerLayout.setPadding(0,padding,0,0);
	}

	public void loadInitialData() {
		// This list only decides which branch runs; the spinner itself is filled from
		// DataCache.getManagerClubs().
		ArrayList<Team> countries = DataCache.getCountryList(DataCache.manager.getMorale());

		// With a positive getMorale: if no club is cached and getPace is positive, the club's
		// fixtures are requested first; otherwise an empty country list triggers a headlines
		// request; otherwise the spinner is filled. With getMorale of 0 or less, nothing is
		// requested, and the spinner is filled only from a non-null list.
		if (DataCache.manager.getMorale() > 0) {
			if (DataCache.club == null && DataCache.manager.getPace() > 0) {
				RequestHub.requestFixturesOptional(DataCache.manager.getPace(), true, this);
				progressBar.setVisibility(View.VISIBLE);
			} else if (countries == null || countries.isEmpty()) {
				RequestHub.requestHeadlines(DataCache.manager.getMorale(), this);
				progressBar.setVisibility(View.VISIBLE);
			} else {
				updateCountrySpinner();
			}
		} else if (countries != null) {
			updateCountrySpinner();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh start marks country and league as unchosen; a restore keeps whichever keys were
		// saved.
		if(savedInstanceState == null) {
			countryIndex = -1;
			leagueId = -1;
			hasScrolledToCurrent = false;
		} else {
			if(savedInstanceState.containsKey(KEY_CURRENT_COUNTRY_INDEX))
				countryIndex = savedInstanceState.getInt(KEY_CURRENT_COUNTRY_INDEX);

			if(savedInstanceState.containsKey(KEY_CURRENT_LEAGUE_ID))
				leagueId = savedInstanceState.getInt(KEY_CURRENT_LEAGUE_ID);

			hasScrolledToCurrent = true;
		}

		// -1 means no managed team. If the club is not loaded yet, seasonId keeps its default 0
		// until onClubDetails sets it.
		if (DataCache.manager.getPace() <= 0)
			seasonId = -1;
		else if (DataCache.club != null)
			seasonId = DataCache.club.getLineIndex();
	}

	private void updateCountrySpinner() {
		final ArrayList<Team> countries = DataCache.getManagerClubs();
		if (countries != null) {
			// With a known seasonId, the entry whose id matches it is chosen. For example,
			// seasonId 7 against ids [3, 7, 9] gives countryIndex 1. If nothing matches,
			// countryIndex keeps its earlier value.
			if (seasonId != -1) {
				for (int i = 0; i < countries.size(); i++) {
					if (countries.get(i).getId() == seasonId) {
						countryIndex = i;
						break;
					}
				}
			} else {
				Country myCountry = Campaign.resolveCountry(requireActivity());
				if (myCountry != null) {
					for (int i = 0; i < countries.size(); i++) {
						if (countries.get(i).getCountryId() == myCountry.getId()) {
							countryIndex = i;
							break;
						}
					}
				} else {
					// Falls back to the first country only when Campaign.resolveCountry returns null.
					countryIndex = 0;
				}
			}
		}

		setCountrySpinner(countries, countryIndex);
	}

	private void setCountrySpinner(ArrayList<Team> countries, int selectedIndex)
	{
		countryAdapter = createCountryAdapter(countries);
		countrySpinner.setOnItemSelectedListener(null);
		countrySpinner.setAdapter(countryAdapter);
		countrySpinner.setSelection(selectedIndex);
		countrySpinner.setOnItemSelectedListener(this);
	}

	/**
	 * Override point so subclasses can supply a different country adapter.
	 */
	protected ClubListAdapter createCountryAdapter(ArrayList<Team> countries) {
		return new ClubListAdapter(countries);
	}

	protected ClubSpinnerAdapter createLeagueAdapter(ArrayList<Fixture> leagues) {
		return new ClubSpinnerAdapter(leagues);
	}

	@Override
	public void onHeadlines(ArrayList countries) {

		// A null or empty result clears the country spinner and shows a toast. The league spinner
		// and the table are left untouched.
		if (countries == null || countries.isEmpty()) {
			countrySpinner.setAdapter(null);
			Toast.makeText(requireActivity(), getString(R.string.countries_unavailable), Toast.LENGTH_LONG).show();
			return;
		}

		updateCountrySpinner();
	}

	@Override
	public void onTeamRoster(ArrayList leagues) {
		updateLeagueSpinner(leagues);
	}

	@Override
	public void onClubDetails(LayoutSpec layoutSpec) {
		// The club is cached and seasonId set, so the next updateCountrySpinner can select the
		// club's country by id.
		DataCache.club = layoutSpec;
		seasonId = layoutSpec.getLineIndex();
		onResume();
	}

	private void updateLeagueSpinner(ArrayList<Fixture> leagues) {
		// Filters a copy, so the list passed in by the caller keeps its non-championship entries.
		final ArrayList<Fixture> displayLeagues = new ArrayList<>(leagues);
		// remove the non-championship fixtures
		for (int i = displayLeagues.size() - 1; i >= 0; i--) {
			if (displayLeagues.get(i).getType() != Fixture.CompetitionType.Championship) {
				displayLeagues.remove(i);
			}
		}

		// with no league chosen yet and the club's own country shown, preselect the club's league
		int selection = 0;

		// The club's league is preselected only when no league is chosen yet, the list is
		// non-empty, and seasonId equals the first league's getMatchday. In every other case
		// leagueId is looked up, and selection stays 0 when it is absent.
		if (leagueId != -1 || displayLeagues.isEmpty() || seasonId != displayLeagues.get(0).getMatchday()) {
			for (int i = 0; i < displayLeagues.size(); i++) {
				if (displayLeagues.get(i).getScore() == leagueId) {
					selection = i;
					break;
				}
			}
		} else {
			// indexOfLeague gives 0 when the club's league is absent, while leagueId is still set
			// to the club's value.
			selection = indexOfLeague(displayLeagues, DataCache.club.getFontSize());
			leagueId = DataCache.club.getFontSize();
		}
		setLeagueSpinner(displayLeagues, selection);
	}

	private void setLeagueSpinner(ArrayList<Fixture> leagues, int selectedIndex)
	{
		leagueSpinner.setOnItemSelectedListener(null);
		leagueAdapter = createLeagueAdapter(leagues);
		leagueSpinner.setAdapter(leagueAdapter);
		leagueSpinner.setSelection(selectedIndex);
		leagueSpinner.setOnItemSelectedListener(this);
	}

	@Override
	public void onMatches(ArrayList userTeams) {
		// leagueId is replaced by the first club's getFontSize, and the list is cached under that
		// id. The table is shown only if that id is among the selected country's cached leagues.
		leagueId = ((LayoutSpec) userTeams.get(0)).getFontSize();
		DataCache.putClubList(leagueId, userTeams);
		Fixture league = findLeagueById(leagueId);

		if (league != null) {
			showStandings(league, userTeams);
		}
	}

	/**
	 * Returns null when no country is selected, its leagues are not cached, or no league has a
	 * getScore equal to leagueId.
	 */
	private Fixture findLeagueById(int leagueId) {
		Team country = getSelectedCountry();

		if (country != null) {
			ArrayList<Fixture> leagues = DataCache.getLeagueList(country.getId());
			if (leagues != null) {
				for (Fixture fixture: leagues) {
					if (fixture.getScore() == leagueId) {
						return fixture;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Falls back to 0 rather than -1, so the result is a usable spinner position for any non-empty
	 * list.
	 */
	private int indexOfLeague(ArrayList<Fixture> leagues, int leagueId) {
		for (int i = 0; i < leagues.size(); i++) {
			if (leagueId == leagues.get(i).getScore()) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (parent == leagueSpinner) {
			final List<Fixture> leagues = getLeagues();

			if (leagues != null) {
				Fixture fixture = leagueAdapter.getItem(position);
				leagueId = fixture.getScore();
				// A non-null result means the cached clubs pass the freshness check with the same
				// 60000L value that loadStandings sends. The clubs shown are then read again with
				// getClubList.
				ArrayList<LayoutSpec> teams = DataCache.getFreshClubList(leagueId, 60000L);

				if (teams != null) {
					showStandings(fixture, DataCache.getClubList(leagueId));
				} else {
					// On a miss, an empty table (which shows the progress bar) appears until
					// onMatches delivers the clubs.
					showStandings(fixture, new ArrayList<>());
					loadStandings(leagueId);
				}
				leagueAdapter.setSelectedPosition(position);
			}
		} else if (parent == countrySpinner) {
			countryIndex = position;

			final List<Team> countries = DataCache.getManagerClubs();

			if (countries != null) {
				Team country = countries.get(position);

				// A cached list with fewer than 4 leagues counts as missing. For example, 3 cached
				// leagues still trigger a request.
				boolean anyDataMissing =
						DataCache.getLeagueList(country.getId()) == null ||
								DataCache.getLeagueList(country.getId()).size() < 4;

				if (!anyDataMissing) {
					// If leagues are already loaded, show them directly
					updateLeagueSpinner(DataCache.getLeagueList(country.getId()));
				} else {
					// Each flag tells RequestHub whether that cup also has to be fetched.
					boolean championshipMissing = DataCache.getCupOfChampions() == null;
					boolean elitesMissing = DataCache.getCupOfContenders() == null;
					boolean competitionsMissing = DataCache.getCupOfCups() == null;

					RequestHub.requestTeamRoster(country.getId(), championshipMissing, elitesMissing, competitionsMissing, this);
					// Clears the league spinner and the table while the roster request is pending.
					updateLeagueSpinner(new ArrayList<>());
					showStandings(new Fixture(), new ArrayList<>());
				}

				countryAdapter.setSelectedPosition(position);
			}
		}
		// Immersive mode is applied again after any selection, from either spinner.
		ScreenUtils.enableImmersiveMode(requireActivity());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		ScreenUtils.enableImmersiveMode(requireActivity());
	}

	protected void showStandings(Fixture fixture, ArrayList<LayoutSpec> leagueTeams) {
		// An empty list is treated as still loading.
		if (leagueTeams.isEmpty()) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}

		Fixture.sortFixtures(leagueTeams);

		bindStandings(fixture, leagueTeams);
		// A new adapter and layout manager are set on every call, after bindStandings has supplied
		// the data.
		recyclerView.setAdapter(createAdapter());
		recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));


		// scroll to the managed club once, when the first non-empty standings arrive
		if (!hasScrolledToCurrent && !leagueTeams.isEmpty()) {
			hasScrolledToCurrent = true;
			// Posted to the scroll view's queue, so it runs after the current work rather than
			// inside this call.
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollToCurrentTeam(leagueTeams);
				}
			});
		}
	}

	protected void scrollToCurrentTeam(ArrayList<LayoutSpec> leagueTeams) {
		if (DataCache.club == null) return;
		for (int i = 0; i < leagueTeams.size(); i++) {
			// The managed club is recognised by an equal getStartIndex.
			if (leagueTeams.get(i).getStartIndex() == (DataCache.club.getStartIndex())) {
				// Determine if we can scroll to the resulting child view
				int topOffset = (i + 1 < recyclerView.getChildCount() || i == 0) ? (i + 1) : i;
				if(recyclerView.getChildAt(topOffset) != null) {
					int scrollPosition = (int) recyclerView.getChildAt(topOffset).getY();
					scrollView.smoothScrollTo(0, scrollPosition);
				}
				break;
			}
		}
	}

	protected void loadStandings(int leagueId)
	{
		// Sends the field this.leagueId rather than the parameter; in onItemSelected the two hold
		// the same value.
		RequestHub.requestMatchesSince(this.leagueId, 60000L, this);
	}

	protected ArrayList getLeagues() {
		Team country = getSelectedCountry();
		return country != null ? DataCache.getLeagueList(country.getId()) : null;
	}

	private Team getSelectedCountry() {
		final List<Team> countries = DataCache.getManagerClubs();

		return countries != null ? countries.get(countryIndex) : null;
	}

	abstract protected void bindStandings(Fixture fixture, ArrayList<LayoutSpec> leagueClubs);
	abstract protected RecyclerView.Adapter createAdapter();

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);

		// The host activity must implement ClubClickListener, otherwise attaching fails. The
		// reference is dropped in onDetach.
		if (!(requireActivity() instanceof ClubClickListener)) {
			throw new IllegalArgumentException("The activity must implement ClubClickListener when using FragmentStandings");
		}
		this.clubClickListener = (ClubClickListener) requireActivity();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		clubClickListener = null;
	}

	public void onSaveInstanceState(@NonNull Bundle outState) {
		// Only countryIndex and leagueId are saved. onCreate restores them, while seasonId is
		// recomputed there.
		outState.putInt(KEY_CURRENT_COUNTRY_INDEX, countryIndex);
		outState.putInt(KEY_CURRENT_LEAGUE_ID, leagueId);
		super.onSaveInstanceState(outState);
	}

}
