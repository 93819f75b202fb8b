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
import app.facility.AcademyFacility;
import app.ads.AvailableAds;
import app.model.Campaign2;
import app.contract.ContractInfo;
import app.evredex.EvreDex;
import app.facility2.FitnessCenter;
import friendly.offer.FriendlyOffer;
import java.util.HashMap;
import app.model.Lineup;
import app.model.Link;
import app.ads.interstitial.MaAd;
import app.model.Match;
import app.model.MatchData;
import app.notify.NotificationSettings;
import app.offers.Offer;
import app.club.PhysioCenter;
import app.model.Player;
import app.model.Player2;
import app.model.PlayerSlot;
import app.stadium.Stadium;
import app.model.StoreProduct;
import app.theory.TheoryCenter;
import app.model.Training;
import app.network.ValueWriters;

public abstract class AbstractStandingsFragment extends Fragment implements AdapterView.OnItemSelectedListener, RequestHub.Listener {

	protected final static String KEY_CURRENT_COUNTRY_INDEX = "KEY_CURRENT_COUNTRY_INDEX";
	protected final static String KEY_CURRENT_LEAGUE_ID = "KEY_CURRENT_LEAGUE_ID";

	protected ConstraintLayout containerLayout;
	protected RecyclerView recyclerView;

	protected Spinner countrySpinner;
	protected Spinner leagueSpinner;
	private ClubListAdapter countryAdapter;
	protected ClubSpinnerAdapter leagueAdapter;

	private int countryIndex;
	protected int leagueId;
	private ProgressBar progressBar;
	private int seasonId;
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

		loadInitialData();

