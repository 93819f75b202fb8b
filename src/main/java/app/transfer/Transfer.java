/*
 * Holds one transfer-market entry and moves it between components as a Parcelable. Fields are
 * filled through setters and written to a Parcel in a fixed order that the protected constructor
 * reads back, so both must change together. localizeError turns known server error texts into
 * localized strings. TransferSort pairs each sort key with its reverse and builds the matching
 * Comparator. Flipping a list's order means calling reverse() and sorting again with the new
 * comparator().
 */
package app.transfer;

import app.model.LayoutSpec;
import app.model.Player2;
import app.model.Position;
import staff.ui.PersonType;
import app.player.Player;
import app.resources.ResourceIds2;
import app.text.ResourceStrings;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

public class Transfer implements Parcelable {
    private int rating;
    private int age;
    /**
     * Decides how the Position sorts treat this entry. playerPosition is consulted only when this
     * is PersonType.Player.
     */
    private PersonType positionType;
    private Position playerPosition;
    /**
     * Parceled along with buyer, player and club, and any of them may be null: writeParcelable
     * records null and readParcelable returns it.
     */
    private LayoutSpec seller;
    private LayoutSpec buyer;
    /**
     * The ClubSeller and ClubBuyer sorts compare these numeric ids, not the seller and buyer
     * objects.
     */
    private int sellerClubId;
    private int buyerClubId;
    /**
     * The Name sorts use this player's nickname when it is set and fall back to the club's name
     * otherwise.
     */
    private Player2 player;
    private int price;
    private String notes;
    /**
     * Kept as text. The Time sorts compare it with String.compareTo rather than as a parsed time.
     */
    private String time;
    private Player club;
    private int rank;
    /**
     * Builds instances through the protected Parcel constructor, which reads fields in the order
     * writeToParcel wrote them.
     */
    public static final Creator<Transfer> CREATOR = new Creator<Transfer>() {
        public Transfer createFromParcel(Parcel in) {
            return new Transfer(in);
        }

        public Transfer[] newArray(int size) {
            return new Transfer[size];
        }
    };

    public Transfer() {
    }

    // Maps known server error messages to localized text; other messages are returned unchanged.
    public static String localizeError(String reason) {
        // reason must be non-null, because a switch on a null String throws NullPointerException.
        // Cases match exactly with String.equals, so for example "Transfer not found" without the
        // final period is returned as given.
        switch (reason) {
            case "This player is already listed for sale.":
                reason = ResourceStrings.getString(ResourceIds2.transferErrorAlreadyListed);
                break;
            case "Transfer not found.":
                reason = ResourceStrings.getString(ResourceIds2.transferErrorNotFound);
                break;
            case "You cannot bid on the players you sell.":
                reason = ResourceStrings.getString(ResourceIds2.transferErrorOwnPlayer);
                break;
            case "Transfer not active.":
                reason = ResourceStrings.getString(ResourceIds2.transferErrorNotActive);
                break;
            case "The bid amount is too small.":
                reason = ResourceStrings.getString(ResourceIds2.transferErrorBidTooSmall);
                break;
            case "The club doesn't have enough cash.":
                reason = ResourceStrings.getString(ResourceIds2.transferErrorNotEnoughCash);
                break;
            case "The team has too many players.":
                reason = ResourceStrings.getString(ResourceIds2.transferErrorTooManyPlayers);
                break;
            case "The team doesn't have enough players.":
                reason = ResourceStrings.getString(ResourceIds2.transferErrorNotEnoughPlayers);
                break;
            default:
                break;
        }
        return reason;
    }

    public void setBuyer(LayoutSpec value) {
        buyer = value;
    }

    public void setBuyerClubId(int value) {
        buyerClubId = value;
    }

    public void setSellerClubId(int value) {
        sellerClubId = value;
    }

    public void setSeller(LayoutSpec value) {
        seller = value;
    }

    public void setRating(int value) {
        rating = value;
    }

    public void setAge(int value) {
        age = value;
    }

    public void setPositionType(PersonType value) {
        positionType = value;
    }

    public void setPlayer(Player2 value) {
        player = value;
    }

    public void setPlayerPosition(Position value) {
        playerPosition = value;
    }

    public void setPrice(int value) {
        price = value;
    }

    public void setTime(String value) {
        time = value;
    }

    public void setNotes(String value) {
        notes = value;
    }

