// Part of the server stand-in: vouchers and their 2FA, the wallet, redeeming, thanks, gift links and selection sites.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class WalletApi {
    private final StandInServer srv;
    private final Store st;

    WalletApi(StandInServer srv) {
        this.srv = srv;
        this.st = srv.store;
        srv.on("POST", "/vouchers/2fa/send", this::sendTwoFa);
        srv.on("POST", "/vouchers/2fa/verify", r -> {
            Store.Voucher v = st.voucherOrFail(r.need("webtoken"));
            if (!st.checkCode("2fa:" + Json.str(v.j, "webtoken"), r.need("otp"))) throw ApiError.business("wrong or expired code");
            v.verifiedOtps.add(Store.otp(r.s("otp")));
            if (r.user != null) v.verifiedUsers.add(r.user.id());
            return Json.ok();
        });
        srv.on("GET", "/vouchers/sent", this::sent);
        srv.on("GET", "/vouchers/{}", this::fetch);
        srv.on("POST", "/wallet/bind", r -> {
            Store.Voucher v = st.voucher(r.need("shortToken"));
            Store.Link l = v == null ? st.link(r.s("shortToken")) : null;
            if (v == null && l == null) throw ApiError.notFound("gift " + r.s("shortToken"));
            bind(r.auth(), v != null ? v.id() : l.id);
            if (v != null) v.j.addProperty("bound", true);
            return Json.ok();
        });
        srv.on("POST", "/wallet/bind-code", r -> {
            Store.Voucher v = st.voucher(r.need("code"));
            String exp = r.s("expirationDate");
            if (v == null || !r.s("code").equals(Json.str(v.j, "serialnumber"))
                    || exp != null && !Json.str(v.j, "expiresAt").startsWith(exp.length() > 10 ? exp.substring(0, 10) : exp)) {
                throw ApiError.business("no gift card with this code and date");
            }
            bind(r.auth(), v.id());
            v.j.addProperty("bound", true);
            return Json.ok();
        });
        srv.on("DELETE", "/wallet/{}", r -> {
            Store.User u = r.auth();
            u.wallet.remove(r.pInt(0));
            u.removed.add(r.pInt(0));
            return Json.ok();
        });
        srv.on("POST", "/vouchers/super/{}/load", this::loadSuper);
        srv.on("POST", "/vouchers/{}/reset", this::reset);
        srv.on("GET", "/wallet", r -> {
            JsonArray out = new JsonArray();
            String supplier = r.q("supplierId");
            for (Store.Voucher v : st.wallet(r.auth())) {
                if (supplier == null || supplier.equals(Json.str(Json.obj(v.j, "supplier"), "id"))) out.add(Json.of("type", "VOUCHER", "data", v.j));
            }
            return Json.of("vouchers", out);
        });
        srv.on("GET", "/wallet/suppliers", r -> {
            String q = r.q("q") == null ? null : r.q("q").toLowerCase(Locale.ROOT);
            JsonArray out = new JsonArray();
            for (JsonElement e : st.suppliers) {
                JsonObject s = e.getAsJsonObject();
                if (q != null && !Json.str(s, "name").toLowerCase(Locale.ROOT).contains(q)) continue;
                boolean online = "true".equals(Json.str(s, "onlineRedeem"));
                out.add(Json.of("id", s.get("id"), "name", s.get("name"), "showOnlineRedeemTitle", online,
                        "showSelfRedeem", "true".equals(Json.str(s, "realTimeRedeem")), "showBarcode", !online));
            }
            return out;
        });
        srv.on("GET", "/vouchers/{}/share-text", r -> {
            Store.Voucher v = mine(r);
            return Json.of("whatsapptext", "You got a gift: " + Json.str(v.j, "title") + " " + Json.str(v.j, "url"));
        });
        srv.on("POST", "/vouchers/{}/send", r -> {
            Store.Voucher v = mine(r);
            if (r.s("phone") == null && r.s("email") == null) throw ApiError.business("phone or email is required");
            if (r.s("phone") != null) v.j.addProperty("recipientMobile", r.s("phone"));
            if (r.s("email") != null) v.j.addProperty("recipientEmail", r.s("email"));
            for (String to : new String[]{r.s("phone"), r.s("email")}) {
                if (to != null) srv.write((to.contains("@") ? "MAIL" : "SMS") + " to " + to + ": you got a gift " + Json.str(v.j, "url"));
            }
            return Json.ok();
        });
        srv.on("POST", "/vouchers/{}/verify-store", r -> {
            Store.Voucher v = st.voucherOrFail(r.p(0));
            JsonObject s = storeFor(v, r.need("storeCode"));
            return Json.of("success", true, "name", s.get("name"), "balance", v.balance());
        });
        srv.on("POST", "/vouchers/{}/redeem", this::redeem);
        srv.on("POST", "/vouchers/{}/thanks", r -> {
            Store.Voucher v = st.voucherOrFail(r.p(0));
            if (!"true".equals(Json.str(v.j, "allowThanks"))) throw ApiError.business("thanks are not allowed for this gift");
            JsonObject t = thanks(r, Json.str(v.j, "recipientName"));
            v.j.getAsJsonArray("thanks").add(t);
            Store.User sender = st.users.get(v.senderId);
            if (sender != null && sender.mobile() != null) srv.write("SMS to " + sender.mobile() + ": thanks from " + Json.str(t, "name"));
            return Json.ok();
        });
        srv.on("POST", "/links/{}/thanks", r -> {
            Store.Link l = linkOrFail(r.p(0));
            l.thanks.add(thanks(r, l.recipientName));
            return Json.ok();
        });
        srv.on("GET", "/selection", r -> {
            JsonObject site = site(r.q("parent"), r.q("sub"));
            JsonObject out = selection(site, null);
            out.add("items", new JsonArray());
            return out;
        });
        srv.on("POST", "/links/login/codes", this::loginWithCodes);
        srv.on("POST", "/links/login", r -> {
            Store.Link l = linkOrFail(r.need("webtoken"));
            if (l.code == null || !l.code.equals(r.s("code"))) throw ApiError.business("wrong code");
            String token = st.token();
            l.loginTokens.add(token);
            return Json.of("success", true, "token", token);
        });
        srv.on("GET", "/links/{}", this::openLink);
        srv.on("POST", "/links/{}/choose", this::choose);
        redeemRoutes();
    }

    private void bind(Store.User u, int id) {
        u.wallet.add(id);
        u.removed.remove(id);
    }

    /** The caller's own purchase. */
    private Store.Voucher mine(Req r) {
        Store.Voucher v = st.voucherOrFail(r.p(0));
        if (v.senderId != r.auth().id()) throw new ApiError(403, 403, "not your gift");
        return v;
    }

    private Object sendTwoFa(Req r) {
        Store.Voucher v = st.voucherOrFail(r.need("webtoken"));
        // The app's carriers are "text" and "voice"; "email", or any carrier for a gift sent only to a mail address
        // (its 2FA addressType is EMAIL), sends the code to the recipient's mail address.
        String carrier = r.s("carrier") == null ? "text" : r.s("carrier").toLowerCase(Locale.ROOT);
        boolean mail = carrier.equals("email") || Json.str(v.j, "recipientMobile") == null;
        String to = mail ? Json.str(v.j, "recipientEmail") : Json.str(v.j, "recipientMobile");
        if (to == null) throw ApiError.business("the gift has no " + (mail ? "mail address" : "phone number"));
        st.sendCode(mail ? "MAIL" : carrier.equals("voice") ? "VOICE" : "SMS", to, "2fa:" + Json.str(v.j, "webtoken"));
        return Json.ok();
    }

    /** A voucher or link by id or token. Vouchers sent to a phone or mail ask a caller that is not
     * the sender, the wallet owner or a user who passed its code before for a one-time code first. */
    private Object fetch(Req r) {
        String key = r.p(0);
        Store.Link l = st.voucher(key) == null ? st.link(key) : null;
        if (l != null) return Json.of("type", "LINK", "data", linkJson(l));
        Store.Voucher v = st.voucherOrFail(key);
        boolean owner = r.user != null && (v.senderId == r.user.id() || st.wallet(r.user).contains(v) || v.verifiedUsers.contains(r.user.id()));
        String phone = Json.str(v.j, "recipientMobile"), mail = Json.str(v.j, "recipientEmail");
        if (!owner && (phone != null || mail != null) && !v.verifiedOtps.contains(Store.otp(r.q("otp")))) {
            String address = phone != null ? phone : mail;
            String masked = address.length() > 4 ? "****" + address.substring(address.length() - 4) : address;
            return Json.of("2FA", Json.of("cs_code", String.valueOf(v.id()), "address", masked,
                    "addressType", phone != null ? "SMS" : "EMAIL", "webtoken", Json.str(v.j, "webtoken"), "remainingTime", Store.CODE_SECONDS));
        }
        if (r.user == null || v.senderId != r.user.id()) v.j.addProperty("viewed", true);
        return Json.of("type", "VOUCHER", "data", v.j);
    }

    private Object sent(Req r) {
        Store.User u = r.auth();
        int limit = r.q("limit") == null ? 10 : Integer.parseInt(r.q("limit"));
        int page = r.q("page") == null ? 1 : Integer.parseInt(r.q("page"));
        Double from = r.q("from") == null ? null : Double.valueOf(r.q("from"));
        Double to = r.q("to") == null ? null : Double.valueOf(r.q("to"));
        List<String> ids = r.q("ids") == null ? null : List.of(r.q("ids").split(","));
        List<Store.Voucher> mine = new ArrayList<>();
        for (Store.Voucher v : st.vouchers.values()) {
            double value = Json.num(v.j, "originalValue");
            if (v.senderId == u.id() && (from == null || value >= from) && (to == null || value <= to)
                    && (ids == null || ids.contains(String.valueOf(v.id())))) mine.add(0, v);
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(mine.size(), page * limit); i++) out.add(Json.of("type", "VOUCHER", "data", mine.get(i).j));
        int pages = (mine.size() + limit - 1) / limit;
        return Json.of("meta", Json.of("count", mine.size(), "hasMore", page < pages, "page", page, "pages", pages, "perPage", limit), "vouchers", out);
    }

    private Object loadSuper(Req r) {
        Store.User u = r.auth();
        Store.Voucher v = st.voucherOrFail(r.p(0));
        if (!"true".equals(Json.str(v.j, "isSuperVoucher")) || v.balance() <= 0) throw ApiError.business("this card cannot be loaded");
        double value = v.balance();
        double balance = Json.num(u.info, "balance") + value;
        u.info.addProperty("balance", balance);
        v.j.addProperty("amount", 0);
        v.j.addProperty("used", true);
        v.j.addProperty("status", "loaded");
        return Json.of("value", value, "balance", balance);
    }

    /** Turns an unused voucher into a selection link of the same value. */
    private Object reset(Req r) {
        Store.User u = r.auth();
        Store.Voucher v = st.voucherOrFail(r.p(0));
        if (!"true".equals(Json.str(v.j, "resetAllowed")) || "true".equals(Json.str(v.j, "used"))
                || v.balance() < Json.num(v.j, "originalValue")) throw ApiError.business("this gift cannot be exchanged");
        JsonObject site = st.sites.get(0).getAsJsonObject().deepCopy();
        site.addProperty("originalValue", v.balance());
        site.addProperty("senderName", Json.str(v.j, "title"));
        site.addProperty("doubleCode", false);
        Store.Link l = newLink(site, Json.str(v.j, "recipientName"), u.id());
        bind(u, l.id);
        v.j.addProperty("amount", 0);
        v.j.addProperty("used", true);
        v.j.addProperty("status", "exchanged");
        return Json.of("success", true, "token", l.webtoken);
    }

    private JsonObject storeFor(Store.Voucher v, String storeCode) {
        JsonObject s = st.supplier(Json.integer(Json.obj(v.j, "supplier"), "id", -1));
        if (!storeCode.equals(Json.str(s, "storeCode"))) throw ApiError.business("wrong store code");
        return s;
    }

    private Object redeem(Req r) {
        Store.Voucher v = st.voucherOrFail(r.p(0));
        storeFor(v, r.need("storeCode"));
        Double amount = r.d("amount");
        if (amount == null || amount <= 0) throw ApiError.business("amount is required");
        if (amount > v.balance() + 0.001) throw ApiError.business("the amount is more than the balance");
        double left = v.balance() - amount;
        v.j.addProperty("amount", left);
        v.j.addProperty("used", left < 0.001);
        String code = String.valueOf(st.id());
        v.j.getAsJsonArray("realizations").add(Json.of("date", Store.now(), "amount", amount, "redeemer", Json.str(Json.obj(v.j, "supplier"), "name")));
        return Json.of("code", code, "redeemedAt", Store.now(), "success", true);
    }

    private JsonObject thanks(Req r, String recipient) {
        return Json.of("id", st.id(), "name", r.s("from"), "message", r.s("blessText"), "sentOn", Store.now(),
                "recipientName", recipient, "files", r.body.get("uploadedFileContent"));
    }

    private JsonObject site(String parent, String sub) {
        for (JsonElement e : st.sites) {
            JsonObject s = e.getAsJsonObject();
            if (Json.str(s, "parentSystem").equals(parent) && Json.str(s, "subSystem").equals(sub)) return s;
        }
        throw ApiError.notFound("selection site " + parent + "/" + sub);
    }

    private Store.Link newLink(JsonObject site, String recipientName, int ownerId) {
        Store.Link l = new Store.Link(st.id(), site, st.token(), st.shortToken(), recipientName, ownerId);
        st.links.put(l.webtoken, l);
        return l;
    }

    private Store.Link linkOrFail(String token) {
        Store.Link l = st.link(token);
        if (l == null) throw ApiError.notFound("link " + token);
        return l;
    }

    private Object loginWithCodes(Req r) {
        JsonObject site = site(r.need("parentSystem"), r.need("subSystem"));
        String c1 = r.need("code1"), c2 = r.s("code2");
        for (JsonElement e : Json.arr(site, "codes")) {
            JsonObject code = e.getAsJsonObject();
            if (!c1.equals(Json.str(code, "code1")) || "true".equals(Json.str(site, "doubleCode")) && !Json.str(code, "code2").equals(c2)) continue;
            String key = c1 + "/" + Json.str(code, "code2");
            for (Store.Link l : st.links.values()) {
                if (key.equals(l.siteKey) && l.site == site) {
                    return l.voucherId != null ? Json.of("type", "GIFTCARD", "token", Json.str(st.vouchers.get(l.voucherId).j, "webtoken"))
                            : Json.of("type", "LINK", "token", l.webtoken);
                }
            }
            Store.Link l = newLink(site, Json.str(code, "recipientName"), 0);
            l.siteKey = key;
            l.code = Json.str(code, "pin");
            return Json.of("type", "LINK", "token", l.webtoken);
        }
        throw ApiError.business("wrong codes");
    }

    /** A link's selection page, or the 200 error convention: 100 unknown, 102 already chosen (with the gift card token). */
    private Object openLink(Req r) {
        Store.Link l = st.link(r.p(0));
        if (l == null) return Json.of("code", 100, "error", "this link does not exist", "info", Json.of("code", 100));
        if (l.voucherId != null) return Json.of("code", 102, "token", Json.str(st.vouchers.get(l.voucherId).j, "webtoken"));
        return selection(l.site, l);
    }

    private JsonObject selection(JsonObject site, Store.Link l) {
        JsonObject out = site.deepCopy();
        out.remove("codes");
        out.remove("parentSystem");
        out.remove("subSystem");
        out.addProperty("id", l == null ? 0 : l.id);
        out.addProperty("restricted", l != null && l.code != null);
        out.addProperty("bound", false);
        if (l != null) {
            out.addProperty("webtoken", l.webtoken);
            out.addProperty("shortToken", l.shortToken);
            out.addProperty("recipientName", l.recipientName);
        }
        out.addProperty("itemsCount", Json.arr(site, "items").size());
        return out;
    }

    private JsonObject linkJson(Store.Link l) {
        return Json.of("id", l.id, "type", "LINK", "recipientName", l.recipientName, "webtoken", l.webtoken, "shortToken", l.shortToken,
                "restricted", l.code != null, "viewed", false, "bound", l.ownerId != 0, "description", Json.str(l.site, "description"),
                "activityNameSelection", Json.str(l.site, "systemName"));
    }

    /** Chooses one item of a link: the link is used up and its voucher made. */
    private Object choose(Req r) {
        Store.Link l = st.link(r.p(0));
        if (l == null) return Json.of("code", 100, "error", "this link does not exist", "info", Json.of("code", 100));
        if (l.voucherId != null) return Json.of("code", 102, "token", Json.str(st.vouchers.get(l.voucherId).j, "webtoken"));
        if (l.code != null && !l.loginTokens.contains(r.s("loginToken")) && (r.user == null || r.user.id() != l.ownerId)) {
            return Json.of("code", 103, "error", "enter the link's code first", "info", Json.of("code", 103));
        }
        String itemId = r.need("itemId");
        for (JsonElement e : Json.arr(l.site, "items")) {
            JsonObject item = e.getAsJsonObject();
            if (!itemId.equals(Json.str(item, "id"))) continue;
            JsonObject s = st.supplier(Json.integer(item, "suppliers_id", -1));
            double value = Json.num(l.site, "originalValue");
            Store.Voucher v = st.newVoucher(l.ownerId, s, Store.gift(s, Json.integer(item, "id", -1)), value,
                    Json.of("recipientName", l.recipientName, "forMyself", false, "fromLink", true, "workplaceName", Json.str(l.site, "senderName"),
                            "senderName", Json.str(l.site, "senderName")));
            l.voucherId = v.id();
            if (r.user != null) {
                bind(r.user, v.id());
                v.j.addProperty("bound", true);
            }
            JsonObject out = item.deepCopy();
            out.addProperty("value", value);
            out.add("supplier", Store.publicSupplier(s));
            out.addProperty("packageSelectMsg", "Your gift is ready");
            if (!out.has("events")) out.add("events", new JsonArray());
            if ("true".equals(Json.str(item, "isPhysicalPackage")) && Json.obj(v.j, "package") != null) {
                // A package's delivery details, as the wallet shows them.
                Json.obj(v.j, "package").add("physicalPackage", Json.of("packageSelectMsg", out.get("packageSelectMsg"), "events", out.get("events")));
            }
            out.addProperty("expirationDate", Json.str(v.j, "expiresAt"));
            return out;
        }
        throw ApiError.notFound("item " + itemId);
    }

    // receiving and redeeming gifts
    /** The suppliers where a voucher can be redeemed: its own supplier, self-redeem where it redeems in real time. */
    private void redeemRoutes() {
        srv.on("GET", "/vouchers/{}/redeem-suppliers", r -> {
            Store.Voucher v = st.voucherOrFail(r.p(0));
            JsonObject s = st.supplier(Json.integer(Json.obj(v.j, "supplier"), "id", -1));
            JsonArray out = new JsonArray();
            out.add(Json.of("id", s.get("id"), "name", s.get("name"), "selfRedeemAllowed", "true".equals(Json.str(s, "realTimeRedeem"))));
            return out;
        });
    }
}
