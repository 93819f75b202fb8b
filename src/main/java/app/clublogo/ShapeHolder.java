/*
 * Holds one row inflated from the shape item layout; both ShapeAdapter and IconAdapter create
 * these holders and set their image view.
 */
package app.clublogo;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class ShapeHolder extends RecyclerView.ViewHolder {

    ImageView image;

    public ShapeHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemShape, parent, false));
        this.image = itemView.findViewById(ResourceIds.itemImage);

    }
}
