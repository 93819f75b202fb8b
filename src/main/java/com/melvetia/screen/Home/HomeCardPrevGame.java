/*
 * Card view for the last played game. setHomeInfo shows both clubs' logos, the score, the date and
 * the game description. A click on the card sends the game to the listener with the in-progress
 * flag always false.
 */
package com.melvetia.screen.Home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

import listener.GameDetailsListener;

import resources.Ids;
import resources.Layouts;
import resources.Strings;

import model.Game;
import model.HomeInfo;

public class HomeCardPrevGame extends FrameLayout implements View.OnClickListener {
    private GameDetailsListener listener;
    private Game game;
    private final ConstraintLayout content;
    private final ClubLogoImageView homeLogo;
    private final TextView scoreText;
    private final ClubLogoImageView awayLogo;
    private final TextView dateText;
    private final TextView competitionText;
    
    public HomeCardPrevGame(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        game = null;
        
        LayoutInflater.from(context).inflate(Layouts.home_card_prev_game, this);
        content = findViewById(Ids.prev_game_card);
        homeLogo = content.findViewById(Ids.prev_game_home_logo);
        scoreText = content.findViewById(Ids.prev_game_score);
        awayLogo = content.findViewById(Ids.prev_game_away_logo);
        dateText = content.findViewById(Ids.prev_game_date);
        competitionText = content.findViewById(Ids.prev_game_description);
        
        content.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // Nothing happens until both a listener and a game are set.
        if (listener != null && v == content && game != null) {
            listener.onGameDetailsRequested(game, false);
        }
    }
    
    public void setHomeInfo(HomeInfo info) {
        // Info must be non-null. A null previous game clears the stored game so clicks stop, but
        // the views keep what they showed before.
        game = info.previousGame;
        if (game == null) {
            return;
        }
        
        homeLogo.setLogo(game.getHomeClub().getLogo());
        awayLogo.setLogo(game.getAwayClub().getLogo());
        final String homeGoals = Integer.toString(game.getHomeGoals());
        final String awayGoals = Integer.toString(game.getAwayGoals());
        // Example: 2 home goals and 1 away goal are passed as "2" and "1" to the same pair format
        // used for notification titles.
        final String score = getContext().getString(Strings.pair_format, homeGoals, awayGoals);
        scoreText.setText(score);
        // Shows whatever toString of the game's date returns, with no formatting applied here.
        dateText.setText(game.getDate().toString());
        competitionText.setText(game.getDescription());
    }
    
    public void setGameDetailsListener(GameDetailsListener listener) {
        this.listener = listener;
    }
}
