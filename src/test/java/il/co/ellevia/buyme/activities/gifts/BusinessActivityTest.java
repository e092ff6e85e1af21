/*
 * Opens business pages, one by the app's store link and one from a brand on the home tab, waits
 * for their lists to be filled from the server, and checks what a tap on a row starts. row binds a
 * fresh view holder for any position, so rows off screen can be clicked too; openedFromRow clicks
 * one and returns the intent it started. The gift card row must refuse an empty amount, and with
 * an amount it must be followed by a basket that holds a cart session and that value.
 */
package il.co.ellevia.buyme.activities.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.HomeTab;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.gifts.info.GiftActivity;
import il.co.ellevia.buyme.activities.gifts.info.PhysicalGiftActivity;
import il.co.ellevia.buyme.entities.gifts.Gift;
import il.co.ellevia.buyme.entities.purchase.Basket;
import il.co.ellevia.buyme.ServerTest;

/** A business page (from a link or the home tab): its gifts from the server; a tap opens the gift's page, the gift card wants an amount. */
@RunWith(RobolectricTestRunner.class)
public class BusinessActivityTest extends ServerTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Runs before each test; later checks poll u() on a new instance until a basket appears, so each
   * test first calls S(null) on one built on the application.
   */
  @Before
  public void setUp() {
    new com.microsoft.clarity.uz.i(app).S(null);
  }

  /** The business page of a supplier, opened by the app's store link, once its gifts are listed. */
  private RecyclerView open(int supplierId) throws Exception {
    // The deep link is handed to the app's start; AppStart.next returns the activity intent that
    // start produced.
    AppStart.launch("buyme://store?id=" + supplierId);
    return open(AppStart.next());
  }

  /**
   * The adapter is set only once the gifts arrive, so up to 1000 rounds of idling and 10 ms sleeps
   * wait for it.
   */
  private RecyclerView open(Intent business) throws Exception {
    BusinessActivity page = AppStart.open(BusinessActivity.class, business);
    RecyclerView list = page.findViewById(R.id.business_list);
    for (int n = 0; n < 1000 && list.getAdapter() == null; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertNotNull("no gifts listed", list.getAdapter());
    return list;
  }

  /** The row at position, bound as the list shows it. */
  private static ViewGroup row(RecyclerView list, int position) {
    RecyclerView.Adapter adapter = list.getAdapter();
    // A holder of the position's own view type is created and bound, which works whether or not
    // the list currently lays out that row.
    RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
    adapter.bindViewHolder(holder, position);
    return (ViewGroup) holder.itemView;
  }

  /**
   * getNextStartedActivity consumes the intent, so a later call will not see this start again.
   */
  private Intent openedFromRow(RecyclerView list, int position) {
    row(list, position).performClick();
    return shadowOf(app).getNextStartedActivity();
  }

  @Test
  public void aTappedGiftOpensItsPageWithItsSupplier() throws Exception {
    RecyclerView pasta = open(2);
    // the description, the gift card, then the two packages
    assertEquals(4, pasta.getAdapter().getItemCount());
    // Position 3 is the second package on the supplier 2 page (0 description, 1 gift card, 2 and 3
    // packages); its gift id is 202.
    Intent brunch = openedFromRow(pasta, 3);
    assertEquals(GiftActivity.class.getName(), brunch.getComponent().getClassName());
    assertEquals(202, (int) ((Gift) brunch.getParcelableExtra("gift_extra")).getId());
    assertEquals(2, brunch.getIntExtra("supplier_extra", -1));

    // the other from the leading brands of the home tab
    HomeTab.tap(AppStart.launch(null), "Linen House");
    RecyclerView linen = open(AppStart.next());
    // Row 2 of this page opens a physical product page and passes supplier 3.
    Intent towels = openedFromRow(linen, 2);
    assertEquals(PhysicalGiftActivity.class.getName(), towels.getComponent().getClassName());
    assertEquals(3, towels.getIntExtra("supplier_extra", -1));
  }

  @Test
  public void theGiftCardGoesToTheCartWithItsAmountAndNotWithout() throws Exception {
    RecyclerView pasta = open(2);
    ViewGroup card = row(pasta, 1);
    // In the card row, child 2 is the amount field and child 3 the button that adds it to the
    // cart.
    EditText amount = (EditText) card.getChildAt(2);
    card.getChildAt(3).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // With no amount the field shows an error and no screen is started.
    assertNotNull(amount.getError());
    assertNull(shadowOf(app).getNextStartedActivity());

    amount.setText("150");
    card.getChildAt(3).performClick();
    com.microsoft.clarity.uz.i session = new com.microsoft.clarity.uz.i(app);
    // The basket is written off the main thread, so the loop idles until u() holds one.
    for (int n = 0; n < 1000 && (session.u() == null || session.u().getBasket() == null); n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    Basket basket = session.u().getBasket();
    assertNotNull(basket.getCartSession());
    // The basket's gift carries the typed amount, 150.
    assertEquals(150.0, basket.getGift().getValue(), 0.0);
    assertNotNull(shadowOf(app).getNextStartedActivity());
  }
}
