// Part of the server stand-in: one request, with path parameters, query, JSON body and the caller.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class Req {
    final List<String> params;
    final Map<String, String> query;
    final JsonObject body;
    final byte[] raw;
    final String contentType;
    final String token;
    Store.User user;

    Req(List<String> params, Map<String, String> query, JsonObject body, byte[] raw, String contentType, String token) {
        this.params = params;
        this.query = query;
        this.body = body;
        this.raw = raw;
        this.contentType = contentType;
        this.token = token;
    }

    Store.User auth() {
        if (user == null) throw new ApiError(401, 401, "not logged in");
        return user;
    }

    String p(int i) {
        return params.get(i);
    }

    int pInt(int i) {
        try {
            return Integer.parseInt(params.get(i));
        } catch (NumberFormatException e) {
            throw ApiError.notFound(params.get(i));
        }
    }

    String q(String name) {
        String v = query.get(name);
        return v == null || v.isEmpty() ? null : v;
    }

    String s(String name) {
        return Json.str(body, name);
    }

    String need(String name) {
        String v = s(name);
        if (v == null || v.isEmpty()) throw new ApiError(422, 422, name + " is required");
        return v;
    }

    Double d(String name) {
        return Json.num(body, name);
    }

    boolean b(String name) {
        JsonElement e = body.get(name);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equals(e.getAsString()));
    }

    JsonArray arr(String name) {
        JsonElement e = body.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    JsonObject obj(String name) {
        JsonElement e = body.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }
}
