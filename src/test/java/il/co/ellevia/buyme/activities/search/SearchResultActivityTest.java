package il.co.ellevia.buyme.activities.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** The results screen of a search from the home bar lists what the query finds. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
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

  @Test
  public void queryListsTheGiftsItFinds() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = new Intent(app, SearchResultActivity.class).putExtra(SearchResultActivity.SEARCH_RESULT_KEY, "brunch");
    SearchResultActivity screen = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();

    ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    RecyclerView list = (RecyclerView) root.getChildAt(root.getChildCount() - 1);
    for (int n = 0; n < 1000 && list.getAdapter().getItemCount() == 0; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }

    assertEquals(1, list.getAdapter().getItemCount());
    RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
    list.getAdapter().bindViewHolder(row, 0);
    assertEquals("Brunch", ((TextView) row.itemView).getText().toString());
  }
}
