/*
 * Wraps a ScoreCardView built in code as the row view, and keeps it already cast in card for
 * binding.
 */
package app.home;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class SeasonHolder extends RecyclerView.ViewHolder
{

    public ScoreCardView card;

    public SeasonHolder(final ViewGroup parent)
    {
        super(new ScoreCardView(parent.getContext(), null));

        card = (ScoreCardView) itemView;
    }
}
