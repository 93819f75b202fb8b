/*
 * A view holder for the final achievement cell that inflates its own special layout and otherwise
 * uses AchievementViewHolder's binding.
 */
package ui.manager;

import app.resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Holds the last achievement cell, the best championship. Its layout gives the description the
 * room the count takes in the other cells, since that cell shows a text instead of a count.
 */
public class SpecialAchievementViewHolder extends AchievementViewHolder {

    /**
     * The layout is inflated against the parent without being attached, so its layout params come
     * from the RecyclerView.
     */
    public SpecialAchievementViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_achievement_special, parent, false));

        // Runs after super has received the special layout, so the views are looked up in that
        // layout.
        bindViews();
    }
}
