/*
 * Holds one offer as the app shows it, filled through setters after the no-argument constructor
 * and passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * write and read the same fields in the same order, so the two must be changed together. The
 * static translateError turns a server error code into a localized message. The nested OfferStatus
 * enum turns status names back into constants and gives each constant a localized label.
 */
package app.offers;

import app.model.LayoutSpec;
import app.model.Player2;
import app.player.Player;

import android.os.Parcel;
import android.os.Parcelable;

import app.R;
import app.helpers.NumberUtils;
import staff.ui.PersonType;
import app.text.ResourceStrings;

public class Offer implements Parcelable
{
    private int offerId;
    private int ownerId;
    private int teamId;
    private LayoutSpec ownerAvatar;
    private LayoutSpec targetAvatar;
    private String title;
    private String subtitle;
    private int price;
    private PersonType offerType;
    private Player2 ownerInfo;
    private int quantity;
    private int remaining;
    private Player attachment;
    /**
     * Stored in the parcel by its enum name, so it must be set before the offer is parcelled;
     * otherwise status.name() fails.
     */
    private Offer.OfferStatus status;

    /**
     * Fields start at Java defaults (0 or null); offerType and status must be set before
     * writeToParcel, which dereferences both.
     */
    public Offer()
    {

    }

    /**
     * A null code returns null, and an unrecognised code is returned unchanged. Exact codes map to
     * fixed strings. Codes that only begin with a bid prefix miss every exact case and reach the
     * default branch, where a limit may be appended.
     */
    public static String translateError(String serverError)
    {
        String result = serverError;
        if (result != null)
        {
            switch (result)
            {
                case "BUY_OFFER_ERROR_FIRST_DAY":
                    result = ResourceStrings.getString(R.string.buy_offer_error_first_day);
                    break;
                case "BUY_OFFER_ERROR_NOT_ENOUGH_CASH":
                    result = ResourceStrings.getString(R.string.buy_offer_error_not_enough_cash);
                    break;
                case "BUY_OFFER_ERROR_TOO_FEW_PLAYERS":
                    result = ResourceStrings.getString(R.string.buy_offer_error_too_few_players);
                    break;
                case "BUY_OFFER_ERROR_TOO_MANY_PLAYERS":
                    result = ResourceStrings.getString(R.string.buy_offer_error_too_many_players);
                    break;
                case "BUY_OFFER_ERROR_ALREADY_LISTED_FOR_SALE":
                    result = ResourceStrings.getString(R.string.buy_offer_error_already_listed_for_sale);
                    break;
                case "BUY_OFFER_ERROR_DUPLICATE_USER":
                    result = ResourceStrings.getString(R.string.buy_offer_error_duplicate_user);
                    break;
                case "BUY_OFFER_ERROR_WRONG_STATUS":
                    result = ResourceStrings.getString(R.string.buy_offer_error_wrong_status);
                    break;
                default:
                    // Bid errors carry the limit after a '<' or '>' separator
                    if (result.startsWith("BUY_OFFER_ERROR_BID_TOO_LOW"))
                    {
                        String prefix = ResourceStrings.getString(R.string.buy_offer_error_bid_too_low);
                        // For example, "BUY_OFFER_ERROR_BID_TOO_LOW<1500" splits into the code and
                        // "1500", which is formatted and appended after the localized prefix using
                        // the bid_minimum text.
                        String[] parts = serverError.split("<");
                        // A missing separator, or more than one, gives a length other than 2, and
                        // only the prefix is shown; String.split also drops a trailing empty
                        // piece, so "…<" alone yields length 1.
                        if (parts.length == 2)
                        {
                            try
                            {
                                String number = NumberUtils.formatNumber(Integer.parseInt(parts[1]));
                                result = prefix + " " + ResourceStrings.formatString(R.string.bid_minimum, number);
                            }
                            catch (NumberFormatException ex)
                            {
                                result = prefix;
                            }
                        }
                        else
                        {
                            result = prefix;
                        }
                    }
                    else if (result.startsWith("BUY_OFFER_ERROR_BID_TOO_HIGH"))
                    {
                        String prefix = ResourceStrings.getString(R.string.buy_offer_error_bid_too_high);
                        // Mirrors the too-low branch, splitting on '>' and using the bid_maximum
                        // text for the appended limit.
                        String[] parts = serverError.split(">");
                        if (parts.length == 2)
                        {
                            try
                            {
                                String number = NumberUtils.formatNumber(Integer.parseInt(parts[1]));
                                result = prefix + " " + ResourceStrings.formatString(R.string.bid_maximum, number);
                            }
                            catch (NumberFormatException ex)
                            {
                                result = prefix;
                            }
                        }
                        else
                        {
                            result = prefix;
                        }
                    }
                    break;
            }
        }

        return result;
    }

    public OfferStatus getStatus()
    {
        return status;
    }

    public void setOwnerAvatar(LayoutSpec ownerAvatar)
    {
        this.ownerAvatar = ownerAvatar;
    }

