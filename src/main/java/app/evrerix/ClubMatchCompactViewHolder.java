package app.evrerix;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

import app.helpers.DateUtils;
import app.model.LayoutSpec;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import friendly.offer.FriendlyOffer;

/**
 * Single-match row: one date and time, two clubs with logos, and the offer status.
 */
public class ClubMatchCompactViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout rowLayout;

    public TextView teamView;
    public TextView teamShortView;
    public TextView scoreView;
    public ClubLogoImageView logoOneView;
    public ClubLogoImageView logoTwoView;
    public TextView dateView;
    public TextView infoView;

    public ClubMatchCompactViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_offer_match_compact, parent, false));

        rowLayout = itemView.findViewById(ResourceIds.offer_row);
        teamView = rowLayout.findViewById(ResourceIds.match_date);
        teamShortView = rowLayout.findViewById(ResourceIds.match_time);
        scoreView = rowLayout.findViewById(ResourceIds.home_name);
        logoOneView = rowLayout.findViewById(ResourceIds.home_logo);
        logoTwoView = rowLayout.findViewById(ResourceIds.away_logo);
        dateView = rowLayout.findViewById(ResourceIds.away_name);
        infoView = rowLayout.findViewById(ResourceIds.offer_status);
    }

    public void bind(FriendlyOffer item) {
        rowLayout.setTag(item);

        // Only the first date is shown. The text must contain "/", or index 1 throws.
        String[] dateTimeSplit = DateUtils.formatDayMonthTime(item.getDateTimeOne()).split("/");

        teamView.setText(dateTimeSplit[0].trim());
        teamShortView.setText(dateTimeSplit[1].trim());

        LayoutSpec home = item.getHomeClub();
        LayoutSpec away = item.getAwayClub();
        // Same swap as in ClubMatchViewHolder: the home club goes first only when getHomeIndex
        // equals getSenderClubId.
        if (item.getHomeIndex() != item.getSenderClubId()) {
            home = item.getAwayClub();
            away = item.getHomeClub();
        }

        // A null club leaves its name and logo untouched, so a recycled row keeps the previous
        // offer's values.
        if (home != null) {
            scoreView.setText(home.getLabel());
            logoOneView.setLogo(home.getStyle());
        }
        if (away != null) {
            dateView.setText(away.getLabel());
            logoTwoView.setLogo(away.getStyle());
        }

        infoView.setText(item.getStatusLabel().toString());
    }
}
