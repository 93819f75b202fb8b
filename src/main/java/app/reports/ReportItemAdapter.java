package app.reports;

import app.model.Country;
import app.model.Player2;
import app.model.Training;
import app.resources.StringIds;
import app.text.ResourceStrings;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ui.team.SquadListener;

public class ReportItemAdapter extends RecyclerView.Adapter<ItemViewHolder>
        implements View.OnClickListener {

    /**
     * The same list object held in ReportGroupAdapter's groups map; it is not copied.
     */
    private final ArrayList items;
    private final SquadListener listener;

    public ReportItemAdapter(ArrayList items, SquadListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Bind the report at the given position to the view holder.
     */
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        bindItem(itemHolder, position);
    }

    /**
     * Bind a trainee details to the UI view.
     */
    public void bindItem(ItemViewHolder itemHolder, int position) {
        Report report = (Report) items.get(position);
        Player2 player = report.getTrainee();
        itemHolder.rootLayout.setOnClickListener(this);
        // The tag carries the player to onClick.
        itemHolder.rootLayout.setTag(player);
        // Populate data based on item in position
        player.loadAvatar(itemHolder.thumbnailView);
        Glide.with(itemHolder.iconView)
                .load(Country.fromCode(player.getNationality()).getId())
                .into(itemHolder.iconView);
        // Draw player details
        itemHolder.titleView.setText(player.getNickname());
        // Show player category
        Training.Skill type = Training.Skill.valueOf((String) report.getTags().get(0));
        itemHolder.typeView.setText(type.toString());
        // Show player drill points
        Point point = (Point) report.getPoints().get(0);
        String detail = ResourceStrings.formatString(StringIds.Ae, Integer.toString(point.x), Integer.toString(point.y));
        itemHolder.detailView.setText(detail);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    /**
     * Tell the listener which player was tapped. The tag of the item holds the player.
     */
    @Override
    public void onClick(View view) {
        // The listener may be null, in which case the tap is ignored.
        if (listener != null && view.getTag() instanceof Player2) {
            Player2 trainee = (Player2) view.getTag();
            listener.onPlayerSelected(trainee);
        }
    }

    /**
     * Return the number of items in the recycler adapter.
     */
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
