/*
 * Runs SplashScreen on a first start against the server from ServerTest and follows it to its next
 * screen. The test pumps the main looper until an activity start is recorded, then checks that it
 * is the onboarding tour, that the splash screen is finishing, and that the onboarding preference
 * has been set to false. It also checks that a DownloaderService start was recorded with a list of
 * eight URLs to preload.
 */
package il.co.ellevia.buyme.activities.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import il.co.ellevia.buyme.services.DownloaderService;
import il.co.ellevia.buyme.ServerTest;

/** The launcher on a first start: meta data from the server, category preload, then onboarding. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest extends ServerTest {
  @Test
  public void firstStartLoadsMetaDataThenOpensOnboarding() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

    Intent next = null;
    // Up to 1000 rounds of idling the main looper and sleeping 10 ms, so work on other threads can
    // post the next start.
    for (int n = 0; n < 1000 && next == null; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      next = shadowOf(app).getNextStartedActivity();
      Thread.sleep(10);
    }

    assertNotNull("no next screen", next);
    assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
    // The splash screen finishes itself once it starts the tour.
    assertTrue(splash.isFinishing());
    // the onboarding flag is used up, so the next start skips onboarding
    assertFalse(app.getSharedPreferences(com.microsoft.clarity.ny.b.i, Context.MODE_PRIVATE)
        .getBoolean(com.microsoft.clarity.ny.b.j, true));
    // Services are recorded apart from activities, so this reads the DownloaderService start the
    // splash screen made.
    Intent preload = shadowOf(app).getNextStartedService();
    assertEquals(DownloaderService.class.getName(), preload.getComponent().getClassName());
    // Eight URLs are passed in the "urls" extra of the preload service.
    assertEquals(8, preload.getParcelableArrayListExtra("urls").size());
  }
}
