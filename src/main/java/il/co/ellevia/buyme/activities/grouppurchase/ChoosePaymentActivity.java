/*
 * Runs a screen that is started for a result to pick a saved credit card. onCreate adds the
 * fragment from com.microsoft.clarity.fz.l.C4(2), and the screen returns the card when its Z
 * callback from interface b is invoked. Back presses are logged to the cart manager before the
 * default handling.
 */
package il.co.ellevia.buyme.activities.grouppurchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.microsoft.clarity.fz.b;
import com.microsoft.clarity.oy.m1;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.common.BaseActivity;
import il.co.ellevia.buyme.entities.creditcard.UserCreditCard;

public class ChoosePaymentActivity extends BaseActivity implements b {

    /**
     * Key under which the caller reads the chosen UserCreditCard from the result intent.
     */
    public static final String extraUserCardSelected = "extra_user_card_selected";
    private m1 binding;

    public static void start(FragmentActivity activity, int REQ_CODE) {
        Intent starter = new Intent(activity, ChoosePaymentActivity.class);
        activity.startActivityForResult(starter, REQ_CODE);
    }

    /**
     * Puts the card in the result with RESULT_OK and finishes, so the caller's onActivityResult
     * receives it under extraUserCardSelected.
     */
    @Override
    public void Z(UserCreditCard card) {
        Intent intent = new Intent();
        intent.putExtra(extraUserCardSelected, card);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The event is logged before super because the default back handling may finish the
        // screen.
        cartManager.a("Payment screen", "event_back");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = m1.c(getLayoutInflater());
        setContentView(binding.getRoot());
        View root = getWindow().getDecorView().getRootView();
        applyInsets(root);
        setupToolbar(true, getString(R.string.app_profile_toolbar_title));

        // On recreation the saved fragment is restored by the FragmentManager, so a new one is
        // added only on first creation.
        if (binding.b != null) {
            if (savedInstanceState != null) {
                return;
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, com.microsoft.clarity.fz.l.C4(2)).commit();
        }
    }

}
