package com.microsoft.clarity.vz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import okhttp3.Call;

/** The app's callback, quiet and without progress, that keeps the answer; await() runs the main looper until c(). */
final class ApiResult extends e {
  String body;
  int code;
  boolean done;

  ApiResult(Context context) {
    super(context, false, true);
  }

  @Override public void j(Call call, String response) { super.j(call, response); body = response; }
  @Override public void i(Call call, int code, String body) { this.code = code; this.body = body; super.i(call, code, body); }
  @Override public void c() { super.c(); done = true; }

  ApiResult await() throws InterruptedException {
    for (int n = 0; n < 1000 && !done; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue("no answer", done);
    return this;
  }
}
