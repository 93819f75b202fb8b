/*
 * Holds one row of the pattern list, inflated from the pattern item layout, with the image view
 * that PatternAdapter fills or clears.
 */
package app.clublogo;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class PatternHolder extends RecyclerView.ViewHolder {

    ImageView image;

    public PatternHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemPattern, parent, false));
        this.image = itemView.findViewById(ResourceIds.itemImage);
    }
}
