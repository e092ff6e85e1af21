// Part of the server stand-in: group gifts, their participants and each participant's payment.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class GroupApi {
    /** The app's group statuses (Group.STATUS_*) and participant payment statuses (Participant.STATUS_*). */
    static final int CHARGED = 1, ACTIVE = 3, CLOSED = 5;
    static final int NOT_APPROVED = 1, APPROVED = 2, PAID = 5;
    static final int ADMIN = 1, MEMBER = 2;
    private final StandInServer srv;
    private final Store st;

    GroupApi(StandInServer srv) {
        this.srv = srv;
        this.st = srv.store;
        srv.on("POST", "/groups", this::create);
        srv.on("GET", "/groups/{}", r -> group(r, false));
        srv.on("PUT", "/groups/{}", r -> {
            JsonObject g = group(r, true);
            if (r.s("name") != null) g.addProperty("name", r.s("name"));
            if (r.s("description") != null) g.addProperty("description", r.s("description"));
            JsonArray images = r.arr("images");
            if (images.size() > 0 && images.get(0).isJsonObject()) g.addProperty("image", Json.str(images.get(0).getAsJsonObject(), "url"));
            return g;
        });
        srv.on("POST", "/groups/{}/participants", r -> {
            JsonObject g = group(r, true);
            open(g);
            for (JsonElement p : r.arr("participants")) add(g, p);
            totals(g);
            return Json.ok();
        });
        srv.on("DELETE", "/groups/{}/participants/{}", r -> {
            JsonObject g = group(r, false);
            JsonObject p = participant(g, r.pInt(1));
            boolean admin = isAdmin(g, r.user);
            if (!admin && Json.integer(p, "uid", -1) != r.user.id()) throw new ApiError(403, 403, "only the group's admin removes others");
            if (Json.integer(p, "type", 0) == ADMIN) throw ApiError.business("the admin cannot leave the group");
            if (paid(p)) throw ApiError.business("a participant who paid cannot be removed");
            g.getAsJsonArray("participants").remove(p);
            totals(g);
            return Json.ok();
        });
        srv.on("POST", "/groups/{}/participants/{}/invite", r -> {
            JsonObject g = group(r, true);
            invite(g, participant(g, r.pInt(1)));
            return Json.ok();
        });
        srv.on("POST", "/groups/{}/pay", this::pay);
        srv.on("GET", "/groups", this::mine);
        srv.on("POST", "/groups/{}/collect", r -> {
            JsonObject g = group(r, true);
            open(g);
            if (Json.integer(g, "participants_saved_qty", 0) == 0) throw ApiError.business("nobody has paid yet");
            for (JsonElement e : g.getAsJsonArray("participants")) {
                if (Json.integer(e.getAsJsonObject(), "payment_status", 0) == APPROVED) e.getAsJsonObject().addProperty("payment_status", PAID);
            }
            totals(g);
            g.addProperty("status", CHARGED);
            return Json.ok();
        });
        srv.on("POST", "/groups/{}/complete", r -> {
            JsonObject g = group(r, true);
            if (Json.integer(g, "status", 0) == CLOSED) throw ApiError.business("the group is already closed");
            double paid = Json.num(g, "participants_payed_amount");
            r.user.info.addProperty("balance", Json.num(r.user.info, "balance") + paid);
            g.addProperty("status", CLOSED);
            g.addProperty("payed_at", Store.now());
            return Json.ok();
        });
    }

    private Object create(Req r) {
        Store.User u = r.auth();
        int id = st.id();
        JsonArray attachments = r.arr("attachments");
        JsonObject g = Json.of("id", id, "name", r.need("name"), "description", r.s("description"), "status", ACTIVE,
                "image", attachments.size() > 0 && attachments.get(0).isJsonObject() ? Json.str(attachments.get(0).getAsJsonObject(), "url") : null,
                "due_date", r.s("date"), "total", Json.integer(r.body, "total", 0), "payment_status", NOT_APPROVED,
                "created_by", Json.of("id", u.id(), "userId", u.id(), "name", Json.str(u.info, "firstName"), "mobile", u.mobile()),
                "created_at", Store.now(), "participants", new JsonArray());
        String mobile = r.s("phone") != null ? r.s("phone") : u.mobile();
        g.getAsJsonArray("participants").add(Json.of("id", st.id(), "type", ADMIN, "image", Json.str(u.info, "image"), "mobile", mobile,
                "status", 2, "payment_status", NOT_APPROVED, "uid", u.id(), "resendInviteAllowed", false));
        for (JsonElement p : r.arr("participants")) add(g, p);
        totals(g);
        st.groups.put(id, g);
        return g;
    }

    /** Adds a participant given as a phone number or an object with a phone field, and invites them. */
    private void add(JsonObject g, JsonElement given) {
        String mobile = null;
        if (given.isJsonPrimitive()) mobile = given.getAsString();
        else if (given.isJsonObject()) {
            for (String f : new String[]{"mobile", "phone", "phoneNumber", "number"}) {
                if (mobile == null) mobile = Json.str(given.getAsJsonObject(), f);
            }
            for (String f : given.getAsJsonObject().keySet()) {
                String v = Json.str(given.getAsJsonObject(), f);
                if (mobile == null && v != null && v.matches("\\+?[0-9][0-9 -]{6,}")) mobile = v.replaceAll("[ -]", "");
            }
        }
        if (mobile == null || mobile.isEmpty()) throw ApiError.business("a participant has no phone number");
        for (JsonElement e : g.getAsJsonArray("participants")) if (mobile.equals(Json.str(e.getAsJsonObject(), "mobile"))) return;
        Store.User known = st.userByMobile(mobile);
        JsonObject p = Json.of("id", st.id(), "type", MEMBER, "mobile", mobile, "status", 1, "payment_status", NOT_APPROVED,
                "uid", known == null ? 0 : known.id(), "resendInviteAllowed", true);
        g.getAsJsonArray("participants").add(p);
        invite(g, p);
    }

    private void invite(JsonObject g, JsonObject p) {
        srv.write("SMS to " + Json.str(p, "mobile") + ": you are invited to the group gift \"" + Json.str(g, "name") + "\" (" + Json.str(g, "id") + ")");
    }

    /**
     * Recomputes counts and amounts: saved = shares authorized (approved or charged), payed = shares
     * charged; the share each participant pays is the target total split evenly.
     */
    private static void totals(JsonObject g) {
        JsonArray ps = g.getAsJsonArray("participants");
        int savedQty = 0, paidQty = 0;
        double saved = 0, paid = 0;
        for (JsonElement e : ps) {
            JsonObject p = e.getAsJsonObject();
            if (paid(p)) {
                savedQty++;
                saved += Json.num(p, "paid");
            }
            if (Json.integer(p, "payment_status", 0) == PAID) {
                paidQty++;
                paid += Json.num(p, "paid");
            }
        }
        int total = Json.integer(g, "total", 0);
        g.addProperty("participants_total_qty", ps.size());
        g.addProperty("participants_saved_qty", savedQty);
        g.addProperty("participants_saved_amount", (int) saved);
        g.addProperty("participants_payed_qty", paidQty);
        g.addProperty("participants_payed_amount", paid);
        g.addProperty("participant_amount", ps.size() == 0 ? 0 : (int) Math.ceil((double) total / ps.size()));
        g.addProperty("payment_status", savedQty < ps.size() ? NOT_APPROVED : APPROVED);
    }

    private static boolean paid(JsonObject p) {
        int status = Json.integer(p, "payment_status", 0);
        return status == APPROVED || status == PAID;
    }

    /** The group, for its admin (adminOnly) or any of its participants. */
    private JsonObject group(Req r, boolean adminOnly) {
        Store.User u = r.auth();
        JsonObject g = st.groups.get(r.pInt(0));
        if (g == null) throw ApiError.notFound("group " + r.p(0));
        if (isAdmin(g, u)) return g;
        if (!adminOnly && self(g, u) != null) return g;
        throw new ApiError(403, 403, adminOnly ? "only the group's admin may do this" : "not a participant of this group");
    }

    private static boolean isAdmin(JsonObject g, Store.User u) {
        return Json.integer(Json.obj(g, "created_by"), "id", -1) == u.id();
    }

    private static JsonObject self(JsonObject g, Store.User u) {
        for (JsonElement e : g.getAsJsonArray("participants")) {
            JsonObject p = e.getAsJsonObject();
            if (Json.integer(p, "uid", -1) == u.id() || u.mobile() != null && u.mobile().equals(Json.str(p, "mobile"))) return p;
        }
        return null;
    }

    private static JsonObject participant(JsonObject g, int id) {
        for (JsonElement e : g.getAsJsonArray("participants")) if (Json.integer(e.getAsJsonObject(), "id", -1) == id) return e.getAsJsonObject();
        throw ApiError.notFound("participant " + id);
    }

    private static void open(JsonObject g) {
        if (Json.integer(g, "status", 0) != ACTIVE) throw ApiError.business("the group is closed");
    }

    /** Pays the caller's share through the billing stand-in. */
    private Object pay(Req r) {
        JsonObject g = group(r, false);
        open(g);
        JsonObject p = self(g, r.user);
        if (paid(p)) throw ApiError.business("you already paid");
        double share = Json.integer(g, "participant_amount", 0);
        if (r.s("transactionId") == null && srv.challenge()) {
            int reference = st.id();
            p.addProperty("challenge", reference);
            return Json.of("url", srv.issuerPageUrl(reference), "reference", reference, "error", "");
        }
        if (r.s("transactionId") != null && !r.s("transactionId").equals(Json.str(p, "challenge"))) {
            throw ApiError.business("unknown transaction " + r.s("transactionId"));
        }
        if (!srv.charge("group " + Json.str(g, "id") + " share", share)) {
            throw new ApiError(422, 422, "the payment was declined", Json.of("url", "", "reference", 0));
        }
        p.addProperty("payment_status", APPROVED);
        p.addProperty("status", 2);
        p.addProperty("paid", share);
        p.addProperty("uid", r.user.id());
        p.addProperty("transactionId", r.s("transactionId"));
        totals(g);
        return Json.of("url", "", "reference", st.id(), "error", "");
    }

    /**
     * The user's counts for the group tab's badge: groups the user runs whose money is collected
     * (ready to buy), and open groups the user is in whose due date is a day away.
     */
    static JsonObject notifications(Store st, Store.User u) {
        int readyToBuy = 0, dayLeft = 0;
        String tomorrow = java.time.LocalDate.now().plusDays(1).toString();
        for (JsonObject g : st.groups.values()) {
            int status = Json.integer(g, "status", 0);
            if (isAdmin(g, u) && status == CHARGED) readyToBuy++;
            String due = Json.str(g, "due_date");
            if ((isAdmin(g, u) || self(g, u) != null) && status == ACTIVE && due != null && due.startsWith(tomorrow)) dayLeft++;
        }
        return Json.of("dayLeft", dayLeft, "readyToBuy", readyToBuy);
    }

    // group gifts list
    /** The groups I made or take part in, as lobby summaries (no participant list). */
    private Object mine(Req r) {
        Store.User u = r.auth();
        JsonArray items = new JsonArray();
        for (JsonObject g : st.groups.values()) {
            if (!isAdmin(g, u) && self(g, u) == null) continue;
            JsonObject lobby = g.deepCopy();
            lobby.remove("participants");
            items.add(lobby);
        }
        return Json.of("meta", Json.of("count", items.size()), "items", items);
    }
}
