package app.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.DateUtils;
import app.resources.DrawableIds;

public abstract class NewsViewHolder extends RecyclerView.ViewHolder {

    public NewsViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Both branches are needed because holders are recycled. Without the reset, a reused row would
     * keep the previous item's background.
     */
    public void bind(NewsItem item) {

        if(item.isRead()) {
            getRootView().setBackgroundResource(DrawableIds.newsItemHighlight);
        }
        else {
            getRootView().setBackground(null);
        }

        String date = DateUtils.formatDayMonthTime(item.getSortKey());
        // The formatted date must contain "/". Without it, parts[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] parts = date.split("/");

        // Date.
        getTitleView().setText(parts[0]);

        // Time.
        getSubtitleView().setText(parts[1]);
    }

    protected abstract ViewGroup getRootView();
    protected abstract TextView getTitleView();
    protected abstract TextView getSubtitleView();
}
