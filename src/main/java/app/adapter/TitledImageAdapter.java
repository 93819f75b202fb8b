/*
 * Spinner adapter base that builds the closed spinner view and its drop-down rows from two
 * layouts, taking each row's text from the subclass's getTitle(position). Both view methods reuse
 * a recycled view only when it is a FrameLayout and otherwise inflate a fresh one, so a recycled
 * view of another type is replaced rather than cast. Subclasses still supply getCount() and
 * getItem(); row ids are simply the positions.
 */
package app.adapter;

import app.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class TitledImageAdapter extends BaseAdapter {

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        FrameLayout spinnerView;

        if (convertView instanceof FrameLayout) {
            spinnerView = (FrameLayout) convertView;
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            spinnerView = (FrameLayout) inflater.inflate(R.layout.titled_spinner_dropdown, null, false);
        }

        LinearLayout view = (LinearLayout) spinnerView.findViewById(R.id.titled_dropdown_container);
        TextView titleText = (TextView) view.findViewById(R.id.titled_dropdown_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.titled_dropdown_image);

        // Only the first drop-down row shows the image; every other row hides it with GONE, which
        // also clears it from a reused view that last held row 0.
        if (position == 0) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        String title = getTitle(position);
        titleText.setText(title);

        return spinnerView;
    }

    public abstract String getTitle(int position);

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FrameLayout topView;

        if (convertView instanceof FrameLayout) {
            topView = (FrameLayout) convertView;
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            topView = (FrameLayout) inflater.inflate(R.layout.titled_spinner_item, null, false);
        }

        TextView titleText = (TextView) topView.findViewById(R.id.titled_item_text);
        String title = getTitle(position);
        titleText.setText(title);

        return topView;
    }

}
