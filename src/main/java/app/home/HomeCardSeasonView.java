/*
 * Custom card view that inflates its own layout, keeps references to its logo, title and info
 * children, and fills them from MatchData. Callers set a listener and then call setHomeInfo, which
 * binds the logo, the title and the position text in turn. Taps on the card, the info row and the
 * match card are routed to three different listener callbacks.
 */
package app.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import app.model.Country;
import app.model.MatchData;
import app.model.LayoutSpec;
import app.text.ResourceStrings;
import com.bumptech.glide.Glide;

// Home card for the current season: country logo, season title and the team's position.
public class HomeCardSeasonView extends FrameLayout implements View.OnClickListener {
    private final ConstraintLayout container;
    private final ImageView logoView;
    private final ConstraintLayout matchCard;
    private final TextView titleText;
    private final LinearLayout infoRow;
    private final ImageView infoIcon;
    private final TextView infoText;
    /**
     * Null until setHomeCardSeasonListener is called, so taps before that are dropped.
     */
    private HomeCardListener seasonListener;

    public HomeCardSeasonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this as root is what lets the lookups below find the inflated views; each
        // child is then searched inside its already-found parent group.
        LayoutInflater.from(context).inflate(R.layout.home_card_season, this);
        this.container = (ConstraintLayout) findViewById(R.id.home_card_season);
        this.logoView = (ImageView) this.container.findViewById(R.id.home_card_season_logo);
        this.matchCard = (ConstraintLayout) this.container.findViewById(R.id.home_card_season_match);
        this.titleText = (TextView) this.matchCard.findViewById(R.id.home_card_season_title);
        this.infoRow = (LinearLayout) this.container.findViewById(R.id.home_card_season_info);
        this.infoIcon = (ImageView) this.infoRow.findViewById(R.id.home_card_season_info_icon);
        this.infoText = (TextView) this.infoRow.findViewById(R.id.home_card_season_info_text);
        // The info row and match card get the same listener, so a tap on either is handled by that
        // child and reaches onClick with the child as the view rather than the container.
        this.container.setOnClickListener(this);
        this.infoRow.setOnClickListener(this);
        this.matchCard.setOnClickListener(this);
    }

    private void bindLogo(MatchData data) {
        // Without a venue the logo keeps whatever image it showed before.
        if (data.venue != null) {
            String code = data.venue.getCode();
            Country country = Country.fromName(code);
            Glide.with(this.logoView)
                .load(country.getId())
                .into(this.logoView);
        }
    }

    private void bindPosition(MatchData data) {
        // 1-based position of the home team in the team list, 0 if absent.
        int position = 0;
        for (int i = 0; i < data.teams.size(); i++) {
            // Teams are matched by start index, not by identity. Example: team start indices 5, 9,
            // 2 with a home start index of 9 stop at i = 1, giving position 2.
            if (data.homeTeam.getStartIndex() == ((LayoutSpec) data.teams.get(i)).getStartIndex()) {
                position = i + 1;
                break;
            }
        }

        // Positions 1 to 3 come from ResourceStrings; everything else, including 0 for an absent
        // team, is formatted with ordinal_nth.
        String positionText;
        if (position == 1) {
            positionText = ResourceStrings.getString(R.string.ordinal_first);
        } else if (position == 2) {
            positionText = ResourceStrings.getString(R.string.ordinal_second);
        } else if (position == 3) {
            positionText = ResourceStrings.getString(R.string.ordinal_third);
        } else {
            // Example: position 4 formats ordinal_nth with 4, and position 0 is formatted the same
            // way.
            positionText = getContext().getString(R.string.ordinal_nth, position);
        }

        String text = getContext().getString(R.string.season_position) + " " + positionText;
        this.infoText.setText(text);
    }

    private void bindTitle(MatchData data) {
        // A null last home match falls back to the default title string.
        if (data.lastHomeMatch != null) {
            String text = data.lastHomeMatch.getPhase().toString();
            this.titleText.setText(text);
            return;
        }

        this.titleText.setText(R.string.season_title_default);
    }

    @Override
    public void onClick(View view) {
        if (this.seasonListener != null) {
            if (view == this.container) {
                this.seasonListener.onSeasonClick();
            } else if (view == this.infoRow) {
                this.seasonListener.onInfoClick();
            } else if (view == this.matchCard) {
                this.seasonListener.onMatchClick();
            }
        }
    }

    public void setHomeCardSeasonListener(HomeCardListener listener) {
        this.seasonListener = listener;
    }

    /**
     * Expects data and its teams and homeTeam to be non-null, since bindPosition reads them
     * without checks; venue and lastHomeMatch may be null.
     */
    public void setHomeInfo(MatchData data) {
        bindLogo(data);
        bindTitle(data);
        bindPosition(data);
    }
}
