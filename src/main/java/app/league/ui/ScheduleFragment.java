/*
 * Shows a game schedule in which the user picks a country and then a league from two toolbar
 * spinners, and the games come from RequestHub and are cached in DataCache.cachedTeams by league
 * id and then by date key. onResume starts loadScheduleData, which fetches the club and the
 * country list and then fills the first spinner. From the spinner callbacks, onTeamRoster fills
 * the league spinner and onSecondItemSelected requests games, which reach handleGamesLoaded, then
 * processGames, then a server-time request. onServerTime marks pending games and opens any game
 * passed in through newInstance. League id -4 is the "all my games" entry, whose games are stored
 * under the key "FAKE_DATE" whatever their date.
 */
package app.league.ui;

import app.club.ui.ClubListAdapter;
import com.melvetia.notification.AlarmOperations;
import com.melvetia.notification.DialogAlarmRationale;
import com.melvetia.screen.Toolbar.ToolbarBackHomeSpinners2;
import app.network.DataCache;
import app.network.RequestHub;
import app.ui.InfoDialog;
import app.gamedetails.GameResultListener;
import app.model.Fixture;
import app.model.LayoutSpec;
import app.model.Match;
import app.model.Team;
import app.toolbar.ToolbarBackHomeListener;
import app.notify.NotificationHelper;
import app.notify.NotificationRationaleDialog;
import app.prefs.SettingsPrefs;
import app.resources.AttrIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import standings.ClubSpinnerAdapter;
import app.tracking.AnalyticsEvents;
import app.helpers.DateUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ScheduleFragment extends Fragment implements GroupEventListener,
        ToolbarBackHomeSpinners2.Listener, RequestHub.Listener, NotificationHelper.PermissionListener,
        NotificationRationaleDialog.NotificationRationaleListener, DialogAlarmRationale.Listener, View.OnClickListener {
    private TextView emptyText;
    private TextView titleText;
    private ClubListAdapter countryAdapter;
    /**
     * Index into DataCache.getManagerClubs(); -1 means no country chosen yet, and it is saved and
     * restored across recreation.
     */
    private int countryIndex;
    private ImageView alertIcon;
    /**
     * Selected league id, or -4 for "all my games"; it is also the first-level key into
     * DataCache.cachedTeams.
     */
    private int leagueId;
    private ToolbarBackHomeSpinners2 toolbar;
    private ExpandableGroupAdapter scheduleAdapter;
    private GameResultListener gameDetailsListener;
    private RecyclerView recyclerView;
    /**
     * Today's games whose status was Pending or InProgress at the last onServerTime; null until
     * the first server-time response.
     */
    private ArrayList pendingGames;
    private TeamListAdapter gamesAdapter;
    private ConstraintLayout rootLayout;
    /**
     * Game id passed in by newInstance, or -1 once clearNotificationId has opened it.
     */
    private int gameNotificationId;
    private NotificationHelper notificationHelper;
    private AlarmOperations alarmOperations;
    private ToolbarBackHomeListener toolbarListener;

    /**
     * The adapter gets the "FAKE_DATE" key, so it is shaped for the all-my-games list; the layout
     * manager is set again on each call.
     */
    private void showGames(ArrayList matches) {
        gamesAdapter = new TeamListAdapter(matches, pendingGames, "FAKE_DATE", this);
        recyclerView.setAdapter(gamesAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
    }

    private void loadGamesForCountry(Team country) {
        // Returns null when this country's leagues are not cached, and then both spinners stay as
        // they were.
        ArrayList leagues = DataCache.getLeagueListWithCups(country.getRank(), true, true, true);

        if (leagues != null) {
            // Works on a copy so that inserting the -4 entry never changes the list held by
            // DataCache.
            ArrayList leaguesToShow = new ArrayList<>(leagues);
            // "My country" means the country whose rank equals the club's line index.
            boolean isMyCountry = country.getRank() == DataCache.club.getLineIndex();
            if (isMyCountry) {
                addAllLeaguesEntry(leaguesToShow);
            }

            // default to "ALL MY GAMES" list if country is my country
            int index = 0;

            // Keeps the current league selected if the new list has it, otherwise index 0, which
            // for my country is the all-my-games entry. Example: list [-4, 12, 15] with leagueId
            // 15 gives index 2.
            for (int i = 0; i < leaguesToShow.size(); i++) {
                Fixture league = (Fixture) leaguesToShow.get(i);
                if (league.getScore() == leagueId) {
                    index = i;
                    break;
                }
            }

            showGamesAt(leaguesToShow, index);
        }
    }

    private void showGamesAt(ArrayList leagues, int index) {
        // leagueId is set before the adapter so it already matches the selection; index must be
        // valid, so an empty list would throw.
        leagueId = ((Fixture) leagues.get(index)).getScore();
        toolbar.setSecondAdapter(new ClubSpinnerAdapter(leagues), index);
    }

    private void updateBackgroundAnimation(int leagueId) {
        FragmentActivity activity = requireActivity();
        // The all-my-games entry has no info icon, so the icon is hidden and its animation
        // stopped.
        if (leagueId == -4) {
            alertIcon.clearAnimation();
            alertIcon.setVisibility(View.GONE);
            return;
        } else {
            alertIcon.setVisibility(View.VISIBLE);
        }
        Fixture league = DataCache.getLeague(leagueId);
        // For an unknown league or one without a type, the icon stays visible with whatever
        // animation it had.
        if (league == null || league.getType() == null) {
            return;
        }
        switch (league.getType()) {
            // A Championship hides the icon; for the cup types the icon pulses until the matching
            // info flag has been set, which onClick does when the dialog is opened.
            case Championship:
                alertIcon.clearAnimation();
                alertIcon.setVisibility(View.GONE);
                break;
            case CupOfChampions:
                if (!SettingsPrefs.getInfoScheduleCupOfChampionsShown(activity))
                    alertIcon.startAnimation(AnimationUtils.loadAnimation(activity, AttrIds.themeAttrId));
                else alertIcon.clearAnimation();

                break;
            case CupOfContenders:
                if (!SettingsPrefs.getInfoScheduleCupOfChampionsShown(activity))
                    alertIcon.startAnimation(AnimationUtils.loadAnimation(activity, AttrIds.themeAttrId));
                else alertIcon.clearAnimation();

                break;
            case CupOfCups:
                if (!SettingsPrefs.getInfoScheduleCupOfCupsShown(activity))
                    alertIcon.startAnimation(AnimationUtils.loadAnimation(activity, AttrIds.themeAttrId));
                else alertIcon.clearAnimation();

                break;
            case NationalCup:
                if (!SettingsPrefs.getInfoScheduleNationalCupShown(activity))
                    alertIcon.startAnimation(AnimationUtils.loadAnimation(activity, AttrIds.themeAttrId));
                else alertIcon.clearAnimation();

                break;
            default:
                break;
        }
    }

    private void syncPendingGames() {
        ArrayList dateSchedule = currentGames();

        // Does nothing without pending games or without a cached list for today.
        if (pendingGames != null && pendingGames.size() > 0 && dateSchedule != null) {
            // Matches by matchId and copies the home and away team objects onto the pending
            // entries; it compares every schedule entry with every pending entry.
            for (Match schedule : (ArrayList<Match>) dateSchedule) {
                for (Match pendingGame : (ArrayList<Match>) pendingGames) {
                    if (schedule.getMatchId() == pendingGame.getMatchId()) {
                        pendingGame.setAwayTeam(schedule.getAwayTeam());
                        pendingGame.setHomeTeam(schedule.getHomeTeam());
                    }
                }
            }
        }
    }

    private void addAllLeaguesEntry(ArrayList leagues) {
        // For My Country view add an all my games entry (league id -4)
        Fixture allGames = new Fixture();

        allGames.setNotes(DataCache.club.getLabel());
        allGames.setScore(-4);

        // Inserted at position 0 so it is the first item of the league spinner; its score field of
        // -4 serves as the league id.
        leagues.add(0, allGames);
    }

    private Team getSelectedCountry() {
        ArrayList countries = DataCache.getManagerClubs();
        // Once an index is chosen it is used directly; the list from getManagerClubs must be
        // non-null here.
        if (countryIndex >= 0) {
            return (Team) countries.get(countryIndex);
        }

        // On first use, picks the club's own country; if none matches, countryIndex stays -1 and
        // the get below throws.
        for (int i = 0; i < countries.size(); i++) {
            Team country = (Team) countries.get(i);
            if (country.getRank() == DataCache.club.getLineIndex()) {
                countryIndex = i;
                break;
            }
        }

        return (Team) countries.get(countryIndex);
    }

    private Fixture findLeagueById(int leagueId) {
        // The list is rebuilt from the cache on every call, including the -4 entry for my country,
        // so it lines up with the league spinner.
        ArrayList leagues = getLeaguesForCountry();
        for (int i = 0; i < leagues.size(); i++) {
            Fixture league = (Fixture) leagues.get(i);
            if (leagueId == league.getScore()) {
                return league;
            }
        }

        // Returns null when no league in the selected country has this id.
        return null;
    }

    private int indexOfGame(int gameId) {
        // -1 when today's list is not cached or does not hold the game.
        int index = -1;

        ArrayList items = currentGames();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                Match game = (Match) items.get(i);
                if (game.getMatchId() == gameId) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    private ArrayList currentGames() {
        // For leagueId -4 the date is ignored, because getGamesFor switches to the "FAKE_DATE"
        // key.
        return getGamesFor(DateUtils.currentUtcDate());
    }

    private ArrayList getGamesFor(String date) {
        ArrayList dateSchedule = null;
        // Two-level lookup: league id to a map, then date key to the game list; null when either
        // level is missing.
        if (DataCache.cachedTeams != null && DataCache.cachedTeams.get(leagueId) != null) {
            // The date key is the text before the first space of a match's date text, as written
            // by handleGamesLoaded.
            String key = leagueId == -4 ? "FAKE_DATE" : date;
            dateSchedule = (ArrayList) ((HashMap) DataCache.cachedTeams.get(leagueId)).get(key);
        }

        return dateSchedule;
    }

    private ArrayList getLeaguesForCountry() {
        Team country = getSelectedCountry();
        ArrayList leagues = new ArrayList<>();
        // Same flags as loadGamesForCountry, so positions here match the spinner built there; an
        // uncached country gives an empty list.
        ArrayList cachedLeagues = DataCache.getLeagueListWithCups(country.getRank(), true, true, true);
        if (cachedLeagues != null) {
            leagues.addAll(cachedLeagues);

            boolean isMyCountry = country.getRank() == DataCache.club.getLineIndex();
            if (isMyCountry) {
                addAllLeaguesEntry(leagues);
            }
        }
        return leagues;
    }

    private void clearNotificationId() {
        // Opens the notified game only if today's list already holds it, and resets the id either
        // way so it is handled once.
        if (gameNotificationId != -1) {
            int gameIndex = indexOfGame(gameNotificationId);
            if (gameIndex != -1) {
                onTeamClick(gameIndex, DateUtils.currentUtcDate());
            }

            gameNotificationId = -1;
            if (getArguments() != null) {
                // The argument is cleared too, because onCreate reads it again whenever the
                // fragment is created without saved state.
                getArguments().putInt("KEY_GAME_NOTIFICATION_ID", -1);
            }
        }
    }

    /**
     * The game id is stored under the key that onCreate reads on first creation.
     */
    public static ScheduleFragment newInstance(int gameId) {
        ScheduleFragment fragment = new ScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_GAME_NOTIFICATION_ID", gameId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCalendarEvents(ArrayList result) {
        // Type 4 marks the all-my-games response.
        handleGamesLoaded(result, 4);
    }

    @Override
    public void onTransferHistory(ArrayList result) {
        // Type 5 marks a response for one league and date.
        handleGamesLoaded(result, 5);
    }

    private void handleGamesLoaded(ArrayList result, int gamesType) {
        if (!result.isEmpty()) {
            // cache the games per league and date
            if (DataCache.cachedTeams == null) {
                DataCache.cachedTeams = new HashMap();
            }
            // Every game in the result is filed under the date of the first game, taking the text
            // before the first space of its date text.
            String date = ((Match) result.get(0)).getDateText().split(" ")[0];
            int leagueId;

            if (gamesType == 4) {
                // Loading all my games also asks for notification permission, with request id 11.
                notificationHelper.requestPermission(11);
                leagueId = -4;
                date = "FAKE_DATE";
            } else {
                // For a single league, the league id is taken from the first match's penalty-score
                // field.
                leagueId = ((Match) result.get(0)).getPenaltyScore();
            }

            if (DataCache.cachedTeams.get(leagueId) == null) {
                DataCache.cachedTeams.put(leagueId, new HashMap());
            }

            ((HashMap) DataCache.cachedTeams.get(leagueId)).put(date, result);

            // processGames must run before the server time request, because onServerTime reads the
            // games back through currentGames().
            processGames(result);
            RequestHub.requestServerTime(this);
        } else {
            // No games this date
            recyclerView.setAdapter(null);
            // Builds the empty-list message from the name of the selected league (this.leagueId),
            // not from the response.
            String league = findLeagueById(this.leagueId).getNotes();
            emptyText.setText(getString(ResourceIds2.noGamesForLeague, league));
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    private void requestGames(int leagueId) {
        // The branch tests the field this.leagueId, while the parameter only chooses which
        // league's names are looked up or requested.
        if (this.leagueId == -4) {
            RequestHub.requestCalendarEvents(this, DataCache.manager.getPace());
        } else {
            HashMap schedules = DataCache.leagueNames;
            // If this league's names are cached, the list is shown at once; otherwise
            // onLeagueNames shows it when they arrive.
            if (schedules != null && schedules.get(leagueId) != null) {
                showGamesList();
            } else {
                RequestHub.requestLeagueNames(leagueId, this);
            }
        }
    }


    private void processGames(ArrayList result) {
        // Sorts the list in place, so the cached list in DataCache.cachedTeams ends up in date
        // order too.
        Collections.sort(result, new Match.MatchDateComparator());

        for (Match game : (ArrayList<Match>) result) {
            // A null club list, as for all my games, falls back to attaching DataCache.club alone.
            ArrayList competition = DataCache.getClubList(leagueId);

            if (competition != null) {
                for (LayoutSpec team : (ArrayList<LayoutSpec>) competition) {
                    // A team is matched when its start index equals the match's home-score or
                    // away-score field.
                    if (team.getStartIndex() == game.getHomeScore()) {
                        game.setAwayTeam(team);
                    } else if (team.getStartIndex() == game.getAwayScore()) {
                        game.setHomeTeam(team);
                    }
                }
                // No competition is selected (all my games option)
            } else {
                if (game.getHomeScore() == DataCache.club.getStartIndex()) {
                    game.setAwayTeam(DataCache.club);
                }
                else if (game.getAwayScore() == DataCache.club.getStartIndex()) {
                    game.setHomeTeam(DataCache.club);
                }
            }
        }

        //if there are pending games replace new dates for them
        syncPendingGames();

        if (leagueId == -4) {
            // All my games is a flat list, so it gets a fresh adapter and scrolls to the first
            // unplayed game.
            gamesAdapter = new TeamListAdapter(result, pendingGames, "FAKE_DATE", this);
            recyclerView.setAdapter(gamesAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
            scrollToFirstUnplayed();
        }
        else {
            if (scheduleAdapter != null) {
                // A league schedule is grouped by date, so the group for this result's date key is
                // selected, or the list is built if there is no adapter yet.
                scheduleAdapter.selectByName(((Match) result.get(0)).getDateText().split(" ")[0]);
            } else {
                showGamesList();
            }
        }
    }

    private void clearGames() {
        // Empties the list while a league's matches are being fetched.
        showGames(new ArrayList<>());
    }

    /**
     * Each branch fetches only the first missing piece. onClubDetails calls onResume again, which
     * re-enters here once the club is cached.
     */
    private void loadScheduleData() {
        if (DataCache.club == null) {
            RequestHub.requestFixturesOptional(DataCache.manager.getPace(), true, this);
        } else if (DataCache.getManagerClubs() == null) {
            RequestHub.requestHeadlines(DataCache.manager.getMorale(), this);
        } else if (countryIndex == -1) {
            selectDefaultCountry();
        } else {
            selectCountry(DataCache.getManagerClubs(), getSelectedCountry().getRank());
        }
    }

    private void scrollToFirstUnplayed() {
        if (leagueId == -4) {
            ArrayList dateSchedule = currentGames();
            if (dateSchedule != null) {
                int index;

                // first game that is not finished yet
                for (index = 0; index < dateSchedule.size() && ((Match) dateSchedule.get(index)).isFinished(); index++) {
                }
                final int scrollPosition = index;
                // Posted so that the scroll runs after the RecyclerView has laid out the adapter
                // that was just set.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(scrollPosition);
                    }
                });
            }
        }
    }

    private void selectDefaultCountry() {
        ArrayList countries = DataCache.getManagerClubs();
        // Picks the club's own country as the default; selectCountry repeats the same search.
        for (int i = 0; i < countries.size(); i++) {
            if (((Team) countries.get(i)).getRank() == DataCache.club.getLineIndex()) {
                countryIndex = i;
                break;
            }
        }
        selectCountry(countries, DataCache.club.getLineIndex());
    }

    private void selectCountry(ArrayList countries, int countryId) {
        // If no country has this id, countryIndex keeps its earlier value.
        for (int i = 0; i < countries.size(); i++) {
            if (((Team) countries.get(i)).getRank() == countryId) {
                countryIndex = i;
                break;
            }
        }
        countryAdapter = new ClubListAdapter(DataCache.getManagerClubs());
        // Passes the index so the first spinner opens on the chosen country.
        toolbar.setFirstAdapter(countryAdapter, countryIndex);
    }

    /**
     * Both getActivity() and requireActivity() must implement the listeners, otherwise an exception is thrown. The
     * notification and alarm helpers created here are released in onDetach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(getActivity() instanceof GameResultListener)) {
            throw new IllegalArgumentException("You must implement GameDetailsListener when using FragmentSchedule");
        }
        // Kept until onDetach, which sets it back to null.
        gameDetailsListener = (GameResultListener) getActivity();

        if (!(requireActivity() instanceof ToolbarBackHomeListener)) {
            throw new IllegalStateException("Your activity must implement ToolbarBackHomeListener when using FragmentSchedule");
        }
        toolbarListener = (ToolbarBackHomeListener) requireActivity();

        // The helpers are created on every attach and are released in onDetach.
        notificationHelper = new NotificationHelper(this, this);
        alarmOperations = new AlarmOperations(this);

    }

    /**
     * A game counts as in limit unless it is finished or minutesBetween returns below -6. For such
     * games the pending entry is preferred, because it carries the times set in onServerTime.
     * Other games are passed on with the flag false.
     */
    @Override
    public void onTeamClick(int position, String date) {
        ArrayList items = getGamesFor(date);
        if (items != null) {
            // position must be a valid index into the list cached for this date.
            Match game = (Match) items.get(position);
            // A negative result is still counted as in limit unless it is below -6 minutes.
            int lastMinutes = DateUtils.minutesBetween(game.getDateText(), DateUtils.currentUtcDateTime());

            boolean isInLimit = !(game.isFinished() || lastMinutes < -6);
            boolean isAlreadyFilled = false;

            Match freshGame = game;
            if (isInLimit) {
                // use pending game data if available as notifications
                if (pendingGames != null) {
                    for (Match pendingGame : (ArrayList<Match>) pendingGames) {
                        if (game.getMatchId() == pendingGame.getMatchId()) {
                            isAlreadyFilled = true;
                            freshGame = pendingGame;
                            break;
                        }
                    }
                }

                // The activity gets the pending copy with its server-based times when one exists.
                gameDetailsListener.onGameFlagChanged(freshGame, isAlreadyFilled);
                // past game - read only
            } else {
                gameDetailsListener.onGameFlagChanged(freshGame, false);
            }
        }
    }

    /**
     * With no saved state, start on "all my games" (-4) with no country chosen (-1). Otherwise
     * restore the keys written in onSaveInstanceState.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Bundle.getInt returns 0 when the key is missing.
                gameNotificationId = bundle.getInt("KEY_GAME_NOTIFICATION_ID");
            }

            // Every fresh start begins on all my games, whatever the arguments hold.
            leagueId = -4;
            countryIndex = -1;
        } else {
            // Each key is read only if present, so any missing value keeps what the field held
            // before.
            if (savedInstanceState.containsKey("KEY_CURRENT_COUNTRY_INDEX")) {
                countryIndex = savedInstanceState.getInt("KEY_CURRENT_COUNTRY_INDEX");
            }

            if (savedInstanceState.containsKey("KEY_LEAGUE_ID")) {
                leagueId = savedInstanceState.getInt("KEY_LEAGUE_ID");
            }

            if (savedInstanceState.containsKey("KEY_GAME_NOTIFICATION_ID")) {
                gameNotificationId = savedInstanceState.getInt("KEY_GAME_NOTIFICATION_ID");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragmentSchedule, container, false);

        rootLayout = (ConstraintLayout) view.findViewById(ResourceIds.rootLayout);
        toolbar = (ToolbarBackHomeSpinners2) view.findViewById(ResourceIds.toolbar);
        titleText = (TextView) view.findViewById(ResourceIds.titleText);
        alertIcon = (ImageView) view.findViewById(ResourceIds.alertIcon);
        recyclerView = (RecyclerView) view.findViewById(ResourceIds.recyclerView);
        emptyText = (TextView) view.findViewById(ResourceIds.emptyText);

        // The spinner and back/home callbacks and the info-icon click all come back to this
        // fragment.
        toolbar.setListener(this);
        alertIcon.setOnClickListener(this);

        return view;
    }

    private void showGamesList() {

        // The adapter is reused only while it was built for the current league id; otherwise it is
        // replaced.
        if (scheduleAdapter == null || scheduleAdapter.getLeagueId() != leagueId) {
            scheduleAdapter = new ExpandableGroupAdapter(leagueId, this);
        }
        // The layout manager is set before the adapter on this path, and the list then scrolls,
        // which only has an effect for -4.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(scheduleAdapter);

        scrollToFirstUnplayed();
    }

    @Override
    public void onHeadlines(ArrayList countries) {
        if (countries != null && !countries.isEmpty()) {
            // A country list that arrives fills the first spinner, with the club's own country
            // selected.
            selectCountry(countries, DataCache.club.getLineIndex());
        } else {
            // A null or empty response clears the country spinner.
            toolbar.setFirstAdapter(null, 0);
        }
    }

    @Override
    public void onTeamRoster(ArrayList leagues) {
        // The argument is not used; the leagues are read back from DataCache for the selected
        // country.
        loadGamesForCountry(getSelectedCountry());
    }

    @Override
    public void onMatches(ArrayList teams) {
        // Called once a league's matches have loaded; the argument is not used, and requestGames
        // goes on from the cache.
        requestGames(leagueId);
    }

    @Override
    public void onLeagueNames(String[] dates) {
        // The dates are not used here; the adapter is built from the current leagueId.
        showGamesList();
    }

    @Override
    public void onClubDetails(LayoutSpec club) {
        if (DataCache.club == null) {
            // An already cached club is kept, not replaced.
            DataCache.club = club;
        }
        // Restarts the load chain through onResume, which also logs the screen event again.
        onResume();
    }

    @Override
    public void onLoadRequested(int leagueId, String date) {
        // The adapter asks for one league and date, and the response reaches onTransferHistory as
        // type 5.
        RequestHub.requestTransferHistory(leagueId, date, this);
    }

    @Override
    public void onFirstItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored before the request so that getSelectedCountry returns the newly
        // chosen country.
        countryIndex = position;
        RequestHub.requestTeamRoster(getSelectedCountry().getRank(), true, true, true, this);
    }

    @Override
    public void onSecondItemSelected(AdapterView<?> parent, View view, int position, long id) {
        emptyText.setVisibility(View.GONE);

        // The league list is rebuilt from the cache on each of these calls; position indexes that
        // list.
        if (getLeaguesForCountry().isEmpty()) return;

        if (position < getLeaguesForCountry().size()) {

            leagueId = ((Fixture) getLeaguesForCountry().get(position)).getScore();
            // For all my games, the request id comes from the club's getFontSize value instead of
            // a league id.
            int tableId = leagueId == -4 ? DataCache.club.getFontSize() : leagueId;
            ArrayList items = DataCache.getClubList(leagueId);

            // league not cached, get league with all matches with default request
            if (leagueId != -4 && (items == null || items.size() != 20)) {
                clearGames();
                RequestHub.requestMatchesDefault(tableId, this);
            } else {
                requestGames(tableId);
            }
            String title;
            // set title
            if (leagueId == -4) {
                title = getString(ResourceIds2.titleFormat, getString(ResourceIds2.scheduleTitle), DataCache.club.getLabel());
                titleText.setText(title);
            } else {
                // tableId is a real league id here, because leagueId is not -4 in this branch.
                title = getString(ResourceIds2.titleFormat, getString(ResourceIds2.scheduleTitle), DataCache.getLeague(tableId).getNotes());
                titleText.setText(title);
            }
            updateBackgroundAnimation(leagueId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEvent(requireActivity(), "ScreenScheduleShown");
        // without the manager data, try loading once more a second later
        if (DataCache.manager != null) {
            loadScheduleData();
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (DataCache.manager != null) {
                        loadScheduleData();
                    }
                }
            }, 1000L);
        }
    }

    /**
     * Writes the same keys that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("KEY_CURRENT_COUNTRY_INDEX", countryIndex);
        outState.putInt("KEY_LEAGUE_ID", leagueId);
        outState.putInt("KEY_GAME_NOTIFICATION_ID", gameNotificationId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listeners are set again in the next onAttach.
        gameDetailsListener = null;
        toolbarListener = null;
        // Releases the helpers created in onAttach.
        notificationHelper.detach();
        alarmOperations.release();
    }

    @Override
    public void onBackClicked() {
        // Back and home are both passed on to the host activity.
        toolbarListener.onBackClicked();
    }

    @Override
    public void onActionClicked() {
        toolbarListener.onHomeClicked();
    }

    public boolean onBackPressed() {
        toolbarListener.onBackClicked();
        // Always reports the press as handled, leaving navigation to the activity.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the info icon is handled here.
        if (v != alertIcon) {
            return;
        }

        // Both stay null for an unknown league or an unlisted type, and the dialog is still shown.
        String title = null, message = null;
        if (leagueId == -4) {
            title = getString(ResourceIds2.infoLeagueTitle);
            message = getString(ResourceIds2.infoLeagueMessage);
            // Setting the shown flag is what stops updateBackgroundAnimation from restarting the
            // pulse on later visits.
            SettingsPrefs.setInfoScheduleTeamShown(v.getContext(), true);
        } else {
            Fixture league = DataCache.getLeague(leagueId);
            if (league != null && league.getType() != null) {
                switch (league.getType()) {
                    case Championship:
                        title = getString(ResourceIds2.infoLeagueTitle);
                        message = getString(ResourceIds2.infoLeagueMessage);
                        SettingsPrefs.setInfoScheduleChampionshipShown(v.getContext(), true);
                        break;
                    case CupOfChampions:
                        title = getString(ResourceIds2.infoCupTitle);
                        message = getString(ResourceIds2.infoCupOfChampionsMessage);
                        SettingsPrefs.setInfoScheduleCupOfChampionsShown(v.getContext(), true);
                        break;
                    case CupOfContenders:
                        title = getString(ResourceIds2.infoCupTitle);
                        message = getString(ResourceIds2.infoCupOfContendersMessage);
                        SettingsPrefs.setInfoScheduleCupOfContendersShown(v.getContext(), true);
                        break;
                    case CupOfCups:
                        title = getString(ResourceIds2.infoCupTitle);
                        message = getString(ResourceIds2.infoCupOfCupsMessage);
                        SettingsPrefs.setInfoScheduleCupOfCupsShown(v.getContext(), true);
                        break;
                    case NationalCup:
                        title = getString(ResourceIds2.infoCupTitle);
                        message = getString(ResourceIds2.infoNationalCupMessage);
                        SettingsPrefs.setInfoScheduleNationalCupShown(v.getContext(), true);
                        break;
                    default:
                        break;
                }
            }
        }

        InfoDialog.showDialog((AppCompatActivity) requireActivity(), title, message);
        // The pulse stops at once, without waiting for the next league change.
        alertIcon.clearAnimation();
    }

    @Override
    public void onPositiveClicked(int requestId) {
        // Called when the rationale dialog's positive button is pressed.
        notificationHelper.askForPermission();
    }

    @Override
    public void onNegativeClicked(int requestId) {
        // Called from the negative button; the helper gets the same request id.
        notificationHelper.enableNotifications(requireActivity(), requestId);
    }

    @Override
    public void onGranted() {
        // Skipped when the fragment is not attached, since the helpers need the activity.
        if (isAdded()) {
            if (NotificationHelper.hasNoUser()) {
                // The messaging token is fetched only when the helper reports no user yet.
                notificationHelper.fetchFcmToken();
            }
            // Runs after notification permission is granted, so the exact-alarm check comes after
            // it.
            alarmOperations.checkAlarmPermission();
        }
    }

    @Override
    public void onAlarmRationaleAccepted() {
        // Opens the system settings for exact alarms after the user accepts the alarm rationale.
        alarmOperations.openExactAlarmSettings();
    }

    @Override
    public void onServerTime(long timestamp) {
        // Today's list, which processGames has already filled and sorted.
        ArrayList dateSchedule = currentGames();
        if (dateSchedule != null) {
            // Rebuilt on every server-time response, so games no longer pending drop out.
            pendingGames = new ArrayList<>();
            for (Match game : (ArrayList<Match>) dateSchedule) {
                // Uses both the server timestamp and the local clock, so each game's status is
                // worked out before it is read.
                game.setTimes(timestamp, System.currentTimeMillis());
                Match.MatchStatus status = game.getStatus();
                boolean isPending = status == Match.MatchStatus.Pending || status == Match.MatchStatus.InProgress;
                if (isPending) {
                    pendingGames.add(game);
                }
            }

            syncPendingGames();

            if (gamesAdapter != null) {
                // The adapter is told which games are pending and redraws all rows.
                gamesAdapter.setSelectedItems(pendingGames);
                gamesAdapter.notifyDataSetChanged();
            }
        }
        // Runs even when there is no list for today; in that case only the id is reset.
        clearNotificationId();
    }

}
