/*
 * Robolectric tests that drive the app's screens against the server from ServerTest: a search from
 * the home bar, the profile tab's FAQ, contact and about screens, adding, editing and deleting
 * reminders in the events tab, and opening reminder links. Each test that starts on the main
 * screen first calls mainScreen, which stores a phone-verified session and follows the splash
 * screen to MainActivity. Server answers arrive asynchronously, so the helpers poll with runUntil,
 * which idles the main looper between short sleeps. nextScreen and open read the next started
 * intent and build that activity from it. List helpers measure and lay out RecyclerViews by hand
 * so that their rows exist as children.
 */
package com.microsoft.clarity.vz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.DatePickerDialog;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.common.AboutActivity;
import il.co.ellevia.buyme.activities.common.ContactActivity;
import il.co.ellevia.buyme.activities.purchase.SuperVoucherActivity;
import il.co.ellevia.buyme.activities.common.SplashScreen;
import il.co.ellevia.buyme.activities.faq.FaqActivity;
import il.co.ellevia.buyme.activities.gifts.BusinessActivity;
import il.co.ellevia.buyme.activities.gifts.MainActivity;
import il.co.ellevia.buyme.activities.search.SearchResultActivity;
import il.co.ellevia.buyme.entities.user.LoginResponse;
import il.co.ellevia.buyme.entities.user.UserInfo;
import il.co.ellevia.buyme.fragments.home.search.HomeSearchBarView;
import il.co.ellevia.buyme.ServerTest;

