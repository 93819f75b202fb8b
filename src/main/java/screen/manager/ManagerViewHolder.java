/*
 * Inflates the item_manager row layout and keeps its child views in public fields that the
 * adapter's bindItem fills. The rank and name views are looked up only inside headerLayout, and
 * the logo and subtitle views only inside logoLayout, so the layout must nest them there. The
 * value and amount views are looked up from the whole row.
 */
package screen.manager;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

public class ManagerViewHolder extends RecyclerView.ViewHolder {
  public ConstraintLayout rootLayout;
  public LinearLayout headerLayout;
  public LinearLayout logoLayout;
  public TextView rankText;
  public TextView nameText;
  public ClubLogoImageView logoView;
  public TextView subtitleText;
  public TextView valueText;
  public TextView amountText;

  public ManagerViewHolder(ViewGroup parent) {
    // Passing false for attachToRoot leaves it to RecyclerView to add the view to the parent.
    super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_manager, parent, false));

    rootLayout = itemView.findViewById(ResourceIds.root_layout);

    headerLayout = rootLayout.findViewById(ResourceIds.header_layout);
    rankText = headerLayout.findViewById(ResourceIds.rank_text);
    nameText = headerLayout.findViewById(ResourceIds.name_text);

    logoLayout = rootLayout.findViewById(ResourceIds.logo_layout);
    logoView = logoLayout.findViewById(ResourceIds.logo_view);
    subtitleText = logoLayout.findViewById(ResourceIds.subtitle_text);

    valueText = itemView.findViewById(ResourceIds.value_text);
    amountText = itemView.findViewById(ResourceIds.amount_text);
  }
}
