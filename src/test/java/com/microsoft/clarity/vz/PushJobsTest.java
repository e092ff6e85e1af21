package com.microsoft.clarity.vz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.os.Looper;

import com.emarsys.Emarsys;
import com.emarsys.service.EmarsysFirebaseMessagingServiceUtils;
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

import il.co.ellevia.buyme.activities.gifts.MainActivity;
import il.co.ellevia.buyme.entities.gifts.MetaData;
import il.co.ellevia.buyme.entities.user.LoginResponse;
import il.co.ellevia.buyme.fcm.FcmIntentService;
import il.co.ellevia.buyme.ServerTest;

/** Registering for push (new token, main screen of a signed-in user) and receiving a push. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest extends ServerTest {
  private final Application app = RuntimeEnvironment.getApplication();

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
    service.onNewToken("token-of-a-guest");
    assertNotEquals("token-of-a-guest", PushwooshFcmHelper.getToken());
    assertNotEquals("token-of-a-guest", Emarsys.getPush().getPushToken());

    LoginResponse dana = signIn("Dana", "0501234567");
    service.onNewToken("device-token");
    assertEquals("device-token", PushwooshFcmHelper.getToken());
    assertEquals("device-token", Emarsys.getPush().getPushToken());
    assertEquals("device-token", serverToken(dana));

    // the main screen registers the signed-in user with the push services and the server...
    LoginResponse ben = signIn("Ben", "0527654321");
    ApiResult fetched = new ApiResult(app);
    new i(app).V(fetched);
    com.microsoft.clarity.uz.b.e(app, new Gson().fromJson(fetched.await().body, MetaData.class));
    int before = Pushwoosh.getInstance().getRegistrationRequests();
    ActivityController<MainActivity> signedIn = Robolectric.buildActivity(MainActivity.class, MainActivity.createLaunchIntent(app)).setup();
    assertEquals(before + 1, Pushwoosh.getInstance().getRegistrationRequests());
    assertEquals("device-token", serverToken(ben));
    assertEquals(ben.getUser().getId().toString(), Emarsys.getContactFieldValue());
    // ...but not again when it was opened from a push
    ActivityController<MainActivity> fromPush = Robolectric.buildActivity(MainActivity.class, MainActivity.createLaunchIntent(app)
        .putExtra("PUSH_RECEIVE_EVENT", "{\"t\":\"Open\"}")).setup();
    assertEquals(before + 1, Pushwoosh.getInstance().getRegistrationRequests());
    // let their calls finish and close them, so that nothing of theirs reaches later tests
    for (int n = 0; n < 100; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    signedIn.pause().stop().destroy();
    fromPush.pause().stop().destroy();
  }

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
  public void pushGoesToTheMessagingHelperButUninstallPingsAreDropped() {
    FcmIntentService service = Robolectric.buildService(FcmIntentService.class).create().get();
    NotificationManager notifications = app.getSystemService(NotificationManager.class);
    assertNotNull(notifications.getNotificationChannel(FcmIntentService.CHANNEL_ID));

    int before = EmarsysFirebaseMessagingServiceUtils.getHandledMessages().size();
    service.onMessageReceived(new RemoteMessage.Builder("shop@fcm").addData("af-uinstall-tracking", "true").build());
    assertEquals(before, EmarsysFirebaseMessagingServiceUtils.getHandledMessages().size());
    RemoteMessage offer = new RemoteMessage.Builder("shop@fcm").addData("title", "A gift for you").build();
    service.onMessageReceived(offer);
    assertEquals(before + 1, EmarsysFirebaseMessagingServiceUtils.getHandledMessages().size());
    assertTrue(EmarsysFirebaseMessagingServiceUtils.getHandledMessages().contains(offer));
    assertFalse(PushwooshFcmHelper.getReceivedMessages().contains(offer));
  }
}
