/*
 * Wraps a HomeCardSeasonView built in code as the row view, and keeps it already cast in card for
 * binding.
 */
package app.home;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CardSeasonHolder extends RecyclerView.ViewHolder
{
    public HomeCardSeasonView card;

    public CardSeasonHolder(final ViewGroup parent)
    {
        super(new HomeCardSeasonView(parent.getContext(), null));

        card = (HomeCardSeasonView) itemView;
    }
}
