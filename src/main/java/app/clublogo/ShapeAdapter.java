/*
 * Feeds the shape list with ten shape rows between two blank rows at each end. Rows show the
 * shape's preview drawable through Glide and are tagged with their ClubLogoShape for the fragment
 * to read.
 */
package app.clublogo;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class ShapeAdapter extends RecyclerView.Adapter<ShapeHolder> {

    public void bindItem(ShapeHolder holder, int position) {

        // Blank rows clear the image; otherwise row 2 maps to index 0, which is SHAPE_1, and row
        // 11 maps to SHAPE_10.
        if (getItemViewType(position) == 1) {
            holder.image.setImageDrawable(null);
            return;
        }

        ClubLogoShape shape = ClubLogoShape.fromPosition(position - 2);
        Glide.with(holder.image).load(shape.getPreviewRes()).into(holder.image);
        holder.itemView.setTag(shape);
    }

    @Override
    public ShapeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShapeHolder(parent);
    }

    @Override
    public void onBindViewHolder(ShapeHolder holder, int position) {
        bindItem(holder, position);
    }

    // Two empty rows at each end let the first and last shapes reach the middle of the list.
    @Override
    public int getItemCount() {
        return ClubLogoShape.values().length + 4;
    }

    // 1: empty padding row, 2: shape row
    @Override
    public int getItemViewType(int position) {
        // With ten shapes the count is 14: rows 0, 1, 12 and 13 are blank.
        if (position < 2 || position > ClubLogoShape.values().length + 1) {
            return 1;
        } else {
            return 2;
        }
    }
}
