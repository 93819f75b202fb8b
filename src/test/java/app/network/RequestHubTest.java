/*
 * Checks the app's request path against two kinds of server on port 18089: StandInServer for full
 * round trips, and a bare HttpServer whose replies each test scripts through serve. The listener
 * is a dynamic proxy that records every RequestHub.Listener callback in calls, and await runs the
 * main looper until a named callback arrives. setUp resets RequestHub's static listener map,
 * switches BuildInfo to DEBUG and clears DataCache. tearDown restores RELEASE and stops whichever
 * server was started, so the tests do not depend on their order.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.model.Campaign;
import app.model.LayoutSpec;
import app.model.MatchData;
import app.text.ResourceStrings;
import build.BuildInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * Requests go through RequestHub, RequestDelegate, ServerRequestManager and the HTTP tasks to a
 * server on the app's URL prefix (127.0.0.1:18089); the replies are parsed by ResponseParser, stored
 * in DataCache and handed to the caller's RequestHub.Listener.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestHubTest {
    /** The stand-in server logs this uuid in as the manager of club 1. */
    private static final String UUID = "00000000-0000-4000-8000-000000000001";

    private Activity activity;
    private HttpServer fake;
    private StandInServer standIn;
    /** Callbacks the listener got: method name and arguments, in order. */
    private final List<Object[]> calls = new ArrayList<>();
    /**
     * A proxy records every callback of the interface without naming each one. Object's own
     * methods are answered directly so the listener can sit in maps and logs.
     */
    private final RequestHub.Listener listener = (RequestHub.Listener) Proxy.newProxyInstance(
            RequestHub.Listener.class.getClassLoader(), new Class<?>[]{RequestHub.Listener.class},
            (proxy, method, args) -> {
                switch (method.getName()) {
                    // hashCode and equals work by identity, which keeps the listener usable as a
                    // map key. Returning null for hashCode's int would throw on unboxing.
                    case "hashCode": return System.identityHashCode(proxy);
                    case "equals": return proxy == args[0];
                    case "toString": return "listener";
                    default:
                        // Each call is stored with its method name and raw argument array, in
                        // arrival order, for await to search.
                        calls.add(new Object[]{method.getName(), args});
                        return null;
                }
            });

    @Before
    public void setUp() throws ReflectiveOperationException {
        // RequestHub keeps waiting listeners per request code in a static map; a code left pending
        // by an earlier test (maintenance, HTML reply) would hold back the same request here.
        java.lang.reflect.Field waiting = RequestHub.class.getDeclaredField("listeners");
        waiting.setAccessible(true);
        waiting.set(null, null);
        // The target is global state, so tearDown sets it back to RELEASE for later tests.
        BuildInfo.target = BuildInfo.DeployTarget.DEBUG;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResourceStrings.ensureLoaded(activity);
        // The cache is emptied so a cached user, club or time from an earlier test can't answer a
        // request without the server.
        DataCache.clearCache(activity);
        RequestHub.initialize(activity);
    }

    @After
    public void tearDown() {
        BuildInfo.target = BuildInfo.DeployTarget.RELEASE;
        if (standIn != null) standIn.stop();
        if (fake != null) fake.stop(0);
    }

    @Test
    public void loginHomeAndClubTravelToTheStandInServerAndBack() {
        // The full server binds the same port the scripted one uses, so each test starts only one
        // of them.
        standIn = StandInServer.start(18089);

        RequestHub.requestPlayerProfile(UUID, listener);
        Object[] login = await("onPlayerProfile");
        Campaign user = (Campaign) login[0];
        // The second argument is null on success.
        assertNull(login[1]);
        assertEquals(UUID, user.getLink());
        assertEquals(1, user.getIndex());
        assertNotNull(user.getTitle());
        // The profile object itself is kept as DataCache.user, and later requests take their
        // session from it.
        assertSame(user, DataCache.user);

        RequestHub.requestCurrentUser(listener);
        MatchData home = (MatchData) await("onCurrentUser")[0];
        // The home club is club 1, the club this uuid manages on the server.
        assertEquals(1, home.homeTeam.getStartIndex());
        assertEquals("Ashford Rovers", home.homeTeam.getLabel());
        assertSame(home.homeTeam, DataCache.club);
        assertEquals(1, DataCache.manager.getPace());
        assertSame(home, DataCache.getValidHomeInfo());

        RequestHub.requestClubDetails(2, true, true, listener);
        LayoutSpec club = (LayoutSpec) await("onClubDetails")[0];
        assertEquals(2, club.getStartIndex());
        assertNotNull(club.getBorder());
        assertFalse(club.getBorder().getPlayers().isEmpty());
        assertFalse(club.getItems().isEmpty());
        // A fetched club is cached under its id, so getClubById returns the same object.
        assertSame(club, DataCache.getClubById(2));

        RequestHub.requestServerTime(listener);
        assertTrue((Long) await("onServerTime")[0] > 0L);
        // The reply also sets the cache's server clock, which getServerTimeNow reads back.
        assertTrue(DataCache.getServerTimeNow() > 0L);
    }

    @Test
    public void expiredSessionLogsInAgainAndResendsWithTheNewToken() {
        List<String> bodies = new ArrayList<>();
        serve(exchange -> {
            String path = exchange[0], body = exchange[1];
            bodies.add(path + " " + body);
            // A login answers with a new token, and any other request succeeds only when it
            // carries that token. So the first PING, which still carries stale, gets Expired
            // session.
            if (path.endsWith("/loginUrl")) {
                return "{\"error\":null,\"response\":{\"id\":7,\"sessionToken\":\"fresh\",\"uuid\":\"" + UUID + "\"}}";
            }
            return body.contains("sessionToken=fresh") ? "{\"error\":null,\"response\":\"2026-01-02 03:04:05\"}"
                    : "{\"error\":\"Expired session\"}";
        });
        // This sets up a session as if logged in earlier, with id 7, a title of stale that is sent
        // as the sessionToken, and the uuid needed to log in again.
        DataCache.user = new Campaign();
        DataCache.user.setIndex(7);
        DataCache.user.setTitle("stale");
        DataCache.uuid = UUID;

        RequestHub.requestServerTime(listener);
        assertTrue((Long) await("onServerTime")[0] > 0L);
        // Exactly three requests are made: the failing PING, the login and the resent PING. Any
        // further retry or login would add more.
        assertEquals(3, bodies.size());
        assertTrue(bodies.get(0).contains("/PING") && bodies.get(0).contains("sessionToken=stale"));
        assertTrue(bodies.get(1).contains("/loginUrl") && bodies.get(1).contains("uuid=" + UUID));
        assertTrue(bodies.get(2).contains("/PING") && bodies.get(2).contains("sessionToken=fresh"));
        // The new token replaces the old one in the same cached user.
        assertEquals("fresh", DataCache.user.getTitle());
    }

    @Test
    public void digestMismatchRefreshesTheIpHashOnceThenGivesUp() {
        List<String> bodies = new ArrayList<>();
        // Every request except the IP lookup gets the digest-mismatch text, so the resend fails as
        // well.
        serve(exchange -> {
            String path = exchange[0], body = exchange[1];
            bodies.add(path + " " + body);
            if (path.endsWith("/ipServiceUrl")) return "{\"error\":null,\"response\":\"10.1.2.3\"}";
            return "argument != digest";
        });
        loggedIn();

        RequestHub.requestServerTime(listener);
        // No listener callback comes on this path, so the test waits for the toast instead.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        // There are three requests: the PING, the IP lookup and one resend with the new hash.
        // After that it stops, even though the reply still mismatches.
        assertEquals(3, bodies.size());
        assertTrue(bodies.get(1).startsWith("/ipServiceUrl"));
        assertEquals("10.1.2.3", DataCache.export_ip);
        assertEquals(app.helpers.HashUtils.sha256Hex(DataCache.ipSalt + "-10.1.2.3"), DataCache.hash);
        assertTrue(bodies.get(2).contains("auth=" + DataCache.hash));
        // Giving up shows a toast but calls no listener method.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void htmlMaintenanceAndErrorRepliesShowToastsInsteadOfData() {
        // Replies are keyed by path. Any other path gets null, which serve sends as an empty body.
        Map<String, String> replies = new HashMap<>();
        // HTML in the reply counts as a failed script, even though a JSON part with a null error
        // follows it.
        replies.put("/PING", "<b>Fatal error</b> in get.php {\"error\":null}");
        replies.put("/DELAYED_REFRESH", "{\"error\":\"The server is down for maintenance.\"}");
        replies.put("/PLAYER_BID", "{\"error\":\"The bid amount is too small.\"}");
        serve(exchange -> replies.get(exchange[0]));
        loggedIn();

        RequestHub.requestServerTime(listener);
        // Toast counts accumulate across the test, so each step waits for one more toast than the
        // step before.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("PHP script failed"));

        RequestHub.requestCurrentUser(listener);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // A maintenance error shows the app's own string, not the server's text.
        assertEquals(ResourceStrings.getString(app.resources.ResourceIds2.MAINTENANCE_MESSAGE),
                ShadowToast.getTextOfLatestToast());

        app.transfer.Transfer transfer = new app.transfer.Transfer();
        transfer.setPositionType(staff.ui.PersonType.Player);
        RequestHub.requestTransferBid(transfer, 1000, listener);
        // Unlike the two failures before it, a bid error reaches the listener with FALSE and also
        // toasts the localized server text.
        assertEquals(Boolean.FALSE, await("onTransferBid")[0]);
        assertEquals(app.transfer.Transfer.localizeError("The bid amount is too small."),
                ShadowToast.getTextOfLatestToast());
        // The bid's callback is the only one recorded; the PING and current-user failures called
        // no listener method.
        assertEquals(1, calls.size());
    }

    /** A session as a login leaves it, so requests carry userId and sessionToken. */
    private void loggedIn() {
        DataCache.user = new Campaign();
        DataCache.user.setIndex(7);
        DataCache.user.setTitle("token");
    }

    /**
     * Answers every request on the app's URL prefix with what reply gives for {path, body}; a null
     * reply is sent as an empty body.
     */
    private void serve(Function<String[], String> reply) {
        try {
            // The server is bound to loopback on the app's port. A backlog of 0 lets the system
            // pick its default.
            fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 18089), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        fake.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The whole request body is read before replying, since it holds the form fields, such
            // as sessionToken and auth, that the tests look for.
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            String out = reply.apply(new String[]{exchange.getRequestURI().getPath(),
                    body.toString(StandardCharsets.UTF_8)});
            byte[] bytes = (out == null ? "" : out).getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body; 0 would mean a chunked body of
            // unknown length.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        fake.start();
    }

    /** Runs the main looper until the listener got the named callback, and returns its arguments. */
    private Object[] await(String callback) {
        waitFor(() -> calls.stream().anyMatch(c -> c[0].equals(callback)));
        for (Object[] call : calls) {
            // The first matching call wins, so a callback sent twice returns its first arguments.
            if (call[0].equals(callback)) return (Object[]) call[1];
        }
        throw new AssertionError(callback);
    }

    private void waitFor(java.util.function.BooleanSupplier done) {
        // This allows ten seconds of wall clock. Between checks the looper is idled and the thread
        // sleeps 10 ms, so HTTP work on other threads can finish.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; calls: " + calls.size());
            // Idling runs main-thread work that has been posted, such as toasts.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
