/*
 * Starts the two-factor support screen through its companion start method from a bare host
 * activity, catches the intent that call fires, and builds the screen from it. It then checks that
 * the support text shows the reference passed in and holds exactly one clickable span, and that
 * clicking the span starts a dial intent; no server is used, so the class does not extend
 * ServerTest.
 */
package il.co.ellevia.buyme.activities.grouppurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import il.co.ellevia.buyme.R;

/** Nothing in the app starts this screen; it is opened from its own start method. */
@RunWith(RobolectricTestRunner.class)
public class TwoFACustomerSupportActivityTest {

  @Test
  public void theReferenceIsShownAndTheNumberDialled() {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    TwoFACustomerSupportActivity.Companion.start(host, "R-4711");
    Intent started = shadowOf(host).getNextStartedActivity();
    TwoFACustomerSupportActivity screen =
        Robolectric.buildActivity(TwoFACustomerSupportActivity.class, started).setup().get();
    TextView title = screen.findViewById(R.id.two_fa_support_text);
    assertTrue(title.getText().toString().contains("R-4711"));
    Spanned text = (Spanned) title.getText();
    ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
    assertEquals(1, links.length);
    links[0].onClick(title);
    Intent dial = shadowOf(screen).getNextStartedActivity();
    // ACTION_DIAL opens the dialer with the number filled in and places no call.
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:035550123", dial.getDataString());
  }
}
