/*
 * Contact screen. onCreate inflates the binding, applies insets, sets up a back toolbar, fills one
 * text view with customer service text from a helper and wires two views to phone and email
 * actions. Each click first records an event through cartManager under "Settings", then passes the
 * phone or email string resources to a helper.
 */
package il.co.ellevia.buyme.activities.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.microsoft.clarity.oy.y0;
import com.microsoft.clarity.uz.b;

import il.co.ellevia.buyme.R;

public class ContactActivity extends BaseActivity {

    private y0 binding;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ContactActivity.class));
    }

    private void loadCustomerServiceText() {
        String customerServiceText = b.b(this).getCustomerServiceText();

        // When the text is empty or null, the layout's own text stays in place.
        if (TextUtils.isEmpty(customerServiceText))
            return;

        this.binding.h.setText(customerServiceText);
    }

    private void setupClickListeners() {
        binding.d.setOnClickListener(this::onPhoneClick);
        binding.c_3.setOnClickListener(this::onEmailClick);
    }

    private void onPhoneClick(View view) {
        this.cartManager.a("Settings", "Event_ContactByPhone");
        com.microsoft.clarity.lz.a.c(this, this.getString(R.string.app_buyme_phone));
    }

    private void onEmailClick(View view) {
        this.cartManager.a("Settings", "Event_ContactByMail");
        com.microsoft.clarity.lz.a.e(this, this.getString(R.string.app_buyme_email), this.getString(R.string.app_buyme_send_email));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView((this.binding = y0.c(getLayoutInflater())).getRoot());

        this.applyInsets(getWindow().getDecorView().getRootView());
        this.setupToolbar(true, getString(R.string.app_profile_contact_us));

        // Runs after setContentView, so binding is set before it is used here and in
        // setupClickListeners.
        this.loadCustomerServiceText();
        this.setupClickListeners();
    }
}
