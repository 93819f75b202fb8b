/*
 * Card view for the user's season. setHomeInfo shows the league's division icon, the next game's
 * scheduled date and the club's place in the standings, all taken from one HomeInfo. Three nested
 * click targets, the card, the position row and the game row, each map to their own listener
 * callback.
 */
package com.melvetia.screen.Home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import resources.Ids;
import resources.Layouts;
import resources.Strings;

import home.HomeCardSeasonListener;

import text.Localization;

import model.Division;
import model.Standing;
import model.HomeInfo;

public class HomeCardSeason extends FrameLayout implements View.OnClickListener {
    private HomeCardSeasonListener listener;
    private final ConstraintLayout content;
    private final ImageView seasonIcon;
    private final LinearLayout seasonLayout;
    private final TextView clubNameText;
    private final LinearLayout nextLayout;
    private final ImageView clubIcon;
    private final TextView positionText;
    
    public HomeCardSeason(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(Layouts.home_card_season, this);
        
        content = findViewById(Ids.season_card);
        seasonIcon = content.findViewById(Ids.season_league_icon);
        seasonLayout = content.findViewById(Ids.season_game_layout);
        clubNameText = seasonLayout.findViewById(Ids.season_game_text);
        nextLayout = content.findViewById(Ids.season_position_layout);
        clubIcon = nextLayout.findViewById(Ids.season_position_icon);
        positionText = nextLayout.findViewById(Ids.season_position_text);
        
        // A tap inside either row goes to that row's handler, so the card callback fires only for
        // taps elsewhere on the card.
        content.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        seasonLayout.setOnClickListener(this);
    }
    
    private void bindIcon(HomeInfo info) {
        // Requires info.league to be non-null; the division comes from the league name and
        // supplies the icon resource.
        final Division season = Division.fromName(info.league.getName());
        seasonIcon.setImageResource(season.getIconResId());
    }
    
    private void bindPosition(HomeInfo info) {
        // Stays 0 when the club is not in the standings, which then falls through to the nth-place
        // format with 0.
        int clubPosition = 0;
        
        for (int i = 0; i < info.standings.size(); ++i) {
            if (info.club.getClubId() == ((Standing) info.standings.get(i)).getClubId()) {
                // Positions are 1-based and follow list order, so the list order is the ranking.
                // Example: a club at index 4 gets position 5 and uses the nth-place format.
                clubPosition = i + 1;
                break;
            }
        }
        
        String positionStr;
        if (clubPosition == 1) {
            positionStr = Localization.getString(Strings.first_place);
        }
        else if (clubPosition == 2) {
            positionStr = Localization.getString(Strings.second_place);
        }
        else if (clubPosition == 3) {
            positionStr = Localization.getString(Strings.third_place);
        }
        else {
            positionStr = getContext().getString(Strings.nth_place, clubPosition);
        }
        positionText.setText(positionStr);
    }
    
    private void bindClub(HomeInfo info) {
        if (info.nextGame != null) {
            clubNameText.setText(info.nextGame.getScheduledDate().toString());
        }
        else {
            // This setText overload takes the string resource id directly.
            clubNameText.setText(Strings.not_available);
        }
    }
    
    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set.
        if (listener == null) {
            return;
        }

        if (v == content) {
            listener.onSeasonCardClick();
        }
        else if (v == nextLayout) {
            listener.onPositionClick();
        }
        else if (v == seasonLayout) {
            listener.onGameClick();
        }
    }
    
    /**
     * The three binders read independent fields, so their order does not matter; info must be
     * non-null.
     */
    public void setHomeInfo(HomeInfo info) {
        bindIcon(info);
        bindClub(info);
        bindPosition(info);
    }
    
    public void setHomeCardSeasonListener(HomeCardSeasonListener listener) {
        this.listener = listener;
    }
}
