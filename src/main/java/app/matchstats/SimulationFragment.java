/*
 * Plays back a match's events as a timed commentary, updating the score, an event card and the
 * stats rows on the main thread. The parent fragment supplies the game and its event list. Loading
 * runs as a chain of RequestHub callbacks: the squad list when no events are held, then the paired
 * lineups when either team lacks one, then player detail, then server time. A SegmentTimeline is
 * built and PollRunnable posted only after server time arrives for a game in progress, and the
 * runnable keeps rescheduling itself until the match ends.
 */
package app.matchstats;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import resources.StringIds;

import app.model.CommentGenerator;
import app.model.EventType;
import app.model.Lineup;
import app.model.Match;
import app.model.MatchEvent;
import app.model.Player2;
import app.model.Position;
import app.model.PositionedPlayer;
import app.network.DataCache;
import app.network.RequestHub;
import app.gamedetails.GameResultView;
import app.toolbar.ToolbarBackHomeListener;
import app.tracking.AnalyticsEvents;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;
import com.melvetia.screen.Toolbar.ToolbarBackHomeTabs;

import java.util.ArrayList;

/**
 * Toolbar taps are forwarded to the activity; each RequestHub result moves the load one step
 * further along the chain.
 */
public class SimulationFragment extends Fragment implements ToolbarBackHomeTabs.Listener, RequestHub.Listener {

	/**
	 * Bound to the main looper in onCreate, so every poll step and view update runs on the UI
	 * thread.
	 */
	private Handler mainHandler;
	private TextView scoreText;
	private TextView minuteText;
	private RecyclerView statsList;
	private TextView homeNameText;
	private TextView awayNameText;
	private ImageView eventPhoto;
	private TextView goalMinuteText;
	private TextView eventMinuteText;
	private TextView eventPlayerNameText;
	private StatsAdapter statsAdapter;
	private TextView eventCommentText;
	/**
	 * Null until simulateEvents runs; showFinalResult checks for that before reading the last
	 * stats.
	 */
	private SegmentTimeline gameModel;
	private ClubLogoImageView eventLogo;
	private ClubLogoImageView awayLogo;
	/**
	 * The runnable last posted on mainHandler, kept so onPause can remove it from the queue.
	 */
	private PollRunnable pollTask;
	/**
	 * The parent fragment, set in onAttach and cleared in onDetach; it owns the game and the event
	 * list that this fragment reads and rewrites.
	 */
	private GameResultView gameListener;
	private ConstraintLayout eventLayout;
	private ClubLogoImageView homeLogoView;
	private ClubLogoImageView awayLogoView;
	private ToolbarBackHomeListener toolbarListener;

	/**
	 * Defaults to false, so a server-time answer that arrives before the first pause may start
	 * playback.
	 */
	private boolean finished;

