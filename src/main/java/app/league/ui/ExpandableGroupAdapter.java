/*
 * Shows one collapsible row per group name that DataCache stores for a single league, each
 * expanding into a nested list of that group's teams. Names and subtitle suffixes are computed
 * once in the constructor. Open or closed state lives in a position-keyed map that clicks toggle
 * and each bind reads. An expanded row shows cached teams through a TeamListAdapter, or shows
 * progress and asks the listener to load them. Because selectByName rebinds a row, calling it
 * after the cache is filled lets a waiting row switch from progress to the list.
 */
package app.league.ui;

import app.model.Fixture;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.DataCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ExpandableGroupAdapter extends RecyclerView.Adapter<GroupViewHolder> implements View.OnClickListener
{
    private final int leagueId;
    private final String[] names;
    private final GroupEventListener listener;
    /**
     * Maps a row position to a Boolean; a missing key counts as collapsed.
     */
    private final HashMap expandedStates;
    /**
     * Stays null when the league has no names or no cached fixture, which bindGroup checks before
     * setting a subtitle.
     */
    private String[] formattedNames;

    public ExpandableGroupAdapter(int leagueId, GroupEventListener listener)
    {
        this.leagueId = leagueId;
        this.listener = listener;
        this.formattedNames = null;
        HashMap leagues = DataCache.leagueNames;
        if (leagues != null)
        {
            names = (String[]) leagues.get(leagueId);
        }
        else
        {
            names = null;
        }
        Fixture fixture = DataCache.getLeague(leagueId);
        if (names != null && fixture != null)
        {
            formattedNames = new String[names.length];
            // Every name gets the text that follows the first space
            int divIdx = fixture.getAwayTeam().indexOf(" ");
            // The suffix keeps the space itself: an away team text of "A B" yields " B", so name
            // "X" becomes "X B"; with no space the suffix is empty and names pass unchanged.
            String LeagueRoundInfo = divIdx >= 0 ? fixture.getAwayTeam().substring(divIdx) : "";
            for (int i = 0; i < names.length; i++)
            {
                formattedNames[i] = names[i] + LeagueRoundInfo;
            }
        }
        expandedStates = new HashMap();
    }

    /**
     * Resets a row to the closed look, with a down arrow and both the progress bar and the nested
     * list hidden.
     */
    private void collapse(GroupViewHolder holder)
    {
        Drawable icon = holder.itemView.getResources().getDrawable(android.R.drawable.arrow_down_float, null);
        holder.arrowView.setImageDrawable(icon);
        holder.progressView.setVisibility(View.GONE);
        holder.subList.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) { bindGroup(holder, position); }

    public void expand(GroupViewHolder holder, String name)
    {
        Drawable icon = holder.itemView.getResources().getDrawable(android.R.drawable.arrow_up_float, null);
        holder.arrowView.setImageDrawable(icon);

        // All three levels must be present: the cache map, this league's map from group name to
        // team list, and the entry for this name.
        if (DataCache.cachedTeams != null &&
            DataCache.cachedTeams.get(leagueId) != null &&
            ((HashMap) DataCache.cachedTeams.get(leagueId)).get(name) != null)
        {
            holder.progressView.setVisibility(View.GONE);
            holder.subList.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are built on every bind of an expanded row, with no
            // selection passed.
            holder.subList.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            ArrayList cachedTeams = ((ArrayList) ((HashMap) DataCache.cachedTeams.get(leagueId)).get(name));
            TeamListAdapter listAdapter = new TeamListAdapter(cachedTeams, null, name, listener);
            holder.subList.setAdapter(listAdapter);
        }
        else
        {
            // Not cached yet: show progress and ask the listener to load it
            holder.progressView.setVisibility(View.VISIBLE);
            holder.subList.setVisibility(View.GONE);
            // Passes the league id rather than a row position; the listener must be non-null here.
            listener.onLoadRequested(leagueId, name);
        }
    }

    public int getLeagueId() { return leagueId; }

    public void bindGroup(GroupViewHolder holder, int position)
    {
        Fixture fixture = DataCache.getLeague(leagueId);
        // names is non-null whenever a row is bound, since getItemCount returns 0 when it is null.
        holder.titleView.setText(names[position]);
        if (fixture != null && formattedNames != null) {
            holder.subtitleView.setText(fixture.getRoundLabel(formattedNames[position]));
        }
        // The header's tag carries the row position that onClick reads back.
        holder.header.setTag(position);
        holder.header.setOnClickListener(this);

        if (expandedStates.containsKey(position) && (boolean) expandedStates.get(position))
        {
            expand(holder, names[position]);
        }
        else
        {
            collapse(holder);
        }
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(parent);
    }

    public void selectByName(String name)
    {
        if (names != null)
        {
            // The binary search expects names sorted in natural String order; a negative result
            // does nothing, and a hit only rebinds the row without changing its expanded state.
            int pos = Arrays.binarySearch(names, name);
            if (pos >= 0)
            {
                notifyItemChanged(pos);
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        // Without a listener every click is ignored, so no row can expand.
        if (listener != null && view.getTag() instanceof Integer) {
            int pos = (int) view.getTag();
            if (expandedStates.containsKey(pos) && (boolean) expandedStates.get(pos))
            {
                expandedStates.put(pos, false);
            }
            else
            {
                expandedStates.put(pos, true);
            }
            // Rebinding makes bindGroup apply the new state: a first click on row 2 stores true,
            // and the rebind expands it.
            notifyItemChanged(pos);
        }
    }

    @Override
    public int getItemCount()
    {
        return (names != null ? names.length : 0);
    }

    @Override
    public int getItemViewType(int position)
    {
        // Returns the default type, so every row shares one layout.
        return super.getItemViewType(position);
    }
}
