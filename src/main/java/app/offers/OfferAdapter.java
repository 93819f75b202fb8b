/*
 * Shows offers in a RecyclerView as a flat list: a header row, then offers from other owners, then
 * the viewer's own offers, or a single empty-state row when both lists are empty. The constructor
 * and addOffer sort each offer into one of the two lists by comparing its owner id with the
 * viewer's. recalculatePositions then derives the counts and section offsets that getItemCount,
 * getItemViewType and getOffer all read, so it must run after every change in list size. Clicks
 * are handled by the adapter itself: each view's tag holds its position, which getOffer maps back
 * to an offer, and the view id picks the callback.
 */
package app.offers;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.club.ClubClickListener;
import staff.ui.PersonType;
import ui.team.SquadListener;

import java.util.ArrayList;

/**
 * One adapter instance listens to every clickable view in every row, so onClick tells them apart
 * by view id.
 */
public class OfferAdapter extends RecyclerView.Adapter implements View.OnClickListener
{
    /**
     * Compared with Offer.getOwnerId to decide which list an offer joins.
     */
    private final int ownerId;
    private final ArrayList<Offer> ownOffers;
    private final ArrayList<Offer> otherOffers;
    private final SquadListener navigator;
    private final ClubClickListener offerHandler;
    private final OfferListener listener;

    /**
     * Layout values kept in sync by recalculatePositions; NoPos marks a section or row that is
     * absent.
     */
    private int headerCount;
    private int otherCount;
    private int ownCount;
    private int noOffersCount;
    private int headerPosition;
    private int otherOffersOffset;
    private int ownOffersOffset;
    private int noOffersPosition;

    /**
     * Copies the given offers into two new lists in their original order; later changes must go
     * through addOffer or updateOffer.
     */
    public OfferAdapter(int ownerId, ArrayList<Offer> offers,
                        SquadListener navigator, ClubClickListener offerHandler,
                        OfferListener listener)
    {
        this.ownerId = ownerId;
        otherOffers = new ArrayList<>();
        ownOffers = new ArrayList<>();
        for (Offer offer : offers)
        {
            if (offer.getOwnerId() == ownerId)
                ownOffers.add(offer);
            else
                otherOffers.add(offer);
        }

        // Must run before the adapter is attached, since getItemCount relies on the counts it
        // sets.
        recalculatePositions();

        this.navigator = navigator;
        this.offerHandler = offerHandler;
        this.listener = listener;
    }

    // Layout: header, then other users' offers, then own offers, or a single empty-state row
    private void recalculatePositions()
    {
        headerCount = 1;
        noOffersCount = 0;
        otherCount = otherOffers.size();
        ownCount = ownOffers.size();
        if (otherCount == 0 && ownCount == 0)
        {
            noOffersCount = 1;
        }

        headerPosition = 0;
        int base = 0;
        if (otherCount + ownCount > 0)
        {
            if (otherCount > 0)
            {
                otherOffersOffset = base + headerCount;
                if (ownCount > 0)
                {
                    ownOffersOffset = otherOffersOffset + otherCount;
                }
                else
                {
                    ownOffersOffset = NoPos;
                }
            }
            else
            {
                otherOffersOffset = NoPos;
                if (ownCount > 0)
                {
                    ownOffersOffset = base + headerCount;
                }
                else
                {
                    ownOffersOffset = NoPos;
                }
            }

            noOffersPosition = NoPos;
        }
        else
        {
            otherOffersOffset = NoPos;
            ownOffersOffset = NoPos;
            noOffersPosition = base + headerCount;
        }
    }

