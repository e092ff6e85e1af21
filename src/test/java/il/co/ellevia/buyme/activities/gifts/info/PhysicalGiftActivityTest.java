/*
 * Opens shipped products' pages, from the home tab or from the web gift link, and buys them. open
 * waits until the page shows the expected product name; buy presses the supplier button, polls the
 * shared session field until u() holds a basket, and checks that ContactActivity was started. A
 * baby product pressed without a gender must show the gender error and leave u() null; once the
 * boy button is chosen, the basket carries that gender.
 */
package il.co.ellevia.buyme.activities.gifts.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.HomeTab;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.addresses.Gender;
import il.co.ellevia.buyme.entities.purchase.Basket;
import il.co.ellevia.buyme.ServerTest;

/** A shipped product's page: bought into a cart, a baby product only once a gender is chosen. */
@RunWith(RobolectricTestRunner.class)
public class PhysicalGiftActivityTest extends ServerTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * One instance per test, shared by setUp, buy and the checks.
   */
  private final com.microsoft.clarity.uz.i session = new com.microsoft.clarity.uz.i(app);

  @Before
  public void setUp() {
    session.S(null);
  }

  private static void idle() throws InterruptedException {
    shadowOf(Looper.getMainLooper()).idle();
    Thread.sleep(10);
  }

  /** The page of a product opened by the app's gift link (the web one, as shared), once the server's copy is shown. */
  private PhysicalGiftActivity open(int giftId, String name) throws Exception {
    // The web link with supplier 3 and the product id is handed to the app's start the way a
    // shared link would be.
    AppStart.launch("https://www.buyme.co.il/gift?supplier=3&product=" + giftId);
    return open(AppStart.next(), name);
  }

  private PhysicalGiftActivity open(android.content.Intent product, String name) throws Exception {
    PhysicalGiftActivity page = AppStart.open(PhysicalGiftActivity.class, product);
    TextView title = page.findViewById(R.id.gift_title);
    // The title is filled in when the server's copy arrives, so up to 1000 idles wait for the
    // expected name.
    for (int n = 0; n < 1000 && !name.equals(title.getText().toString()); n++) idle();
    assertEquals(name, title.getText().toString());
    return page;
  }

  private Basket buy(PhysicalGiftActivity page) throws InterruptedException {
    page.findViewById(R.id.supplier_button).performClick();
    // The basket is written off the main thread; the loop waits until u() holds one.
    for (int n = 0; n < 1000 && (session.u() == null || session.u().getBasket() == null); n++) idle();
    assertNotNull("no basket", session.u().getBasket());
    assertEquals("il.co.ellevia.buyme.activities.purchaseflow.ContactActivity",
        shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    return session.u().getBasket();
  }

  @Test
  public void aProductIsBoughtIntoACart() throws Exception {
    // from the best sellers of the home tab
    HomeTab.tap(AppStart.launch(null), "Duvet cover");
    Basket duvet = buy(open(AppStart.next(), "Duvet cover"));
    // The best seller "Duvet cover" is product 302 at 320.
    assertEquals(302, (int) duvet.getGift().getId());
    assertEquals(320.0, duvet.getGift().getValue(), 0.0);
    assertNotNull(duvet.getCartSession());
  }

  @Test
  public void aBabyProductWantsAGenderFirst() throws Exception {
    PhysicalGiftActivity page = open(303, "Baby blanket");
    page.findViewById(R.id.supplier_button).performClick();
    // One idle lets the press's effect show on the page.
    idle();
    assertEquals(View.VISIBLE, page.findViewById(R.id.gender_error_text).getVisibility());
    // Without a gender nothing reaches u().
    assertNull(session.u());

    // Choosing a gender first lets the same supplier button go on to buy.
    page.findViewById(R.id.baby_boy_button).performClick();
    Basket blanket = buy(page);
    assertEquals(303, (int) blanket.getGift().getId());
    assertEquals(Gender.BOY, blanket.getGender());
  }
}
