/*
 * Feeds the standings table RecyclerView. Position 0 is always a header, followed by one row per
 * club, or by a single progress row while the club list is null. Adapter positions are shifted by
 * one to index the club list. Each club row gets a rank, a badge when the league marks its
 * position as early or near the end, a logo and its numeric columns. Header and row holders
 * register this adapter as their click listener, and onClick passes every click on to the supplied
 * ViewClickListener.
 */
package standings;

import app.club.ui.ProgressViewHolder;
import app.model.Fixture;
import app.model.LayoutSpec;
import app.resources.DrawableIds;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Adapter for the RecyclerView that displays club statistics in table.
 **/
public class StandingsAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private final Fixture league;
    /**
     * Raw list of LayoutSpec elements. Null means the data has not arrived, and the table then
     * shows the header plus a progress row.
     */
    private final ArrayList clubs;
    /**
     * Compared with each club's getStartIndex to highlight that club's row.
     */
    private final int selectedClubId;
    private final ViewClickListener listener;

    public StandingsAdapter(Fixture league, ArrayList clubs, int selectedClubId, ViewClickListener listener) {
        this.league = league;
        this.clubs = clubs;
        this.selectedClubId = selectedClubId;
        this.listener = listener;
    }

    /**
     * Removes the header offset, so adapter position 1 becomes club index 0. It returns -1 when
     * clubs is null, but it is only called for ClubRow positions, and those exist only when clubs
     * is non-null.
     */
    private int toDataPosition(int adapterPosition) {
        return clubs != null ? adapterPosition - 1 : -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case ViewType.Header:
                // Do nothing.
                break;
            case ViewType.Progress:
                // Do nothing.
                break;
            case ViewType.ClubRow: {
                StandingsRowHolder clubHolder = (StandingsRowHolder) holder;
                int clubPosition = toDataPosition(position);
                LayoutSpec club = (LayoutSpec) clubs.get(clubPosition);

                clubHolder.row.setSelected(club.getStartIndex() == selectedClubId);
                // The tag holds the club's list index so the click handler can look the club up.
                // For example, the third club sits at adapter position 3 and is tagged 2.
                clubHolder.container.setTag(clubPosition);

                // The early check runs first, so it decides when both would match. A position that
                // matches neither hides the badge with INVISIBLE, which keeps its space in the
                // layout.
                if (league.isEarly(clubPosition)) {
                    clubHolder.badge.setVisibility(View.VISIBLE);
                    Glide.with(clubHolder.badge)
                            .load(DrawableIds.earlyPositionBadge)
                            .into(clubHolder.badge);
                } else if (league.isNearEnd(clubPosition)) {
                    clubHolder.badge.setVisibility(View.VISIBLE);
                    Glide.with(clubHolder.badge)
                            .load(DrawableIds.nearEndPositionBadge)
                            .into(clubHolder.badge);
                } else {
                    clubHolder.badge.setVisibility(View.INVISIBLE);
                }

                // The rank is 1-based: club index 0 shows "1.".
                clubHolder.rankText.setText((clubPosition + 1) + ".");
                clubHolder.logo.setLogo(club.getStyle());
                clubHolder.clubNameText.setText(club.getLabel());
                // Played is the sum of the three values shown in the wins, draws and losses
                // columns; for example 5, 2 and 3 give "10".
                clubHolder.playedText.setText(Integer.toString(club.getTotalSpanB() + club.getHorizontalMargin() + club.getTotalSpanA()));
                clubHolder.winsText.setText(Integer.toString(club.getTotalSpanB()));
                clubHolder.drawsText.setText(Integer.toString(club.getHorizontalMargin()));
                clubHolder.lossesText.setText(Integer.toString(club.getTotalSpanA()));
                clubHolder.goalsForText.setText(Integer.toString(club.getOuterWidth()));
                clubHolder.goalsAgainstText.setText(Integer.toString(club.getHorizontalPadding()));
                clubHolder.goalDifferenceText.setText(Integer.toString(club.getInnerWidth()));
                clubHolder.pointsText.setText(Integer.toString(club.getFlags()));
                break;
            }
            default:
                // Only the three ViewType values are produced by getItemViewType.
                throw new IllegalArgumentException("An unknown view type: " + viewType);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ViewType.Header:
                return new StandingsHeaderHolder(this, parent);
            case ViewType.ClubRow:
                return new StandingsRowHolder(this, parent);
            case ViewType.Progress:
                return new ProgressViewHolder(parent);
            default:
                throw new IllegalArgumentException("An unknown view type: " + viewType);
        }
    }

    @Override
    public void onClick(View view) {
        // With no listener, clicks are ignored.
        if (listener != null) {
            listener.onViewClick(view);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the header. A null list gives 2 (header and progress row),
        // and an empty list gives 1 (header only).
        return clubs != null ? clubs.size() + 1 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ViewType.Header;
        } else if (clubs == null) {
            if (position == 1) {
                return ViewType.Progress;
            } else {
                // getItemCount never reports positions beyond 1 when clubs is null, so this is
                // reached only if the two methods disagree.
                throw new IllegalArgumentException("Unexpected position = " + position + " when clubs are null.");
            }
        } else {
            return ViewType.ClubRow;
        }
    }

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder.
     */
    private static class ViewType {

        static final int Header = 0;
        static final int Progress = 1;
        static final int ClubRow = 2;
    }
}
