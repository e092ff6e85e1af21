// Part of the server stand-in: carts, purchases and their payment, uploads, payment tokens and saved cards.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class CartApi {
    static final int VOUCHER = 1;
    static final int PRODUCT = 3;
    /** The app's role of the gift itself in a cart (its extras are 2 and 3). */
    static final int MAIN = 1;
    private final StandInServer srv;
    private final Store st;

    CartApi(StandInServer srv) {
        this.srv = srv;
        this.st = srv.store;
        srv.on("POST", "/cart/items", this::add);
        srv.on("DELETE", "/cart/{}/items/{}", r -> {
            Store.Cart c = cart(r.p(0));
            String type = r.q("type");
            if (!c.items.removeIf(i -> r.p(1).equals(Json.str(i, "item_id")) && (type == null || type.equals(Json.str(i, "item_type"))))) {
                throw ApiError.notFound("cart item " + r.p(1));
            }
            return response(c);
        });
        srv.on("PUT", "/cart/{}", this::configure);
        srv.on("PUT", "/cart", this::configure);
        srv.on("POST", "/media", r -> {
            JsonArray urls = new JsonArray();
            for (Store.Media m : parts(r)) urls.add(store(m));
            return urls;
        });
        srv.on("POST", "/media/images", r -> {
            JsonArray files = new JsonArray();
            for (Store.Media m : parts(r)) {
                String url = store(m);
                files.add(Json.of("fileid", url.substring(url.lastIndexOf('/') + 1), "type", "image", "url", url));
            }
            return files;
        });
        srv.on("GET", "/media/{}", r -> {
            Store.Media m = st.media.get(r.pInt(0));
            if (m == null) throw ApiError.notFound("media " + r.p(0));
            return m;
        });
        srv.on("POST", "/purchases", this::purchase);
        srv.on("POST", "/purchases/{}/release", this::release);
        srv.on("GET", "/payments/braintree/token", r -> Json.of("token", st.token(), "validseconds", 3600));
        srv.on("POST", "/user/cards", this::addCard);
        srv.on("GET", "/user/cards", r -> {
            JsonArray cards = new JsonArray();
            r.auth().cards.forEach(cards::add);
            return cards;
        });
    }

    private Store.Cart cart(String session) {
        Store.Cart c = st.carts.get(session);
        if (c == null) throw ApiError.notFound("cart " + session);
        return c;
    }

    private Object add(Req r) {
        String session = r.s("cartSession");
        Store.Cart c = session == null || session.isEmpty() ? null : cart(session);
        JsonObject s = st.supplier(Json.integer(r.body, "supplierId", -1));
        int itemId = Json.integer(r.body, "itemId", -1);
        int type = Json.integer(r.body, "itemType", VOUCHER);
        JsonObject gift = Store.gift(s, itemId);
        double value;
        if (gift != null) {
            value = Json.num(gift, "value") == null ? 0 : Json.num(gift, "value");
            if ("true".equals(Json.str(gift, "isMoneyVoucher")) && r.d("value") != null) value = r.d("value");
        } else {
            JsonObject money = Json.obj(s, "money");
            Double v = r.d("value");
            if (money == null || v == null || v < Json.num(money, "min") || v > Json.num(money, "max")) {
                throw ApiError.business("no such gift, or the value is out of the supplier's range");
            }
            value = v;
        }
        if (c == null) {
            c = new Store.Cart(st.token());
            st.carts.put(c.session, c);
        }
        int qty = Math.max(1, Json.integer(r.body, "quantity", 1));
        for (JsonObject i : c.items) {
            if (Json.integer(i, "item_id", -2) == itemId && Json.integer(i, "item_type", 0) == type && Json.num(i, "item_value") == value) {
                i.addProperty("quantity", Json.integer(i, "quantity", 1) + qty);
                return response(c);
            }
        }
        c.items.add(Json.of("item_id", itemId, "item_type", type, "item_value", value, "supplier_id", s.get("id"),
                "item_role", r.s("platform"), "quantity", qty, "name", gift != null ? Json.str(gift, "name") : Json.str(s, "name"),
                "image", gift != null ? Json.str(gift, "image") : Json.str(s, "image"), "alt_image", Json.str(s, "logo"),
                "gender", r.s("gender"), "birthDate", r.s("birthDate")));
        return response(c);
    }

    private Object configure(Req r) {
        JsonObject details = r.obj("purchaseDetails") != null ? r.obj("purchaseDetails") : r.body;
        Store.Cart c = r.params.isEmpty() ? single(details) : cart(r.p(0));
        c.details = details;
        c.shipping = 0;
        JsonObject physical = physicalItem(c);
        if (physical != null) {
            JsonObject city = Json.obj(c.details, "city");
            String cityName = city == null ? null : Json.str(city, Json.str(city, "name") != null ? "name" : "city_name");
            JsonObject s = st.supplier(Json.integer(physical, "supplier_id", -1));
            if (cityName == null) {
                c.shipping = Json.num(s, "shippingPrice") == null ? 0 : Json.num(s, "shippingPrice");
            } else {
                JsonArray options = Json.arr(CatalogueApi.deliveryCost(st, Json.integer(s, "id", -1), Json.integer(physical, "item_id", -1), cityName), "shipping_options");
                String option = r.s("shippingOption");
                c.shipping = Json.num(options.get(0).getAsJsonObject(), "price");
                for (JsonElement o : options) {
                    if (o.getAsJsonObject().get("title").getAsString().equals(option)) c.shipping = Json.num(o.getAsJsonObject(), "price");
                }
            }
        }
        return response(c);
    }

    /** A cart that is not kept, holding the one gift the purchase details name, priced from the catalogue. */
    private Store.Cart single(JsonObject details) {
        Store.Cart c = new Store.Cart(null);
        JsonObject s = st.supplier(Json.integer(details, "supplierId", -1));
        JsonObject gift = Store.gift(s, Json.integer(Json.obj(details, "gift"), "id", -1));
        Double price = Json.num(details, "giftCardPrice");
        JsonObject money = Json.obj(s, "money");
        if (gift != null && !"true".equals(Json.str(gift, "isMoneyVoucher"))) price = Json.num(gift, "value");
        else if (price == null || money == null || price < Json.num(money, "min") || price > Json.num(money, "max")) {
            throw ApiError.business("no such gift, or the value is out of the supplier's range");
        }
        c.items.add(Json.of("item_id", gift == null ? -1 : Json.integer(gift, "id", -1), "item_type", VOUCHER, "item_value", price,
                "supplier_id", s.get("id"), "quantity", 1, "name", Json.str(gift == null ? s : gift, "name")));
        return c;
    }

    private JsonObject physicalItem(Store.Cart c) {
        for (JsonObject i : c.items) {
            JsonObject gift = Store.gift(st.supplier(Json.integer(i, "supplier_id", -1)), Json.integer(i, "item_id", -1));
            if (gift != null && "true".equals(Json.str(gift, "physicalPackage"))) return i;
        }
        return null;
    }

    static double itemsTotal(Store.Cart c) {
        double sum = 0;
        for (JsonObject i : c.items) sum += Json.num(i, "item_value") * Json.integer(i, "quantity", 1);
        return sum;
    }

    private static JsonObject response(Store.Cart c) {
        JsonArray items = new JsonArray();
        c.items.forEach(items::add);
        double sum = itemsTotal(c);
        JsonArray summary = new JsonArray();
        summary.add(Json.of("label", "Items", "value", Json.shekels(sum), "type", 1));
        summary.add(Json.of("label", "Shipping", "value", Json.shekels(c.shipping), "type", 4));
        summary.add(Json.of("label", "Total", "value", Json.shekels(sum + c.shipping), "type", 5));
        return Json.of("cart", Json.of("cart_session", c.session, "status", c.status, "cart_items", items, "summary", summary));
    }

    /**
     * Buys the cart (or the single gift named in the details): balance first, the rest through billing.
     * The gift is titled after the cart's main item; one sent later keeps its date and is not sent now.
     */
    private Object purchase(Req r) {
        Store.User u = r.auth();
        JsonObject details = r.obj("purchaseDetails") != null ? r.obj("purchaseDetails") : r.body;
        JsonObject basket = Json.obj(details, "basket");
        String session = basket != null ? Json.str(basket, "cartSession") : r.s("cartSession");
        Store.Cart c = session != null ? cart(session) : single(details);
        if (c.items.isEmpty()) throw ApiError.business("the cart is empty");
        double total = itemsTotal(c) + c.shipping;
        JsonObject payments = r.obj("payments") != null ? r.obj("payments") : Json.obj(details, "voucherPayments");
        double fromBalance = Math.min(total, firstNumber(Json.obj(payments, "superVoucherPayment")));
        double balance = Json.num(u.info, "balance");
        if (fromBalance > balance + 0.001) throw ApiError.business("the balance is too low");

        Integer purchaseId = r.d("purchaseId") == null ? null : r.d("purchaseId").intValue();
        if (purchaseId == null && Json.num(details, "voucherId") != null) purchaseId = Json.integer(details, "voucherId", -1);
        JsonObject p = purchaseId == null ? null : st.purchases.get(purchaseId);
        if (p != null && (Json.integer(p, "userId", -1) != u.id() || "held".equals(Json.str(p, "status"))
                || "challenged".equals(Json.str(p, "status")) && !srv.passed(String.valueOf(purchaseId)))) {
            throw ApiError.business("this purchase cannot be continued");
        }
        if (p == null) {
            p = Json.of("id", st.id(), "userId", u.id(), "total", total, "status", "new");
            st.purchases.put(p.get("id").getAsInt(), p);
            checkRisk(u, p, total - fromBalance);
        }
        int pid = p.get("id").getAsInt();
        int installments = Json.integer(Json.obj(payments, "creditCardPayment"), "installments", 1);
        String what = "purchase " + pid + (installments > 1 ? " in " + installments + " payments" : "");
        if (total - fromBalance > 0.001 && !srv.charge(what, total - fromBalance)) {
            p.addProperty("status", "declined");
            throw new ApiError(422, 422, "the payment was declined",
                    Json.of("id", pid, "url", "", "errorNumber", 0, "code", 0, "reference", 0));
        }
        u.info.addProperty("balance", balance - fromBalance);
        JsonObject card = Json.obj(payments, "creditCardPayment");
        if (card != null && total - fromBalance > 0.001) saveCard(u, card);

        JsonObject main = c.items.stream().filter(i -> Json.integer(i, "item_role", 0) == MAIN).findFirst().orElse(c.items.get(0));
        JsonObject s = st.supplier(Json.integer(main, "supplier_id", -1));
        JsonObject receiver = Json.obj(details, "receiverInfo");
        JsonObject bless = Json.obj(details, "blessDetails");
        JsonObject sending = Json.obj(details, "sendingDetails");
        boolean forMyself = "true".equals(Json.str(receiver, "forMySelf"));
        String later = "true".equals(Json.str(sending, "isInstant")) ? null : Json.str(sending, "date");
        JsonObject recipient = Json.of("forMyself", forMyself, "recipientName", Json.str(receiver, "fullName"),
                "recipientMobile", Json.str(receiver, "phone"), "recipientEmail", Json.str(receiver, "email"),
                "senderMobile", u.mobile(), "greeting", Json.str(bless, "blessText"),
                "files", bless == null ? null : bless.get("uploadedFileContent"), "cart_count", c.items.size(), "sendDate", later);
        Store.Voucher v = st.newVoucher(u.id(), s, Store.gift(s, Json.integer(main, "item_id", -1)), itemsTotal(c), recipient);
        if (forMyself) u.wallet.add(v.id());
        for (String to : new String[]{Json.str(sending, "sendSmsToNumber"), Json.str(sending, "sendEmailTo"), Json.str(receiver, "phone"), Json.str(receiver, "email")}) {
            if (to != null && !to.isEmpty() && !forMyself && later == null) srv.write((to.contains("@") ? "MAIL" : "SMS") + " to " + to + ": you got a gift " + Json.str(v.j, "url"));
        }
        p.addProperty("status", "paid");
        p.addProperty("voucherId", v.id());
        if (session != null) {
            c.status = 2;
            st.carts.remove(session);
        }
        return v.j;
    }

    private void saveCard(Store.User u, JsonObject payment) {
        String id = Json.str(payment, "id") != null ? Json.str(payment, "id") : Json.str(payment, "cardId");
        if (id == null && !payment.entrySet().isEmpty()) id = Json.str(payment, payment.entrySet().iterator().next().getKey());
        for (JsonObject card : u.cards) if (Json.str(card, "id").equals(id)) return;
        u.cards.add(Json.of("id", id != null ? id : String.valueOf(st.id()), "type", "card", "mask", "****", "expYear", 0, "expMonth", 0, "default", u.cards.isEmpty()));
    }

    private static double firstNumber(JsonObject o) {
        if (o == null) return 0;
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isNumber()) return e.getValue().getAsDouble();
        }
        return 0;
    }

    private String store(Store.Media m) {
        int id = st.id();
        st.media.put(id, m);
        return srv.baseUrl() + "media/" + id;
    }

    /** The uploaded files: each part of a multipart body, or the whole body. */
    private static java.util.List<Store.Media> parts(Req r) {
        java.util.List<Store.Media> out = new java.util.ArrayList<>();
        String ct = r.contentType == null ? "application/octet-stream" : r.contentType;
        int b = ct.indexOf("boundary=");
        if (!ct.startsWith("multipart/") || b < 0) {
            if (r.raw.length > 0) out.add(new Store.Media(r.raw, ct));
            return out;
        }
        String boundary = "--" + ct.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(r.raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || part.startsWith("--")) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String type = "application/octet-stream";
            for (String h : headers.split("\r\n")) if (h.toLowerCase().startsWith("content-type:")) type = h.substring(13).trim();
            out.add(new Store.Media(content.getBytes(StandardCharsets.ISO_8859_1), type));
        }
        if (out.isEmpty()) throw ApiError.business("no file in the upload");
        return out;
    }

    // purchase-flow payment
    /** A new card: kept with its last four digits only; a number that is not 8 to 19 digits is refused. */
    private Object addCard(Req r) {
        Store.User u = r.auth();
        String number = r.s("cardNumber") == null ? "" : r.s("cardNumber").replaceAll("[ -]", "");
        if (!number.matches("[0-9]{8,19}")) throw ApiError.business("the card number is not valid");
        JsonObject card = Json.of("id", st.id(), "type", "card", "mask", number.substring(number.length() - 4),
                "expYear", r.s("expYear"), "expMonth", r.s("expMonth"), "default", u.cards.isEmpty());
        u.cards.add(card);
        return card;
    }

    // purchase-flow fraud hold and 3-D Secure
    /**
     * A new purchase the test asked to be held by the fraud check (code 71: the buyer releases it
     * with a code sent by SMS; 72: only the service can) or challenged by the card issuer (3-D Secure: a page to verify on);
     * either answers 422, and the purchase goes on when sent again with its id (a challenged one once confirmed on that page).
     */
    private void checkRisk(Store.User u, JsonObject p, double charged) {
        int pid = p.get("id").getAsInt();
        int riskCode = srv.holdNext;
        if (charged > 0.001 && riskCode != 0) {
            srv.holdNext = 0;
            p.addProperty("status", "held");
            if (riskCode == 71) {
                String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
                p.addProperty("releaseCode", code);
                p.addProperty("attempts", 0);
                srv.deliver("SMS", u.mobile(), code, "Your purchase " + pid + " is held for review. Release code:");
            }
            throw new ApiError(422, 422, "the purchase is held for review",
                    Json.of("id", pid, "url", "", "errorNumber", 0, "code", riskCode, "reference", pid));
        }
        if (charged > 0.001 && srv.challenge()) {
            p.addProperty("status", "challenged");
            throw new ApiError(422, 422, "the card issuer asks to verify the payment",
                    Json.of("id", pid, "url", srv.issuerPageUrl(pid), "errorNumber", 0, "code", 0, "reference", 0));
        }
    }

    /** The release of a held purchase by its SMS code: three wrong codes block it (101); wrong ones answer 102, 103. */
    private Object release(Req r) {
        JsonObject p = st.purchases.get(r.pInt(0));
        if (p == null || Json.integer(p, "userId", -1) != r.auth().id() || !"held".equals(Json.str(p, "status"))) {
            throw new ApiError(422, 422, "this purchase cannot be released", Json.of("errorCode", 106));
        }
        if (Json.str(p, "releaseCode") == null) {
            throw new ApiError(422, 422, "this purchase is released by the service only", Json.of("errorCode", 107));
        }
        if (!Json.str(p, "releaseCode").equals(r.s("code"))) {
            int attempts = Json.integer(p, "attempts", 0) + 1;
            p.addProperty("attempts", attempts);
            if (attempts >= 3) p.addProperty("status", "blocked");
            throw new ApiError(422, 422, "the code is wrong", Json.of("errorCode", attempts >= 3 ? 101 : 101 + attempts));
        }
        p.addProperty("status", "released");
        return Json.of("success", true, "id", p.get("id"));
    }
}
