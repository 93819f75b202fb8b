/*
 * Binds a friendly offer played over two legs into a list row with a date, time and pairing for
 * each leg, plus the offer's status. The constructor inflates the row and looks up every view
 * once. bind fills them for each offer and tags the row with the offer so the adapter's click
 * handler can read it back. The two legs mirror each other: the club shown at home in the first
 * leg is shown away in the second, and the other way round.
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

public class ClubMatchViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout rowLayout;

    public TextView firstLegDateView;
    public TextView secondLegDateView;
    public TextView firstLegTimeView;
    public TextView secondLegTimeView;
    public TextView firstLegHomeNameView;
    public TextView secondLegHomeNameView;
    public ClubLogoImageView firstLegHomeLogoView;
    public ClubLogoImageView secondLegHomeLogoView;
    public ClubLogoImageView firstLegAwayLogoView;
    public ClubLogoImageView secondLegAwayLogoView;
    public TextView firstLegAwayNameView;
    public TextView secondLegAwayNameView;
    public TextView statusView;

    public ClubMatchViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_offer_match, parent, false));

        rowLayout = itemView.findViewById(ResourceIds.offer_row);
        firstLegDateView = rowLayout.findViewById(ResourceIds.first_leg_date);
        secondLegDateView = rowLayout.findViewById(ResourceIds.second_leg_date);
        firstLegTimeView = rowLayout.findViewById(ResourceIds.first_leg_time);
        secondLegTimeView = rowLayout.findViewById(ResourceIds.second_leg_time);
        firstLegHomeNameView = rowLayout.findViewById(ResourceIds.first_leg_home_name);
        secondLegHomeNameView = rowLayout.findViewById(ResourceIds.second_leg_home_name);
        firstLegHomeLogoView = rowLayout.findViewById(ResourceIds.first_leg_home_logo);
        secondLegHomeLogoView = rowLayout.findViewById(ResourceIds.second_leg_home_logo);
        firstLegAwayLogoView = rowLayout.findViewById(ResourceIds.first_leg_away_logo);
        secondLegAwayLogoView = rowLayout.findViewById(ResourceIds.second_leg_away_logo);
        firstLegAwayNameView = rowLayout.findViewById(ResourceIds.first_leg_away_name);
        secondLegAwayNameView = rowLayout.findViewById(ResourceIds.second_leg_away_name);
        statusView = rowLayout.findViewById(ResourceIds.offer_status);
    }

    public void bind(FriendlyOffer item) {
        // The tag is what the adapter's onClick passes to the listener.
        rowLayout.setTag(item);

        // Each leg's text is split on the slash into date and time. The first leg uses
        // getDateTimeOne and the second uses getDateTimeTwo, and each text needs a slash or index
        // 1 is out of bounds.
        String[] homeSplit = DateUtils.formatDayMonthTime(item.getDateTimeOne()).split("/");
        String[] awaySplit = DateUtils.formatDayMonthTime(item.getDateTimeTwo()).split("/");

        firstLegDateView.setText(homeSplit[0].trim());
        secondLegDateView.setText(awaySplit[0].trim());

        firstLegTimeView.setText(homeSplit[1].trim());
        secondLegTimeView.setText(awaySplit[1].trim());

        LayoutSpec home = item.getHomeClub();
        LayoutSpec away = item.getAwayClub();
        // As in the compact row, a differing home index swaps the two clubs before any view is
        // set.
        if (item.getHomeIndex() != item.getSenderClubId()) {
            home = item.getAwayClub();
            away = item.getHomeClub();
        }

        // Each club fills two slots. With clubs A and B after the swap, the first leg reads A
        // against B and the second reads B against A. A null club skips both of its slots.
        if (home != null) {
            firstLegHomeNameView.setText(home.getLabel());
            secondLegAwayNameView.setText(home.getLabel());
            firstLegHomeLogoView.setLogo(home.getStyle());
            secondLegAwayLogoView.setLogo(home.getStyle());
        }
        if (away != null) {
            firstLegAwayNameView.setText(away.getLabel());
            secondLegHomeNameView.setText(away.getLabel());
            firstLegAwayLogoView.setLogo(away.getStyle());
            secondLegHomeLogoView.setLogo(away.getStyle());
        }

        statusView.setText(item.getStatusLabel().toString());
    }
}
