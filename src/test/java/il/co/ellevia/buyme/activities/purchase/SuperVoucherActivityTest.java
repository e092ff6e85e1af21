package il.co.ellevia.buyme.activities.purchase;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails;
import il.co.ellevia.buyme.entities.purchase.ShoppingCartResponse;
import il.co.ellevia.buyme.entities.purchase.Voucher;
import il.co.ellevia.buyme.entities.user.LoginResponse;
import okhttp3.Call;
import stubs.server.StandInServer;

/** The super voucher screen shows the balance a loaded super voucher put on the account. */
@RunWith(RobolectricTestRunner.class)
public class SuperVoucherActivityTest {
  private StandInServer server;
  private Context context;
  private com.microsoft.clarity.vz.i client;

  private String call(java.util.function.Consumer<com.microsoft.clarity.vz.e> request) {
    String[] body = new String[1];
    request.accept(new com.microsoft.clarity.vz.e(context, false, true) {
      @Override public void j(Call call, String response) { body[0] = response; }
    });
    runUntil(() -> body[0] != null);
    return body[0];
  }

  private static void runUntil(BooleanSupplier done) {
    for (int n = 0; n < 500 && !done.getAsBoolean(); n++) {
      shadowOf(Looper.getMainLooper()).idle();
      try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
    }
    assertTrue("timed out", done.getAsBoolean());
  }

  @Before
  public void signInAndLoadASuperVoucher() {
    server = StandInServer.start(0);
    System.setProperty("api.base.url", server.baseUrl());
    context = RuntimeEnvironment.getApplication();
    client = new com.microsoft.clarity.vz.i(context);
    LoginResponse login = new Gson().fromJson(
        call(cb -> client.B0("Dana Levi", "0501234567", "dana@example.com", true, false, cb)), LoginResponse.class);
    new com.microsoft.clarity.uz.i(context).l(login.getToken(), login.getUser());

    String session = new Gson().fromJson(call(cb -> client.B(null, 0, 1, 150, 1, null, 1, null, null, cb)),
        ShoppingCartResponse.class).getCart().getCartSession();
    PurchaseDetails details = new Gson().fromJson(
        "{\"basket\":{\"cartSession\":\"" + session + "\"},\"receiverInfo\":{\"forMySelf\":true}}", PurchaseDetails.class);
    server.approveNextPayment();
    Voucher superVoucher = new Gson().fromJson(call(cb -> client.createPurchase(details, null, cb)), Voucher.class);
    call(cb -> client.b1(String.valueOf(superVoucher.getId()), cb));
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty("api.base.url");
  }

  @Test
  public void showsTheLoadedBalance() {
    SuperVoucherActivity activity = Robolectric.buildActivity(SuperVoucherActivity.class).setup().get();
    String expected = context.getString(R.string.supershovar_balance_left, context.getString(R.string.nis_symbol) + "150");
    runUntil(() -> {
      TextView balance = activity.findViewById(R.id.super_voucher_balance_text);
      return balance != null && expected.contentEquals(balance.getText());
    });
  }
}
