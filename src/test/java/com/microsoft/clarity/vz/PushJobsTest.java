/*
 * Tests push handling in FcmIntentService and MainActivity with the Pushwoosh and Emarsys SDKs.
 * The first test feeds tokens to the service, first as a guest and then for signed-in users. It
 * reads each token back from both SDKs and from the server through serverToken, and counts
 * Pushwoosh registration requests made by the main screen. The second test sends data messages to
 * onMessageReceived and finds each posted notification by its body. It then replays the
 * notification's content intent through SplashScreen and MainActivity and checks the store screen
 * and supplier id it ends on.
 */
package com.microsoft.clarity.vz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.emarsys.Emarsys;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.pushwoosh.Pushwoosh;
import com.pushwoosh.firebase.PushwooshFcmHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.activities.common.SplashScreen;
import il.co.ellevia.buyme.activities.gifts.BusinessActivity;
import il.co.ellevia.buyme.activities.gifts.MainActivity;
import il.co.ellevia.buyme.entities.gifts.MetaData;
import il.co.ellevia.buyme.entities.user.LoginResponse;
import il.co.ellevia.buyme.fcm.FcmIntentService;
import il.co.ellevia.buyme.ServerTest;

/** Registering for push (new token, main screen of a signed-in user) and receiving a push: shown, and opening the app at its link. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest extends ServerTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * The email is built from the lowercased name, so each name registers a separate user. The
   * response's token and user are passed to uz.i.l.
   */
  private LoginResponse signIn(String name, String phone) throws Exception {
    ApiResult registered = new ApiResult(app);
    new i(app).B0(name + " Levi", phone, name.toLowerCase() + "@example.com", true, false, registered);
    LoginResponse login = new Gson().fromJson(registered.await().body, LoginResponse.class);
    new com.microsoft.clarity.uz.i(app).l(login.getToken(), login.getUser());
    return login;
  }

  @Test
  public void newTokenReachesThePushServicesOnlyForASignedInUser() throws Exception {
    FcmIntentService service = Robolectric.buildService(FcmIntentService.class).create().get();
    // As a guest, the token must reach neither SDK.
    service.onNewToken("token-of-a-guest");
    assertNotEquals("token-of-a-guest", PushwooshFcmHelper.getToken());
    assertNotEquals("token-of-a-guest", Emarsys.getPush().getPushToken());

    LoginResponse dana = signIn("Dana", "0501234567");
    // Once a user is stored, the token reaches both SDKs and, through serverToken, the server
    // under that user's session token.
    service.onNewToken("device-token");
    assertEquals("device-token", PushwooshFcmHelper.getToken());
    assertEquals("device-token", Emarsys.getPush().getPushToken());
    assertEquals("device-token", serverToken(dana));

    // the main screen registers the signed-in user with the push services and the server...
    LoginResponse ben = signIn("Ben", "0527654321");
    // The MetaData is parsed and passed to uz.b.e before the screen is built.
    ApiResult fetched = new ApiResult(app);
    new i(app).V(fetched);
    com.microsoft.clarity.uz.b.e(app, new Gson().fromJson(fetched.await().body, MetaData.class));
    // Counting before and after ignores requests made earlier in the run. Building the screen must
    // add exactly one.
    int before = Pushwoosh.getInstance().getRegistrationRequests();
    ActivityController<MainActivity> signedIn = Robolectric.buildActivity(MainActivity.class, MainActivity.createLaunchIntent(app)).setup();
    assertEquals(before + 1, Pushwoosh.getInstance().getRegistrationRequests());
    // The second user's server token is the one the service got earlier; onNewToken was not called
    // again.
    assertEquals("device-token", serverToken(ben));
    // The Emarsys contact field holds the user's id as a string.
    assertEquals(ben.getUser().getId().toString(), Emarsys.getContactFieldValue());
    // ...but not again when it was opened from a push
    ActivityController<MainActivity> fromPush = Robolectric.buildActivity(MainActivity.class, MainActivity.createLaunchIntent(app)
        .putExtra("PUSH_RECEIVE_EVENT", "{\"t\":\"Open\"}")).setup();
    // The count stays at before + 1: a screen opened with a PUSH_RECEIVE_EVENT extra makes no new
    // request.
    assertEquals(before + 1, Pushwoosh.getInstance().getRegistrationRequests());
    // let their calls finish and close them, so that nothing of theirs reaches later tests
    for (int n = 0; n < 100; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    signedIn.pause().stop().destroy();
    fromPush.pause().stop().destroy();
  }

  /**
   * Polls the token stored under the session token for up to 500 rounds of running due tasks and
   * sleeping 10 ms. It returns null if none appears, which then fails the caller's assertEquals.
   */
  private String serverToken(LoginResponse login) throws InterruptedException {
    String token = null;
    for (int n = 0; n < 500 && token == null; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      token = server.pushToken(login.getToken());
      Thread.sleep(10);
    }
    return token;
  }

  @Test
  public void aPushOfEachKindIsShownAndItsTapOpensTheAppAtItsLinkButUninstallPingsAreDropped() throws Exception {
    FcmIntentService service = Robolectric.buildService(FcmIntentService.class).create().get();
    NotificationManager notifications = app.getSystemService(NotificationManager.class);
    // The channel exists right after create(), before any message arrives.
    assertNotNull(notifications.getNotificationChannel(FcmIntentService.CHANNEL_ID));
    // A message carrying af-uinstall-tracking posts no notification.
    service.onMessageReceived(new RemoteMessage.Builder("shop@fcm").addData("af-uinstall-tracking", "true").build());
    assertEquals(0, shadowOf(notifications).size());

    app.getSharedPreferences(com.microsoft.clarity.ny.b.i, android.content.Context.MODE_PRIVATE).edit() // onboarding and landing page seen
        .putBoolean(com.microsoft.clarity.ny.b.j, false).putBoolean(com.microsoft.clarity.ny.b.k, false).commit();
    RemoteMessage[] pushes = { // Emarsys's, then Pushwoosh's (known by its payload), each with a link to a store
        new RemoteMessage.Builder("shop@fcm").addData("title", "A gift for you").addData("body", "Pasta tonight")
            .addData("payload", "{\"url\":\"buyme%3A%2F%2Fstore%3Fid%3D2\"}").build(),
        new RemoteMessage.Builder("shop@fcm").addData("pw_msg", "1").addData("title", "A gift for you").addData("body", "New towels")
            .addData("u", "{\"t\":\"Deep\",\"url\":\"buyme%3A%2F%2Fstore%3Fid%3D3\"}").build()};
    for (int n = 0; n < pushes.length; n++) {
      RemoteMessage push = pushes[n];
      service.onMessageReceived(push);
      // Notifications are matched by body, since both pushes share a title. findFirst().get()
      // throws if the push posted nothing.
      Notification shown = shadowOf(notifications).getAllNotifications().stream()
          .filter(x -> push.getData().get("body").contentEquals(x.extras.getCharSequence(Notification.EXTRA_TEXT))).findFirst().get();
      assertEquals(FcmIntentService.CHANNEL_ID, shown.getChannelId());
      assertEquals("A gift for you", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
      // Robolectric's PendingIntent shadow returns the intent the notification would send, and
      // here it starts SplashScreen.
      Robolectric.buildActivity(SplashScreen.class, shadowOf(shown.contentIntent).getSavedIntent()).setup();
      // The launcher starts MainActivity; building it starts the store screen read by the next
      // AppStart.next().
      AppStart.open(MainActivity.class, AppStart.next());
      Intent store = AppStart.next();
      assertEquals(BusinessActivity.class.getName(), store.getComponent().getClassName());
      // The expected supplier id is 2 for the first push and 3 for the second, matching the id in
      // each encoded url.
      assertEquals(2 + n, store.getIntExtra("supplier_id_extra", -1));
    }
  }
}
