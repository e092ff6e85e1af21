/*
 * Opens the saved-cards screen from a signed-in user's profile tab and adds two cards through the
 * add-card bottom sheet. Each card is first submitted with a one-word holder name, which must be
 * refused with a toast, then with a surname appended. The test then polls the cards fragment's
 * views until the card's mask with its last four digits appears; runUntil and hasText do that
 * polling.
 */
package il.co.ellevia.buyme.activities.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.bottomsheets.AddCreditCardBottomSheet;
import il.co.ellevia.buyme.ServerTest;

/** My saved cards, from the profile tab: new cards are stored on the server and listed; a holder without a surname is refused. */
@RunWith(RobolectricTestRunner.class)
public class MyPaymentActivityTest extends ServerTest {
  private Context context;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
  }

  /**
   * Loops until the condition holds or 500 rounds of 10 ms sleeps have passed, then checks once
   * more and fails with "timed out". An interrupt during the sleep becomes a test failure.
   */
  private static void runUntil(BooleanSupplier done) {
    for (int n = 0; n < 500 && !done.getAsBoolean(); n++) {
      shadowOf(Looper.getMainLooper()).idle();
      try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
    }
    assertTrue("timed out", done.getAsBoolean());
  }

  /**
   * Sets text through TextView so it works for any text field in the sheet.
   */
  private static void type(View sheet, int id, String text) {
    ((TextView) sheet.findViewById(id)).setText(text);
  }

  @Test
  public void cardsAddedFromTheProfileAreStoredAndListed() throws Exception {
    MyPaymentActivity activity = AppStart.open(MyPaymentActivity.class, AppStart.profileEntry(
        AppStart.signedIn(server, "dana@example.com", "0501234567", null), R.string.app_profile_my_payment));
    Fragment cards = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    assertNotNull(cards);
    String[][] inputs = {{"4580 1111 2222 3456", "12/30", "Dana"}, {"5326 1000 2000 7788", "03/29", "Noa"}};
    for (String[] card : inputs) {
      cards.requireView().findViewById(R.id.saved_cards_add).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      // The sheet is found through the cards fragment's child fragment manager, not the
      // activity's, with the tag its companion supplies.
      AddCreditCardBottomSheet sheet = (AddCreditCardBottomSheet) cards.getChildFragmentManager()
          .findFragmentByTag(AddCreditCardBottomSheet.Companion.sheetTag());
      View form = sheet.requireView();
      type(form, R.id.card_number_input, card[0]);
      type(form, R.id.card_expiry_input, card[1]);
      type(form, R.id.card_cvv_input, "123");
      type(form, R.id.card_owner_id_input, "123456782");
      type(form, R.id.card_holder_input, card[2]);
      form.findViewById(R.id.submit_button).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(context.getString(R.string.purchase_purchases_credit_card_holder_name_missing_2),
          ShadowToast.getTextOfLatestToast());

      type(form, R.id.card_holder_input, card[2] + " Levi");
      form.findViewById(R.id.submit_button).performClick();
      // For "4580 1111 2222 3456" the last four characters are "3456", formatted into the mask
      // string the list shows.
      String listed = context.getString(R.string.payment_credit_card_mask, card[0].substring(card[0].length() - 4));
      runUntil(() -> hasText(cards.requireView(), listed));
    }
  }

  /**
   * findViewsWithText collects every view under root whose text contains text; any match counts.
   */
  private static boolean hasText(View root, String text) {
    java.util.ArrayList<View> found = new java.util.ArrayList<>();
    root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
    return !found.isEmpty();
  }
}