    public void setOwnerId(int ownerId)
    {
        this.ownerId = ownerId;
    }

    public void setTeamId(int teamId)
    {
        this.teamId = teamId;
    }

    public void setTargetAvatar(LayoutSpec targetAvatar)
    {
        this.targetAvatar = targetAvatar;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public void setOfferId(int offerId)
    {
        this.offerId = offerId;
    }

    public void setPrice(int price)
    {
        this.price = price;
    }

    public void setOfferType(PersonType offerType)
    {
        this.offerType = offerType;
    }

    public void setOwnerInfo(Player2 ownerInfo)
    {
        this.ownerInfo = ownerInfo;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    public void setRemaining(int remaining)
    {
        this.remaining = remaining;
    }

    public void setAttachment(Player attachment)
    {
        this.attachment = attachment;
    }

    public void setStatus(OfferStatus status)
    {
        this.status = status;
    }

    /**
     * Returns 0 because the offer writes no file descriptors into the parcel.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    public LayoutSpec getOwnerAvatar()
    {
        return ownerAvatar;
    }

    public int getOwnerId()
    {
        return ownerId;
    }

    public int getTeamId()
    {
        return teamId;
    }

    public LayoutSpec getTargetAvatar()
    {
        return targetAvatar;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public int getOfferId()
    {
        return offerId;
    }

    public int getPrice()
    {
        return price;
    }

    public PersonType getOfferType()
    {
        return offerType;
    }

    public Player2 getOwnerInfo()
    {
        return ownerInfo;
    }

    public int getQuantity()
    {
        return quantity;
    }

    public int getRemaining()
    {
        return remaining;
    }

    /**
     * The field order here defines the parcel layout that the Parcel constructor reads back.
     * offerType is stored as its integer value. status is stored by name(), because its toString
     * is overridden to return a localized label.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(offerId);
        dest.writeInt(ownerId);
        dest.writeInt(teamId);
        dest.writeParcelable(ownerAvatar, flags);
        dest.writeParcelable(targetAvatar, flags);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeInt(price);
        dest.writeInt(offerType.getValue());
        dest.writeParcelable(ownerInfo, flags);
        dest.writeInt(quantity);
        dest.writeInt(remaining);
        dest.writeParcelable(attachment, flags);
        dest.writeString(status.name());
    }

    public Player getAttachment()
    {
        return attachment;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A status name that matches
     * no constant comes back as Unknown through parseStatus.
     */
    protected Offer(Parcel in)
    {
        offerId = in.readInt();
        ownerId = in.readInt();
        teamId = in.readInt();
        ownerAvatar = in.readParcelable(LayoutSpec.class.getClassLoader());
        targetAvatar = in.readParcelable(LayoutSpec.class.getClassLoader());
        title = in.readString();
        subtitle = in.readString();
        price = in.readInt();
        offerType = PersonType.fromValue(in.readInt());
        ownerInfo = in.readParcelable(Player2.class.getClassLoader());
        quantity = in.readInt();
        remaining = in.readInt();
        attachment = in.readParcelable(Player.class.getClassLoader());
        status = OfferStatus.parseStatus(in.readString());
    }

    /**
     * Used by the Android Parcelable mechanism to rebuild offers and offer arrays from a Parcel.
     */
    public static final Creator<Offer> CREATOR = new Creator<Offer>()
    {
        @Override
        public Offer createFromParcel(Parcel in)
        {
            return new Offer(in);
        }

        @Override
        public Offer[] newArray(int size)
        {
            return new Offer[size];
        }
    };

    public enum OfferStatus
    {
        Pending,
        Accepted,
        Rejected,
        Expired,
        Canceled,
        Responded,
        Unknown;

        /**
         * Enum.valueOf needs the exact, case-sensitive constant name; any other string raises
         * IllegalArgumentException, which is mapped to Unknown.
         */
        public static OfferStatus parseStatus(String value)
        {
            OfferStatus result;
            try
            {
                result = Enum.valueOf(OfferStatus.class, value);
            }
            catch (IllegalArgumentException ex)
            {
                result = Unknown;
            }

            return result;
        }

        /**
         * Gives the localized label for display, so it must not be used to persist or parse a
         * status; parseStatus expects name().
         */
        @Override
        public String toString()
        {
            switch (this)
            {
                // Listing default together with Unknown makes any constant without its own case
                // display as unknown.
                default:
                case Unknown:
                    return ResourceStrings.getString(R.string.unknown);
                case Pending:
                    return ResourceStrings.getString(R.string.offer_status_pending);
                case Accepted:
                    return ResourceStrings.getString(R.string.offer_status_accepted);
                case Rejected:
                    return ResourceStrings.getString(R.string.offer_status_rejected);
                case Expired:
                    return ResourceStrings.getString(R.string.offer_status_expired);
                case Canceled:
                    return ResourceStrings.getString(R.string.offer_status_canceled);
                case Responded:
                    return ResourceStrings.getString(R.string.offer_status_responded);
            }
        }
    }
}
