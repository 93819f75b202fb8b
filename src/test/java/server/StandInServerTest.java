/*
 * Runs StandInServer on a free port for each test and talks to it over HTTP the way the client
 * does. The main test reads the client's own sources to collect every request key and sends each
 * key with the body its sender would build. It then feeds the reply, by reflection, to the
 * ResponseParser method the client uses for that key. The other tests check that writes are read
 * back by later queries, that login registers a new user or reuses a known uuid, and that a
 * purchase keeps its raw body values and is stored once. keysBy and params turn the plain-string
 * key tables into maps.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import app.network.ResponseParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stand-in game server answers the client's requests as the client's parsers read them. */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    /**
     * Session fields sent ahead of every other param; the trailing & lets a key's params be
     * appended directly.
     */
    private static final String SESSION = "auth=null&userId=1&sessionToken=t&";
    /**
     * Eleven playerId:position pairs joined by hyphens; the same string must come back whole as
     * selectedPlayersString and as eleven selectedPlayers.
     */
    private static final String LINEUP = "101:GK-102:DL-103:DCL-104:DCR-105:DR-106:ML-107:MCL-108:MCR-113:MR-110:STCL-111:STCR";
    /**
     * Tomorrow's date in ISO form, computed once when the class loads and used in the exchange and
     * league-date params.
     */
    private static final String GAME_DAY = LocalDate.now().plusDays(1).toString();

    /** The ResponseParser method that RequestHub's handler reads each request key's reply with. */
    private static final Map<String, String> PARSERS = keysBy(
            "parseAcknowledgement: DDL_REQUEST FEEDBACK SYNC_REQUEST NEWS_LIST MANAGER_UUID PLAYER_BID STAFF_BID"
                    + " PLAYER_SALE ZENROTRO_SALE TEAM_SELECTION SHIRT_UPDATE LOGO_UPDATE AD_DELETE AD_UPDATE"
                    + " STADIUM_UPGRADE BUILDING_UPGRADE FACILITY_UPGRADE YOUTH_UPGRADE CLUB_UPGRADE CAPACITY_UPGRADE",
            "parseUser: loginUrl DEVICE_AUTH SERVER_AUTH",
            "parseResponseString: ipServiceUrl",
            "parseTimeMillis: PING",
            "parseAvailableAds: GUEST_INIT REFRESH SUMMARY FETCH_DEFAULT",
            "parseTargetCountryAndCity: GUEST_AUTH GUEST_TRACKING GUEST_CONTENT",
            "parseHomeInfo: DELAYED_REFRESH",
            "parseDuplicateDevice: HISTORY",
            "parseOnBoardingCountries: FREE_CLUBS",
            "parseOnBoardingClubs: COUNTRY_QUERY",
            "parseFacilities: CLUB_OVERVIEW",
            "parseHallOfFame: STANDINGS",
            "parseTerminatedContractResponse: PERSON_QUERY",
            "parseGame: GAME_DETAIL",
            "parseGameEvents: GAME_STATUS ID_STATUS",
            "parseGames: ITEM_DETAILS LEAGUE_DATE",
            "parseLeague: ID_DETAIL",
            "parseLeagues: CUP_SETTINGS",
            "parsePlayer: PLAYER_DETAIL",
            "parseZenrotro: ZENROTRO_INFO",
            "parseManager: USER_LOOKUP CLUB_DETAIL",
            "parseManagers: CLUB_IDS",
            "parseWorld: WORLD_INFO",
            "parseWorlds: LIST CAMPAIGN_TARGET",
            "parseCountries: WORLD_STATUS",
            "parseTransfers: WORLD_QUERY",
            "parseClubs: LEAGUE_QUERY LEAGUE_IDS",
            "parseStringArray: LEAGUE_STATUS",
            "parseStadium: ZONE_INFO",
            "parseAcademy: CLUB_SETTING",
            "parseFitnessCenter: CLUB_SYNC",
            "parseTheoryCenter: CLUB_QUERY",
            "parseEvreDex: CLUB_SUMMARY",
            "parsePhysioCenter: CLUB_RESET",
            "parseStaff: CLUB_MEMBERS",
            "parseTeam: CLUB_ROSTER",
            "parseTrainings: CLUB_STATUS",
            "parseBuyOffers: CLUB_ACCOUNT",
            "parseFriendlyOffers: CLUB_FINANCE",
            "parseClub: PLAYER_QUERY MANAGER_PROFILE MANAGER_ASSIGN",
            "parseTeams: CLUB_PAIR",
            "parseMaAds: COUNTRY_FILTER",
            "parseNews: NEWS_FEED",
            "parseTrainingReports: TRAINING_REPORTS",
            "parseTransactions: MONTHLY_TRANSACTIONS",
            "parseBuyOffer: PERSON_PRICE PERSON_STATUS BUY_OFFER_REJECT BUY_OFFER_CANCEL BUY_OFFER_ACCEPT"
                    + " BUY_OFFER_PRICE_RESPONSE",
            "parseFriendlyOffer: ARRANGE_EXCHANGE EXCHANGE_DETAIL EXCHANGE_REJECT EXCHANGE_CANCEL",
            "parseTraining: TRAINING_SETUP",
            "parseNotification: UPDATE_NOTIFICATIONS",
            "parsePurchaseRow: PURCHASE_RECEIPT");

    /** Params each sender puts in the body (RequestDelegate), besides the session fields. */
    private static final Map<String, String> PARAMS = params(
            "FREE_CLUBS populate_free_clubs=true&limit=0",
            "FEEDBACK feedback=Great game & more+fun=yes&appVersion=1.0&email=a@b.c",
            "MANAGER_PROFILE managerName=Jo Bloggs&countryName=England&cityName=Leeds",
            "MANAGER_UUID uuid=00000000-0000-4000-8000-000000000003&managerId=3&clubId=3",
            "PLAYER_BID transferId=1&bidPrice=350000",
            "STAFF_BID transferId=3&bidPrice=150000",
            "PERSON_PRICE personId=207&personType=1&price=1000000",
            "PERSON_STATUS personId=207&personType=1",
            "PERSON_QUERY personType=1&personId=114&limit=0",
            "GAME_DETAIL gameId=3",
            "GAME_STATUS gameId=1",
            "PLAYER_DETAIL playerId=204",
            "ZONE_INFO clubId=2",
            "CLUB_PAIR clubId1=1&clubId2=2",
            "ID_DETAIL id=2&limit=0",
            "CAMPAIGN_TARGET campaignCountry=England&campaignCity=Leeds&limit=0",
            "MONTHLY_TRANSACTIONS clubId=1&month=" + LocalDate.now().getMonthValue() + "&year=" + LocalDate.now().getYear()
                    + "&existingTransactionIds=1,2",
            "WORLD_STATUS worldId=1", "WORLD_QUERY worldId=1", "WORLD_INFO worldId=1",
            "CLUB_DETAIL clubId=2",
            "ID_STATUS id=1",
            "ARRANGE_EXCHANGE arrangeType=SingleGame&clubIdReceiver=2&clubIdSender=1&dateGame1=" + GAME_DAY
                    + " 16:00:00&game1HomeClubId=1",
            "LEAGUE_QUERY leagueId=1", "LEAGUE_STATUS leagueId=1", "LEAGUE_DATE leagueId=1&date=" + GAME_DAY,
            "PLAYER_QUERY id=1&queryTeam=true&queryStaff=true",
            "BUY_OFFER_REJECT buyOfferId=3", "BUY_OFFER_CANCEL buyOfferId=2", "BUY_OFFER_ACCEPT buyOfferId=1",
            "BUY_OFFER_PRICE_RESPONSE buyOfferId=1&priceResponse=950000",
            "EXCHANGE_DETAIL id=1", "EXCHANGE_REJECT id=1", "EXCHANGE_CANCEL id=2",
            "MANAGER_ASSIGN clubId=4&managerId=0&managerName=Jo Bloggs&userId=99",
            "TEAM_SELECTION teamId=1&selectedPlayers=" + LINEUP + "&selection=42053741&tempo=High&captainId=110"
                    + "&penaltyExecutor=111&cornersLeft=107&cornersRight=108&timeWaste=Low&tackling=Aggressive"
                    + "&marking=ManToMan&passing=Short&direction=BothFlanks&finishing=LongShot",
            "SHIRT_UPDATE clubId=1&shirt=cb:3,cf:1,ic:2,st:0",
            "LOGO_UPDATE clubId=1&logo=cb:2,cf:1,ic:0,sh:1,st:2",
            "USER_LOOKUP userId=2",
            "CLUB_QUERY clubId=1", "CLUB_SYNC clubId=1", "CLUB_SETTING clubId=1", "CLUB_RESET clubId=1",
            "CLUB_OVERVIEW clubId=1", "CLUB_STATUS clubId=1", "CLUB_ACCOUNT clubId=1", "CLUB_MEMBERS clubId=1",
            "CLUB_ROSTER clubId=1", "CLUB_FINANCE clubId=1", "CLUB_SUMMARY clubId=1",
            "UPDATE_NOTIFICATIONS clubId=1&bidding=false",
            "AD_DELETE id=1", "AD_UPDATE id=2",
            "CUP_SETTINGS countryId=1&CupOfChampions=true&CupOfContenders=false&CupOfCups=true",
            "COUNTRY_FILTER type=1&country=gb&serveIndex=0&categoriesOfInterest=sport-games&limit=0",
            "PURCHASE_RECEIPT originalJson={\"orderId\":\"GPA.1\",\"productId\":\"starterpack_1eur_coins200k\",\"a&b=c\":1}"
                    + "&purchaseToken=tok-1&orderId=GPA.1&productIds=starterpack_1eur_coins200k;&quantity=1"
                    + "&purchaseTime=1700000000000&packageName=com.melvetia&signature=c2ln+PQ==&prices=1.99;"
                    + "&purchaseSuccessCount=0&userCountry=gb&limit=0",
            "NEWS_FEED clubId=1&leagueId=1&countryId=1&worldId=1&existingNewsIds=1,2&limit=0",
            "STANDINGS managerId=1&worldId=1&standingsBy=Week&limit=0",
            "ITEM_DETAILS id=1&limit=0",
            "COUNTRY_QUERY country=de",
            "STADIUM_UPGRADE clubId=1&upgradeType=Normal", "BUILDING_UPGRADE clubId=1&upgradeType=2xFaster",
            "FACILITY_UPGRADE clubId=1&upgradeType=Normal", "YOUTH_UPGRADE clubId=1&upgradeType=4xFaster",
            "CLUB_UPGRADE clubId=1&upgradeType=Normal",
            "CAPACITY_UPGRADE clubId=1&upgradeType=Normal&upgradeTarget=capacity",
            "TRAINING_SETUP id=107&coachId=1001&physioId=1002&intensity=2&type=Category&workout=Physical",
            "TRAINING_REPORTS clubId=1&existingTrainingReportIds=1&limit=0",
            "ZENROTRO_SALE zenrotroId=1003&price=60000", "ZENROTRO_INFO zenrotroId=1004",
            "PLAYER_SALE playerId=105&price=120000",
            "CLUB_IDS clubIds=3-1-", "LEAGUE_IDS leagueIds=1-2",
            "SERVER_AUTH uuid=00000000-0000-4000-8000-000000000002&serverAuthCode=code-1");

    /** Keys the client sends without the session fields, with the body it sends. */
    private static final Map<String, String> NO_SESSION = params(
            "loginUrl auth=null&uuid=null&hashPseudoDeviceId=GB\ncarrier\nfingerprint\n2024-01-01",
            "DEVICE_AUTH auth=00000000-0000-4000-8000-000000000003&hashPseudoDeviceId=dev&installVersion=1.0",
            "GUEST_AUTH auth=null", "GUEST_TRACKING auth=null&utm_content=abc", "GUEST_CONTENT auth=null&utm_content=abc",
            "DDL_REQUEST auth=null&ddl=club/1");

    /** Where a reply must answer the id that was asked for. */
    private static final Map<String, Long> ECHO = Map.of("GAME_DETAIL", 3L, "PLAYER_DETAIL", 204L,
            "ZENROTRO_INFO", 1004L, "ID_DETAIL", 2L, "CLUB_DETAIL", 2L, "PLAYER_QUERY", 1L, "CLUB_ROSTER", 1L,
            "TRAINING_SETUP", 107L, "MANAGER_ASSIGN", 4L);

    /**
     * Started before each test and stopped after it, so each test talks to its own instance.
     */
    private StandInServer server;

    @Before
    public void startServer() {
        // Port 0 lets the system pick a free port; server.port() reports it and open() builds URLs
        // from it.
        server = StandInServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void everyClientKeyGetsAReplyTheClientsParserAccepts() throws Exception {
        // The keys are read from the client's source files, so keys added there are picked up
        // without changing this test.
        Set<String> keys = clientKeys();
        // The lower bound makes the test fail here if the patterns stop matching the sources,
        // instead of running the loop with nothing to check.
        assertTrue("keys found in the client: " + keys, keys.size() > 90);
        Context context = RuntimeEnvironment.getApplication();
        // The keys come from a TreeSet, so they are tried in sorted order and the first failing
        // key is the same on every run.
        for (String key : keys) {
            String parser = PARSERS.get(key);
            // A new request key in the client that has no entry in PARSERS fails here.
            assertNotNull("no parser known for the client's key " + key, parser);
            // ipServiceUrl and GUEST_INIT are fetched with a plain GET; every other key is POSTed
            // with its body.
            String reply = key.equals("ipServiceUrl") || key.equals("GUEST_INIT") ? text(open(key)) : postText(key, body(key));
            // parseUser and parseResponseString take only the reply, while all other parsers also
            // take a Context, which the Robolectric application supplies; all of them are invoked
            // as static methods.
            Object parsed = parser.equals("parseUser") || parser.equals("parseResponseString")
                    ? ResponseParser.class.getMethod(parser, String.class).invoke(null, reply)
                    : ResponseParser.class.getMethod(parser, Context.class, String.class).invoke(null, context, reply);
            String where = key + " -> " + reply;
            // No other account on the device: the duplicate-device check answers nothing.
            if (key.equals("HISTORY")) {
                assertNull(where, parsed);
                continue;
            }
            // Apart from null, false, 0L and an empty list, any result passes; its type is not
            // checked.
            assertNotNull(where, parsed);
            assertNotEquals(where, Boolean.FALSE, parsed);
            assertNotEquals(where, 0L, parsed);
            if (parsed instanceof List) assertFalse(where, ((List<?>) parsed).isEmpty());
            // For keys in ECHO the raw reply is parsed again and response.id must equal the id
            // asked for. For example, GAME_DETAIL sent gameId=3, so the id must be 3L. A response
            // that is not an object yields null and fails.
            if (ECHO.containsKey(key)) assertEquals(where, ECHO.get(key), ((Map<String, Object>) Json.parse(reply)).get("response") instanceof Map
                    ? ((Map<String, Object>) ((Map<String, Object>) Json.parse(reply)).get("response")).get("id") : null);
        }
    }

    @Test
    public void writesAreReadBack() throws IOException {
        // Four writes go through the same session first, and the reads below must return the
        // values they sent.
        post("UPDATE_NOTIFICATIONS", SESSION + "clubId=1&bidding=false&deviceToken=fcm-1");
        post("TEAM_SELECTION", body("TEAM_SELECTION"));
        post("SHIRT_UPDATE", body("SHIRT_UPDATE"));
        post("TRAINING_SETUP", body("TRAINING_SETUP"));

        // The refresh reply carries the notification settings under notif. bidding and deviceToken
        // must match what was just sent, and sold, which this request did not send, must still be
        // true.
        Map<String, Object> notif = (Map<String, Object>) response(post("DELAYED_REFRESH", SESSION)).get("notif");
        assertEquals(false, notif.get("bidding"));
        assertEquals(true, notif.get("sold"));
        assertEquals("fcm-1", notif.get("deviceToken"));
        Map<String, Object> team = response(post("CLUB_ROSTER", SESSION + "clubId=1"));
        assertEquals("High", team.get("tempo"));
        assertEquals(110L, team.get("captainId"));
        // Json.parse returns numbers as Long, hence the L literals.
        assertEquals(42053741L, team.get("selection"));
        assertEquals(LINEUP, team.get("selectedPlayersString"));
        assertEquals(11, ((List<Object>) team.get("selectedPlayers")).size());
        // Even with queryTeam and queryStaff off, the reply is the club, and its shirt must be the
        // one SHIRT_UPDATE sent.
        Map<String, Object> club = response(post("PLAYER_QUERY", SESSION + "id=1&queryTeam=false&queryStaff=false"));
        assertEquals("cb:3,cf:1,ic:2,st:0", club.get("shirt"));
        // Trainings come back as a list under arrayResponse rather than under response.
        List<Object> trainings = (List<Object>) post("CLUB_STATUS", SESSION + "clubId=1").get("arrayResponse");
        // orElseThrow fails the test if no training with id 107 is returned.
        Map<String, Object> training = (Map<String, Object>) trainings.stream()
                .filter(t -> ((Map<String, Object>) t).get("id").equals(107L)).findFirst().orElseThrow();
        assertEquals(2L, training.get("intensity"));
        assertEquals("Physical", training.get("workout"));
    }

    @Test
    public void newUserRegistersAndKnownUuidLogsIn() throws IOException {
        // uuid=null registers a new user, and the reply gives a uuid and a session token.
        Map<String, Object> first = response(post("loginUrl", "auth=null&uuid=null&hashPseudoDeviceId=dev"));
        String uuid = (String) first.get("uuid");
        assertNotNull(uuid);
        assertNotNull(first.get("sessionToken"));

        // Logging in again with that uuid gives the same user id but a new session token.
        Map<String, Object> again = response(post("loginUrl", "auth=null&uuid=" + uuid + "&hashPseudoDeviceId=dev"));
        assertEquals(first.get("id"), again.get("id"));
        assertNotEquals(first.get("sessionToken"), again.get("sessionToken"));

        // This preset uuid belongs to user 1, the userId that SESSION sends.
        Map<String, Object> seeded = response(post("loginUrl", "auth=null&uuid=00000000-0000-4000-8000-000000000001"));
        assertEquals(1L, seeded.get("id"));
        assertEquals("127.0.0.1", get("ipServiceUrl").get("response"));
    }

    @Test
    public void purchaseKeepsRawBodyValuesAndIsRegisteredOnce() throws IOException {
        // The body is not URL-encoded, so originalJson carries & and = inside its value and the
        // signature carries a +. Both must be stored exactly as sent, neither split nor decoded.
        Map<String, Object> row = response(post("PURCHASE_RECEIPT", body("PURCHASE_RECEIPT")));
        assertEquals("{\"orderId\":\"GPA.1\",\"productId\":\"starterpack_1eur_coins200k\",\"a&b=c\":1}", row.get("originalJson"));
        assertEquals("c2ln+PQ==", row.get("signature"));
        assertEquals(200000L, row.get("coins"));

        // A second post of the same receipt is refused with an error, yet its response is the row
        // already stored, with the same id.
        Map<String, Object> again = post("PURCHASE_RECEIPT", body("PURCHASE_RECEIPT"));
        assertEquals("Purchase already registered", again.get("error"));
        assertEquals(row.get("id"), response(again).get("id"));
    }

    // ---- helpers ----

    /** The request keys the client has: every sender's target and the session and IP URLs. */
    private static Set<String> clientKeys() throws IOException {
        // Sorted and free of duplicates, since one key can appear in several targets.
        Set<String> keys = new TreeSet<>();
        // The file is read relative to the working directory, so the test must run from the
        // project root.
        String delegate = Files.readString(Path.of("src/main/java/app/network/RequestDelegate.java"));
        // Each String target = ...; expression in RequestDelegate may name several ResourceIds2
        // constants, and every one of them is collected.
        Matcher target = Pattern.compile("String target = ([^;]*);").matcher(delegate);
        while (target.find()) {
            Matcher key = Pattern.compile("ResourceIds2\\.(\\w+)").matcher(target.group(1));
            while (key.find()) keys.add(key.group(1));
        }
        String manager = Files.readString(Path.of("src/main/java/server/requests/ServerRequestManager.java"));
        // The session and IP URLs are fields whose names end in Url, read through
        // ResourceStrings.getString from ResourceIds2.
        Matcher url = Pattern.compile("String \\w+Url = ResourceStrings\\.getString\\(ResourceIds2\\.(\\w+)\\)").matcher(manager);
        while (url.find()) keys.add(url.group(1));
        return keys;
    }

    private static String body(String key) {
        // Keys sent without session fields use their full body. The rest get SESSION plus their
        // params, or SESSION alone when PARAMS has no entry, as for PING.
        if (NO_SESSION.containsKey(key)) return NO_SESSION.get(key);
        return SESSION + PARAMS.getOrDefault(key, "");
    }

    /** POSTs like HttpPostTask: "&k=v" pairs, nothing encoded. */
    private Map<String, Object> post(String key, String params) throws IOException {
        return (Map<String, Object>) Json.parse(postText(key, params));
    }

    private String postText(String key, String params) throws IOException {
        // setDoOutput makes the connection a POST. The body begins with & and ends with a
        // requestId taken from the current time, like the client's bodies.
        HttpURLConnection conn = open(key);
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            // The bytes are UTF-8 and written raw, so spaces, newlines and & inside values reach
            // the server unchanged.
            out.write(("&" + params + "&requestId=" + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
        }
        return text(conn);
    }

    private Map<String, Object> get(String key) throws IOException {
        // With no output set, the connection stays a GET.
        return read(open(key));
    }

    private HttpURLConnection open(String key) throws IOException {
        // The key is the whole path, for example /PING, on the port the server chose.
        return (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + key).openConnection();
    }

    private static Map<String, Object> read(HttpURLConnection conn) throws IOException {
        return (Map<String, Object>) Json.parse(text(conn));
    }

    private static String text(HttpURLConnection conn) throws IOException {
        // Any status other than 200 fails the test, naming the URL and the code, before the body
        // is read.
        if (conn.getResponseCode() != 200) fail(conn.getURL() + " answered HTTP " + conn.getResponseCode());
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, Object> response(Map<String, Object> reply) {
        // Returns the reply's payload; error sits beside it at the top level.
        return (Map<String, Object>) reply.get("response");
    }

    /**
     * Each line is a parser name, a colon, then keys separated by whitespace. For example,
     * parseTimeMillis: PING maps PING to parseTimeMillis. A key repeated on a later line takes
     * that line's parser.
     */
    private static Map<String, String> keysBy(String... lines) {
        Map<String, String> out = new HashMap<>();
        for (String line : lines) {
            // Only the text before the first colon and the text between it and any second colon
            // are used, so each line must hold exactly one colon.
            String[] parts = line.split(":");
            for (String key : parts[1].trim().split("\\s+")) out.put(key, parts[0]);
        }
        return out;
    }

    /**
     * Each line is a key, a space, then a body. The body is everything after the first space, so
     * it may hold spaces and newlines; for example, GAME_DETAIL gameId=3 maps GAME_DETAIL to
     * gameId=3.
     */
    private static Map<String, String> params(String... lines) {
        Map<String, String> out = new HashMap<>();
        for (String line : lines) {
            int space = line.indexOf(' ');
            // A line with no space gives an index of -1, and substring then throws.
            out.put(line.substring(0, space), line.substring(space + 1));
        }
        return out;
    }
}
