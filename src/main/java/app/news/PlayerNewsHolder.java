package app.news;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.model.Country;
import app.model.Player2;
import app.player.Player;
import app.resources.Res;

import com.bumptech.glide.Glide;

/**
 * Row for a player or a zenrotro, with a photo, a flag, "name(detail)" and the built text.
 */
public class PlayerNewsHolder extends NewsViewHolder
{
    public TextView titleView;
    public TextView subtitleView;
    public ImageView playerPhoto;
    public ImageView flagImage;
    public TextView detailView;
    public TextView extraView;
    public ConstraintLayout root;

    public PlayerNewsHolder(ViewGroup parent)
    {
        super(LayoutInflater.from(parent.getContext()).inflate(Res.LayoutIds.newsItemPlayer, parent, false));

        // Get inner views
        root = itemView.findViewById(Res.ResourceIds.newsContainer);
        titleView = root.findViewById(Res.ResourceIds.newsTitle);
        subtitleView = root.findViewById(Res.ResourceIds.newsSubtitle);
        playerPhoto = root.findViewById(Res.ResourceIds.newsPhoto);
        flagImage = root.findViewById(Res.ResourceIds.newsFlag);
        detailView = root.findViewById(Res.ResourceIds.newsPersonDetail);
        extraView = root.findViewById(Res.ResourceIds.newsBody);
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

        // Get player and zenrotro
        Player2 player = item.getPlayer();
        Player zenrotro = item.getZenrotro();

        if (player != null)
        {
            item.getPlayer().loadAvatar(playerPhoto);

            // Load flag
            if (player.getNationality() != null)
            {
                // Glide.with(view) ties the request to that view's lifecycle. The flag is drawn
                // into flagImage.
                Glide.with(flagImage).load(Country.fromCode(player.getNationality()).getId()).into(flagImage);
            }

            // This reads as "nickname(position label)", with no space before the parenthesis.
            String detail = String.format("%s(%s)", player.getNickname(), player.getPositionLabel());
            detailView.setText(detail);
        }

        // This runs after the player block and writes to the same photo, flag and detail views, so
        // the zenrotro's values win when both are set.
        if (zenrotro != null)
        {
            zenrotro.loadImage(playerPhoto);

            // Load flag
            if (zenrotro.getNickname() != null)
            {
                Glide.with(flagImage).load(Country.fromCode(zenrotro.getNickname()).getId()).into(flagImage);
            }

            // getRole() must be non-null, because toString() is called on it directly.
            String detail = String.format("%s(%s)", zenrotro.getName(), zenrotro.getRole().toString());
            detailView.setText(detail);
        }

        // This is set for every item, even when neither a player nor a zenrotro is present.
        extraView.setText(" " + item.buildText());
    }
}
