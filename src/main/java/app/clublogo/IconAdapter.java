/*
 * Feeds the icon list with nine icon rows between two blank rows at each end, using ShapeHolder
 * for every row. Icon rows load through Glide and are tagged with their ClubLogoIcon, which the
 * fragment reads back from the centred row.
 */
package app.clublogo;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class IconAdapter extends RecyclerView.Adapter<ShapeHolder> {

    /**
     * Blank rows clear the image, because a recycled holder may still show an icon.
     */
    public void bindItem(ShapeHolder holder, int position) {

        if (getItemViewType(position) == 1) {
            holder.image.setImageDrawable(null);
            return;
        }

        ClubLogoIcon icon = ClubLogoIcon.fromPosition(position - 2);
        Glide.with(holder.image).load(icon.getIconRes()).into(holder.image);
        holder.itemView.setTag(icon);
    }

    @Override
    public ShapeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShapeHolder(parent);
    }

    @Override
    public void onBindViewHolder(ShapeHolder holder, int position) {
        bindItem(holder, position);
    }

    // Two empty rows at each end let the first and last icons reach the middle of the list.
    @Override
    public int getItemCount() {
        return ClubLogoIcon.values().length + 4;
    }

    // 1: empty padding row, 2: icon row
    @Override
    public int getItemViewType(int position) {
        // With nine icons the count is 13: rows 0, 1, 11 and 12 are blank, and rows 2 through 10
        // hold ICON_0 through ICON_8.
        if (position < 2 || position > ClubLogoIcon.values().length + 1) {
            return 1;
        } else {
            return 2;
        }
    }
}
