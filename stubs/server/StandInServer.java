/*
 * Stand-in for the game server. The real server can't be had and is not rebuilt; this is a plain
 * stand-in that lets the app run here. It is a small HTTP server on 127.0.0.1 (JDK only) that
 * answers every request key the client sends (RequestDelegate, ServerRequestManager) with the reply
 * shape the client's parser reads, from the plain data files next to this class. It routes on the
 * last path segment of the URL, which is the request key's own name (http://127.0.0.1:18089/REFRESH);
 * routes.txt says which kind of reply each key gets. POST bodies are "&k1=v1&k2=v2", not
 * URL-encoded. It keeps what the client writes in memory and does not check the auth digest.
 *
 * Run: mvn -B -q compile exec:java -Dexec.mainClass=server.StandInServer   (port 18089, or args[0])
 * Tests: StandInServer server = StandInServer.start(0); ... server.port() ... server.stop();
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class StandInServer {

    /** The port the app's URL prefix names. */
    public static final int DEFAULT_PORT = 18089;

    /** A 1x1 PNG, served for avatar and ad images. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** What follows an '&' that starts a new pair: a name and '='. */
    private static final Pattern NEXT_NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*=");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, String[]> routes = readRoutes();
    private final Replies replies = new Replies(new GameData());
    private volatile boolean verbose;
    /** Each request received, as "KEY {params}", for tests to see what the app sent. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    private StandInServer(int port) throws IOException {
        // Without TCP_NODELAY each small reply waits for a delayed ACK (about 40 ms).
        System.setProperty("sun.net.httpserver.nodelay", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with fresh data on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException("Stand-in server: cannot listen on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        server.verbose = true;
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stand-in game server on http://127.0.0.1:" + server.port() + "/ (Ctrl-C stops it)");
        new CountDownLatch(1).await();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String key = path.substring(path.lastIndexOf('/') + 1);
        try (InputStream in = exchange.getRequestBody()) {
            if (key.endsWith(".png")) {
                send(exchange, 200, "image/png", PNG);
                return;
            }
            Map<String, String> params = parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) parseForm(query).forEach(params::putIfAbsent);
            received.add(key + " " + params);
            String[] route = routes.get(key);
            String reply;
            int status = 200;
            if (route == null) {
                status = 404;
                reply = Json.write(Replies.fail("Unknown request: " + key));
            } else {
                String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
                reply = replies.answer(route[0], route[1], params, ip);
            }
            if (verbose) System.out.println(exchange.getRequestMethod() + " " + key + " " + params + " -> " + reply);
            send(exchange, status, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8",
                    Json.write(Replies.fail("Stand-in server failed: " + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Reads the client's unencoded form body "&k1=v1&k2=v2". Nothing is decoded, so '+' stays
     * '+'. An '&' ends a value only when a new "name=" follows it, and not inside a value that is
     * JSON (a purchase's originalJson), so raw '&' and '=' stay in values. The client writes a
     * null value as the text "null".
     */
    static Map<String, String> parseForm(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        int i = 0;
        while (i < body.length()) {
            int eq = body.indexOf('=', i);
            if (body.charAt(i) == '&' || eq < 0) {
                i = eq < 0 ? body.length() : i + 1;
                continue;
            }
            int end = valueEnd(body, eq + 1);
            params.put(body.substring(i, eq), body.substring(eq + 1, end));
            i = end;
        }
        return params;
    }

    private static int valueEnd(String body, int start) {
        boolean json = start < body.length() && (body.charAt(start) == '{' || body.charAt(start) == '[');
        int depth = 0;
        boolean quoted = false;
        for (int i = start; i < body.length(); i++) {
            char c = body.charAt(i);
            if (quoted) {
                if (c == '\\') i++;
                else if (c == '"') quoted = false;
            } else if (json && c == '"') {
                quoted = true;
            } else if (json && (c == '{' || c == '[')) {
                depth++;
            } else if (json && (c == '}' || c == ']')) {
                depth--;
            } else if (c == '&' && depth <= 0 && NEXT_NAME.matcher(body).region(i + 1, body.length()).lookingAt()) {
                return i;
            }
        }
        return body.length();
    }

    /** routes.txt: one "KEY kind [argument]" a line; '#' starts a comment, "guess" ends the line. */
    private static Map<String, String[]> readRoutes() {
        Map<String, String[]> routes = new LinkedHashMap<>();
        for (String line : readText("routes.txt").split("\n")) {
            String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
            if (words.length < 2) continue;
            String arg = words.length > 2 && !words[2].equals("guess") ? words[2] : null;
            routes.put(words[0], new String[] {words[1], arg});
        }
        return routes;
    }

    /** A data file from the class path (the build copies them), else from stubs/server. */
    static String readText(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            return in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : Files.readString(Path.of("stubs", "server", name));
        } catch (IOException e) {
            throw new UncheckedIOException("Stand-in server: cannot read " + name, e);
        }
    }
}
