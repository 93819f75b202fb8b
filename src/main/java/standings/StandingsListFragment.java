/*
 * Shows the standings list on top of AbstractStandingsFragment by supplying its adapter and
 * handling its clicks. bindStandings builds a StandingsAdapter that highlights the own club, and
 * createAdapter returns whatever bindStandings last built, which is null before it has run. A tap
 * on a club row looks the club up in DataCache by the row's tag and reports it to
 * clubClickListener. A tap on a stat cell or header label shows a popup with the stat's name and
 * the tapped text, which is hidden after 3 seconds, on pause, or through dismissPopup.
 */
package standings;

import app.standings.AbstractStandingsFragment;
import app.network.DataCache;
import app.model.Fixture;
import app.model.LayoutSpec;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import resources.StringIds;
import app.text.ResourceStrings;
import app.helpers.ScreenUtils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Fragment that shows to the club statistics in table.
 **/
public class StandingsListFragment extends AbstractStandingsFragment implements ViewClickListener {

    /**
     * The most recently shown popup, used by dismissPopup, onPause and HidePopupRunnable.
     */
    private PopupWindow popup;
    private HidePopupRunnable hidePopupRunnable;
    private StandingsAdapter adapter;

    public static StandingsListFragment newInstance() {
        StandingsListFragment fragment = new StandingsListFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Returns true only when a visible popup was actually dismissed.
     */
    public boolean dismissPopup() {
        boolean popupDismissed = false;

        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            popupDismissed = true;
        }

        return popupDismissed;
    }

    /**
     * The popup drops down from the tapped view, moved up by 50 dp in pixels, and a hide is
     * scheduled on that view after 3000 ms. The dismiss listener removes that pending hide, so a
     * popup closed early leaves no callback behind.
     */
    private void showPopup(final View aTarget, final String aMessage) {
        popup = new PopupWindow(getActivity());
        TextView layout = (TextView) LayoutInflater.from(getActivity()).inflate(LayoutIds.popupText, null, false);
        layout.setText(aMessage);

        popup.setContentView(layout);
        popup.setBackgroundDrawable(null);
        popup.setOutsideTouchable(true);

        int height = ScreenUtils.dpToPx(getActivity(), 50.0F);
        popup.showAsDropDown(aTarget, 0, -height, Gravity.CENTER);
        aTarget.postDelayed(hidePopupRunnable, 3000);

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                aTarget.removeCallbacks(hidePopupRunnable);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One instance is shared by every popup, so removeCallbacks finds the same object that
        // postDelayed queued.
        hidePopupRunnable = new HidePopupRunnable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View spinner = view.findViewById(ResourceIds.spinner);
        // Hides the base layout's view with id spinner on this screen.
        spinner.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismissing here also fires the dismiss listener, which cancels the pending hide.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public void onViewClick(View view) {
        if (view.getId() == ResourceIds.clubContainer) {
            LayoutSpec club = null;

            // The tag is the club index set by StandingsAdapter. Without an Integer tag, club
            // stays null and the listener is still called with null.
            if (view.getTag() instanceof Integer) {
                int clubPosition = (Integer) view.getTag();
                // The club is read from DataCache's list for leagueId rather than from the
                // adapter's list, so the index is correct only while both lists have the same
                // order.
                club = (LayoutSpec) DataCache.getClubList(leagueId).get(clubPosition);
            }

            if (clubClickListener != null) {
                clubClickListener.onClubClicked(club);
            }
        } else if (view.getId() == ResourceIds.played) {
            // Header labels and row cells share these ids, so both end up here. For example, a
            // wins cell showing "7" gives the wins label, ": " and "7".
            TextView text = (TextView)view;
            showPopup(view, ResourceStrings.getString(StringIds.played) + ": " + text.getText());
        } else if (view.getId() == ResourceIds.wins) {
            TextView text = (TextView)view;
            showPopup(view, ResourceStrings.getString(StringIds.wins) + ": " + text.getText());
        } else if (view.getId() == ResourceIds.draws) {
            TextView text = (TextView)view;
            showPopup(view, ResourceStrings.getString(StringIds.draws) + ": " + text.getText());
        } else if (view.getId() == ResourceIds.losses) {
            TextView text = (TextView)view;
            showPopup(view, ResourceStrings.getString(StringIds.losses) + ": " + text.getText());
        } else if (view.getId() == ResourceIds.goalsFor) {
            TextView text = (TextView)view;
            showPopup(view, ResourceStrings.getString(StringIds.goalsFor) + ": " + text.getText());
        } else if (view.getId() == ResourceIds.goalsAgainst) {
            TextView text = (TextView)view;
            showPopup(view, ResourceStrings.getString(StringIds.goalsAgainst) + ": " + text.getText());
        } else if (view.getId() == ResourceIds.goalDifference) {
            TextView text = (TextView)view;
            showPopup(view, ResourceStrings.getString(StringIds.goalDifference) + ": " + text.getText());
        } else if (view.getId() == ResourceIds.points) {
            TextView text = (TextView)view;
            showPopup(view, ResourceStrings.getString(StringIds.points) + ": " + text.getText());
        }
    }

    @Override
    protected void bindStandings(Fixture league, ArrayList clubs) {
        // The own club's getStartIndex is passed as the selected id, matching the adapter's
        // comparison with each club's getStartIndex.
        adapter = new StandingsAdapter(league, clubs, DataCache.club.getStartIndex(), this);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return adapter;
    }

    /**
     * Posted by showPopup. The isShowing check skips a popup that was already closed.
     */
    private class HidePopupRunnable implements Runnable {

        @Override
        public void run() {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        }
    }
}