	/**
	 * The arguments bundle is empty; the game comes from the parent fragment, not from arguments.
	 */
	public static SimulationFragment newInstance() {
		SimulationFragment fragment = new SimulationFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Checks every event before building anything. If any event outside the GameStart to
	 * PenaltiesEnd code range still holds an unpositioned player, it logs the case and reruns
	 * startSimulation instead of building a timeline. Nothing happens when the event list is null.
	 */
	private void simulateEvents(long  serverTime) {
		if (gameListener.getEvents() != null) {
			for (MatchEvent event : (ArrayList<MatchEvent>) gameListener.getEvents()) {
				// Players of events outside the game phases must carry their lineup position
				if ((event.getEventType().getCode() < EventType.GameStart.getCode() ||
						event.getEventType().getCode() > EventType.PenaltiesEnd.getCode()) &&
						event.getPlayer() != null && !(event.getPlayer() instanceof PositionedPlayer)) {
					AnalyticsEvents.logEvent(requireActivity(),"SimulationNotSelectedPlayers");
					startSimulation();
					return;
				}
			}

			// The timeline is built from the server time given to onServerTime.
			gameModel = new SegmentTimeline(gameListener.getGame(), gameListener.getEvents(), serverTime);
			// The first poll is queued for the next main-loop pass; each later one is rescheduled
			// by the runnable itself.
			pollTask = new PollRunnable();
			mainHandler.post(pollTask);
		}
	}

	/**
	 * Shows one display step. When the match reports repeating, it shows the full event card with
	 * logo, comment, minute, player name and photo; otherwise it shows only the minute line. Red
	 * cards and substitutions also change the stored lineup of the side picked by comparing a
	 * player's form with the game's home score.
	 */
	private void showEvent(SegmentTimeline model, CommentGenerator event) {
		if (event.getMatch().isRepeating()) {
			// Both minute views are hidden first and goalMinuteText is shown again only for a
			// goal, so the card never keeps a goal label from an earlier event.
			goalMinuteText.setVisibility(View.GONE);
			minuteText.setVisibility(View.GONE);
			eventLayout.setVisibility(View.VISIBLE);

			// eventLogo shows the club of the event's team, so it holds the away logo for away
			// events.
			if (event.getTeamId() == gameListener.getGame().getHomeScore())
				eventLogo.setLogo(gameListener.getGame().getHomeTeam().getStyle());
			else eventLogo.setLogo(gameListener.getGame().getAwayTeam().getStyle());

			eventCommentText.setText(event.getComment());
			// The minute gets a leading apostrophe, e.g. period 23 is shown as '23.
			eventMinuteText.setText("'" + event.getPeriod());
			eventPlayerNameText.setText(event.getEvent().getPlayer().getNickname());
			// The event must carry a non-null player whenever this branch runs, since its nickname
			// and avatar are read unchecked.
			event.getEvent().getPlayer().loadAvatar(eventPhoto);

			if (event.getEventType() == EventType.Goal) {
				goalMinuteText.setVisibility(View.VISIBLE);
				goalMinuteText.setText(StringIds.goal);
			} else if (event.getEventType() == EventType.RedCard) {
				// The sent-off player is passed to removeSubstitute on the lineup of that player's
				// side.
				Player2 player = event.getEvent().getPlayer();
				if (player.getForm() == gameListener.getGame().getHomeScore())
					gameListener.getGame().getHomeTeam().getBorder().removeSubstitute(player);
				else gameListener.getGame().getAwayTeam().getBorder().removeSubstitute(player);
			} else if (event.getEventType() == EventType.Substitute) {
				// The side is chosen from the assist's form; replacePlayer receives the assist
				// first and the event player second.
				Player2 player = event.getEvent().getPlayer();
				Player2 assist = event.getEvent().getAssist();

				if (assist.getForm() == gameListener.getGame().getHomeScore())
					gameListener.getGame().getHomeTeam().getBorder().replacePlayer(assist, player);
				else
					gameListener.getGame().getAwayTeam().getBorder().replacePlayer(assist, player);
			}

		} else {
			minuteText.setVisibility(View.VISIBLE);
			eventLayout.setVisibility(View.GONE);
			minuteText.setText("'" + event.getPeriod());
		}

		// Runs in both branches, so the score and stats rows follow the event's minute even when
		// no card is shown.
		updateScore(model.getStatsForIndex(event.getEvent().getMinute()));
	}

	/**
	 * Lineups are fetched first when either side lacks one, and onPairedUsers then requests player
	 * detail itself, so both paths lead to requestPlayerDetail. requestPairedUsers receives the
	 * game's home and away score values.
	 */
	private void startSimulation() {
		if (gameListener.getGame().getHomeTeam().getBorder() == null ||
				gameListener.getGame().getAwayTeam().getBorder() == null)
			RequestHub.requestPairedUsers(this, gameListener.getGame().getHomeScore(), gameListener.getGame().getAwayScore());
		else RequestHub.requestPlayerDetail(this, gameListener.getGame().getMatchId(), false);
	}

	/**
	 * Null stats leave every view unchanged. Otherwise the Goal row holds the score as [home,
	 * away]; e.g. {2, 1} fills score_format with 2 and 1.
	 */
	private void updateScore(int[][] stats) {
		if (stats != null) {
			statsAdapter.setStats(stats);
			String finalMatchScoreFormat = getString(StringIds.score_format,
					stats[StatCategory.Goal.ordinal()][0],
					stats[StatCategory.Goal.ordinal()][1]);
			scoreText.setText(finalMatchScoreFormat);
		}
	}

	/**
	 * Copies goals, added time and date text from the fetched match into the parent's game, then
	 * asks for server time, the last step before playback.
	 */
	@Override
	public void onPlayerDetail(Match match) {
		gameListener.getGame().setHomeGoals(match.getHomeGoals());
		gameListener.getGame().setAwayGoals(match.getAwayGoals());
		gameListener.getGame().setHomeAddedTime(match.getHomeAddedTime());
		gameListener.getGame().setAwayAddedTime(match.getAwayAddedTime());
		gameListener.getGame().setDateText(match.getDateText());
		RequestHub.requestServerTime(this);
	}

	/**
	 * No tab is handled here.
	 */
	@Override
	public void onTabSelected(ToolbarBackHomeTabs.TabItem tab) {

	}

	/**
	 * Stores the fetched events on the parent before starting, so a later onResume skips this
	 * request unless the list is empty.
	 */
	@Override
	public void onSquadList(ArrayList squad) {
		gameListener.setEvents(squad);
		startSimulation();
	}

	@Override
	public void onPairedUsers(ArrayList lineups) {
		// Exactly two lineups, home first, are expected. Otherwise a toast is shown and player
		// detail is not requested.
		if (lineups.size() == 2) {
			Lineup homeLineup = (Lineup) lineups.get(0);
			Lineup awayLineup = (Lineup) lineups.get(1);
			// Lineups are stored on both teams first, so a later startSimulation goes straight to
			// the player-detail request.
			gameListener.getGame().getHomeTeam().setBorder(homeLineup);
			gameListener.getGame().getAwayTeam().setBorder(awayLineup);
			// Each event's player and assist are wrapped in a PositionedPlayer. The position is
			// looked up by marking in the lineup whose club id equals the player's form; any
			// player whose form differs from the home club id is looked up in the away lineup.
			for (int i = 0; i < gameListener.getEvents().size(); i++) {
				MatchEvent event = (MatchEvent) gameListener.getEvents().get(i);
				Player2 player = event.getPlayer();
				if (player != null) {
					Position position = player.getForm() == homeLineup.getClubId()
							? homeLineup.getPositionOf(player.getMarking())
							: awayLineup.getPositionOf(player.getMarking());
					event.setPlayer(new PositionedPlayer(player, position));
					Player2 assist = event.getAssist();
					// An assist is wrapped only when the event also has a player; on a player-less
					// event it stays as it was.
					if (assist != null) {
						Position assistPosition = assist.getForm() == homeLineup.getClubId()
								? homeLineup.getPositionOf(assist.getMarking())
								: awayLineup.getPositionOf(assist.getMarking());
						event.setAssist(new PositionedPlayer(assist, assistPosition));
					}
				}
			}
		} else {
			Toast.makeText(requireActivity(), getString(StringIds.lineup_error), Toast.LENGTH_LONG).show();
			return;
		}
		RequestHub.requestPlayerDetail(this, gameListener.getGame().getMatchId(), false);
	}

	@Override
	public void onServerTime(long seconds) {
		// Server seconds and the local clock in milliseconds are stored on every answer, even when
		// playback will not start.
		gameListener.getGame().setTimes(seconds, System.currentTimeMillis());

		// finished blocks playback after onPause has run; the fetch time is stored only when playback
		// may start.
		if (gameListener.getGame().getStatus() == Match.MatchStatus.InProgress && !finished) {
			ServerTimeStore.setLastFetchTime(requireActivity(), System.currentTimeMillis());
			// The event list must be non-null here. An empty one only shows a toast, and nothing
			// is posted.
			if (!gameListener.getEvents().isEmpty())
				simulateEvents(seconds);
			else Toast.makeText(requireActivity(), getString(StringIds.no_game_events), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Throws IllegalStateException unless the activity implements ToolbarBackHomeListener and the
	 * parent fragment is a GameResultView; the other methods use both references without null
	 * checks.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		if (requireActivity() instanceof ToolbarBackHomeListener) {
			toolbarListener = (ToolbarBackHomeListener) requireActivity();
		} else {
			throw new IllegalStateException("Your activity must implement ToolbarBackHomeListener when using FragmentGameSimulation");
		}

		if (getParentFragment() instanceof GameResultView) {
			gameListener = (GameResultView) getParentFragment();
		} else {
			throw new IllegalStateException("Your fragment must implement GameFinishListener when using FragmentGameSimulation");
		}
	}

	@Override
	public void onBackClicked() {
		toolbarListener.onBackClicked();
	}

	/**
	 * The toolbar action button is forwarded as a home click.
	 */
	@Override
	public void onActionClicked() {
		toolbarListener.onHomeClicked();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Fills the header and stats list from the parent's game before any load. If a cached entry
	 * exists for the match id, its stats are shown at once. Otherwise score_format is filled with
	 * 0 and 0, and the rows keep the adapter's defaults.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.fragment_game_simulation, container, false);

		homeNameText = view.findViewById(ResourceIds.home_name_text);
		scoreText = view.findViewById(ResourceIds.score_text);
		awayNameText = view.findViewById(ResourceIds.away_name_text);
		homeLogoView = view.findViewById(ResourceIds.home_logo);
		awayLogoView = view.findViewById(ResourceIds.away_logo);
		statsList = view.findViewById(ResourceIds.stats_list);
		minuteText = view.findViewById(ResourceIds.minute_text);
		eventLayout = view.findViewById(ResourceIds.event_layout);
		eventLogo = eventLayout.findViewById(ResourceIds.event_logo);
		goalMinuteText = eventLayout.findViewById(ResourceIds.goal_text);
		eventCommentText = eventLayout.findViewById(ResourceIds.event_comment_text);
		eventMinuteText = eventLayout.findViewById(ResourceIds.event_minute_text);
		eventPlayerNameText = eventLayout.findViewById(ResourceIds.event_player_name_text);
		eventPhoto = eventLayout.findViewById(ResourceIds.event_player_photo);

		String finalScore = getString(StringIds.score_format, 0, 0);
		homeNameText.setText(gameListener.getGame().getHomeTeam().getLabel());
		scoreText.setText(finalScore);
		awayNameText.setText(gameListener.getGame().getAwayTeam().getLabel());
		homeLogoView.setLogo(gameListener.getGame().getHomeTeam().getStyle());
		awayLogoView.setLogo(gameListener.getGame().getAwayTeam().getStyle());

		statsAdapter = new StatsAdapter();
		statsList.setLayoutManager(new LinearLayoutManager(requireActivity()));
		statsList.setAdapter(statsAdapter);

		if (DataCache.getFormation(gameListener.getGame().getMatchId()) != null)
			updateScore(DataCache.getFormation(gameListener.getGame().getMatchId()).stats);

		return view;
	}

	/**
	 * Both listener references are dropped so the fragment holds nothing of its host after
	 * detaching.
	 */
	@Override
	public void onDetach() {
		super.onDetach();

		toolbarListener = null;
		gameListener = null;
	}

	/**
	 * Both steps are needed: removing the callback stops a queued poll, and the flag also stops a
	 * poll already dispatched or a server-time answer that arrives later.
	 */
	@Override
	public void onPause() {
		super.onPause();
		finished = true;
		if (pollTask != null)
			mainHandler.removeCallbacks(pollTask);
	}

	/**
	 * Picks the load path from the game state. A finished game only shows the final result, a game
	 * without events fetches the squad list first, and otherwise the lineup and detail chain runs
	 * again. Playback therefore restarts from fresh server time after every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (gameListener.getGame().getStatus() == Match.MatchStatus.Finished)
			showFinalResult();
		else if (gameListener.getEvents() == null || gameListener.getEvents().isEmpty())
			RequestHub.requestSquadList(this, gameListener.getGame().getMatchId());
		else startSimulation();

		// Cleared only after the load is started; PollRunnable and onServerTime stay idle while it
		// is true.
		finished = false;
	}

	/**
	 * Shows the timeline's last stats and caches them under the match id, which onCreateView reads
	 * back. It does nothing when this instance never built a timeline, e.g. a finished game opened
	 * without playback.
	 */
	public void showFinalResult() {
		if (gameModel != null) {
			updateScore(gameModel.getLastStats());
			DataCache.putMatrix(gameListener.getGame().getMatchId(), gameModel.getLastStats());
		}
	}

	/**
	 * One poll step. Each run posts at most one further run of the same object, so a single posted
	 * task never fans out.
	 */
	private class PollRunnable implements Runnable {
		@Override
		public void run() {
			if (!isAdded() || finished)
				return;

			// A null result means nothing to display; a result without an event only sets the
			// delay before the next step.
			CommentGenerator event = gameModel.createCurrentDisplay(requireActivity());
			Match.MatchStatus status = gameListener.getGame().getStatus();

			if (event != null) {
				if (event.getEvent() != null)
					showEvent(gameModel, event);
				// The next step is timed by the display's own delay.
				mainHandler.postDelayed(this, event.getDelayMillis());
			} else if (status == Match.MatchStatus.Unknown ||
					status == Match.MatchStatus.Future ||
					status == Match.MatchStatus.Pending) {
				// A game that has not started yet is polled again every second.
				mainHandler.postDelayed(this, 1000);
			} else if (status == Match.MatchStatus.Finished &&
					gameModel.getCurrentPosition(requireActivity()) >= 150) {
				// Polling ends only here, once the game is finished and the timeline position has
				// reached 150. The parent is told through onGameSet. A finished game below that
				// position is still polled every second.
				showFinalResult();
				gameListener.onGameSet(gameListener.getGame());
			} else {
				// Any other state, including a game in progress with nothing to display, retries
				// after one second.
				mainHandler.postDelayed(this, 1000);
			}
		}
	}

}
