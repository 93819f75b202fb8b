/*
 * Holds one news entry: ids, a sort key, a type, a semicolon-separated payload, a read flag and
 * optional club, player and zenrotro objects. setPayload stores the payload and, for the two
 * retired types, parses it into the player or zenrotro that buildText later reads. buildText turns
 * type and payload into display text for the row holders. The object is Parcelable, and the Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. compareTo orders items
 * by sort key through DateUtils and then by news id.
 */
package app.news;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.DateUtils;
import app.helpers.NumberUtils;
import app.model.Country;
import app.model.LayoutSpec;
import app.model.Player2;
import app.model.Position;
import app.player.Player;
import app.resources.Res;
import staff.ui.PersonType;
import app.text.ResourceStrings;

public class NewsItem implements Parcelable,
                                 Comparable
{
    /**
     * Parcel's machinery uses this static CREATOR to rebuild items; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<NewsItem> CREATOR = new Parcelable.Creator<NewsItem>()
    {
        @Override
        public NewsItem createFromParcel(Parcel source)
        {
            return new NewsItem(source);
        }

        @Override
        public NewsItem[] newArray(int size)
        {
            return new NewsItem[size];
        }
    };
    private int newsId;
    /**
     * Compared only through DateUtils.secondsBetween in compareWith.
     */
    private String sortKey;
    private int sourceId;
    private int clubId;
    private int teamId;
    private int sequence;
    /**
     * priority, ownerId and relatedId are private with no getter, so in this class they are only
     * set and parcelled.
     */
    private int priority;
    /**
     * fromClubId and toClubId let the row holders match an item against DataCache.club by its
     * start index.
     */
    private int fromClubId;
    private int toClubId;
    private int relatedId;
    /**
     * type drives setPayload and buildText, and it must be non-null before writeToParcel, which
     * calls type.getCode().
     */
    private NewsType type;
    /**
     * Semicolon-separated; its field layout depends on type, and buildText and setPayload split it
     * on ";".
     */
    private String payload;
    private boolean read;
    /**
     * club and secondaryClub may be null; the holders then fall back to the cache.
     */
    private LayoutSpec club;
    private LayoutSpec secondaryClub;
    private Player2 player;
    private Player zenrotro;
    private int ownerId;

    public NewsItem()
    {
    }

    /**
     * The read order must mirror writeToParcel, with ownerId between toClubId and relatedId.
     * Changing one side alone misreads every later field. An unknown type code makes
     * NewsType.fromCode throw IllegalArgumentException.
     */
    protected NewsItem(Parcel in)
    {
        newsId = in.readInt();
        sortKey = in.readString();
        sourceId = in.readInt();
        clubId = in.readInt();
        teamId = in.readInt();
        sequence = in.readInt();
        priority = in.readInt();
        fromClubId = in.readInt();
        toClubId = in.readInt();
        ownerId = in.readInt();
        relatedId = in.readInt();
        type = NewsType.fromCode(in.readInt());
        payload = in.readString();
        read = in.readInt() != 0;
        // The four objects come back through the setters and are null when they were written as
        // null.
        setPlayer(in.readParcelable(Player2.class.getClassLoader()));
        setZenrotro(in.readParcelable(Player.class.getClassLoader()));
        setClub(in.readParcelable(LayoutSpec.class.getClassLoader()));
        setSecondaryClub(in.readParcelable(LayoutSpec.class.getClassLoader()));
    }

    public int getClubId()
    {
        return clubId;
    }

    public int getTeamId()
    {
        return teamId;
    }

    public String getSortKey()
    {
        return sortKey;
    }

    public int getNewsId()
    {
        return newsId;
    }

    public int getSequence()
    {
        return sequence;
    }

    /**
     * Types whose case only breaks return the initial empty string. Types with no case fall to
     * default and return the payload unchanged.
     */
    public String buildText()
    {
        String value = "";

        // A null type makes this switch throw NullPointerException.
        switch (getType())
        {
            case Transfer:
                // This local array shadows the payload field, so the field is read through
                // getPayload. A payload of ";" splits to an empty array because split drops
                // trailing empty strings, so no fee is parsed and the text stays empty.
                String[] payload = this.getPayload()
                                       .split(";");
                // 0 - transfer fee
                if (payload.length > 0)
                {
                    // A non-numeric first field throws NumberFormatException.
                    int fee = Integer.parseInt(payload[0]);

                    value = ResourceStrings.formatString(Res.ResourceIds2.newsTransfer, NumberUtils.formatCompactNumber(fee));
                }
                break;
            case PlayerRetired:
                // player must be non-null here. For PlayerRetired, setPayload builds it from a
                // four-field payload, or setPlayer supplies it.
                value = ResourceStrings.formatString(Res.ResourceIds2.newsPlayerRetired, Integer.toString(player.getAge()));
                break;
            case ZenrotroRetired:
                // This needs zenrotro to be non-null. For ZenrotroRetired, setPayload builds it from
                // a four-field payload.
                value = ResourceStrings.formatString(Res.ResourceIds2.newsZenrotroRetired, Integer.toString(zenrotro.getAge()));
                break;
            case PlayerFromAcademy:
                // setPayload builds no player for PlayerFromAcademy, so one must come through
                // setPlayer or the Parcel, or getAge throws NullPointerException.
                value = ResourceStrings.formatString(Res.ResourceIds2.newsPlayerFromAcademy, Integer.toString(player.getAge()));
                break;
            case PlayerInjured:
                {
                    // The layout is injuryType;injuryDuration. Fewer than two fields throws
                    // ArrayIndexOutOfBoundsException, and a non-numeric field throws
                    // NumberFormatException.
                    String[] splits = this.payload.split(";");
                    int injuryType = Integer.parseInt(splits[0]);
                    int injuryDuration = Integer.parseInt(splits[1]);

                    // Codes 1 to 15 each pick their own string. Any other code leaves value empty,
                    // so the result starts with the space appended below.
                    switch (injuryType)
                    {
                        case 1:
                            value = ResourceStrings.getString(Res.ResourceIds2.newsInjuryType1);
                            break;
                        case 2:
                            value = ResourceStrings.getString(Res.ResourceIds2.newsInjuryType2);
                            break;
                        case 3:
                            value = ResourceStrings.getString(Res.ResourceIds2.newsInjuryType3);
                            break;
                        case 4:
                            value = ResourceStrings.getString(Res.ResourceIds2.newsInjuryType4);
                            break;
                        case 5:
                            value = ResourceStrings.getString(Res.ResourceIds2.newsInjuryType5);
                            break;
                        case 6:
                            value = ResourceStrings.getString(Res.ResourceIds2.newsInjuryType6);
                            break;
                        case 7:
                            value = ResourceStrings.getString(Res.ResourceIds2.newsInjuryType7);
                            break;
                        case 8:
                            value = ResourceStrings.getString(Res.ResourceIds2.newsInjuryType8);
                            break;
                        case 9:
                            value = ResourceStrings.getString(Res.ResourceIds2.newsInjuryType9);
                            break;
                        case 10:
                            value = ResourceStrings.getString(Res.ResourceIds2.newsInjuryType10);
                            break;
                        case 11:
                            value = ResourceStrings.getString(Res.ResourceIds2.newsInjuryType11);
                            break;
                        case 12:
                            value = ResourceStrings.getString(Res.ResourceIds2.newsInjuryType12);
                            break;
                        case 13:
                            value = ResourceStrings.getString(Res.ResourceIds2.newsInjuryType13);
                            break;
                        case 14:
                            value = ResourceStrings.getString(Res.ResourceIds2.newsInjuryType14);
                            break;
                        case 15:
                            value = ResourceStrings.getString(Res.ResourceIds2.newsInjuryType15);
                            break;
                    }

                    // Append information about days
                    if (injuryDuration == 1)
                    {
                        // Payload "3;1" gives injury string 3 plus the one-day text. "3;5" gives
                        // injury string 3 plus the days text formatted with 5.
                        value += " " + ResourceStrings.getString(Res.ResourceIds2.newsInjuryOneDay);
                    }
                    else
                    {
                        value += " " + ResourceStrings.formatString(Res.ResourceIds2.newsInjuryDays, Integer.toString(injuryDuration));
                    }

                    break;
                }
            case PlayerRecovered:
                value = ResourceStrings.getString(Res.ResourceIds2.newsPlayerRecovered);
                break;
            case PlayerCardRed:
                // The whole payload, unsplit, is the single format argument.
                value = ResourceStrings.formatString(Res.ResourceIds2.newsCardRed, this.getPayload());
                break;
            case PlayerCardYellow:
                String[] splits = this.getPayload()
                                      .split(";");
                // Only exactly two fields are used, and they are passed in reverse order: for
                // "a;b" the format receives "b" then "a".
                if (splits.length == 2)
                {
                    value = ResourceStrings.formatString(Res.ResourceIds2.newsCardYellow, splits[1], splits[0]);
                }
                break;
            case PlayerBanExpired:
                value = ResourceStrings.getString(Res.ResourceIds2.newsBanExpired);
                break;
            case PlayerGainedSkill:
            case PlayerLostSkill:
                break;
            case CupGame:
                break;
            case Promoted:
            {
                // This splits is the array declared in the PlayerCardYellow case, since all cases
                // share the switch's scope. Removing that declaration stops this case compiling.
                splits = this.getPayload()
                             .split(";");
                // Field 1 fills the prefix and field 0 the promotion text. The payload needs at
                // least two fields, or splits[1] throws ArrayIndexOutOfBoundsException.
                value = ResourceStrings.formatString(Res.ResourceIds2.newsLeagueChangePrefix, splits[1]) + " " + ResourceStrings.formatString(Res.ResourceIds2.newsPromoted, splits[0]);
                break;
            }
            case Relegated:
            {
                splits = this.getPayload()
                             .split(";");
                // Same two-field layout as Promoted, with the relegation string.
                value = ResourceStrings.formatString(Res.ResourceIds2.newsLeagueChangePrefix, splits[1]) + " " + ResourceStrings.formatString(Res.ResourceIds2.newsRelegated, splits[0]);
                break;
            }
            case FriendlyOffered:
            case FriendlyAccepted:
            case FriendlyRejected:
            {
                // The whole payload is taken as a country name through Country.fromName.
                Country country = Country.fromName(this.getPayload());
                value = ResourceStrings.formatString(Res.ResourceIds2.newsCountry, country.toString());
                break;
            }

            case ManagerOfTheWeek:
                // The three manager texts begin with a closing parenthesis and a space before the
                // resource string.
                value = ") " + ResourceStrings.getString(Res.ResourceIds2.newsManagerOfTheWeek);
                break;

            case ManagerOfTheMonth:
                value = ") " + ResourceStrings.getString(Res.ResourceIds2.newsManagerOfTheMonth);
                break;

            case ManagerOfTheYear:
                value = ") " + ResourceStrings.getString(Res.ResourceIds2.newsManagerOfTheYear);
                break;

            case WonNationalChampion:
            {
                Country country = Country.fromName(this.getPayload());
                value = ResourceStrings.formatString(Res.ResourceIds2.newsCountry, country.toString());
                break;
            }
            case AcademyUpgraded:
            case FitnessUpgraded:
            case PhysioCenterUpgraded:
            case StadiumUpgraded:
            case TheoryCenterUpgraded:
            case EvreDexUpgraded:
            // WonNationalCup has no case of its own and also lands here, as does any constant
            // without a case.
            default:
                value = getPayload();
                break;
        }

        return value;
    }

    public Player2 getPlayer()
    {
        return player;
    }

    public Player getZenrotro()
    {
        return zenrotro;
    }

    public NewsType getType()
    {
        return type;
    }

    public int getSourceId()
    {
        return sourceId;
    }

    public boolean isRead()
    {
        return read;
    }

    public void setFromClubId(int fromClubId)
    {
        this.fromClubId = fromClubId;
    }

    public void setToClubId(int toClubId)
    {
        this.toClubId = toClubId;
    }

    public void setClub(LayoutSpec club)
    {
        this.club = club;
    }

    public void setSecondaryClub(LayoutSpec secondaryClub)
    {
        this.secondaryClub = secondaryClub;
    }

    public void setClubId(int clubId)
    {
        this.clubId = clubId;
    }

    public void setTeamId(int teamId)
    {
        this.teamId = teamId;
    }

    public void setSortKey(String sortKey)
    {
        this.sortKey = sortKey;
    }

    /**
     * setType must be called before setPayload. The type decides whether a retired player or
     * zenrotro is built, and while type is null neither branch runs.
     */
    public void setPayload(String payload)
    {
        // The raw payload is kept even when the parsing below builds nothing.
        this.payload = payload;

        // Setup player data
        if (getType() == NewsType.PlayerRetired)
        {
            // Layout is name;nickname;position;age. Only exactly four fields build a player;
            // otherwise the player is left as it was. Position.valueOf throws
            // IllegalArgumentException for a non-constant name, and parseInt throws
            // NumberFormatException for a non-numeric age.
            String[] splits = this.getPayload()
                                  .split(";");
            // 0 - name, 1 - nickname, 2 - position, 3 - age
            if (splits.length == 4)
            {
                Player2 tempPlayer = new Player2();
                tempPlayer.setName(splits[0]);
                tempPlayer.setNickname(splits[1]);
                tempPlayer.setPosition(Position.valueOf(splits[2]));
                tempPlayer.setAge(Integer.parseInt(splits[3]));
                // This replaces any earlier player, so a later buildText reads this age.
                setPlayer(tempPlayer);
            }
        }
        else if (getType() == NewsType.ZenrotroRetired)
        {
            // 0 - image url
            // 1 - name
            // 2 - role
            // 3 - age
            String[] splits = this.getPayload()
                                  .split(";");

            // Only exactly four fields build a zenrotro. PersonType.valueOf and parseInt throw on a
            // bad role or age.
            if (splits.length == 4)
            {
                Player tempZenrotro = new Player();
                tempZenrotro.setImageUrl(splits[0]);
                tempZenrotro.setName(splits[1]);
                tempZenrotro.setRole(PersonType.valueOf(splits[2]));
                tempZenrotro.setAge(Integer.parseInt(splits[3]));
                setZenrotro(tempZenrotro);
            }
        }
    }

    public void setNewsId(int newsId)
    {
        this.newsId = newsId;
    }

    /**
     * Returns -1 for a null other item. Otherwise the DateUtils difference decides. On a tie,
     * another.newsId minus newsId breaks it, so the larger id comes first in an ascending sort:
     * this id 10 against another id 7 gives -3.
     */
    public int compareWith(NewsItem another)
    {
        int result = -1;
        int deltaSec = 0;

        if (another != null)
        {
            // The argument order is the other item's key, then this key. Swapping them reverses
            // the time order.
            deltaSec = DateUtils.secondsBetween(another.sortKey, this.getSortKey());

            if (deltaSec == 0)
            {
                result = another.getNewsId() - newsId;
            }
            else
            {
                result = deltaSec;
            }
        }

        return result;
    }

    @Override
    public int compareTo(Object another)
    {
        // Raw Comparable: the cast throws ClassCastException for anything that is not a NewsItem.
        return compareWith((NewsItem) another);
    }

    public void setSequence(int sequence)
    {
        this.sequence = sequence;
    }

    @Override
    public int describeContents()
    {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public void setPlayer(Player2 player)
    {
        this.player = player;
    }

    public void setOwnerId(int ownerId)
    {
        this.ownerId = ownerId;
    }

    public void setZenrotro(Player zenrotro)
    {
        this.zenrotro = zenrotro;
    }

    public void setRelatedId(int relatedId)
    {
        this.relatedId = relatedId;
    }

    public void setType(NewsType type)
    {
        this.type = type;
    }

    public String getPayload()
    {
        return payload;
    }

    public void setRead(boolean read)
    {
        this.read = read;
    }

    public void setSourceId(int sourceId)
    {
        this.sourceId = sourceId;
    }

    public int getFromClubId()
    {
        return fromClubId;
    }

    public int getToClubId()
    {
        return toClubId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(newsId);
        dest.writeString(sortKey);
        dest.writeInt(sourceId);
        dest.writeInt(clubId);
        dest.writeInt(teamId);
        dest.writeInt(sequence);
        dest.writeInt(priority);
        dest.writeInt(fromClubId);
        dest.writeInt(toClubId);
        dest.writeInt(ownerId);
        dest.writeInt(relatedId);
        // A null type throws NullPointerException here, so setType must be called before
        // parcelling.
        dest.writeInt(type.getCode());
        dest.writeString(payload);
        dest.writeInt(read
                      ? 1
                      : 0);
        // Each nullable object is written with flags 0, in the same order the constructor reads
        // them.
        dest.writeParcelable(player, 0);
        dest.writeParcelable(zenrotro, 0);
        dest.writeParcelable(club, 0);
        dest.writeParcelable(secondaryClub, 0);
    }

    public LayoutSpec getClub()
    {
        return club;
    }

    public LayoutSpec getSecondaryClub()
    {
        return secondaryClub;
    }

    /**
     * The codes are not contiguous. Each is what writeToParcel stores, so a constant's code and
     * its fromCode case must stay equal.
     */
    public enum NewsType
    {
        Transfer(1),
        PlayerRetired(2),
        ZenrotroRetired(3),
        PlayerFromAcademy(4),
        PlayerInjured(11),
        PlayerRecovered(12),
        PlayerCardRed(13),
        PlayerCardYellow(14),
        PlayerBanExpired(15),
        PlayerGainedSkill(21),
        PlayerLostSkill(22),
        CupGame(31),
        FriendlyOffered(41),
        FriendlyAccepted(42),
        FriendlyRejected(43),
        AcademyUpgraded(51),
        FitnessUpgraded(52),
        PhysioCenterUpgraded(53),
        StadiumUpgraded(54),
        TheoryCenterUpgraded(55),
        EvreDexUpgraded(56),
        WonNationalChampion(61),
        WonNationalCup(62),
        Promoted(63),
        Relegated(64),
        ManagerOfTheWeek(81),
        ManagerOfTheMonth(82),
        ManagerOfTheYear(83);
        private final int code;

        NewsType(int code)
        {
            this.code = code;
        }

        public static NewsType fromCode(int value)
        {
            // An explicit switch maps code to constant. For example, 14 returns PlayerCardYellow,
            // and 5, which no constant uses, throws.
            switch (value)
            {
                case 1:
                    return Transfer;
                case 2:
                    return PlayerRetired;
                case 3:
                    return ZenrotroRetired;
                case 4:
                    return PlayerFromAcademy;
                case 11:
                    return PlayerInjured;
                case 12:
                    return PlayerRecovered;
                case 21:
                    return PlayerGainedSkill;
                case 22:
                    return PlayerLostSkill;
                case 13:
                    return PlayerCardRed;
                case 14:
                    return PlayerCardYellow;
                case 15:
                    return PlayerBanExpired;
                case 31:
                    return CupGame;
                case 41:
                    return FriendlyOffered;
                case 42:
                    return FriendlyAccepted;
                case 43:
                    return FriendlyRejected;

                case 51:
                    return AcademyUpgraded;
                case 52:
                    return FitnessUpgraded;
                case 53:
                    return PhysioCenterUpgraded;
                case 54:
                    return StadiumUpgraded;
                case 55:
                    return TheoryCenterUpgraded;
                case 56:
                    return EvreDexUpgraded;

                case 61:
                    return WonNationalChampion;
                case 62:
                    return WonNationalCup;
                case 63:
                    return Promoted;
                case 64:
                    return Relegated;

                case 81:
                    return ManagerOfTheWeek;
                case 82:
                    return ManagerOfTheMonth;
                case 83:
                    return ManagerOfTheYear;

                default:
                    throw new IllegalArgumentException("An unknown intCode for news: " + value);
            }
        }

        public int getCode()
        {
            return code;
        }
    }
}
