/*
 * Holds a row inflated from the item_world_simple layout without attaching it to the parent; it
 * binds no views or data.
 */
package app.onboarding.world;

import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_world_simple, parent, false));
    }
}
