/*
 * Holds one staff member's data as public fields with matching setters and getters, and draws
 * their avatar into an ImageView with Glide. Parcelling writes nine values in a fixed order, and
 * readFromParcel reads them back in that same order through the private constructor that CREATOR
 * calls. Two players are equal whenever their ids match, and hashCode agrees with that. The nested
 * SortOrder enum pairs each sort key with its reverse and hands out a matching comparator for
 * sorting lists of players.
 */
package app.player;

import app.helpers.ScreenUtils;

import app.resources.DrawableIds;
import app.resources.ResourceIds2;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import build.BuildInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.network.ConnectionHelper;
import app.prefs.SettingsPrefs;

import java.io.Serializable;
import java.util.Comparator;

import staff.ui.PersonType;

public class Player implements Parcelable, Serializable {
    /**
     * These values are read and written both directly and through the accessors below; only id
     * takes part in equals and hashCode.
     */
    public int age, id, quality, salary, bonus, rank;
    public PersonType role;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String name, imageUrl, nickname;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public void setRoleByCode(int code) {
        this.setRole(PersonType.fromValue(code));
    }

    public void setRole(PersonType role) {
        this.role = role;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void loadImage(ImageView imageView) {
        // The base string from resources and the relative imageUrl are joined as they are, with no
        // separator added between them.
        String url = BuildInfo.getPrefixedString(imageView.getContext(), ResourceIds2.imageBaseUrl) + getImageUrl();
        // avatars are restricted on mobile data unless the user enabled them
        boolean avatarsRestricted = ConnectionHelper.isMobileOrUnknown()
                && !SettingsPrefs.getAvatarsEnabledOnMobileData(imageView.getContext());
        // The view width is converted to dp to pick the padding: a 48 dp view gets 2 dp and a 40
        // dp one gets 1 dp. Before layout the width is 0, so the padding is 1 dp.
        int padding  = ScreenUtils.pxToDp(imageView.getContext(),imageView.getWidth()) > 40 ? 2 : 1;
        int paddingPx = ScreenUtils.dpToPx(imageView.getContext(), padding);
        imageView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

        // The image is always requested at 70 dp square, whatever the view's own size.
        int sizePx = ScreenUtils.dpToPx(imageView.getContext(), 70.0F);

        // When avatarsRestricted is true, Glide only reads its cache, so a cache miss fails the
        // request instead of downloading the avatar.
        Glide.with(imageView.getContext()).load(url)
                .placeholder(DrawableIds.avatarPlaceholder)
                .override(sizePx, sizePx)
                .apply(new RequestOptions())
                .onlyRetrieveFromCache(avatarsRestricted)
                .into(imageView);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that readFromParcel must mirror exactly. imageUrl is
        // not among the nine values written.
        dest.writeInt(this.getAge());
        dest.writeInt(this.getRank());
        dest.writeString(this.getNickname());
        dest.writeInt(this.getId());
        dest.writeInt(this.getQuality());
        dest.writeString(this.getName());
        dest.writeInt(this.getSalary());
        // The role is stored as its numeric code, so getRole must be non-null at this point.
        dest.writeInt(this.getRole().getValue());
        dest.writeInt(this.getBonus());
    }

    /**
     * Reads the values back in the same order they were written: age, rank, nickname, id, quality,
     * name, salary, role code, bonus.
     */
    public void readFromParcel(Parcel in) {
        this.setAge(in.readInt());
        this.setRank(in.readInt());
        this.setNickname(in.readString());
        this.setId(in.readInt());
        this.setQuality(in.readInt());
        this.setName(in.readString());
        this.setSalary(in.readInt());
        // Turns the stored code back into a PersonType, the same way setRoleByCode does.
        this.setRole(PersonType.fromValue(in.readInt()));
        this.setBonus(in.readInt());
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the id is compared, so two players with the same id and different names are still
        // equal.
        return obj instanceof Player && ((Player)obj).getId() == this.getId();
    }

    @Override
    public int hashCode() {
        return this.getId();
    }

    public int getAge() {
        return age;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Multiplies the stored salary by 20, so a salary of 150 gives 3000.
     */
    public int getScaledSalary() {
        return getSalary() * 20;
    }

    public String getNickname() {
        return nickname;
    }

    public int getId() {
        return id;
    }

    public int getQuality() {
        return quality;
    }

    public String getName() {
        return name;
    }

    public int getSalary() {
        return salary;
    }

    public PersonType getRole() {
        return role;
    }

    public int getBonus() {
        return bonus;
    }

    public Player() {
    }

    /**
     * Only CREATOR calls this, to rebuild a player from a parcel.
     */
    private Player(Parcel in) {
        this.readFromParcel(in);
    }

    /**
     * Android's Parcelable machinery uses this to recreate players and arrays of players from a
     * parcel.
     */
    public static final Creator<Player> CREATOR = new Creator<Player>() {
        @Override
        public Player createFromParcel(Parcel source) {
            return new Player(source);
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };

    /**
     * Each sort key has an ascending constant and a Reverse constant for descending order.
     */
    public enum SortOrder {
        Name,
        NameReverse,
        Role,
        RoleReverse,
        Age,
        AgeReverse,
        Quality,
        QualityReverse,
        Salary,
        SalaryReverse;

        /**
         * Maps each constant to its opposite direction. NameReverse has no case of its own, so it
         * reaches default and returns Name.
         */
        public SortOrder reverse() {
            switch (this) {
                case Name: return NameReverse;
                case Age: return AgeReverse;
                case AgeReverse: return Age;
                case Quality: return QualityReverse;
                case QualityReverse: return Quality;
                case Salary: return SalaryReverse;
                case SalaryReverse: return Salary;
                case RoleReverse: return Role;
                case Role: return RoleReverse;
                default:
                    return Name;
            }
        }

        /**
         * Builds a new raw Comparator on each call. The numeric orders subtract the fields, so
         * with ages 30 and 25, Age returns 5 and sorts the 30-year-old after the 25-year-old.
         */
        public Comparator getComparator() {
            switch (this) {
                case Name:
                    return new Comparator<Player>() {
                        public int compare(Player lhs, Player rhs) {
                            // String.compareTo orders names by UTF-16 code units, so the order is
                            // case-sensitive.
                            return lhs.getName().compareTo(rhs.getName());
                        }
                    };
                case NameReverse:
                    return new Comparator<Player>() {
                        public int compare(Player lhs, Player rhs) {
                            return rhs.getName().compareTo(lhs.getName());
                        }
                    };
                case Age:
                    return new Comparator<Player>() {
                        public int compare(Player lhs, Player rhs) {
                            return lhs.getAge() - rhs.getAge();
                        }
                    };
                case AgeReverse:
                    return new Comparator<Player>() {
                        public int compare(Player lhs, Player rhs) {
                            return rhs.getAge() - lhs.getAge();
                        }
                    };
                case Quality:
                    return new Comparator<Player>() {
                        public int compare(Player lhs, Player rhs) {
                            return lhs.getQuality() - rhs.getQuality();
                        }
                    };
                case QualityReverse:
                    return new Comparator<Player>() {
                        public int compare(Player lhs, Player rhs) {
                            return rhs.getQuality() - lhs.getQuality();
                        }
                    };
                case Salary:
                    return new Comparator<Player>() {
                        public int compare(Player lhs, Player rhs) {
                            return lhs.getSalary() - rhs.getSalary();
                        }
                    };
                case SalaryReverse:
                    return new Comparator<Player>() {
                        public int compare(Player lhs, Player rhs) {
                            return rhs.getSalary() - lhs.getSalary();
                        }
                    };
                // Roles are ordered by their declaration position in PersonType, not by their
                // numeric code.
                case RoleReverse:
                    return new Comparator<Player>() {
                        public int compare(Player lhs, Player rhs) {
                            return rhs.getRole().ordinal() - lhs.getRole().ordinal();
                        }
                    };
                // Only Role reaches this branch; it sorts roles by ascending ordinal.
                default:
                    return new Comparator<Player>() {
                        public int compare(Player lhs, Player rhs) {
                            return lhs.getRole().ordinal() - rhs.getRole().ordinal();
                        }
                    };
            }
        }
    }
}
