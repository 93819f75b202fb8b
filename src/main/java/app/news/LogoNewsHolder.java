/*
 * Binds a news item to a row showing a club logo, the club's label and the item's built text. The
 * constructor finds the views in the container once. bind lets the superclass bind first, then
 * takes the club from the item or, failing that, from the shared DataCache.club when that club
 * matches the item.
 */
package app.news;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.model.LayoutSpec;
import app.network.DataCache;
import app.resources.Res;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

public class LogoNewsHolder extends NewsViewHolder
{
    public TextView titleView;
    public TextView subtitleView;
    public ClubLogoImageView logo;
    public TextView detailView;
    public TextView extraView;
    public ConstraintLayout root;

    public LogoNewsHolder(ViewGroup parent)
    {
        super(LayoutInflater.from(parent.getContext()).inflate(Res.LayoutIds.newsItemLogo, parent, false));

        // Get inner views
        root = itemView.findViewById(Res.ResourceIds.newsContainer);
        titleView = root.findViewById(Res.ResourceIds.newsTitle);
        subtitleView = root.findViewById(Res.ResourceIds.newsSubtitle);
        logo = root.findViewById(Res.ResourceIds.newsClubLogo);
        detailView = root.findViewById(Res.ResourceIds.newsClubName);
        extraView = root.findViewById(Res.ResourceIds.newsText);
    }

    @Override
    protected ViewGroup getRootView()
    {
        return root;
    }

    @Override
    protected TextView getTitleView()
    {
        return titleView;
    }

    @Override
    protected TextView getSubtitleView()
    {
        return subtitleView;
    }

    @Override
    public void bind(NewsItem item)
    {
        super.bind(item);

        // Get club, falling back to the cached one
        LayoutSpec club = item.getClub();

        if (club == null)
        {
            // The cached club is used only when its getStartIndex equals getFromClubId. A cached
            // start index of 12 matches an item with from-club id 12, while 13 leaves club null.
            if (DataCache.club != null && DataCache.club.getStartIndex() == item.getFromClubId())
            {
                club = DataCache.club;
            }
        }

        // With no club from either source, the logo, label and text views keep what they held
        // before.
        if (club != null)
        {
            logo.setLogo(club.getStyle());
            detailView.setText(club.getLabel());
            extraView.setText(" " + item.buildText());
        }

    }
}
