/*
 * Binds a news item whose payload carries club details to a row with a name, a club logo and a
 * club name. The constructor finds all views inside the container once. bind lets the superclass
 * bind, then splits the payload on semicolons and fills the views only when exactly five fields
 * come back.
 */
package app.news;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.clublogo.ClubLogo;
import app.resources.Res;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

public class ClubNewsHolder extends NewsViewHolder
{
    public TextView titleView;
    public TextView subtitleView;
    public TextView clubView;
    public ClubLogoImageView logo;
    public TextView detailView;
    public TextView extraView;
    public ConstraintLayout root;

    public ClubNewsHolder(ViewGroup parent)
    {
        super(LayoutInflater.from(parent.getContext()).inflate(Res.LayoutIds.newsItemClub, parent, false));

        // Get inner views
        root = itemView.findViewById(Res.ResourceIds.newsContainer);
        titleView = root.findViewById(Res.ResourceIds.newsTitle);
        subtitleView = root.findViewById(Res.ResourceIds.newsSubtitle);
        clubView = root.findViewById(Res.ResourceIds.newsName);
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

        // Parse payload
        String[] fields = item.getPayload()
                              .split(";");

        // Any other field count leaves the name, logo, club and text views with whatever they
        // already held. Java's split drops trailing empty fields, so "1;Ann;80;x;" yields four
        // fields and is skipped. A null payload throws NullPointerException on split, and parseInt
        // on field 0 or 2 throws NumberFormatException for non-numeric text.
        if (fields.length == 5)
        {
            int playerId = Integer.parseInt(fields[0]);
            String playerName = fields[1];
            int ovr = Integer.parseInt(fields[2]);
            ClubLogo clubLogo = ClubLogo.fromString(fields[3]);
            String clubName = fields[4];

            // Only fields 1, 3 and 4 and the built text reach the views.
            clubView.setText(playerName + "(");
            logo.setLogo(clubLogo);
            detailView.setText(clubName);

            extraView.setText(" " + item.buildText());
        }
    }
}