    public void setClub(Player clubId) {
        club = clubId;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public LayoutSpec getBuyer() {
        return buyer;
    }

    public int getBuyerClubId() {
        return buyerClubId;
    }

    public int getSellerClubId() {
        return sellerClubId;
    }

    public LayoutSpec getSeller() {
        return seller;
    }

    public int getRating() {
        return rating;
    }

    public int getAge() {
        return age;
    }

    public PersonType getPositionType() {
        return positionType;
    }

    public Player2 getPlayer() {
        return player;
    }

    public Position getPlayerPosition() {
        return playerPosition;
    }

    public int getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Every write must line up with one read in the Parcel constructor. Inserting or moving a
        // write shifts every later read.
        dest.writeInt(rating);
        dest.writeInt(age);
        // Written as the integer from getValue. The constructor relies on PersonType.fromValue
        // mapping that integer back.
        dest.writeInt(positionType.getValue());
        // The position is stored by constant name; on reading, valueOf throws
        // IllegalArgumentException if Position has no constant with that name.
        dest.writeString(playerPosition.name());
        // Nested objects are written with flags 0, and the constructor reads each one with the
        // class loader of its declared type.
        dest.writeParcelable(getSeller(), 0);
        dest.writeParcelable(getBuyer(), 0);
        dest.writeInt(sellerClubId);
        dest.writeInt(buyerClubId);
        dest.writeParcelable(getPlayer(), 0);
        dest.writeInt(price);
        dest.writeString(notes);
        dest.writeString(time);
        dest.writeParcelable(getClub(), 0);
        dest.writeInt(rank);
    }

    public Player getClub() {
        return club;
    }

    /**
     * The setters used here for seller, buyer, player and club only assign, so this reads exactly
     * like the direct field assignments around it.
     */
    protected Transfer(Parcel in) {
        rating = in.readInt();
        age = in.readInt();
        positionType = PersonType.fromValue(in.readInt());
        playerPosition = Position.valueOf(in.readString());
        setSeller((LayoutSpec) in.readParcelable(LayoutSpec.class.getClassLoader()));
        setBuyer((LayoutSpec) in.readParcelable(LayoutSpec.class.getClassLoader()));
        sellerClubId = in.readInt();
        buyerClubId = in.readInt();
        setPlayer((Player2) in.readParcelable(Player2.class.getClassLoader()));
        price = in.readInt();
        notes = in.readString();
        time = in.readString();
        setClub((Player) in.readParcelable(Player.class.getClassLoader()));
        rank = in.readInt();
    }

    /**
     * Every key has a forward form and a Reverse form. A Reverse comparator swaps the operands of
     * its partner.
     */
    public static enum TransferSort {
        ClubSeller,
        ClubSellerReverse,
        Position,
        PositionReverse,
        Name,
        NameReverse,
        ClubBuyer,
        ClubBuyerReverse,
        Price,
        PriceReverse,
        Time,
        TimeReverse;

        /**
         * Maps each key to its partner, so reverse().reverse() returns the original key.
         */
        public TransferSort reverse() {
            switch (this) {
                case ClubSeller:
                    return ClubSellerReverse;
                case ClubSellerReverse:
                    return ClubSeller;
                case Position:
                    return PositionReverse;
                case PositionReverse:
                    return Position;
                case Name:
                    return NameReverse;
                case NameReverse:
                    return Name;
                case ClubBuyer:
                    return ClubBuyerReverse;
                case ClubBuyerReverse:
                    return ClubBuyer;
                case Price:
                    return PriceReverse;
                case PriceReverse:
                    return Price;
                case Time:
                    return TimeReverse;
                // Only TimeReverse reaches this branch, and it maps back to Time.
                default:
                    return Time;
            }
        }

