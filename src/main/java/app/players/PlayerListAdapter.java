/*
 * Binds a list of Player2 rows in a RecyclerView and routes taps according to the selection mode.
 * Each row and its action button carry their player as the view tag. The adapter is the single
 * click listener: it reads the tag back and picks the sell, sort or open callback. Sorting
 * reorders the shared list in place before a full refresh, and removal only announces a row the
 * caller has already taken out.
 */
package app.players;

import app.R;
import app.model.Player2;
import app.roster.ui.SellPersonListener;
import ui.team.SquadListener;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Rows of a club's players. The list is the caller's own: it is shown, sorted and changed in
 * place, so a caller that adds or removes a player in it tells the adapter which row changed.
 * selectMode 0 opens a tapped player, 1 offers each player for sale, 2 picks the tapped player
 * for the sort listener.
 */
public class PlayerListAdapter extends RecyclerView.Adapter<PlayerViewHolder> implements View.OnClickListener {
    private final ArrayList<Player2> players;
    private final int selectMode;
    private final SquadListener playerListener;
    private final SellPersonListener sellListener;
    private final PlayerSortListener sortListener;

    public PlayerListAdapter(ArrayList<Player2> players, int selectMode, SquadListener playerListener,
                             SellPersonListener sellListener, PlayerSortListener sortListener) {
        // A null list becomes a private empty list, so getItemCount returns 0 instead of throwing.
        this.players = players != null ? players : new ArrayList<Player2>();
        this.selectMode = selectMode;
        this.playerListener = playerListener;
        this.sellListener = sellListener;
        this.sortListener = sortListener;
    }

    /** Sorts the rows in place by the given order. */
    @SuppressWarnings("unchecked")
    public void setSortOrder(Player2.SortOrder order) {
        // Sorts the caller's own list, so the caller sees the new order too.
        Collections.sort(players, order.getComparator());
        notifyDataSetChanged();
    }

    /** The player at this position has already left the list; its row goes too. */
    public void removeItem(int position) {
        // This only notifies the view; the list must already be one item shorter, or the row count
        // and the list size disagree.
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public PlayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlayerViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayerViewHolder holder, int position) {
        Player2 player = players.get(position);
        // Fields as the server's player fields land in Player2 (see its SortOrder comparator):
        // nickname is the name, heading the games played, defending the condition.
        holder.nameText.setText(player.getNickname());
        holder.positionText.setText(player.getPosition() != null ? player.getPosition().name() : "");
        holder.ageText.setText(String.valueOf(player.getAge()));
        holder.ratingText.setText(String.valueOf(player.getRating()));
        holder.gamesText.setText(String.valueOf(player.getHeading()));
        holder.salaryText.setText(String.valueOf(player.getSalary()));
        holder.conditionText.setText(String.valueOf(player.getDefending()));
        // Condition drives both the number and the progress bar; ProgressBar clamps values outside
        // its range.
        holder.progressBar.setProgress(player.getDefending());

        // Tagging the player on the view lets the one shared listener know which player a tap came
        // from without tracking positions.
        holder.row.setTag(player);
        holder.row.setOnClickListener(this);
        // Modes 1 and 2 show the action button and any other mode hides it. Hiding is needed
        // because a recycled holder may still show the button from an earlier bind.
        if (selectMode == 1 || selectMode == 2) {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText(selectMode == 1 ? R.string.players_sell : R.string.players_select);
            holder.actionButton.setTag(player);
            holder.actionButton.setOnClickListener(this);
        } else {
            holder.actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public void onClick(View v) {
        Player2 player = (Player2) v.getTag();
        // A view without a player tag ends the click here.
        if (player == null) {
            return;
        }
        // Selling needs mode 1, a sell listener and a tap on the action button itself, so in mode
        // 1 a tap on the row body falls through to opening the player. In mode 2 any tap, on the
        // row or the button, goes to the sort listener with the mode. When the listener a mode
        // needs is null, the tap falls back to the player listener, if there is one.
        if (selectMode == 1 && sellListener != null && v.getId() == R.id.playerCommon_action) {
            sellListener.onPersonPicked(player);
        } else if (selectMode == 2 && sortListener != null) {
            sortListener.onPlayerSorted(selectMode, player);
        } else if (playerListener != null) {
            playerListener.onPlayerSelected(player);
        }
    }
}
