package com.microsoft.clarity.vz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import il.co.ellevia.buyme.entities.user.UserInfo;
import okhttp3.Call;
import stubs.server.StandInServer;

/** Sign-up, mail confirmation and login through the app's REST client and session store. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {
  private StandInServer server;
  private Context context;

  @Before
  public void startServer() {
    server = StandInServer.start(0);
    System.setProperty("api.base.url", server.baseUrl());
    context = RuntimeEnvironment.getApplication();
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty("api.base.url");
  }

  /** Waits on the main looper until the callback has ended (its c() ran). */
  static final class Result extends e {
    String body;
    int code;
    boolean done;

    Result(Context context) {
      super(context, false, true);
    }

    @Override public void j(Call call, String response) { super.j(call, response); body = response; }
    @Override public void i(Call call, int code, String body) { this.code = code; this.body = body; super.i(call, code, body); }
    @Override public void c() { super.c(); done = true; }

    Result await() throws InterruptedException {
      for (int n = 0; n < 1000 && !done; n++) {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
      }
      assertTrue("no answer", done);
      return this;
    }
  }

  @Test
  public void registeredUserConfirmsMailLogsInAndIsKnownByToken() throws Exception {
    i client = new i(context);
    Result registered = new Result(context);
    client.A0("Dana", "Levi", "dana@example.com", "0501234567", "secret1", registered);
    assertEquals(0, registered.await().code);

    Result early = new Result(context);
    client.q0("dana@example.com", "secret1", early);
    assertEquals(425, early.await().code);

    String key = server.lastCode("dana@example.com");
    assertNotNull(key);
    Result confirmed = new Result(context);
    client.g1(key, confirmed);
    assertEquals(0, confirmed.await().code);

    Result wrong = new Result(context);
    client.q0("dana@example.com", "nope", wrong);
    assertTrue(wrong.await().code >= 400);

    Result login = new Result(context);
    client.q0("dana@example.com", "secret1", login);
    UserInfo user = new Gson().fromJson(login.await().body, UserInfo.class);
    assertNotNull(user.getToken());

    com.microsoft.clarity.uz.i session = new com.microsoft.clarity.uz.i(context);
    session.l(user.getToken(), user);
    assertTrue(session.A());

    Result me = new Result(context);
    new i(context).z0(me);
    assertEquals("dana@example.com", new Gson().fromJson(me.await().body, UserInfo.class).getEmail());
  }
}
