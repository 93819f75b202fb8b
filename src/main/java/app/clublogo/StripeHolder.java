/*
 * Holds one stripe row inflated from the stripe item layout; unlike the other holders, it finds
 * its image through the stripeImage id.
 */
package app.clublogo;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class StripeHolder extends RecyclerView.ViewHolder {

    ImageView image;

    public StripeHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemStripe, parent, false));
        this.image = itemView.findViewById(ResourceIds.stripeImage);

    }
}
