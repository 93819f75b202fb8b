/*
 * View holder for the placeholder row shown while the club list is null; it inflates the progress
 * layout and exposes its progress bar.
 */
package app.club.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class ProgressViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar = (ProgressBar) itemView.findViewById(ResourceIds.progress_bar);

    public ProgressViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_progress, parent, false));
    }
}
