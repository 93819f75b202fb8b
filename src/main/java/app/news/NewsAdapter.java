/*
 * Feeds news items to a RecyclerView and picks one of seven holder classes per item.
 * getItemViewType maps each news type to a number from 1 to 12, and onCreateViewHolder turns that
 * number into a holder, so the two methods must change together. setItems replaces the list with a
 * filtered copy and redraws every row. The constructor keeps its list unfiltered, and a null list
 * counts as empty.
 */
package app.news;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.DateUtils;
import app.network.DataCache;

import java.util.ArrayList;
import java.util.Iterator;

public class NewsAdapter extends RecyclerView.Adapter {

    /**
     * Holds the raw list from the constructor, or the filtered copy after setItems; it may be
     * null.
     */
    private ArrayList items;

    public NewsAdapter(ArrayList items) {
        this.items = items;
    }

    /**
     * Returns a new list of the items that pass all three checks. With no cached club it returns
     * an empty list, so nothing is shown.
     */
    private ArrayList filterItems(ArrayList listItems) {
        ArrayList filtered = new ArrayList<>();
        if(null == DataCache.club) {
            return filtered;
        }

        Iterator it = listItems.iterator();
        while(it.hasNext()) {
            NewsItem item = (NewsItem)it.next();

            // Filter out old news.
            String currentDate = DateUtils.currentUtcDateTime();
            int diffDays = DateUtils.daysBetween(currentDate, item.getSortKey());
            boolean isOlderThan40Days = diffDays >= 40;

            // Filter out other teams' promotions/relegations.
            boolean isForeignPromotionOrRelegation = item.getFromClubId() != DataCache.club.getStartIndex()
                    && (NewsItem.NewsType.Promoted == item.getType() || NewsItem.NewsType.Relegated == item.getType())
                    && item.getSequence() != DataCache.club.getFontSize();

            // Filter out players from academy only if it has no player data attached.
            boolean isPlayerFromAcademyInvalid = NewsItem.NewsType.PlayerFromAcademy == item.getType()
                    && null == item.getPlayer();

            // Keep only the news that passed every filter.
            if(false == isOlderThan40Days && false == isForeignPromotionOrRelegation && false == isPlayerFromAcademyInvalid) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((NewsViewHolder)holder, position);
    }

    public void bindItem(NewsViewHolder newsHolder, int position) {
        NewsItem item = (NewsItem)items.get(position);
        newsHolder.bind(item);
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // These numbers must match getItemViewType. Types 1 and 6 to 10 all share
        // PlayerNewsHolder, and any number outside 1 to 12 throws.
        if(1 == viewType
            || 7 == viewType
            || 6 == viewType
            || 8 == viewType
            || 9 == viewType
            || 10 == viewType) {
            return new PlayerNewsHolder(parent);
        } else if(2 == viewType) {
            return new MultiNewsHolder(parent);
        } else if(5 == viewType) {
            return new LogoNewsHolder(parent);
        } else if(3 == viewType) {
            return new UpgradeViewHolder(parent);
        } else if(4 == viewType) {
            return new CupMatchViewHolder(parent);
        } else if(11 == viewType) {
            return new ClubNewsHolder(parent);
        } else if(12 == viewType) {
            return new BasicNewsHolder(parent);
        } else {
            throw new IllegalArgumentException("An unknown view type: " + viewType);
        }
    }

    /**
     * Filtering happens only here, so a list passed to the constructor is shown as is.
     */
    public void setItems(ArrayList listItems) {
        this.items = filterItems(listItems);

        // Make sure the change is reflected in the recycler view.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The null check matters because NewsFragment builds this adapter with null before any
        // data arrives.
        return null != this.items ? this.items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        NewsItem item = (NewsItem)items.get(position);
        NewsItem.NewsType type = item.getType();

        // The default case sends every type not listed to 12, which onCreateViewHolder turns into
        // a BasicNewsHolder.
        switch(type) {
            case PlayerFromAcademy:
            case PlayerRetired:
            case ZenrotroRetired:
                return 1;

            case Transfer:
                return 2;

            case AcademyUpgraded:
            case FitnessUpgraded:
            case PhysioCenterUpgraded:
            case StadiumUpgraded:
            case TheoryCenterUpgraded:
            case EvreDexUpgraded:
                return 3;

            case CupGame:
                return 4;

            case Relegated:
            case Promoted:
            case WonNationalChampion:
                return 5;

            case PlayerCardRed:
                return 6;

            case PlayerCardYellow:
                return 7;

            case PlayerBanExpired:
                return 8;

            case PlayerInjured:
                return 9;

            case PlayerRecovered:
                return 10;

            case ManagerOfTheWeek:
            case ManagerOfTheMonth:
            case ManagerOfTheYear:
                return 11;

            default:
                return 12;
        }
    }
}