/** From the main screen: a search from the home bar, and the FAQ and contact screens of the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndProfileAreaTest extends ServerTest {
  /**
   * The Robolectric application shared by every helper for preferences, sessions and the queue of
   * started intents.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  /** A stored phone-verified user; the launcher opens the main screen. */
  private MainActivity mainScreen() throws Exception {
    // Each call below hands its answer to an ApiResult, and await returns that answer, so the
    // steps run strictly in order.
    i client = new i(app);
    ApiResult registered = new ApiResult(app);
    client.B0("Dana Levi", "0501234567", "dana@example.com", true, false, registered);
    // The answer to B0 is parsed as a LoginResponse, and its token and user are stored before the
    // phone calls that follow.
    LoginResponse login = new Gson().fromJson(registered.await().body, LoginResponse.class);
    com.microsoft.clarity.uz.i session = new com.microsoft.clarity.uz.i(app);
    session.l(login.getToken(), login.getUser());
    ApiResult sent = new ApiResult(app);
    client.C("0501234567", sent);
    sent.await();
    ApiResult verified = new ApiResult(app);
    // The code is read back from the server by the same number that was passed to C, so the two
    // strings must match.
    client.confirmSmsCode(server.lastCode("0501234567"), verified);
    verified.await();
    ApiResult me = new ApiResult(app);
    client.z0(me);
    // The user is stored again, now parsed as UserInfo from the answer to z0, with the first token
    // kept.
    session.l(login.getToken(), new Gson().fromJson(me.await().body, UserInfo.class));
    // The flag is committed before the splash screen is built, so that screen already finds it
    // when it reads these preferences.
    app.getSharedPreferences(com.microsoft.clarity.ny.b.i, Context.MODE_PRIVATE).edit()
        .putBoolean(com.microsoft.clarity.ny.b.j, false).commit();
    Robolectric.buildActivity(SplashScreen.class).setup();
    Intent next = nextScreen();
    // The splash screen must start MainActivity next, and that same intent then builds the main
    // screen, so any extras it carries reach it.
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    return Robolectric.buildActivity(MainActivity.class, next).setup().get();
  }

  /**
   * At most 1000 rounds of idling plus a 10 ms sleep, so about ten seconds. The condition is
   * checked before each round, so one that already holds returns at once. A timeout returns
   * silently and leaves the failure to the caller's next assertion.
   */
  private void runUntil(BooleanSupplier done) throws InterruptedException {
    for (int n = 0; n < 1000 && !done.getAsBoolean(); n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }

  private Intent nextScreen() throws InterruptedException {
    // A one-slot array lets the lambda keep the intent it polled, because getNextStartedActivity
    // removes each intent from the queue as it returns it.
    Intent[] next = new Intent[1];
    runUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
    assertNotNull("no next screen", next[0]);
    return next[0];
  }

  private <T extends Activity> T open(Class<T> type) throws InterruptedException {
    Intent next = nextScreen();
    assertEquals(type.getName(), next.getComponent().getClassName());
    // The activity is built from the intent that was actually started, so the extras set by the
    // previous screen reach it.
    return Robolectric.buildActivity(type, next).setup().get();
  }

  private static String firstRow(RecyclerView list) {
    // A holder is created and bound for position 0 without any layout, so this works on a list
    // that is not laid out. The list must have at least one item.
    RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
    list.getAdapter().bindViewHolder(row, 0);
    return row.itemView instanceof TextView ? ((TextView) row.itemView).getText().toString()
        : ((TextView) row.itemView.findViewById(R.id.faq_question)).getText().toString();
  }

  /** The results list that the results screen adds to its root. */
  private RecyclerView results(SearchResultActivity screen) throws InterruptedException {
    // The results list is taken to be the last child of the content root, and the method then
    // waits until it holds at least one item.
    ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    RecyclerView list = (RecyclerView) root.getChildAt(root.getChildCount() - 1);
    runUntil(() -> list.getAdapter().getItemCount() > 0);
    return list;
  }

  @Test
  public void aQueryFromTheHomeBarListsWhatItFindsAndABlankOneOpensNothing() throws Exception {
    MainActivity main = mainScreen();
    SearchView bar = main.findViewById(R.id.searchView);

    // Picked before the submitted queries: each query asks for its suggestions a second later, and
    // their answers would race with the pick's.
    HomeSearchBarView home = main.findViewById(R.id.search_bar);
    bar.setQuery("brunch", false);
    // Typing without submitting asks for suggestions only after a second, so the clock is advanced
    // past that before polling the suggestion cursor.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    // The wait lasts until the first suggestion's suggest_text_1 contains the query, ignoring
    // case, so a stale cursor does not count.
    runUntil(() -> home.getCursorAdapter().getCount() > 0 && home.getCursorAdapter().getCursor().moveToFirst()
        && home.getCursorAdapter().getCursor().getString(home.getCursorAdapter().getCursor().getColumnIndexOrThrow("suggest_text_1")).toLowerCase().contains("brunch"));
    home.getCursorAdapter().getView(0, null, bar).performClick();
    Intent business = nextScreen();
    assertEquals(BusinessActivity.class.getName(), business.getComponent().getClassName());
    // The default of -1 makes a missing supplier extra fail the assertion rather than pass it.
    assertEquals(2, business.getIntExtra("supplier_id_extra", -1));

    // A whitespace-only query is submitted. One idle pass is enough to show that it starts no
    // screen.
    bar.setQuery("   ", true);
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf(app).getNextStartedActivity());

    bar.setQuery("brunch", true);
    RecyclerView list = results(open(SearchResultActivity.class));
    // An exact one-word match yields one row, while the two-word name yields several rows with the
    // exact name first.
    assertEquals(1, list.getAdapter().getItemCount());
    assertEquals("Brunch", firstRow(list));

    bar.setQuery("Linen House", true);
    list = results(open(SearchResultActivity.class));
    assertTrue(list.getAdapter().getItemCount() > 1);
    assertEquals("Linen House", firstRow(list));
  }

  @Test
  public void theProfileTabOpensTheFaqContactAndAboutScreens() throws Exception {
    MainActivity main = mainScreen();
    ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.profileTab);
    // Idling lets the profile tab fill tab_content before its rows are searched by text.
    shadowOf(Looper.getMainLooper()).idle();
    LinearLayout rows = main.findViewById(R.id.tab_content);
    click(rows, main.getString(R.string.faq_title));
    FaqActivity faq = open(FaqActivity.class);
    RecyclerView questions = faq.findViewById(R.id.faq_list);
    // The adapter may be set only after the FAQ answer arrives, so both its presence and its item
    // count are awaited.
    runUntil(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() > 0);
    assertEquals(2, questions.getAdapter().getItemCount());
    assertEquals("How do I send a gift?", firstRow(questions));
    com.microsoft.clarity.px.f adapter = (com.microsoft.clarity.px.f) questions.getAdapter();
    // Opening a question closes any other open one, and tapping an open question closes it, so at
    // most one is expanded at a time.
    tapQuestion(questions, 0);
    runUntil(() -> adapter.getCurrentList().get(0).isExpanded());
    assertTrue(adapter.getCurrentList().get(0).isExpanded());
    tapQuestion(questions, 1);
    runUntil(() -> adapter.getCurrentList().get(1).isExpanded());
    assertTrue(!adapter.getCurrentList().get(0).isExpanded());
    tapQuestion(questions, 1);
    runUntil(() -> !adapter.getCurrentList().get(1).isExpanded());
    assertTrue(!adapter.getCurrentList().get(1).isExpanded());

    click(rows, main.getString(R.string.app_profile_contact_us));
    ContactActivity contact = open(ContactActivity.class);
    assertEquals("Customer service: 03-0000000", ((TextView) contact.findViewById(R.id.customer_service_text)).getText().toString());
    contact.findViewById(R.id.phone_button).performClick();
    // The phone button starts a dial intent directly.
    Intent dial = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    contact.findViewById(R.id.email_button).performClick();
    // The email button's intent carries the mailto intent in EXTRA_INTENT, so the address is read
    // from the wrapped intent.
    Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("mailto:" + main.getString(R.string.app_buyme_email), mail.getDataString());

    // Stored metadata without a customer-service text leaves the screen's text empty.
    il.co.ellevia.buyme.entities.gifts.MetaData meta = com.microsoft.clarity.uz.b.b(app);
    meta.setCustomerServiceText("");
    com.microsoft.clarity.uz.b.e(app, meta);
    // The same contact row is clicked again, and a fresh ContactActivity is built from the new
    // intent after the metadata change.
    click(rows, main.getString(R.string.app_profile_contact_us));
    assertEquals("", ((TextView) open(ContactActivity.class).findViewById(R.id.customer_service_text)).getText().toString());

    click(rows, main.getString(R.string.app_about_toolbar_title));
    TextView about = open(AboutActivity.class).findViewById(R.id.about_text);
    android.text.Spanned text = (android.text.Spanned) about.getText();
    // The about text must be Spanned with at least one ClickableSpan; the first one is invoked
    // directly, as a tap on it would.
    text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(about);
    assertEquals(SuperVoucherActivity.class.getName(), nextScreen().getComponent().getClassName());
  }

  private static void tapQuestion(RecyclerView questions, int row) {
    // Unspecified measure specs followed by a fixed 1000×2000 layout make the list create child
    // views. A child index equals an adapter position only while every row fits and nothing is
    // scrolled.
    questions.measure(0, 0);
    questions.layout(0, 0, 1000, 2000);
    questions.getChildAt(row).performClick();
  }

  private static void click(LinearLayout rows, String text) {
    // Every row must be a TextView, otherwise the cast fails. The first row whose text matches is
    // clicked, and a missing text fails with its name.
    for (int c = 0; c < rows.getChildCount(); c++) {
      View row = rows.getChildAt(c);
      if (text.equals(((TextView) row).getText().toString())) {
        row.performClick();
        return;
      }
    }
    throw new AssertionError("no row " + text);
  }

  /** The first view of a type under root. */
  private static <T extends View> T find(View root, Class<T> type) {
    // Depth-first and root first, so the first match in child order wins. Returns null when no
    // view of the type exists.
    if (type.isInstance(root)) return type.cast(root);
    if (root instanceof ViewGroup) {
      for (int c = 0; c < ((ViewGroup) root).getChildCount(); c++) {
        T found = find(((ViewGroup) root).getChildAt(c), type);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Fills the open reminder form with a name, the kind of event and a day of the month (none: kept), then saves it. */
  private AlertDialog fillReminder(MainActivity main, String name, int kind, int day, int month) throws InterruptedException {
    shadowOf(Looper.getMainLooper()).idle();
    // Idling first lets the dialog fragment found by this tag show its form.
    AlertDialog form = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(com.microsoft.clarity.py.d1.o2)).getDialog();
    // The name field is the first EditText in the dialog, and its parent is searched for the event
    // spinner and the date button.
    EditText nameInput = find(form.getWindow().getDecorView(), EditText.class);
    View content = (View) nameInput.getParent();
    nameInput.setText(name);
    find(content, android.widget.Spinner.class).setSelection(kind, false);
    if (day > 0) {
      find(content, android.widget.Button.class).performClick();
      DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
      // Calendar months start at 0, so month 7 becomes index 6. The year is always the current
      // one.
      picker.updateDate(Calendar.getInstance().get(Calendar.YEAR), month - 1, day);
      picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
    }
    // The positive button is pressed whether or not the input is valid, and the form is returned
    // so the caller can check whether it closed.
    form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return form;
  }

  private static List<String> reminders(RecyclerView list) {
    // An exact 1000×4000 measure and layout attach the visible rows as children before they are
    // read.
    list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1000, 4000);
    List<String> names = new ArrayList<>();
    for (int c = 0; c < list.getChildCount(); c++) {
      TextView name = list.getChildAt(c).findViewById(R.id.event_reminder_name);
      // Children without event_reminder_name, such as section headers, are skipped, so the names
      // come back in screen order.
      if (name != null) names.add(name.getText().toString());
    }
    return names;
  }

  @Test
  public void remindersAreAddedAndEditedInTheEventsTabAndAFormWithoutANameStaysOpen() throws Exception {
    MainActivity main = mainScreen();
    ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.eventsTab);
    shadowOf(Looper.getMainLooper()).idle();
    View empty = main.findViewById(R.id.no_events_layout);
    runUntil(() -> empty.getVisibility() == View.VISIBLE);
    // The month after the current one, counted from 1: in June MONTH is 5, giving 7, and in
    // December MONTH is 11, so 13 wraps to 1.
    int month = Calendar.getInstance().get(Calendar.MONTH) + 2 > 12 ? 1 : Calendar.getInstance().get(Calendar.MONTH) + 2;

    main.findViewById(R.id.no_events_add_event).performClick();
    // A blank name keeps the form open and puts the incomplete-form message on its last line. The
    // same form is then filled again and closes.
    AlertDialog form = fillReminder(main, "  ", 0, 10, month);
    assertTrue(form.isShowing());
    assertEquals(main.getString(R.string.event_form_incomplete), lastText(form));
    fillReminder(main, "Noa", 0, 10, month);
    assertTrue(!form.isShowing());
    RecyclerView list = main.findViewById(R.id.occasions_list);
    runUntil(() -> reminders(list).contains("Noa"));

    main.findViewById(R.id.newEvent).performClick();
    fillReminder(main, "Avi", 1, 20, month);
    runUntil(() -> reminders(list).contains("Avi"));
    assertEquals(java.util.Arrays.asList("Noa", "Avi"), reminders(list));
    // A row's child index is its name index plus one, because the first child holds no reminder
    // name. A second name at index 1 is child 2.
    TextView date = list.getChildAt(1 + reminders(list).indexOf("Avi")).findViewById(R.id.event_reminder_date);
    // Dates show as day.month with two digits, so day 20 in month 7 reads "20.07".
    assertEquals(String.format("20.%02d", month), date.getText().toString());

    list.getChildAt(1 + reminders(list).indexOf("Avi")).performClick();
    // Day 0 skips the picker, so editing changes only the name and the stored date is kept.
    fillReminder(main, "Avi Cohen", 1, 0, month);
    runUntil(() -> reminders(list).contains("Avi Cohen"));
    assertEquals(java.util.Arrays.asList("Noa", "Avi Cohen"), reminders(list));
    assertEquals(View.GONE, empty.getVisibility());

    // Each reminder's gift button opens the category of its kind of event (birthday 1, wedding 3).
    for (String[] kind : new String[][] {{"Noa", "1"}, {"Avi Cohen", "3"}}) {
      list.getChildAt(1 + reminders(list).indexOf(kind[0])).findViewById(R.id.event_reminder_send).performClick();
      Intent category = nextScreen();
      assertEquals(il.co.ellevia.buyme.activities.category.CategoryActivity.class.getName(), category.getComponent().getClassName());
      assertEquals(kind[1], category.getStringExtra("extra_category_id"));
    }

    // Deleting from the edit form confirms it and reloads the list, until none is left.
    for (String name : new String[] {"Avi Cohen", "Noa"}) {
      list.getChildAt(1 + reminders(list).indexOf(name)).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      AlertDialog edit = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(com.microsoft.clarity.py.d1.o2)).getDialog();
      // The neutral button leads to a confirmation dialog. The wait ends when the row is gone or
      // the empty layout shows, and the confirmation message is then checked.
      edit.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
      runUntil(() -> !reminders(list).contains(name) || empty.getVisibility() == View.VISIBLE);
      TextView confirm = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
      assertEquals(main.getString(R.string.confirm_deletion_text), confirm.getText().toString());
    }
    assertEquals(View.VISIBLE, empty.getVisibility());
  }

  @Test
  public void theSoonestRemindersMonthIsListedAsUpcoming() throws Exception {
    MainActivity main = mainScreen();
    // A new session object reads the token that mainScreen stored.
    String token = new com.microsoft.clarity.uz.i(app).getToken();
    // Both reminders are posted straight to the server with type 1 and 3 days' notice, dated one
    // and four months from today.
    for (String[] reminder : new String[][] {{"Avi", "4"}, {"Noa", "1"}}) { // in four months, next month
      il.co.ellevia.buyme.AppStart.call(server, "POST", "events", "{\"typeId\":1,\"date\":\"" + java.time.LocalDate.now().plusMonths(Integer.parseInt(reminder[1]))
          + "T00:00:00\",\"daysBefore\":3,\"name\":\"" + reminder[0] + "\"}", token);
    }
    ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.eventsTab);
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView list = main.findViewById(R.id.occasions_list);
    // Only the soonest month's section is expanded, so a single row shows and the first child is
    // its header.
    runUntil(() -> reminders(list).size() == 1); // only the upcoming month is open
    assertEquals(java.util.Arrays.asList("Noa"), reminders(list));
    assertEquals(main.getString(R.string.upcoming_events), ((TextView) list.getChildAt(0).findViewById(R.id.event_category_title)).getText().toString());
  }

  @Test
  public void aReminderLinkOpensItsCategoryAndAnUnknownOneShowsTheServersError() throws Exception {
    // The link carries an unknown token after "R". Its error toast is awaited after half a second
    // of looper time.
    il.co.ellevia.buyme.AppStart.signedIn(server, "noa@example.com", "0529876543", "https://www.buyme.co.il/Rnosuchtoken");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    runUntil(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
    assertEquals("reminder nosuchtoken not found", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

    // A type-2 reminder dated in the past is posted, read back, and opened by its token through
    // the same kind of link.
    il.co.ellevia.buyme.AppStart.call(server, "POST", "events", "{\"typeId\":2,\"date\":\"2020-06-15T00:00:00\",\"daysBefore\":3,\"name\":\"Avi\"}",
        new com.microsoft.clarity.uz.i(app).getToken());
    String events = il.co.ellevia.buyme.AppStart.call(server, "GET", "events", null, new com.microsoft.clarity.uz.i(app).getToken());
    String token = new Gson().fromJson(events, com.google.gson.JsonArray.class).get(0).getAsJsonObject().get("token").getAsString();
    il.co.ellevia.buyme.AppStart.launch("https://www.buyme.co.il/R" + token);
    Intent category = il.co.ellevia.buyme.AppStart.next();
    assertEquals(il.co.ellevia.buyme.activities.category.CategoryActivity.class.getName(), category.getComponent().getClassName());
    assertEquals("3", category.getStringExtra("extra_category_id"));
  }

  /** The form's last line, where it shows why it was not saved. */
  private static String lastText(AlertDialog form) {
    // The form's last child is the line that explains why it was not saved. It must be a TextView.
    ViewGroup group = (ViewGroup) find(form.getWindow().getDecorView(), EditText.class).getParent();
    return ((TextView) group.getChildAt(group.getChildCount() - 1)).getText().toString();
  }
}
