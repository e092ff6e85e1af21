/*
 * Common base for the app's screens. onCreate builds the helpers held in windowHelper,
 * analyticsTracker, cartManager and sessionManager, records whether accessibility is on and sets a
 * light status bar. Subclasses must call super.onCreate before using those fields or setupToolbar,
 * which reads them. Subclasses then rely on the shared toolbar setup, fragment swapping in
 * R.id.fragment_container, returning to MainActivity with tab extras, and a progress overlay
 * toggle. onResume and onPause notify CustomApplication and the analytics tracker, and onResume
 * shows a dialog when the session helper's check passes.
 */
package il.co.ellevia.buyme.activities.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import com.microsoft.clarity.dz.c;
import androidx.annotation.RequiresApi;
import com.microsoft.clarity.qz.s;

import il.co.ellevia.buyme.CustomApplication;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.gifts.MainActivity;

import java.lang.reflect.Field;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";
    protected com.microsoft.clarity.uz.i sessionManager;
    protected com.microsoft.clarity.vz.i analyticsTracker;
    protected com.microsoft.clarity.fy.g cartManager;
    protected com.microsoft.clarity.ry.a windowHelper;
    /**
     * A boxed Boolean that stays null until onCreate runs. setupToolbarWithOptions unboxes it, so
     * that method needs super.onCreate to have run first.
     */
    protected Boolean accessibilityEnabled;
    /**
     * Holds the last state applied by setProgressVisibility, which returns early when asked for
     * the same state again, so repeated calls do nothing.
     */
    protected boolean progressVisible = false;

    /**
     * Window features can only be requested before content is set. onCreate calls this before any
     * subclass reaches setContentView.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void requestContentTransitions() {
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
    }

    private void openHomeTab(View view) {
        this.openMainTab(R.id.homeTab);
    }

    private void onNavigateBack(View view) {
        this.onBackPressed();
    }

    private static void applyWindowHelper(View view, com.microsoft.clarity.ry.a windowHelper) {
        com.microsoft.clarity.rz.e.d(view, windowHelper);
    }

    private void initWindowHelper() {
        windowHelper.b();
        windowHelper.d();
        windowHelper.e();
    }

    /**
     * Reads Toolbar's private field "e" by reflection and attaches the listener only when it holds
     * a non-null ImageView. Any failure, such as a missing field or a failed cast, is caught and
     * printed, and the toolbar is left unchanged.
     */
    private void setToolbarNavigationClick(Toolbar toolbar, View.OnClickListener onNavigateClick) {
        try {
            Field my_field = Toolbar.class.getDeclaredField("e");
            my_field.setAccessible(true);
            ImageView view = (ImageView) my_field.get(toolbar);
            if (view != null) {
                view.setOnClickListener(onNavigateClick);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLightStatusBar(boolean light) {
        Window window = getWindow();

        // Keeps content laid out inside the system bars whichever light or dark appearance is
        // chosen.
        WindowCompat.setDecorFitsSystemWindows(window, true);

        WindowInsetsControllerCompat wic =
                new WindowInsetsControllerCompat(window, window.getDecorView());

        wic.setAppearanceLightStatusBars(light);

        // On API 35 and later the legacy visibility flag is also kept in step. OR adds the
        // light-status-bar bit, and AND with its complement clears it, so other flags are
        // untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            View decorView = window.getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            if (light) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(systemUiVisibility);
        }
    }

    protected void hideStatusBar() {
        // API 30 and above use the insets controller; older versions fall back to the fullscreen
        // window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Returns the first fragment in the manager's list that is non-null and has isVisible() true, or null
     * when there is none.
     */
    protected Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        List<Fragment> fragments = fragmentManager.getFragments();

        for (Fragment fragment : fragments) {

            if (fragment == null || fragment.isVisible() == false) {
                continue;
            }

            return fragment;
        }

        return null;
    }

    protected int getNavigationBarHeight() {
        Resources resources = this.getResources();
        // The platform dimension is looked up by name at runtime. getIdentifier returns 0 when no
        // such resource exists, and the height is then reported as 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }


    protected void handleDeepLink(String uri) {
        if (uri == null || uri.isEmpty())
            return;

        final Uri parsedUri = Uri.parse(uri.toLowerCase());

        handleUri(parsedUri);
    }

    /**
     * Hook for subclasses; the base version handles nothing and returns false.
     */
    protected boolean handleUri(Uri uri) {
        return false;
    }

    /**
     * Heuristic: a device with neither a permanent menu key nor a hardware back key is taken to
     * draw an on-screen navigation bar.
     */
    protected boolean hasSoftNavigationBar() {
        boolean hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        if (!hasMenuKey && !hasBackKey) {
            // The device has a navigation bar
            return true;
        }

        return false;
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        // Without a focused view there is no window token to pass, so the keyboard is left as it
        // is.
        if (view == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected boolean isRtl() {
        return getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL;
    }

    protected void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing MainActivity and
        // delivers the intent to it through onNewIntent instead of creating a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    protected void openMainTab(int tabId) {
        openMainTabAtItem(tabId, null);
    }

    protected void openMainTabAtItem(int tabId, Integer itemPos) {
        openMainTabAtItemById(tabId, itemPos, null);
    }

    /**
     * The tab id is always sent as a top-level extra. Position and id go into a nested bundle that
     * is attached only when it has entries. For example, (tab, 3, null) sends only
     * extra_tab_item_pos=3, while (tab, null, null) sends no bundle at all.
     */
    protected void openMainTabAtItemById(int tabId, Integer itemPos, Integer itemId) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.putExtra("extra_tab_id", tabId);

        final Bundle tabBundle = new Bundle();

        if (itemPos != null)
            tabBundle.putInt("extra_tab_item_pos", itemPos);

        if (itemId != null)
            tabBundle.putInt("extra_tab_item_id", itemId);

        if (tabBundle.size() > 0)
            intent.putExtra("extra_tab_bundle", tabBundle);

        startActivity(intent);
    }

    protected void applyInsets(View params) {
        applyWindowHelper(params, windowHelper);
    }

    /**
     * Returns an uncommitted transaction that already removes any fragment tagged with tag. The
     * caller adds its own operations and must commit it.
     */
    protected FragmentTransaction beginTransaction(String tag) {

        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();

        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.remove(fragment);
        }
        return transaction;
    }

    protected void replaceFragment(Fragment fragment, String tag) {
        this.replaceFragmentWithArgs(fragment, tag, true);
    }

    /**
     * When a fragment with this tag already exists, that instance is used, and the passed fragment
     * only supplies arguments that are merged into it.
     */
    protected void replaceFragmentWithArgs(Fragment fragment, String tag, boolean addToBackStack) {
        Fragment usedFragment = fragment;

        FragmentManager fm = getSupportFragmentManager();

        Fragment existingFragment = fm.findFragmentByTag(tag);

        if (existingFragment != null) {
            Bundle existingParams = existingFragment.getArguments();
            Bundle newParams = fragment.getArguments();

            if (newParams != null && existingParams != null) {

                // The merge runs only when both bundles are non-null. Only Integer, Boolean and
                // String values are copied, through their string form; other types and nulls are
                // skipped. Keys absent from the new bundle keep their old values.
                for (String key : newParams.keySet()) {
                    Object value = newParams.get(key);

                    if (value == null)
                        continue;

                    if (value.getClass().getSimpleName().contentEquals("Integer")) {
                        existingParams.putInt(key, Integer.parseInt(value.toString()));
                    } else if (value.getClass().getSimpleName().contentEquals("Boolean")) {
                        existingParams.putBoolean(key, Boolean.parseBoolean(value.toString()));
                    } else if (value.getClass().getSimpleName().contentEquals("String")) {
                        existingParams.putString(key, value.toString());
                    }
                }
            }

            usedFragment = existingFragment;
        }

        FragmentTransaction transaction = fm.beginTransaction();

        transaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout);

        // replace removes every fragment currently in the container and puts usedFragment there
        // under tag.
        transaction.replace(R.id.fragment_container, usedFragment, tag);

        if (addToBackStack) {
            // The back stack entry is unnamed, so popBackStack by name cannot single it out.
            transaction.addToBackStack(null);
        }

        transaction.commit();
    }

    protected void showDialog() {
        analyticsTracker.R0(new com.microsoft.clarity.vz.e(this, false, true));
    }

    public void setProgressVisible(View content, boolean visible) {
        setProgressVisibility(content, visible, true);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(com.microsoft.clarity.qz.k.c(newBase));
    }


    /**
     * Returns early when the layout has no progressContainer or the requested state matches
     * progressVisible. With visible true, the container fades out, becomes GONE and content
     * becomes VISIBLE. With false, the container fades in and content becomes INVISIBLE, keeping
     * its layout space. content may be null.
     */
    public void setProgressVisibility(View content, boolean visible, boolean animate) {

        View progress = findViewById(R.id.progressContainer);

        if (progress == null || this.progressVisible == visible)
            return;

        this.progressVisible = visible;

        if (visible) {
            if (animate)
                progress.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));

            progress.setVisibility(View.GONE);

            if (content != null) {
                content.setVisibility(View.VISIBLE);
            }


        } else {
            if (animate)
                progress.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));

            progress.setVisibility(View.VISIBLE);

            if (content != null) {
                content.setVisibility(View.INVISIBLE);
            }
        }
    }


    @Override
    @SuppressLint("InlinedApi")
    protected void onCreate(Bundle edInstanceState) {
        super.onCreate(edInstanceState);

        if (s.o()) {
            requestContentTransitions();
        }

        // Every activity instance gets its own helpers, each built with this activity as its
        // context.
        windowHelper = new com.microsoft.clarity.ry.a(this);
        analyticsTracker = new com.microsoft.clarity.vz.i(this);
        cartManager = new com.microsoft.clarity.fy.g(this);
        sessionManager = new com.microsoft.clarity.uz.i(this);

        // Read once per onCreate; turning accessibility on later does not change this value for
        // the current instance.
        accessibilityEnabled = ((AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE)).isEnabled();

        this.initWindowHelper();

        // Clears the window title so no default label shows before setupToolbar sets one.
        this.setTitle("");

        this.setLightStatusBar(true);
    }

    protected void setupToolbar(boolean allowBack, String title) {
        this.setupToolbarWithOptions(allowBack, title, false);
    }

    protected void setupToolbarWithOptions(boolean allowBack, String title, boolean isTransparent) {
        // The layout must contain R.id.toolbar. Without it no action bar is set, and the null
        // check below skips all toolbar setup.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        this.setSupportActionBar(toolbar);
        this.setTitle(title);

        androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();

        if (actionBar != null && toolbar != null) {
            // The built-in title is turned off; the title is drawn instead in the
            // main_toolbar_title view further down.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(allowBack);
            actionBar.setDisplayShowHomeEnabled(!allowBack);
            actionBar.setHomeButtonEnabled(true);

            // Transparent mode hides the whole toolbar. Otherwise the logo is shown, and clicking
            // it opens the home tab in MainActivity.
            if (isTransparent) {
                actionBar.setLogo(null);
                toolbar.setBackgroundResource(android.R.color.transparent);
                toolbar.setVisibility(View.GONE);
            } else {
                toolbar.setVisibility(View.VISIBLE);
                ImageView logo = (ImageView) toolbar.findViewById(R.id.logo);
                logo.setVisibility(View.VISIBLE);
                logo.setOnClickListener((v) -> this.openHomeTab(v));
            }

            // With an empty or null title, main_toolbar_title is left untouched.
            if (!TextUtils.isEmpty(title)) {
                TextView textView = toolbar.findViewById(R.id.main_toolbar_title);
                textView.setTypeface(windowHelper.b());
                textView.setText(title);

                textView.setVisibility(View.VISIBLE);

            }

            // The back icon depends on transparency, and clicking it goes to onBackPressed. When
            // back is not allowed, both the icon and the listener are removed.
            if (allowBack) {
                if (isTransparent == true) {
                    toolbar.setNavigationIcon(R.drawable.app_back);
                } else {
                    toolbar.setNavigationIcon(R.drawable.back_icon);
                }
                toolbar.setNavigationContentDescription(R.string.back_btn_content_description);
                toolbar.setNavigationOnClickListener((v) -> this.onNavigateBack(v));
            } else {
                toolbar.setNavigationIcon(null);
                toolbar.setNavigationOnClickListener(null);
            }

            // 500 ms later, posted on the toolbar's queue, the title view sends a focus event so
            // accessibility services move to it and announce the title.
            if (accessibilityEnabled && !TextUtils.isEmpty(title)) {
                toolbar.postDelayed(() -> toolbar.findViewById(R.id.main_toolbar_title).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED), 500);
            }
        }
    }

    /**
     * toFrag is added under key unless the manager already holds a vy.a under that key with isAdded()
     * true. In that case the held instance is reused and receives toFrag's arguments.
     */
    protected void showFragment(com.microsoft.clarity.vy.a toFrag, com.microsoft.clarity.vy.a currFrag, String key) {

        com.microsoft.clarity.vy.a frag = toFrag;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.setCustomAnimations(R.anim.fadein, R.anim.fadeout);

        Fragment fragInstance = fm.findFragmentByTag(key);

        // The held instance is reused only when it is a vy.a and isAdded is true. Otherwise toFrag
        // is added with a back stack entry named after key.
        if (fragInstance instanceof com.microsoft.clarity.vy.a && fragInstance.isAdded()) {
            Bundle existingParams = frag.getArguments();
            Bundle newParams = fragInstance.getArguments();

            if (existingParams != null && newParams != null) {

                // Here existingParams holds toFrag's arguments and newParams holds the reused
                // instance's. Integer, Boolean and String values are copied from the first into
                // the second; other types and nulls are skipped.
                for (String k : existingParams.keySet()) {
                    Object value = existingParams.get(k);

                    if (value == null)
                        continue;

                    if (value.getClass().getSimpleName().contentEquals("Integer")) {
                        newParams.putInt(k, Integer.parseInt(value.toString()));
                    } else if (value.getClass().getSimpleName().contentEquals("Boolean")) {
                        newParams.putBoolean(k, Boolean.parseBoolean(value.toString()));
                    } else if (value.getClass().getSimpleName().contentEquals("String")) {
                        newParams.putString(k, value.toString());
                    }
                }
            }

            frag = (com.microsoft.clarity.vy.a) fragInstance;

            // When the reused instance also implements c, toFrag's argument bundle is passed to
            // its h0.
            if(frag instanceof c) {
                ((c)frag).h0(existingParams);
            }

        } else {
            ft.add(R.id.fragment_container, frag, key).addToBackStack(key);
        }

        // A newly added frag is not yet in this list, since the transaction is uncommitted. show on
        // the target is queued after hide on every listed fragment, so for a reused fragment show is the
        // last operation on it.
        List<Fragment> fragmentList = fm.getFragments();

        // Every fragment the manager lists is hidden, including fragments outside
        // fragment_container.
        for (Fragment fragment : fragmentList) {
            ft.hide(fragment);
        }

        ft.show(frag);

        // When frag.x1_2 is true, commit is not called on the transaction.
        if (!frag.x1_2) {
            ft.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        CustomApplication.onActivityResumed();

        if (sessionManager.A()) {
            this.showDialog();
        }

        // Logs the concrete subclass name under the tag SCREEN_OPEN_ACTIVITY, so each screen shows
        // up by name.
        Log.d("SCREEN_OPEN_ACTIVITY", this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        analyticsTracker.s();
        super.onPause();
        // CustomApplication is told after super.onPause, matching onResume, which tells it after
        // super.onResume.
        CustomApplication.onActivityPaused();
    }
}
