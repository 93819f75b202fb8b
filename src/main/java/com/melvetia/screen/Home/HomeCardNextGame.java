/*
 * Card view for the next game. bindGame fills in the competition name, the game description and
 * both clubs' logos and names, then hides the loading spinner. A click on the card passes the
 * bound game to the listener. Whether the game counts as in progress is decided at click time from
 * the server time last passed to setServerTime.
 */
package com.melvetia.screen.Home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

import listener.GameDetailsListener;

import java.util.Calendar;

import resources.Ids;
import resources.Layouts;

import model.Competition;
import model.Game;

public class HomeCardNextGame extends FrameLayout implements View.OnClickListener {
    private GameDetailsListener listener;
    private Game game;
    private final ConstraintLayout content;
    private final TextView competitionText;
    private final TextView gameTimeText;
    private final ClubLogoImageView homeLogo;
    private final TextView homeNameText;
    private final TextView versusText;
    private final ClubLogoImageView awayLogo;
    private final TextView awayNameText;
    private final ProgressBar progressBar;
    /**
     * Stays null until setServerTime is called; until then, clicks report the game as not in
     * progress.
     */
    private Calendar serverTime;
    
    public HomeCardNextGame(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(Layouts.home_card_next_game, this);
        
        content = findViewById(Ids.next_game_card);
        competitionText = content.findViewById(Ids.next_game_competition);
        gameTimeText = content.findViewById(Ids.next_game_description);
        homeLogo = content.findViewById(Ids.next_game_home_logo);
        homeNameText = content.findViewById(Ids.next_game_home_name);
        versusText = content.findViewById(Ids.next_game_versus);
        awayLogo = content.findViewById(Ids.next_game_away_logo);
        awayNameText = content.findViewById(Ids.next_game_away_name);
        progressBar = content.findViewById(Ids.next_game_progress);
        
        content.setOnClickListener(this);
    }
    
    public void bindGame(Competition competition, Game game) {
        // A null competition leaves the previous competition text in place.
        if (competition != null) {
            competitionText.setText(competition.getName());
        }
        
        // Stored even when null, which makes later clicks do nothing; the visible views then keep
        // their earlier content.
        this.game = game;
        if (game != null) {
            gameTimeText.setText(game.getDescription());
            // Assumes a non-null game has both its home and away clubs set.
            homeLogo.setLogo(game.getHomeClub().getLogo());
            homeNameText.setText(game.getHomeClub().getName());
            versusText.setVisibility(View.VISIBLE);
            awayLogo.setLogo(game.getAwayClub().getLogo());
            awayNameText.setText(game.getAwayClub().getName());
        }
        
        // The spinner is hidden on every bind, with or without a game.
        progressBar.setVisibility(View.GONE);
    }
    
    @Override
    public void onClick(View v) {
        if (listener == null || game == null) {
            return;
        }
        
        boolean isDuringGame = false;
        if (serverTime != null) {
            // Evaluated against the latest server time on each click, so the flag follows that
            // time rather than the time of binding.
            isDuringGame = game.isInProgress(serverTime);
        }
        
        if (v == content) {
            listener.onGameDetailsRequested(game, isDuringGame);
        }
    }
    
    public void setGameDetailsListener(GameDetailsListener listener) {
        this.listener = listener;
    }

    public void setServerTime(Calendar serverTime) {
        this.serverTime = serverTime;
    }
}
