/*
 * Builds and fills one staff row. The constructor inflates the item layout and finds each child
 * inside its root ConstraintLayout, and bind fills them from a Player. bind also stores the Player
 * as the tag on the row, and on the action button when it is shown; StaffListAdapter.onClick finds
 * the tapped player that way. A flag image is loaded with Glide from a Country looked up by the
 * player's nickname, and select mode hides the age, quality and salary spacers.
 */
package staff.ui;

import app.model.Country;
import app.player.Player;
import app.helpers.NumberUtils;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.bumptech.glide.Glide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public class StaffViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout itemLayout;
    public Space headerSpace;
    public ImageView iconView;
    public ImageView photoView;
    public TextView nameText;
    public TextView roleText;
    public TextView ageText;
    public TextView qualityText;
    public TextView salaryText;
    public Button actionButton;
    public Space roleSpace;
    public Space ageSpace;
    public Space qualitySpace;
    public Space salarySpace;

    public StaffViewHolder(ViewGroup viewGroup) {
        // Inflated with attachToRoot false, since RecyclerView adds the row itself.
        super(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.itemStaff, viewGroup, false));
        this.itemLayout = itemView.findViewById(ResourceIds.staffItem);
        this.headerSpace = itemLayout.findViewById(ResourceIds.headerSpace);
        this.iconView = itemLayout.findViewById(ResourceIds.icon);
        this.photoView = itemLayout.findViewById(ResourceIds.photo);
        this.roleSpace = itemLayout.findViewById(ResourceIds.roleSpace);
        this.nameText = itemLayout.findViewById(ResourceIds.nameText);
        this.roleText = itemLayout.findViewById(ResourceIds.roleText);
        this.ageSpace = itemLayout.findViewById(ResourceIds.ageSpace);
        this.ageText = itemLayout.findViewById(ResourceIds.ageText);
        this.qualitySpace = itemLayout.findViewById(ResourceIds.qualitySpace);
        this.qualityText = itemLayout.findViewById(ResourceIds.qualityText);
        this.salarySpace = itemLayout.findViewById(ResourceIds.salarySpace);
        this.salaryText = itemLayout.findViewById(ResourceIds.salaryText);
        this.actionButton = itemLayout.findViewById(ResourceIds.actionButton);

    }

    public void bind(Player p, boolean selectMode, boolean showAction) {
        itemLayout.setTag(p);
        // The nickname is treated as a country code. When Country.fromCode returns null, the
        // branch below clears the image instead.
        Country c = Country.fromCode(p.getNickname());
        if (c != null) {
            Glide.with(photoView).load(c.getId())
                    .into(photoView);
        } else {
            // Clearing cancels any Glide load still pending for this recycled view and removes the
            // previous row's flag.
            Glide.with(photoView).clear(photoView);
            photoView.setImageDrawable(null);
        }
        nameText.setText(p.getName());
        ageText.setText(Integer.toString(p.getAge()));
        // Quality is shown out of 5; for example, 3 becomes "3/5".
        qualityText.setText(p.getQuality() + "/5");
        // Salary goes through NumberUtils.formatCompactNumber rather than being printed in full.
        salaryText.setText(NumberUtils.formatCompactNumber(p.getSalary()));
        // Outside select mode the spacers' visibility is not touched, so it stays as set by the
        // layout or an earlier bind.
        if (selectMode) {
            if (showAction) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setTag(p);
            } else {
                actionButton.setVisibility(View.GONE);
            }
            ageSpace.setVisibility(View.GONE);
            qualitySpace.setVisibility(View.GONE);
            salarySpace.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }
}
