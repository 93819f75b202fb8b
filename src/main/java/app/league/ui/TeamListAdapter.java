/*
 * Lists the matches of one group as rows inside an expanded group row. Each bind reads the match
 * and DataCache: the current home match is highlighted, team labels and logos fill two sides, and
 * finished matches show a score. A status line comes from a league looked up by the match's
 * penalty score value. Row taps report the position and the group key to the shared listener.
 */
package app.league.ui;

import app.resources.DrawableIds;
import resources.StringIds;

import app.model.Match;
import app.model.MatchData;

import app.network.DataCache;

import app.text.ResourceStrings;

import app.tracking.AnalyticsEvents;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class TeamListAdapter extends RecyclerView.Adapter<TeamViewHolder> implements View.OnClickListener
{
    private final ArrayList items;
    private final String leagueKey;
    private final GroupEventListener listener;
    /**
     * Holds matches compared by id; null means no row is marked selected.
     */
    private ArrayList selectedItems;

    public TeamListAdapter(ArrayList items, ArrayList selectedItems, String leagueKey,
                           GroupEventListener listener)
    {
        this.items = items;
        this.selectedItems = selectedItems;
        this.leagueKey = leagueKey;
        this.listener = listener;
    }

    private boolean isSelected(Match item)
    {
        if (selectedItems != null) {
            for (Object selectedMatch : selectedItems) {
                // Equality is by match id, not by object identity, and the scan is linear over the
                // selection.
                if (item.getMatchId() == ((Match) selectedMatch).getMatchId()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull TeamViewHolder holder, int position) { bindItem(holder, position); }

    public void bindItem(TeamViewHolder holder, int position)
    {
        Match item = (Match) items.get(position);
        MatchData matchData = DataCache.getValidHomeInfo();
        // Only the row whose id equals the cached current match gets the highlight. Every other
        // row has its background cleared, since recycled rows may still carry the old one.
        if (matchData != null && matchData.currentMatch != null && item.getMatchId() == matchData.currentMatch.getMatchId())
        {
            holder.rowView.setBackgroundResource(DrawableIds.highlight);
        }
        else
        {
            holder.rowView.setBackground(null);
        }
        // The date label must contain a slash: "a / b" splits into "a " and " b", so after
        // trimming nameView shows "b" and shortNameView shows "a".
        String[] dateStr = item.getDateLabel().split("/");
        holder.nameView.setText(dateStr[1].trim());
        holder.shortNameView.setText(dateStr[0].trim());
        if (item.getAwayTeam() != null)
        {
            holder.clubView.setText(item.getAwayTeam().getLabel());
            holder.clubLogo.setLogo(item.getAwayTeam().getStyle());
        }
        else
        {
            // A missing team falls back to a generic unknown name and clears the logo.
            holder.clubView.setText(ResourceStrings.getString(StringIds.unknownName));
            holder.clubLogo.setImageDrawable(null);
        }
        if (item.getHomeTeam() != null)
        {
            holder.scoreView.setText(item.getHomeTeam().getLabel());
            holder.opponentLogo.setLogo(item.getHomeTeam().getStyle());
        }
        else
        {
            holder.scoreView.setText(ResourceStrings.getString(StringIds.unknownName));
            holder.opponentLogo.setImageDrawable(null);
        }
        Context context = holder.itemView.getContext();
        if (item.isFinished())
        {
            String score = item.getScoreText();
            holder.detailView.setText(score);
        }
        else
        {
            // For unplayed matches the schedule format string is filled with two empty arguments.
            String notFinished = context.getString(StringIds.scheduleFormat, "", "");
            holder.detailView.setText(notFinished);
        }
        holder.nameView.setSelected(isSelected(item));
        // The penalty score value serves as a league id; a value of 1 with no cached league gets
        // the friendly label. In the last branch the status text is not set, so a recycled row
        // keeps its previous text.
        if (DataCache.getLeague(item.getPenaltyScore()) != null)
        {
            holder.statusView.setText(DataCache.getLeague(item.getPenaltyScore()).getNotes());
        }
        else if (item.getPenaltyScore() == 1)
        {
            holder.statusView.setText(ResourceStrings.getString(StringIds.friendlyLeague));
        }
        else
        {
            AnalyticsEvents.logEvent(holder.itemView.getContext(), "CrashScheduleLeagueNPE");
        }
        holder.itemView.setOnClickListener(this);
        // The position tag is what onClick reads back.
        holder.itemView.setTag(position);
    }

    @NonNull
    @Override
    public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamViewHolder(parent);
    }

    /**
     * Does not notify the adapter; rows show the new selection only when they are rebound.
     */
    public void setSelectedItems(ArrayList selectedItems) {
        this.selectedItems = selectedItems;
    }

    @Override
    public void onClick(View view)
    {
        if (listener != null && view.getTag() instanceof Integer) {
            int itemPos = (int) view.getTag();
            // leagueKey is the group name that expand passed in.
            listener.onTeamClick(itemPos, leagueKey);
        }
    }

    @Override
    public int getItemCount() { return items != null ? items.size() : 0; }
}
