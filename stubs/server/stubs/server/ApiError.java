// Part of the server stand-in: an error answer {"error": msg, "code": n, "info": {...}} with its HTTP status.
package stubs.server;

import com.google.gson.JsonObject;

final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int status;
    final JsonObject body;

    ApiError(int status, int code, String message) {
        this(status, code, message, new JsonObject());
    }

    ApiError(int status, int code, String message, JsonObject info) {
        super(message);
        this.status = status;
        this.body = body(code, message);
        body.add("info", info);
    }

    static JsonObject body(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        o.addProperty("code", code);
        return o;
    }

    static ApiError notFound(String what) {
        return new ApiError(404, 404, what + " not found");
    }

    static ApiError business(String message) {
        return new ApiError(422, 422, message);
    }
}
