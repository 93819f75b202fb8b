/*
 * Holder for the world list's header row: inflates its layout against the parent without attaching
 * it, since RecyclerView attaches rows itself, and keeps the name TextView.
 */
package app.world;

import app.R;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class WorldHeaderHolder extends RecyclerView.ViewHolder {

    public TextView nameView;

    public WorldHeaderHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_on_boarding_header, parent, false));
        nameView = (TextView) itemView.findViewById(R.id.on_boarding_header_name);
    }
}
