/*
 * Binds facility-upgrade news. After the base bind, the item's type picks both the icon, loaded
 * through Glide, and the string resource that formats the item's buildText result into the
 * description. Only the six upgrade types have a case. NewsAdapter sends exactly those types to
 * this holder as view type 3, and any other type throws.
 */
package app.news;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.text.ResourceStrings;

public class UpgradeViewHolder extends NewsViewHolder {

    public ConstraintLayout layout;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView icon;
    public TextView descriptionView;

    /**
     * Child views are looked up under layout, so the upgrade layout must contain these ids inside
     * newsItemLayout.
     */
    public UpgradeViewHolder(ViewGroup parent) {
        super(
            LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.newsItemUpgrade, parent, false));

        layout = itemView.findViewById(ResourceIds.newsItemLayout);
        titleView = layout.findViewById(ResourceIds.newsItemDate);
        subtitleView = layout.findViewById(ResourceIds.newsItemTime);
        icon = layout.findViewById(ResourceIds.newsItemIcon);
        descriptionView = layout.findViewById(ResourceIds.newsItemDescription);
    }

    @Override
    protected ViewGroup getRootView() {
        return layout;
    }
    @Override
    protected TextView getTitleView() {
        return titleView;
    }
    @Override
    protected TextView getSubtitleView() {
        return subtitleView;
    }

    @Override
    public void bind(NewsItem item) {
        super.bind(item);
        // Glide.with(icon) ties each load to the view, so a reused row's pending image load is
        // replaced by the new one.
        switch(item.getType()) {
            case AcademyUpgraded:
                Glide.with(icon).load(DrawableIds.upgradeAcademy).into(icon);
                descriptionView.setText(ResourceStrings.formatString(ResourceIds2.newsAcademyUpgraded, item.buildText()));
                break;
            case FitnessUpgraded:
                Glide.with(icon).load(DrawableIds.upgradeFitness).into(icon);
                descriptionView.setText(ResourceStrings.formatString(ResourceIds2.newsFitnessUpgraded, item.buildText()));
                break;
            case PhysioCenterUpgraded:
                Glide.with(icon).load(DrawableIds.upgradePhysioCenter).into(icon);
                descriptionView.setText(ResourceStrings.formatString(ResourceIds2.newsPhysioCenterUpgraded, item.buildText()));
                break;
            case StadiumUpgraded:
                Glide.with(icon).load(DrawableIds.upgradeStadium).into(icon);
                descriptionView.setText(ResourceStrings.formatString(ResourceIds2.newsStadiumUpgraded, item.buildText()));
                break;
            case TheoryCenterUpgraded:
                Glide.with(icon).load(DrawableIds.upgradeTheoryCenter).into(icon);
                descriptionView.setText(ResourceStrings.formatString(ResourceIds2.newsTheoryCenterUpgraded, item.buildText()));
                break;
            case EvreDexUpgraded:
                Glide.with(icon).load(DrawableIds.upgradeEvreDex).into(icon);
                descriptionView.setText(ResourceStrings.formatString(ResourceIds2.newsEvreDexUpgraded, item.buildText()));
                break;
            default:
                // Reached only if a caller binds a non-upgrade item; NewsAdapter's view-type
                // mapping sends none here.
                throw new IllegalArgumentException("An unexpected news type: " + item.getType().name());
        }
    }
}
