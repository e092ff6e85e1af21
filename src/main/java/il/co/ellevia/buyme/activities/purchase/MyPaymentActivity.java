/*
 * Hosts one fragment on this screen. onCreate inflates the m1 binding, applies window insets, sets
 * up the toolbar with the profile title, and then adds the fragment built by C4(1) into
 * fragment_container. Clarity is paused for the life of the screen and resumed in onDestroy.
 */
package il.co.ellevia.buyme.activities.purchase;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.microsoft.clarity.Clarity;
import com.microsoft.clarity.oy.m1;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.common.BaseActivity;

public class MyPaymentActivity extends BaseActivity {

    private m1 binding;

    public static void launch(FragmentActivity activity) {
        Intent i = new Intent(activity, MyPaymentActivity.class);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = m1.c(getLayoutInflater());
        setContentView(binding.getRoot());
        applyInsets(getWindow().getDecorView().getRootView());
        setupToolbar(true, getString(R.string.app_profile_toolbar_title));
        if (binding.b != null) {
            if (savedInstanceState == null) {
                // The fragment is added only when there is no saved state. After recreation the
                // fragment manager restores the existing fragment, and adding it again would stack
                // a second copy.
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, com.microsoft.clarity.fz.l.C4(1)).commit();
            }
        }
        Clarity.pause();
    }

    @Override
    protected void onDestroy() {
        Clarity.resume();
        super.onDestroy();
    }

}
