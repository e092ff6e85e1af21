/*
 * Checks the list of brands that accept a gift card and how its search field, category chips,
 * sub-categories, online-redeem switch and region sheet narrow it. rows copies the brand list's
 * current items, brandTitles keeps the Brand titles in order, and settle advances the main
 * looper's clock so delayed work can finish. One test reaches the screen from a card bought
 * through the server and redeemed by its link, the other from the card's business page. find and
 * tap locate a row by its text and click it; filterRow binds the filter row so its switch and
 * clear-all can be used.
 */
package il.co.ellevia.buyme.activities.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.microsoft.clarity.jx.e;
import com.microsoft.clarity.jx.q;
import com.microsoft.clarity.jx.r;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.bottomsheets.BrandFilterBottomSheet;
import il.co.ellevia.buyme.entities.brands.Brand;
import il.co.ellevia.buyme.entities.purchase.ShoppingCartResponse;
import il.co.ellevia.buyme.entities.purchase.Voucher;
import il.co.ellevia.buyme.ServerTest;

/** Where a gift card is accepted: the brands from the server, narrowed by the search field and the filters. */
@RunWith(RobolectricTestRunner.class)
public class SupplierAcceptFilterPageTest extends ServerTest {
  /**
   * Copied into a new list, so the result stays as it was when called even after the adapter's
   * list is replaced.
   */
  private static List<Object> rows(SupplierAcceptFilterPageActivity screen) {
    RecyclerView list = screen.findViewById(R.id.brands_list);
    return new ArrayList<>(((e) list.getAdapter()).getCurrentList());
  }

  /**
   * Keeps only Brand rows, so category, filter and other rows drop out; order is kept.
   */
  private static List<String> brandTitles(List<Object> rows) {
    List<String> titles = new ArrayList<>();
    for (Object row : rows) if (row instanceof Brand) titles.add(((Brand) row).getTitle());
    return titles;
  }

  /**
   * Each of the 100 rounds moves the looper clock ahead 100 ms, about ten seconds of simulated
   * time in all, so posts delayed up to that long run; the real 10 ms sleeps let background
   * threads progress.
   */
  private static void settle() throws InterruptedException {
    for (int n = 0; n < 100; n++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(10);
    }
  }

