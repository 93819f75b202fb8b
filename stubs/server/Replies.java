/*
 * Part of the stand-in for the game server (see StandInServer): one reply per kind of request.
 * routes.txt names the kind for each request key; each kind reads the params the client's sender
 * puts in the body and answers in the envelope the client's parser reads, {"error": null|"text",
 * "response": ...} or "arrayResponse". Writes change GameData, so later reads show them.
 */
package server;

import static server.GameData.byField;
import static server.GameData.byId;
import static server.GameData.n;
import static server.GameData.obj;
import static server.GameData.s;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unchecked")
final class Replies {

    private static final String[] NOTIFICATION_SWITCHES =
            {"bidding", "bought", "buyOffers", "friendlyOffers", "sold", "pendingGame"};
    private static final Map<String, String> FACILITY_LABELS = Map.of("academy", "academy",
            "fitness", "fitness center", "theoryCenter", "theory center", "evreDex", "training ground",
            "physio", "physio center", "capacity", "capacity");

    private final GameData d;

    Replies(GameData data) {
        this.d = data;
    }

    /** The envelope for one request of the given kind, as JSON text. */
    synchronized String answer(String kind, String arg, Map<String, String> p, String callerIp) {
        return Json.write(reply(kind, arg, p, callerIp));
    }

    private Map<String, Object> reply(String kind, String arg, Map<String, String> p, String ip) {
        Map<String, Object> club = callerClub(p);
        long clubId = n(club, "id");
        switch (kind) {
            case "ack": return ok("OK");
            case "loginBonus": {
                // The daily login bonus once more, doubled by a rewarded ad.
                Map<String, Object> manager = d.managerOfUser(num(p, "userId"));
                d.addTransaction(n(manager, "clubId"), 6, n(manager, "lastLoginBonusAmount"), "Daily login bonus doubled");
                return ok("OK");
            }
            case "ip": return ok(ip);
            case "login": return login(p, arg == null ? "uuid" : arg);
            case "campaign": return ok(new LinkedHashMap<>(d.campaign));
            case "home": return home(num(p, "userId"));
            case "serverTime": return ok(GameData.now());
            case "duplicateDevice": return duplicateDevice(num(p, "userId"));
            case "worlds": return worlds(p);
            case "countriesMap": {
                Map<String, Object> map = new LinkedHashMap<>();
                for (Map<String, Object> c : d.countries) map.put(s(c, "name"), d.freeClubs(n(c, "id")));
                return ok(map);
            }
            case "availableAds": return ok(d.adQuota(num(p, "userId")));
            case "adReward": return adReward(num(p, "userId"), club);
            case "game": return found(d.gameJson(byId(d.games, id(p, "gameId", "id"))), "game");
            case "events": return ok(d.eventsJson(byId(d.games, id(p, "gameId", "id"))));
            case "league": return found(d.leagueJson(byId(d.leagues, id(p, "leagueId", "id"))), "league");
            case "clubs": return clubs(p);
            case "managers": {
                List<Object> list = new ArrayList<>();
                for (String id : ids(p.get("clubIds"))) {
                    Map<String, Object> c = byId(d.clubs, Long.parseLong(id.trim()));
                    Map<String, Object> m = c == null ? null : byId(d.managers, n(c, "managerId"));
                    if (m != null) list.add(d.managerJson(m));
                }
                return ok(list);
            }
            case "countries": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> c : byField(d.countries, "worldId", num(p, "worldId"))) list.add(d.countryJson(c));
                return ok(list);
            }
            case "player": return found(d.playerJson(byId(d.players, id(p, "playerId", "id"))), "player");
            case "staff": return found(d.staffJson(byId(d.staff, id(p, "zenrotroId", "id"))), "staff member");
            case "manager": {
                Map<String, Object> m = p.containsKey("clubId")
                        ? byId(d.managers, n(club, "managerId")) : d.managerOfUser(num(p, "userId"));
                return found(d.managerJson(m), "manager");
            }
            case "world": return found(d.worldJson(byId(d.worlds, worldId(p, club))), "world");
            case "transfers": return transfers(worldId(p, club));
            case "games": return games(p);
            case "clubGames": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> g : d.games) {
                    if (n(g, "homeClubId") == num(p, "id") || n(g, "awayClubId") == num(p, "id")) list.add(d.gameJson(g));
                }
                return ok(list);
            }
            case "gameDays": {
                Set<Object> days = new TreeSet<>();
                for (Map<String, Object> g : byField(d.games, "competitionId", num(p, "leagueId"))) days.add(s(g, "dateTime").substring(0, 10));
                return ok(new ArrayList<>(days));
            }
            case "stadium": return club == null ? notFound("club") : ok(d.stadiumJson(d.stadium(clubId)));
            case "facilities": return club == null ? notFound("club") : ok(obj(
                    "fitness", d.facilityJson(d.facility(clubId, "fitness")),
                    "theoryCenter", d.facilityJson(d.facility(clubId, "theoryCenter")),
                    "evreDex", d.facilityJson(d.facility(clubId, "evreDex"))));
            case "facility": return club == null ? notFound("club") : ok(d.facilityJson(d.facility(clubId, arg)));
            case "staffList": return okArray(d.staffOf(clubId));
            case "team": return found(d.teamJson(clubId), "team");
            case "trainings": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> player : d.playersOf(clubId)) list.add(d.trainingJson(d.training(player)));
                return okArray(list);
            }
            case "buyOffers": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> o : d.buyOffers) {
                    if (n(o, "clubIdBuyer") == clubId || n(o, "clubIdSeller") == clubId) list.add(d.buyOfferJson(o));
                }
                return ok(list);
            }
            case "friendlies": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> f : d.friendlies) {
                    if (n(f, "clubIdSender") == clubId || n(f, "clubIdReceiver") == clubId) list.add(d.friendlyJson(f));
                }
                return ok(list);
            }
            case "club": return found(d.clubJson(byId(d.clubs, num(p, "id")),
                    "true".equals(p.get("queryTeam")), "true".equals(p.get("queryStaff"))), "club");
            case "teams": {
                List<Object> list = new ArrayList<>();
                for (String key : new String[] {"clubId1", "clubId2"}) {
                    Map<String, Object> team = d.teamJson(num(p, key));
                    if (team != null) list.add(team);
                }
                return ok(list);
            }
            case "leagues": return leagues(p);
            case "clubsMap": return clubsMap(p.get("country"));
            case "maAds": return maAds(p);
            case "rankings": return rankings(p, club);
            case "news": return news(p, club);
            case "trainingReports": {
                Set<String> known = ids(p.get("existingTrainingReportIds"));
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> r : byField(d.trainingReports, "clubId", clubId)) {
                    if (!known.contains(s(r, "id"))) list.add(r);
                }
                return ok(list);
            }
            case "transactions": return transactions(p, clubId);
            case "profile": return profile(p);
            case "assign": return assign(p);
            case "resign": {
                // The user's manager leaves his club; the next start gets a new manager and sets up.
                Map<String, Object> user = userByUuid(p.get("uuid"));
                Map<String, Object> manager = byId(d.managers, num(p, "managerId"));
                if (user == null || manager == null || n(user, "managerId") != n(manager, "id")) return notFound("manager");
                if (club != null && n(club, "managerId") == n(manager, "id")) club.put("managerId", 0);
                manager.put("clubId", 0);
                user.put("managerId", 0);
                return ok("OK");
            }
            case "bid": return bid(p, club);
            case "sell": return sell(p, "player".equals(arg));
            case "offerMake": return offerMake(p, club);
            case "offerStatus": {
                Map<String, Object> last = null;
                for (Map<String, Object> o : d.buyOffers) {
                    if (n(o, "personId") == num(p, "personId") && n(o, "personType") == num(p, "personType")
                            && (club == null || n(o, "clubIdBuyer") == clubId)) last = o;
                }
                return ok(d.buyOfferJson(last));
            }
            case "terminate": return terminate(p);
            case "offerAnswer": return offerAnswer(p, arg);
            case "arrange": return arrange(p);
            case "friendlyAnswer": return friendlyAnswer(p, arg);
            case "tactics": return tactics(p);
            case "training": return training(p);
            case "shirt":
            case "logo":
                if (club == null) return notFound("club");
                club.put(kind, p.get(kind));
                return ok("OK");
            case "notifications": {
                Map<String, Object> settings = d.notifications(clubId);
                for (String key : NOTIFICATION_SWITCHES) {
                    if (p.containsKey(key)) settings.put(key, Boolean.parseBoolean(p.get(key)));
                }
                if (p.containsKey("deviceToken")) settings.put("deviceToken", p.get("deviceToken"));
                return ok(new LinkedHashMap<>(settings));
            }
            case "purchase": return purchase(p, club);
            case "upgrade": return upgrade(p, club, arg);
            default: throw new IllegalArgumentException("Stand-in server: no reply kind " + kind);
        }
    }

    // ---- envelope and params ----

    static Map<String, Object> ok(Object response) {
        return obj("error", null, "response", response);
    }

    private static Map<String, Object> okArray(Object array) {
        return obj("error", null, "arrayResponse", array);
    }

    static Map<String, Object> fail(String error) {
        return obj("error", error);
    }

    private static Map<String, Object> found(Object response, String what) {
        return response == null ? notFound(what) : ok(response);
    }

    private static Map<String, Object> notFound(String what) {
        return fail("No such " + what + ".");
    }

    /** A number param; 0 when absent, the text "null" or not a number. */
    private static long num(Map<String, String> p, String key) {
        try {
            return Long.parseLong(p.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long id(Map<String, String> p, String... keys) {
        for (String key : keys) {
            if (num(p, key) != 0) return num(p, key);
        }
        return 0;
    }

    private static String text(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.equals("null") || v.isEmpty() ? null : v;
    }

    /** Ids sent as "4,9,12" (or with dashes or semicolons), as strings. */
    private static Set<String> ids(String list) {
        Set<String> out = new HashSet<>();
        if (list != null) {
            for (String id : list.split("[,;\\-\\s]+")) {
                if (!id.isEmpty()) out.add(id);
            }
        }
        return out;
    }

    /** The club a request is about: its clubId param, else the caller's own club. */
    private Map<String, Object> callerClub(Map<String, String> p) {
        if (num(p, "clubId") != 0) return byId(d.clubs, num(p, "clubId"));
        return d.clubOfManager(d.managerOfUser(num(p, "userId")));
    }

    private long worldId(Map<String, String> p, Map<String, Object> club) {
        if (num(p, "worldId") != 0) return num(p, "worldId");
        return club != null ? n(club, "worldId") : 1;
    }

    private Map<String, Object> userByUuid(String uuid) {
        for (Map<String, Object> u : d.users) {
            if (uuid != null && uuid.equals(s(u, "uuid"))) return u;
        }
        return null;
    }

    // ---- session ----

    /** Registers a new user (no or unknown uuid) or logs a known one in; both get a new token. */
    private Map<String, Object> login(Map<String, String> p, String uuidParam) {
        String uuid = text(p, uuidParam);
        String code = text(p, "serverAuthCode");
        Map<String, Object> user = userByUuid(uuid);
        if (user == null && code != null) {
            for (Map<String, Object> u : d.users) {
                if (("g-" + code).equals(s(u, "googleId"))) user = u;
            }
        }
        if (user == null) {
            user = obj("id", d.newId(), "uuid", uuid != null ? uuid : UUID.randomUUID().toString(),
                    "managerId", 0, "registerDate", GameData.now());
            d.users.add(user);
        }
        if (code != null) user.put("googleId", "g-" + code);
        for (String key : new String[] {"hashPseudoDeviceId", "installVersion", "utm_campaign", "utm_content",
                "utm_medium", "utm_source", "utm_term"}) {
            if (text(p, key) != null) user.put(key, p.get(key));
        }
        user.put("sessionToken", UUID.randomUUID().toString().replace("-", ""));
        user.put("tokenValidUntil", GameData.inDays(30));
        user.put("lastLogin", GameData.now());
        // The first login of a day pays the manager's daily login bonus.
        Map<String, Object> manager = byId(d.managers, n(user, "managerId"));
        String bonusDay = s(manager, "lastLoginBonusDate");
        if (n(manager, "lastLoginBonusAmount") > 0 && (bonusDay == null || !GameData.now().startsWith(bonusDay.split(" ")[0]))) {
            manager.put("lastLoginBonusDate", GameData.now());
            d.addTransaction(n(manager, "clubId"), 6, n(manager, "lastLoginBonusAmount"), "Daily login bonus");
        }
        Map<String, Object> out = new LinkedHashMap<>(user);
        out.remove("managerId");
        return ok(out);
    }

    private Map<String, Object> duplicateDevice(long userId) {
        Map<String, Object> me = byId(d.users, userId);
        String device = s(me, "hashPseudoDeviceId");
        for (Map<String, Object> other : d.users) {
            if (device != null && other != me && device.equals(s(other, "hashPseudoDeviceId"))) {
                Map<String, Object> manager = byId(d.managers, n(other, "managerId"));
                Map<String, Object> club = d.clubOfManager(manager);
                return ok(obj("duplicateClubName", s(club, "name"), "duplicateManagerName", s(manager, "name"),
                        "duplicateServerNumber", n(d.settings, "serverNumber")));
            }
        }
        // No other account on this device: no duplicate to report.
        return ok(null);
    }

    // ---- reads ----

    /** The user's home; a new user's manager is made here, without a club until the setup assigns one. */
    private Map<String, Object> home(long userId) {
        Map<String, Object> manager = ownManager(userId, 0);
        Map<String, Object> club = d.clubOfManager(manager);
        Map<String, Object> home = obj("availableAds", d.adQuota(userId), "manager", d.managerJson(manager));
        if (club == null) return ok(home);
        long clubId = n(club, "id");
        home.put("club", d.clubJson(club, false, false));
        List<Object> table = new ArrayList<>();
        for (Map<String, Object> c : byField(d.clubs, "leagueId", n(club, "leagueId"))) table.add(d.clubJson(c, false, false));
        home.put("clubsForStandings", table);
        home.put("country", d.countryJson(byId(d.countries, n(club, "countryId"))));
        home.put("notif", new LinkedHashMap<>(d.notifications(clubId)));
        Map<String, Object> prev = null;
        for (Map<String, Object> g : gamesOf(clubId)) {
            if (GameData.finished(g)) prev = g;
        }
        putGame(home, "gamePrev", "leaguePrevGame", prev);
        putGame(home, "gameNext", "leagueNextGame", nextGame(clubId, "Championship"));
        putGame(home, "gameNextNationalCup", "leagueNextNationalCup", nextGame(clubId, "NationalCup"));
        putGame(home, "gameNextCupOfChampions", "leagueCupOfChampions", nextGame(clubId, "CupOfChampions"));
        putGame(home, "gameNextCupOfCups", "leagueCupOfCups", nextGame(clubId, "CupOfCups"));
        return ok(home);
    }

    private void putGame(Map<String, Object> home, String gameKey, String leagueKey, Map<String, Object> game) {
        if (game == null) return;
        home.put(gameKey, d.gameJson(game));
        home.put(leagueKey, d.leagueJson(byId(d.leagues, n(game, "competitionId"))));
    }

    private List<Map<String, Object>> gamesOf(long clubId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : d.games) {
            if (n(g, "homeClubId") == clubId || n(g, "awayClubId") == clubId) out.add(g);
        }
        out.sort(Comparator.comparing(g -> s(g, "dateTime")));
        return out;
    }

    private Map<String, Object> nextGame(long clubId, String competitionType) {
        for (Map<String, Object> g : gamesOf(clubId)) {
            Map<String, Object> league = byId(d.leagues, n(g, "competitionId"));
            if (!GameData.finished(g) && competitionType.equals(s(league, "type"))) return g;
        }
        return null;
    }

    private Map<String, Object> worlds(Map<String, String> p) {
        if (text(p, "campaignCountry") != null || text(p, "campaignCity") != null) {
            d.campaign.put("campaignCountry", p.get("campaignCountry"));
            d.campaign.put("campaignCity", p.get("campaignCity"));
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> w : d.worlds) list.add(d.worldJson(w));
        return ok(list);
    }

    private Map<String, Object> clubs(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        if (p.containsKey("clubIds")) {
            for (String id : ids(p.get("clubIds"))) {
                Map<String, Object> c = byId(d.clubs, Long.parseLong(id.trim()));
                if (c != null) list.add(d.clubJson(c, false, false));
            }
        } else {
            Set<String> leagueIds = p.containsKey("leagueIds") ? ids(p.get("leagueIds")) : Set.of(String.valueOf(id(p, "leagueId", "id")));
            for (Map<String, Object> c : d.clubs) {
                if (leagueIds.contains(String.valueOf(n(c, "leagueId")))) list.add(d.clubJson(c, false, false));
            }
        }
        return ok(list);
    }

    private Map<String, Object> transfers(long worldId) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> t : byField(d.transfers, "worldId", worldId)) {
            if (!GameData.passed(s(t, "sellDateEnd"))) list.add(d.transferJson(t));
        }
        return ok(list);
    }

    /** Games of one league (leagueId), of several (leagueIds "4-9"), on one day when date is given. */
    private Map<String, Object> games(Map<String, String> p) {
        Set<String> leagueIds = p.containsKey("leagueIds") ? ids(p.get("leagueIds")) : Set.of(String.valueOf(id(p, "leagueId", "id")));
        String day = text(p, "date");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> g : d.games) {
            if (!leagueIds.contains(String.valueOf(n(g, "competitionId")))) continue;
            if (day != null && !s(g, "dateTime").startsWith(day.substring(0, Math.min(10, day.length())))) continue;
            list.add(d.gameJson(g));
        }
        return ok(list);
    }

    /** The country's leagues, and the world cups whose flag is "true". */
    private Map<String, Object> leagues(Map<String, String> p) {
        Map<String, Object> country = byId(d.countries, num(p, "countryId"));
        if (country == null) return notFound("country");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> l : d.leagues) {
            boolean own = n(l, "countryId") == n(country, "id");
            boolean cup = n(l, "countryId") == 0 && n(l, "worldId") == n(country, "worldId")
                    && "true".equals(p.get(s(l, "type")));
            if (own || cup) list.add(d.leagueJson(l));
        }
        return ok(list);
    }

    /** Free clubs of a country named by its code (any case), as {"club name": club id}. */
    private Map<String, Object> clubsMap(String code) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map<String, Object> c : d.countries) {
            List<Object> names = new ArrayList<>(List.of(s(c, "code"), s(c, "name")));
            if (c.get("aliases") != null) names.addAll((List<Object>) c.get("aliases"));
            if (code == null || names.stream().noneMatch(name -> code.equalsIgnoreCase(String.valueOf(name)))) continue;
            for (Map<String, Object> club : byField(d.clubs, "countryId", n(c, "id"))) {
                if (n(club, "managerId") == 0) map.put(s(club, "name"), n(club, "id"));
            }
        }
        return ok(map);
    }

    private Map<String, Object> maAds(Map<String, String> p) {
        long type = num(p, "type");
        long serveIndex = num(p, "serveIndex");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> ad : d.ads) {
            if (type > 0 && n(ad, "type") != type) continue;
            Map<String, Object> out = new LinkedHashMap<>(ad);
            out.put("serveIndex", serveIndex + list.size());
            list.add(out);
        }
        return ok(list);
    }

    /** Managers of the world ranked by the asked measure, each with club, country and place. */
    private Map<String, Object> rankings(Map<String, String> p, Map<String, Object> club) {
        String field = switch (String.valueOf(p.get("standingsBy"))) {
            case "Week" -> "managerOfTheWeekScore";
            case "Month" -> "managerOfTheMonthScore";
            case "Year" -> "managerOfTheYearScore";
            default -> "reputation";
        };
        List<Map<String, Object>> ranked = byField(d.managers, "worldId", worldId(p, club));
        ranked.sort((a, b) -> Long.compare(n(b, field), n(a, field)));
        List<Object> managers = new ArrayList<>();
        List<Object> clubs = new ArrayList<>();
        List<Object> countries = new ArrayList<>();
        List<Object> positions = new ArrayList<>();
        for (Map<String, Object> m : ranked) {
            Map<String, Object> c = d.clubOfManager(m);
            managers.add(d.managerJson(m));
            clubs.add(c == null ? obj() : d.clubJson(c, false, false));
            Map<String, Object> country = byId(d.countries, n(c, "countryId"));
            countries.add(country == null ? obj() : d.countryJson(country));
            positions.add(positions.size());
        }
        return ok(obj("managers", managers, "clubs", clubs, "countries", countries, "positions", positions,
                "totalCount", ranked.size()));
    }

    private Map<String, Object> news(Map<String, String> p, Map<String, Object> club) {
        Set<String> known = ids(p.get("existingNewsIds"));
        List<Map<String, Object>> items = new ArrayList<>(byField(d.news, "worldId", worldId(p, club)));
        items.sort((a, b) -> s(b, "newsDateTime").compareTo(s(a, "newsDateTime")));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (!known.contains(s(item, "id"))) list.add(d.newsJson(item));
        }
        return ok(list);
    }

    /** The club's transactions of one month (1-12), leaving out the ids the client has. */
    private Map<String, Object> transactions(Map<String, String> p, long clubId) {
        String month = String.format("%04d-%02d", num(p, "year"), num(p, "month"));
        Set<String> known = ids(p.get("existingTransactionIds"));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> t : byField(d.transactions, "clubId", clubId)) {
            if (s(t, "transactionDate").startsWith(month) && !known.contains(s(t, "id"))) list.add(t);
        }
        return ok(list);
    }

    // ---- writes ----

    /** The user's manager, made on first use (with the id the client already holds, if any). */
    private Map<String, Object> ownManager(long userId, long wantedId) {
        Map<String, Object> manager = d.managerOfUser(userId);
        if (manager == null) {
            manager = obj("id", wantedId > 0 ? wantedId : d.newId(), "userId", userId, "name", null, "clubId", 0, "worldId", 0,
                    "reputation", 0, "gamesPlayed", 0);
            d.managers.add(manager);
            Map<String, Object> user = byId(d.users, userId);
            if (user != null) user.put("managerId", n(manager, "id"));
        }
        return manager;
    }

    private Map<String, Object> profile(Map<String, String> p) {
        Map<String, Object> manager = ownManager(num(p, "userId"), 0);
        for (String key : new String[] {"managerName", "countryName", "cityName"}) {
            if (text(p, key) != null) manager.put(key.equals("managerName") ? "name" : key, p.get(key));
        }
        return ok(d.clubJson(d.clubOfManager(manager), false, false));
    }

    /** Gives the club to the manager, who leaves a club held before. */
    private Map<String, Object> assign(Map<String, String> p) {
        Map<String, Object> club = byId(d.clubs, num(p, "clubId"));
        if (club == null) return notFound("club");
        Map<String, Object> manager = byId(d.managers, num(p, "managerId"));
        if (manager == null) manager = ownManager(num(p, "userId"), num(p, "managerId"));
        if (n(club, "managerId") != 0 && n(club, "managerId") != n(manager, "id")) {
            return fail("This club is already managed by another player.");
        }
        Map<String, Object> old = d.clubOfManager(manager);
        if (old != null) old.put("managerId", 0);
        if (text(p, "managerName") != null) manager.put("name", p.get("managerName"));
        manager.put("clubId", n(club, "id"));
        manager.put("worldId", n(club, "worldId"));
        club.put("managerId", n(manager, "id"));
        return ok(d.clubJson(club, true, true));
    }

    private Map<String, Object> bid(Map<String, String> p, Map<String, Object> club) {
        Map<String, Object> t = byId(d.transfers, num(p, "transferId"));
        if (t == null || club == null) return notFound(t == null ? "transfer" : "club");
        long bid = num(p, "bidPrice");
        if (n(t, "clubIdSeller") == n(club, "id")) return fail("You cannot bid on the players you sell.");
        // Without a buyer the asking price is enough; a bid over another club's must beat it.
        if (bid < n(t, "priceCurrent") + (n(t, "clubIdBuyer") == 0 ? 0 : 1)) return fail("The bid amount is too small.");
        if (bid > n(club, "cash")) return fail("The club doesn't have enough cash.");
        t.put("priceCurrent", bid);
        t.put("clubIdBuyer", n(club, "id"));
        return ok("OK");
    }

    private Map<String, Object> sell(Map<String, String> p, boolean isPlayer) {
        long personId = num(p, isPlayer ? "playerId" : "zenrotroId");
        Map<String, Object> person = byId(isPlayer ? d.players : d.staff, personId);
        if (person == null) return notFound(isPlayer ? "player" : "staff member");
        for (Map<String, Object> t : d.transfers) {
            if (n(t, "personId") == personId && (n(t, "personType") == 1) == isPlayer && !GameData.passed(s(t, "sellDateEnd"))) {
                return fail(isPlayer ? "This player is already listed for sale." : "This employee is already listed for sale.");
            }
        }
        Map<String, Object> seller = byId(d.clubs, n(person, "clubId"));
        d.transfers.add(obj("id", d.newId(), "worldId", seller == null ? 1 : n(seller, "worldId"),
                "personId", personId, "personType", isPlayer ? 1 : n(person, "type"),
                "clubIdSeller", n(person, "clubId"), "clubIdBuyer", 0, "priceCurrent", num(p, "price"),
                "sellDateStart", GameData.now(), "sellDateEnd", GameData.inDays(3)));
        return ok("OK");
    }

    private Map<String, Object> offerMake(Map<String, String> p, Map<String, Object> club) {
        Map<String, Object> person = d.person(num(p, "personType"), num(p, "personId"));
        if (person == null || club == null) return notFound(person == null ? "person" : "club");
        if (n(person, "clubId") == n(club, "id")) return fail("You cannot bid on the players you sell.");
        Map<String, Object> offer = obj("id", d.newId(), "personId", num(p, "personId"),
                "personType", num(p, "personType"), "clubIdBuyer", n(club, "id"), "clubIdSeller", n(person, "clubId"),
                "priceOffer", num(p, "price"), "status", "Pending", "dateTimeSent", GameData.now(),
                "dateTimeExpire", GameData.inDays(3));
        d.buyOffers.add(offer);
        return ok(d.buyOfferJson(offer));
    }

    /** Accept, reject, cancel or answer with a price; an accepted offer moves the person and the cash. */
    private Map<String, Object> offerAnswer(Map<String, String> p, String status) {
        Map<String, Object> offer = byId(d.buyOffers, num(p, "buyOfferId"));
        if (offer == null) return notFound("offer");
        if (status.equals("Responded")) offer.put("priceResponse", num(p, "priceResponse"));
        if (status.equals("Accepted")) {
            long price = "Responded".equals(s(offer, "status")) && n(offer, "priceResponse") > 0
                    ? n(offer, "priceResponse") : n(offer, "priceOffer");
            Map<String, Object> person = d.person(n(offer, "personType"), n(offer, "personId"));
            d.addTransaction(n(offer, "clubIdBuyer"), 10, -price, "Direct purchase: " + s(person, "name"));
            d.addTransaction(n(offer, "clubIdSeller"), 1, price, "Sale: " + s(person, "name"));
            if (person != null) person.put("clubId", n(offer, "clubIdBuyer"));
            d.teams.remove(n(offer, "clubIdSeller"));
        }
        offer.put("status", status);
        return ok(d.buyOfferJson(offer));
    }

    /** Releases a player or staff member; the club pays four salaries. */
    private Map<String, Object> terminate(Map<String, String> p) {
        long type = num(p, "personType");
        Map<String, Object> person = d.person(type, num(p, "personId"));
        if (person == null) return notFound("person");
        long clubId = n(person, "clubId");
        // The cost the app shows before confirming: a player's salary, twenty times a staff member's.
        long cost = type == 1 ? n(d.playerJson(person), "salary") : 20 * n(person, "salary");
        d.addTransaction(clubId, type == 1 ? 14 : type == 2 ? 15 : 16, -cost, s(person, "name"));
        person.put("clubId", 0);
        d.teams.remove(clubId);
        d.trainings.remove(n(person, "id"));
        return ok(obj(type == 1 ? "player" : "zenrotro", type == 1 ? d.playerJson(person) : d.staffJson(person),
                "club", d.clubJson(byId(d.clubs, clubId), false, false)));
    }

    private Map<String, Object> arrange(Map<String, String> p) {
        long sender = num(p, "clubIdSender");
        long receiver = num(p, "clubIdReceiver");
        long home = num(p, "game1HomeClubId");
        long away = home == sender ? receiver : sender;
        boolean twoGames = "ExchangedVisits".equals(p.get("arrangeType"));
        Map<String, Object> f = obj("id", d.newId(), "arrangeType", p.get("arrangeType"),
                "clubIdSender", sender, "clubIdReceiver", receiver, "game1HomeClubId", home, "game1AwayClubId", away,
                "dateGame1", p.get("dateGame1"), "dateOfferSent", GameData.now(),
                "dateOfferExpires", GameData.inDays(2), "status", "Pending");
        if (twoGames) {
            f.put("dateGame2", p.get("dateGame2"));
            f.put("game2HomeClubId", away);
            f.put("game2AwayClubId", home);
        }
        String date = text(p, "dateGame1");
        if (date == null || date.matches("\\d{4}-\\d\\d-\\d\\d.*") && GameData.passed(date)) {
            f.put("errorMessage", "ERROR_DATE_TOO_SOON");
            return ok(d.friendlyJson(f));
        }
        for (Map<String, Object> other : d.friendlies) {
            boolean samePair = n(other, "clubIdSender") == sender && n(other, "clubIdReceiver") == receiver;
            if (samePair && !twoGames && "Pending".equals(s(other, "status")) && "SingleGame".equals(s(other, "arrangeType"))) {
                f.put("errorMessage", "ERROR_DUPLICATE_SINGLE_GAME");
                return ok(d.friendlyJson(f));
            }
        }
        d.friendlies.add(f);
        return ok(d.friendlyJson(f));
    }

    /** Accepting schedules the friendly's games; cancelling an accepted one drops them. */
    private Map<String, Object> friendlyAnswer(Map<String, String> p, String status) {
        Map<String, Object> f = byId(d.friendlies, num(p, "id"));
        if (f == null) return notFound("friendly offer");
        String now = s(f, "status");
        String refused = switch (status) {
            case "Accepted" -> now.equals("Pending") ? null : "FRIENDLY_ERROR_CANNOT_ACCEPT_STATUS";
            case "Rejected" -> now.equals("Pending") ? null : "FRIENDLY_ERROR_CANNOT_REJECT_STATUS";
            default -> now.equals("Pending") || now.equals("Accepted") ? null : "FRIENDLY_ERROR_CANNOT_CANCEL_STATUS";
        };
        if (refused != null) {
            Map<String, Object> out = d.friendlyJson(f);
            out.put("errorMessage", refused);
            return ok(out);
        }
        if (status.equals("Accepted")) {
            for (int i = 1; i <= (f.containsKey("dateGame2") ? 2 : 1); i++) {
                long gameId = d.newId();
                d.games.add(obj("id", gameId, "competitionId", 0, "homeClubId", n(f, "game" + i + "HomeClubId"),
                        "awayClubId", n(f, "game" + i + "AwayClubId"), "dateTime", s(f, "dateGame" + i)));
                f.put("game" + i + "Id", gameId);
            }
        } else if (now.equals("Accepted")) {
            d.games.removeIf(g -> n(g, "id") == n(f, "game1Id") || n(g, "id") == n(f, "game2Id"));
        }
        f.put("status", status);
        return ok(d.friendlyJson(f));
    }

    /** Saves the lineup ("playerId:POSITION-…" of eleven) and the tactics, as sent. */
    private Map<String, Object> tactics(Map<String, String> p) {
        if (byId(d.clubs, num(p, "teamId")) == null) return notFound("team");
        String spec = p.getOrDefault("selectedPlayers", "");
        int count = spec.isEmpty() ? 0 : spec.split("-").length;
        if (count < 11) return fail("The team doesn't have enough players.");
        if (count > 11) return fail("The team has too many players.");
        Map<String, Object> team = d.team(num(p, "teamId"));
        GameData.setSelection(team, spec);
        for (String key : new String[] {"tempo", "timeWaste", "tackling", "marking", "passing", "direction", "finishing"}) {
            if (text(p, key) != null) team.put(key, p.get(key));
        }
        for (String key : new String[] {"selection", "captainId", "penaltyExecutor", "cornersLeft", "cornersRight"}) {
            if (text(p, key) != null) team.put(key, num(p, key));
        }
        return ok("OK");
    }

    /** Changes a player's training; a coach or physio of another role is not taken. */
    private Map<String, Object> training(Map<String, String> p) {
        Map<String, Object> player = byId(d.players, num(p, "id"));
        if (player == null) return notFound("training");
        Map<String, Object> t = d.training(player);
        Map<String, Object> coach = byId(d.staff, num(p, "coachId"));
        Map<String, Object> physio = byId(d.staff, num(p, "physioId"));
        if (num(p, "coachId") == -1) t.remove("coachId");
        if (n(coach, "type") == 2) t.put("coachId", n(coach, "id"));
        if (num(p, "physioId") == -1) t.remove("physioId");
        if (n(physio, "type") == 3) t.put("physioId", n(physio, "id"));
        if (text(p, "intensity") != null) t.put("intensity", Math.max(0, Math.min(3, num(p, "intensity"))));
        if (text(p, "type") != null) t.put("type", p.get("type"));
        if (text(p, "workout") != null) t.put("workout", p.get("workout"));
        return ok(d.trainingJson(t));
    }

    /** Records a purchase once per token; coins come from the product ids ("…coins200k"). */
    private Map<String, Object> purchase(Map<String, String> p, Map<String, Object> club) {
        String token = String.valueOf(p.get("purchaseToken"));
        Map<String, Object> known = d.purchases.get(token);
        if (known != null) return obj("error", "Purchase already registered", "response", known);
        long quantity = Math.max(1, num(p, "quantity"));
        long coins = 0;
        for (String product : String.valueOf(p.get("productIds")).split(";")) {
            Matcher m = Pattern.compile("coins(\\d+(?:\\.\\d+)?)([km]?)").matcher(product);
            if (m.find()) {
                coins += Math.round(Double.parseDouble(m.group(1)) * (m.group(2).equals("k") ? 1000 : m.group(2).equals("m") ? 1000000 : 1));
            }
        }
        Map<String, Object> row = obj("id", d.newId(), "userId", num(p, "userId"), "clubId", n(club, "id"),
                "coins", coins * quantity, "dateTime", GameData.now(), "purchaseTime", num(p, "purchaseTime"),
                "quantity", quantity, "purchaseSuccessCount", num(p, "purchaseSuccessCount"));
        for (String key : Arrays.asList("orderId", "originalJson", "packageName", "prices", "productIds", "purchaseToken",
                "signature", "userCountry", "utm_campaign", "utm_content", "utm_medium", "utm_source", "utm_term")) {
            if (p.containsKey(key)) row.put(key, p.get(key));
        }
        d.purchases.put(token, row);
        if (club != null) club.put("cash", n(club, "cash") + coins * quantity);
        return ok(row);
    }

    /** Claims one watched rewarded ad: its reward goes to the club's cash and the reply tells the amount. */
    private Map<String, Object> adReward(long userId, Map<String, Object> club) {
        Map<String, Object> quota = d.adQuota(userId);
        if (club == null) return notFound("club");
        if (n(quota, "rewardsAvailable") <= 0) return fail("No rewarded ads left for today.");
        long amount = n(quota, "amountPerReward");
        quota.put("rewardsAvailable", n(quota, "rewardsAvailable") - 1);
        d.addTransaction(n(club, "id"), 9, amount, "Rewarded ad");
        Map<String, Object> out = new LinkedHashMap<>(quota);
        out.put("rewardAmountEarned", amount);
        return ok(out);
    }

    /** Starts an upgrade (Normal, 2xFaster or 4xFaster) if the club can pay and none is running. */
    private Map<String, Object> upgrade(Map<String, String> p, Map<String, Object> club, String what) {
        if (club == null) return notFound("club");
        String speed = String.valueOf(p.get("upgradeType"));
        if (!List.of("Normal", "2xFaster", "4xFaster").contains(speed)) speed = "Normal";
        boolean capacity = what.equals("capacity");
        long clubId = n(club, "id");
        Map<String, Object> target = capacity ? d.stadium(clubId) : d.facility(clubId, what);
        Map<String, Object> cost = capacity ? (Map<String, Object>) d.stadiumJson(target).get("upgradeCapacity")
                : d.upgradeCost(n(target, "level"));
        String label = FACILITY_LABELS.get(what);
        String finishKey = capacity ? "capacityUpgradeFinish" : "buildFinishDate";
        if (target.get(finishKey) != null) return fail("The " + label + " is already being upgraded.");
        long price = n(cost, "price" + speed);
        if (price > n(club, "cash")) return fail("Cannot upgrade the " + label + ", because of insufficient cash.");
        d.addTransaction(clubId, 13, -price, "Upgrade: " + label);
        if (capacity) target.put("capacity", d.nextCapacity(n(target, "capacity")));
        else target.put("level", n(target, "level") + 1);
        target.put(capacity ? "capacityUpgradeStart" : "buildStartDate", GameData.now());
        target.put(finishKey, GameData.inDays(n(cost, "days" + speed)));
        return ok("OK");
    }
}
