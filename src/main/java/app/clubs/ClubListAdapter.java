/*
 * Backs the club list with three row kinds: a header at row 0, then either one loading row or one
 * row per club name. setClubs supplies the sorted names, a name-to-vacancy-count map and the
 * selected club index, then redraws every row. Row positions are club indexes shifted by one to
 * make room for the header. Taps on a club row or its button go to onClick, which either moves the
 * selection and tells the listener, or shows a toast when the club has no vacancies.
 */
package app.clubs;

import app.club.ui.ProgressViewHolder;
import app.helpers.ScreenUtils;
import app.resources.DrawableIds;
import app.resources.ResourceIds2;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Manages the club list.
 */
public class ClubListAdapter
        extends RecyclerView.Adapter
        implements View.OnClickListener {

    private final ClubSelectedListener listener;
    /**
     * Maps each club name to its vacancy count; every name in clubNames needs an entry, because
     * lookups unbox the value to int.
     */
    private HashMap clubCounts;
    private ArrayList clubNames;
    /**
     * Holds a club index, not a row position; -1 means nothing is selected.
     */
    private int selectedPosition;
    private boolean selectable;

    ClubListAdapter(ClubSelectedListener listener) {
        this.listener = listener;
        this.selectable = true;
    }

    /**
     * The header takes row 0, so club index 0 is row 1.
     */
    private int toRowPosition(int clubIndex) {
        return clubIndex + 1;
    }

    private int toClubIndex(int rowPosition) {
        // Gives -1 while no names are loaded, so no club index is read before setClubs.
        return clubNames != null ? rowPosition - 1 : -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0: // header
                // no action
                break;
            case 1: // loading clubs
                // no action
                break;
            case 2: // club
                ClubViewHolder clubHolder = (ClubViewHolder) holder;
                int clubIndex = toClubIndex(position);
                // Compares club indexes on both sides, so row 3 (club index 2) is selected when
                // selectedPosition is 2.
                boolean isSelected = selectedPosition == clubIndex;
                String clubName = (String) clubNames.get(clubIndex);
                int vacancyCount = (int) clubCounts.get(clubName);
                // onClick reads this tag back to find the club, on the container and on the button
                // alike.
                clubHolder.container.setTag(clubIndex);
                // Shows the row position, so the first club reads "1.".
                clubHolder.positionText.setText(position + ".");
                clubHolder.nameText.setText(clubName);
                // Clubs with no vacancies get a covering foreground and an invisible button,
                // though the container still takes clicks.
                if (vacancyCount > 0) {
                    // free vacancy
                    clubHolder.container.setForeground(null);
                    clubHolder.actionButton.setVisibility(View.VISIBLE);
                } else {
                    // no vacancy
                    Drawable foreground = ContextCompat.getDrawable(clubHolder.container.getContext(), DrawableIds.clubUnavailableForeground);
                    clubHolder.container.setForeground(foreground);
                    clubHolder.actionButton.setVisibility(View.INVISIBLE);
                }
                clubHolder.updateButton(isSelected);
                clubHolder.actionButton.setTag(clubIndex);
                // A selected row gets no click listeners, so tapping it again does nothing; views
                // are recycled, so both branches must set listeners explicitly.
                if (isSelected) {
                    clubHolder.actionButton.setOnClickListener(null);
                    clubHolder.container.setOnClickListener(null);
                } else {
                    clubHolder.actionButton.setOnClickListener(this);
                    clubHolder.container.setOnClickListener(this);
                }
                break;
            default:
                throw new IllegalArgumentException("An unknown view type: " + viewType);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: // header
                return new HeaderViewHolder(parent);
            case 1: // loading
                return new ProgressViewHolder(parent);
            case 2: // club
                return new ClubViewHolder(parent);
            default:
                throw new IllegalArgumentException("An unknown view type: " + viewType);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setClubs(HashMap clubCounts, ArrayList clubNames, int selectedPosition) {
        this.clubCounts = clubCounts;
        this.clubNames = clubNames;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // While selection is disabled, every tap is ignored.
        if (!selectable) {
            return;
        }
        // Tags are set only on club rows, so any other view is ignored.
        if (!(v.getTag() instanceof Integer)) {
            return;
        }
        int clubIndex = (int) v.getTag();
        String clubName = (String) clubNames.get(clubIndex);
        int vacancyCount = (int) clubCounts.get(clubName);
        if (vacancyCount > 0) {
            // has vacancies
            int oldSelectedPosition = selectedPosition;
            selectedPosition = clubIndex;
            if (listener != null) listener.onClubSelected((String) clubNames.get(clubIndex), selectedPosition);
            // With no prior selection, oldSelectedPosition is -1 and row 0, the header, is redrawn
            // instead, which binds nothing.
            notifyItemChanged(toRowPosition(oldSelectedPosition));
            notifyItemChanged(toRowPosition(selectedPosition));
        } else {
            // has no vacancy
            Activity activity = (Activity) v.getContext();
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, activity.getString(ResourceIds2.clubUnavailable, clubNames.get(clubIndex)), 0).show();
            // Re-applies immersive mode 300 ms after the toast appears, unless the activity is
            // already finishing.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        ScreenUtils.enableImmersiveMode(activity);
                    }
                }
            }, 300);
        }
    }

    @Override
    public int getItemCount() {
        // With no names this is header plus loading row; with 5 names it is 6.
        return clubNames != null ? clubNames.size() + 1 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // first one is the header row
            return 0;
        }
        // Decides on the counts map, not the names; setClubs sets both together.
        if (clubCounts == null) {
            // the only remaining rows is the "loading indicator"
            if (position == 1) {
                return 1;
            }
            // Only rows 0 and 1 exist before clubs arrive, so any higher position is a logic
            // error.
            throw new IllegalArgumentException("Unexpected position = " + position
                    + " when clubs are null.");
        }
        // every other row is a club
        return 2;
    }
}
