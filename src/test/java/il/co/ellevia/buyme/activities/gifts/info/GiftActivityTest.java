/*
 * Opens package pages by the app's gift link and from the home tab's best sellers, and buys each.
 * buy waits until the page shows the title expected from the server, presses the choose button and
 * polls until u() on a new instance holds a basket; the test then checks the basket's gift id,
 * value and cart session and that ContactActivity was started. A gift id the server lacks must
 * start no page and show the server's error message in an alert dialog.
 */
package il.co.ellevia.buyme.activities.gifts.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.HomeTab;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.gifts.MainActivity;
import il.co.ellevia.buyme.entities.purchase.Basket;
import il.co.ellevia.buyme.ServerTest;

/** A package's page (from a link or the home tab): the package as the server has it, and buying it puts it in a new cart. */
@RunWith(RobolectricTestRunner.class)
public class GiftActivityTest extends ServerTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Calls S(null) on a new instance built on the application before each test, ahead of the polls
   * on u() in buy.
   */
  @Before
  public void setUp() {
    new com.microsoft.clarity.uz.i(app).S(null);
  }

  /**
   * Runs pending main-looper tasks, then sleeps 10 ms so background threads can post theirs.
   */
  private static void idle() throws InterruptedException {
    shadowOf(Looper.getMainLooper()).idle();
    Thread.sleep(10);
  }

  /** The page of a package, bought once the server's copy is shown. */
  private Basket buy(GiftActivity page, String expectedTitle) throws Exception {
    TextView title = page.findViewById(R.id.link_item_title);
    // The title changes once the server's copy of the package arrives, so up to 1000 idles wait
    // for the expected one.
    for (int n = 0; n < 1000 && !expectedTitle.equals(title.getText().toString()); n++) idle();
    assertEquals(expectedTitle, title.getText().toString());

    page.findViewById(R.id.choose_button).performClick();
    com.microsoft.clarity.uz.i session = new com.microsoft.clarity.uz.i(app);
    // The basket is filled in after the choose press, so the loop waits until u() holds one.
    for (int n = 0; n < 1000 && (session.u() == null || session.u().getBasket() == null); n++) idle();
    assertNotNull("no basket", session.u().getBasket());
    return session.u().getBasket();
  }

  @Test
  public void eachPackageIsShownAsTheServerHasItAndBoughtIntoACart() throws Exception {
    // one by the app's gift link
    AppStart.launch("buyme://gift?supplier=2&gift=202");
    Basket brunch = buy(AppStart.open(GiftActivity.class, AppStart.next()), "Weekend brunch");
    // The link's gift=202 becomes a basket for gift 202, worth 120.
    assertEquals(202, (int) brunch.getGift().getId());
    assertEquals(120.0, brunch.getGift().getValue(), 0.0);
    assertNotNull(brunch.getCartSession());
    assertEquals("il.co.ellevia.buyme.activities.purchaseflow.ContactActivity",
        shadowOf(app).getNextStartedActivity().getComponent().getClassName());

    // The same call as setUp runs between the two purchases; buy's poll ends as soon as any basket
    // is present, so a leftover one would end it at once.
    new com.microsoft.clarity.uz.i(app).S(null);
    // the other from the best sellers of the home tab
    MainActivity main = AppStart.launch(null);
    HomeTab.tap(main, "Dinner for two");
    Basket dinner = buy(AppStart.open(GiftActivity.class, AppStart.next()), "Dinner for two");
    // The best seller "Dinner for two" is gift 201, worth 250.
    assertEquals(201, (int) dinner.getGift().getId());
    assertEquals(250.0, dinner.getGift().getValue(), 0.0);
  }

  @Test
  public void aGiftTheServerDoesNotHaveOpensNoPageAndTheServersAnswerIsShown() throws Exception {
    AppStart.launch("buyme://gift?supplier=2&gift=999");
    // Up to 300 rounds, each advancing the looper clock 10 ms and sleeping 10 ms, until an alert
    // dialog appears.
    for (int n = 0; n < 300 && ShadowAlertDialog.getLatestAlertDialog() == null; n++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      Thread.sleep(10);
    }
    AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(error.isShowing());
    // The dialog shows the server's message text as given.
    assertEquals("gift 999 not found", shadowOf(error).getMessage().toString());
    assertNull(shadowOf(app).getNextStartedActivity());
  }
}
