/*
 * RecyclerView adapter for a league table of clubs. Position 0 is a header row, followed by one
 * row per club, or by a single progress row when the club list is null. Each club row shows its
 * rank, logo, label, flags value and a badge taken from the Fixture state. A club whose gravity is
 * above 0 is shown as unavailable and cannot be tapped. Taps carry the club index in the view tag
 * and go through selectClub, which keeps one selected index, reports the club to the listener, and
 * refreshes the old and new rows.
 */
package app.club.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.club.ClubClickListener;
import app.model.Fixture;
import app.model.LayoutSpec;
import app.resources.DrawableIds;
import app.resources.StringIds;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ClubRecyclerAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Supplies the early and near-end badges, looked up by club index.
     */
    private final Fixture state;
    private final ArrayList clubs;
    /**
     * -1 means no club is selected.
     */
    private int selectedIndex;
    private boolean clickEnabled;
    private final OnClubSelectedListener listener;
    private final ClubClickListener provider;

    public ClubRecyclerAdapter(Fixture state, ArrayList clubs, OnClubSelectedListener listener, ClubClickListener provider) {
        this.state = state;
        this.clubs = clubs;
        this.selectedIndex = -1;
        this.clickEnabled = true;
        this.listener = listener;
        this.provider = provider;
    }

    // The first row is the header, so club rows are shifted by one.
    private int offsetPosition(int position) {
        return position + 1;
    }

    /**
     * Inverse of offsetPosition. Example: adapter position 3 is club index 2.
     */
    private int toClubIndex(int position) {
        return clubs != null ? position - 1 : -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClubViewHolder clubHolder;
        LayoutSpec club;
        boolean selected;
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                // The header binds nothing, so its title view keeps whatever the layout gives it.
                return;
            case 2:
                clubHolder = (ClubViewHolder) holder;
                int clubIndex = toClubIndex(position);
                club = (LayoutSpec) clubs.get(clubIndex);
                // onClick reads this tag and passes it to selectClub as the club index.
                clubHolder.container.setTag(clubIndex);
                clubHolder.container.setOnClickListener(this);
                // The early badge takes precedence over the near-end badge.
                if (state.isEarly(clubIndex)) {
                    clubHolder.badgeView.setVisibility(View.VISIBLE);
                    Glide.with(clubHolder.badgeView).load(DrawableIds.badge_early).into(clubHolder.badgeView);
                } else if (state.isNearEnd(clubIndex)) {
                    clubHolder.badgeView.setVisibility(View.VISIBLE);
                    Glide.with(clubHolder.badgeView).load(DrawableIds.badge_near_end).into(clubHolder.badgeView);
                } else {
                    clubHolder.badgeView.setVisibility(View.GONE);
                }
                clubHolder.positionView.setText((clubIndex + 1) + ".");
                clubHolder.logoView.setLogo(club.getStyle());
                clubHolder.nameView.setText(club.getLabel());
                clubHolder.valueView.setText(Integer.toString(club.getFlags()));
                // The button is hidden and the container's listener removed, so an unavailable
                // club cannot be selected by tapping its row.
                if (club.getGravity() > 0) {
                    clubHolder.actionButton.setVisibility(View.GONE);
                    clubHolder.subtitleView.setVisibility(View.VISIBLE);
                    clubHolder.subtitleView.setText(StringIds.club_unavailable);
                    clubHolder.container.setOnClickListener(null);
                    return;
                }
                clubHolder.actionButton.setVisibility(View.VISIBLE);
                clubHolder.subtitleView.setVisibility(View.GONE);
                selected = selectedIndex == clubIndex;
                clubHolder.updateActionButton(selected);
                clubHolder.actionButton.setTag(clubIndex);
                clubHolder.container.setTag(clubIndex);
                // A selected row drops its listeners, so tapping it again does not call selectClub
                // a second time.
                if (selected) {
                    clubHolder.actionButton.setOnClickListener(null);
                    clubHolder.container.setOnClickListener(null);
                    return;
                }
                // Listeners are attached again here because a recycled holder may have had them
                // cleared for a selected or unavailable club.
                clubHolder.actionButton.setOnClickListener(this);
                clubHolder.container.setOnClickListener(this);
                return;
            case 1:
                return;
            default:
                throw new IllegalArgumentException("An unknown view type: " + viewType);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new HeaderViewHolder(parent);
            case 1:
                return new ProgressViewHolder(parent);
            case 2:
                return new ClubViewHolder(parent);
            default:
                throw new IllegalArgumentException("An unknown view type: " + viewType);
        }
    }

    public LayoutSpec getSelectedClub() {
        if (clubs != null && clubs.size() > 0 && selectedIndex >= 0) {
            return (LayoutSpec) clubs.get(selectedIndex);
        }
        return null;
    }

    /**
     * clickEnabled is checked in onClick, not here, so direct callers can select a club while
     * clicks are disabled. The listener is told before the rows are redrawn. If nothing was
     * selected before, lastIndex is -1, so offsetPosition gives 0 and the header row is refreshed.
     */
    public void selectClub(int clubIndex) {
        int lastIndex = selectedIndex;
        selectedIndex = clubIndex;
        if (listener != null) {
            listener.onClubSelected((LayoutSpec) clubs.get(clubIndex));
        }
        notifyItemChanged(offsetPosition(lastIndex));
        notifyItemChanged(offsetPosition(selectedIndex));
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header. Example: 20 clubs give 21 rows. With no list, the 2 rows
        // are the header and the progress row.
        return clubs != null ? clubs.size() + 1 : 2;
    }

    /**
     * Code 0 is the header, 1 the progress row and 2 a club row. These codes must match the
     * switches in onCreateViewHolder and onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        if (clubs == null) {
            if (position != 1) {
                throw new IllegalArgumentException("Unexpected position = " + position + " when clubs are null.");
            }
            return 1;
        }
        return 2;
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with an Integer club index trigger a selection, and only while clicks
        // are enabled.
        if (v.getTag() instanceof Integer) {
            if (clickEnabled) {
                selectClub((Integer) v.getTag());
            }
        }
    }
}
