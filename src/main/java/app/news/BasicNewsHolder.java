/*
 * Binds one news item to a plain row. The constructor inflates the layout and finds the container,
 * title, subtitle and body views inside it. The three getters return the views found there, and
 * bind lets the superclass bind first, then writes the item's built text into the body.
 */
package app.news;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.Res;

/**
 * Plain news row.
 */
public class BasicNewsHolder extends NewsViewHolder
{
    public TextView titleView;
    public TextView subtitleView;
    public TextView bodyView;
    public ConstraintLayout root;

    public BasicNewsHolder(ViewGroup parent)
    {
        // Passing false returns the inflated row without adding it to parent; parent only supplies
        // the layout parameters.
        super(LayoutInflater.from(parent.getContext()).inflate(Res.LayoutIds.newsItemBasic, parent, false));

        // Get inner views
        root = itemView.findViewById(Res.ResourceIds.newsContainer);
        titleView = root.findViewById(Res.ResourceIds.newsTitle);
        subtitleView = root.findViewById(Res.ResourceIds.newsSubtitle);
        bodyView = root.findViewById(Res.ResourceIds.newsBody);
    }

    @Override
    protected ViewGroup getRootView()
    {
        return root;
    }

    @Override
    protected TextView getTitleView()
    {
        return titleView;
    }

    @Override
    protected TextView getSubtitleView()
    {
        return subtitleView;
    }

    @Override
    public void bind(NewsItem item)
    {
        super.bind(item);
        // An item whose type yields an empty string from buildText leaves the body empty.
        bodyView.setText(item.buildText());
    }
}
