/*
 * Drives the purchase screens for a signed-in user, from a gift or product page to payment. setUp
 * signs in through the API client and stores metadata before each test. The helpers open the page
 * the sign-in link produced, wait on its private fields through reflection until it is loaded,
 * press buy, click a row of the recipient list that ContactsStub fills, and open the resulting
 * flow activity. nested, payment and rows find the current step inside the nav host fragments, and
 * pay, first and find locate views inside the payment list. Charge outcomes are armed on the
 * server before each pay click and checked through its log lines.
 */
package il.co.ellevia.buyme.activities.purchaseflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.gifts.Gift;
import il.co.ellevia.buyme.entities.purchase.Contact;
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails;
import il.co.ellevia.buyme.entities.user.LoginResponse;
import il.co.ellevia.buyme.fragments.purchaseflow.BestWishesFragment;
import il.co.ellevia.buyme.fragments.purchaseflow.ChooseEventFragment;
import il.co.ellevia.buyme.fragments.purchaseflow.ChooseNamesFragment;
import okhttp3.Call;
import il.co.ellevia.buyme.ServerTest;

/**
 * Buying a gift through the purchase screens against the server stand-in: choosing the recipient
 * (J5), a gift for myself (J6), a gift for someone else with its greeting steps and, for a delivered
 * gift, the address and delivery slot (J7), and removing an extra from the basket (J8). The screen
 * is tall so that the purchase header leaves room for the steps.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h1500dp")
public class PurchaseFlowJobsTest extends ServerTest {
  private Context context;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    // Each API call gets an anonymous callback that stores its body and is waited on before the
    // next starts. The login body is parsed and its token and user are handed to l; the metadata
    // body is then parsed and handed to e.
    String[] body = new String[1];
    new com.microsoft.clarity.vz.i(context).B0("Dana Levi", "0501234567", "dana@example.com", true, false,
        new com.microsoft.clarity.vz.e(context, false, true) {
          @Override public void j(Call call, String response) { body[0] = response; }
        });
    AppStart.runUntil(() -> body[0] != null);
    LoginResponse login = new Gson().fromJson(body[0], LoginResponse.class);
    new com.microsoft.clarity.uz.i(context).l(login.getToken(), login.getUser());
    String[] meta = new String[1];
    new com.microsoft.clarity.vz.i(context).V(new com.microsoft.clarity.vz.e(context, false, true) {
      @Override public void j(Call call, String response) { meta[0] = response; }
    });
    AppStart.runUntil(() -> meta[0] != null);
    com.microsoft.clarity.uz.b.e(context, new Gson().fromJson(meta[0], il.co.ellevia.buyme.entities.gifts.MetaData.class));
  }

  /**
   * Returns the step shown now: the outer nav host's primary fragment or, when that is
   * BestWishesFragment, the primary fragment of the nav host nested in it. One call thus lets a
   * test wait on inner steps.
   */
  private static Fragment nested(OthersPurchaseActivity activity) {
    NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    Fragment outer = host.getChildFragmentManager().getPrimaryNavigationFragment();
    if (!(outer instanceof BestWishesFragment)) return outer;
    NavHostFragment inner = (NavHostFragment) outer.getChildFragmentManager().findFragmentById(R.id.nested_nav_host_fragment);
    return inner.getChildFragmentManager().getPrimaryNavigationFragment();
  }

  @Test
  public void aGiftForSomeoneElsePickedFromTheContactsGoesThroughTheGreetingStepsToPaymentAndIsSentLater() throws Exception {
    // The link given at sign-in opens the gift page that buyFromTheApp takes from the next started
    // intent.
    AppStart.signedIn(server, "noa@example.com", "0529876543", "https://www.buyme.co.il/gift?supplier=2&gift=201");
    // Row 1 of the two recipient rows is the contact from ContactsStub; row 0 is the one forMyself
    // uses to reach MyselfPurchaseActivity.
    OthersPurchaseActivity activity = buyFromTheApp(1, OthersPurchaseActivity.class);
    assertEquals("Noa", ((Contact) activity.getIntent().getParcelableExtra("contact_arg")).getName());
    AppStart.runUntil(() -> nested(activity) instanceof ChooseNamesFragment);

    Fragment names = nested(activity);
    TextView receiver = names.requireView().findViewById(R.id.recipient_row).findViewById(R.id.name_row_input);
    TextView sender = names.requireView().findViewById(R.id.sender_row).findViewById(R.id.name_row_input);
    receiver.setText("Noa");
    sender.setText("");
    assertTrue("no sender name", !names.requireView().findViewById(R.id.continue_button).isEnabled());
    sender.setText("Dana");
    names.requireView().findViewById(R.id.continue_button).performClick();
    AppStart.runUntil(() -> nested(activity) instanceof ChooseEventFragment);

    PurchaseDetails details = new com.microsoft.clarity.uz.i(context).u();
    assertEquals("Noa", details.getReceiverInfo().getFullName());
    assertEquals("Dana", details.getBlessDetails().getFrom());

    Fragment events = nested(activity);
    androidx.recyclerview.widget.RecyclerView list = events.requireView().findViewById(R.id.events_list);
    // Waits until the first event row is bound so it can be clicked by position.
    AppStart.runUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
    assertTrue("no event chosen", !events.requireView().findViewById(R.id.continue_button).isEnabled());
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    events.requireView().findViewById(R.id.continue_button).performClick();
    AppStart.runUntil(() -> nested(activity) instanceof il.co.ellevia.buyme.fragments.purchaseflow.UploadMediaFragment);

    nested(activity).requireView().findViewById(R.id.upload_media_continue_button).performClick();
    AppStart.runUntil(() -> nested(activity) instanceof il.co.ellevia.buyme.fragments.purchaseflow.WriteMessageFragment);

    Fragment message = nested(activity);
    // The test types no greeting. Continue is awaited until the screen enables it, and the text
    // asserted at the payment step is the one the screen holds.
    AppStart.runUntil(() -> message.requireView().findViewById(R.id.write_message_continue_button).isEnabled());
    message.requireView().findViewById(R.id.write_message_continue_button).performClick();
    AppStart.runUntil(() -> nested(activity) instanceof il.co.ellevia.buyme.fragments.purchaseflow.HowToSendOthersFragment);

    // sent later: in a week, at ten
    android.view.View howToSend = nested(activity).requireView();
    howToSend.findViewById(R.id.schedule_option).performClick();
    java.time.LocalDate day = java.time.LocalDate.now().plusWeeks(1);
    android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    // DatePicker months are 0-based while LocalDate's are 1-based, hence the minus one.
    date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
    date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    android.app.TimePickerDialog time = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    time.updateTime(10, 0);
    time.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    Fragment sendStep = nested(activity); // paused and resumed, as when the app is left and reopened, it keeps the date
    // Capping the step at STARTED pauses it and raising the cap to RESUMED resumes it. commitNow
    // applies each change at once, so the continue click below reaches a resumed fragment.
    sendStep.getParentFragmentManager().beginTransaction().setMaxLifecycle(sendStep, androidx.lifecycle.Lifecycle.State.STARTED).commitNow();
    sendStep.getParentFragmentManager().beginTransaction().setMaxLifecycle(sendStep, androidx.lifecycle.Lifecycle.State.RESUMED).commitNow();
    howToSend.findViewById(R.id.continue_button).performClick();
    AppStart.runUntil(() -> nested(activity) instanceof il.co.ellevia.buyme.fragments.purchaseflow.PaymentFragment);

    PurchaseDetails paid = new com.microsoft.clarity.uz.i(context).u();
    assertEquals("Birthday", paid.getEvent().getName());
    assertEquals("Happy birthday! Wishing you a wonderful year.", paid.getBlessDetails().getBlessText());
    // The first 16 characters are the ISO date (10) plus "T10:00" (6); seconds or anything after
    // the minutes are not compared.
    assertEquals(day + "T10:00", paid.getSendingDetails().getDate().substring(0, 16));
    server.approveNextPayment(); // bought: the gift keeps its date and is not sent at once
    il.co.ellevia.buyme.entities.purchase.Voucher gift = new Gson().fromJson(AppStart.await(cb ->
        new com.microsoft.clarity.vz.i(context).createPurchase(paid, null, cb)), il.co.ellevia.buyme.entities.purchase.Voucher.class);
    // The voucher keeps the scheduled date rather than a send-now date.
    assertEquals(paid.getSendingDetails().getDate(), gift.getSendDate());
    assertTrue(server.log().toString(), server.log().stream().noneMatch(l -> l.contains("you got a gift")));
  }

  @Test
  public void aDeliveredGiftAsksForTheAddressAndADeliverySlot() throws Exception {
    // For the delivered product the recipient list has a single row, row 0, and buying goes
    // through supplier_button.
    OthersPurchaseActivity activity = pickRecipient(0, 1, OthersPurchaseActivity.class, productPage(), R.id.supplier_button);
    AppStart.runUntil(() -> nested(activity) instanceof il.co.ellevia.buyme.fragments.purchaseflow.AddressInputFragment);

    android.view.View address = nested(activity).requireView();
    address.findViewById(R.id.address_continue).performClick();
    // Continue with empty fields must show the address error.
    assertEquals(android.view.View.VISIBLE, address.findViewById(R.id.address_error).getVisibility());
    ((TextView) address.findViewById(R.id.address_city)).setText("Tel Aviv");
    ((TextView) address.findViewById(R.id.address_street)).setText("Herzl");
    ((TextView) address.findViewById(R.id.address_home)).setText("5");
    address.findViewById(R.id.address_continue).performClick();
    AppStart.runUntil(() -> nested(activity) instanceof il.co.ellevia.buyme.fragments.purchaseflow.SelectTimeSlotsFragment);

    android.view.View slots = nested(activity).requireView();
    androidx.recyclerview.widget.RecyclerView days = slots.findViewById(R.id.time_slots_list);
    AppStart.runUntil(() -> days.findViewHolderForAdapterPosition(0) != null);
    // Confirming before a slot is picked must show the select-a-time toast.
    slots.findViewById(R.id.time_slots_confirm_button).performClick();
    assertEquals(context.getString(R.string.select_time_slot_time_should_be_selected), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    android.view.ViewGroup firstDay = days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.time_slot_slots);
    // Clicks the second slot of the first day; the details below expect it to start at 13:00, with
    // the courier option and a delivery cost of 30.
    firstDay.getChildAt(1).performClick();
    slots.findViewById(R.id.time_slots_confirm_button).performClick();
    AppStart.runUntil(() -> nested(activity) instanceof ChooseNamesFragment);

    PurchaseDetails details = new com.microsoft.clarity.uz.i(context).u();
    assertEquals("Tel Aviv", details.getCity().getName());
    assertEquals("Courier", details.getProductShippingInfo().getShippingOptionTitle());
    assertEquals("13:00", details.getProductShippingInfo().getSlot().getStartTime());
    assertEquals(30.0, details.getDeliveryCost(), 0.0);
  }

  /** The gift page the app's start opened (by its link), its buy button and, on the recipient list, the given row. */
  private <T extends android.app.Activity> T buyFromTheApp(int row, Class<T> flow) throws Exception {
    il.co.ellevia.buyme.activities.gifts.info.GiftActivity page = AppStart.open(
        il.co.ellevia.buyme.activities.gifts.info.GiftActivity.class, AppStart.next());
    // getDeclaredField sees only fields declared on the page's runtime class, so dataLoaded must
    // stay declared there under that name.
    java.lang.reflect.Field loaded = page.getClass().getDeclaredField("dataLoaded");
    loaded.setAccessible(true);
    AppStart.runUntil(() -> { try { return Boolean.TRUE.equals(loaded.get(page)); } catch (IllegalAccessException e) { throw new AssertionError(e); } });
    // A gift page offers two recipient rows, with the buy action on choose_button.
    return pickRecipient(row, 2, flow, page, R.id.choose_button);
  }

  /** The app's start with a link to the duvet cover's page (a delivered product), once the page shows it. */
  private il.co.ellevia.buyme.activities.gifts.info.PhysicalGiftActivity productPage() throws Exception {
    AppStart.signedIn(server, "noa@example.com", "0529876543", "https://www.buyme.co.il/gift?supplier=3&product=302");
    il.co.ellevia.buyme.activities.gifts.info.PhysicalGiftActivity page = AppStart.open(
        il.co.ellevia.buyme.activities.gifts.info.PhysicalGiftActivity.class, AppStart.next());
    TextView title = page.findViewById(R.id.gift_title);
    java.lang.reflect.Field supplier = page.getClass().getDeclaredField("supplier");
    supplier.setAccessible(true);
    // The page is returned only after both the title and the private supplier field are set.
    AppStart.runUntil(() -> { try { return "Duvet cover".contentEquals(title.getText()) && supplier.get(page) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
    return page;
  }

  /** The gift page's buy button and, on the recipient list (of the given length: "for myself" is not offered for a delivered gift), the given row. */
  private <T extends android.app.Activity> T pickRecipient(int row, int rows, Class<T> flow, android.app.Activity page, int buy) throws Exception {
    androidx.recyclerview.widget.RecyclerView list = recipients(page, buy, rows).findViewById(R.id.contact_list);
    // The row's holder exists because recipients waited until the last row was laid out.
    list.findViewHolderForAdapterPosition(row).itemView.performClick();
    return AppStart.open(flow, AppStart.next());
  }

  /** The gift page's buy button: the recipient list, once it shows the given number of rows. */
  private ContactActivity recipients(android.app.Activity page, int buy, int rows) throws Exception {
    // Queries to the contacts authority now reach ContactsStub, and the granted READ_CONTACTS
    // permission lets the recipient screen read them.
    Robolectric.setupContentProvider(ContactsStub.class, android.provider.ContactsContract.AUTHORITY);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
    page.findViewById(buy).performClick();
    ContactActivity contacts = AppStart.open(ContactActivity.class, AppStart.next());
    androidx.recyclerview.widget.RecyclerView list = contacts.findViewById(R.id.contact_list);
    // Waits until the adapter has exactly rows items and the last one has a holder, so every row
    // can be clicked by position.
    AppStart.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.findViewHolderForAdapterPosition(rows - 1) != null);
    return contacts;
  }

  @Test
  public void aPhoneNumberTypedInTheRecipientSearchIsOfferedAsTheRecipient() throws Exception {
    AppStart.signedIn(server, "noa@example.com", "0529876543", "https://www.buyme.co.il/gift?supplier=2&gift=201");
    il.co.ellevia.buyme.activities.gifts.info.GiftActivity page = AppStart.open(
        il.co.ellevia.buyme.activities.gifts.info.GiftActivity.class, AppStart.next());
    java.lang.reflect.Field loaded = page.getClass().getDeclaredField("dataLoaded");
    loaded.setAccessible(true);
    AppStart.runUntil(() -> { try { return Boolean.TRUE.equals(loaded.get(page)); } catch (IllegalAccessException e) { throw new AssertionError(e); } });
    ContactActivity contacts = recipients(page, R.id.choose_button, 2);
    TextView search = contacts.findViewById(R.id.search_text);
    android.view.View typed = contacts.findViewById(R.id.contact_typed_row);
    search.setText("Yael");
    shadowOf(Looper.getMainLooper()).idle();
    // A name that matches no contact gives no typed row.
    assertTrue("a name that matches nobody is no number to send to", typed.getVisibility() != android.view.View.VISIBLE);
    search.setText("054-111-2222");
    AppStart.runUntil(() -> typed.getVisibility() == android.view.View.VISIBLE);
    typed.performClick();
    OthersPurchaseActivity flow = AppStart.open(OthersPurchaseActivity.class, AppStart.next());
    // The typed number is passed on as written, dashes included.
    assertEquals("054-111-2222", ((Contact) flow.getIntent().getParcelableExtra("contact_arg")).getPhone());
  }

  /** A verified user with a saved card, signed in on the device. */
  private void signInWithACard() throws Exception {
    AppStart.signedIn(server, "noa@example.com", "0529876543", null);
    // The card is stored directly through the API with the session's token. Its last four digits,
    // 3456, are what card() formats into the mask.
    AppStart.call(server, "POST", "user/cards", "{\"cardNumber\":\"4580111122223456\",\"expYear\":\"30\",\"expMonth\":\"12\"}",
        new com.microsoft.clarity.uz.i(context).getToken());
  }

  /** The app's start with the link of a gift of the restaurant, bought for myself with a valid e-mail, up to the payment step's list. */
  private MyselfPurchaseActivity forMyself(int gift) throws Exception {
    // The link is launched without signing in, so callers must sign in first.
    AppStart.launch("https://www.buyme.co.il/gift?supplier=2&gift=" + gift);
    MyselfPurchaseActivity activity = buyFromTheApp(0, MyselfPurchaseActivity.class);
    NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    AppStart.runUntil(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof il.co.ellevia.buyme.fragments.purchaseflow.HowToSendMyselfFragment);

    android.view.View view = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
    ((TextView) view.findViewById(R.id.how_to_send_email_input)).setText("noa@");
    // An address with no domain shows the error and keeps submit disabled.
    assertEquals(android.view.View.VISIBLE, view.findViewById(R.id.how_to_send_email_error).getVisibility());
    assertTrue(!view.findViewById(R.id.how_to_send_submit_button).isEnabled());
    ((TextView) view.findViewById(R.id.how_to_send_email_input)).setText("noa@example.com");
    view.findViewById(R.id.how_to_send_submit_button).performClick();
    AppStart.runUntil(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof il.co.ellevia.buyme.fragments.purchaseflow.PaymentFragment);
    PurchaseDetails details = new com.microsoft.clarity.uz.i(context).u();
    assertTrue(details.getReceiverInfo().isForMySelf());
    assertEquals("noa@example.com", details.getReceiverInfo().getEmail());
    String addCard = context.getString(R.string.payment_add_credit_card);
    // The payment list fills asynchronously; the add-card row is the sign that it is built.
    AppStart.runUntil(() -> rows(activity).getAdapter() != null && find(rows(activity), addCard) != null);
    return activity;
  }

  private String card() {
    return context.getString(R.string.payment_credit_card_mask, "3456");
  }

  /** Ticks the payment method whose row shows the given text. */
  private void choose(MyselfPurchaseActivity activity, String method) {
    AppStart.runUntil(() -> find(rows(activity), method) != null);
    // From the text view matching the method, the loop climbs to the whole option row, whose first
    // CompoundButton is its selector.
    android.view.View row = find(rows(activity), method);
    while (!(row instanceof il.co.ellevia.buyme.components.GiftPaymentOptionView)) row = (android.view.View) row.getParent();
    first(row, android.widget.CompoundButton.class).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A gift for myself from the app's start, to be paid with the saved card. */
  private MyselfPurchaseActivity payingForMyself() throws Exception {
    signInWithACard();
    MyselfPurchaseActivity activity = forMyself(201);
    choose(activity, card());
    // Waits for pay to be enabled after the card is chosen; each pay() call also ticks the terms
    // box.
    AppStart.runUntil(() -> pay(rows(activity)).isEnabled());
    return activity;
  }

  /**
   * The payment step is the outer nav host's primary fragment. rows looks its list up on every
   * call, so a rebuilt view is still found.
   */
  private static Fragment payment(MyselfPurchaseActivity activity) {
    NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    return host.getChildFragmentManager().getPrimaryNavigationFragment();
  }

  private static androidx.recyclerview.widget.RecyclerView rows(MyselfPurchaseActivity activity) {
    return payment(activity).requireView().findViewById(R.id.payment_recycler_view);
  }

  private void runUntilPurchased(MyselfPurchaseActivity activity) {
    AppStart.runUntil(() -> {
      // The process sheet lives in the payment step's parent fragment manager; success means its
      // view shows the success title.
      Fragment sheet = payment(activity).getParentFragmentManager().findFragmentByTag(com.microsoft.clarity.bottomsheets.PaymentProcessBottomSheet.Companion.sheetTag());
      return sheet != null && sheet.getView() != null && find(sheet.getView(), context.getString(R.string.payment_process_success_title)) != null;
    });
  }

  @Test
  public void aGiftForMyselfNeedsAValidEmailAndIsPaidWithASavedCardOnceApprovedInInstallments() throws Exception {
    MyselfPurchaseActivity activity = payingForMyself();
    Fragment payment = payment(activity);
    // No approval is armed, so this first charge is declined. Waiting for the sheet to close
    // ensures the second click starts a new attempt.
    pay(rows(activity)).performClick();
    AppStart.runUntil(() -> server.log().stream().anyMatch(l -> l.startsWith("payment declined")));
    AppStart.runUntil(() -> payment.getParentFragmentManager().findFragmentByTag(com.microsoft.clarity.bottomsheets.PaymentProcessBottomSheet.Companion.sheetTag()) == null);

    server.approveNextPayment();
    android.view.View button = pay(rows(activity));
    // Selects the spinner entry at index 2; the log line must then end with 3 payments and the
    // 250.0 total.
    first(rows(activity), android.widget.Spinner.class).setSelection(2);
    button.performClick();
    runUntilPurchased(activity);
    assertTrue(server.log().stream().anyMatch(l -> l.startsWith("payment approved") && l.endsWith(" in 3 payments 250.0")));
    assertTrue(AppStart.call(server, "GET", "wallet", null, new com.microsoft.clarity.uz.i(context).getToken()).contains("Dinner for two"));
  }

  @Test
  public void aPurchaseHeldByTheFraudCheckGoesThroughOnceReleasedWithTheCodeSentBySmsOrWaitsForTheService() throws Exception {
    MyselfPurchaseActivity activity = payingForMyself();
    // With this hold value the hold screen hides the code field, and going back leads to the main
    // screen.
    server.holdNextPayment(72);
    pay(rows(activity)).performClick();
    il.co.ellevia.buyme.activities.purchase.PurchaseHoldActivity call = AppStart.open(il.co.ellevia.buyme.activities.purchase.PurchaseHoldActivity.class, AppStart.next());
    assertEquals(android.view.View.GONE, ((android.view.View) AppStart.view(call, "codeInputLayout")).getVisibility());
    call.onBackPressed();
    assertEquals(il.co.ellevia.buyme.activities.gifts.MainActivity.class.getName(), AppStart.next().getComponent().getClassName());

    // With this value the code field is shown; an approval is armed as well, for the charge made
    // once the hold is released.
    server.holdNextPayment(71);
    server.approveNextPayment();
    pay(rows(activity)).performClick();
    Intent held = AppStart.next();
    il.co.ellevia.buyme.activities.purchase.PurchaseHoldActivity hold = AppStart.open(il.co.ellevia.buyme.activities.purchase.PurchaseHoldActivity.class, held);
    android.widget.EditText code = (android.widget.EditText) AppStart.view(hold, "codeInput");
    TextView error = (TextView) AppStart.view(hold, "errorText");
    android.view.View submit = (android.view.View) AppStart.view(hold, "submitButton");

    submit.performClick();
    // An empty submit sets the field's error; a wrong code shows the first-attempt error text
    // instead.
    assertEquals(context.getString(R.string.risk_screen_enter_code_empty), String.valueOf(code.getError()));
    code.setText("000000");
    submit.performClick();
    AppStart.runUntil(() -> error.getVisibility() == android.view.View.VISIBLE);
    assertEquals(context.getString(R.string.risk_screen_code_error_code_attempt_1), error.getText().toString());

    // The code the server last sent to the buyer's phone releases the hold and finishes the
    // screen.
    code.setText(server.lastCode("0529876543"));
    submit.performClick();
    AppStart.runUntil(hold::isFinishing);
    // The hold screen's result is delivered for the original held intent, so the purchase handles
    // it as the answer to its own request.
    shadowOf(activity).receiveResult(held, android.app.Activity.RESULT_OK, shadowOf(hold).getResultIntent());
    runUntilPurchased(activity);
    assertTrue(server.log().stream().anyMatch(l -> l.startsWith("payment approved")));
    assertTrue(AppStart.call(server, "GET", "wallet", null, new com.microsoft.clarity.uz.i(context).getToken()).contains("Dinner for two"));
  }

  @Test
  public void aPaymentTheCardIssuerChallengesGoesThroughOnlyOnceVerifiedOnTheIssuersPage() throws Exception {
    MyselfPurchaseActivity activity = payingForMyself();
    // cancelled on the issuer's page, a success the page never gave, then confirmed there
    for (String answer : new String[] {"false", "forged", "true"}) {
      server.challengeNextPayment();
      server.approveNextPayment(); // armed on each round: a charge after a refused check would show as approved
      pay(rows(activity)).performClick();
      AppStart.runUntil(() -> {
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag(il.co.ellevia.buyme.bottomsheets.ThreeDSecureBottomSheet.Companion.sheetTag());
        return sheet != null && sheet.getView() != null;
      });
      android.webkit.WebView page = (android.webkit.WebView) activity.getSupportFragmentManager()
          .findFragmentByTag(il.co.ellevia.buyme.bottomsheets.ThreeDSecureBottomSheet.Companion.sheetTag()).getView();
      // The issuer's page, loaded from the URL the app was given, leads back to the app's server; the WebView's answer is handed in here.
      String back = answer.equals("forged") ? server.baseUrl() + "3ds?success=true"
          : AppStart.issuerAnswer(shadowOf(page).getLastLoadedUrl(), Boolean.parseBoolean(answer));
      // The forged answer is a success URL on the app's server that the issuer page never
      // produced. The client must claim every answer, returning true, rather than letting the
      // WebView load it.
      assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(page, request(android.net.Uri.parse(back))));
      if (answer.equals("false")) {
        AppStart.runUntil(() -> "the card issuer asks to verify the payment".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
      }
      if (!answer.equals("true")) {
        // After a cancel or a forged success, both sheets must close, no charge may be approved,
        // and the pay button must be back for the next round.
        AppStart.runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(il.co.ellevia.buyme.bottomsheets.ThreeDSecureBottomSheet.Companion.sheetTag()) == null
            && payment(activity).getParentFragmentManager().findFragmentByTag(com.microsoft.clarity.bottomsheets.PaymentProcessBottomSheet.Companion.sheetTag()) == null);
        assertTrue(server.log().stream().noneMatch(l -> l.startsWith("payment approved")));
        assertTrue(pay(rows(activity)).isShown());
      }
    }
    runUntilPurchased(activity);
    assertTrue(AppStart.call(server, "GET", "wallet", null, new com.microsoft.clarity.uz.i(context).getToken()).contains("Dinner for two"));
  }

  /** A super voucher of the given value bought (approved) and loaded onto the signed-in user's balance. */
  private void loadSuperVoucher(int value) {
    com.microsoft.clarity.vz.i client = new com.microsoft.clarity.vz.i(context);
    String[] body = new String[1];
    // One callback serves all three requests, so body is reset to null before each request and the
    // wait sees that request's reply.
    com.microsoft.clarity.vz.e answer = new com.microsoft.clarity.vz.e(context, false, true) {
      @Override public void j(Call call, String response) { body[0] = response; }
    };
    client.B(null, 0, 1, value, 1, null, 1, null, null, answer);
    AppStart.runUntil(() -> body[0] != null);
    PurchaseDetails details = new Gson().fromJson("{\"basket\":{\"cartSession\":\""
        + new Gson().fromJson(body[0], il.co.ellevia.buyme.entities.purchase.ShoppingCartResponse.class).getCart().getCartSession()
        + "\"},\"receiverInfo\":{\"forMySelf\":true}}", PurchaseDetails.class);
    server.approveNextPayment();
    body[0] = null;
    client.createPurchase(details, null, answer);
    AppStart.runUntil(() -> body[0] != null);
    String id = String.valueOf(new Gson().fromJson(body[0], il.co.ellevia.buyme.entities.purchase.Voucher.class).getId());
    body[0] = null;
    client.b1(id, answer);
    AppStart.runUntil(() -> body[0] != null);
  }

  @Test
  public void theBalanceOfLoadedSuperVouchersPaysAloneWhenItCoversTheTotalElseWithACard() throws Exception {
    signInWithACard();
    String balance = context.getString(R.string.payment_balance_title);
    // The 150 balance falls short of the 250 dinner, so the card pays the remaining 100. The
    // second 150 load covers the 120 brunch alone and leaves 30; 250 and 120 are the totals the
    // other tests log for these gifts.
    loadSuperVoucher(150);
    MyselfPurchaseActivity dinner = forMyself(201);
    choose(dinner, balance);
    assertTrue("the balance alone does not cover the dinner", !pay(rows(dinner)).isEnabled());
    choose(dinner, card());
    AppStart.runUntil(() -> pay(rows(dinner)).isEnabled());
    server.approveNextPayment();
    pay(rows(dinner)).performClick();
    runUntilPurchased(dinner);
    assertTrue(server.log().stream().anyMatch(l -> l.startsWith("payment approved") && l.endsWith(" 100.0")));

    loadSuperVoucher(150);
    MyselfPurchaseActivity brunch = forMyself(202);
    choose(brunch, balance);
    AppStart.runUntil(() -> pay(rows(brunch)).isEnabled());
    // Records the log length, so only lines added by this purchase are checked for payments.
    int payments = server.log().size();
    pay(rows(brunch)).performClick();
    runUntilPurchased(brunch);
    assertTrue(server.log().subList(payments, server.log().size()).stream().noneMatch(l -> l.startsWith("payment")));
    String token = new com.microsoft.clarity.uz.i(context).getToken();
    assertEquals(30.0, new Gson().fromJson(AppStart.call(server, "GET", "user", null, token), il.co.ellevia.buyme.entities.user.UserInfo.class).getBalance(), 0.001);
    String wallet = AppStart.call(server, "GET", "wallet", null, token);
    assertTrue(wallet.contains("Dinner for two") && wallet.contains("Brunch"));
  }

  @Test
  public void googlePayPaysOnceItHandsBackAToken() throws Exception {
    server.enableGooglePay();
    // These PaymentsClient settings are static and outlive the test, so the finally block resets
    // both.
    com.google.android.gms.wallet.PaymentsClient.setReadyToPay(true);
    try {
      signInWithACard();
      MyselfPurchaseActivity activity = forMyself(202);
      String googlePay = context.getString(R.string.payment_google_pay);
      AppStart.runUntil(() -> find(rows(activity), googlePay) != null && pay(rows(activity)).isEnabled());
      int lines = server.log().size();
      pay(rows(activity)).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      // With no payment data set, the pay click must add no log lines.
      assertTrue("the sheet was closed: nothing is sent", server.log().subList(lines, server.log().size()).isEmpty());

      com.google.android.gms.wallet.PaymentsClient.setPaymentData(com.google.android.gms.wallet.PaymentData.fromJson(
          "{\"paymentMethodData\":{\"tokenizationData\":{\"token\":\"gp-token-1\"}}}"));
      server.approveNextPayment();
      pay(rows(activity)).performClick();
      runUntilPurchased(activity);
      assertTrue(server.log().stream().anyMatch(l -> l.startsWith("payment approved") && l.endsWith(" 120.0")));
    } finally {
      com.google.android.gms.wallet.PaymentsClient.setReadyToPay(false);
      com.google.android.gms.wallet.PaymentsClient.setPaymentData(null);
    }
  }

  @Test
  public void aCardAddedAtThePaymentStepPaysTheGift() throws Exception {
    AppStart.signedIn(server, "noa@example.com", "0529876543", null);
    MyselfPurchaseActivity activity = forMyself(202);
    // Reaches the add-card row the same way choose does, climbing to its GiftPaymentOptionView;
    // clicking it opens the add-card sheet.
    android.view.View add = find(rows(activity), context.getString(R.string.payment_add_credit_card));
    while (!(add instanceof il.co.ellevia.buyme.components.GiftPaymentOptionView)) add = (android.view.View) add.getParent();
    add.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The add-card sheet is found in the payment step's parent fragment manager.
    android.view.View form = payment(activity).getParentFragmentManager()
        .findFragmentByTag(il.co.ellevia.buyme.bottomsheets.AddCreditCardBottomSheet.Companion.sheetTag()).requireView();
    ((TextView) form.findViewById(R.id.card_number_input)).setText("5326 1000 2000 7788");
    ((TextView) form.findViewById(R.id.card_expiry_input)).setText("03/29");
    ((TextView) form.findViewById(R.id.card_cvv_input)).setText("123");
    ((TextView) form.findViewById(R.id.card_owner_id_input)).setText("123456782");
    ((TextView) form.findViewById(R.id.card_holder_input)).setText("Noa Cohen");
    form.findViewById(R.id.submit_button).performClick();

    // The new card is chosen by its mask, formatted with its last four digits, 7788.
    choose(activity, context.getString(R.string.payment_credit_card_mask, "7788"));
    AppStart.runUntil(() -> pay(rows(activity)).isEnabled());
    server.approveNextPayment();
    pay(rows(activity)).performClick();
    runUntilPurchased(activity);
    assertTrue(server.log().stream().anyMatch(l -> l.startsWith("payment approved") && l.endsWith(" 120.0")));
  }

  /** PayPal's checkout (a browser switch Braintree ends with a nonce) cannot run here: its outcome is handed to the payment step. */
  private static void payPalAnswers(Fragment payment, com.braintreepayments.api.PayPalAccountNonce nonce, Exception error) throws Exception {
    // getDeclaredMethod finds only methods declared on the fragment's runtime class; setAccessible
    // lets the test call it whatever its visibility.
    java.lang.reflect.Method answer = payment.getClass().getDeclaredMethod("onPayPalNonce", com.braintreepayments.api.PayPalAccountNonce.class, Exception.class);
    answer.setAccessible(true);
    answer.invoke(payment, nonce, error);
  }

  @Test
  public void payPalPaysWithTheNonceItsCheckoutHandsBack() throws Exception {
    // Android starts the manifest's providers (here WorkManager's, which the Braintree client needs) as the app starts; Robolectric starts none.
    Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class);
    signInWithACard();
    MyselfPurchaseActivity activity = forMyself(201);
    choose(activity, context.getString(R.string.purchase_option_paypal));
    AppStart.runUntil(() -> pay(rows(activity)).isEnabled());
    // Pay starts Braintree's checkout, which no Braintree gateway answers here: the app's PayPal failure, no crash.
    pay(rows(activity)).performClick();
    AppStart.runUntil(() -> context.getString(R.string.purchase_payment_paypal_failed).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    assertTrue(server.log().stream().noneMatch(l -> l.startsWith("payment")));
    // A checkout's outcome, its nonce, is handed in instead.
    Fragment payment = payment(activity);

    // fromJSON is not public, so it is called through reflection with a null receiver as a static
    // method. The JSON carries one PayPal account with its nonce.
    java.lang.reflect.Method fromJson = com.braintreepayments.api.PayPalAccountNonce.class.getDeclaredMethod("fromJSON", org.json.JSONObject.class);
    fromJson.setAccessible(true);
    com.braintreepayments.api.PayPalAccountNonce nonce = (com.braintreepayments.api.PayPalAccountNonce) fromJson.invoke(null, new org.json.JSONObject(
        "{\"paypalAccounts\":[{\"nonce\":\"pp-nonce-1\",\"details\":{\"email\":\"noa@example.com\",\"payerInfo\":{}}}]}"));
    server.approveNextPayment();
    // A nonce with no error: the step must go on to a 250.0 charge on the server.
    payPalAnswers(payment, nonce, null);
    runUntilPurchased(activity);
    assertTrue(server.log().stream().anyMatch(l -> l.startsWith("payment approved") && l.endsWith(" 250.0")));
  }

  private static android.webkit.WebResourceRequest request(android.net.Uri url) {
    // A minimal request for a redirected main-frame GET with no headers or gesture, in the form
    // shouldOverrideUrlLoading takes.
    return new android.webkit.WebResourceRequest() {
      @Override public android.net.Uri getUrl() { return url; }
      @Override public boolean isForMainFrame() { return true; }
      @Override public boolean isRedirect() { return true; }
      @Override public boolean hasGesture() { return false; }
      @Override public String getMethod() { return "GET"; }
      @Override public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
    };
  }

  /** The payment list's last row: its terms box ticked, its pay button. */
  private static android.view.View pay(androidx.recyclerview.widget.RecyclerView rows) {
    // Scrolling to the last position first makes the RecyclerView bind it, so its holder exists
    // when looked up.
    rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
    shadowOf(Looper.getMainLooper()).idle();
    android.view.ViewGroup last = (android.view.ViewGroup) ((android.view.ViewGroup) rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView).getChildAt(0);
    android.widget.CheckBox terms = first(last, android.widget.CheckBox.class);
    // A click toggles the box and pay() is called several times per test, so it is clicked only
    // while unchecked.
    if (terms != null && !terms.isChecked()) terms.performClick();
    // The last child of the row's container is the pay button.
    return last.getChildAt(last.getChildCount() - 1);
  }

  /**
   * Searches depth-first, root included, children in order; returns null when no view of the type
   * is found.
   */
  private static <V extends android.view.View> V first(android.view.View root, Class<V> type) {
    if (type.isInstance(root)) return type.cast(root);
    if (!(root instanceof android.view.ViewGroup)) return null;
    for (int c = 0; c < ((android.view.ViewGroup) root).getChildCount(); c++) {
      V found = first(((android.view.ViewGroup) root).getChildAt(c), type);
      if (found != null) return found;
    }
    return null;
  }

  /**
   * Returns the first view whose text contains the given string, or null when none does.
   */
  private static android.view.View find(android.view.View root, String text) {
    java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
    root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
    return found.isEmpty() ? null : found.get(0);
  }

  @Test
  public void extrasChosenOnTheProductPageAreInTheBasketWhereOneIsRemovedAndTheGiftIsTitledAfterTheProduct() throws Exception {
    il.co.ellevia.buyme.activities.gifts.info.PhysicalGiftActivity page = productPage();
    androidx.recyclerview.widget.RecyclerView extras = page.findViewById(R.id.upsell_list);
    java.lang.reflect.Field chosen = page.getClass().getDeclaredField("selectedUpsells");
    chosen.setAccessible(true);
    // Adds the first two extras. row copies n into an effectively final local for the lambdas, and
    // each wait checks that the private selectedUpsells list has grown by one.
    for (int n = 0; n < 2; n++) {
      int row = n;
      AppStart.runUntil(() -> extras.findViewHolderForAdapterPosition(row) != null);
      extras.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.upsale_product_item_add_button).performClick();
      AppStart.runUntil(() -> { try { return ((java.util.List<?>) chosen.get(page)).size() == row + 1; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
    }
    OthersPurchaseActivity activity = pickRecipient(0, 1, OthersPurchaseActivity.class, page, R.id.supplier_button);
    AppStart.runUntil(() -> nested(activity) instanceof il.co.ellevia.buyme.fragments.purchaseflow.AddressInputFragment);
    activity.findViewById(R.id.cart_container).performClick();
    AppStart.runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(il.co.ellevia.buyme.bottomsheets.UpsaleBasketBottomSheet.Companion.getTAG()) != null);
    Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag(il.co.ellevia.buyme.bottomsheets.UpsaleBasketBottomSheet.Companion.getTAG());
    androidx.recyclerview.widget.RecyclerView rows = sheet.requireView().findViewById(R.id.upsale_list);
    // Position 2, the third basket row, is the row whose delete button is tested.
    AppStart.runUntil(() -> rows.findViewHolderForAdapterPosition(2) != null);

    // The bin asks first: keeping the extra leaves the basket as it was; removing it takes it out of the cart.
    for (int button : new int[] {android.content.DialogInterface.BUTTON_POSITIVE, android.content.DialogInterface.BUTTON_NEGATIVE}) {
      rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.basket_item_delete).performClick();
      AppStart.runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(com.microsoft.clarity.py.r2.g2) != null);
      androidx.fragment.app.DialogFragment popup = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(com.microsoft.clarity.py.r2.g2);
      ((androidx.appcompat.app.AlertDialog) popup.getDialog()).getButton(button).performClick();
      // Waiting for the dialog to go keeps the second round from finding the first round's dialog
      // by the same tag.
      AppStart.runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(com.microsoft.clarity.py.r2.g2) == null);
    }
    // After one removal a single chosen product is left. The cart request built from the stored
    // details must then carry item 305 and not item 304.
    AppStart.runUntil(() -> new com.microsoft.clarity.uz.i(context).u().getBasket().getChosenProducts().size() == 1);
    assertEquals("Bath mat", new com.microsoft.clarity.uz.i(context).u().getBasket().getChosenProducts().get(0).getName());

    String[] cart = new String[1];
    new com.microsoft.clarity.vz.i(context).z(new com.microsoft.clarity.uz.i(context).u(), null,
        new com.microsoft.clarity.vz.e(context, false, true) {
          @Override public void j(Call call, String response) { cart[0] = response; }
        });
    AppStart.runUntil(() -> cart[0] != null);
    assertTrue(cart[0], !cart[0].contains("\"item_id\":304") && cart[0].contains("\"item_id\":305"));
    server.approveNextPayment(); // bought: the gift is titled after its main item, not the extra put in the cart before it
    assertEquals("Duvet cover", new Gson().fromJson(AppStart.await(cb -> new com.microsoft.clarity.vz.i(context).createPurchase(
        new com.microsoft.clarity.uz.i(context).u(), null, cb)), il.co.ellevia.buyme.entities.purchase.Voucher.class).getTitle());
  }
}
