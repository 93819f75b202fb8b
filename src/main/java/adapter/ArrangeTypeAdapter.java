/*
 * Supplies a spinner with one text row per ArrangeType constant, read straight from values(), so a
 * position maps to a constant by index and back. The closed view and the drop-down rows both go
 * through bind and differ only in the platform layout they inflate.
 */
package adapter;

import app.R;

import friendly.offer.ArrangeType;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Spinner adapter over the friendly arrangement types, in ArrangeType order, so a spinner position
 * is the type's ordinal.
 */
public class ArrangeTypeAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return ArrangeType.values().length;
    }

    @Override
    public ArrangeType getItem(int position) {
        // A position outside 0 to getCount() - 1 throws ArrayIndexOutOfBoundsException.
        return ArrangeType.values()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Reuses convertView when the spinner hands one back and otherwise inflates layoutId without
     * attaching it to parent. The inflated root must be a TextView or the cast fails. SingleGame
     * gets its own label, and every other constant falls to the exchanged-visits label.
     */
    private View bind(int position, View convertView, ViewGroup parent, int layoutId) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        view.setText(getItem(position) == ArrangeType.SingleGame
                ? R.string.friendly_single_game : R.string.friendly_exchanged_visits);
        return view;
    }
}
