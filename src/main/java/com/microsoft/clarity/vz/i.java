package com.microsoft.clarity.vz;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.OtpCarrierType;
import il.co.ellevia.buyme.entities.busevents.UserNotificationAlertEvent;
import il.co.ellevia.buyme.entities.common.FileContent;
import il.co.ellevia.buyme.entities.creditcard.UserCreditCard;
import il.co.ellevia.buyme.entities.purchase.BlessDetails;
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails;
import il.co.ellevia.buyme.entities.search.Filters;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app server's REST client (base path /api/v1/mobile/). Every call sends the session token
 * as "Authorization: Bearer &lt;token&gt;", answers through its {@link e} callback with the raw
 * body, and returns the sent call, or null when there is no network (nothing is sent then).
 * The base URL is the system property api.base.url, else the string resource api_base_url.
 * The class also forwards the screens' analytics to {@link com.microsoft.clarity.fy.g}.
 */
public class i {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private final Context context;
    private final com.microsoft.clarity.uz.i session;
    private final com.microsoft.clarity.fy.g analytics;
    private final Gson gson = new Gson();
    private final List<Call> pending = new ArrayList<>();

    public i(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.session = new com.microsoft.clarity.uz.i(context);
        this.analytics = new com.microsoft.clarity.fy.g(context);
    }

    // region analytics

    /** An analytics event. */
    public void a(String category, String action) {
        analytics.a(category, action);
    }

    /** An analytics screen view. */
    public void d(String screenName, String screenClass) {
        analytics.d(screenName, screenClass);
    }

    /** The screen leaves the front: its requests still under way are cancelled. */
    public void s() {
        List<Call> calls;
        synchronized (pending) {
            calls = new ArrayList<>(pending);
            pending.clear();
        }
        for (Call call : calls) {
            call.cancel();
        }
    }

    // endregion

    // region auth and user

    /** Meta data: GET meta. */
    public Call V(e callback) {
        return get(url("meta"), callback);
    }

    /** Does an account exist for the email: POST auth/email/check {email}. */
    public Call v(CharSequence email, e callback) {
        return post(url("auth", "email", "check"), body("email", str(email)), callback);
    }

    /** Login with a password: POST auth/login {email, password}. */
    public Call q0(String email, String password, e callback) {
        return post(url("auth", "login"), body("email", email, "password", password), callback);
    }

    /** Login with a Google id token: POST auth/social {provider, token}. */
    public Call loginWithGoogle(String provider, String token, e callback) {
        return post(url("auth", "social"), body("provider", provider, "token", token), callback);
    }

    /** Registration: POST auth/register {firstName, lastName, email, phone, password}. */
    public Call A0(String firstName, String lastName, String email, String phone, String password, e callback) {
        return post(url("auth", "register"), body("firstName", firstName, "lastName", lastName,
                "email", email, "phone", phone, "password", password), callback);
    }

    /** Registration (new flow): POST auth/register/v2 {fullName, phone, email, terms, marketing}. */
    public Call B0(CharSequence fullName, CharSequence phone, String email, Boolean terms, Boolean marketing, e callback) {
        return post(url("auth", "register", "v2"), body("fullName", str(fullName), "phone", str(phone),
                "email", email, "terms", terms, "marketing", marketing), callback);
    }

    /** Forgotten password or a new verification email: POST auth/password/forgot {email}. */
    public Call J0(String email, e callback) {
        return post(url("auth", "password", "forgot"), body("email", email), callback);
    }

    /** New password with the emailed code: POST auth/password/reset {token, password}. */
    public Call changePassword(String verificationToken, String password, e callback) {
        return post(url("auth", "password", "reset"), body("token", verificationToken, "password", password), callback);
    }

    /** Sends an email code: POST auth/email/otp {email}. */
    public Call w(String email, e callback) {
        return post(url("auth", "email", "otp"), body("email", email), callback);
    }

