// Part of the server stand-in: a stand-in for the app's REST server (base /api/v1/mobile), in memory.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    static final String BASE = "/api/v1/mobile/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern.substring(1).split("/");
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> lastCodes = Collections.synchronizedMap(new HashMap<>());
    private volatile boolean approveNext;
    private HttpServer http;
    private ExecutorService pool;
    final Store store;

    private StandInServer(Path seedDir) {
        store = new Store(this, seedDir);
        new UserApi(this);
        new CatalogueApi(this);
        new CartApi(this);
        new WalletApi(this);
        new GroupApi(this);
        new EventApi(this);
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. Seed files come from -Dstubs.server.seed,
     * else stubs/server/seed under the working directory, else seed/ on the class path. */
    public static StandInServer start(int port) {
        String dir = System.getProperty("stubs.server.seed");
        return start(port, dir != null ? Paths.get(dir) : Paths.get("stubs", "server", "seed"));
    }

    public static StandInServer start(int port, Path seedDir) {
        StandInServer s = new StandInServer(seedDir);
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        s.http.createContext(BASE, s::dispatch);
        s.http.createContext("/3ds/", s::issuerPage);
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + BASE;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Lets the billing stand-in approve the next single payment; without it every payment is declined. */
    public void approveNextPayment() {
        approveNext = true;
    }

    /** Lines the stand-in wrote for delivered SMS, mail and payments, oldest first. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The last one-time code or key sent to a phone number or mail address, or null. */
    public String lastCode(String to) {
        return lastCodes.get(to);
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server stand-in listening on " + s.baseUrl());
    }

    void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    void write(String line) {
        log.add(line);
        System.out.println("[stand-in] " + line);
    }

    /** Delivers a code by SMS or mail: here it is only written to the log. */
    void deliver(String channel, String to, String code, String text) {
        lastCodes.put(to, code);
        write(channel + " to " + to + ": " + text + " " + code);
    }

    /** The billing service: declines unless a test approved this one payment. */
    boolean charge(String what, double amount) {
        boolean ok = approveNext;
        approveNext = false;
        write("payment " + (ok ? "approved" : "declined") + ": " + what + " " + amount);
        return ok;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        if (challenged(ex)) return;
        int status = 200;
        Object result;
        try {
            result = route(ex);
        } catch (ApiError e) {
            status = e.status;
            result = e.body;
        } catch (RuntimeException e) {
            status = 500;
            result = ApiError.body(500, String.valueOf(e));
        }
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (result instanceof Store.Media) {
            out = ((Store.Media) result).bytes;
            type = ((Store.Media) result).type;
        } else {
            out = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().substring(BASE.length());
        String[] seg = path.isEmpty() ? new String[0] : path.split("/");
        for (int i = 0; i < seg.length; i++) seg[i] = URLDecoder.decode(seg[i], "UTF-8");
        for (Route r : routes) {
            if (!r.method.equals(ex.getRequestMethod()) || r.pattern.length != seg.length) continue;
            List<String> params = new ArrayList<>();
            boolean match = true;
            for (int i = 0; i < seg.length && match; i++) {
                if (r.pattern[i].equals("{}")) params.add(seg[i]);
                else match = r.pattern[i].equals(seg[i]);
            }
            if (!match) continue;
            byte[] raw = ex.getRequestBody().readAllBytes();
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject body = new JsonObject();
            if (raw.length > 0 && (ctype == null || !ctype.startsWith("multipart/"))) {
                try {
                    JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) body = e.getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new ApiError(400, 400, "body is not JSON");
                }
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            Req req = new Req(params, query(ex.getRequestURI().getRawQuery()), body, raw, ctype,
                    auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null);
            synchronized (store) {
                req.user = store.usersByToken.get(req.token);
                return r.handler.handle(req);
            }
        }
        throw new ApiError(404, 404, "no endpoint " + ex.getRequestMethod() + " /" + path);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) q.put(URLDecoder.decode(kv, "UTF-8"), "");
            else q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    // launch, main screen and push
    /** The push token last registered by the user signed in with this session token, or null. */
    public String pushToken(String sessionToken) {
        Store.User user = store.usersByToken.get(sessionToken);
        return user == null ? null : user.pushToken;
    }

    // purchase-flow fraud hold and 3-D Secure
    volatile int holdNext;
    private volatile boolean challengeNext;

    /** Lets the fraud check hold the next new purchase until its buyer releases it with the code sent by SMS. */
    public void holdNextPayment() {
        holdNextPayment(71);
    }

    /** As above with the check's code: 71 the buyer releases it with an SMS code, 72 only the service can (no code is sent). */
    public void holdNextPayment(int riskCode) {
        holdNext = riskCode;
    }

    /** Lets the card issuer ask a 3-D Secure verification of the next card payment (a new purchase or a group share). */
    public void challengeNextPayment() {
        challengeNext = true;
    }

    boolean challenge() {
        boolean c = challengeNext;
        challengeNext = false;
        return c;
    }

    /** The address of the issuer's challenge page for this reference. */
    String issuerPageUrl(Object reference) {
        return baseUrl().replace(BASE, "/3ds/" + reference);
    }

    private final java.util.Set<String> passed = Collections.synchronizedSet(new java.util.HashSet<>());

    /** Whether the challenge with this reference was confirmed on the issuer's page. */
    boolean passed(String reference) {
        return passed.contains(reference);
    }

    /**
     * The issuer's challenge page (/3ds/{reference}): its links answer it (?success=), which the
     * issuer notes and then redirects to the app's API with the outcome.
     */
    private void issuerPage(HttpExchange ex) throws IOException {
        String reference = ex.getRequestURI().getPath().substring(5);
        String page = issuerPageUrl(reference), answer = query(ex.getRequestURI().getRawQuery()).get("success");
        if (answer != null) {
            if ("true".equals(answer)) passed.add(reference);
            ex.getResponseHeaders().set("Location", baseUrl() + "3ds?reference=" + reference + "&success=" + answer);
            ex.sendResponseHeaders(302, -1);
            ex.close();
            return;
        }
        byte[] out = ("<html><body><a href=\"" + page + "?success=true\">Confirm</a> <a href=\"" + page
                + "?success=false\">Cancel</a></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // web firewall in front of the server
    private volatile boolean firewallNext;

    /** The web firewall challenges the next request: 403 with its challenge page (an iframe). */
    public void challengeNextRequest() {
        firewallNext = true;
    }

    private boolean challenged(HttpExchange ex) throws IOException {
        if (!firewallNext) return false;
        firewallNext = false;
        byte[] page = "<html><body><iframe src=\"/cdn-cgi/challenge-platform/turnstile\"></iframe></body></html>".getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.getResponseHeaders().set("cf-mitigated", "challenge");
        ex.sendResponseHeaders(403, page.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(page);
        }
        write("challenge: " + ex.getRequestURI().getPath());
        return true;
    }

    /** Switches Google Pay on in the metadata the app reads at its start (applicationPayStatus.googlePay 1). */
    public void enableGooglePay() {
        synchronized (store) {
            store.meta.getAsJsonObject("applicationPayStatus").addProperty("googlePay", 1);
        }
    }
}