  @Test
  public void brandsLoadAndTheSearchNarrowsThem() throws Exception {
    // an All-Shops card bought for oneself, opened from its link in the app; its "show all" of the accepting brands
    AppStart.signedIn(server, "dana@example.com", "0501234567", null);
    // The token is read back after signing in, so the two HTTP calls below act as that user.
    String token = new com.microsoft.clarity.uz.i(RuntimeEnvironment.getApplication()).getToken();
    // Adds a 100 value card of supplier 1 to a new cart and keeps its cart session for the
    // purchase.
    String cart = new Gson().fromJson(AppStart.call(server, "POST", "cart/items",
        "{\"itemId\":0,\"itemType\":1,\"value\":100,\"supplierId\":1,\"quantity\":1}", token), ShoppingCartResponse.class)
        .getCart().getCartSession();
    // Must come before the purchase call, which it is meant to let go through.
    server.approveNextPayment();
    // A purchase for oneself; the returned Voucher's webtoken is what the gift link carries.
    Voucher card = new Gson().fromJson(AppStart.call(server, "POST", "purchases", "{\"purchaseDetails\":{\"basket\":{\"cartSession\":\""
        + cart + "\"},\"receiverInfo\":{\"forMySelf\":true}}}", token), Voucher.class);
    AppStart.launch("buyme://mygift?id=" + card.getWebtoken());
    // The link first opens GiftToSelectFromInstitutionActivity, whose next start is the received
    // gift page.
    AppStart.open(GiftToSelectFromInstitutionActivity.class, AppStart.next());
    ReceivedGiftActivity gift = AppStart.open(ReceivedGiftActivity.class, AppStart.next());
    settle();
    gift.findViewById(R.id.brands_show_all).performClick();
    SupplierAcceptFilterPageActivity screen = AppStart.open(SupplierAcceptFilterPageActivity.class, AppStart.next());
    settle();
    assertEquals(List.of("Pasta Place", "Linen House"), brandTitles(rows(screen)));

    EditText search = screen.findViewById(R.id.search_input);
    // a tap on the empty field reads its end icon
    search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    // a search of spaces only is no filter
    search.setText("   ");
    settle();
    assertEquals(List.of("Pasta Place", "Linen House"), brandTitles(rows(screen)));

    search.setText("pasta");
    settle();
    // The search is matched case-insensitively here: "pasta" finds "Pasta Place".
    assertEquals(List.of("Pasta Place"), brandTitles(rows(screen)));
    // a tap on the brand, a shop with a business page, opens that page
    RecyclerView list = screen.findViewById(R.id.brands_list);
    // Walks only the rows the list has laid out; the one whose second child reads "Pasta Place" is
    // clicked.
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      if (row instanceof ViewGroup && ((ViewGroup) row).getChildAt(1) instanceof TextView
          && "Pasta Place".equals(((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString())) {
        row.performClick();
      }
    }
    android.content.Intent page = AppStart.next();
    assertEquals(BusinessActivity.class.getName(), page.getComponent().getClassName());
    // The business page opens with supplier id 2.
    assertEquals(2, page.getIntExtra("supplier_id_extra", -1));

    search.setText("no such shop");
    settle();
    List<Object> rows = rows(screen);
    assertTrue(brandTitles(rows).isEmpty());
    // With no matching brand, the list holds r.INSTANCE.
    assertTrue(rows.contains(r.INSTANCE));
  }

  /** The row of a list that holds a view with the text (bound as the list shows it), or null. */
  private static View find(View view, String text) {
    // Depth-first: it returns the first TextView whose text equals the string exactly, which may
    // be a child of the row rather than the row, or null when none matches.
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
    if (view instanceof ViewGroup) {
      for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
        View found = find(((ViewGroup) view).getChildAt(c), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /**
   * Binds each position in turn to a fresh holder and clicks the first view with that text; it
   * fails the test if no row has it.
   */
  private static void tap(RecyclerView list, String text) throws InterruptedException {
    RecyclerView.Adapter adapter = list.getAdapter();
    for (int i = 0; i < adapter.getItemCount(); i++) {
      RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
      adapter.bindViewHolder(row, i);
      View found = find(row.itemView, text);
      if (found != null) {
        found.performClick();
        settle();
        return;
      }
    }
    throw new AssertionError("no " + text);
  }

  /** The filter row of the brands list: its count, online-redeem switch and clear-all. */
  private static ViewGroup filterRow(SupplierAcceptFilterPageActivity screen) {
    RecyclerView list = screen.findViewById(R.id.brands_list);
    // Finds the position of the first q row by calling rows twice; a list without one makes get()
    // throw.
    int position = rows(screen).indexOf(rows(screen).stream().filter(q.class::isInstance).findFirst().get());
    // The holder is created with view type 2 rather than the adapter's type for that position, so
    // this relies on the filter row having that type. Its child 1 is the online switch and child 2
    // the clear-all button.
    RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 2);
    list.getAdapter().bindViewHolder(row, position);
    return (ViewGroup) row.itemView;
  }

  @Test
  public void theCategoryRegionAndOnlineFiltersNarrowTheBrands() throws Exception {
    // the card's business page, opened by its store link; its "more" of the accepting brands
    AppStart.launch("buyme://store?id=1");
    BusinessActivity card = AppStart.open(BusinessActivity.class, AppStart.next());
    settle();
    card.findViewById(R.id.brands_more_button).performClick();
    SupplierAcceptFilterPageActivity screen = AppStart.open(SupplierAcceptFilterPageActivity.class, AppStart.next());
    settle();
    List<String> both = List.of("Pasta Place", "Linen House");
    assertEquals(both, brandTitles(rows(screen)));
    RecyclerView categories = screen.findViewById(R.id.categories_list);
    RecyclerView brands = screen.findViewById(R.id.brands_list);

    // Category chips replace each other: "Restaurants" leaves Pasta Place, then "Home" leaves
    // Linen House.
    tap(categories, "Restaurants");
    assertEquals(List.of("Pasta Place"), brandTitles(rows(screen)));
    tap(categories, "Home");
    assertEquals(List.of("Linen House"), brandTitles(rows(screen)));
    // the category's sub-categories: a shop of its bedding, none of its bath
    tap(brands, "Bedding");
    assertEquals(List.of("Linen House"), brandTitles(rows(screen)));
    // "Bath" has no matching shop, so the list shows r.INSTANCE.
    tap(brands, "Bath");
    assertTrue(rows(screen).contains(r.INSTANCE));
    // Clear-all brings both brands back.
    filterRow(screen).getChildAt(2).performClick();
    settle();
    assertEquals(both, brandTitles(rows(screen)));

    ((SwitchCompat) filterRow(screen).getChildAt(1)).setChecked(true);
    settle();
    assertEquals(List.of("Pasta Place"), brandTitles(rows(screen)));
    // the region picker: the northern region has no shop that redeems online
    screen.findViewById(R.id.filter_button).performClick();
    settle();
    // The sheet is found by the tag its companion object gives.
    BrandFilterBottomSheet regions = (BrandFilterBottomSheet) screen.getSupportFragmentManager().findFragmentByTag(BrandFilterBottomSheet.Companion.getTag());
    tap(regions.requireView().findViewById(R.id.checkboxes_list), "North");
    regions.requireView().findViewById(R.id.apply_button).performClick();
    settle();
    // North together with online redeem matches nothing; the badge counts one filter.
    assertTrue(rows(screen).contains(r.INSTANCE));
    assertEquals("1", ((TextView) screen.findViewById(R.id.filter_badge)).getText().toString());
    ((SwitchCompat) filterRow(screen).getChildAt(1)).setChecked(false);
    settle();
    assertEquals(List.of("Linen House"), brandTitles(rows(screen)));
    filterRow(screen).getChildAt(2).performClick();
    settle();
    assertEquals(both, brandTitles(rows(screen)));
    // After clear-all the badge is hidden, not shown as zero.
    assertEquals(View.GONE, screen.findViewById(R.id.filter_badge).getVisibility());
  }
}
