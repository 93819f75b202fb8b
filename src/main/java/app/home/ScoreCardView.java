/*
 * Shows the last finished game: both club logos, the score, the competition type from the cached
 * league and the match's date label. setHomeInfo reads details.lastAwayMatch into the match field,
 * and a tap on the card passes that match to the GameResultListener with false as the flag.
 */
package app.home;

import app.model.Fixture;
import app.model.Match;
import app.model.MatchData;
import app.network.DataCache;
import app.gamedetails.GameResultListener;
import app.resources.Res;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

public class ScoreCardView extends FrameLayout implements View.OnClickListener{
    private final ConstraintLayout container;
    private final ClubLogoImageView homeLogo;
    private final TextView scoreText;
    private final ClubLogoImageView awayLogo;
    private final TextView statusText;
    private final TextView competitionText;

    private GameResultListener listener;
    private Match match = null;


    public ScoreCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(Res.LayoutIds.view_home_last_game, this);
        container = findViewById(Res.ResourceIds.last_game_container);
        homeLogo = container.findViewById(Res.ResourceIds.last_game_home_logo);
        scoreText = container.findViewById(Res.ResourceIds.last_game_score);
        awayLogo = container.findViewById(Res.ResourceIds.last_game_away_logo);
        statusText = container.findViewById(Res.ResourceIds.last_game_status);
        competitionText = container.findViewById(Res.ResourceIds.last_game_competition);
        container.setOnClickListener(this);
    }

    public void setGameDetailsListener(GameResultListener listener) {
        this.listener = listener;
    }

    /**
     * details must be non-null, and when a match exists both of its teams are read without null
     * checks.
     */
    public void setHomeInfo(MatchData details) {
        // Check if we have the match details

        match = details.lastAwayMatch;

        if (match != null) {
            // The left logo takes the away team and the right logo the home team, while the score
            // lists home goals first: home 2, away 1 fills score_format with "2" and "1".
            homeLogo.setLogo(match.getAwayTeam().getStyle());
            awayLogo.setLogo(match.getHomeTeam().getStyle());

            String hgoals = Integer.toString(match.getHomeGoals());
            String agoals = Integer.toString(match.getAwayGoals());
            String score = getContext().getString(Res.ResourceIds2.score_format, hgoals, agoals);
            scoreText.setText(score);
            // The league is looked up by getPenaltyScore; when none is cached the status text
            // keeps its previous value.
            Fixture comp = DataCache.getLeague(match.getPenaltyScore());
            if (comp != null) {
                statusText.setText(comp.getType().toString());
            }
            competitionText.setText(match.getDateLabel());
        }
    }

    @Override
    public void onClick(View view) {
        // Taps before setHomeInfo, or after it stored a null match, do nothing.
        if (listener != null && view == container && match != null) {
            listener.onGameFlagChanged(match, false);
        }
    }
}
