/*
 * Feeds the pattern list with one row per ClubLogoPattern between two blank rows at each end.
 * Pattern rows load their drawable through Glide and carry the pattern as their tag, which the
 * fragment reads back from the centred row.
 */
package app.clublogo;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class PatternAdapter extends RecyclerView.Adapter<PatternHolder> {

    /**
     * Blank rows clear the image, because recycled holders may still show a pattern.
     */
    public void bindItem(PatternHolder holder, int position) {

        if (getItemViewType(position) == 1) {
            holder.image.setImageDrawable(null);
            return;
        }

        ClubLogoPattern pattern = ClubLogoPattern.fromPosition(position - 2);
        Glide.with(holder.image).load(pattern.getPatternRes()).into(holder.image);

        holder.itemView.setTag(pattern);
    }

    @Override
    public PatternHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PatternHolder(parent);
    }

    @Override
    public void onBindViewHolder(PatternHolder holder, int position) {
        bindItem(holder, position);
    }

    // Two empty rows at each end let the first and last patterns reach the middle of the list.
    @Override
    public int getItemCount() {
        return ClubLogoPattern.values().length + 4;
    }

    // 1: empty padding row, 2: pattern row
    @Override
    public int getItemViewType(int position) {
        // For k patterns, rows 0, 1, k + 2 and k + 3 are blank, and row 2 holds the pattern at
        // list index 0.
        if (position < 2 || position > ClubLogoPattern.values().length + 1) {
            return 1;
        } else {
            return 2;
        }
    }
}
