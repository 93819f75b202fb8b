/*
 * Enumerates the supported countries, each tying a flag drawable id to string resources for its
 * display name and short code, and turns text back into a constant. fromCode maps fixed two-letter
 * literals through a switch and returns null when nothing matches. fromName compares its input
 * against the resolved resource strings and throws when nothing matches. toString and getCode
 * resolve their text through ResourceStrings on every call, and Team.getCountryId feeds a team
 * code into fromName to reach the flag id.
 */
package app.model;

import app.resources.DrawableIds;
import app.text.ResourceStrings;

import static app.resources.StringIds.*;

/**
 * fromName tests the constants in this same order, so if two constants ever resolve to the same
 * string, the earlier one wins. name() returns the Java identifier such as South_Africa, not the
 * display text; toString gives the display text.
 */
public enum Country {
    /**
     * Each row passes the drawable id first, then the name and code resource ids, matching the
     * constructor's parameter order; swapping the last two would make toString show the code and
     * getCode show the name.
     */
    Argentina(DrawableIds.argentina, argentina_name, argentina_code),
    Australia(DrawableIds.australia, australia_name, australia_code),
    Austria(DrawableIds.austria, austria_name, austria_code),
    Belgium(DrawableIds.belgium, belgium_name, belgium_code),
    /**
     * The identifier is BosniaAndHerzegovina while the resource ids use underscores; only the ids
     * passed in this row link the constant to its resources.
     */
    BosniaAndHerzegovina(DrawableIds.bosnia_and_herzegovina, bosnia_and_herzegovina_name, bosnia_and_herzegovina_code),
    Brazil(DrawableIds.brazil, brazil_name, brazil_code),
    Bulgaria(DrawableIds.bulgaria, bulgaria_name, bulgaria_code),
    Chile(DrawableIds.chile, chile_name, chile_code),
    Colombia(DrawableIds.colombia, colombia_name, colombia_code),
    CostaRica(DrawableIds.costa_rica, costa_rica_name, costa_rica_code),
    Croatia(DrawableIds.croatia, croatia_name, croatia_code),
    Czechia(DrawableIds.czechia, czechia_name, czechia_code),
    Denmark(DrawableIds.denmark, denmark_name, denmark_code),
    Egypt(DrawableIds.egypt, egypt_name, egypt_code),
    England(DrawableIds.england, england_name, england_code),
    Finland(DrawableIds.finland, finland_name, finland_code),
    France(DrawableIds.france, france_name, france_code),
    Germany(DrawableIds.germany, germany_name, germany_code),
    Greece(DrawableIds.greece, greece_name, greece_code),
    Hungary(DrawableIds.hungary, hungary_name, hungary_code),
    India(DrawableIds.india, india_name, india_code),
    Indonesia(DrawableIds.indonesia, indonesia_name, indonesia_code),
    Ireland(DrawableIds.ireland, ireland_name, ireland_code),
    Israel(DrawableIds.israel, israel_name, israel_code),
    Italy(DrawableIds.italy, italy_name, italy_code),
    Japan(DrawableIds.japan, japan_name, japan_code),
    Kazakhstan(DrawableIds.kazakhstan, kazakhstan_name, kazakhstan_code),
    Malaysia(DrawableIds.malaysia, malaysia_name, malaysia_code),
    Mexico(DrawableIds.mexico, mexico_name, mexico_code),
    Morocco(DrawableIds.morocco, morocco_name, morocco_code),
    Netherlands(DrawableIds.netherlands, netherlands_name, netherlands_code),
    Nigeria(DrawableIds.nigeria, nigeria_name, nigeria_code),
    Norway(DrawableIds.norway, norway_name, norway_code),
    Panama(DrawableIds.panama, panama_name, panama_code),
    Peru(DrawableIds.peru, peru_name, peru_code),
    Poland(DrawableIds.poland, poland_name, poland_code),
    Portugal(DrawableIds.portugal, portugal_name, portugal_code),
    Romania(DrawableIds.romania, romania_name, romania_code),
    Russia(DrawableIds.russia, russia_name, russia_code),
    Serbia(DrawableIds.serbia, serbia_name, serbia_code),
    Slovakia(DrawableIds.slovakia, slovakia_name, slovakia_code),
    /**
     * South_Africa and South_Korea keep an underscore in the identifier, unlike CostaRica or
     * BosniaAndHerzegovina, so valueOf needs these exact spellings.
     */
    South_Africa(DrawableIds.south_africa, south_africa_name, south_africa_code),
    South_Korea(DrawableIds.south_korea, south_korea_name, south_korea_code),
    Spain(DrawableIds.spain, spain_name, spain_code),
    Sweden(DrawableIds.sweden, sweden_name, sweden_code),
    Switzerland(DrawableIds.switzerland, switzerland_name, switzerland_code),
    Turkey(DrawableIds.turkey, turkey_name, turkey_code),
    Uruguay(DrawableIds.uruguay, uruguay_name, uruguay_code),
    /**
     * Adding a country means adding a row here, a case in fromCode and a branch in fromName,
     * because neither lookup iterates values().
     */
    USA(DrawableIds.usa, usa_name, usa_code);