    /**
     * Checks a code sent to an email (registration) or to a phone: an address with "@" goes to
     * POST auth/email/otp/verify {email, otp, purpose: "register"}, any other to
     * POST auth/phone/otp/verify {phone, otp}.
     */
    public Call x(String address, String otp, e callback) {
        if (address != null && address.contains("@")) {
            return post(url("auth", "email", "otp", "verify"),
                    body("email", address, "otp", otp, "purpose", "register"), callback);
        }
        return post(url("auth", "phone", "otp", "verify"), body("phone", address, "otp", otp), callback);
    }

    /** Checks a login code sent to an email: POST auth/email/otp/verify {email, otp, purpose: "login"}. */
    public Call y(String email, String otp, e callback) {
        return post(url("auth", "email", "otp", "verify"),
                body("email", email, "otp", otp, "purpose", "login"), callback);
    }

    /** Sends an SMS code: POST auth/phone/otp {phone}. */
    public Call H(String phone, e callback) {
        return post(url("auth", "phone", "otp"), body("phone", phone), callback);
    }

    /** Sends an SMS code (new flow, also to resend or change the phone): POST auth/phone/otp {phone}. */
    public Call C(CharSequence phone, e callback) {
        return post(url("auth", "phone", "otp"), body("phone", str(phone)), callback);
    }

    /** Checks the SMS code for the signed-in user: POST auth/phone/otp/verify {otp}. */
    public Call confirmSmsCode(String code, e callback) {
        return post(url("auth", "phone", "otp", "verify"), body("otp", code), callback);
    }

    /** Sets the signed-in user's phone: POST auth/phone/register {phone}. */
    public Call registerUser(String phone, e callback) {
        return post(url("auth", "phone", "register"), body("phone", phone), callback);
    }

    /** Finishes phone verification with the marketing choice: POST user/phone {phone, emailing}. */
    public Call d1(String phone, Boolean emailing, e callback) {
        return post(url("user", "phone"), body("phone", phone, "emailing", emailing), callback);
    }

    /** The signed-in user: GET user. */
    public Call z0(e callback) {
        return get(url("user"), callback);
    }

    /** Edits the user: PUT user {firstName, lastName, email, phone}. */
    public Call updateProfile(String firstName, String lastName, String email, String phone, e callback) {
        return send(new Request.Builder().url(url("user").build()).put(body("firstName", firstName,
                "lastName", lastName, "email", email, "phone", phone)), callback);
    }

    /** Notification setting: PUT user/notifications {enabled}. */
    public Call U0(Boolean enabled, e callback) {
        return send(new Request.Builder().url(url("user", "notifications").build())
                .put(body("enabled", enabled)), callback);
    }

    /** Deletes the account: DELETE user. */
    public Call F(e callback) {
        return delete(url("user"), callback);
    }

    /** Push token: POST user/push-token {token, provider}. */
    public Call S0(String token, String provider, e callback) {
        return post(url("user", "push-token"), body("token", token, "provider", provider), callback);
    }

    /**
     * The user's pending alerts: GET user/alerts, a JSON array. A non-empty one is announced
     * on the main thread with a {@link UserNotificationAlertEvent}.
     */
    public Call R0(e callback) {
        return send(new Request.Builder().url(url("user", "alerts").build()).get(), callback, body -> {
            JsonElement alerts = JsonParser.parseString(body);
            if (alerts.isJsonArray() && alerts.getAsJsonArray().size() > 0) {
                new Handler(Looper.getMainLooper()).post(
                        () -> EventBus.getDefault().post(new UserNotificationAlertEvent()));
            }
        });
    }

    /** Confirms an email change: POST user/email/confirm {key}. */
    public Call g1(String key, e callback) {
        return post(url("user", "email", "confirm"), body("key", key), callback);
    }

    /** Confirms an extra email address: POST user/addresses/confirm {key}. */
    public Call f1(String key, e callback) {
        return post(url("user", "addresses", "confirm"), body("key", key), callback);
    }

    // endregion

    // region two-factor codes on vouchers

    /** Sends a voucher code: POST vouchers/2fa/send {webtoken, carrier: "text" or "voice"}. */
    public Call i(String webToken, OtpCarrierType carrierType, e callback) {
        return post(url("vouchers", "2fa", "send"),
                body("webtoken", webToken, "carrier", carrierType == null ? null : carrierType.getId()), callback);
    }

