package il.co.ellevia.buyme.activities.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import stubs.server.StandInServer;

/** A category's listing: the category's name over the names of its shops and gifts. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {
  private StandInServer server;
  private CategoryActivity page;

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

  /** The names listed for a category id opened by the app's category link, once the server has answered. */
  private List<String> open(String categoryId) throws Exception {
    AppStart.launch("buyme://category?id=" + categoryId);
    page = AppStart.open(CategoryActivity.class, AppStart.next());
    RecyclerView list = (RecyclerView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    RecyclerView.Adapter adapter = list.getAdapter();
    for (int n = 0; n < 1000 && adapter.getItemCount() == 0; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    List<String> names = new ArrayList<>();
    for (int i = 0; i < adapter.getItemCount(); i++) {
      RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
      adapter.bindViewHolder(row, i);
      names.add(((TextView) row.itemView).getText().toString());
    }
    return names;
  }

  @Test
  public void eachCategoryListsItsOwnShopsAndGifts() throws Exception {
    List<String> restaurants = open("1");
    assertEquals("Restaurants", page.getTitle().toString());
    assertEquals(List.of("Pasta Place", "Dinner for two", "Brunch"), restaurants);

    List<String> home = open("3");
    assertEquals("Home", page.getTitle().toString());
    assertTrue(home.toString(), home.contains("Linen House") && !home.contains("Pasta Place"));
  }

  @Test
  public void aLinkWhoseIdIsNoNumberOpensNoCategory() throws Exception {
    AppStart.launch("buyme://category?id=restaurants");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }
}
