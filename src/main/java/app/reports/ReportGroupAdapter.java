package app.reports;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import ui.team.SquadListener;

/**
 * Adapter showing reports grouped by their label. Touching a group header expands or collapses
 * the list of reports in that group.
 */
public class ReportGroupAdapter extends RecyclerView.Adapter<GroupViewHolder>
        implements View.OnClickListener {
    /**
     * Group keys (each report's full label) in display order; the adapter position indexes this
     * list. Both this list and groups stay null until the first setReports call.
     */
    ArrayList headers;
    /**
     * Maps each full label to the ArrayList of reports in that group.
     */
    HashMap groups;
    private final SquadListener listener;
    /**
     * Maps each full label (String) to Boolean. A missing entry counts as collapsed.
     */
    private final HashMap expandedStates;

    public ReportGroupAdapter(SquadListener squadListener) {
        listener = squadListener;
        expandedStates = new HashMap();
    }

    /**
     * Show the collapsed state with a down arrow and no progress or items.
     */
    private void collapse(GroupViewHolder group) {
        group.arrowView.setImageDrawable(ResourcesCompat.getDrawable(group.itemView.getResources(),
                android.R.drawable.arrow_down_float, null));
        group.progressBar.setVisibility(View.GONE);
        group.itemsView.setVisibility(View.GONE);
    }

    /**
     * Prevent duplicate reports with the same score.
     */
    private ArrayList withoutDuplicates(ArrayList reports) {
        ArrayList uniqueReports = new ArrayList();
        for (Report report : (ArrayList<Report>) reports) {
            // Check for duplicate reports by score
            if (groups != null) {
                ArrayList<Report> byGroup = (ArrayList<Report>) groups.get(report.getFullLabel());
                if (byGroup != null) {
                    boolean isDuplicate = false;
                    for (Report added : byGroup) {
                        if (added.getScore() == report.getScore()) {
                            isDuplicate = true;
                            break;
                        }
                    }
                    if (isDuplicate) {
                        continue;
                    }
                }
            }
            uniqueReports.add(report);
        }
        return uniqueReports;
    }

    /**
     * Bind the group at the given position to the view holder.
     */
    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        GroupViewHolder groupHolder = (GroupViewHolder) holder;
        bindGroup(groupHolder, position);
    }

    /**
     * Show the expanded state with the reports of the group.
     */
    public void expand(GroupViewHolder group, String key) {
        group.arrowView.setImageDrawable(ResourcesCompat.getDrawable(group.itemView.getResources(),
                android.R.drawable.arrow_up_float, null));
        group.progressBar.setVisibility(View.GONE);
        group.itemsView.setVisibility(View.VISIBLE);
        group.itemsView.setLayoutManager(new LinearLayoutManager(group.itemView.getContext()));
        ReportItemAdapter adapter = new ReportItemAdapter((ArrayList<Report>) groups.get(key), this.listener);
        group.itemsView.setAdapter(adapter);
    }


    /**
     * Bind a group header to the UI view.
     */
    public void bindGroup(GroupViewHolder group, int position) {
        // The header title comes from the first report of the group. An empty or missing group
        // leaves the title text unchanged.
        String key = (String) headers.get(position);
        ArrayList items = (ArrayList<Report>) groups.get(key);
        if (items != null && !items.isEmpty()) {
            Report report = (Report) items.get(0);
            group.titleView.setText(report.getSummary());
        }
        // The position is stored on every bind because view holders are recycled. onClick reads it
        // back to find the group.
        group.headerLayout.setTag(position);
        group.headerLayout.setOnClickListener(this);

        // Expand if the group was opened before
        if (expandedStates.containsKey(key) && (boolean) expandedStates.get(key)) {
            expand(group, key);
        } else {
            collapse(group);
        }
    }

    /**
     * Inflate and return a new group view holder.
     */
    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(parent);
    }

    /**
     * Merges into the existing groups rather than replacing them. New labels are appended to
     * headers, and then the whole list is re-sorted.
     */
    public void setReports(ArrayList reports) {
        // This must run before the batch is added, since duplicates are checked against groups as
        // it stands.
        reports = withoutDuplicates(reports);
        if(groups == null) {
            groups = new HashMap();
        }
        if(headers == null) {
            headers = new ArrayList();
        }
        // An empty list changes nothing and triggers no redraw.
        if (!reports.isEmpty()) {
            for (Report report : (ArrayList<Report>) reports) {
                if (!groups.containsKey(report.getFullLabel())) {
                    groups.put(report.getFullLabel(), new ArrayList<>());
                    headers.add(report.getFullLabel());
                }
                ArrayList participants = (ArrayList) groups.get(report.getFullLabel());
                participants.add(report);
            }
            // Sorts in descending string order, e.g. "B", "C", "A" becomes "C", "B", "A".
            Collections.sort(headers, new Comparator<String>() {
                public int compareDescending(String o1, String o2) {
                    return o2.compareTo(o1);
                }

                @Override
                public int compare(String o1, String o2) {
                    return compareDescending(o1, o2);
                }
            });
            notifyDataSetChanged();
        }
    }

    /**
     * Toggle the expanded state of the tapped group. The tag of the header holds the position of
     * the group; its state is flipped and the item is redrawn.
     */
    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof Integer) {
            int position = (Integer) view.getTag();
            String key = (String) headers.get(position);
            // Check that the expanded map contains an opened value for this key
            if (expandedStates.containsKey(key) && (boolean) expandedStates.get(key)) {
                expandedStates.put(key, false);
            } else {
                expandedStates.put(key, true);
            }
            // Make the recycler adapter repaint to show the change
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 before the first setReports call.
        return headers != null ? headers.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