        /**
         * Builds a new comparator on each call. Every branch assigns one, so the result is never
         * null. The Comparator is raw and expects Transfer elements.
         */
        public Comparator comparator() {
            Comparator compare = null;
            switch (this) {
                case ClubSeller:
                    compare = new Comparator<Transfer>() {
                        public int compare(Transfer o1, Transfer o2) {
                            int club1 = o1.getSellerClubId();
                            int club2 = o2.getSellerClubId();
                            // Ascending: seller club ids 3 and 7 give 3 - 7 = -4, so club 3 sorts
                            // first.
                            return club1 - club2;
                        }
                    };
                    break;
                case ClubSellerReverse:
                    compare = new Comparator<Transfer>() {
                        public int compare(Transfer o1, Transfer o2) {
                            int club1 = o1.getSellerClubId();
                            int club2 = o2.getSellerClubId();
                            // With the operands swapped, the same ids give 4, so club 7 sorts
                            // first.
                            return club2 - club1;
                        }
                    };
                    break;
                case Position:
                    compare = new Comparator<Transfer>() {
                        public int compare(Transfer o1, Transfer o2) {
                            int pos11;
                            int pos12;
                            // Different person types sort by PersonType declaration order. Within
                            // the same type only players are ordered further, by Position
                            // declaration order, and any other pair ties with 0. Reordering either
                            // enum changes this sort.
                            if (o1.getPositionType() != o2.getPositionType()) {
                                pos11 = o1.getPositionType().ordinal();
                                pos12 = o2.getPositionType().ordinal();
                            } else {
                                if (o1.getPositionType() != PersonType.Player) {
                                    return 0;
                                }

                                // Example: two player entries whose positions have ordinals 1 and
                                // 3 return 1 - 3 = -2, so the first one sorts ahead.
                                pos11 = o1.getPlayerPosition().ordinal();
                                pos12 = o2.getPlayerPosition().ordinal();
                            }

                            return pos11 - pos12;
                        }
                    };
                    break;
                case PositionReverse:
                    compare = new Comparator<Transfer>() {
                        public int compare(Transfer o1, Transfer o2) {
                            int pos11;
                            int pos12;
                            // Mirrors Position with the operands swapped. Non-player pairs of the
                            // same type still tie with 0, so their relative order is left to the
                            // sort.
                            if (o1.getPositionType() != o2.getPositionType()) {
                                pos11 = o2.getPositionType().ordinal();
                                pos12 = o1.getPositionType().ordinal();
                            } else {
                                if (o1.getPositionType() != PersonType.Player) {
                                    return 0;
                                }

                                pos11 = o2.getPlayerPosition().ordinal();
                                pos12 = o1.getPlayerPosition().ordinal();
                            }

                            return pos11 - pos12;
                        }
                    };
                    break;
                case Name:
                    compare = new Comparator<Transfer>() {
                        public int compare(Transfer o1, Transfer o2) {
                            // Each side picks its own name, so a player entry and a club entry are
                            // compared nickname against club name.
                            String Name1 = o1.getPlayer() != null ? o1.getPlayer().getNickname() : o1.getClub().getName();
                            String Name2 = o2.getPlayer() != null ? o2.getPlayer().getNickname() : o2.getClub().getName();
                            return Name1.compareTo(Name2);
                        }
                    };
                    break;
                case NameReverse:
                    compare = new Comparator<Transfer>() {
                        public int compare(Transfer o1, Transfer o2) {
                            String Name1 = o1.getPlayer() != null ? o1.getPlayer().getNickname() : o1.getClub().getName();
                            String Name2 = o2.getPlayer() != null ? o2.getPlayer().getNickname() : o2.getClub().getName();
                            return Name2.compareTo(Name1);
                        }
                    };
                    break;
                case ClubBuyer:
                    compare = new Comparator<Transfer>() {
                        public int compare(Transfer o1, Transfer o2) {
                            // Ascending by buyer club id. ClubBuyerReverse below swaps the
                            // operands.
                            return o1.getBuyerClubId() - o2.getBuyerClubId();
                        }
                    };
                    break;
                case ClubBuyerReverse:
                    compare = new Comparator<Transfer>() {
                        public int compare(Transfer o1, Transfer o2) {
                            return o2.getBuyerClubId() - o1.getBuyerClubId();
                        }
                    };
                    break;
                case Price:
                    compare = new Comparator<Transfer>() {
                        public int compare(Transfer o1, Transfer o2) {
                            int price1 = o1.getPrice();
                            int price2 = o2.getPrice();
                            // Prices 300 and 500 give -200, so 300 comes first. PriceReverse gives
                            // 200 and puts 500 first.
                            return price1 - price2;
                        }
                    };
                    break;
                case PriceReverse:
                    compare = new Comparator<Transfer>() {
                        public int compare(Transfer o1, Transfer o2) {
                            int price1 = o1.getPrice();
                            int price2 = o2.getPrice();
                            return price2 - price1;
                        }
                    };
                    break;
                case Time:
                    compare = new Comparator<Transfer>() {
                        public int compare(Transfer o1, Transfer o2) {
                            String time1 = o1.getTime();
                            String time2 = o2.getTime();
                            // Compared character by character: "12:05" against "12:30" is
                            // negative, so "12:05" sorts first.
                            return time1.compareTo(time2);
                        }
                    };
                    break;
                default:
                    // Reached only for TimeReverse, since every other key has its own case. It
                    // orders the time strings in descending order.
                    compare = new Comparator<Transfer>() {
                        public int compare(Transfer o1, Transfer o2) {
                            String time1 = o1.getTime();
                            String time2 = o2.getTime();
                            return time2.compareTo(time1);
                        }
                    };
            }

            return compare;
        }
    }
}
