/*
 * Feeds a stripe list with fourteen stripe rows between two blank rows at each end; the fragment
 * attaches the same instance to both the border and the accent lists. Rows load the stripe
 * drawable through Glide and are tagged with their ClubLogoStripe.
 */
package app.clublogo;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class StripeAdapter extends RecyclerView.Adapter<StripeHolder> {

    public void bindItem(StripeHolder holder, int position) {

        // Blank rows clear the image; otherwise row 2 maps to STRIPE_0 and row 15 to STRIPE_13.
        if (getItemViewType(position) == 1) {
            holder.image.setImageDrawable(null);
            return;
        }

        ClubLogoStripe stripe = ClubLogoStripe.fromPosition(position - 2);
        Glide.with(holder.image).load(stripe.getStripeRes()).into(holder.image);

        holder.itemView.setTag(stripe);
    }

    @Override
    public StripeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StripeHolder(parent);
    }

    @Override
    public void onBindViewHolder(StripeHolder holder, int position) {
        bindItem(holder, position);
    }

    // Two empty rows at each end let the first and last stripes reach the middle of the list.
    @Override
    public int getItemCount() {
        return ClubLogoStripe.values().length + 4;
    }

    // 1: empty padding row, 2: stripe row
    @Override
    public int getItemViewType(int position) {
        // With fourteen stripes the count is 18: rows 0, 1, 16 and 17 are blank.
        if (position < 2 || position > ClubLogoStripe.values().length + 1) {
            return 1;
        } else {
            return 2;
        }
    }
}
