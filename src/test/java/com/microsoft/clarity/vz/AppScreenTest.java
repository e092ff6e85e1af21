/*
 * Starts SplashScreen, waits for the activity it starts next, and builds that activity from the
 * recorded intent. It then gathers the visible texts and draws the decor view into a bitmap. The
 * app.case property chooses both the stored state and the expected next screen, so the two always
 * match. Native graphics mode gives real pixels to save, and the qualifiers fix a 360x640 dp
 * screen, which is 720x1280 px at xhdpi's density of 2.
 */
package com.microsoft.clarity.vz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.common.OnBoardingActivity;
import il.co.ellevia.buyme.activities.common.SplashScreen;
import il.co.ellevia.buyme.activities.gifts.MainActivity;
import il.co.ellevia.buyme.ServerTest;

/**
 * Starts the app from its launcher against the server stand-in, prints the visible texts of the
 * screen it reaches and draws it to target/screens/CASE.png. -Dapp.case=first-run (the default: a
 * fresh install, to onboarding) or -Dapp.case=verified (a stored verified user, to the home tab).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppScreenTest extends ServerTest {
  @Test
  public void launcherReachesItsScreen() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Any value other than verified takes the first-run path, and the value as given also names
    // the picture file.
    String screenCase = System.getProperty("app.case", "first-run");
    boolean verified = screenCase.equals("verified");
    // The user is stored before the splash is built, so it is there from the splash's first step.
    if (verified) MainScreenLaunchTest.storeVerifiedUser(server, app);

    Robolectric.buildActivity(SplashScreen.class).setup();
    Intent next = null;
    // Polls up to 1000 times, idling the main looper and sleeping 10 ms each time, so work on
    // other threads can post back; that is about 10 s before the assert below fails.
    for (int n = 0; n < 1000 && next == null; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      next = shadowOf(app).getNextStartedActivity();
      Thread.sleep(10);
    }
    assertNotNull("no next screen", next);
    Class<? extends Activity> expected = verified ? MainActivity.class : OnBoardingActivity.class;
    assertEquals(expected.getName(), next.getComponent().getClassName());

    // Robolectric records started activities without creating them, so the next screen is built
    // here from the captured intent.
    Activity screen = Robolectric.buildActivity(expected, next).setup().get();
    List<String> texts = new ArrayList<>();
    for (int n = 0; n < 500; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      RecyclerView home = screen.findViewById(R.id.home_list);
      // The first-run case stops after one idle. The verified case waits, for up to 500 rounds,
      // until the home list has at least one child.
      if (!verified || (home != null && home.getChildCount() > 0)) break;
      Thread.sleep(10);
    }
    View root = screen.getWindow().getDecorView();
    collectTexts(root, texts);
    assertFalse("no text on " + expected.getSimpleName(), texts.isEmpty());

    Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(picture));
    File png = new File("target/screens/" + screenCase + ".png");
    // Passes if the folder already exists or was just created.
    assertTrue(png.getParentFile().isDirectory() || png.getParentFile().mkdirs());
    try (OutputStream out = new FileOutputStream(png)) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screen: " + expected.getSimpleName() + " (" + png.getPath() + ")");
    for (String text : texts) System.out.println("  " + text);
    assertTrue(png.length() > 0);
  }

  private static void collectTexts(View view, List<String> texts) {
    // A hidden view, or one with no area on screen, is skipped together with everything under it.
    if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
    // Any TextView counts, buttons and edit fields included; empty texts are left out.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      // Walks depth first in child order, so texts are listed in the order of the view tree.
      for (int c = 0; c < group.getChildCount(); c++) collectTexts(group.getChildAt(c), texts);
    }
  }
}
