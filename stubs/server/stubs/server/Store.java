// Part of the server stand-in: the in-memory state and the seed catalogue it starts from.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final int CODE_SECONDS = 120;

    static final class User {
        final JsonObject info;
        String password;
        String provider;
        String pendingPhone;
        String pushToken;
        final Set<Integer> wallet = new LinkedHashSet<>();
        final Set<Integer> removed = new HashSet<>();
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> events = new ArrayList<>();
        final List<JsonObject> cards = new ArrayList<>();

        User(JsonObject info) {
            this.info = info;
        }

        int id() {
            return info.get("id").getAsInt();
        }

        String email() {
            return Json.str(info, "email");
        }

        String mobile() {
            return Json.str(info, "mobile");
        }

        boolean flag(String name) {
            return "true".equals(Json.str(info, name));
        }
    }

    static final class Voucher {
        final JsonObject j;
        final int senderId;
        final Set<String> verifiedOtps = new HashSet<>();
        /** Users who passed the voucher's 2FA code: their later reads need no code. */
        final Set<Integer> verifiedUsers = new HashSet<>();

        Voucher(JsonObject j, int senderId) {
            this.j = j;
            this.senderId = senderId;
        }

        int id() {
            return j.get("id").getAsInt();
        }

        double balance() {
            Double d = Json.num(j, "amount");
            return d == null ? 0 : d;
        }
    }

    static final class Link {
        final JsonObject site;
        final String webtoken;
        final String shortToken;
        final String recipientName;
        final int id;
        final int ownerId;
        /** The code pair a selection site gave out for this link, and the code that unlocks a restricted link. */
        String siteKey;
        String code;
        Integer voucherId;
        final Set<String> loginTokens = new HashSet<>();
        final List<JsonObject> thanks = new ArrayList<>();

        Link(int id, JsonObject site, String webtoken, String shortToken, String recipientName, int ownerId) {
            this.id = id;
            this.site = site;
            this.webtoken = webtoken;
            this.shortToken = shortToken;
            this.recipientName = recipientName;
            this.ownerId = ownerId;
        }
    }

    static final class Cart {
        final String session;
        final List<JsonObject> items = new ArrayList<>();
        JsonObject details;
        double shipping;
        int status = 1;

        Cart(String session) {
            this.session = session;
        }
    }

    static final class Media {
        final byte[] bytes;
        final String type;

        Media(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private static final class Code {
        final String code;
        final long expires;

        Code(String code) {
            this.code = code;
            this.expires = System.currentTimeMillis() + CODE_SECONDS * 1000L;
        }
    }

    private final StandInServer srv;
    private final Path seedDir;
    private final SecureRandom rnd = new SecureRandom();
    private int nextId = 1000;

    final JsonObject meta;
    final JsonObject home;
    final JsonArray suppliers;
    final JsonArray faq;
    final JsonArray pages;
    final JsonArray sites;

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    /** Mailed keys (email confirmation, password reset): key to "email:&lt;address&gt;", "reset:&lt;userId&gt;" or "address:&lt;id&gt;". */
    final Map<String, String> mailKeys = new HashMap<>();
    final Map<String, Cart> carts = new HashMap<>();
    final Map<Integer, Voucher> vouchers = new LinkedHashMap<>();
    final Map<String, Link> links = new LinkedHashMap<>();
    final Map<Integer, JsonObject> purchases = new HashMap<>();
    final Map<Integer, JsonObject> groups = new LinkedHashMap<>();
    final Map<Integer, Media> media = new HashMap<>();

    Store(StandInServer srv, Path seedDir) {
        this.srv = srv;
        this.seedDir = seedDir;
        meta = seed("meta.json").getAsJsonObject();
        home = seed("home.json").getAsJsonObject();
        suppliers = seed("suppliers.json").getAsJsonArray();
        faq = seed("faq.json").getAsJsonArray();
        pages = seed("pages.json").getAsJsonArray();
        sites = seed("sites.json").getAsJsonArray();
    }

    private JsonElement seed(String name) {
        try {
            if (seedDir != null && Files.isRegularFile(seedDir.resolve(name))) {
                return JsonParser.parseString(new String(Files.readAllBytes(seedDir.resolve(name)), StandardCharsets.UTF_8));
            }
            try (InputStream in = Store.class.getResourceAsStream("/seed/" + name)) {
                if (in == null) throw new IllegalStateException("seed file " + name + " not found in " + seedDir + " or on the class path");
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + name, e);
        }
    }

    int id() {
        return nextId++;
    }

    String token() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) sb.append(String.format("%02x", rnd.nextInt(256)));
        return sb.toString();
    }

    String shortToken() {
        return token().substring(0, 10);
    }

    /** Sends a fresh six-digit code to a phone ("SMS"/"VOICE") or mail address ("MAIL"). */
    void sendCode(String channel, String to) {
        sendCode(channel, to, to);
    }

    /** Same, with the code kept under key (checkCode(key, code)). */
    void sendCode(String channel, String to, String key) {
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        codes.put(key, new Code(code));
        srv.deliver(channel, to, code, "your one-time code is");
    }

    /** True once for the right, unexpired code; the code is then used up. */
    boolean checkCode(String to, String code) {
        Code c = to == null ? null : codes.get(to);
        if (c == null || !c.code.equals(otp(code)) || c.expires < System.currentTimeMillis()) return false;
        codes.remove(to);
        return true;
    }

    /** A code as the client sent it: a JSON number loses leading zeros, so short digit strings are padded. */
    static String otp(String code) {
        if (code == null) return "";
        String c = code.trim();
        return c.matches("\\d{1,5}") ? String.format("%6s", c).replace(' ', '0') : c;
    }

    /** Mails a key standing in for a link in a mail (confirmation or password reset). */
    void mailKey(String to, String purpose, String target) {
        String key = token();
        mailKeys.put(key, target);
        srv.deliver("MAIL", to, key, purpose + " key");
    }

    User newUser(String first, String last, String email, String mobile) {
        int id = id();
        User u = new User(Json.of("id", id, "email", email, "firstName", first, "lastName", last, "mobile", mobile,
                "canEditPassword", true, "facebook", false, "google", false, "notifications", true,
                "mobileVerified", false, "emailVerified", false, "balance", 0));
        users.put(id, u);
        return u;
    }

    User userByEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) if (email.equalsIgnoreCase(u.email())) return u;
        return null;
    }

    User userByMobile(String mobile) {
        if (mobile == null) return null;
        for (User u : users.values()) if (mobile.equals(u.mobile())) return u;
        return null;
    }

    /** Gives the user a new session token and returns UserInfo with it. */
    JsonObject login(User u) {
        String t = token();
        usersByToken.put(t, u);
        u.info.addProperty("token", t);
        return info(u);
    }

    /** UserInfo, with the group tab's counts taken from the user's groups now. */
    JsonObject info(User u) {
        u.info.add("groupNotifications", GroupApi.notifications(this, u));
        return u.info;
    }

    JsonObject supplier(int id) {
        for (JsonElement e : suppliers) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        throw ApiError.notFound("supplier " + id);
    }

    /** The supplier's gift or product with this id, or null. */
    static JsonObject gift(JsonObject supplier, int giftId) {
        for (String list : new String[]{"packages", "products"}) {
            for (JsonElement e : Json.arr(supplier, list)) {
                if (e.getAsJsonObject().get("id").getAsInt() == giftId) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Public fields of a supplier (the seed's store code and brands stay on the server). */
    static JsonObject publicSupplier(JsonObject s) {
        JsonObject o = s.deepCopy();
        o.remove("storeCode");
        o.remove("brands");
        asTheAppReadsIt(o);
        return o;
    }

    Voucher voucher(String idOrToken) {
        for (Voucher v : vouchers.values()) {
            if (String.valueOf(v.id()).equals(idOrToken) || idOrToken.equals(Json.str(v.j, "webtoken"))
                    || idOrToken.equals(Json.str(v.j, "shortToken")) || idOrToken.equals(Json.str(v.j, "serialnumber"))) return v;
        }
        return null;
    }

    Voucher voucherOrFail(String idOrToken) {
        Voucher v = voucher(idOrToken);
        if (v == null) throw ApiError.notFound("voucher " + idOrToken);
        return v;
    }

    Link link(String token) {
        for (Link l : links.values()) if (l.webtoken.equals(token) || l.shortToken.equals(token) || String.valueOf(l.id).equals(token)) return l;
        return null;
    }

    /** Creates a voucher worth value at the supplier, for the gift when one is given. */
    Voucher newVoucher(int senderId, JsonObject supplier, JsonObject gift, double value, JsonObject recipient) {
        int id = id();
        String serial = String.valueOf(100000000000L + (long) (rnd.nextDouble() * 900000000000L));
        boolean superVoucher = supplier.get("id").getAsInt() == Json.integer(meta, "superSupplierId", -1);
        JsonObject j = Json.of("id", id, "title", gift != null ? Json.str(gift, "title") : Json.str(supplier, "name"),
                "amount", value, "originalValue", value, "serialnumber", serial, "used", false, "viewed", false,
                "producedAt", now(), "sendDate", now(), "expiresAt", LocalDate.now().plusYears(5).toString(),
                "supplier", publicSupplier(supplier), "package", appPackage(gift), "isSuperVoucher", superVoucher, "allowThanks", true,
                "status", "active", "bound", false, "webtoken", token(), "shortToken", shortToken(),
                "resetAllowed", !superVoucher, "onlineRedeem", "true".equals(Json.str(supplier, "onlineRedeem")),
                "realizations", new JsonArray(), "thanks", new JsonArray());
        j.get("supplier").getAsJsonObject().remove("packages");
        j.get("supplier").getAsJsonObject().remove("products");
        j.addProperty("inst", false);
        j.addProperty("rePurchaseAvailable", !superVoucher);
        j.addProperty("testVoucher", false);
        j.addProperty("selfRedeemAllowed", "true".equals(Json.str(supplier, "realTimeRedeem")));
        j.addProperty("showSelfRedeemBtn", "true".equals(Json.str(supplier, "realTimeRedeem")));
        User sender = users.get(senderId);
        if (sender != null) j.addProperty("senderName", (Json.str(sender.info, "firstName") + " " + Json.str(sender.info, "lastName")).trim());
        if (recipient != null) for (Map.Entry<String, JsonElement> e : recipient.entrySet()) j.add(e.getKey(), e.getValue());
        j.addProperty("url", srv.baseUrl().replace("api/v1/mobile/", "") + "giftcard/" + Json.str(j, "webtoken"));
        Voucher v = new Voucher(j, senderId);
        vouchers.put(id, v);
        return v;
    }

    /** Vouchers in the user's wallet: bound to it, bought for oneself, or sent to one of the user's confirmed contacts. */
    List<Voucher> wallet(User u) {
        Set<String> contacts = new HashSet<>();
        if (u.flag("emailVerified") && u.email() != null) contacts.add(u.email().toLowerCase());
        if (u.flag("mobileVerified") && u.mobile() != null) contacts.add(u.mobile());
        for (JsonObject a : u.addresses) if ("true".equals(Json.str(a, "confirmed"))) contacts.add(Json.str(a, "address").toLowerCase());
        List<Voucher> out = new ArrayList<>();
        for (Voucher v : vouchers.values()) {
            if (u.removed.contains(v.id())) continue;
            String mail = Json.str(v.j, "recipientEmail");
            if (u.wallet.contains(v.id()) || contacts.contains(Json.str(v.j, "recipientMobile"))
                    || (mail != null && contacts.contains(mail.toLowerCase()))) out.add(v);
        }
        return out;
    }

    static String now() {
        return LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }

    // gift and product pages
    /**
     * A supplier as the app reads it: whether its card is redeemed online is always given, the
     * cities it delivers to are objects with an id and a name, and physicalPackage is the package's options object, a shipped gift being known by its
     * stock_status; the catalogue's yes/no flag becomes that.
     */
    static void asTheAppReadsIt(JsonObject supplier) {
        if (!supplier.has("online_redeem_money")) {
            supplier.addProperty("online_redeem_money", "true".equals(Json.str(supplier, "onlineRedeem")));
        }
        JsonArray cities = new JsonArray();
        for (JsonElement c : Json.arr(supplier, "cities")) {
            cities.add(c.isJsonPrimitive() ? Json.of("id", cities.size() + 1, "name", c.getAsString()) : c);
        }
        if (supplier.has("cities")) supplier.add("cities", cities);
        for (String list : new String[]{"packages", "products"}) {
            for (JsonElement e : Json.arr(supplier, list)) {
                JsonObject gift = e.getAsJsonObject();
                JsonElement flag = gift.get("physicalPackage");
                if (flag == null || !flag.isJsonPrimitive()) continue;
                gift.remove("physicalPackage");
                if (flag.getAsBoolean() && !gift.has("stock_status")) gift.addProperty("stock_status", "instock");
            }
        }
    }

    // purchase flow
    /** A package inside a voucher as the app reads it, the same way as a supplier's packages. */
    static JsonObject appPackage(JsonObject gift) {
        if (gift == null) return null;
        JsonObject supplier = new JsonObject(), copy = gift.deepCopy();
        JsonArray packages = new JsonArray();
        packages.add(copy);
        supplier.add("packages", packages);
        asTheAppReadsIt(supplier);
        return copy;
    }
}
