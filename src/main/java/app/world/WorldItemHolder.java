/*
 * Inflates the world row and finds its two text views and two buttons once, so binding code sets
 * them through the final fields without further lookups.
 */
package app.world;

import app.R;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One world row: the world's name, its manager count and two select buttons. A selected row shows
 * the second button in place of the first.
 */
class WorldItemHolder extends RecyclerView.ViewHolder {

    final TextView nameText;
    final TextView countText;
    final Button primaryButton;
    final Button secondaryButton;

    WorldItemHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_on_boarding_world, parent, false));
        // Each cast assumes the layout declares these ids with these view types; a mismatch fails
        // here at construction.
        nameText = (TextView) itemView.findViewById(R.id.on_boarding_world_name);
        countText = (TextView) itemView.findViewById(R.id.on_boarding_world_count);
        primaryButton = (Button) itemView.findViewById(R.id.on_boarding_world_select);
        secondaryButton = (Button) itemView.findViewById(R.id.on_boarding_world_selected);
    }

    /**
     * Always shows exactly one of the two buttons: setSelected(true) hides the select button,
     * shows the selected one and marks the row view selected for its drawable states.
     */
    void setSelected(boolean selected) {
        itemView.setSelected(selected);
        primaryButton.setVisibility(selected ? android.view.View.GONE : android.view.View.VISIBLE);
        secondaryButton.setVisibility(selected ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
