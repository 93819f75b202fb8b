/*
 * Binds a news item to a row with a first club, a player or zenrotro (photo, flag and detail), a
 * second club and the built text. Each club slot tries an object on the item first and falls back
 * to the shared DataCache.club when its start index matches an id on the item. The first slot
 * reads getSecondaryClub and getToClubId. The second slot reads getClub and getFromClubId. Views
 * are found once in the constructor and written on each bind after the superclass binds.
 */
package app.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.model.Country;
import app.model.LayoutSpec;
import app.model.Player2;
import app.network.DataCache;
import app.player.Player;
import app.resources.Res;

import com.bumptech.glide.Glide;
import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

public class MultiNewsHolder extends NewsViewHolder
{
    public TextView titleView;
    public TextView subtitleView;
    public ClubLogoImageView clubLogo;
    public ClubLogoImageView secondaryClubLogo;
    public TextView extraView;
    public ImageView playerPhoto;
    public ImageView flagImage;
    public TextView clubNameView;
    public TextView clubDetailView;
    public TextView playerDetailView;
    public TextView secondaryLabelView;
    public TextView secondaryDetailView;
    public ConstraintLayout root;

    public MultiNewsHolder(ViewGroup parent)
    {
        super(LayoutInflater.from(parent.getContext()).inflate(Res.LayoutIds.newsItemMulti, parent, false));

        // Get inner views
        root = itemView.findViewById(Res.ResourceIds.newsContainer);
        titleView = root.findViewById(Res.ResourceIds.newsTitle);
        subtitleView = root.findViewById(Res.ResourceIds.newsSubtitle);
        clubLogo = root.findViewById(Res.ResourceIds.newsFirstClubLogo);
        clubNameView = root.findViewById(Res.ResourceIds.newsFirstLabel);
        clubDetailView = root.findViewById(Res.ResourceIds.newsFirstClubName);
        playerPhoto = root.findViewById(Res.ResourceIds.newsPhoto);
        flagImage = root.findViewById(Res.ResourceIds.newsFlag);
        playerDetailView = root.findViewById(Res.ResourceIds.newsPersonDetail);
        secondaryLabelView = root.findViewById(Res.ResourceIds.newsSecondLabel);
        secondaryClubLogo = root.findViewById(Res.ResourceIds.newsSecondClubLogo);
        secondaryDetailView = root.findViewById(Res.ResourceIds.newsSecondClubName);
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

        // Club
        if (item.getSecondaryClub() != null)
        {
            // The first slot shows getSecondaryClub, not getClub; the item's own object wins over
            // the cache.
            clubLogo.setLogo(item.getSecondaryClub().getStyle());
            clubDetailView.setText(item.getSecondaryClub().getLabel());
        }
        else if (DataCache.club != null && DataCache.club.getStartIndex() == item.getToClubId())
        {
            // The cache is used only when its start index equals the to-club id. Otherwise the
            // first slot's logo and label keep their earlier contents.
            clubLogo.setLogo(DataCache.club.getStyle());
            clubDetailView.setText(DataCache.club.getLabel());
        }

        // Get player, zenrotro and club
        Player2 player = item.getPlayer();
        Player zenrotro = item.getZenrotro();
        LayoutSpec club = item.getClub();

        // Player
        if (player != null)
        {
            item.getPlayer().loadAvatar(playerPhoto);

            // Load flag
            if (player.getNationality() != null)
            {
                // Country.fromCode turns the nationality code into a Country whose getId is what
                // Glide loads. With a null nationality, the flag keeps its previous image.
                Glide.with(flagImage).load(Country.fromCode(player.getNationality()).getId()).into(flagImage);
            }

            // A nickname Ace with position label GK gives "Ace(GK)".
            String detail = String.format("%s(%s)", player.getNickname(), player.getPositionLabel());
            playerDetailView.setText(detail);
        }

        // This runs after the player block, so a zenrotro's photo, flag and detail replace the
        // player's when both are set.
        if (zenrotro != null)
        {
            zenrotro.loadImage(playerPhoto);

            // Load flag
            if (zenrotro.getNickname() != null)
            {
                // For a zenrotro, the flag's country code is taken from getNickname.
                Glide.with(flagImage).load(Country.fromCode(zenrotro.getNickname()).getId()).into(flagImage);
            }

            // getRole must be non-null because toString is called on it. NewsItem.setPayload sets
            // it when it builds a zenrotro for a ZenrotroRetired item.
            String detail = String.format("%s(%s)", zenrotro.getName(), zenrotro.getRole().toString());
            playerDetailView.setText(detail);
        }

        // Both captions are read from the view's context on each bind, so they follow the current
        // resources.
        clubNameView.setText(" " + itemView.getContext().getString(Res.ResourceIds2.newsFirstCaption) + " ");
        secondaryLabelView.setText(" " + itemView.getContext().getString(Res.ResourceIds2.newsSecondCaption) + " ");

        // Second club, falling back to the cached one
        secondaryClubLogo.setVisibility(View.VISIBLE);
        // All three second-slot views are made visible first because an earlier bind of this row
        // may have set them GONE. Without the reset, they would stay hidden even when a second
        // club is now present.
        secondaryDetailView.setVisibility(View.VISIBLE);
        secondaryLabelView.setVisibility(View.VISIBLE);
        if (club != null)
        {
            secondaryClubLogo.setLogo(club.getStyle());
            secondaryDetailView.setText(club.getLabel());
        }
        else
        {
            // Example: an item with no club and from-club id 12 shows a cached club whose start
            // index is 12. Any other start index hides the slot.
            if (DataCache.club != null && DataCache.club.getStartIndex() == item.getFromClubId())
            {
                secondaryClubLogo.setLogo(DataCache.club.getStyle());
                secondaryDetailView.setText(DataCache.club.getLabel());
            }
            else
            {
                // No second club to show
                secondaryClubLogo.setVisibility(View.GONE);
                secondaryDetailView.setVisibility(View.GONE);
                secondaryLabelView.setVisibility(View.GONE);
            }
        }

        extraView.setText(" " + item.buildText());
    }
}
