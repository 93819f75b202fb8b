/*
 * Shows a selectable list of countries in a RecyclerView. A fixed header row sits at adapter
 * position 0, followed by the country rows, or by a single loading row while no data has been set.
 * setData supplies the country list, a map from each country to a count, and the selected item
 * index, then rebuilds every row. Item indexes are shifted by one against adapter positions, and
 * each bound row stores its item index as a view tag that onClick reads back. A tap on a country
 * with a positive count moves the selection and notifies the SelectionListener; a tap on one with
 * a zero count shows a toast instead.
 */
package app.onboarding.world;

import app.helpers.ScreenUtils;
import app.model.Country;
import app.resources.DrawableIds;
import app.resources.ResourceIds2;

import app.club.ui.ProgressViewHolder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class CountryAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private final SelectionListener listener;
    private HashMap counts; // country to count
    private ArrayList items;
    /**
     * Item index (not adapter position) of the chosen country; bind compares it with each row's
     * item index to draw the checked state and decide whether to attach click listeners.
     */
    private int selectedPosition;

    CountryAdapter(SelectionListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * Subtracts the header row, so adapter position 3 maps to item index 2. Returns NO_POSITION
     * while items is null, when only the header and loading rows exist.
     */
    private int toItemIndex(int adapterPosition) {
        if (items != null) {
            return adapterPosition - 1;
        } else {
            return RecyclerView.NO_POSITION;
        }
    }

    /**
     * Inverse of toItemIndex, used when telling the adapter which rows changed after a selection.
     */
    private int toAdapterPosition(int itemIndex) {
        return itemIndex + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position == 0) {
            viewType = 0;
        } else if (counts == null) {
            if (position == 1) {
                viewType = 1;
            } else {
                throw new IllegalArgumentException("Unexpected position = " + position + " when countries are null.");
            }
        } else {
            viewType = 2;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup root, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case 0:
                viewHolder = new SimpleViewHolder(root);
                break;
            case 1:
                viewHolder = new ProgressViewHolder(root);
                break;
            case 2:
                viewHolder = new CountryViewHolder(root);
                break;
            default:
                throw new IllegalArgumentException("An unknown view type: " + viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header and loading rows carry no data, so only country rows are bound.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                bind((CountryViewHolder) viewHolder, position);
                break;
            default:
                throw new IllegalArgumentException("An unknown view type: " + viewType);
        }
    }

    /**
     * Every country in items must have an entry in counts, because the looked-up value is unboxed
     * to int.
     */
    private void bind(CountryViewHolder viewHolder, int adapterPosition) {
        int position = toItemIndex(adapterPosition);
        // position here is already the item index, so it compares directly with selectedPosition.
        boolean isSelected = selectedPosition == position;
        Country item = (Country) items.get(position);
        int attrCount = (int) counts.get(item);

        // Store the position for later
        viewHolder.layout.setTag(position);

        // Set the icon
        Glide.with(viewHolder.icon)
                .load(item.getId())
                .into(viewHolder.icon);

        // Set the title
        viewHolder.title.setText(item.toString());

        // Set the subtitle
        viewHolder.subtitle.setText(Integer.toString(attrCount));

        // Set the foreground
        if (attrCount > 0) {
            // A positive count clears the unavailable overlay and shows the button. Both settings
            // are reapplied on every bind because views are recycled from other rows.
            viewHolder.layout.setForeground(null);
            viewHolder.button.setVisibility(View.VISIBLE);
        } else {
            // A zero count draws the unavailable overlay and hides the button. The layout still
            // gets the click listener below, so a tap reaches onClick and shows the toast.
            Drawable icon = ContextCompat.getDrawable(viewHolder.layout.getContext(), DrawableIds.unavailable_foreground);
            viewHolder.layout.setForeground(icon);
            viewHolder.button.setVisibility(View.INVISIBLE);
        }

        // Set the checked
        viewHolder.setChecked(isSelected);

        // Set the click listener
        viewHolder.button.setTag(position);
        // The selected row gets no click listeners, so tapping it again does nothing. Every other
        // row routes both button and layout taps to onClick.
        if (isSelected) {
            viewHolder.button.setOnClickListener(null);
            viewHolder.layout.setOnClickListener(null);
        } else {
            viewHolder.button.setOnClickListener(this);
            viewHolder.layout.setOnClickListener(this);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Replaces all data at once and refreshes every row. Passing null items returns the list to
     * the header plus the loading row.
     */
    public void setData(HashMap counts, ArrayList items, int selectedPosition) {
        this.counts = counts;
        this.items = items;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size() + 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onClick(View view) {
        // Only views tagged by bind carry an Integer item index.
        if (view.getTag() instanceof Integer) {
            int position = (int) view.getTag();
            // For example, a country with count 5 becomes selected, while one with count 0 falls
            // through to the toast branch.
            if (((int) counts.get(items.get(position))) > 0) {
                // Update the checked status
                int oldPosition = selectedPosition;
                selectedPosition = position;

                // Notify listener of changes
                if (listener != null) {
                    listener.onItemSelected((Country) items.get(position), selectedPosition);
                }

                // Notify the adapter of the changes
                notifyItemChanged(toAdapterPosition(oldPosition));
                // Both the previous and the new row are redrawn, so the checked state and the
                // click listeners swap between them.
                notifyItemChanged(toAdapterPosition(selectedPosition));
            } else {
                // Display a toast naming the country
                Activity activity = (Activity) view.getContext();
                // The view's context must be an Activity for the cast above. The toast text embeds
                // the country name.
                Toast.makeText(activity, activity.getString(ResourceIds2.country_unavailable_toast,
                        ((Country) items.get(position)).toString()),
                        Toast.LENGTH_SHORT)
                        .show();

                // Hide the system UI again.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task can run after the activity has begun finishing, so
                        // immersive mode is reapplied only while it is still active.
                        if (!activity.isFinishing()) {
                            ScreenUtils.enableImmersiveMode(activity);
                        }
                    }
                }, 300L);
            }
        }
    }
}
