/*
 * Inflates the header layout shown at row 0 of the club list; it has no data to bind.
 */
package app.clubs;

import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Represents a header item in the club list.
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public HeaderViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.clubListHeader, parent, false));
    }

}
