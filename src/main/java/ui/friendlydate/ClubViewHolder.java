/*
 * Holds one friendly-offer row of the list: the constructor inflates viewholder_friendly_match and
 * looks each child view up once, so FriendlyDateAdapter can set texts, logos and the row click on
 * the public fields directly at bind time.
 */
package ui.friendlydate;

import com.melvetia.R;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

public class ClubViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout rootLayout;
    public TextView nameText;
    public TextView dateText;
    public TextView detailText;
    public ClubLogoImageView logoView;
    public TextView statusText;
    public ClubLogoImageView awayLogoView;
    public TextView scoreText;

    public ClubViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView adds the row view itself.
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_friendly_match, parent, false));

        rootLayout = itemView.findViewById(R.id.rootLayout);
        // The children are looked up inside rootLayout, so they must sit within that layout.
        nameText = rootLayout.findViewById(R.id.nameText);
        // dateText is bound to the view with the id titleText; the adapter puts the offer's first
        // date-time here.
        dateText = rootLayout.findViewById(R.id.titleText);
        detailText = rootLayout.findViewById(R.id.detailText);
        logoView = rootLayout.findViewById(R.id.logoView);
        statusText = rootLayout.findViewById(R.id.statusText);
        awayLogoView = rootLayout.findViewById(R.id.awayLogoView);
        // Despite its name, the adapter writes the offer's game type into this view.
        scoreText = rootLayout.findViewById(R.id.scoreText);
    }
}
