package il.co.ellevia.buyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import il.co.ellevia.buyme.activities.account.LandingPageActivity;
import il.co.ellevia.buyme.activities.common.OnBoardingActivity;
import il.co.ellevia.buyme.activities.common.SplashScreen;
import il.co.ellevia.buyme.activities.gifts.MainActivity;
import il.co.ellevia.buyme.components.CustomEditText;
import il.co.ellevia.buyme.entities.user.UserInfo;
import stubs.server.StandInServer;

/** Starts the app from its launcher against the server stand-in and follows the screens it starts. */
public final class AppStart {
  private AppStart() {}

  /** First run: the launcher, onboarding left by its skip button, the landing page. */
  public static LandingPageActivity firstRun() throws Exception {
    Robolectric.buildActivity(SplashScreen.class).setup();
    OnBoardingActivity tour = open(OnBoardingActivity.class, next());
    click(tour, "skipButton");
    return open(LandingPageActivity.class, next());
  }

  /** A registered user with a verified mobile stored on the device; the launcher (with an optional link) opens the main screen. */
  public static MainActivity signedIn(StandInServer server, String email, String phone, String link) throws Exception {
    String token = new Gson().fromJson(call(server, "POST", "auth/register", "{\"firstName\":\"Dana\",\"lastName\":\"Levi\","
        + "\"email\":\"" + email + "\",\"phone\":\"" + phone + "\",\"password\":\"secret1\"}", null), UserInfo.class).getToken();
    call(server, "POST", "auth/phone/otp", "{\"phone\":\"" + phone + "\"}", token);
    call(server, "POST", "auth/phone/otp/verify", "{\"otp\":\"" + server.lastCode(phone) + "\"}", token);
    UserInfo user = new Gson().fromJson(call(server, "GET", "user", null, token), UserInfo.class);
    new com.microsoft.clarity.uz.i(RuntimeEnvironment.getApplication()).l(token, user);
    return launch(link);
  }

  /** A later start (onboarding and landing page seen): the launcher, with an optional link, opens the main screen. */
  public static MainActivity launch(String link) throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    app.getSharedPreferences(com.microsoft.clarity.ny.b.i, Context.MODE_PRIVATE).edit()
        .putBoolean(com.microsoft.clarity.ny.b.j, false).putBoolean(com.microsoft.clarity.ny.b.k, false).commit();
    Intent launch = new Intent(app, SplashScreen.class);
    if (link != null) launch.setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse(link));
    Robolectric.buildActivity(SplashScreen.class, launch).setup();
    return open(MainActivity.class, next());
  }

  /** The main screen's profile tab, and the intent of the screen that its entry with the given title starts. */
  public static Intent profileEntry(MainActivity main, int title) throws Exception {
    main.findViewById(R.id.profileTab).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ViewGroup rows = main.getSupportFragmentManager().findFragmentByTag(com.microsoft.clarity.ez.g.a2)
        .requireView().findViewById(R.id.tab_content);
    for (int c = 0; c < rows.getChildCount(); c++) {
      TextView row = (TextView) rows.getChildAt(c);
      if (main.getString(title).contentEquals(row.getText())) row.performClick();
    }
    return next();
  }

  /** The next screen the app starts, waiting on the main looper for the server's answers. */
  public static Intent next() throws InterruptedException {
    Application app = RuntimeEnvironment.getApplication();
    Intent next = null;
    for (int n = 0; n < 1000 && next == null; n++) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
      next = shadowOf(app).getNextStartedActivity();
      Thread.sleep(10);
    }
    assertNotNull("no next screen", next);
    return next;
  }

  /** Runs the main looper (its clock moving on) until the condition holds, failing after about ten seconds. */
  public static void runUntil(java.util.function.BooleanSupplier done) {
    for (int n = 0; n < 500 && !done.getAsBoolean(); n++) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
      try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
    }
    assertTrue("timed out", done.getAsBoolean());
  }

  /** One call of the app's REST client; the answer's body once it is delivered on the main looper (null if none came). */
  public static String await(java.util.function.Consumer<com.microsoft.clarity.vz.e> call) throws Exception {
    String[] answer = new String[1];
    call.accept(new com.microsoft.clarity.vz.e(RuntimeEnvironment.getApplication(), false, true) {
      @Override public void j(okhttp3.Call c, String response) { answer[0] = response; }
    });
    for (int n = 0; n < 500 && answer[0] == null; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    return answer[0];
  }

  public static <T extends Activity> T open(Class<T> type, Intent intent) {
    assertEquals(type.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** A view of the screen's view binding, by the binding's field name. */
  public static Object view(Object screen, String name) throws Exception {
    java.lang.reflect.Field field = screen.getClass().getDeclaredField("binding");
    field.setAccessible(true);
    Object binding = field.get(screen);
    return binding.getClass().getField(name).get(binding);
  }

  public static void type(Object screen, String name, String text) throws Exception {
    ((CustomEditText) view(screen, name)).setText(text, false);
  }

  public static void click(Object screen, String name) throws Exception {
    ((View) view(screen, name)).performClick();
  }

  /** The card issuer's 3-D Secure page at this URL answered by its confirm or cancel link, as a web view follows it: where it leads back to. */
  public static String issuerAnswer(String page, boolean confirm) throws Exception {
    java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]*success=" + confirm + ")\"").matcher(
        new Scanner(new URL(page).openStream(), "UTF-8").useDelimiter("\\A").next());
    assertTrue("no answer on " + page, link.find());
    HttpURLConnection c = (HttpURLConnection) new URL(link.group(1)).openConnection();
    c.setInstanceFollowRedirects(false);
    return c.getHeaderField("Location");
  }

  /** One request straight to the server stand-in (to set up its state); the answer's body. */
  public static String call(StandInServer server, String method, String path, String json, String token) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
    c.setRequestMethod(method);
    if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
    if (json != null) {
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/json");
      try (OutputStream out = c.getOutputStream()) {
        out.write(json.getBytes(StandardCharsets.UTF_8));
      }
    }
    assertEquals(200, c.getResponseCode());
    try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
      return s.hasNext() ? s.next() : "";
    }
  }
}
