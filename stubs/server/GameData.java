/*
 * Part of the stand-in for the game server (see StandInServer): the game world in memory. It is
 * loaded from the plain data files next to this class (world.json, clubs.json, people.json,
 * games.json, news.json, market.json, finance.json, facilities.json, settings.json), changed by the
 * client's writes, and turned into the JSON objects the client's parsers read.
 */
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class GameData {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Bit of each pitch position in a lineup's selection mask (the client's Position enum). */
    private static final Map<String, Integer> POSITION_BITS = Map.ofEntries(
            Map.entry("GK", 0), Map.entry("DBCC", 1), Map.entry("DL", 2), Map.entry("DCL", 3),
            Map.entry("DCC", 4), Map.entry("DCR", 5), Map.entry("DR", 6), Map.entry("DMCC", 9),
            Map.entry("ML", 12), Map.entry("MCL", 13), Map.entry("MCC", 14), Map.entry("MCR", 15),
            Map.entry("MR", 16), Map.entry("AMCC", 19), Map.entry("STCL", 23), Map.entry("STCC", 24),
            Map.entry("STCR", 25));

    static final String[] FACILITIES = {"academy", "fitness", "theoryCenter", "evreDex", "physio"};

    final List<Map<String, Object>> worlds, countries, leagues, users, managers, clubs, players,
            staff, games, news, transfers, buyOffers, friendlies, ads, transactions, trainingReports;
    final Map<String, Object> facilitySetup, settings;
    final Map<Long, Map<String, Object>> teams = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> trainings = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> facilities = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> stadiums = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> notifications = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> adQuotas = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> purchases = new LinkedHashMap<>();
    Map<String, Object> campaign;
    private long nextId = 10000;

    GameData() {
        Map<String, Object> world = load("world.json");
        Map<String, Object> clubFile = load("clubs.json");
        Map<String, Object> people = load("people.json");
        Map<String, Object> market = load("market.json");
        facilitySetup = load("facilities.json");
        settings = load("settings.json");
        worlds = list(world.get("worlds"));
        countries = list(world.get("countries"));
        leagues = list(world.get("leagues"));
        users = list(clubFile.get("users"));
        managers = list(clubFile.get("managers"));
        clubs = list(clubFile.get("clubs"));
        players = list(people.get("players"));
        staff = list(people.get("staff"));
        games = list(load("games.json").get("games"));
        news = list(load("news.json").get("news"));
        transactions = list(load("finance.json").get("transactions"));
        transfers = list(market.get("transfers"));
        buyOffers = list(market.get("buyOffers"));
        friendlies = list(market.get("friendlies"));
        ads = list(market.get("ads"));
        trainingReports = list(settings.get("trainingReports"));
        campaign = new LinkedHashMap<>((Map<String, Object>) settings.get("campaign"));
        for (Map<String, Object> club : clubs) {
            fillSquad(club, people);
        }
    }

    // ---- loading ----

    private static Map<String, Object> load(String name) {
        return (Map<String, Object>) dates(Json.parse(StandInServer.readText(name)));
    }

    /**
     * Turns "@N HH:mm:ss" (N days from today) into a date, and "@Ns" (N seconds from the start)
     * into a time, everywhere in a parsed file.
     */
    private static Object dates(Object value) {
        if (value instanceof Map) {
            ((Map<String, Object>) value).replaceAll((k, v) -> dates(v));
        } else if (value instanceof List) {
            ((List<Object>) value).replaceAll(GameData::dates);
        } else if (value instanceof String && ((String) value).matches("@-?\\d+( \\d\\d:\\d\\d:\\d\\d)?")) {
            String[] parts = ((String) value).substring(1).split(" ");
            LocalDate day = LocalDate.now().plusDays(Long.parseLong(parts[0]));
            return parts.length > 1 ? day + " " + parts[1] : day.toString();
        } else if (value instanceof String && ((String) value).matches("@-?\\d+s")) {
            String seconds = ((String) value).substring(1, ((String) value).length() - 1);
            return LocalDateTime.now().plusSeconds(Long.parseLong(seconds)).format(TIME);
        }
        return value;
    }

    /** A club with no listed players gets eleven, named from the pool and placed in formation. */
    private void fillSquad(Map<String, Object> club, Map<String, Object> people) {
        long clubId = n(club, "id");
        if (!byField(players, "clubId", clubId).isEmpty()) return;
        List<Object> names = (List<Object>) people.get("namePool");
        List<Object> positions = (List<Object>) people.get("squadPositions");
        Map<String, Object> country = byId(countries, n(club, "countryId"));
        for (int i = 0; i < positions.size(); i++) {
            players.add(obj("id", clubId * 100 + i + 1, "clubId", clubId,
                    "name", names.get((int) ((clubId * 3 + i) % names.size())),
                    "position", positions.get(i), "age", 19 + (i * 3 + clubId) % 14,
                    "countryCode", country == null ? "gb" : country.get("code"),
                    "number", i + 1, "quality", 48 + (clubId + i * 7) % 15));
        }
    }

    // ---- small helpers ----

    static List<Map<String, Object>> list(Object value) {
        return value == null ? new ArrayList<>() : (List<Map<String, Object>>) value;
    }

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** A number field as long; 0 when absent or not a number. */
    static long n(Map<String, Object> record, String key) {
        Object v = record == null ? null : record.get(key);
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof String) {
            try {
                return Long.parseLong(((String) v).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    static String s(Map<String, Object> record, String key) {
        Object v = record == null ? null : record.get(key);
        return v == null ? null : String.valueOf(v);
    }

    static Map<String, Object> byId(List<Map<String, Object>> records, long id) {
        for (Map<String, Object> r : records) {
            if (n(r, "id") == id) return r;
        }
        return null;
    }

    static List<Map<String, Object>> byField(List<Map<String, Object>> records, String key, long value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : records) {
            if (n(r, key) == value) out.add(r);
        }
        return out;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String inDays(long days) {
        return LocalDateTime.now().plusDays(days).format(TIME);
    }

    static boolean passed(String time) {
        return time != null && time.compareTo(now()) <= 0;
    }

    long newId() {
        return ++nextId;
    }

    Map<String, Object> person(long personType, long personId) {
        return byId(personType == 1 ? players : staff, personId);
    }

    Map<String, Object> clubOfManager(Map<String, Object> manager) {
        return manager == null ? null : byId(clubs, n(manager, "clubId"));
    }

    Map<String, Object> managerOfUser(long userId) {
        Map<String, Object> user = byId(users, userId);
        return user == null ? null : byId(managers, n(user, "managerId"));
    }

    void addTransaction(long clubId, int type, long amount, String description) {
        Map<String, Object> club = byId(clubs, clubId);
        if (club == null) return;
        long before = n(club, "cash");
        club.put("cash", before + amount);
        transactions.add(obj("id", newId(), "clubId", clubId, "type", type, "amount", amount,
                "cashBefore", before, "cashAfter", before + amount, "transactionDate", now(),
                "description", description));
    }

    // ---- JSON views: the objects the client's parsers read ----

    /** The club with its standings counted from finished league games. */
    Map<String, Object> clubJson(Map<String, Object> club, boolean withTeam, boolean withStaff) {
        if (club == null) return null;
        long id = n(club, "id");
        Map<String, Object> out = obj("id", id, "name", club.get("name"), "cash", n(club, "cash"),
                "countryId", n(club, "countryId"), "leagueId", n(club, "leagueId"),
                "managerId", n(club, "managerId"), "fans", n(club, "fans"),
                "logo", club.get("logo"), "shirt", club.get("shirt"));
        long[] home = new long[5];
        long[] away = new long[5];
        for (Map<String, Object> g : games) {
            Map<String, Object> league = byId(leagues, n(g, "competitionId"));
            if (!finished(g) || league == null || !"Championship".equals(league.get("type"))) continue;
            if (n(g, "homeClubId") == id) count(home, n(g, "goalsHome"), n(g, "goalsAway"));
            if (n(g, "awayClubId") == id) count(away, n(g, "goalsAway"), n(g, "goalsHome"));
        }
        out.put("points", 3 * (home[0] + away[0]) + home[1] + away[1]);
        out.put("winsHome", home[0]);
        out.put("drawsHome", home[1]);
        out.put("lossesHome", home[2]);
        out.put("goalsHome", home[3]);
        out.put("concededHome", home[4]);
        out.put("winsAway", away[0]);
        out.put("drawsAway", away[1]);
        out.put("lossesAway", away[2]);
        out.put("goalsAway", away[3]);
        out.put("concededAway", away[4]);
        if (withTeam) out.put("team", teamJson(id));
        if (withStaff) out.put("staff", staffOf(id));
        return out;
    }

    private static void count(long[] row, long scored, long conceded) {
        row[scored > conceded ? 0 : scored == conceded ? 1 : 2]++;
        row[3] += scored;
        row[4] += conceded;
    }

    List<Object> staffOf(long clubId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : byField(staff, "clubId", clubId)) out.add(staffJson(s));
        return out;
    }

    List<Map<String, Object>> playersOf(long clubId) {
        return byField(players, "clubId", clubId);
    }

    /** Skills not in the data file follow from the player's quality, varied by id. */
    Map<String, Object> playerJson(Map<String, Object> p) {
        if (p == null) return null;
        long id = n(p, "id");
        long q = n(p, "quality");
        Map<String, Object> out = obj("id", id, "clubId", n(p, "clubId"), "name", p.get("name"),
                "avatar", "p" + id + ".png", "age", n(p, "age"), "countryCode", p.get("countryCode"),
                "number", n(p, "number"), "position", "{\"string\":\"" + p.get("position") + "\"}",
                "preferredFoot", id % 2, "personality", 30 + id % 12, "avgRating", (60 + id % 30) / 10.0,
                "injured", n(p, "injured"), "quality", q, "value", q * q * 120, "salary", q * 150,
                "health", n(p, "injured") == 1 ? 60 : 100, "playerCondition", 80 + id % 20,
                "height", 170 + id % 25);
        String[] skills = {"aggression", "agility", "composure", "creativity", "dribble", "endurance",
                "gameSense", "heading", "jump", "marking", "passing", "positioning", "shooting", "speed",
                "strength", "tackling", "discipline", "motivation", "playerPrecision"};
        for (int k = 0; k < skills.length; k++) {
            out.put(skills[k], Math.max(1, Math.min(99, q + (id * 31 + k * 17) % 21 - 10)));
        }
        for (String stat : new String[] {"assists", "daysOff", "gamesOff", "gamesPlayed", "goalsScored",
                "mOm", "redCards", "yellowCards"}) {
            out.put(stat, n(p, stat));
        }
        return out;
    }

    Map<String, Object> staffJson(Map<String, Object> s) {
        if (s == null) return null;
        return obj("id", n(s, "id"), "name", s.get("name"), "avatar", "s" + n(s, "id") + ".png",
                "age", n(s, "age"), "countryCode", s.get("countryCode"), "clubId", n(s, "clubId"),
                "level", n(s, "level"), "salary", n(s, "salary"), "type", n(s, "type"), "value", n(s, "value"));
    }

    Map<String, Object> managerJson(Map<String, Object> m) {
        if (m == null) return null;
        Map<String, Object> out = new LinkedHashMap<>(m);
        out.put("avatar", "m" + n(m, "id") + ".png");
        out.put("bestLeaguePosition", n(m, "bestLeaguePosition"));
        return out;
    }

    /** The club's team: its players, the saved selection and tactics (defaults until saved). */
    Map<String, Object> team(long clubId) {
        return teams.computeIfAbsent(clubId, id -> {
            Map<String, Object> t = new LinkedHashMap<>((Map<String, Object>) settings.get("tactics"));
            StringBuilder spec = new StringBuilder();
            List<Map<String, Object>> squad = playersOf(id);
            for (int i = 0; i < squad.size() && i < 11; i++) {
                if (spec.length() > 0) spec.append('-');
                spec.append(n(squad.get(i), "id")).append(':').append(squad.get(i).get("position"));
            }
            t.put("id", id);
            t.put("clubId", id);
            long first = squad.isEmpty() ? 0 : n(squad.get(0), "id");
            long last = squad.isEmpty() ? 0 : n(squad.get(Math.min(10, squad.size() - 1)), "id");
            t.put("captainId", first);
            t.put("penaltyExecutor", last);
            t.put("cornersLeft", last);
            t.put("cornersRight", last);
            setSelection(t, spec.toString());
            return t;
        });
    }

    /** Stores "playerId:POSITION-…" and the position mask it makes. */
    static void setSelection(Map<String, Object> team, String spec) {
        long mask = 0;
        if (!spec.isEmpty()) {
            for (String pair : spec.split("-")) {
                Integer bit = POSITION_BITS.get(pair.substring(pair.indexOf(':') + 1));
                if (bit != null) mask |= 1L << bit;
            }
            team.put("selectedPlayersString", spec);
        } else {
            team.remove("selectedPlayersString");
        }
        team.put("selection", mask);
    }

    Map<String, Object> teamJson(long clubId) {
        if (byId(clubs, clubId) == null) return null;
        Map<String, Object> out = new LinkedHashMap<>(team(clubId));
        List<Object> all = new ArrayList<>();
        List<Object> selected = new ArrayList<>();
        String spec = s(out, "selectedPlayersString");
        List<String> chosen = new ArrayList<>();
        if (spec != null) {
            for (String pair : spec.split("-")) chosen.add(pair.split(":")[0]);
        }
        for (Map<String, Object> p : playersOf(clubId)) {
            all.add(playerJson(p));
            if (chosen.contains(String.valueOf(n(p, "id")))) selected.add(playerJson(p));
        }
        out.put("players", all);
        out.put("selectedPlayers", selected);
        return out;
    }

    /** A game with its goals is played out over the seven minutes from its kick-off. */
    static boolean finished(Map<String, Object> game) {
        return played(game) && passed(LocalDateTime.parse(s(game, "dateTime"), TIME).plusMinutes(7).format(TIME));
    }

    static boolean played(Map<String, Object> game) {
        return game.get("goalsHome") != null && game.get("goalsAway") != null && passed(s(game, "dateTime"));
    }

    Map<String, Object> gameJson(Map<String, Object> g) {
        if (g == null) return null;
        Map<String, Object> out = new LinkedHashMap<>(g);
        boolean done = finished(g);
        out.put("isStarted", done || passed(s(g, "dateTime")) ? "1" : "0");
        out.put("isFinished", done ? "1" : "0");
        out.putIfAbsent("tournamentPhase", "none");
        Object home = g.get("homeClubId");
        Object away = g.get("awayClubId");
        if (home instanceof Number) out.put("homeClub", clubJson(byId(clubs, n(g, "homeClubId")), false, false));
        if (away instanceof Number) out.put("awayClub", clubJson(byId(clubs, n(g, "awayClubId")), false, false));
        return out;
    }

    /** Kick-off, half time and full time, and one event per goal with scorer and passer. */
    List<Object> eventsJson(Map<String, Object> g) {
        List<Object> out = new ArrayList<>();
        if (g == null || !played(g)) return out;
        long gameId = n(g, "id");
        out.add(obj("id", gameId * 100, "gameId", gameId, "minute", 0, "type", 51));
        List<long[]> goals = new ArrayList<>();
        for (int i = 0; i < n(g, "goalsHome"); i++) goals.add(new long[] {n(g, "homeClubId"), 9 + 23 * i});
        for (int i = 0; i < n(g, "goalsAway"); i++) goals.add(new long[] {n(g, "awayClubId"), 17 + 21 * i});
        goals.sort((a, b) -> Long.compare(a[1], b[1]));
        boolean halfTime = false;
        for (long[] goal : goals) {
            if (!halfTime && goal[1] > 45) {
                out.add(obj("id", gameId * 100 + out.size(), "gameId", gameId, "minute", 45, "type", 52));
                halfTime = true;
            }
            List<Map<String, Object>> squad = playersOf(goal[0]);
            Map<String, Object> event = obj("id", gameId * 100 + out.size(), "gameId", gameId,
                    "minute", goal[1], "type", 1);
            if (squad.size() > 10) {
                event.put("player", playerJson(squad.get(9 + (int) (goal[1] % 2))));
                event.put("targetPlayer", playerJson(squad.get(6)));
            }
            out.add(event);
        }
        if (!halfTime) out.add(obj("id", gameId * 100 + out.size(), "gameId", gameId, "minute", 45, "type", 52));
        // The final whistle comes after three minutes of added time.
        out.add(obj("id", gameId * 100 + out.size(), "gameId", gameId, "minute", 93, "type", 53));
        return out;
    }

    Map<String, Object> leagueJson(Map<String, Object> l) {
        if (l == null) return null;
        Map<String, Object> out = new LinkedHashMap<>(l);
        long taken = 0;
        for (Map<String, Object> c : byField(clubs, "leagueId", n(l, "id"))) {
            if (n(c, "managerId") != 0) taken++;
        }
        Map<String, Object> world = byId(worlds, n(l, "worldId"));
        out.put("clubsFull", taken);
        out.put("isFull", taken >= n(l, "capacity") ? 1 : 0);
        out.put("dateTimeSeasonStart", s(world, "dateTimeSeasonStart"));
        out.put("dateTimeSeasonEnd", s(world, "dateTimeSeasonEnd"));
        return out;
    }

    long freeClubs(long countryId) {
        long free = 0;
        for (Map<String, Object> c : byField(clubs, "countryId", countryId)) {
            if (n(c, "managerId") == 0) free++;
        }
        return free;
    }

    Map<String, Object> countryJson(Map<String, Object> c) {
        if (c == null) return null;
        long full = 0;
        for (Map<String, Object> l : byField(leagues, "countryId", n(c, "id"))) {
            if (n(leagueJson(l), "isFull") == 1) full++;
        }
        return obj("id", n(c, "id"), "name", c.get("name"), "capacity", n(c, "capacity"),
                "isFull", freeClubs(n(c, "id")) == 0 ? 1 : 0, "leaguesFull", full, "worldId", n(c, "worldId"));
    }

    Map<String, Object> worldJson(Map<String, Object> w) {
        if (w == null) return null;
        Map<String, Object> out = new LinkedHashMap<>(w);
        Map<String, Object> map = new LinkedHashMap<>();
        List<Object> list = new ArrayList<>();
        long free = 0;
        long full = 0;
        for (Map<String, Object> c : byField(countries, "worldId", n(w, "id"))) {
            Map<String, Object> country = countryJson(c);
            map.put(s(c, "name"), freeClubs(n(c, "id")));
            free += freeClubs(n(c, "id"));
            full += n(country, "leaguesFull");
            list.add(country);
        }
        out.put("freeClubs", free);
        out.put("leaguesFull", full);
        out.put("isFull", free == 0 ? "1" : "0");
        out.put("countriesClubsMap", map);
        out.put("countries", list);
        return out;
    }

    /** A facility of a club; its level is the build's target while a build runs (the client shows one below). */
    Map<String, Object> facility(long clubId, String kind) {
        Map<String, Object> f = facilities.computeIfAbsent(clubId * 10 + List.of(FACILITIES).indexOf(kind) + 1, id -> {
            long level = n((Map<String, Object>) facilitySetup.get("defaultLevels"), kind);
            for (Map<String, Object> row : list(facilitySetup.get("levels"))) {
                if (n(row, "clubId") == clubId) level = n(row, kind);
            }
            return obj("id", id, "clubId", clubId, "level", level);
        });
        if (passed(s(f, "buildFinishDate"))) {
            f.remove("buildStartDate");
            f.remove("buildFinishDate");
        }
        return f;
    }

    Map<String, Object> upgradeCost(long level) {
        Map<String, Object> out = new LinkedHashMap<>();
        ((Map<String, Object>) facilitySetup.get("upgradePerLevel")).forEach((k, v) ->
                out.put(k, ((Number) v).longValue() * Math.max(1, level)));
        return out;
    }

    Map<String, Object> facilityJson(Map<String, Object> f) {
        Map<String, Object> out = new LinkedHashMap<>(f);
        out.put("upgrade", upgradeCost(n(f, "level")));
        return out;
    }

    Map<String, Object> stadium(long clubId) {
        Map<String, Object> st = stadiums.computeIfAbsent(clubId, id -> {
            Map<String, Object> s = new LinkedHashMap<>((Map<String, Object>) facilitySetup.get("defaultStadium"));
            for (Map<String, Object> row : list(facilitySetup.get("stadiums"))) {
                if (n(row, "clubId") == id) s.putAll(row);
            }
            s.put("id", id);
            s.put("clubId", id);
            return s;
        });
        if (passed(s(st, "capacityUpgradeFinish"))) {
            st.remove("capacityUpgradeStart");
            st.remove("capacityUpgradeFinish");
        }
        return st;
    }

    long nextCapacity(long capacity) {
        List<Object> steps = (List<Object>) facilitySetup.get("capacities");
        int i = steps.indexOf(capacity);
        return i >= 0 && i + 1 < steps.size() ? ((Number) steps.get(i + 1)).longValue() : capacity;
    }

    Map<String, Object> stadiumJson(Map<String, Object> st) {
        Map<String, Object> out = new LinkedHashMap<>(st);
        List<Object> steps = (List<Object>) facilitySetup.get("capacities");
        out.put("upgradeCapacity", upgradeCost(steps.indexOf(n(st, "capacity")) + 1));
        return out;
    }

    Map<String, Object> transferJson(Map<String, Object> t) {
        Map<String, Object> out = new LinkedHashMap<>(t);
        Map<String, Object> person = person(n(t, "personType"), n(t, "personId"));
        if (n(t, "personType") == 1) {
            out.put("player", playerJson(person));
        } else {
            out.put("zenrotro", staffJson(person));
        }
        // The client reads a position for every transfer: staff have none (Position.NONE).
        out.put("playerPosition", "{\"string\":\"" + (n(t, "personType") == 1 ? s(person, "position") : "NONE") + "\"}");
        out.put("clubSeller", clubJson(byId(clubs, n(t, "clubIdSeller")), false, false));
        out.put("clubBuyer", clubJson(byId(clubs, n(t, "clubIdBuyer")), false, false));
        return out;
    }

    Map<String, Object> buyOfferJson(Map<String, Object> o) {
        if (o == null) return null;
        Map<String, Object> out = new LinkedHashMap<>(o);
        Map<String, Object> person = person(n(o, "personType"), n(o, "personId"));
        out.put(n(o, "personType") == 1 ? "player" : "zenrotro",
                n(o, "personType") == 1 ? playerJson(person) : staffJson(person));
        out.put("clubBuyer", clubJson(byId(clubs, n(o, "clubIdBuyer")), false, false));
        out.put("clubSeller", clubJson(byId(clubs, n(o, "clubIdSeller")), false, false));
        return out;
    }

    Map<String, Object> friendlyJson(Map<String, Object> f) {
        Map<String, Object> out = new LinkedHashMap<>(f);
        out.put("clubSender", clubJson(byId(clubs, n(f, "clubIdSender")), false, false));
        out.put("clubReceiver", clubJson(byId(clubs, n(f, "clubIdReceiver")), false, false));
        return out;
    }

    Map<String, Object> newsJson(Map<String, Object> item) {
        Map<String, Object> out = new LinkedHashMap<>(item);
        out.put("club_1", clubJson(byId(clubs, n(item, "clubId_1")), false, false));
        out.put("club_2", clubJson(byId(clubs, n(item, "clubId_2")), false, false));
        out.put("player", playerJson(byId(players, n(item, "playerId"))));
        out.put("zenrotro", staffJson(byId(staff, n(item, "zenrotroId"))));
        return out;
    }

    /** A training per player of the club, with the club's coach and physio until changed. */
    Map<String, Object> training(Map<String, Object> player) {
        return trainings.computeIfAbsent(n(player, "id"), id -> {
            Map<String, Object> t = new LinkedHashMap<>((Map<String, Object>) settings.get("training"));
            t.put("id", id);
            t.put("clubId", n(player, "clubId"));
            for (Map<String, Object> s : byField(staff, "clubId", n(player, "clubId"))) {
                if (n(s, "type") == 2) t.putIfAbsent("coachId", n(s, "id"));
                if (n(s, "type") == 3) t.putIfAbsent("physioId", n(s, "id"));
            }
            return t;
        });
    }

    Map<String, Object> trainingJson(Map<String, Object> t) {
        Map<String, Object> out = obj("id", n(t, "id"), "clubId", n(t, "clubId"),
                "player", playerJson(byId(players, n(t, "id"))),
                "coach", staffJson(byId(staff, n(t, "coachId"))),
                "physio", staffJson(byId(staff, n(t, "physioId"))),
                "intensity", n(t, "intensity"), "type", t.get("type"), "workout", t.get("workout"));
        return out;
    }

    Map<String, Object> notifications(long clubId) {
        return notifications.computeIfAbsent(clubId, id -> {
            Map<String, Object> n = obj("id", id, "clubId", id, "deviceToken", null);
            n.putAll((Map<String, Object>) settings.get("notifications"));
            return n;
        });
    }

    Map<String, Object> adQuota(long userId) {
        return adQuotas.computeIfAbsent(userId, id -> {
            Map<String, Object> a = obj("id", id, "userId", id);
            a.putAll((Map<String, Object>) settings.get("availableAds"));
            return a;
        });
    }
}
