/*
 * Shows an upcoming match: the two clubs with their logos, plus a status line and a timer that
 * show either the match date and time or a minutes-and-seconds countdown. The match is read in
 * onCreate from the arguments or from the saved state. Each onResume asks RequestHub for the
 * server time. onServerTime then syncs the match clock and either tells the Listener the match is
 * due or starts CountdownTask on a main-thread Handler. The host must implement ClubClickListener,
 * and the parent fragment or the host must implement Listener; onAttach checks both.
 */
package app.gamedetails;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import app.model.LayoutSpec;
import app.model.Match;

import app.club.ClubClickListener;
import app.matchstats.ServerTimeStore;
import app.network.RequestHub;
import app.tracking.AnalyticsEvents;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

/**
 * This fragment displays information for a future game (upcoming game). It shows which teams will
 * play against eachother and there is also a countdown timer until the game is to be started.
 */
public class GameFutureFragment extends Fragment implements View.OnClickListener, RequestHub.Listener {

    // region CONSTANTS

    /**
     * Key which is used when we need to save the instance state.
     */
    private static final String KEY_GAME = "KEY_GAME";

    // endregion

    // region FIELDS

    private Match game;
    private TextView statusText;
    private TextView timerText;
    /**
     * Holds the task most recently posted by onServerTime; it re-posts itself on handler.
     */
    private CountdownTask countdownTask;
    private Handler handler;
    private TextView homeName ;
    private ClubLogoImageView homeLogo;
    private ClubLogoImageView awayLogo;
    private TextView awayName;
    private Listener listener;
    private ClubClickListener clubClickListener;

    // endregion

    // region CONSTRUCTOR

    /**
     * Creates a new instance of GameFutureFragment.
     *
     * @return Instance of GameFutureFragment.
     */
    public static GameFutureFragment newInstance(Match game) {

        // The match travels as a Parcelable under KEY_GAME, which onCreate reads back when there
        // is no saved state.
        GameFutureFragment fragment = new GameFutureFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(KEY_GAME, game);
        fragment.setArguments(arguments);

        return fragment;

    }

    // endregion

    // region PUBLIC

    private class CountdownTask implements Runnable {

        @Override
        public void run() {

            // Once the fragment is detached, the task returns without re-posting, which ends the
            // one-second loop.
            if (isAdded()) {

                Match.MatchStatus status = game.getStatus();
                if (status == Match.MatchStatus.InProgress) {

                    notifyGameDue();

                } else {

                    updateState(status);
                    // Re-runs every second, so the countdown text refreshes until the status
                    // becomes InProgress.
                    handler.postDelayed(this, 1000L);

                }

            }

        }

    }

    /**
     * Resolved in onAttach, first from the parent fragment and then from the host context.
     */
    public interface Listener {

        void onGameDue(Match game);

    }

    // endregion

    // region PRIVATE

    private void notifyGameDue() {

        listener.onGameDue(game);

    }

    private void updateState(Match.MatchStatus status) {

        // Pending shows the live countdown; every other status shows the date and time from the
        // match label.
        if (status == Match.MatchStatus.Pending) {

            showCountdown(
                    game.getRemainingMillis()
            );

        } else {

            showTeams();

        }

    }

    private void showTeams() {

        final String dateString = game.getDateLabel();
        // The label must contain " / " or reading index 1 throws; for example "Sat 12 / 18:00"
        // shows "Sat 12" as the status and "18:00" as the timer.
        final String[] dateAndTime = dateString.split(" / ");

        statusText.setText(dateAndTime[0]);
        timerText.setText(dateAndTime[1]);

    }

    private void showCountdown(long diff) {

        // Minutes are not wrapped into hours: 125000 ms gives 125 s, then 2 min and 5 s, shown as
        // "02:05", while two hours shows "120:00".
        int sec = (int) (diff / 1000L);
        int min = sec / 60;
        sec -= 60 * min;
        timerText.setText(String.format("%02d:%02d", min, sec));
        statusText.setText(ResourceIds2.starts_in);

    }

    // endregion

