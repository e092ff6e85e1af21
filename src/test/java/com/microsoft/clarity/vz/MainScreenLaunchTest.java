/*
 * Checks the app start for a user stored with a verified phone. storeVerifiedUser registers the
 * user, confirms the code the server recorded, stores the user and sets a preference. The splash
 * screen is then polled until it starts MainActivity, and that screen's home list is polled for
 * rows. Home must be active, the first row must show the user's first name and a row must read
 * Restaurants. The wallet tab's animation view must load a composition and have a higher Z than
 * the bottom bar.
 */
package com.microsoft.clarity.vz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.common.SplashScreen;
import il.co.ellevia.buyme.activities.gifts.MainActivity;
import il.co.ellevia.buyme.entities.user.LoginResponse;
import il.co.ellevia.buyme.entities.user.UserInfo;
import il.co.ellevia.buyme.ServerTest;
import stubs.server.StandInServer;

/** A stored, phone-verified user: the launcher opens the main screen, whose home tab shows the server's home page. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenLaunchTest extends ServerTest {
  /** Registers Dana, verifies her phone by the code the stand-in sent and stores her as the signed-in user. */
  static void storeVerifiedUser(StandInServer server, Application app) throws Exception {
    // One client serves every call, and each result is awaited before the next call, so the steps
    // run strictly in order.
    i client = new i(app);
    ApiResult registered = new ApiResult(app);
    client.B0("Dana Levi", "0501234567", "dana@example.com", true, false, registered);
    LoginResponse login = new Gson().fromJson(registered.await().body, LoginResponse.class);
    com.microsoft.clarity.uz.i session = new com.microsoft.clarity.uz.i(app);
    // The session is stored right after registration, then stored again with the UserInfo parsed
    // from the z0 response.
    session.l(login.getToken(), login.getUser());
    ApiResult sent = new ApiResult(app);
    client.C("0501234567", sent);
    // Awaiting this result before reading server.lastCode ensures the server has recorded a code
    // for the phone.
    sent.await();
    ApiResult verified = new ApiResult(app);
    client.confirmSmsCode(server.lastCode("0501234567"), verified);
    // A result code of 0 is what these tests treat as success.
    assertEquals(0, verified.await().code);
    ApiResult me = new ApiResult(app);
    client.z0(me);
    session.l(login.getToken(), new Gson().fromJson(me.await().body, UserInfo.class));
    // commit() writes the flag synchronously, before the splash screen is built.
    app.getSharedPreferences(com.microsoft.clarity.ny.b.i, Context.MODE_PRIVATE).edit()
        .putBoolean(com.microsoft.clarity.ny.b.j, false).commit();
  }

  @Test
  public void verifiedUserStartsIntoMainWithHomeFromServer() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    storeVerifiedUser(server, app);
    Robolectric.buildActivity(SplashScreen.class).setup();
    Intent next = null;
    // Up to 1000 rounds of running due main-looper tasks and sleeping 10 ms, about 10 s in all.
    // idle() here does not move the looper clock, unlike idleFor.
    for (int n = 0; n < 1000 && next == null; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      next = shadowOf(app).getNextStartedActivity();
      Thread.sleep(10);
    }
    assertNotNull("no next screen", next);
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    List<String> rows = new ArrayList<>();
    // Reads the children attached to the list, not adapter items, and stops at the first round
    // that finds any. rows therefore holds only laid-out rows, in display order.
    for (int n = 0; n < 1000 && rows.isEmpty(); n++) {
      shadowOf(Looper.getMainLooper()).idle();
      RecyclerView list = main.findViewById(R.id.home_list);
      for (int c = 0; list != null && c < list.getChildCount(); c++) {
        rows.add(((TextView) list.getChildAt(c)).getText().toString());
      }
      Thread.sleep(10);
    }
    assertTrue(main.isHomeActive());
    assertEquals("Dana", rows.get(0));
    assertTrue(rows.toString(), rows.contains("Restaurants"));
    // The centre tab (my gifts) is drawn by its own animation view, which rests on its deselected animation until chosen.
    com.airbnb.lottie.LottieAnimationView gifts = main.findViewById(R.id.wallet_tab_animation);
    // The composition arrives asynchronously, so the Z comparison waits for it.
    il.co.ellevia.buyme.AppStart.runUntil(() -> gifts.getComposition() != null);
    assertTrue("drawn under the bottom bar", gifts.getZ() > main.findViewById(R.id.bottom_navigation).getZ());
  }
}
