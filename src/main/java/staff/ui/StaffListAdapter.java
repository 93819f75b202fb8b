/*
 * RecyclerView adapter over a list of Player objects, one StaffViewHolder row each.
 * onBindViewHolder binds each row and sets the adapter itself as its click listener. onClick then
 * reads the Player from the tapped view's tag, sending button taps to the SellPersonListener and
 * row taps to the SquadListener. addItem, removeItem and sortItems change the list in place and
 * send the matching RecyclerView notification.
 */
package staff.ui;

import app.player.Player;
import app.roster.ui.SellPersonListener;
import ui.team.SquadListener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public class StaffListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private ArrayList items;
    private final PersonType personType;
    private final boolean selectMode;
    private final SquadListener personClickListener;
    private final SellPersonListener actionListener;

    /**
     * The list passed in is kept, not copied, so sorts and edits here change the caller's list
     * too. Null becomes an empty list, so getItemCount never sees null.
     */
    public StaffListAdapter(ArrayList items, PersonType personType, boolean selectMode, SquadListener personClickListener, SellPersonListener actionListener) {
        this.personType = personType;
        this.selectMode = selectMode;
        this.personClickListener = personClickListener;
        this.actionListener = actionListener;
        this.items = items;
        if (items == null) {
            this.items = new ArrayList();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        StaffViewHolder holder = (StaffViewHolder) viewHolder;
        Player p = (Player) items.get(i);
        // The action button is offered only when the person's role equals the adapter's
        // personType.
        holder.bind(p, selectMode, personType == p.getRole());
        p.loadImage(holder.iconView);
        // Listeners are set on every bind. onClick tells the button from the row by view class.
        holder.actionButton.setOnClickListener(this);
        holder.itemLayout.setOnClickListener(this);
        holder.roleText.setText(p.getRole().toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new StaffViewHolder(viewGroup);
    }

    /**
     * Appends without sorting, so a new item stays last until the next sortItems.
     */
    public void addItem(Player player) {
        items.add(player);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Matches by id, not by reference, and removes only the first match. If nothing matches,
     * nothing changes.
     */
    public void removeItem(Player player) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                Player p = (Player) items.get(i);
                if (p.getId() == player.getId()) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    return;
                }
            }
        }
    }

    public void sortItems(Player.SortOrder order) {
        if (items != null) {
            Collections.sort(items, order.getComparator());
        }
        // A full refresh, since any row may have moved.
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // The button is checked first. StaffViewHolder.bind sets the tags, and it sets the
        // button's tag only while the button is shown.
        if (view instanceof Button) {
            if (view.getTag() instanceof Player) {
                Player p = (Player) view.getTag();
                actionListener.onTransferResult(p);
            }
        } else if (view instanceof ConstraintLayout) {
            if (view.getTag() instanceof Player) {
                Player p = (Player) view.getTag();
                personClickListener.onStaffSelected(p);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
