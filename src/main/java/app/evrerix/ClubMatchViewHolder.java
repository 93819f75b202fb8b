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
 * Row for a two-legged friendly: each leg's date, time, clubs and logos, plus the offer status.
 */
public class ClubMatchViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout rowLayout;

    public TextView teamOneView;
    public TextView teamOneShortView;
    public TextView scoreOneView;
    public TextView scoreTwoView;
    public TextView dateOneView;
    public TextView dateTwoView;
    public ClubLogoImageView logoOneView;
    public ClubLogoImageView logoTwoView;
    public ClubLogoImageView logoThreeView;
    public ClubLogoImageView logoFourView;
    public TextView timeOneView;
    public TextView timeTwoView;
    public TextView infoView;

    public ClubMatchViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_offer_match, parent, false));

        rowLayout = itemView.findViewById(ResourceIds.offer_row);
        teamOneView = rowLayout.findViewById(ResourceIds.first_leg_date);
        teamOneShortView = rowLayout.findViewById(ResourceIds.second_leg_date);
        scoreOneView = rowLayout.findViewById(ResourceIds.first_leg_time);
        scoreTwoView = rowLayout.findViewById(ResourceIds.second_leg_time);
        dateOneView = rowLayout.findViewById(ResourceIds.first_leg_home_name);
        dateTwoView = rowLayout.findViewById(ResourceIds.second_leg_home_name);
        logoOneView = rowLayout.findViewById(ResourceIds.first_leg_home_logo);
        logoTwoView = rowLayout.findViewById(ResourceIds.second_leg_home_logo);
        logoThreeView = rowLayout.findViewById(ResourceIds.first_leg_away_logo);
        logoFourView = rowLayout.findViewById(ResourceIds.second_leg_away_logo);
        timeOneView = rowLayout.findViewById(ResourceIds.first_leg_away_name);
        timeTwoView = rowLayout.findViewById(ResourceIds.second_leg_away_name);
        infoView = rowLayout.findViewById(ResourceIds.offer_status);
    }

    /**
     * The offer is stored as the row's tag so a click handler can recover it from the view.
     */
    public void bind(FriendlyOffer item) {
        rowLayout.setTag(item);

        // The formatted text must contain "/": the part before it goes to the leg date views, the
        // part after to the leg time views. Without one, index 1 throws.
        String[] homeSplit = DateUtils.formatDayMonthTime(item.getDateTimeOne()).split("/");
        String[] awaySplit = DateUtils.formatDayMonthTime(item.getDateTimeTwo()).split("/");

        teamOneView.setText(homeSplit[0].trim());
        teamOneShortView.setText(awaySplit[0].trim());

        scoreOneView.setText(homeSplit[1].trim());
        scoreTwoView.setText(awaySplit[1].trim());

        LayoutSpec home = item.getHomeClub();
        LayoutSpec away = item.getAwayClub();
        // The home club is shown first only when getHomeIndex equals getSenderClubId; otherwise
        // the two sides swap.
        if (item.getHomeIndex() != item.getSenderClubId()) {
            home = item.getAwayClub();
            away = item.getHomeClub();
        }

        // The second leg mirrors the first, so each club's name and logo are set twice. A null
        // club leaves its views unchanged, which on a recycled row keeps the previous offer's
        // values.
        if (home != null) {
            dateOneView.setText(home.getLabel());
            timeTwoView.setText(home.getLabel());
            logoOneView.setLogo(home.getStyle());
            logoFourView.setLogo(home.getStyle());
        }
        if (away != null) {
            timeOneView.setText(away.getLabel());
            dateTwoView.setText(away.getLabel());
            logoThreeView.setLogo(away.getStyle());
            logoTwoView.setLogo(away.getStyle());
        }

        infoView.setText(item.getStatusLabel().toString());
    }
}
