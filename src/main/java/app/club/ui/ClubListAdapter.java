/*
 * Spinner adapter over a raw list of Team objects. The closed view shows each team's flag, loaded
 * with Glide from its country id, beside the team's code. Drop-down rows show the same content and
 * also mark the row whose position equals selectedPosition. Both views reuse a convertView only
 * when it already has the expected root type; otherwise they inflate a new row.
 */
package app.club.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.Team;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ClubListAdapter extends BaseAdapter {
    private final ArrayList clubs;
    /**
     * Index of the highlighted drop-down row. The constructor sets -1, which no position matches,
     * so no row starts highlighted.
     */
    private int selectedPosition;

    public ClubListAdapter(ArrayList clubs) {
        this.clubs = clubs;
        this.selectedPosition = -1;
    }

    @Override
    public int getCount() {
        return clubs != null ? clubs.size() : 0;
    }

    @Override
    public Team getItem(int position) {
        // Returns null for a null or empty list. For a non-empty list the position goes straight
        // to get, so an out-of-range position still throws.
        return clubs != null && clubs.size() > 0 ? (Team) clubs.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Forces the open drop-down to rebind, which moves the selected state to the new row.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout root;
        // The row layout's root is a LinearLayout, so a recycled view of any other type is not
        // reused and a fresh row is inflated instead.
        if (convertView instanceof LinearLayout) {
            root = (LinearLayout) convertView;
        } else {
            root = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(LayoutIds.spinner_item, null, false);
        }
        ImageView flagView = (ImageView) root.findViewById(ResourceIds.item_image);
        TextView nameView = (TextView) root.findViewById(ResourceIds.item_name);
        Team object = getItem(position);
        if (object != null) {
            Glide.with(flagView).load(object.getCountryId()).into(flagView);
            nameView.setText(object.getCode());
        }
        return root;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        FrameLayout root;
        if (convertView instanceof FrameLayout) {
            root = (FrameLayout) convertView;
        } else {
            root = (FrameLayout) LayoutInflater.from(parent.getContext()).inflate(LayoutIds.spinner_dropdown_item, null, false);
        }
        LinearLayout container = (LinearLayout) root.findViewById(ResourceIds.dropdown_container);
        ImageView flagView = (ImageView) container.findViewById(ResourceIds.item_image);
        TextView nameView = (TextView) container.findViewById(ResourceIds.item_name);
        Team object = getItem(position);
        if (object != null) {
            // Set on every bind, including to false, so a recycled row does not keep the highlight
            // of the row it showed before.
            container.setSelected(position == selectedPosition);
            Glide.with(flagView).load(object.getCountryId()).into(flagView);
            nameView.setText(object.getCode());
        }
        return root;
    }

}
