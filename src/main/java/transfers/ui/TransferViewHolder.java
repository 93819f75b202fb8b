package transfers.ui;

import app.R;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.transfer.Transfer;
import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of the transfer list: the person (position, picture, flag, name), the seller and buyer
 * club logos, the price and the bid button. It keeps the transfer it shows until recycled.
 */
public class TransferViewHolder extends RecyclerView.ViewHolder {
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
    private Transfer transfer;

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
