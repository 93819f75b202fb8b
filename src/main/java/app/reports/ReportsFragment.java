/*
 * Shows training reports grouped in a foldable list. onCreateView inflates the screen and asks
 * RequestHub for cached data; the answer arrives in onCachedTeams, which pairs each report with a
 * player from the cached club's lineup and passes the paired reports to showReports. showReports
 * shows either the list, fed through one reused ReportGroupAdapter, or the empty view. Player taps
 * reach the hosting activity through the adapters only when that activity is a SquadListener.
 */
package app.reports;

import app.model.Lineup;
import app.network.DataCache;
import app.network.RequestHub;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.tracking.AnalyticsEvents;

import ui.team.SquadListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import app.model.LayoutSpec;
import app.model.Match;
import app.model.Player2;

/**
 * Reports fragment shows the training reports of the club's players as a foldable list.
 */
public class ReportsFragment extends Fragment implements RequestHub.Listener {

    private RecyclerView recyclerView;
    /**
     * Kept across calls, so later report lists are added to the existing groups instead of
     * replacing them.
     */
    private ReportGroupAdapter adapter;
    private SquadListener listener;
    private TextView emptyView;

    private void showReports(ArrayList reports) {
        if (recyclerView != null) {
            if (reports != null && !reports.isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                if (adapter == null) {
                    adapter = new ReportGroupAdapter(listener);
                }
                // The layout manager and adapter are set only once, on the first non-empty list.
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
                    recyclerView.setAdapter(adapter);
                }
                adapter.setReports(reports);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Otherwise the listener stays null and ReportItemAdapter ignores taps.
        if (getActivity() instanceof SquadListener) {
            listener = (SquadListener) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(LayoutIds.G0, container,
                false);
        recyclerView = fragmentView.findViewById(ResourceIds.o6);
        emptyView = fragmentView.findViewById(ResourceIds.ab);
        // The result arrives in onCachedTeams.
        RequestHub.requestCachedTeams(requireActivity(), this);
        return fragmentView;
    }

    @Override
    public void onCachedTeams(ArrayList teams) {
        ArrayList points = new ArrayList();
        ArrayList trainingTypes = new ArrayList();
        LayoutSpec club = DataCache.club;
        // Without a cached club or its lineup, nothing is shown.
        if (club != null && club.getBorder() != null) {
            Lineup tactic = DataCache.club.getBorder();
            for (Report report : (ArrayList<Report>) teams) {
                for (Player2 player : (ArrayList<Player2>) tactic.getPlayers()) {
                    // Match the report to the player by type
                    if (player.getMarking() == report.getType()) {
                        // Set trainee details and keep track of this item
                        report.setTrainee(player);
                        points.add(report);
                        break;
                    }
                }
                // No player of the lineup matches this report
                if (report.getTrainee() == null) {
                    trainingTypes.add(report.getType());
                }
            }
            // When no report matched a player, showReports is not called and the views keep their
            // inflated visibility.
            if (!points.isEmpty()) {
                showReports(points);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEvent(requireActivity(), "ScreenTrainingReportsShown");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
