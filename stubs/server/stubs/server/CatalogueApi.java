// Part of the server stand-in: home page, suppliers and their gifts, search, FAQ, content pages, delivery cost.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class CatalogueApi {
    static final int PER_PAGE = 10;
    private final Store st;

    CatalogueApi(StandInServer srv) {
        this.st = srv.store;
        srv.on("GET", "/home", this::home);
        srv.on("GET", "/suppliers/{}", r -> Store.publicSupplier(st.supplier(r.pInt(0))));
        srv.on("GET", "/suppliers/{}/gifts/{}", r -> withGift(r, "packages"));
        srv.on("GET", "/suppliers/{}/products/{}", r -> withGift(r, "products"));
        srv.on("GET", "/suppliers/{}/accepted", this::accepted);
        srv.on("POST", "/search", this::search);
        srv.on("GET", "/faq", r -> st.faq);
        srv.on("GET", "/content", r -> {
            String url = r.q("url");
            for (JsonElement e : st.pages) {
                String page = Json.str(e.getAsJsonObject(), "url");
                if (url != null && (url.equals(page) || url.endsWith("/" + page))) return e;
            }
            throw ApiError.notFound("page " + url);
        });
        srv.on("GET", "/delivery/cost", r -> deliveryCost(st, number(r.q("supplierId")), number(r.q("giftId")), r.q("city")));
    }

    private Object home(Req r) {
        JsonObject out = st.home.deepCopy();
        JsonArray upcoming = new JsonArray();
        String first = "";
        if (r.user != null) {
            first = Json.str(r.user.info, "firstName");
            for (JsonObject e : r.user.events) upcoming.add(EventApi.upcoming(e));
        }
        out.add("user", Json.of("details", Json.of("firstName", first == null ? "" : first, "profilePic", r.user == null ? null : Json.str(r.user.info, "image")),
                "upcomingEvents", upcoming, "personalGalleries", new JsonArray()));
        out.add("categories", st.meta.get("categories"));
        JsonArray best = new JsonArray();
        JsonArray brands = new JsonArray();
        for (JsonElement e : st.suppliers) {
            JsonObject s = e.getAsJsonObject();
            brands.add(Json.of("id", s.get("id"), "name", s.get("name"), "image", s.get("image"), "logo", s.get("logo"),
                    "type", 1, "supplierName", s.get("name"), "supplier_id", s.get("id")));
            for (String list : new String[]{"packages", "products"}) {
                for (JsonElement g : Json.arr(s, list)) {
                    JsonObject gift = g.getAsJsonObject();
                    best.add(Json.of("id", gift.get("id"), "name", gift.get("name"), "title", gift.get("title"), "image", gift.get("image"),
                            "logo", s.get("logo"), "value", gift.get("value"), "type", list.equals("packages") ? 2 : 3,
                            "supplierName", s.get("name"), "supplier_id", s.get("id"), "onlineRedeem", s.get("onlineRedeem"),
                            "money", "true".equals(Json.str(gift, "isMoneyVoucher"))));
                }
            }
        }
        out.add("bestSellers", best);
        out.add("leadingBrands", brands);
        return out;
    }

    private Object withGift(Req r, String list) {
        JsonObject s = st.supplier(r.pInt(0));
        JsonObject gift = Store.gift(s, r.pInt(1));
        if (gift == null) throw ApiError.notFound("gift " + r.p(1));
        JsonObject out = Store.publicSupplier(s);
        JsonArray one = new JsonArray();
        one.add(gift.deepCopy());
        out.add(list, one);
        Store.asTheAppReadsIt(out);
        return out;
    }

    private Object accepted(Req r) {
        JsonObject s = st.supplier(r.pInt(0));
        JsonArray regions = new JsonArray();
        for (JsonElement region : st.meta.getAsJsonArray("regions")) {
            for (JsonElement id : Json.arr(s, "regions")) if (id.equals(region.getAsJsonObject().get("id"))) regions.add(region);
        }
        return Json.of("supplier", acceptingSupplier(s), "brands", acceptedBrands(s), "regions", regions,
                "categories", st.meta.get("categories"));
    }

    /** Filters suppliers (type 1), gifts (2) and products (3) by the request's Filters. */
    private Object search(Req r) {
        int page = r.q("page") == null ? 1 : Integer.parseInt(r.q("page"));
        String query = r.s("query") == null ? null : r.s("query").toLowerCase(Locale.ROOT);
        Double min = r.d("budgetMin"), max = r.d("budgetMax");
        Integer category = r.d("category") == null ? null : r.d("category").intValue();
        int type = Json.integer(r.body, "type", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : st.suppliers) {
            JsonObject s = e.getAsJsonObject();
            if (category != null && !Json.arr(s, "categories").contains(new com.google.gson.JsonPrimitive(category))) continue;
            if (!r.arr("region").isEmpty() && !intersects(r.arr("region"), Json.arr(s, "regions"))) continue;
            JsonObject money = Json.obj(s, "money");
            boolean hasMoney = money != null;
            if ((type == 0 || type == 1) && matches(s, query) && (!hasMoney || inBudget(Json.num(money, "max"), min, null) && inBudget(Json.num(money, "min"), null, max))) {
                found.add(Json.of("id", s.get("id"), "money", hasMoney, "type", 1, "name", s.get("name"), "image", s.get("image"),
                        "logo", s.get("logo"), "supplier_id", s.get("id"), "supplierName", s.get("name"), "about", s.get("description"),
                        "onlineRedeem", s.get("onlineRedeem"), "packages", Json.arr(s, "packages").size() + Json.arr(s, "products").size()));
            }
            for (String list : new String[]{"packages", "products"}) {
                int t = list.equals("packages") ? 2 : 3;
                if (type != 0 && type != t) continue;
                for (JsonElement g : Json.arr(s, list)) {
                    JsonObject gift = g.getAsJsonObject();
                    if (!(matches(gift, query) || matches(s, query)) || !inBudget(Json.num(gift, "value"), min, max)) continue;
                    found.add(Json.of("id", gift.get("id"), "money", false, "value", gift.get("value"), "type", t, "name", gift.get("name"),
                            "image", gift.get("image"), "logo", s.get("logo"), "supplier_id", s.get("id"), "supplierName", s.get("name"),
                            "about", gift.get("description"), "onlineRedeem", s.get("onlineRedeem")));
                }
            }
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PER_PAGE; i < Math.min(found.size(), page * PER_PAGE); i++) items.add(found.get(i));
        int pages = (found.size() + PER_PAGE - 1) / PER_PAGE;
        JsonObject header = Json.of("name", query == null ? "" : r.s("query"));
        for (JsonElement c : st.meta.getAsJsonArray("categories")) {
            if (category != null && c.getAsJsonObject().get("id").getAsInt() == category) header = Json.of("name", Json.str(c.getAsJsonObject(), "name"), "image", Json.str(c.getAsJsonObject(), "image"));
        }
        return Json.of("header", header, "items", items,
                "meta", Json.of("count", found.size(), "hasMore", page < pages, "page", page, "pages", pages, "perPage", PER_PAGE));
    }

    /** A query number; -1 when absent or not a number (the client may send the text "null"). */
    static int number(String s) {
        try {
            return s == null ? -1 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean matches(JsonObject o, String query) {
        if (query == null) return true;
        for (String f : new String[]{"name", "title", "description"}) {
            String v = Json.str(o, f);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(query)) return true;
        }
        return false;
    }

    private static boolean inBudget(Double value, Double min, Double max) {
        return value == null || (min == null || value >= min) && (max == null || value <= max);
    }

    private static boolean intersects(JsonArray a, JsonArray b) {
        for (JsonElement e : a) for (JsonElement f : b) if (e.getAsInt() == f.getAsInt()) return true;
        return false;
    }

    /** Courier and pick-up options for a shippable gift, with time slots on the next three days. */
    static JsonObject deliveryCost(Store st, int supplierId, int giftId, String city) {
        JsonObject s = st.supplier(supplierId);
        JsonObject gift = Store.gift(s, giftId);
        for (String list : new String[]{"products", "packages"}) {
            for (JsonElement g : Json.arr(s, list)) {
                if (gift == null && "true".equals(Json.str(g.getAsJsonObject(), "physicalPackage"))) gift = g.getAsJsonObject();
            }
        }
        if (gift == null || !"true".equals(Json.str(gift, "physicalPackage"))) throw ApiError.business("this gift is not delivered");
        if (city == null) throw ApiError.business("city is required");
        JsonArray cities = Json.arr(s, "cities");
        boolean served = cities.isEmpty();
        for (JsonElement c : cities) served |= c.getAsString().equalsIgnoreCase(city.trim());
        if (!served) throw ApiError.business("no delivery to " + city);
        double price = Json.num(s, "shippingPrice") == null ? 0 : Json.num(s, "shippingPrice");
        JsonArray days = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            LocalDate d = LocalDate.now().plusDays(i);
            JsonArray slots = new JsonArray();
            slots.add(Json.of("start_time", "09:00", "end_time", "13:00", "default", i == 1));
            slots.add(Json.of("start_time", "13:00", "end_time", "17:00", "default", false));
            days.add(Json.of("date", d.format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")), "day", d.getDayOfWeek().toString(), "slots", slots));
        }
        JsonArray options = new JsonArray();
        options.add(Json.of("title", "Courier", "shipping_carrier", "courier", "note", "Delivered to the door", "price", price, "time_slots", days));
        options.add(Json.of("title", "Pick-up", "shipping_carrier", "pickup", "note", "Collect at the shop", "price", 0, "time_slots", new JsonArray()));
        return Json.of("shipping_total", price, "shipping_options", options);
    }

    // where a gift card is accepted
    /**
     * The card's supplier on its accepted-brands page: its small print stands as the card's terms;
     * its brands open their business pages (clickable 1) when each is a supplier of the catalogue.
     */
    private JsonObject acceptingSupplier(JsonObject s) {
        JsonObject o = Store.publicSupplier(s);
        if (!o.has("terms")) o.add("terms", s.get("smallPrint"));
        int pages = 0;
        for (JsonElement b : Json.arr(s, "brands")) {
            for (JsonElement x : st.suppliers) if (x.getAsJsonObject().get("id").equals(b.getAsJsonObject().get("suppliers_id"))) pages++;
        }
        if (!o.has("clickable")) o.addProperty("clickable", pages > 0 && pages == Json.arr(s, "brands").size() ? 1 : 0);
        return o;
    }

    /** The brands that take the card, each with the categories, regions and texts of the shop it stands for. */
    private JsonArray acceptedBrands(JsonObject s) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.arr(s, "brands")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            JsonObject shop = null;
            for (JsonElement x : st.suppliers) {
                if (x.getAsJsonObject().get("id").getAsInt() == Json.integer(b, "suppliers_id", -1)) shop = x.getAsJsonObject();
            }
            JsonArray categories = new JsonArray();
            JsonArray regions = new JsonArray();
            if (shop != null) {
                for (JsonElement c : Json.arr(shop, "categories")) categories.add(Json.of("supplier_id", shop.get("id"), "categories_id", c));
                for (JsonElement r : Json.arr(shop, "regions")) regions.add(Json.of("region_id", r));
                for (String[] f : new String[][]{{"searchTerms", "description"}, {"address", "address"}, {"phone", "phone"},
                        {"smallPrint", "smallPrint"}, {"main_pic", "image"}}) {
                    if (!b.has(f[0]) && shop.has(f[1])) b.add(f[0], shop.get(f[1]));
                }
            }
            if (!b.has("categories_on_brands")) b.add("categories_on_brands", categories);
            if (!b.has("supplier_regions")) b.add("supplier_regions", regions);
            if (!b.has("subcategories_on_brands")) b.add("subcategories_on_brands", new JsonArray());
            if (!b.has("searchTerms")) b.addProperty("searchTerms", "");
            out.add(b);
        }
        return out;
    }
}
