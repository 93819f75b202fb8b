/*
 * Inflates a fixed empty-state row into the given list; the holder keeps no views and binds
 * nothing.
 */
package app.world;

import app.R;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row shown in place of the worlds while no list is known.
 */
class EmptyHolder extends RecyclerView.ViewHolder {

    EmptyHolder(ViewGroup parent) {
        // RecyclerView attaches the row itself, hence false.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_on_boarding_empty, parent, false));
    }
}
