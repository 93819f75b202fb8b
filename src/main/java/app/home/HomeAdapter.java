/*
 * Supplies the home grid with one item per HomeTab constant: positions 0, 1 and 2 each get their
 * own card holder, and every later position is a tab tile with a title, an icon and a badge. The
 * fragment pushes state in through the setters. Each setter stores the value and calls
 * notifyItemChanged on a HomeTab ordinal, and onBindViewHolder reads the stored values back on
 * every bind. This only works while each HomeTab ordinal equals that tab's adapter position, since
 * binds look tabs up by position and notifications address them by ordinal.
 */
package app.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.gamedetails.GameResultListener;
import app.model.MatchData;
import com.bumptech.glide.Glide;
import app.tutorial.TutorialCallback;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder casts each holder by the view type
 * that onCreateViewHolder made for it.
 */
public class HomeAdapter extends RecyclerView.Adapter
{

    private final GameResultListener detailsListener;
    private final HomeTabListener listener;
    private final HomeCardListener seasonListener;
    /**
     * Badge flags for the News, Transfers and Friendly tiles; each is read only when its own tile
     * binds.
     */
    private boolean newsVisible;
    private boolean transfersVisible;
    private boolean friendlyVisible;
    /**
     * Shared by the three cards at positions 0 to 2; while it is null those cards bind without a
     * setHomeInfo call.
     */
    private MatchData homeInfo;
    /**
     * -1 until the fragment supplies a time; binds forward only values above zero.
     */
    private long serverTime;
    /**
     * Paired with scrollPending to hand a callback to the next-match card on exactly one bind.
     */
    private TutorialCallback pendingCallback;
    private boolean scrollPending;

    public HomeAdapter(HomeTabListener listener, GameResultListener details, HomeCardListener season) {
        super();
        newsVisible = false;
        transfersVisible = false;
        friendlyVisible = false;
        detailsListener = details;
        this.listener = listener;
        seasonListener = season;
        pendingCallback = null;
        scrollPending = false;
        serverTime = -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position)
    {
        final int type = getItemViewType(position);
        if (type == 0)  // 0 is next match (hardcoded!)
        {
            MatchHolder holder = (MatchHolder) holder_;

            holder.card.setGameDetailsListener(detailsListener);

            // The flag is cleared before the callback is handed over, so later rebinds of this
            // card do not pass it again.
            if (scrollPending)
            {
                scrollPending = false;
                holder.card.setScreen(pendingCallback);
            }

            // A zero or negative time is never forwarded, which includes the initial -1.
            if (serverTime > 0)
            {
                holder.card.setServerTime(serverTime);
            }
            if (homeInfo != null)
            {
                holder.card.setHomeInfo(homeInfo);
            }

        }
        else if (type == 1) // 1 is season next (hardcoded!)
        {
            CardSeasonHolder holder = (CardSeasonHolder) holder_;
            holder.card.setHomeCardSeasonListener(seasonListener);
            // A new click listener replaces the old one on every bind; the null check keeps a
            // click harmless when no tab listener was given.
            holder.card.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (listener != null)
                    {
                        listener.onSeasonClick();
                    }
                }
            });

            if (homeInfo != null)
            {
                holder.card.setHomeInfo(homeInfo);
            }

        }
        else if (type == 2)
        {
            SeasonHolder holder = (SeasonHolder) holder_;

            holder.card.setGameDetailsListener(detailsListener);

            if (homeInfo != null)
            {
                holder.card.setHomeInfo(homeInfo);
            }
        }
        else if (type == 3)
        {
            SectionHolder holder = (SectionHolder) holder_;

            // The tab comes from the adapter position, so position 3 and beyond map straight onto
            // HomeTab constants.
            final HomeTab tab = HomeTab.fromIndex(position);

            holder.titleView.setText(tab.getTitleRes());

            // Tiles are recycled between positions, so every branch sets the badge visibility
            // explicitly; otherwise a reused tile could keep the badge of another tab.
            if (tab == HomeTab.News)
            {
                holder.badge.setVisibility(!newsVisible ? View.GONE : View.VISIBLE);
            }
            else if (tab == HomeTab.Transfers)
            {
                holder.badge.setVisibility(!transfersVisible ? View.GONE : View.VISIBLE);
            }
            else if (tab == HomeTab.Friendly)
            {
                holder.badge.setVisibility(!friendlyVisible ? View.GONE : View.VISIBLE);
            }
            else
            {
                // Tabs with no badge flag always hide the badge.
                holder.badge.setVisibility(View.GONE);
            }

            Glide.with(holder.icon)
                    .load(tab.getIconRes())
                    .into(holder.icon);

            ViewGroup.LayoutParams p = holder.root.getLayoutParams();

            holder.root.setLayoutParams(p);
            holder.root.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (listener != null)
                    {
                        listener.onTabSelected(tab);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(final int position)
    {
        // Positions 0 to 2 return their own type and every other position returns 3; for example,
        // position 5 binds as a tab tile.
        if (position == 0)
        {
            return 0; // next match is first
        }
        else if (position == 1)
        {
            return 1;
        }
        else if (position == 2)
        {
            return 2;
        }
        else
        {
            return 3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
    {
        if (viewType == 0)
        {
            return new MatchHolder(parent);
        }
        else if (viewType == 1)
        {
            return new CardSeasonHolder(parent);
        }
        else if (viewType == 2)
        {
            return new SeasonHolder(parent);
        }
        else if (viewType == 3)
        {
            return new SectionHolder(parent);
        }
        // getItemViewType only yields 0 to 3, so reaching this line means the two methods no
        // longer match.
        throw new IllegalArgumentException("Unknown tab type: " + viewType);
    }

    public void setTransfersVisible(boolean visible)
    {
        // A rebind is requested only when the flag actually changes, so repeated calls with the
        // same value cost nothing.
        if (transfersVisible != visible)
        {
            transfersVisible = visible;

            notifyItemChanged(HomeTab.Transfers.ordinal());
        }
    }

    public void setFriendlyVisible(boolean visible)
    {
        if (friendlyVisible != visible)
        {
            friendlyVisible = visible;

            notifyItemChanged(HomeTab.Friendly.ordinal());
        }
    }

    public void setNewsVisible(boolean visible)
    {
        if (newsVisible != visible)
        {
            newsVisible = visible;

            notifyItemChanged(HomeTab.News.ordinal());
        }
    }

    public void setHomeInfo(final MatchData info)
    {
        this.homeInfo = info;

        // All three cards read homeInfo, so each is rebound; a null info is stored too, and those
        // binds then skip setHomeInfo.
        notifyItemChanged(HomeTab.NextMatch.ordinal());
        notifyItemChanged(HomeTab.Season.ordinal());
        notifyItemChanged(HomeTab.PreviousMatch.ordinal());
    }

    public void setServerTime(final long serverTime)
    {
        // Any value is stored, but the bind only forwards it when it is positive.
        this.serverTime = serverTime;

        notifyItemChanged(HomeTab.NextMatch.ordinal());
    }

    @Override
    public int getItemCount()
    {
        // The item count follows the HomeTab constants, so adding a constant adds a grid item; a
        // new constant past position 2 becomes a tile.
        return HomeTab.values().length;
    }

    public void setPendingCallback(TutorialCallback screen)
    {
        // The flag is raised before the notify call, so the rebind it triggers finds the callback
        // ready and consumes it.
        scrollPending = true;

        pendingCallback = screen;

        notifyItemChanged(HomeTab.NextMatch.ordinal());
    }
}
