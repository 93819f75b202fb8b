/*
 * Wraps a HomeView built in code as the row view, and keeps it already cast in card.
 */
package app.home;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class MatchHolder extends RecyclerView.ViewHolder
{
    public HomeView card;

    public MatchHolder(final ViewGroup parent)
    {
        super(new HomeView(parent.getContext(), null));

        card = (HomeView) itemView;
    }
}
