// Part of the server stand-in: sign-up, login, one-time codes, the profile and the user's addresses.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class UserApi {
    private final StandInServer srv;
    private final Store st;

    UserApi(StandInServer srv) {
        this.srv = srv;
        this.st = srv.store;
        srv.on("GET", "/meta", r -> st.meta);
        srv.on("POST", "/auth/email/check", this::checkEmail);
        srv.on("POST", "/auth/login", this::login);
        srv.on("POST", "/auth/social", this::social);
        srv.on("POST", "/auth/register", this::register);
        srv.on("POST", "/auth/register/v2", this::registerV2);
        srv.on("POST", "/auth/password/forgot", this::forgot);
        srv.on("POST", "/auth/password/reset", this::reset);
        srv.on("POST", "/auth/email/otp", r -> {
            st.sendCode("MAIL", r.need("email"));
            return Json.ok();
        });
        srv.on("POST", "/auth/email/otp/verify", this::verifyEmail);
        srv.on("POST", "/auth/phone/otp", this::sendPhoneCode);
        srv.on("POST", "/auth/phone/otp/verify", this::verifyPhone);
        srv.on("POST", "/auth/phone/register", r -> {
            Store.User u = r.auth();
            u.pendingPhone = r.need("phone");
            st.sendCode("SMS", u.pendingPhone);
            return u.info;
        });
        srv.on("POST", "/user/phone", this::setPhone);
        srv.on("GET", "/user", r -> st.info(r.auth()));
        srv.on("PUT", "/user", this::updateProfile);
        srv.on("PUT", "/user/notifications", r -> {
            r.auth().info.addProperty("notifications", r.b("enabled"));
            return r.user.info;
        });
        srv.on("DELETE", "/user", r -> {
            Store.User u = r.auth();
            st.users.remove(u.id());
            st.usersByToken.values().removeIf(x -> x == u);
            return Json.of("success", true, "code", 0);
        });
        srv.on("POST", "/user/push-token", r -> {
            r.auth().pushToken = r.need("token");
            return Json.ok();
        });
        srv.on("GET", "/user/alerts", r -> {
            // an alert when the group tab has something to show
            JsonArray alerts = new JsonArray();
            JsonObject groups = r.user == null ? null : GroupApi.notifications(st, r.user);
            if (groups != null && Json.integer(groups, "dayLeft", 0) + Json.integer(groups, "readyToBuy", 0) > 0) alerts.add(Json.of("groupNotifications", groups));
            return alerts;
        });
        srv.on("POST", "/user/email/confirm", this::confirmEmail);
        srv.on("POST", "/user/addresses/confirm", this::confirmEmail);
        srv.on("GET", "/user/addresses", r -> {
            JsonArray items = new JsonArray();
            r.auth().addresses.forEach(items::add);
            return Json.of("items", items);
        });
        srv.on("POST", "/user/addresses", this::addAddress);
        srv.on("DELETE", "/user/addresses/{}", r -> {
            JsonObject a = address(r);
            r.user.addresses.remove(a);
            return Json.ok();
        });
        srv.on("POST", "/user/addresses/{}/resend", r -> {
            JsonObject a = address(r);
            sendConfirmation(r.user, a);
            return Json.of("success", true, "validseconds", Store.CODE_SECONDS);
        });
    }

    private Object checkEmail(Req r) {
        Store.User u = st.userByEmail(r.need("email"));
        if (u != null && u.password == null && u.provider != null) {
            throw new ApiError(403, 403, "this address signs in with " + u.provider, Json.of("provider", u.provider));
        }
        st.sendCode("MAIL", r.s("email")); // the new sign-in flow's code screen follows the check
        return Json.of("exists", u != null);
    }

    private Object login(Req r) {
        String email = r.s("email") != null ? r.s("email") : r.s("username");
        Store.User u = st.userByEmail(email);
        if (u == null || u.password == null || !u.password.equals(r.s("password"))) {
            throw new ApiError(401, 401, "wrong email or password");
        }
        if (!u.flag("emailVerified")) throw new ApiError(425, 425, "the email address is not verified yet");
        return st.login(u);
    }

    private Object social(Req r) {
        String provider = r.need("provider").toLowerCase();
        String token = r.need("token");
        String email = token.contains("@") ? token : provider + "-" + token.hashCode() + "@social.invalid";
        Store.User u = st.userByEmail(email);
        if (u == null) {
            u = st.newUser("", "", email, null);
            u.provider = provider;
            u.info.addProperty("canEditPassword", false);
            u.info.addProperty("emailVerified", true);
        }
        u.info.addProperty(provider.contains("facebook") ? "facebook" : "google", true);
        return st.login(u);
    }

    private Store.User create(String first, String last, String email, String phone) {
        if (st.userByEmail(email) != null) throw ApiError.business("this email address is already registered");
        return st.newUser(first, last, email, phone == null || phone.isEmpty() ? null : phone);
    }

    private Object register(Req r) {
        Store.User u = create(r.s("firstName"), r.s("lastName"), r.need("email"), r.s("phone"));
        u.password = r.need("password");
        st.mailKey(u.email(), "email confirmation", "email:" + u.email());
        return st.login(u);
    }

    private Object registerV2(Req r) {
        if (!r.b("terms")) throw ApiError.business("the terms must be accepted");
        String full = r.need("fullName").trim();
        int sp = full.indexOf(' ');
        Store.User u = create(sp < 0 ? full : full.substring(0, sp), sp < 0 ? "" : full.substring(sp + 1), r.need("email"), null);
        u.pendingPhone = r.s("phone");
        u.info.addProperty("notifications", r.b("marketing"));
        JsonObject user = st.login(u);
        return Json.of("token", Json.str(user, "token"), "user", user, "showPhoneAuth", true);
    }

    private Object forgot(Req r) {
        Store.User u = st.userByEmail(r.need("email"));
        if (u != null && !u.flag("emailVerified")) st.mailKey(u.email(), "email confirmation", "email:" + u.email());
        else if (u != null) st.mailKey(u.email(), "password reset", "reset:" + u.id());
        return Json.ok();
    }

    private Object reset(Req r) {
        String target = st.mailKeys.get(r.need("token"));
        Store.User u = target != null && target.startsWith("reset:") ? st.users.get(Integer.parseInt(target.substring(6))) : null;
        if (u == null) return Json.of("success", false, "error", "the reset link is not valid");
        st.mailKeys.remove(r.s("token"));
        u.password = r.need("password");
        return Json.ok();
    }

    private Object verifyEmail(Req r) {
        String email = r.need("email");
        if (!st.checkCode(email, r.s("otp"))) throw ApiError.business("wrong or expired code");
        Store.User u = st.userByEmail(email);
        if (u == null && r.user != null && "register".equals(r.s("purpose"))) {
            u = r.user;
            u.info.addProperty("email", email);
        }
        if (u == null && "register".equals(r.s("purpose"))) return Json.ok(); // the account follows with register/v2
        if (u == null) {
            u = st.newUser("", "", email, null);
        }
        u.info.addProperty("emailVerified", true);
        JsonObject user = st.login(u);
        return Json.of("token", Json.str(user, "token"), "user", user, "showPhoneAuth", !u.flag("mobileVerified"));
    }

    private Object sendPhoneCode(Req r) {
        String phone = r.need("phone");
        if (r.user != null) r.user.pendingPhone = phone;
        st.sendCode("SMS", phone);
        return Json.of("validseconds", Store.CODE_SECONDS);
    }

    /** Checks a phone code: for the signed-in user it confirms the pending phone or an SMS address; without
     * a user it signs in the owner of a verified phone. */
    private Object verifyPhone(Req r) {
        String otp = r.s("otp") != null ? r.s("otp") : r.s("code");
        String phone = r.s("phone");
        Store.User u = r.user;
        if (u != null && phone == null) {
            if (u.pendingPhone != null && st.checkCode(u.pendingPhone, otp)) phone = u.pendingPhone;
            for (JsonObject a : u.addresses) {
                if (phone == null && Json.integer(a, "type", 0) == 2 && st.checkCode(Json.str(a, "address"), otp)) {
                    a.addProperty("confirmed", true);
                    return Json.of("success", true, "userInfo", u.info);
                }
            }
            if (phone == null) throw ApiError.business("wrong or expired code");
        } else if (!st.checkCode(phone, otp)) {
            throw ApiError.business("wrong or expired code");
        }
        if (u == null) {
            u = st.userByMobile(phone);
            if (u == null || !u.flag("mobileVerified")) return Json.of("success", true);
            return Json.of("success", true, "userInfo", st.login(u));
        }
        Store.User other = st.userByMobile(phone);
        if (other != null && other != u) other.info.remove("mobile");
        u.info.addProperty("mobile", phone);
        u.info.addProperty("mobileVerified", true);
        u.pendingPhone = null;
        return Json.of("success", true, "userInfo", u.info);
    }

    private Object setPhone(Req r) {
        Store.User u = r.auth();
        if (!r.need("phone").equals(u.mobile()) || !u.flag("mobileVerified")) throw ApiError.business("the phone is not verified");
        u.info.addProperty("notifications", r.b("emailing"));
        return Json.ok();
    }

    private Object updateProfile(Req r) {
        Store.User u = r.auth();
        if (r.s("firstName") != null) u.info.addProperty("firstName", r.s("firstName"));
        if (r.s("lastName") != null) u.info.addProperty("lastName", r.s("lastName"));
        String email = r.s("email");
        if (email != null && !email.equalsIgnoreCase(u.email())) {
            if (st.userByEmail(email) != null) throw ApiError.business("this email address is already registered");
            u.info.addProperty("email", email);
            u.info.addProperty("emailVerified", false);
            st.mailKey(email, "email confirmation", "email:" + email);
        }
        String phone = r.s("phone");
        if (phone != null && !phone.isEmpty() && !phone.equals(u.mobile())) {
            u.info.addProperty("mobile", phone);
            u.info.addProperty("mobileVerified", false);
        }
        return u.info;
    }

    private Object confirmEmail(Req r) {
        String target = st.mailKeys.remove(r.need("key"));
        if (target == null) return Json.of("success", false);
        if (target.startsWith("email:")) {
            Store.User u = st.userByEmail(target.substring(6));
            if (u != null) u.info.addProperty("emailVerified", true);
        } else if (target.startsWith("address:")) {
            for (Store.User u : st.users.values()) {
                for (JsonObject a : u.addresses) if (target.equals("address:" + Json.str(a, "id"))) a.addProperty("confirmed", true);
            }
        } else {
            st.mailKeys.put(r.s("key"), target);
            return Json.of("success", false);
        }
        return Json.ok();
    }

    private Object addAddress(Req r) {
        Store.User u = r.auth();
        int type = Json.integer(r.body, "type", 0);
        if (type != 1 && type != 2) throw ApiError.business("type must be 1 (email) or 2 (sms)");
        String value = r.s("value") != null ? r.s("value") : r.need("address");
        for (JsonObject a : u.addresses) if (value.equalsIgnoreCase(Json.str(a, "address"))) throw ApiError.business("address already added");
        JsonObject a = Json.of("id", st.id(), "type", type, "address", value, "confirmed", false);
        u.addresses.add(a);
        sendConfirmation(u, a);
        return a;
    }

    private void sendConfirmation(Store.User u, JsonObject a) {
        if (Json.integer(a, "type", 0) == 2) st.sendCode("SMS", Json.str(a, "address"));
        else st.mailKey(Json.str(a, "address"), "address confirmation", "address:" + Json.str(a, "id"));
    }

    private JsonObject address(Req r) {
        for (JsonObject a : r.auth().addresses) {
            if (r.p(0).equals(Json.str(a, "id"))) return a;
        }
        throw ApiError.notFound("address " + r.p(0));
    }
}
