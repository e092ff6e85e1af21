package il.co.ellevia.buyme.activities.gifts.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.purchase.Basket;
import stubs.server.StandInServer;

/** A package's page: the package as the server has it, and buying it puts it in a new cart. */
@RunWith(RobolectricTestRunner.class)
public class GiftActivityTest {
  private StandInServer server;
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void startServer() {
    server = StandInServer.start(0);
    System.setProperty("api.base.url", server.baseUrl());
    new com.microsoft.clarity.uz.i(app).S(null);
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty("api.base.url");
  }

  private static void idle() throws InterruptedException {
    shadowOf(Looper.getMainLooper()).idle();
    Thread.sleep(10);
  }

  /** The page of a package opened by the app's gift link, bought once the server's copy is shown. */
  private Basket buy(int supplierId, int giftId, String expectedTitle) throws Exception {
    AppStart.launch("buyme://gift?supplier=" + supplierId + "&gift=" + giftId);
    GiftActivity page = AppStart.open(GiftActivity.class, AppStart.next());
    TextView title = page.findViewById(R.id.link_item_title);
    for (int n = 0; n < 1000 && !expectedTitle.equals(title.getText().toString()); n++) idle();
    assertEquals(expectedTitle, title.getText().toString());

    page.findViewById(R.id.choose_button).performClick();
    com.microsoft.clarity.uz.i session = new com.microsoft.clarity.uz.i(app);
    for (int n = 0; n < 1000 && (session.u() == null || session.u().getBasket() == null); n++) idle();
    assertNotNull("no basket", session.u().getBasket());
    return session.u().getBasket();
  }

  @Test
  public void eachPackageIsShownAsTheServerHasItAndBoughtIntoACart() throws Exception {
    Basket brunch = buy(2, 202, "Weekend brunch");
    assertEquals(202, (int) brunch.getGift().getId());
    assertEquals(120.0, brunch.getGift().getValue(), 0.0);
    assertNotNull(brunch.getCartSession());
    assertEquals("il.co.ellevia.buyme.activities.purchaseflow.ContactActivity",
        shadowOf(app).getNextStartedActivity().getComponent().getClassName());

    new com.microsoft.clarity.uz.i(app).S(null);
    Basket dinner = buy(2, 201, "Dinner for two");
    assertEquals(250.0, dinner.getGift().getValue(), 0.0);
  }
}
