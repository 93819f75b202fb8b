/*
 * Fills a RecyclerView with transfer rows and routes taps on them to a TransferRowListener.
 * bindTransfer shows each transfer's label, picture, flag, name, club logos and price, and tags
 * each clickable view with its list index. onClick reads that tag back to find the transfer and
 * picks the callback from the view's id. The list is held by reference, so sortTransfers and
 * replaceTransfer change the caller's list in place before notifying the adapter.
 */
package transfers.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

import app.helpers.NumberUtils;
import app.model.Country;
import staff.ui.PersonType;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.text.ResourceStrings;
import app.transfer.Transfer;
import app.R;
import app.resources.LayoutIds;
import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class TransferListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
  /**
   * May be null; onClick then ignores every tap.
   */
  private final TransferRowListener listener;
  /**
   * Raw list whose elements are cast to Transfer; when null, getItemCount reports 0 rows.
   */
  private ArrayList transfers;

  public TransferListAdapter(ArrayList transfers, TransferRowListener listener) {
    setTransfers(transfers);
    this.listener = listener;
  }

  public void bindTransfer(TransferViewHolder holder, int i) {
    Transfer transfer = (Transfer) transfers.get(i);

    holder.setTransfer(transfer);

    String label;
    // Player rows show the position name over that position's background; other types show a
    // localized label with the background removed. Any type beyond these four throws.
    switch (transfer.getPositionType()) {
      case Player:
        label = transfer.getPlayerPosition().name();
        holder.positionLabel.setBackgroundResource(transfer.getPlayerPosition().getBackgroundRes());
        break;
      case Coach:
        label = ResourceStrings.getString(ResourceIds2.coach);
        holder.positionLabel.setBackground(null);
        break;
      case Physio:
        label = ResourceStrings.getString(ResourceIds2.physio);
        holder.positionLabel.setBackground(null);
        break;
      case Scout:
        label = ResourceStrings.getString(ResourceIds2.scout);
        holder.positionLabel.setBackground(null);
        break;
      default:
        throw new IllegalArgumentException("A transfer had an unexpected person type: " + transfer.getPositionType().toString());
    }

    // The index is stored as the tag for onClick; rebinding overwrites it, so a recycled view
    // points at its new row.
    holder.personRow.setTag(i);
    holder.personRow.setOnClickListener(this);

    if (transfer.getSeller() != null) {
      holder.sellerLogo.setLogo(transfer.getSeller().getStyle());
    } else {
      holder.sellerLogo.setImageDrawable(null);
    }

    // A club button is clickable only when that club exists, so onClick never passes a null seller
    // or buyer to onClubClicked.
    holder.sellerButton.setTag(i);
    if (transfer.getSeller() != null) {
      holder.sellerButton.setOnClickListener(this);
    } else {
      holder.sellerButton.setOnClickListener(null);
    }

    holder.buyerButton.setTag(i);
    if (transfer.getBuyer() != null) {
      holder.buyerButton.setOnClickListener(this);
    } else {
      holder.buyerButton.setOnClickListener(null);
    }

    holder.positionLabel.setText(label);

    // Players supply avatar, nickname and nationality; other types use getClub for the image and
    // name, and its getNickname as the code passed to Country.fromCode for the flag.
    String country;
    if (transfer.getPositionType() == PersonType.Player) {
      transfer.getPlayer().loadAvatar(holder.personImage);
      holder.nameLabel.setText(transfer.getPlayer().getNickname());
      country = transfer.getPlayer().getNationality();
    } else {
      transfer.getClub().loadImage(holder.personImage);
      holder.nameLabel.setText(transfer.getClub().getName());
      country = transfer.getClub().getNickname();
    }
    Glide.with(holder.flagImage).load(Country.fromCode(country).getId()).into(holder.flagImage);

    if (transfer.getBuyer() != null) {
      holder.buyerLogo.setLogo(transfer.getBuyer().getStyle());
    } else {
      holder.buyerLogo.setImageDrawable(null);
    }

    // The price is shown in compact form.
    holder.priceLabel.setText(NumberUtils.formatCompactNumber(transfer.getPrice()));

    holder.actionButton.setTag(i);
    holder.actionButton.setOnClickListener(this);
  }

  @Override
  public TransferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new TransferViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    bindTransfer((TransferViewHolder) holder, i);
  }

  /**
   * Recycles a holder and clears the transfer it was showing.
   */
  public void recycleHolder(TransferViewHolder holder) {
    // The holder's transfer is cleared after super.onViewRecycled runs.
    super.onViewRecycled(holder);
    holder.setTransfer(null);
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    recycleHolder((TransferViewHolder) holder);
  }

  public void setTransfers(ArrayList transfers) {
    this.transfers = transfers;
  }

  /**
   * Sorts the shared list in place with the criterion's comparator, then redraws every row because
   * any position may have moved.
   */
  public void sortTransfers(Transfer.TransferSort criteria) {
    Collections.sort(transfers, criteria.comparator());
    notifyDataSetChanged();
  }

  /**
   * Finds the first transfer whose getRating equals the new one's (compared with ==), swaps the
   * new one in at the same index and refreshes only that row. If none match, nothing changes.
   */
  public void replaceTransfer(Transfer transfer) {
    for (int i = 0; i < transfers.size(); i++) {
      if (((Transfer) transfers.get(i)).getRating() == transfer.getRating()) {
        transfers.remove(i);
        transfers.add(i, transfer);
        notifyItemChanged(i);
        break;
      }
    }
  }

  /**
   * The tag is the index set in bindTransfer. Seller and buyer buttons open their club; the person
   * row opens the person for players and the squad tab for other types; the action button requests
   * a bid.
   */
  @Override
  public void onClick(View v) {
    if (listener != null) {
      int position = (int) v.getTag();
      Transfer transfer = (Transfer) transfers.get(position);

      if (v.getId() == ResourceIds.sellerClub) {
        listener.onClubClicked(transfer.getSeller());
      } else if (v.getId() == ResourceIds.buyerClub) {
        listener.onClubClicked(transfer.getBuyer());
      } else if (v.getId() == ResourceIds.personRow) {
        if (transfer.getPositionType() == PersonType.Player) {
          listener.onPersonRequested(transfer);
        } else {
          listener.onSquadTabRequested(transfer);
        }
      } else if (v.getId() == ResourceIds.transferAction) {
        listener.onBidRequested(transfer);
      }
    }
  }

  @Override
  public int getItemCount() {
    if (transfers != null) {
      return transfers.size();
    } else {
      return 0;
    }
  }

  /**
   * One row of the transfer list: the person (position, picture, flag, name), the seller and buyer
   * club logos, the price and the bid button. It keeps the transfer it shows until recycled.
   */
  public static class TransferViewHolder extends RecyclerView.ViewHolder {
    public final View personRow;
    public final TextView positionLabel;
    public final ImageView personImage;
    public final ImageView flagImage;
    public final TextView nameLabel;
    public final View sellerButton;
    public final ClubLogoImageView sellerLogo;
    public final View buyerButton;
    public final ClubLogoImageView buyerLogo;
    public final TextView priceLabel;
    public final Button actionButton;
    /**
     * Set on bind and cleared on recycle, so getTransfer returns null for a recycled holder.
     */
    private Transfer transfer;

    /**
     * Inflates item_transfer without attaching it, since RecyclerView attaches rows itself; each
     * child view is looked up once here and reused on every bind.
     */
    public TransferViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_transfer, parent, false));
      personRow = itemView.findViewById(ResourceIds.personRow);
      positionLabel = itemView.findViewById(R.id.transfer_position);
      personImage = itemView.findViewById(R.id.transfer_person_image);
      flagImage = itemView.findViewById(R.id.transfer_flag);
      nameLabel = itemView.findViewById(R.id.transfer_name);
      sellerButton = itemView.findViewById(ResourceIds.sellerClub);
      sellerLogo = (ClubLogoImageView) itemView.findViewById(R.id.transfer_seller_logo);
      buyerButton = itemView.findViewById(ResourceIds.buyerClub);
      buyerLogo = (ClubLogoImageView) itemView.findViewById(R.id.transfer_buyer_logo);
      priceLabel = itemView.findViewById(R.id.transfer_price);
      actionButton = itemView.findViewById(ResourceIds.transferAction);
    }

    public Transfer getTransfer() {
      return transfer;
    }

    public void setTransfer(Transfer transfer) {
      this.transfer = transfer;
    }
  }
}
