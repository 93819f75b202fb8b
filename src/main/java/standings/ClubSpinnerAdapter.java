/*
 * Supplies the views for a club selector spinner backed by a list of Fixture entries. getView
 * builds the closed-state view and getDropDownView builds the rows of the open list; both fill an
 * icon and the entry's notes text through getItem and loadClubLogo. The icon is a trophy image for
 * entries that carry a type, or the own club's style for the entry whose score is -4.
 * setSelectedPosition stores which drop-down row is highlighted and asks the spinner to redraw.
 */
package standings;

import ui.manager.AchievementsAdapter;
import app.network.DataCache;
import app.model.Fixture;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

import java.util.ArrayList;

/**
 * Adapter for club dropdown displayed in the club selector for the standings.
 **/
public class ClubSpinnerAdapter extends BaseAdapter {

    /**
     * Raw list whose elements are cast to Fixture in getItem, so an element of another class fails
     * with ClassCastException when it is displayed. The list may be null, in which case getCount
     * reports zero rows.
     */
    private final ArrayList clubs;

    private int selectedPosition;

    public ClubSpinnerAdapter(ArrayList clubs) {
        this.clubs = clubs;
        // -1 highlights no row, because no adapter position equals it.
        selectedPosition = -1;
    }

    @Override
    public Fixture getItem(int position) {
        return (Fixture) clubs.get(position);
    }

    /**
     * When the entry has a type, Glide loads a trophy icon chosen by that type, and types not
     * listed make no call. Only when the type is null and the score is -4 is the logo drawn from
     * DataCache.club's style. Any other entry gets no icon call here.
     */
    public void loadClubLogo(ClubLogoImageView logo, Fixture club) {
        if (club.getType() != null) {
            // Trophy icon.
            switch (club.getType()) {
                case CupOfChampions:
                    Glide.with(logo)
                            .load(AchievementsAdapter.Achievement.CupOfChampions.getIconRes())
                            .into(logo);
                    break;

                case CupOfContenders:
                    Glide.with(logo)
                            .load(AchievementsAdapter.Achievement.CupOfContenders.getIconRes())
                            .into(logo);
                    break;

                case CupOfCups:
                    Glide.with(logo)
                            .load(AchievementsAdapter.Achievement.CupOfCups.getIconRes())
                            .into(logo);
                    break;

                case NationalCup:
                    Glide.with(logo)
                            .load(AchievementsAdapter.Achievement.NationalCup.getIconRes())
                            .into(logo);
                    break;

                // Championship entries use the NationalChampion achievement icon, not an icon with
                // the same name.
                case Championship:
                    Glide.with(logo)
                            .load(AchievementsAdapter.Achievement.NationalChampion.getIconRes())
                            .into(logo);
                    break;

                default:
                    break;
            }
        } else if (club.getScore() == -4) {
            // Own club entry.
            logo.setLogo(DataCache.club.getStyle());
        }
    }

    /**
     * notifyDataSetChanged makes the open drop-down rebind its rows, which moves the highlight to
     * the new position.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return clubs != null ? clubs.size() : 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        FrameLayout layout;

        // convertView is reused only when it is a FrameLayout, the root of the drop-down layout.
        // getView uses a LinearLayout root, so a view from that path is never reused here and a
        // new one is inflated instead.
        if (convertView instanceof FrameLayout) {
            layout = (FrameLayout) convertView;
        } else {
            layout = (FrameLayout) LayoutInflater.from(parent.getContext()).inflate(LayoutIds.clubDropDownItem, null, false);
        }

        LinearLayout spinnerItem = layout.findViewById(ResourceIds.spinnerItem);
        ClubLogoImageView clubIcon = spinnerItem.findViewById(ResourceIds.clubIcon);
        TextView clubText = spinnerItem.findViewById(ResourceIds.clubText);
        Fixture club = getItem(position);

        // Only the row at selectedPosition is marked selected; with -1, none is.
        spinnerItem.setSelected(position == selectedPosition);
        loadClubLogo(clubIcon, club);
        clubText.setText(club.getNotes());

        return layout;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id points to a different club once the list order
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout;

        // Reuses only LinearLayout views, the root of the closed-state layout; the FrameLayout
        // drop-down views are inflated separately.
        if (convertView instanceof LinearLayout) {
            layout = (LinearLayout) convertView;
        } else {
            layout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(LayoutIds.clubSpinnerItem, null, false);
        }

        ClubLogoImageView clubIcon = layout.findViewById(ResourceIds.clubIcon);
        TextView clubText = layout.findViewById(ResourceIds.clubText);
        Fixture club = getItem(position);

        loadClubLogo(clubIcon, club);
        clubText.setText(club.getNotes());

        return layout;
    }
}