    // region LIFECYCLE

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragment_filter, container, false);

        statusText = (TextView) view.findViewById(ResourceIds.text_status);
        timerText = (TextView) view.findViewById(ResourceIds.text_timer);
        homeName = (TextView) view.findViewById(ResourceIds.text_home_name);
        homeLogo = (ClubLogoImageView) view.findViewById(ResourceIds.logo_home);
        awayLogo = (ClubLogoImageView) view.findViewById(ResourceIds.logo_away);
        awayName = (TextView) view.findViewById(ResourceIds.text_away_name);

        // The away club fills the home-named views and the home club fills the away-named views;
        // onClick resolves clicks with the same mapping.
        final LayoutSpec awayClub = game.getAwayTeam();
        if (awayClub != null) {

            homeName.setText(awayClub.getLabel());
            homeLogo.setLogo(awayClub.getStyle());

        }

        final LayoutSpec homeClub = game.getHomeTeam();
        if (homeClub != null) {

            awayName.setText(homeClub.getLabel());
            awayLogo.setLogo(homeClub.getStyle());

        }

        homeName.setOnClickListener(this);
        awayName.setOnClickListener(this);
        homeLogo.setOnClickListener(this);
        awayLogo.setOnClickListener(this);

        return view;

    }

    @Override
    public void onDetach() {

        super.onDetach();

        listener = null;
        clubClickListener = null;

    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // A parent fragment that implements Listener takes priority over the host, so this
        // fragment can be nested inside a fragment that handles the due event.
        if (getParentFragment() instanceof Listener) {

            listener = (Listener) getParentFragment();

        } else if (context instanceof Listener) {

            listener = (Listener) context;

        } else {

            throw new IllegalStateException("You must implement FragmentGameFuture.Listener " +
                    "when using FragmentGameFuture");

        }

        // Unlike Listener, the club click callback is only looked up on the host context.
        if (context instanceof ClubClickListener) {

            clubClickListener = (ClubClickListener) context;

        } else {

            throw new IllegalStateException("You must implement ClubClickListener " +
                    "when using FragmentGameFuture");

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On first creation the match comes from the newInstance arguments; after recreation it
        // comes from onSaveInstanceState.
        if (savedInstanceState == null) {

            Bundle arguments = getArguments();
            if (arguments != null) {

                if (arguments.containsKey(KEY_GAME)) {

                    game = arguments.getParcelable(KEY_GAME);

                }

            }

        } else {

            if (savedInstanceState.containsKey(KEY_GAME)) {

                game = savedInstanceState.getParcelable(KEY_GAME);

            }

        }

        // Bound to the main looper so CountdownTask touches the views on the UI thread.
        handler = new Handler(Looper.getMainLooper());

    }

    /**
     * Called when the fragment becomes visible; requests the current server time.
     */
    @Override
    public void onResume() {

        super.onResume();

        AnalyticsEvents.logEvent(requireContext(), "ScreenGameFutureShown");
        // The answer arrives in onServerTime. Until then, showTeams shows the static date label.
        RequestHub.requestServerTime(this);
        showTeams();

    }

    /**
     * Called before the fragment is destroyed, so we can save its game instance.
     *
     * @param outState Bundle where we put the games instance.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Stores the current match, including any times set by onServerTime, so onCreate can
        // restore it.
        outState.putParcelable(KEY_GAME, game);
        super.onSaveInstanceState(outState);

    }

    // endregion

    // region IMPLEMENTATION

    @Override
    public void onServerTime(long time) {

        // Passes both the server time and the local clock so the match can work out its status and
        // remaining time against the server.
        game.setTimes(time, System.currentTimeMillis());
        Match.MatchStatus status = game.getStatus();

        ServerTimeStore.setLastFetchTime(requireContext(), System.currentTimeMillis());

        // InProgress hands off to the Listener at once; Pending draws the countdown right away,
        // before the first task tick.
        if ((status == Match.MatchStatus.Pending) ||
                (status == Match.MatchStatus.InProgress)) {

            game.setStarted(game.isStarted());
            game.setFinished(game.isFinished());

            if (status == Match.MatchStatus.InProgress) {

                notifyGameDue();

            } else {

                updateState(status);

            }

        }

        // Only Future and Pending start the repeating task; other statuses leave the static date
        // label from onResume.
        if ((status == Match.MatchStatus.Future) ||
                (status == Match.MatchStatus.Pending)) {

            countdownTask = new CountdownTask();
            handler.post(countdownTask);

        }

    }

    @Override
    public void onClick(View view) {

        // Each view reports the club it displays, matching the swapped assignment in onCreateView.
        if ((view == homeName) || (view == homeLogo)) {

            clubClickListener.onClubClicked(game.getAwayTeam());

        } else if ((view == awayName) || (view == awayLogo)) {

            clubClickListener.onClubClicked(game.getHomeTeam());

        }

    }

    // endregion

}