    /**
     * Drawable id of the flag, handed back unchanged by getId.
     */
    private final int id;
    /**
     * String resource id of the display name, resolved by toString.
     */
    private final int nameRes;
    /**
     * String resource id of the short code, resolved by getCode; fromName reaches the same ids
     * through the static constants rather than this field.
     */
    private final int codeRes;

    /**
     * Enum constructors are implicitly private, so only the rows above create instances; the ids
     * are stored without any check.
     */
    Country(int id, int name, int code) {
        this.id = id;
        this.nameRes = name;
        this.codeRes = code;
    }

    /**
     * Matching is exact and case-sensitive, so "AR" falls through to null rather than returning
     * Argentina. A null argument throws NullPointerException because a switch on a String
     * dereferences it. Unlike fromName, an unknown code never throws, so callers must check for
     * null.
     */
    public static Country fromCode(String code) {
        switch (code) {
            case "ar":
                return Argentina;
            case "au":
                return Australia;
            case "at":
                return Austria;
            case "be":
                return Belgium;
            case "ba":
                return BosniaAndHerzegovina;
            case "br":
                return Brazil;
            case "bg":
                return Bulgaria;
            case "cl":
                return Chile;
            case "co":
                return Colombia;
            case "cr":
                return CostaRica;
            case "hr":
                return Croatia;
            case "cz":
                return Czechia;
            case "dk":
                return Denmark;
            case "eg":
                return Egypt;
            // Fall-through gives England two accepted codes, "gb" and "uk"; getCode returns a
            // single resource string whichever of these was parsed.
            case "gb":
            case "uk":
                return England;
            case "fi":
                return Finland;
            case "fr":
                return France;
            case "de":
                return Germany;
            case "gr":
                return Greece;
            case "hu":
                return Hungary;
            case "in":
                return India;
            case "id":
                return Indonesia;
            case "ie":
                return Ireland;
            case "il":
                return Israel;
            case "it":
                return Italy;
            case "jp":
                return Japan;
            case "kz":
                return Kazakhstan;
            case "my":
                return Malaysia;
            case "mx":
                return Mexico;
            case "ma":
                return Morocco;
            case "nl":
                return Netherlands;
            case "ng":
                return Nigeria;
            case "no":
                return Norway;
            case "pa":
                return Panama;
            case "pe":
                return Peru;
            case "pl":
                return Poland;
            case "pt":
                return Portugal;
            case "ro":
                return Romania;
            case "ru":
                return Russia;
            // Serbia likewise accepts two codes, "sr" and "rs", so parsing and then calling
            // getCode need not give back the input.
            case "sr":
            case "rs":
                return Serbia;
            case "sk":
                return Slovakia;
            case "za":
                return South_Africa;
            case "kr":
                return South_Korea;
            case "es":
                return Spain;
            case "se":
                return Sweden;
            case "ch":
                return Switzerland;
            case "tr":
                return Turkey;
            case "uy":
                return Uruguay;
            case "us":
                return USA;

        }

        // Reached for any string with no matching case; the switch has no default branch, so this
        // is the only miss path.
        return null;
    }

    /**
     * Team.getCountryId exposes this flag id for each team.
     */
    public int getId() {
        return id;
    }

    /**
     * Resolves the code resource on every call rather than caching it.
     */
    public String getCode() {
        return ResourceStrings.getString(codeRes);
    }

