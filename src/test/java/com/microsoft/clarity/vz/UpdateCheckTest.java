/*
 * Checks the main screen's in-app update prompt, with Play Core's FakeAppUpdateManager standing in
 * for the store. Before each test, setUp fetches metadata from the test server and hands the
 * parsed MetaData to uz.b.e. Then mainWith builds MainActivity and, by reflection, puts the fake
 * into the activity's lazy update-manager field and clears the static started flag, all before
 * setup() runs the lifecycle. The test takes a flexible update through to the restart snackbar and
 * the install screen. It then checks that a second screen offered only an immediate update opens
 * no flow.
 */
package com.microsoft.clarity.vz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.common.BaseUpdateCheckActivity;
import il.co.ellevia.buyme.activities.gifts.MainActivity;
import il.co.ellevia.buyme.entities.gifts.MetaData;
import il.co.ellevia.buyme.ServerTest;

/** The in-app update check of the main screen, with Play's own fake update manager in place of the store. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends ServerTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() throws Exception {
    ApiResult fetched = new ApiResult(app);
    new i(app).V(fetched);
    // await() blocks until the call started on the line above delivers its answer, whose body Gson
    // parses as MetaData.
    com.microsoft.clarity.uz.b.e(app, new Gson().fromJson(fetched.await().body, MetaData.class));
  }

  private MainActivity mainWith(FakeAppUpdateManager store) throws Exception {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, MainActivity.createLaunchIntent(app));
    // The field is swapped before setup() starts the lifecycle, so the check made then asks the
    // fake. The field holds a Kotlin Lazy, which is why lazyOf wraps the fake.
    Field manager = BaseUpdateCheckActivity.class.getDeclaredField("appUpdateManager$delegate");
    manager.setAccessible(true);
    manager.set(controller.get(), kotlin.LazyKt.lazyOf(store));
    Field started = BaseUpdateCheckActivity.class.getDeclaredField("updateCheckStarted");
    started.setAccessible(true);
    // The flag is static and is set with a null target, so it outlives any one activity in this
    // JVM. Clearing it lets each call of mainWith start a new check.
    started.setBoolean(null, false); // a new process
    MainActivity main = controller.setup().get();
    // Runs the posted tasks, so the fake's answer reaches the activity before the test asserts.
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  @Test
  public void flexibleUpdateDownloadsThenRestartsAndImmediateOnlyIsLeft() throws Exception {
    FakeAppUpdateManager store = new FakeAppUpdateManager(app);
    store.setUpdateAvailable(99, AppUpdateType.FLEXIBLE);
    MainActivity main = mainWith(store);
    assertTrue(store.isConfirmationDialogVisible());
    store.userAcceptsUpdate();
    store.downloadStarts();
    store.downloadCompletes();
    // Idling lets the download-complete status reach the screen, which then posts the snackbar
    // read next.
    shadowOf(Looper.getMainLooper()).idle();
    TextView restart = main.findViewById(R.id.snackbar_action);
    assertEquals(main.getString(R.string.app_update_has_just_downloaded_restart_application), restart.getText().toString());
    restart.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(store.isInstallSplashScreenVisible());

    // mainWith clears the started flag again, so this second screen makes its own check. With only
    // IMMEDIATE allowed, neither the immediate flow nor the flexible dialog may appear.
    FakeAppUpdateManager immediateOnly = new FakeAppUpdateManager(app);
    immediateOnly.setUpdateAvailable(99, AppUpdateType.IMMEDIATE);
    mainWith(immediateOnly);
    assertFalse(immediateOnly.isImmediateFlowVisible());
    assertFalse(immediateOnly.isConfirmationDialogVisible());
  }
}
