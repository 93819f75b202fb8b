/*
 * Spinner adapter base whose closed view can be greyed out as a whole while the drop-down rows
 * stay unaffected. Both views take their text from getItem(position), which must return a String
 * or the casts fail; row ids are the positions.
 */
package app.adapter;

import app.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ToggleAdapter extends BaseAdapter {

    protected boolean enabled = true;

    /**
     * Notifies the spinner only on an actual change, so repeated calls with the same value cause
     * no rebind; the new state shows once getView() runs again.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        FrameLayout spinnerView;

        if (convertView instanceof FrameLayout) {
            spinnerView = (FrameLayout) convertView;
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            spinnerView = (FrameLayout) inflater.inflate(R.layout.toggle_spinner_dropdown, null, false);
        }

        TextView titleText = (TextView) spinnerView.findViewById(R.id.toggle_dropdown_text);
        String title = (String) getItem(position);
        titleText.setText(title);
        // Stores the row's position as an Integer tag, so the position can be read back from the
        // returned view later.
        spinnerView.setTag(Integer.valueOf(position));

        return spinnerView;
    }

    @Override
    public abstract Object getItem(int i);

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LinearLayout topView;

        if (convertView instanceof LinearLayout) {
            topView = (LinearLayout) convertView;
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            topView = (LinearLayout) inflater.inflate(R.layout.toggle_spinner_item, null, false);
        }

        TextView titleText = (TextView) topView.findViewById(R.id.toggle_item_text);
        // Set on every bind, since a reused view may still carry the state from an earlier call.
        titleText.setEnabled(enabled);
        String title = (String) getItem(position);
        titleText.setText(title);

        return topView;
    }


}
