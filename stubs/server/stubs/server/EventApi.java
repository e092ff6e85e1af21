// Part of the server stand-in: the user's event reminders.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;

final class EventApi {
    private final Store st;

    EventApi(StandInServer srv) {
        this.st = srv.store;
        srv.on("GET", "/events", r -> {
            JsonArray out = new JsonArray();
            r.auth().events.forEach(out::add);
            return out;
        });
        srv.on("POST", "/events", r -> {
            JsonObject e = Json.of("id", st.id(), "token", st.shortToken());
            fill(e, r);
            r.auth().events.add(e);
            return Json.of("success", true, "id", e.get("id"));
        });
        srv.on("PUT", "/events/{}", r -> {
            fill(event(r), r);
            return Json.ok();
        });
        srv.on("DELETE", "/events/{}", r -> {
            JsonObject e = event(r);
            r.user.events.remove(e);
            return Json.ok();
        });
        srv.on("GET", "/events/by-token/{}", r -> {
            for (Store.User u : st.users.values()) {
                for (JsonObject e : u.events) if (r.p(0).equals(Json.str(e, "token"))) return e;
            }
            throw ApiError.notFound("reminder " + r.p(0));
        });
    }

    private JsonObject event(Req r) {
        for (JsonObject e : r.auth().events) if (r.p(0).equals(Json.str(e, "id"))) return e;
        throw ApiError.notFound("event " + r.p(0));
    }

    /** Sets the reminder's fields from the request; the type names an entry of meta's remindableEvents. */
    private void fill(JsonObject e, Req r) {
        int type = Json.integer(r.body, "typeId", -1);
        JsonObject kind = null;
        for (JsonElement k : st.meta.getAsJsonArray("remindableEvents")) if (k.getAsJsonObject().get("id").getAsInt() == type) kind = k.getAsJsonObject();
        if (kind == null) throw ApiError.business("unknown event type " + type);
        String date = r.need("date");
        // The app's reminder form sends the day and month alone ("dd.MM"): this year's date.
        if (date.matches("\\d\\d\\.\\d\\d")) date = LocalDate.now().getYear() + "-" + date.substring(3) + "-" + date.substring(0, 2) + "T00:00:00";
        try {
            LocalDate.parse(date.length() > 10 ? date.substring(0, 10) : date);
        } catch (DateTimeParseException x) {
            throw ApiError.business("date must be yyyy-mm-dd");
        }
        e.addProperty("event", type);
        e.addProperty("eventName", Json.str(kind, "name"));
        e.addProperty("event_id", type);
        e.add("category_id", kind.get("categoryId"));
        e.addProperty("date", date);
        e.addProperty("eventDate", date);
        e.addProperty("daysBefore", Json.integer(r.body, "daysBefore", 0));
        e.addProperty("recipientName", r.need("name"));
    }

    /** The home page's form of a reminder: the next date of the event and the days until it. */
    static JsonObject upcoming(JsonObject e) {
        LocalDate d = LocalDate.parse(Json.str(e, "date").substring(0, 10));
        LocalDate today = LocalDate.now();
        while (d.isBefore(today)) d = d.plusYears(1);
        return Json.of("id", e.get("id"), "name", Json.str(e, "eventName"), "date", d.toString(), "recipientName", Json.str(e, "recipientName"),
                "sendDate", d.minusDays(Json.integer(e, "daysBefore", 0)).toString(), "token", Json.str(e, "token"),
                "icon", "", "daysTillEvent", ChronoUnit.DAYS.between(today, d), "category_id", e.get("category_id"));
    }
}
