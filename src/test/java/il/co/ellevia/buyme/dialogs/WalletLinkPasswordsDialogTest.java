package il.co.ellevia.buyme.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.gifts.MainActivity;
import il.co.ellevia.buyme.entities.purchase.Codes;
import il.co.ellevia.buyme.entities.purchase.CodesLoginResponse;
import il.co.ellevia.buyme.entities.purchase.LinkLoginResponse;
import il.co.ellevia.buyme.ServerTest;

/**
 * The linked-gift code dialog. Nothing in the app shows it (its screens use InsertLinkCodeBottomSheet),
 * so it is shown from its own entry over the main screen of a started app: an employer's two codes
 * open a link (not while a code is missing), and that link's own code unlocks it.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletLinkPasswordsDialogTest extends ServerTest {
  private final List<Object> answers = new ArrayList<>();

  @Test
  public void twoCodesOpenALinkAndItsCodeUnlocksIt() throws Exception {
    MainActivity main = AppStart.launch(null);
    // Outside touch mode a window's first layout focuses its first focusable view; Robolectric's activity reports
    // its focused view only as it is told, and the dialog reads it back before sending.
    android.view.View decor = main.getWindow().getDecorView();
    decor.restoreDefaultFocus();
    shadowOf(main).setCurrentFocus(decor.findFocus());
    Codes codes = new Gson().fromJson("{\"doubleCode\":true,\"fieldTitle1\":\"Employee number\",\"fieldTitle2\":\"ID number\","
        + "\"parentSystem\":\"acme\",\"subSystem\":\"staff\"}", Codes.class);
    WalletLinkPasswordsDialog dialog = show(main, WalletLinkPasswordsDialog.newInstance(0, null, codes, null));
    EditText second = dialog.getDialog().findViewById(R.id.wallet_link_field2_input);
    submit(dialog, "1002", "");
    assertEquals(main.getString(R.string.app_link_restricted_input_field_empty), second.getError());
    assertEquals(0, answers.size());
    submit(dialog, "1002", "556");
    CodesLoginResponse opened = (CodesLoginResponse) answer();
    assertEquals(CodesLoginResponse.TYPE_LINK, opened.getType());

    dialog = show(main, WalletLinkPasswordsDialog.newInstance(0, "Code", null, opened.getToken()));
    assertEquals(android.view.View.GONE, dialog.getDialog().findViewById(R.id.wallet_link_field2_input).getVisibility());
    submit(dialog, "4321", null);
    assertNotNull((LinkLoginResponse) answer());
    assertNull(main.getSupportFragmentManager().findFragmentByTag(WalletLinkPasswordsDialog.TAG));
  }

  private WalletLinkPasswordsDialog show(MainActivity host, WalletLinkPasswordsDialog dialog) {
    answers.clear();
    dialog.setResultListener(new WalletLinkPasswordsDialog.LinkResultListener() {
      @Override public void onLinkLogin(LinkLoginResponse response) { answers.add(response); }
      @Override public void onCodesLogin(CodesLoginResponse response) { answers.add(response); }
      @Override public void onClose() { }
    });
    dialog.show(host.getSupportFragmentManager(), WalletLinkPasswordsDialog.TAG);
    shadowOf(Looper.getMainLooper()).idle();
    return dialog;
  }

  private static void submit(WalletLinkPasswordsDialog dialog, String code1, String code2) {
    ((EditText) dialog.getDialog().findViewById(R.id.wallet_link_field1_input)).setText(code1);
    if (code2 != null) ((EditText) dialog.getDialog().findViewById(R.id.wallet_link_field2_input)).setText(code2);
    dialog.getDialog().findViewById(R.id.wallet_link_submit_button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The server's answer handed to the dialog's listener. */
  private Object answer() throws InterruptedException {
    for (int n = 0; n < 1000 && answers.isEmpty(); n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertEquals(1, answers.size());
    return answers.get(0);
  }
}