    /**
     * Example with offsets 1 and 3: position 2 is below 3, so it maps to otherOffers index 1, and
     * position 4 maps to ownOffers index 1. When only one section exists, the index is simply the
     * position minus the header.
     */
    private Offer getOffer(int position)
    {
        if (position == NoPos) throw new IllegalArgumentException("POSITION_NONE is not a valid offer position.");
        if (position == headerPosition) throw new IllegalArgumentException("positionHeader is not a valid offer position.");
        if (position == noOffersPosition) throw new IllegalArgumentException("positionNoOffers is not a valid offer position.");

        Offer offer;
        if (otherOffersOffset == NoPos)
        {
            int offset = position - headerCount;
            offer = ownOffers.get(offset);
        }
        else if (ownOffersOffset == NoPos)
        {
            int offset = position - headerCount;
            offer = otherOffers.get(offset);
        }
        else if (position < ownOffersOffset)
        {
            int offset = position - headerCount;
            offer = otherOffers.get(offset);
        }
        else
        {
            int offset = position - ownOffersOffset;
            offer = ownOffers.get(offset);
        }
        return offer;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        int itemViewType = getItemViewType(position);
        switch (itemViewType)
        {
            case ViewTypeHeader:
            case ViewTypeEmpty:
                break;
            case ViewTypeItem:
            {
                BuyOfferViewHolder viewHolder = (BuyOfferViewHolder) holder;
                Offer offer = getOffer(position);
                viewHolder.bind(offer);

                // Tags hold the position at bind time. addOffer rebinds everything through
                // notifyDataSetChanged, so the tags stay current after inserts.
                viewHolder.layout.setTag(position);
                viewHolder.layout.setOnClickListener(this);
                viewHolder.homeLogoFrame.setTag(position);
                viewHolder.homeLogoFrame.setOnClickListener(this);
                viewHolder.awayLogoFrame.setTag(position);
                viewHolder.awayLogoFrame.setOnClickListener(this);
                viewHolder.actionButton.setTag(position);
                viewHolder.actionButton.setOnClickListener(this);
            }
            break;
            default:
                throw new IllegalArgumentException("Unknown view type: " + itemViewType);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        switch (viewType)
        {
            case ViewTypeHeader:
            {
                return new PlaceholderViewHolder(parent);
            }
            case ViewTypeItem:
            {
                BuyOfferViewHolder itemViewHolder = new BuyOfferViewHolder(parent);
                return itemViewHolder;
            }
            case ViewTypeEmpty:
            {
                return new TextViewHolder(parent);
            }
            default:
                throw new IllegalArgumentException("Unknown view type: " + viewType);
        }
    }

    /**
     * Appends to the matching list. Because own offers follow the others, adding another owner's
     * offer shifts every own position, so the whole list is recalculated and refreshed instead of
     * one inserted item.
     */
    public void addOffer(Offer offer)
    {
        if (offer.getOwnerId() == ownerId)
            ownOffers.add(offer);
        else
            otherOffers.add(offer);

        recalculatePositions();
        notifyDataSetChanged();
    }

    /**
     * Matches offers by offerId and replaces one in place. The counts do not change, so the
     * offsets stay valid and only that row is notified; for example, other offset 1 and index 0
     * refresh position 1. An id found in neither list changes nothing.
     */
    public void updateOffer(Offer offer)
    {
        for (int i = 0; i < otherOffers.size(); i++)
        {
            Offer off = otherOffers.get(i);
            if (off.getOfferId() == offer.getOfferId())
            {
                otherOffers.set(i, offer);
                notifyItemChanged(otherOffersOffset + i);
                break;
            }
        }

        for (int i = 0; i < ownOffers.size(); i++)
        {
            Offer off = ownOffers.get(i);
            if (off.getOfferId() == offer.getOfferId())
            {
                ownOffers.set(i, offer);
                notifyItemChanged(ownOffersOffset + i);
                break;
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        // The tag was set in onBindViewHolder; only row views with such a tag register this
        // listener.
        int position = (int) view.getTag();
        Offer offer = getOffer(position);
        if (view.getId() == R.id.offer_layout)
        {
            // Player offers open the owner info when it is present and otherwise pass the price to
            // onPersonRequest. Other types use the attachment, or fall back to onTabChanged with
            // the price.
            if (offer.getOfferType() == PersonType.Player)
            {
                if (offer.getOwnerInfo() != null)
                    navigator.onPlayerSelected(offer.getOwnerInfo());
                else
                    navigator.onPersonRequest(offer.getPrice());
            }
            else
            {
                if (offer.getAttachment() != null)
                    navigator.onStaffSelected(offer.getAttachment());
                else
                    navigator.onTabChanged(offer.getPrice());
            }
        }
        else if (view.getId() == R.id.home_logo_frame)
        {
            // The home frame opens the target avatar, while the away frame opens the owner avatar.
            offerHandler.onClubClicked(offer.getTargetAvatar());
        }
        else if (view.getId() == R.id.away_logo_frame)
        {
            offerHandler.onClubClicked(offer.getOwnerAvatar());
        }
        else if (view.getId() == R.id.action_button)
        {
            // The action button always fires only the primary action.
            listener.onOfferPrimaryAction(offer);
        }
    }

    @Override
    public int getItemCount()
    {
        // The header is always counted. noOffersCount is 1 only when both lists are empty, so the
        // total is never below 1.
        return headerCount + otherCount + ownCount + noOffersCount;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Any position other than the header and the empty row is treated as an offer; the bounds
        // from getItemCount keep it within the lists.
        if (position == headerPosition)
            return ViewTypeHeader;
        if (position == noOffersPosition)
            return ViewTypeEmpty;
        return ViewTypeItem;
    }

    private static final int ViewTypeHeader = 1;
    private static final int ViewTypeItem = 2;
    private static final int ViewTypeEmpty = 3;

    /**
     * Negative, so it never collides with a real adapter position.
     */
    private static final int NoPos = -1;
}
