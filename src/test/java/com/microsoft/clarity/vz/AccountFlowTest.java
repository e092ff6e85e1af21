package com.microsoft.clarity.vz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import il.co.ellevia.buyme.entities.user.UserInfo;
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

  @Test
  public void registeredUserConfirmsMailLogsInAndIsKnownByToken() throws Exception {
    i client = new i(context);
    ApiResult registered = new ApiResult(context);
    client.A0("Dana", "Levi", "dana@example.com", "0501234567", "secret1", registered);
    assertEquals(0, registered.await().code);

    ApiResult early = new ApiResult(context);
    client.q0("dana@example.com", "secret1", early);
    assertEquals(425, early.await().code);

    String key = server.lastCode("dana@example.com");
    assertNotNull(key);
    ApiResult confirmed = new ApiResult(context);
    client.g1(key, confirmed);
    assertEquals(0, confirmed.await().code);

    ApiResult wrong = new ApiResult(context);
    client.q0("dana@example.com", "nope", wrong);
    assertTrue(wrong.await().code >= 400);

    ApiResult login = new ApiResult(context);
    client.q0("dana@example.com", "secret1", login);
    UserInfo user = new Gson().fromJson(login.await().body, UserInfo.class);
    assertNotNull(user.getToken());

    com.microsoft.clarity.uz.i session = new com.microsoft.clarity.uz.i(context);
    session.l(user.getToken(), user);
    assertTrue(session.A());

    ApiResult me = new ApiResult(context);
    new i(context).z0(me);
    assertEquals("dana@example.com", new Gson().fromJson(me.await().body, UserInfo.class).getEmail());
  }
}
