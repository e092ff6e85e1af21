/*
 * Shows the about screen. onCreate inflates the layout through its binding and applies the base
 * class inset handling. It then sets a typeface on one view and passes another view, the about
 * link word, the color black and the openSuperVoucher callback to a helper. Finally it sets up a
 * toolbar with back navigation.
 */
package il.co.ellevia.buyme.activities.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.microsoft.clarity.oy.f0;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.purchase.SuperVoucherActivity;

public class AboutActivity extends BaseActivity {

    private static final String TAG = AboutActivity.class.toString();
    private f0 binding;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    private void openSuperVoucher() {
        SuperVoucherActivity.Launcher.start(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // binding is assigned inside this call, so every later binding access depends on it.
        // setContentView must come before setupToolbar, which looks up R.id.toolbar in the window.
        this.setContentView((this.binding = f0.c(getLayoutInflater())).getRoot());

        this.applyInsets(getWindow().getDecorView().getRootView());

        binding.c_3.setTypeface(windowHelper.b());

        AboutActivity activity = this;
        // The method reference captures this activity, so whenever the helper invokes the
        // callback, SuperVoucherActivity is launched from this screen.
        com.microsoft.clarity.oz.a.a(binding.b, this.getString(R.string.app_about_link_word),
                androidx.core.content.ContextCompat.getColor(this, R.color.colorBlack),
                activity::openSuperVoucher
        );


        this.setupToolbar(true, getString(R.string.app_about_toolbar_title));
    }
}
