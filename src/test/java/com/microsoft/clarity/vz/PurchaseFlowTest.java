/*
 * Buys a voucher for the signed-in user and uses it, calling client methods directly with no
 * screens. setUp registers a user and stores its token through uz.i.l. buyForMyself adds one item
 * to a cart and wraps the cart session in PurchaseDetails. It also checks that payment is refused
 * until server.approveNextPayment is called, then returns the Voucher parsed from the paid
 * response. The tests then read the wallet response and the balance after a use.
 */
package com.microsoft.clarity.vz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import il.co.ellevia.buyme.entities.purchase.PurchaseDetails;
import il.co.ellevia.buyme.entities.purchase.ShoppingCartResponse;
import il.co.ellevia.buyme.entities.purchase.Voucher;
import il.co.ellevia.buyme.entities.user.LoginResponse;
import il.co.ellevia.buyme.ServerTest;

/** A money voucher bought for oneself through the app's REST client: billing, wallet and redeeming. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFlowTest extends ServerTest {
  private Context context;
  private i client;

  @Before
  public void setUp() throws Exception {
    context = RuntimeEnvironment.getApplication();
    client = new i(context);
    ApiResult registered = new ApiResult(context);
    client.B0("Dana Levi", "0501234567", "dana@example.com", true, false, registered);
    LoginResponse login = new Gson().fromJson(registered.await().body, LoginResponse.class);
    new com.microsoft.clarity.uz.i(context).l(login.getToken(), login.getUser());
  }

  /**
   * value becomes the voucher's amount. The details are built from JSON, so only cartSession and
   * forMySelf are set.
   */
  private Voucher buyForMyself(int value) throws Exception {
    ApiResult added = new ApiResult(context);
    client.B(null, 0, 1, value, 1, null, 1, null, null, added);
    String session = new Gson().fromJson(added.await().body, ShoppingCartResponse.class).getCart().getCartSession();
    PurchaseDetails details = new Gson().fromJson(
        "{\"basket\":{\"cartSession\":\"" + session + "\"},\"receiverInfo\":{\"forMySelf\":true}}",
        PurchaseDetails.class);

    ApiResult declined = new ApiResult(context);
    client.createPurchase(details, null, declined);
    // Without approval the server answers 422. After approveNextPayment the next createPurchase
    // returns code 0.
    assertEquals(422, declined.await().code);

    server.approveNextPayment();
    ApiResult paid = new ApiResult(context);
    client.createPurchase(details, null, paid);
    assertEquals(0, paid.await().code);
    // paid.body is read without a second await, because await() above has already filled it.
    return new Gson().fromJson(paid.body, Voucher.class);
  }

  @Test
  public void paymentIsDeclinedUntilApprovedAndTheVoucherReachesTheWallet() throws Exception {
    Voucher voucher = buyForMyself(200);
    // A delta of 0.0 demands exactly 200.0.
    assertEquals(200.0, voucher.getAmount(), 0.0);

    ApiResult wallet = new ApiResult(context);
    client.Z(null, wallet);
    // The wallet body is checked only for containing the webtoken as text.
    assertTrue(wallet.await().body.contains(voucher.getWebtoken()));
  }

  @Test
  public void redeemingLowersTheVoucherBalanceAndAWrongStoreCodeIsRefused() throws Exception {
    Voucher voucher = buyForMyself(200);

    ApiResult wrongStore = new ApiResult(context);
    // The refused code takes nothing off the balance: the one accepted use of 50 leaves 200 − 50 =
    // 150.
    client.l1("0000", voucher.getWebtoken(), 50, wrongStore);
    assertEquals(422, wrongStore.await().code);

    ApiResult redeemed = new ApiResult(context);
    client.l1("1111", voucher.getWebtoken(), 50, redeemed);
    assertEquals(0, redeemed.await().code);

    ApiResult fetched = new ApiResult(context);
    client.h0(voucher.getWebtoken(), fetched);
    String body = fetched.await().body;
    // The substring match needs the amount written as 150; a body with 150.0 would fail it.
    assertTrue(body, body.contains("\"amount\":150"));
  }
}