    /**
     * Accepts the localized name or the code, plus an alternate name for Czechia, England,
     * Slovakia and USA. String.equals makes case and spaces significant. A miss evaluates all 49
     * branches, 45 with two lookups and 4 with three, 102 resolutions in all, before the
     * exception. Example: Germany.toString() fails the seventeen earlier branches and returns
     * Germany, unless an earlier constant resolves to the same text. Team.getCountryId lets this
     * exception escape for an unknown team code.
     */
    public static Country fromName(String country){
        // The resolved resource is the receiver of equals, and the code test runs only when the
        // name test fails.
        if (ResourceStrings.getString(argentina_name).equals(country) || ResourceStrings.getString(argentina_code).equals(country)) {
            return Argentina;
        } else if (ResourceStrings.getString(australia_name).equals(country) || ResourceStrings.getString(australia_code).equals(country)) {
            return Australia;
        } else if (ResourceStrings.getString(austria_name).equals(country) || ResourceStrings.getString(austria_code).equals(country)) {
            return Austria;
        } else if (ResourceStrings.getString(belgium_name).equals(country) || ResourceStrings.getString(belgium_code).equals(country)) {
            return Belgium;
        } else if (ResourceStrings.getString(bosnia_and_herzegovina_name).equals(country) || ResourceStrings.getString(bosnia_and_herzegovina_code).equals(country)) {
            return BosniaAndHerzegovina;
        } else if (ResourceStrings.getString(brazil_name).equals(country) || ResourceStrings.getString(brazil_code).equals(country)) {
            return Brazil;
        } else if (ResourceStrings.getString(bulgaria_name).equals(country) || ResourceStrings.getString(bulgaria_code).equals(country)) {
            return Bulgaria;
        } else if (ResourceStrings.getString(chile_name).equals(country) || ResourceStrings.getString(chile_code).equals(country)) {
            return Chile;
        } else if (ResourceStrings.getString(colombia_name).equals(country) || ResourceStrings.getString(colombia_code).equals(country)) {
            return Colombia;
        } else if (ResourceStrings.getString(costa_rica_name).equals(country) || ResourceStrings.getString(costa_rica_code).equals(country)) {
            return CostaRica;
        } else if (ResourceStrings.getString(croatia_name).equals(country) || ResourceStrings.getString(croatia_code).equals(country)) {
            return Croatia;
        } else if (ResourceStrings.getString(czechia_name).equals(country) || ResourceStrings.getString(czechia_code).equals(country) || ResourceStrings.getString(czechia_alt_name).equals(country)) {
            return Czechia;
        } else if (ResourceStrings.getString(denmark_name).equals(country) || ResourceStrings.getString(denmark_code).equals(country)) {
            return Denmark;
        } else if (ResourceStrings.getString(egypt_name).equals(country) || ResourceStrings.getString(egypt_code).equals(country)) {
            return Egypt;
        } else if (ResourceStrings.getString(england_name).equals(country) || ResourceStrings.getString(england_code).equals(country) || ResourceStrings.getString(england_alt_name).equals(country)) {
            return England;
        } else if (ResourceStrings.getString(finland_name).equals(country) || ResourceStrings.getString(finland_code).equals(country)) {
            return Finland;
        } else if (ResourceStrings.getString(france_name).equals(country) || ResourceStrings.getString(france_code).equals(country)) {
            return France;
        } else if (ResourceStrings.getString(germany_name).equals(country) || ResourceStrings.getString(germany_code).equals(country)) {
            return Germany;
        } else if (ResourceStrings.getString(greece_name).equals(country) || ResourceStrings.getString(greece_code).equals(country)) {
            return Greece;
        } else if (ResourceStrings.getString(hungary_name).equals(country) || ResourceStrings.getString(hungary_code).equals(country)) {
            return Hungary;
        } else if (ResourceStrings.getString(india_name).equals(country) || ResourceStrings.getString(india_code).equals(country)) {
            return India;
        } else if (ResourceStrings.getString(indonesia_name).equals(country) || ResourceStrings.getString(indonesia_code).equals(country)) {
            return Indonesia;
        } else if (ResourceStrings.getString(ireland_name).equals(country) || ResourceStrings.getString(ireland_code).equals(country)) {
            return Ireland;
        } else if (ResourceStrings.getString(israel_name).equals(country) || ResourceStrings.getString(israel_code).equals(country)) {
            return Israel;
        } else if (ResourceStrings.getString(italy_name).equals(country) || ResourceStrings.getString(italy_code).equals(country)) {
            return Italy;
        } else if (ResourceStrings.getString(japan_name).equals(country) || ResourceStrings.getString(japan_code).equals(country)) {
            return Japan;
        } else if (ResourceStrings.getString(kazakhstan_name).equals(country) || ResourceStrings.getString(kazakhstan_code).equals(country)) {
            return Kazakhstan;
        } else if (ResourceStrings.getString(malaysia_name).equals(country) || ResourceStrings.getString(malaysia_code).equals(country)) {
            return Malaysia;
        } else if (ResourceStrings.getString(mexico_name).equals(country) || ResourceStrings.getString(mexico_code).equals(country)) {
            return Mexico;
        } else if (ResourceStrings.getString(morocco_name).equals(country) || ResourceStrings.getString(morocco_code).equals(country)) {
            return Morocco;
        } else if (ResourceStrings.getString(netherlands_name).equals(country) || ResourceStrings.getString(netherlands_code).equals(country)) {
            return Netherlands;
        } else if (ResourceStrings.getString(nigeria_name).equals(country) || ResourceStrings.getString(nigeria_code).equals(country)) {
            return Nigeria;
        } else if (ResourceStrings.getString(norway_name).equals(country) || ResourceStrings.getString(norway_code).equals(country)) {
            return Norway;
        } else if (ResourceStrings.getString(panama_name).equals(country) || ResourceStrings.getString(panama_code).equals(country)) {
            return Panama;
        } else if (ResourceStrings.getString(peru_name).equals(country) || ResourceStrings.getString(peru_code).equals(country)) {
            return Peru;
        } else if (ResourceStrings.getString(poland_name).equals(country) || ResourceStrings.getString(poland_code).equals(country)) {
            return Poland;
        } else if (ResourceStrings.getString(portugal_name).equals(country) || ResourceStrings.getString(portugal_code).equals(country)) {
            return Portugal;
        } else if (ResourceStrings.getString(romania_name).equals(country) || ResourceStrings.getString(romania_code).equals(country)) {
            return Romania;
        } else if (ResourceStrings.getString(russia_name).equals(country) || ResourceStrings.getString(russia_code).equals(country)) {
            return Russia;
        } else if (ResourceStrings.getString(serbia_name).equals(country) || ResourceStrings.getString(serbia_code).equals(country)) {
            return Serbia;
        } else if (ResourceStrings.getString(slovakia_name).equals(country) || ResourceStrings.getString(slovakia_code).equals(country) || ResourceStrings.getString(slovakia_alt_name).equals(country)) {
            return Slovakia;
        } else if (ResourceStrings.getString(south_africa_name).equals(country) || ResourceStrings.getString(south_africa_code).equals(country)) {
            return South_Africa;
        } else if (ResourceStrings.getString(south_korea_name).equals(country) || ResourceStrings.getString(south_korea_code).equals(country)) {
            return South_Korea;
        } else if (ResourceStrings.getString(spain_name).equals(country) || ResourceStrings.getString(spain_code).equals(country)) {
            return Spain;
        } else if (ResourceStrings.getString(sweden_name).equals(country) || ResourceStrings.getString(sweden_code).equals(country)) {
            return Sweden;
        } else if (ResourceStrings.getString(switzerland_name).equals(country) || ResourceStrings.getString(switzerland_code).equals(country)) {
            return Switzerland;
        } else if (ResourceStrings.getString(turkey_name).equals(country) || ResourceStrings.getString(turkey_code).equals(country)) {
            return Turkey;
        } else if (ResourceStrings.getString(uruguay_name).equals(country) || ResourceStrings.getString(uruguay_code).equals(country)) {
            return Uruguay;
        } else if (ResourceStrings.getString(usa_name).equals(country) || ResourceStrings.getString(usa_code).equals(country) || ResourceStrings.getString(usa_alt_name).equals(country)) {
            return USA;
        }

        // String concatenation renders a null argument as the text null in the message.
        throw new IllegalArgumentException("An unknown country name: " + country);
    }

    /**
     * Returns the localized name instead of the identifier, so String.valueOf and concatenation
     * show the resolved name. Passing this value to fromName returns this constant unless an
     * earlier constant resolves to the same text.
     */
    @Override
    public String toString() {
        return ResourceStrings.getString(nameRes);
    }
}
