/*
 * Drives the app's start-up screens against a StandInServer that serves a copy of a seed folder,
 * and checks which screen is started next. startServer copies the seed into a temporary folder,
 * optionally rewrites its version entry, starts the server and publishes its address through the
 * api.base.url system property; stopServer undoes both after each test. nextActivity pumps the
 * main looper until an activity start is recorded. The tests cover the repeat launch, the upgrade
 * dialog, the onboarding tour's exit, skip and Back, and the landing page's email button and Back
 * in both flow modes.
 */
package il.co.ellevia.buyme.activities.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.account.BaseAccountActivity;
import il.co.ellevia.buyme.activities.account.LandingPageActivity;
import il.co.ellevia.buyme.activities.account.new_login_flow.EnterEmailActivity;
import il.co.ellevia.buyme.activities.gifts.MainActivity;
import stubs.server.StandInServer;

/** Launch routing after the first run, the version gate, the onboarding tour and the landing page's choices. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {
  /**
   * A fresh folder for each test, so a rewritten meta.json never reaches the next test.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private StandInServer server;
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * lastVersion, when given, replaces version.AndroidLastVer in the copied meta.json before the
   * server starts, so the seed folder itself is never changed.
   */
  private void startServer(String lastVersion) throws Exception {
    Path seed = tmp.newFolder("seed").toPath();
    // Files.list is lazy and holds the directory open until the stream is closed, hence the
    // try-with-resources.
    try (java.util.stream.Stream<Path> files = Files.list(Paths.get("stubs", "server", "seed"))) {
      for (Path f : (Iterable<Path>) files::iterator) Files.copy(f, seed.resolve(f.getFileName()));
    }
    if (lastVersion != null) { // else the seed's own version, which needs no upgrade
      JsonObject meta = JsonParser.parseString(new String(Files.readAllBytes(seed.resolve("meta.json")), StandardCharsets.UTF_8)).getAsJsonObject();
      meta.getAsJsonObject("version").addProperty("AndroidLastVer", lastVersion);
      Files.write(seed.resolve("meta.json"), meta.toString().getBytes(StandardCharsets.UTF_8));
    }
    // The tests read the address back from the server and set it as a system property rather than
    // fixing one.
    server = StandInServer.start(0, seed);
    System.setProperty("api.base.url", server.baseUrl());
  }

  /**
   * Runs even when a test fails; server stays null if startServer threw before it started.
   */
  @After
  public void stopServer() {
    if (server != null) server.stop();
    System.clearProperty("api.base.url");
  }

  /**
   * getNextStartedActivity consumes the recorded intent, so each call returns the next start only
   * once. Up to 1000 rounds of idling the main looper and sleeping 10 ms give background work
   * about ten seconds to post its result.
   */
  private Intent nextActivity() throws InterruptedException {
    Intent next = null;
    for (int n = 0; n < 1000 && next == null; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      next = shadowOf(app).getNextStartedActivity();
      Thread.sleep(10);
    }
    assertNotNull("no next screen", next);
    return next;
  }

  /**
   * Writes false under the preference file and key that SplashScreenTest reads, so the splash
   * screen skips the onboarding tour.
   */
  private void onboardingSeen() {
    app.getSharedPreferences(com.microsoft.clarity.ny.b.i, Context.MODE_PRIVATE).edit()
        .putBoolean(com.microsoft.clarity.ny.b.j, false).commit();
  }

  @Test
  public void guestSeesLandingOnceThenMain() throws Exception {
    startServer(null);
    onboardingSeen();
    Robolectric.buildActivity(SplashScreen.class).setup();
    assertEquals(LandingPageActivity.class.getName(), nextActivity().getComponent().getClassName());

    // A second SplashScreen in the same test shares the application's preferences, so whatever the
    // first launch stored decides this one.
    Robolectric.buildActivity(SplashScreen.class).setup();
    assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
  }

  @Test
  public void newerServerVersionAsksToUpgradeAndDeclineGoesOn() throws Exception {
    // "999" is meant to be above the app's own version, so the splash screen shows the upgrade
    // dialog instead of moving on.
    startServer("999");
    onboardingSeen();
    Robolectric.buildActivity(SplashScreen.class).setup();
    AlertDialog dialog = null;
    for (int n = 0; n < 1000 && dialog == null; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      dialog = (AlertDialog) ShadowDialog.getLatestDialog();
      Thread.sleep(10);
    }
    assertNotNull("no upgrade dialog", dialog);
    // peek leaves the queue untouched; nothing may start while the dialog is open.
    assertNull(shadowOf(app).peekNextStartedActivity());
    // The negative button declines the upgrade, after which the normal start-up path runs.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    assertEquals(LandingPageActivity.class.getName(), nextActivity().getComponent().getClassName());
  }

  @Test
  public void onboardingExitOpensMainAndSkipOpensLanding() throws Exception {
    startServer(null);
    // The tour opens here without the splash screen and without onboardingSeen.
    Activity tour = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
    tour.findViewById(R.id.exit_button).performClick();
    assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
    assertTrue(tour.isFinishing());

    Activity again = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
    androidx.viewpager2.widget.ViewPager2 pager = again.findViewById(R.id.pager);
    pager.setCurrentItem(2, false);
    // setCurrentItem(2, false) jumps without animation, so Back from index 2 is expected to land
    // on index 1 at once.
    again.onBackPressed(); // past the first page, Back only steps back a page
    assertEquals(1, pager.getCurrentItem());
    // Back on a later page starts no activity.
    assertNull(shadowOf(app).getNextStartedActivity());
    again.findViewById(R.id.skip_button).performClick();
    Intent landing = nextActivity();
    assertEquals(LandingPageActivity.class.getName(), landing.getComponent().getClassName());
    // The landing page is told which screen sent it.
    assertEquals("OnBoarding", landing.getStringExtra("extra_screen_name"));
  }

  @Test
  public void landingEmailKeepsTheFlowModeAndBackClosesByMode() throws Exception {
    startServer(null);
    // Purchase mode passed in the intent extra that EnterEmailActivity is expected to receive
    // unchanged.
    Intent purchase = new Intent(app, LandingPageActivity.class).putExtra(BaseAccountActivity.flowModeExtra, BaseAccountActivity.modePurchase);
    Activity landing = Robolectric.buildActivity(LandingPageActivity.class, purchase).setup().get();
    landing.findViewById(R.id.email_sign_in_button).performClick();
    Intent email = nextActivity();
    assertEquals(EnterEmailActivity.class.getName(), email.getComponent().getClassName());
    assertEquals(BaseAccountActivity.modePurchase, email.getIntExtra(BaseAccountActivity.flowModeExtra, 0));
    // In purchase mode Back finishes the landing page and starts nothing.
    landing.onBackPressed();
    assertTrue(landing.isFinishing());
    assertNull(shadowOf(app).getNextStartedActivity());

    // Without a mode extra, Back finishes the page and starts MainActivity instead.
    Activity registration = Robolectric.buildActivity(LandingPageActivity.class).setup().get();
    registration.onBackPressed();
    assertTrue(registration.isFinishing());
    assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
  }
}