    /** Checks a voucher code: POST vouchers/2fa/verify {webtoken, otp}. */
    public Call j(Integer otp, String webToken, e callback) {
        return post(url("vouchers", "2fa", "verify"), body("webtoken", webToken, "otp", otp), callback);
    }

    // endregion

    // region catalogue

    /** Home page: GET home. */
    public Call U(e callback) {
        return get(url("home"), callback);
    }

    /** A supplier: GET suppliers/{id}. */
    public Call e0(Integer supplierId, e callback) {
        return get(url("suppliers", str(supplierId)), callback);
    }

    /** A supplier with one of its gifts: GET suppliers/{id}/gifts/{giftId}. */
    public Call W(Integer supplierId, Integer giftId, e callback) {
        return get(url("suppliers", str(supplierId), "gifts", str(giftId)), callback);
    }

    /** A supplier with one of its shipped products: GET suppliers/{id}/products/{giftId}. */
    public Call X(Integer supplierId, Integer giftId, e callback) {
        return get(url("suppliers", str(supplierId), "products", str(giftId)), callback);
    }

    /** Brands and branches that accept the supplier's card: GET suppliers/{id}/accepted. */
    public Call f0(Integer supplierId, e callback) {
        return get(url("suppliers", str(supplierId), "accepted"), callback);
    }

    /** Search or category listing: POST search?page=n with the filters. */
    public Call L0(Filters filters, Integer page, e callback) {
        HttpUrl.Builder url = url("search").addQueryParameter("page", str(page));
        return post(url, json(filters), callback);
    }

    /** Questions and answers: GET faq. */
    public Call O(e callback) {
        return get(url("faq"), callback);
    }

    /** A content page: GET content?url=. */
    public Call o0(String contentUrl, e callback) {
        return get(url("content").addQueryParameter("url", contentUrl), callback);
    }

    /** Delivery cost and time slots: GET delivery/cost?supplierId&amp;giftId&amp;city. */
    public Call q(String supplierId, String giftId, String city, e callback) {
        return get(url("delivery", "cost").addQueryParameter("supplierId", supplierId)
                .addQueryParameter("giftId", giftId).addQueryParameter("city", city), callback);
    }

    // endregion

    // region cart and purchase

    /**
     * Adds to the cart (a new cart when cartSession is null): POST cart/items
     * {cartSession, itemId, itemType, value, supplierId, platform, quantity, gender, birthDate}.
     */
    public Call B(String cartSession, Integer itemId, Integer itemType, Number value, Integer supplierId,
                  Object platform, Integer quantity, String gender, String birthDate, e callback) {
        return post(url("cart", "items"), body("cartSession", cartSession, "itemId", itemId,
                "itemType", itemType, "value", value, "supplierId", supplierId, "platform", platform,
                "quantity", quantity, "gender", gender, "birthDate", birthDate), callback);
    }

    /** Removes from the cart: DELETE cart/{cartSession}/items/{itemId}?type=. */
    public Call F0(String cartSession, Integer itemId, Integer itemType, e callback) {
        return delete(url("cart", cartSession, "items", str(itemId)).addQueryParameter("type", str(itemType)), callback);
    }

    /**
     * Configures the cart with the purchase (recipient, shipping):
     * PUT cart/{cartSession} {purchaseDetails, shippingOption}.
     */
    public Call z(PurchaseDetails purchaseDetails, String shippingOption, e callback) {
        String cartSession = purchaseDetails == null || purchaseDetails.getBasket() == null
                ? null : purchaseDetails.getBasket().getCartSession();
        return send(new Request.Builder().url(url("cart", cartSession).build())
                .put(body("purchaseDetails", purchaseDetails, "shippingOption", shippingOption)), callback);
    }

