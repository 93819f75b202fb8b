/*
 * Recycler adapter for the world list: row 0 is always a header, and the rows after it are the
 * worlds, each at list index position minus one, or a single empty-message row when the list is
 * null. It tracks one selected index. A tap on either button of an unselected row moves the
 * selection, reports the new world to the OnBoardingHost and rebinds just the old and new rows.
 * setWorlds() replaces the list and the selection together and rebinds everything.
 */
package app.world;

import app.R;
import app.model.Campaign2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class WorldAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_EMPTY = 1;
    private static final int VIEW_TYPE_WORLD = 2;

    private final OnBoardingHost listener;
    private ArrayList worlds;
    private int selectedIndex;

    WorldAdapter(ArrayList worlds, OnBoardingHost listener) {
        this.listener = listener;
        setWorlds(worlds, 0);
    }

    /**
     * Maps an adapter position to a list index by skipping the header, e.g. position 3 is world 2;
     * with no list there is no world to map to, hence -1.
     */
    private int toWorldIndex(int position) {
        return worlds != null ? position - 1 : -1;
    }

    /**
     * Inverse of toWorldIndex: index 2 becomes position 3.
     */
    private int toAdapterPosition(int index) {
        return index + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_HEADER:
            case VIEW_TYPE_EMPTY:
                break;

            case VIEW_TYPE_WORLD: {
                WorldItemHolder itemHolder = (WorldItemHolder) holder;
                final int index = toWorldIndex(position);
                final Campaign2 world = (Campaign2) worlds.get(index);

                final Context context = itemHolder.itemView.getContext();
                final String tag = context.getString(R.string.world_name_format, context.getString(R.string.world_label), world.getTag());
                itemHolder.nameText.setText(tag);
                itemHolder.countText.setText(Integer.toString(world.getCount()));

                // The selected row gets no click listeners, so tapping it again does nothing; the
                // index tag is still set on both buttons because onClick() reads the new selection
                // from it.
                final boolean selected = selectedIndex == index;
                itemHolder.setSelected(selected);

                itemHolder.primaryButton.setTag(index);
                itemHolder.secondaryButton.setTag(index);

                if (selected) {
                    itemHolder.primaryButton.setOnClickListener(null);
                    itemHolder.secondaryButton.setOnClickListener(null);
                } else {
                    itemHolder.primaryButton.setOnClickListener(this);
                    itemHolder.secondaryButton.setOnClickListener(this);
                }
                break;
            }

            default:
                throw new IllegalArgumentException("An unknown view type: " + viewType);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        switch (type) {
            case VIEW_TYPE_HEADER:
                return new WorldHeaderHolder(viewGroup);
            case VIEW_TYPE_WORLD:
                return new WorldItemHolder(viewGroup);
            case VIEW_TYPE_EMPTY:
                return new EmptyHolder(viewGroup);
            default:
                throw new IllegalArgumentException("An unknown view type: " + type);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public Campaign2 getSelectedWorld() {
        // For an empty list there is no world to return, so null.
        return !worlds.isEmpty() ? (Campaign2) worlds.get(selectedIndex) : null;
    }

    public void setWorlds(ArrayList worlds, int selectedIndex) {
        this.worlds = worlds;
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        final Object tag = view.getTag();
        if (tag instanceof Integer) {
            final int oldIndex = selectedIndex;
            // The button tag set in onBindViewHolder holds the list index of the tapped row.
            selectedIndex = (Integer) tag;
            if (listener != null) {
                listener.onDataRequested((Campaign2) worlds.get(selectedIndex), selectedIndex);
            }

            // Only the previous and the new selection change appearance, so just those two rows
            // are rebound; e.g. moving from index 0 to 2 refreshes positions 1 and 3.
            notifyItemChanged(toAdapterPosition(oldIndex));
            notifyItemChanged(toAdapterPosition(selectedIndex));
        }
    }

    /**
     * A null list still yields two rows, the header and the empty message, while an empty non-null
     * list yields only the header.
     */
    @Override
    public int getItemCount() {
        //header + item count or header + empty message...
        return worlds != null ? worlds.size() + 1 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }

        if (worlds == null) {
            if (position == 1) {
                return VIEW_TYPE_EMPTY;
            } else {
                throw new IllegalArgumentException("Unexpected position = " + position + " when worlds are null.");
            }
        }

        return VIEW_TYPE_WORLD;
    }
}
