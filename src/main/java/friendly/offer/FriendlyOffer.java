/*
 * Holds one friendly offer, with its clubs, two date-times, venue, note, scores, ranks and status,
 * filled through setters and read through getters. It implements Parcelable so it can travel in a
 * Bundle, as FriendlyDetailsFragment.newInstance sends it. writeToParcel writes fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * The nested Status enum turns each state into a localized label and maps text names onto states.
 */
package friendly.offer;

import app.model.LayoutSpec;
import resources.StringIds;
import app.text.ResourceStrings;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendlyOffer implements Parcelable {
    /**
     * Unknown is both the fallback of parse and the case that toString's default branch labels.
     */
    public enum Status {
        Pending,
        Accepted,
        Rejected,
        Expired,
        Cancelled,
        Unknown;

        /**
         * Each call looks the label up again through ResourceStrings, so the text follows the
         * current string resources; the details screen shows this text as the offer status.
         */
        @Override
        public String toString() {
            switch (this) {
                case Pending:
                    return ResourceStrings.getString(StringIds.offer_status_pending);
                case Accepted:
                    return ResourceStrings.getString(StringIds.offer_status_accepted);
                case Rejected:
                    return ResourceStrings.getString(StringIds.offer_status_rejected);
                case Expired:
                    return ResourceStrings.getString(StringIds.offer_status_expired);
                case Cancelled:
                    return ResourceStrings.getString(StringIds.offer_status_cancelled);
                default:
                    return ResourceStrings.getString(StringIds.offer_status_unknown);
            }
        }

        /**
         * The name must match a constant exactly, case included: "Pending" gives Pending, while
         * "pending" or "Open" falls back to Unknown.
         */
        public static Status parse(String value) {
            Status status;
            try {
                status = valueOf(value);
            } catch (IllegalArgumentException e) {
                status = Unknown;
            }

            return status;
        }
    }

    private int id;
    private ArrangeType gameType; // single, exchanged
    private int receiverSlot; // offer sender club id
    private int senderSlot;

    private LayoutSpec homeClub;
    private LayoutSpec awayClub;

    private String dateTimeOne;

    private String dateTimeTwo;

    private String venue;
    private String note;

    private String offerId;

    private int homeScore;
    private int awayScore;

    private int awayIndexValue;

    private int awayIndex;
    private int homeRank;
    private int awayRank;

    /**
     * Set through setFriendlyDetails and read through getStatusLabel.
     */
    private Status status;

    public FriendlyOffer() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field in
     * one method without the other shifts every later value.
     */
    protected FriendlyOffer(Parcel in) {
        id = in.readInt();
        gameType = ArrangeType.fromCode(in.readInt());
        receiverSlot = in.readInt();
        senderSlot = in.readInt();
        // The clubs are nested parcelables, rebuilt with LayoutSpec's class loader so their type
        // can be resolved.
        homeClub = in.readParcelable(LayoutSpec.class.getClassLoader());
        awayClub = in.readParcelable(LayoutSpec.class.getClassLoader());
        dateTimeOne = in.readString();
        dateTimeTwo = in.readString();
        venue = in.readString();
        note = in.readString();
        homeScore = in.readInt();
        awayScore = in.readInt();
        awayIndexValue = in.readInt();
        awayIndex = in.readInt();
        homeRank = in.readInt();
        awayRank = in.readInt();
        // valueOf needs the exact constant name that writeToParcel stores with name().
        status = Status.valueOf(in.readString());
    }

    public void setGameType(ArrangeType gameType) {
        this.gameType = gameType;
    }

    public void setSenderSlot(int offerSenderClubId) {
        this.senderSlot = offerSenderClubId;
    }

    public void setReceiverSlot(int senderClubId) {
        this.receiverSlot = senderClubId;
    }

    public void setAwayClub(LayoutSpec awayClub) {
        this.awayClub = awayClub;
    }

    public void setHomeClub(LayoutSpec homeClub) {
        this.homeClub = homeClub;
    }

    public void setDateTimeOne(String dateTimeOne) {
        this.dateTimeOne = dateTimeOne;
    }

    public void setDateTimeTwo(String dateTimeTwo) {
        this.dateTimeTwo = dateTimeTwo;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOfferId(String id) {
        this.offerId = id;
    }

    public void setHomeScore(int value) {
        this.homeScore = value;
    }

    public void setAwayScore(int value) {
        this.awayScore = value;
    }

    public void setAwayIndexValue(int value) {
        awayIndexValue = value;
    }

    public void setAwayIndex(int value) {
        awayIndex = value;
    }

    public void setHomeRank(int value) {
        homeRank = value;
    }

    public void setAwayRank(int value) {
        awayRank = value;
    }

    public void setId(int value) {
        id = value;
    }

    /**
     * Sets only the status, which getStatusLabel returns and writeToParcel writes by name.
     */
    public void setFriendlyDetails(Status status) {
        this.status = status;
    }

    /**
     * 0 declares that none of the written values carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * gameType and status are dereferenced here, so both must be set before parcelling; the
     * strings and clubs may be null, as writeString and writeParcelable accept null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(gameType.ordinal());
        dest.writeInt(receiverSlot);
        dest.writeInt(senderSlot);
        dest.writeParcelable(homeClub, flags);
        dest.writeParcelable(awayClub, flags);
        dest.writeString(dateTimeOne);
        dest.writeString(dateTimeTwo);
        dest.writeString(venue);
        dest.writeString(note);
        dest.writeInt(homeScore);
        dest.writeInt(awayScore);
        dest.writeInt(awayIndexValue);
        dest.writeInt(awayIndex);
        dest.writeInt(homeRank);
        dest.writeInt(awayRank);
        dest.writeString(status.name());
    }

    public ArrangeType getGameType() {
        return gameType;
    }

    public int getSenderSlot() {
        return senderSlot;
    }

    public int getSenderClubId() {
        return receiverSlot;
    }

    public LayoutSpec getAwayClub() {
        return awayClub;
    }

    public LayoutSpec getHomeClub() {
        return homeClub;
    }

    public String getDateTimeOne() {
        return dateTimeOne;
    }

    public String getDateTimeTwo() {
        return dateTimeTwo;
    }

    public int getId() {
        return id;
    }

    public Status getStatusLabel() {
        return status;
    }

    public int getHomeIndex() {
        return awayScore;
    }

    public int getAwayIndex() {
        return awayIndexValue;
    }

    public int getAwayRank() {
        return awayRank;
    }

    public String getOfferId() {
        return offerId;
    }

    /**
     * Android finds this static field by its name to rebuild offers from a parcel; newArray
     * supplies typed arrays for parcelled lists.
     */
    public static final Parcelable.Creator<FriendlyOffer> CREATOR
            = new Parcelable.Creator<FriendlyOffer>() {

        public FriendlyOffer createFromParcel(Parcel in) {
            return new FriendlyOffer(in);
        }

        public FriendlyOffer[] newArray(int size) {
            return new FriendlyOffer[size];
        }
    };

}
