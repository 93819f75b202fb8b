/*
 * Binds one single-game friendly offer into a compact list row showing its date, time, the two
 * clubs' names and logos, and the offer's status. The constructor inflates the row and finds its
 * views once. bind then fills them for each offer the adapter hands it, and tags the row with the
 * offer so a click can recover it.
 */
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

public class ClubMatchCompactViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout rowLayout;

    public TextView dateView;
    public TextView timeView;
    public TextView homeNameView;
    public ClubLogoImageView homeLogoView;
    public ClubLogoImageView awayLogoView;
    public TextView awayNameView;
    public TextView statusView;

    public ClubMatchCompactViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_offer_match_compact, parent, false));

        rowLayout = itemView.findViewById(ResourceIds.offer_row);
        dateView = rowLayout.findViewById(ResourceIds.match_date);
        timeView = rowLayout.findViewById(ResourceIds.match_time);
        homeNameView = rowLayout.findViewById(ResourceIds.home_name);
        homeLogoView = rowLayout.findViewById(ResourceIds.home_logo);
        awayLogoView = rowLayout.findViewById(ResourceIds.away_logo);
        awayNameView = rowLayout.findViewById(ResourceIds.away_name);
        statusView = rowLayout.findViewById(ResourceIds.offer_status);
    }

    public void bind(FriendlyOffer item) {
        // The adapter's click handler reads this tag to find which offer was tapped.
        rowLayout.setTag(item);

        // The text before the first slash becomes the date and the next piece the time; without a
        // slash in the formatted text, index 1 is out of bounds.
        String[] dateTimeSplit = DateUtils.formatDayMonthTime(item.getDateTimeOne()).split("/");

        dateView.setText(dateTimeSplit[0].trim());
        timeView.setText(dateTimeSplit[1].trim());

        LayoutSpec home = item.getHomeClub();
        LayoutSpec away = item.getAwayClub();
        // When the home index differs from the sender club id, the clubs trade places, so the
        // home-side views show getAwayClub and the away-side views show getHomeClub.
        if (item.getHomeIndex() != item.getSenderClubId()) {
            home = item.getAwayClub();
            away = item.getHomeClub();
        }

        // A null club skips that side's name and logo.
        if (home != null) {
            homeNameView.setText(home.getLabel());
            homeLogoView.setLogo(home.getStyle());
        }
        if (away != null) {
            awayNameView.setText(away.getLabel());
            awayLogoView.setLogo(away.getStyle());
        }

        statusView.setText(item.getStatusLabel().toString());
    }
}