		return view;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A 10 dp top padding, converted to pixels. At a density of 2.0 this is 20 px.
		int padding = ScreenUtils.dpToPx(requireActivity(), 10.0F);
		containerLayout.setPadding(0,padding,0,0);
	}

	public void loadInitialData() {
		ArrayList<Team> countries = DataCache.getCountryList(DataCache.manager.getMorale());

		// The club is fetched before the countries, and the countries before the spinner is
		// filled. Each callback continues the chain.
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

		// -1 marks "nothing chosen yet" for both the country and the league.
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
			// seasonId is matched against country ids. If nothing matches, countryIndex keeps its
			// previous value.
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
		// Keep this order: clear the listener, swap the adapter, select, then restore the
		// listener.
		countrySpinner.setOnItemSelectedListener(null);
		countrySpinner.setAdapter(countryAdapter);
		countrySpinner.setSelection(selectedIndex);
		countrySpinner.setOnItemSelectedListener(this);
	}

	protected ClubListAdapter createCountryAdapter(ArrayList<Team> countries) {
		return new ClubListAdapter(countries);
	}

	protected ClubSpinnerAdapter createLeagueAdapter(ArrayList<Fixture> leagues) {
		return new ClubSpinnerAdapter(leagues);
	}

	@Override
	public void onHeadlines(ArrayList countries) {

		// With no countries, the spinner is emptied and the user is told instead.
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
		DataCache.club = layoutSpec;
		seasonId = layoutSpec.getLineIndex();
		onResume();
	}

	private void updateLeagueSpinner(ArrayList<Fixture> leagues) {
		// Filters a copy, so the list passed in, which may be the cached one, is left unchanged.
		final ArrayList<Fixture> displayLeagues = new ArrayList<>(leagues);
		// remove the non-championship fixtures
		for (int i = displayLeagues.size() - 1; i >= 0; i--) {
			if (displayLeagues.get(i).getType() != Fixture.CompetitionType.Championship) {
				displayLeagues.remove(i);
			}
		}

		// with no league chosen yet and the club's own country shown, preselect the club's league
		int selection = 0;

		// The club's league is preselected only when no league is chosen yet (-1), the list is not
		// empty and its first league's country id equals seasonId. Otherwise the saved leagueId is
		// searched for, and index 0 is used when it is not found.
		if (leagueId != -1 || displayLeagues.isEmpty() || seasonId != displayLeagues.get(0).getMatchday()) {
			for (int i = 0; i < displayLeagues.size(); i++) {
				if (displayLeagues.get(i).getScore() == leagueId) {
					selection = i;
					break;
				}
			}
		} else {
			selection = indexOfLeague(DataCache.club.getFontSize());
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
		// Expects at least one team. An empty list throws here.
		leagueId = ((LayoutSpec) userTeams.get(0)).getFontSize();
		DataCache.putClubList(leagueId, userTeams);
		Fixture league = findLeagueById(leagueId);

		if (league != null) {
			showStandings(league, userTeams);
		}
	}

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

	private int indexOfLeague(int leagueId) {
		ArrayList<Fixture> leagues = getLeagues();
		if (leagues == null) return 0;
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
				Fixture fixture = leagues.get(position);
				leagueId = fixture.getScore();
				// When no cached standings come back, an empty table is shown at once and a
				// request is sent.
				ArrayList<LayoutSpec> teams = DataCache.getFreshClubList(leagueId, 60000L);

				if (teams != null) {
					showStandings(fixture, DataCache.getClubList(leagueId));
				} else {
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

				// A country with fewer than 4 cached leagues is treated as incomplete and is
				// requested again.
				boolean anyDataMissing =
						DataCache.getLeagueList(country.getId()) == null ||
								DataCache.getLeagueList(country.getId()).size() < 4;

				if (!anyDataMissing) {
					// If leagues are already loaded, show them directly
					updateLeagueSpinner(DataCache.getLeagueList(country.getId()));
				} else {
					boolean championshipMissing = DataCache.getCupOfChampions() == null;
					boolean elitesMissing = DataCache.getCupOfContenders() == null;
					boolean competitionsMissing = DataCache.getCupOfCups() == null;

					RequestHub.requestTeamRoster(country.getId(), championshipMissing, elitesMissing, competitionsMissing, this);
					// Clears both the league spinner and the table while the request is pending.
					// The empty list also keeps the progress bar visible.
					updateLeagueSpinner(new ArrayList<>());
					showStandings(new Fixture(), new ArrayList<>());
				}

				countryAdapter.setSelectedPosition(position);
			}
		}
		ScreenUtils.enableImmersiveMode(requireActivity());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		ScreenUtils.enableImmersiveMode(requireActivity());
	}

	protected void showStandings(Fixture fixture, ArrayList<LayoutSpec> leagueTeams) {
		// An empty list means the data is still loading, so the progress bar stays visible.
		if (leagueTeams.isEmpty()) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}

		Fixture.sortFixtures(leagueTeams);

		bindStandings(fixture, leagueTeams);
		recyclerView.setAdapter(createAdapter());
		recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));


		// scroll to the managed club once, when the first non-empty standings arrive
		if (!hasScrolledToCurrent && !leagueTeams.isEmpty()) {
			hasScrolledToCurrent = true;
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
		RequestHub.requestMatchesSince(this.leagueId, 60000L, this);
	}

	protected ArrayList getLeagues() {
		Team country = getSelectedCountry();
		return country != null ? DataCache.getLeagueList(country.getId()) : null;
	}

	private Team getSelectedCountry() {
		final List<Team> countries = DataCache.getManagerClubs();

		// countryIndex must be a valid index here. Its initial -1 makes get() throw.
		return countries != null ? countries.get(countryIndex) : null;
	}

	abstract protected void bindStandings(Fixture fixture, ArrayList<LayoutSpec> leagueClubs);
	abstract protected RecyclerView.Adapter createAdapter();

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);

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
		// These keys are read back in onCreate.
		outState.putInt(KEY_CURRENT_COUNTRY_INDEX, countryIndex);
		outState.putInt(KEY_CURRENT_LEAGUE_ID, leagueId);
		super.onSaveInstanceState(outState);
	}

    // The RequestHub callbacks this screen does not use are passed unchanged to ValueWriters.
    @Override
    public void onWeekEvents(Offer offer) {
        ValueWriters.writeItemK(this, offer);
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
    public void onManagerAssign(LayoutSpec club, String message) {
        ValueWriters.writeNamedE(this, club, message);
    }

    @Override
    public void onMessages(ArrayList messages) {
        ValueWriters.writeListG0(this, messages);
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
