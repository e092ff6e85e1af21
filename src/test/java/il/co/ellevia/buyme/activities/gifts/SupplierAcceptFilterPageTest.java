package il.co.ellevia.buyme.activities.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.microsoft.clarity.jx.e;
import com.microsoft.clarity.jx.r;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.bottomsheets.BusinessDetailsBottomSheet;
import il.co.ellevia.buyme.entities.brands.Brand;
import il.co.ellevia.buyme.entities.purchase.ShoppingCartResponse;
import il.co.ellevia.buyme.entities.purchase.Voucher;
import stubs.server.StandInServer;

/** Where a gift card is accepted: the brands from the server, narrowed by the search field. */
@RunWith(RobolectricTestRunner.class)
public class SupplierAcceptFilterPageTest {
  private StandInServer server;

  @Before
  public void startServer() {
    server = StandInServer.start(0);
    System.setProperty("api.base.url", server.baseUrl());
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty("api.base.url");
  }

  private static List<Object> rows(SupplierAcceptFilterPageActivity screen) {
    RecyclerView list = screen.findViewById(R.id.brands_list);
    return new ArrayList<>(((e) list.getAdapter()).getCurrentList());
  }

  private static List<String> brandTitles(List<Object> rows) {
    List<String> titles = new ArrayList<>();
    for (Object row : rows) if (row instanceof Brand) titles.add(((Brand) row).getTitle());
    return titles;
  }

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
    String token = new com.microsoft.clarity.uz.i(RuntimeEnvironment.getApplication()).getToken();
    String cart = new Gson().fromJson(AppStart.call(server, "POST", "cart/items",
        "{\"itemId\":0,\"itemType\":1,\"value\":100,\"supplierId\":1,\"quantity\":1}", token), ShoppingCartResponse.class)
        .getCart().getCartSession();
    server.approveNextPayment();
    Voucher card = new Gson().fromJson(AppStart.call(server, "POST", "purchases", "{\"purchaseDetails\":{\"basket\":{\"cartSession\":\""
        + cart + "\"},\"receiverInfo\":{\"forMySelf\":true}}}", token), Voucher.class);
    AppStart.launch("buyme://mygift?id=" + card.getWebtoken());
    AppStart.open(GiftToSelectFromInstitutionActivity.class, AppStart.next());
    ReceivedGiftActivity gift = AppStart.open(ReceivedGiftActivity.class, AppStart.next());
    settle();
    gift.findViewById(R.id.brands_show_all).performClick();
    SupplierAcceptFilterPageActivity screen = AppStart.open(SupplierAcceptFilterPageActivity.class, AppStart.next());
    settle();
    assertEquals(List.of("Pasta Place", "Linen House"), brandTitles(rows(screen)));

    EditText search = screen.findViewById(R.id.search_input);
    // a search of spaces only is no filter
    search.setText("   ");
    settle();
    assertEquals(List.of("Pasta Place", "Linen House"), brandTitles(rows(screen)));

    search.setText("pasta");
    settle();
    assertEquals(List.of("Pasta Place"), brandTitles(rows(screen)));
    // a tap on the brand shows its details
    RecyclerView list = screen.findViewById(R.id.brands_list);
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      if (row instanceof ViewGroup && ((ViewGroup) row).getChildAt(1) instanceof TextView
          && "Pasta Place".equals(((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString())) {
        row.performClick();
      }
    }
    settle();
    BusinessDetailsBottomSheet details = (BusinessDetailsBottomSheet)
        screen.getSupportFragmentManager().findFragmentByTag(BusinessDetailsBottomSheet.tag);
    assertEquals("Pasta Place", ((TextView) details.requireView().findViewById(R.id.business_title)).getText().toString());
    details.dismiss();

    search.setText("no such shop");
    settle();
    List<Object> rows = rows(screen);
    assertTrue(brandTitles(rows).isEmpty());
    assertTrue(rows.contains(r.INSTANCE));
  }
}
