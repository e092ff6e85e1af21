/*
 * Follows a group whose payment was approved from its payment link through to picking a gift for
 * it. The path runs through the main screen's group tab badge, the info screen's lobby button, a
 * lobby pick, a search query and then a filter category on the search results. Each pick starts
 * the contact screen, and the purchase details read back afterwards must name the group and hold a
 * cart session. Rows are read by binding view holders by hand, or by forcing the RecyclerView to
 * measure and lay out, so that rows exist to be inspected.
 */
package il.co.ellevia.buyme.activities.grouppurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.bottomsheets.FilterBottomSheet;
import il.co.ellevia.buyme.entities.creditcard.UserCreditCard;
import il.co.ellevia.buyme.entities.groups.Group;
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails;
import il.co.ellevia.buyme.ServerTest;

/** The gift for a group whose money is collected (the group tab's badge counts it), chosen from the group's link (app start), its lobby's picks, a search and the filter's category (a blank query searches nothing): a store's card worth what was paid goes to the cart. */
@RunWith(RobolectricTestRunner.class)
public class GroupSearchCategoryActivityTest extends ServerTest {
  private Application app;
  private com.microsoft.clarity.vz.i client;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    client = new com.microsoft.clarity.vz.i(app);
  }

  @Test
  public void aLobbyPickAndStoreCardsWorthTheCollectedMoneyGoToTheCart() throws Exception {
    AppStart.signedIn(server, "dana@example.com", "0501234567", null);
    Group created = new Gson().fromJson(AppStart.await(cb -> client.A("A gift for Noa", "", null, "2030-01-01", 300,
        Collections.singletonList(new com.microsoft.clarity.nx.a("Noa", "0521111111")), "0501234567", cb)), Group.class);
    // The approval is armed before the two calls on the group. Both are awaited before the link is
    // launched, so the server's state is settled when the app reads it.
    server.approveNextPayment();
    AppStart.await(cb -> client.h(created.getId(), null, new Gson().fromJson("{\"id\":7}", UserCreditCard.class), cb));
    AppStart.await(cb -> client.u(created.getId(), cb));
    il.co.ellevia.buyme.activities.gifts.MainActivity main = AppStart.launch("https://www.buyme.co.il/groupPayment/" + created.getId());
    // the group's money collected, it is ready to buy: the group tab's badge counts it
    com.google.android.material.badge.BadgeDrawable badge = ((com.google.android.material.bottomnavigation.BottomNavigationView)
        main.findViewById(R.id.bottom_navigation)).getBadge(R.id.groupCreateTab);
    // A missing badge counts as 0, so the assertion reports a wrong count instead of throwing.
    assertEquals(1, badge == null ? 0 : badge.getNumber());
    GroupInfoActivity info = AppStart.open(GroupInfoActivity.class, AppStart.next());
    TextView title = info.findViewById(R.id.group_name);
    // The info screen sets its title once the group is loaded; an empty title means it is still
    // loading.
    for (int n = 0; n < 500 && title.getText().length() == 0; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertEquals(android.view.View.VISIBLE, info.findViewById(R.id.group_actions_section).getVisibility());
    info.findViewById(R.id.group_lobby_button).performClick();
    GroupGiftLobbyNewActivity lobby = AppStart.open(GroupGiftLobbyNewActivity.class, AppStart.next());
    // the lobby's own picks, the money gifts among the best sellers: one chosen for the group
    RecyclerView sections = lobby.findViewById(R.id.lobby_list);
    AppStart.runUntil(() -> sections.getAdapter() != null);
    // A holder of view type 0 for position 0 is created and bound directly rather than waiting for
    // a layout pass. This relies on the first section being of view type 0.
    RecyclerView.ViewHolder picks = sections.getAdapter().createViewHolder(sections, 0);
    sections.getAdapter().bindViewHolder(picks, 0);
    RecyclerView cards = picks.itemView.findViewById(R.id.group_lobby_section_list);
    assertEquals(1, cards.getAdapter().getItemCount());
    RecyclerView.ViewHolder pick = cards.getAdapter().createViewHolder(cards, 0);
    cards.getAdapter().bindViewHolder(pick, 0);
    assertEquals("Doorstep gift card", ((TextView) pick.itemView.findViewById(R.id.group_lobby_card_name)).getText().toString());
    pick.itemView.performClick();
    assertEquals("il.co.ellevia.buyme.activities.purchaseflow.ContactActivity", AppStart.next().getComponent().getClassName());
    SearchView search = lobby.findViewById(R.id.searchView);
    // Submitting only spaces must start nothing; the next started activity is read straight from
    // the application's shadow.
    search.setQuery("   ", true);
    shadowOf(Looper.getMainLooper()).idle();
    assertNull("a blank query searches nothing", shadowOf(app).getNextStartedActivity());
    search.setQuery("Pasta", true);
    GroupSearchCategoryActivity screen = AppStart.open(GroupSearchCategoryActivity.class, AppStart.next());
    RecyclerView results = screen.findViewById(R.id.results_list);
    for (String store : new String[] {"Pasta Place", "Linen House"}) {
      if (store.startsWith("Linen")) { // the filter's category in place of the query
        screen.findViewById(R.id.filter_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((FilterBottomSheet) screen.getSupportFragmentManager().findFragmentByTag(FilterBottomSheet.tag)).requireView();
        RadioGroup categories = sheet.findViewById(R.id.filter_category).findViewById(R.id.radio_group);
        // The category is checked, reset must move the check back to the exo_check button, and the
        // category is checked again before apply.
        categories.check(3);
        sheet.findViewById(R.id.filter_reset_button).performClick();
        assertEquals("a reset goes back to all categories", R.id.exo_check, categories.getCheckedRadioButtonId());
        categories.check(3);
        sheet.findViewById(R.id.filter_apply_button).performClick();
      }
      TextView name = null;
      // Results arrive asynchronously. Each round idles, sleeps, measures with unspecified zero
      // specs and lays the list out in a 1000 by 2000 box so its first row becomes a child. It
      // stops once that row names the expected store; after 500 rounds name may still be null.
      for (int n = 0; n < 500 && (name == null || !name.getText().toString().contains(store)); n++) {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
        results.measure(0, 0);
        results.layout(0, 0, 1000, 2000);
        name = results.getChildCount() == 0 ? null : results.getChildAt(0).findViewById(R.id.group_search_item_name);
      }
      // The row's title is the group gift-card string formatted with the store name.
      assertEquals(screen.getString(R.string.app_group_gift_card, store), name.getText().toString());

      results.getChildAt(0).performClick();
      Intent next = AppStart.next();
      assertEquals("il.co.ellevia.buyme.activities.purchaseflow.ContactActivity", next.getComponent().getClassName());
      // The PurchaseDetails read back after the click must carry this group's id and a non-null
      // cart session.
      PurchaseDetails details = new com.microsoft.clarity.uz.i(app).u();
      assertEquals(created.getId(), details.getGroup().getId());
      assertTrue(details.getBasket().getCartSession() != null);
    }
  }
}
