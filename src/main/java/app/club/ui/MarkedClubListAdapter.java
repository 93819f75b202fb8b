/*
 * League spinner adapter that draws an overlay over the closed view and the drop-down rows of any
 * item whose isFinished is true, on top of the rows the base spinner adapter builds.
 */
package app.club.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.resources.DrawableIds;

import standings.ClubSpinnerAdapter;

import java.util.ArrayList;

public class MarkedClubListAdapter extends ClubSpinnerAdapter {
    public MarkedClubListAdapter(ArrayList arrayList) {
        super(arrayList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Cleared in the other case so that a row reused for another position loses an earlier
        // overlay.
        if (getItem(position).isFinished()) {
            view.setForeground(ContextCompat.getDrawable(view.getContext(), DrawableIds.item_overlay));
        } else {
            view.setForeground(null);
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        if (getItem(position).isFinished()) {
            view.setForeground(ContextCompat.getDrawable(view.getContext(), DrawableIds.item_overlay));
        } else {
            view.setForeground(null);
        }
        return view;
    }
}
