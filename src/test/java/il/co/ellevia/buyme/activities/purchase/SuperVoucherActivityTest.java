/*
 * Checks super voucher links. Signed out, the link is refused with a toast. Signed in, a voucher
 * bought through the API client is opened by its id link, the dialog's positive button starts the
 * super voucher screen, and its balance text must show the running total. call turns a callback
 * request into a blocking one. buySuperVoucher chains two such calls: it creates a cart, then
 * makes a purchase from that cart's session.
 */
package il.co.ellevia.buyme.activities.purchase;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.gifts.MainActivity;
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails;
import il.co.ellevia.buyme.entities.purchase.ShoppingCartResponse;
import il.co.ellevia.buyme.entities.purchase.Voucher;
import okhttp3.Call;
import il.co.ellevia.buyme.ServerTest;

/**
 * The super voucher: its link (www.buyme.co.il/B + code) loads the card onto the balance, the
 * dialog's open button shows the super voucher screen with the balance; signed out the link is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperVoucherActivityTest extends ServerTest {
  private Context context;

  /**
   * The request gets an anonymous callback whose j stores the body in a one-element array, which
   * the lambda can write even though locals must be effectively final. The method waits until that
   * slot is filled.
   */
  private String call(java.util.function.Consumer<com.microsoft.clarity.vz.e> request) {
    String[] body = new String[1];
    request.accept(new com.microsoft.clarity.vz.e(context, false, true) {
      @Override public void j(Call call, String response) { body[0] = response; }
    });
    AppStart.runUntil(() -> body[0] != null);
    return body[0];
  }

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
  }

  /** A super voucher of the given value, bought (approved) by the signed-in user. */
  private int buySuperVoucher(int value) {
    com.microsoft.clarity.vz.i client = new com.microsoft.clarity.vz.i(context);
    // The cart's session from the first reply goes into a minimal PurchaseDetails JSON marked for
    // the buyer, so the purchase is made against that cart.
    String session = new Gson().fromJson(call(cb -> client.B(null, 0, 1, value, 1, null, 1, null, null, cb)),
        ShoppingCartResponse.class).getCart().getCartSession();
    PurchaseDetails details = new Gson().fromJson(
        "{\"basket\":{\"cartSession\":\"" + session + "\"},\"receiverInfo\":{\"forMySelf\":true}}", PurchaseDetails.class);
    // Armed just before createPurchase so that this purchase is the approved one.
    server.approveNextPayment();
    return new Gson().fromJson(call(cb -> client.createPurchase(details, null, cb)), Voucher.class).getId();
  }

  @Test
  public void aSuperVoucherLinkLoadsTheBalanceShownOnTheSuperVoucherScreen() throws Exception {
    AppStart.launch("https://www.buyme.co.il/B12345");
    AppStart.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals(context.getString(R.string.app_not_logged_in_with_op), ShadowToast.getTextOfLatestToast());

    AppStart.signedIn(server, "dana@example.com", "0501234567", null);
    // Each pair is the value bought and the balance expected after loading it: 150 alone, then 150
    // + 80 = 230.
    int[][] loads = {{150, 150}, {80, 230}};
    for (int[] load : loads) {
      int id = buySuperVoucher(load[0]);
      MainActivity main = AppStart.launch("https://www.buyme.co.il/B" + id);
      AppStart.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(com.microsoft.clarity.py.p1.c2) != null);
      DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(com.microsoft.clarity.py.p1.c2);
      ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      SuperVoucherActivity screen = AppStart.open(SuperVoucherActivity.class, AppStart.next());
      String expected = context.getString(R.string.supershovar_balance_left, context.getString(R.string.nis_symbol) + load[1]);
      // The balance view is looked up on every poll. contentEquals compares against the
      // CharSequence as shown, so styled text still matches.
      AppStart.runUntil(() -> {
        TextView balance = screen.findViewById(R.id.super_voucher_balance_text);
        return balance != null && expected.contentEquals(balance.getText());
      });
    }
  }
}
