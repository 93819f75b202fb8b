/*
 * Country spinner adapter that draws an overlay over both the closed view and each drop-down row
 * of a team marked as eliminated.
 */
package app.club.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.resources.DrawableIds;

import java.util.ArrayList;

public class HighlightedClubListAdapter extends ClubListAdapter {
    public HighlightedClubListAdapter(ArrayList arrayList) {
        super(arrayList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The foreground is cleared for every other team, so a reused row does not keep an overlay
        // left from an eliminated team.
        if (getItem(position).isEliminated()) {
            view.setForeground(ContextCompat.getDrawable(view.getContext(), DrawableIds.item_overlay));
        } else {
            view.setForeground(null);
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        if (getItem(position).isEliminated()) {
            view.setForeground(ContextCompat.getDrawable(view.getContext(), DrawableIds.item_overlay));
        } else {
            view.setForeground(null);
        }
        return view;
    }
}
