/*
 * Feeds a list of Training items to SettingsViewHolder rows, giving every row the same two extra
 * lists alongside its own item; all rows share one view type and the click listener passed to the
 * constructor.
 */
package app.training;

import app.model.Training;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public class TrainingListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so sortItems and setItem change the caller's list in place.
     */
    private ArrayList items;
    private ArrayList secondList;
    private ArrayList thirdList;
    private final SettingsViewHolder.SettingsListener clickListener;

    public TrainingListAdapter(ArrayList items,
                               ArrayList secondList,
                               ArrayList thirdList,
                               SettingsViewHolder.SettingsListener clickListener) {
        setItems(items);
        setSecondList(secondList);
        setThirdList(thirdList);
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SettingsViewHolder) holder, position);
    }

    public void bindItem(SettingsViewHolder holder, int position) {
        holder.bind((Training) items.get(position), secondList, thirdList);
    }

    @Override
    public SettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SettingsViewHolder(parent, clickListener);
    }

    public void setSecondList(ArrayList secondList) {
        this.secondList = secondList;
    }

    public void setThirdList(ArrayList thirdList) {
        this.thirdList = thirdList;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    /**
     * Sorts with the comparator supplied by the chosen TrainingSort, then redraws all rows.
     */
    public void sortItems(Training.TrainingSort sort) {
        Collections.sort(items, sort.comparator());
        notifyDataSetChanged();
    }

    /**
     * Swaps the item in place without notifying, so the row redraws only when the adapter is told
     * of the change elsewhere.
     */
    public void setItem(int position, Training item) {
        items.set(position, item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        return items != null ? items.size() : 0;
    }
}