    /** Uploads greeting media (files or content Uris): POST media, multipart "files"; answers ["url", ...]. */
    public Call uploadMedia(List<String> mediaPaths, e callback) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        int parts = 0;
        for (String path : mediaPaths) {
            if (path == null) {
                continue;
            }
            byte[] bytes = read(path);
            if (bytes == null) {
                Call failed = CLIENT.newCall(new Request.Builder().url(url("media").build()).build());
                if (callback != null) {
                    callback.begin();
                    callback.deliverFailure(failed, new IOException("cannot read " + path));
                }
                return failed;
            }
            String name = Uri.parse(path).getLastPathSegment();
            form.addFormDataPart("files", name, RequestBody.create(bytes, mediaType(name)));
            parts++;
        }
        if (parts == 0) {
            return null;
        }
        return post(url("media"), form.build(), callback);
    }

    /** Uploads an image: POST media/images, multipart "image" (JPEG); answers [FileContent]. */
    public Call v0(Bitmap bitmap, String fileName, e callback) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", fileName, RequestBody.create(out.toByteArray(), MediaType.get("image/jpeg")))
                .build();
        return post(url("media", "images"), form, callback);
    }

    /** Places the order: POST purchases {purchaseDetails, purchaseId}; answers the new Voucher. */
    public Call createPurchase(PurchaseDetails purchaseDetails, Integer purchaseId, e callback) {
        return post(url("purchases"), body("purchaseDetails", purchaseDetails, "purchaseId", purchaseId), callback);
    }

    /** Releases an order held by fraud screening: POST purchases/{id}/release {code}. */
    public Call releasePurchase(String purchaseId, String code, e callback) {
        return post(url("purchases", purchaseId, "release"), body("code", code), callback);
    }

    /** PayPal client token: GET payments/braintree/token. */
    public Call getBrainTreeToken(e callback) {
        return get(url("payments", "braintree", "token"), callback);
    }

    /** Saved cards: GET user/cards. */
    public Call getUserCreditCards(e callback) {
        return get(url("user", "cards"), callback);
    }

    // endregion

    // region vouchers, wallet, links, addresses

    /** A voucher or link by id or token: GET vouchers/{idOrToken}. */
    public Call h0(String idOrToken, e callback) {
        return get(url("vouchers", idOrToken), callback);
    }

    /** The same after two-factor: GET vouchers/{idOrToken}?otp=. */
    public Call i0(String idOrToken, String otp, e callback) {
        return get(url("vouchers", idOrToken).addQueryParameter("otp", otp), callback);
    }

    /** Adds a gift to the wallet: POST wallet/bind {shortToken}. */
    public Call k(String shortToken, e callback) {
        return post(url("wallet", "bind"), body("shortToken", shortToken), callback);
    }

    /** Adds a gift card by its code: POST wallet/bind-code {code, expirationDate}. */
    public Call g(String voucherCode, String expirationDate, e callback) {
        return post(url("wallet", "bind-code"), body("code", voucherCode, "expirationDate", expirationDate), callback);
    }

    /** Removes a voucher or link from the wallet: DELETE wallet/{id}. */
    public Call H0(Integer id, e callback) {
        return delete(url("wallet", str(id)), callback);
    }

    /** Exchanges a voucher for a new selection link: POST vouchers/{shortToken}/reset. */
    public Call K0(String shortToken, e callback) {
        return post(url("vouchers", shortToken, "reset"), body(), callback);
    }

    /** Loads a super voucher onto the balance: POST vouchers/super/{code}/load. */
    public Call b1(String code, e callback) {
        return post(url("vouchers", "super", code, "load"), body(), callback);
    }

    /** My vouchers usable at a supplier: GET wallet?supplierId=. */
    public Call Z(String supplierId, e callback) {
        return get(url("wallet").addQueryParameter("supplierId", supplierId), callback);
    }

    /** Suppliers where my vouchers can be used (all when query is null): GET wallet/suppliers?q=. */
    public Call a0(String query, e callback) {
        return get(url("wallet", "suppliers").addQueryParameter("q", query), callback);
    }

    /** Gifts I sent, paged: GET vouchers/sent?limit&amp;page&amp;from&amp;to&amp;ids (ids comma-separated). */
    public Call k0(Integer limit, Integer page, Integer from, Integer to, List<String> ids, e callback) {
        return get(url("vouchers", "sent").addQueryParameter("limit", str(limit))
                .addQueryParameter("page", str(page)).addQueryParameter("from", str(from))
                .addQueryParameter("to", str(to))
                .addQueryParameter("ids", ids == null ? null : String.join(",", ids)), callback);
    }

    /** WhatsApp text for a voucher: GET vouchers/{id}/share-text. */
    public Call fetchWhatsappShareText(Integer voucherId, e callback) {
        return get(url("vouchers", str(voucherId), "share-text"), callback);
    }

    /** Sends a voucher again: POST vouchers/{id}/send {phone, email, message}. */
    public Call sendVoucherToRecipient(Integer voucherId, String phone, String email, String message, e callback) {
        return post(url("vouchers", str(voucherId), "send"),
                body("phone", phone, "email", email, "message", message), callback);
    }

    /** Redeems at a store: POST vouchers/{webtoken}/redeem {storeCode, amount}. */
    public Call l1(String storeCode, String webToken, Number amount, e callback) {
        return post(url("vouchers", webToken, "redeem"), body("storeCode", storeCode, "amount", amount), callback);
    }

    /** Checks a store code: POST vouchers/{webtoken}/verify-store {storeCode}. */
    public Call p1(String storeCode, String webToken, e callback) {
        return post(url("vouchers", webToken, "verify-store"), body("storeCode", storeCode), callback);
    }

    /** Thanks for a voucher: POST vouchers/{shortToken}/thanks with the BlessDetails. */
    public Call n1(String shortToken, BlessDetails blessDetails, e callback) {
        return post(url("vouchers", shortToken, "thanks"), json(blessDetails), callback);
    }

    /** Thanks for a link gift: POST links/{webtoken}/thanks with the BlessDetails and "institution". */
    public Call o1(Boolean institution, String webToken, BlessDetails blessDetails, e callback) {
        JsonElement tree = gson.toJsonTree(blessDetails);
        JsonObject thanks = tree.isJsonObject() ? tree.getAsJsonObject() : new JsonObject();
        thanks.addProperty("institution", institution);
        return post(url("links", webToken, "thanks"), RequestBody.create(thanks.toString(), JSON), callback);
    }

    /** A selection site: GET selection?parent&amp;sub. */
    public Call Q(String parentSystem, String subSystem, e callback) {
        return get(url("selection").addQueryParameter("parent", parentSystem)
                .addQueryParameter("sub", subSystem), callback);
    }

    /** A gift link: GET links/{webtoken}?shortToken&amp;otp. */
    public Call R(String webToken, String shortToken, String otp, e callback) {
        return get(url("links", webToken).addQueryParameter("shortToken", shortToken)
                .addQueryParameter("otp", otp), callback);
    }

    /** Chooses an item of a link: POST links/{webtoken}/choose {loginToken, itemId, otp}. */
    public Call P(String webToken, String loginToken, String itemId, String otp, e callback) {
        return post(url("links", webToken, "choose"),
                body("loginToken", loginToken, "itemId", itemId, "otp", otp), callback);
    }

    /**
     * Opens a restricted link with two codes:
     * POST links/login/codes {linkId, parentSystem, subSystem, code1, code2}.
     */
    public Call j1(Integer linkId, String parentSystem, String subSystem, String code1, String code2, e callback) {
        return post(url("links", "login", "codes"), body("linkId", linkId, "parentSystem", parentSystem,
                "subSystem", subSystem, "code1", code1, "code2", code2), callback);
    }

    /** Opens a restricted link with one code: POST links/login {code, webtoken}. */
    public Call k1(String code, String webToken, e callback) {
        return post(url("links", "login"), body("code", code, "webtoken", webToken), callback);
    }

    /** My addresses for receiving gifts: GET user/addresses. */
    public Call g0(e callback) {
        return get(url("user", "addresses"), callback);
    }

    /** Adds an address (type 1 = email, 2 = phone): POST user/addresses {type, value}. */
    public Call b(Integer type, String value, e callback) {
        return post(url("user", "addresses"), body("type", type, "value", value), callback);
    }

    /** Deletes an address: DELETE user/addresses/{id}?fromServer=. */
    public Call Y0(Integer addressId, Boolean fromServer, e callback) {
        return delete(url("user", "addresses", str(addressId)).addQueryParameter("fromServer", str(fromServer)), callback);
    }

    /** Sends an address's confirmation again: POST user/addresses/{id}/resend. */
    public Call I0(Integer addressId, e callback) {
        return post(url("user", "addresses", str(addressId), "resend"), body(), callback);
    }

    // endregion

    // region groups

    /**
     * Creates a group gift:
     * POST groups {name, description, attachments, date, total, participants, phone}.
     */
    public Call A(String name, String description, List<FileContent> attachments, String date, Integer total,
                  List<?> participants, String phone, e callback) {
        return post(url("groups"), body("name", name, "description", description, "attachments", attachments,
                "date", date, "total", total, "participants", participants, "phone", phone), callback);
    }

    /** A group: GET groups/{id}. */
    public Call S(Integer groupId, e callback) {
        return get(url("groups", str(groupId)), callback);
    }

    /** Edits a group: PUT groups/{id} {name, description, images}. */
    public Call Z0(Integer groupId, String name, String description, List<FileContent> images, e callback) {
        return send(new Request.Builder().url(url("groups", str(groupId)).build())
                .put(body("name", name, "description", description, "images", images)), callback);
    }

    /** Adds participants: POST groups/{id}/participants {participants, mobile}. */
    public Call e(Integer groupId, List<?> participants, String mobile, e callback) {
        return post(url("groups", str(groupId), "participants"),
                body("participants", participants, "mobile", mobile), callback);
    }

    /** Removes a participant (or leaves): DELETE groups/{id}/participants/{pid}. */
    public Call G0(Integer groupId, Integer participantId, e callback) {
        return delete(url("groups", str(groupId), "participants", str(participantId)), callback);
    }

    /** Invites a participant again: POST groups/{id}/participants/{pid}/invite. */
    public Call y0(Integer groupId, Integer participantId, e callback) {
        return post(url("groups", str(groupId), "participants", str(participantId), "invite"), body(), callback);
    }

    /** Pays my share: POST groups/{id}/pay {transactionId, cardId}. */
    public Call h(Integer groupId, Integer transactionId, UserCreditCard card, e callback) {
        return post(url("groups", str(groupId), "pay"),
                body("transactionId", transactionId, "cardId", card == null ? null : card.getId()), callback);
    }

    /** Closes the collection: POST groups/{id}/collect. */
    public Call u(Integer groupId, e callback) {
        return post(url("groups", str(groupId), "collect"), body(), callback);
    }

    /** Completes the group purchase: POST groups/{id}/complete. */
    public Call r(Integer groupId, e callback) {
        return post(url("groups", str(groupId), "complete"), body(), callback);
    }

    // endregion

    // region events

    /** My event reminders: GET events. */
    public Call b0(e callback) {
        return get(url("events"), callback);
    }

    /** Adds a reminder: POST events {typeId, date, daysBefore, name}. */
    public Call D(Integer typeId, String date, Integer daysBefore, String name, e callback) {
        return post(url("events"), body("typeId", typeId, "date", date, "daysBefore", daysBefore, "name", name), callback);
    }

    /** Edits a reminder: PUT events/{id} {typeId, date, daysBefore, name}. */
    public Call G(Integer id, Integer typeId, String date, Integer daysBefore, String name, e callback) {
        return send(new Request.Builder().url(url("events", str(id)).build()).put(body("typeId", typeId,
                "date", date, "daysBefore", daysBefore, "name", name)), callback);
    }

    /** Deletes a reminder: DELETE events/{id}. */
    public Call E(Integer id, e callback) {
        return delete(url("events", str(id)), callback);
    }

    /** A reminder by its token: GET events/by-token/{token}. */
    public Call d0(String token, e callback) {
        return get(url("events", "by-token", token), callback);
    }

    // endregion

    // region plumbing

    private interface BodyHook {
        void a(String body);
    }

    private HttpUrl.Builder url(String... segments) {
        String base = System.getProperty("api.base.url");
        if (base == null || base.isEmpty()) {
            base = context.getString(R.string.api_base_url);
        }
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        HttpUrl.Builder url = HttpUrl.get(base).newBuilder();
        for (String segment : segments) {
            url.addPathSegment(segment == null ? "" : segment);
        }
        return url;
    }

    private static String str(Object value) {
        return value == null ? null : value.toString();
    }

    /** A JSON object of name/value pairs; null values are left out. */
    private RequestBody body(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int n = 0; n + 1 < namesAndValues.length; n += 2) {
            map.put((String) namesAndValues[n], namesAndValues[n + 1]);
        }
        return json(map);
    }

    private RequestBody json(Object value) {
        return RequestBody.create(gson.toJson(value), JSON);
    }

    private Call get(HttpUrl.Builder url, e callback) {
        return send(new Request.Builder().url(withoutNulls(url)).get(), callback);
    }

    private Call post(HttpUrl.Builder url, RequestBody body, e callback) {
        return send(new Request.Builder().url(withoutNulls(url)).post(body), callback);
    }

    private Call delete(HttpUrl.Builder url, e callback) {
        return send(new Request.Builder().url(withoutNulls(url)).delete(), callback);
    }

    /** The URL without the query parameters that were given a null value. */
    private static HttpUrl withoutNulls(HttpUrl.Builder url) {
        HttpUrl built = url.build();
        for (String name : built.queryParameterNames()) {
            if (built.queryParameter(name) == null) {
                url.removeAllQueryParameters(name);
            }
        }
        return url.build();
    }

    private Call send(Request.Builder request, e callback) {
        return send(request, callback, null);
    }

    private Call send(Request.Builder request, e callback, BodyHook onSuccess) {
        if (!isNetworkAvailable()) {
            return null;
        }
        String token = session.getToken();
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        request.header("Accept", "application/json");
        Call call = CLIENT.newCall(request.build());
        synchronized (pending) {
            pending.add(call);
        }
        if (callback != null) {
            callback.begin();
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                synchronized (pending) {
                    pending.remove(call);
                }
                if (callback != null) {
                    callback.deliverFailure(call, ex);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                synchronized (pending) {
                    pending.remove(call);
                }
                String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException ex) {
                    onFailure(call, ex);
                    return;
                }
                if (onSuccess != null && response.isSuccessful()) {
                    try {
                        onSuccess.a(body);
                    } catch (RuntimeException ignored) {
                        // a body that is not what the hook expects changes nothing
                    }
                }
                if (callback != null) {
                    callback.deliver(call, response.code(), body);
                }
            }
        });
        return call;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return true;
        }
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private byte[] read(String path) {
        try (InputStream in = path.startsWith("content:") || path.startsWith("file:")
                ? context.getContentResolver().openInputStream(Uri.parse(path))
                : new java.io.FileInputStream(new File(path))) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (IOException | SecurityException ex) {
            return null;
        }
    }

    private static MediaType mediaType(String name) {
        String type = name == null ? null : URLConnection.guessContentTypeFromName(name);
        return MediaType.get(type == null ? "application/octet-stream" : type);
    }

    // endregion
    // purchase-flow payment
    /** Stores a new card: POST user/cards; answers the stored card (UserCreditCard). */
    public Call addCreditCard(il.co.ellevia.buyme.entities.creditcard.CreditCard card, e callback) {
        return post(url("user", "cards"), body("cardNumber", card.getCardNumber(), "expMonth", card.getExpMonth(),
                "expYear", card.getExpYear(), "securityCode", card.getSecurityCode(), "userId", card.getUserId(),
                "holderName", card.getHolderName(), "saveCard", card.isSaveCard()), callback);
    }

    // receiving and redeeming gifts
    /** Where a voucher with a list of redeeming suppliers can be redeemed: GET vouchers/{webtoken}/redeem-suppliers. */
    public Call redeemSuppliers(String webToken, e callback) {
        return get(url("vouchers", webToken, "redeem-suppliers"), callback);
    }

    // group gifts
    /** My groups, as lobby summaries: GET groups?page= (MyGroupsResponse). */
    public Call myGroups(Integer page, e callback) {
        return get(url("groups").addQueryParameter("page", str(page)), callback);
    }
}
