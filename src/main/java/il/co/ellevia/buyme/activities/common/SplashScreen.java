/*
 * Splash activity that decides where the app opens. In onCreate it records whether it was launched
 * from a push notification and consumes a one-time onboarding flag. On each resume it either reads
 * cached metadata or downloads fresh metadata from the server, then parses it with Gson, queues
 * its category images for a download service and caches it. The metadata's version block is
 * compared with the installed version code to show a forced or optional update dialog, or to
 * continue. Continuing requires dataLoaded and routes to onboarding, the landing page or
 * MainActivity, forwarding any push extras. Navigation and error paths call finish(), so the
 * splash is not kept in the back stack.
 */
package il.co.ellevia.buyme.activities.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.emarsys.mobileengage.service.NotificationData;
import com.google.gson.Gson;
import com.microsoft.clarity.Clarity;
import com.google.gson.JsonSyntaxException;
import com.microsoft.clarity.oy.v3;
import com.microsoft.clarity.qz.n;

import il.co.ellevia.buyme.CustomApplication;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.account.LandingPageActivity;
import il.co.ellevia.buyme.activities.gifts.MainActivity;
import il.co.ellevia.buyme.entities.gifts.Category;
import il.co.ellevia.buyme.entities.gifts.MetaData;
import il.co.ellevia.buyme.entities.user.UserInfo;
import il.co.ellevia.buyme.services.DownloadResource;
import il.co.ellevia.buyme.services.DownloaderService;

import io.github.muddz.styleabletoast.StyleableToast;

import java.util.ArrayList;
import java.util.List;

public class SplashScreen extends BaseActivity {

    private static String tag = SplashScreen.class.toString();
    /**
     * Set in onCreate from the launch extras. It is true when the push event string is non-empty,
     * or when the parcelable under the notification key is a NotificationData. It lets onResume
     * use cached metadata and lets proceedToNextScreen skip the user refresh.
     */
    private boolean hasPushNotification = false;
    /**
     * Null until metadata is read from the cache or parsed from the server response;
     * checkAppVersion treats null as a load failure and finishes.
     */
    private MetaData metaData;
    protected n preferences;

    /**
     * Set only once metadata is available; proceedToNextScreen does nothing while it is false.
     */
    private boolean dataLoaded;
    private static int sessionCount = 0;

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Translucent status and navigation bars with transparent colors let the splash layout
        // draw behind the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, android.R.color.transparent));

        // Both extras checks run only when the launch intent carries extras; otherwise
        // hasPushNotification stays false.
        if (getIntent() != null && getIntent().getExtras() != null) {
            //Check if push notification event exists
            hasPushNotification = !TextUtils.isEmpty(getIntent().getExtras().getString("PUSH_RECEIVE_EVENT"));
            //If push notification event not exists, check if push NotificationData exists
            if (!hasPushNotification) {
                hasPushNotification = getIntent().getExtras().getParcelable(com.microsoft.clarity.ny.b.o) instanceof NotificationData;
            }
        }


        // Built before consumeOnboardingFlag and shouldShowLandingPage, which both depend on it.
        preferences = new n(this.getSharedPreferences(com.microsoft.clarity.ny.b.i, Context.MODE_PRIVATE));
        // The flag is consumed here, once per creation, so showOnboarding keeps the result for
        // navigateNext.
        showOnboarding = consumeOnboardingFlag();

        // Onboarding animations are requested during the splash only when onboarding will be
        // shown.
        if (showOnboarding) {
            CustomApplication.getInstance().loadOnboardingAnimations();
        }

        binding = v3.c(getLayoutInflater());
        setContentView(binding.getRoot());

        loadSplashAnimation();

        ImageView createByMint = (ImageView) findViewById(R.id.createByMint);

        // When this condition holds, the createByMint image gets right and bottom margins of
        // ten_dp; otherwise its inflated margins are kept.
        if (!hasSoftNavigationBar() || !com.microsoft.clarity.qz.s.o()) {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) createByMint.getLayoutParams();
            layoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.ten_dp), getResources().getDimensionPixelSize(R.dimen.ten_dp));

            createByMint.setLayoutParams(layoutParams);
        }

        initApplication();

        com.microsoft.clarity.mz.a.d(this, getIntent());


        sessionManager.P(false);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cached metadata is tried only on a push launch or when metadata was already loaded, as
        // on returning to the splash; a plain cold start always downloads. A missing cache falls
        // back to fetchMetaData.
        if (hasPushNotification || metaData != null) {
            //read meta data from file
            metaData = com.microsoft.clarity.uz.b.b(this);

            if (metaData == null) {
                fetchMetaData();
            } else {
                dataLoaded = true;
                checkAppVersion();
            }

        } else {
            fetchMetaData();
        }

        cartManager.d("Splash Screen", getClass().getSimpleName());

    }

    /**
     * Example: with installed version code 40 and androidLastVer "42", 42 > 40, so an update
     * dialog is built. A value of -1, a site version not above 40, a null mustUpgrade or a null
     * version block go straight to proceedToNextScreen. Any exception, including one from parseInt
     * or getVersionCode, ends with the loading error.
     */
    private void checkAppVersion() {

        try {
            if (metaData == null) {
                finishWithLoadingError();
                return;
            }

            if (metaData.getVersion() != null && com.microsoft.clarity.qz.i.d(metaData.getVersion().getAndroidLastVer())) {
                final int appVersionCode = getVersionCode();
                final int siteVersionCode = Integer.parseInt(metaData.getVersion().getAndroidLastVer());

                // android last version set to -1 is considered not valid, no update
                if (siteVersionCode != -1 && siteVersionCode > appVersionCode) {

                    com.microsoft.clarity.uz.i purchaseManager = new com.microsoft.clarity.uz.i(getApplicationContext());

                    // Only on the update path, and when the purchase manager's check is false and
                    // it returns a user, the user id is passed to Emarsys before the dialog
                    // appears.
                    if (!purchaseManager.A()) {
                        final UserInfo user = purchaseManager.x();
                        if (user != null) {
                            com.emarsys.Emarsys.setContact(732, user.getId().toString(), apiResponse -> {
                            });//fire and forget
                        }
                    }

                    Boolean mustUpgrade = metaData.getVersion().getAndroidMustUpgrade();

                    if (mustUpgrade != null) {

                        final String confirmText = getString(R.string.confirm_text);
                        String cancelText = getString(R.string.declined_text);

                        String message;

                        if (mustUpgrade) {
                            message = metaData.getVersion().getMustUpgradeText();
                            // A forced upgrade drops the cancel label, so no negative button is
                            // added.
                            cancelText = null;
                        } else {
                            message = metaData.getVersion().getUpgradeText();
                        }

                        // A previous dialog is dismissed first, so a repeated onResume does not
                        // stack two dialogs.
                        if (upgradeDialog != null) {
                            upgradeDialog.dismiss();
                            upgradeDialog = null;
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(getString(R.string.version_update_title));

                        builder.setMessage(message);
                        builder.setPositiveButton(confirmText, (dialog, which) -> openDownloadLink());

                        if (cancelText != null) {
                            builder.setNegativeButton(cancelText, (dialog, which) -> {
                                dialog.cancel();

                                proceedToNextScreen();
                            });
                        }

                        // Not cancelable, so back and outside taps cannot skip the choice; with a
                        // forced upgrade the only exit is the confirm button, which opens the
                        // download link and finishes.
                        builder.setCancelable(false);

                        upgradeDialog = builder.show();
                    } else {
                        proceedToNextScreen();
                    }

                } else {
                    proceedToNextScreen();
                }
            } else {
                proceedToNextScreen();
            }
        } catch (Exception ignored) {
            finishWithLoadingError();
        }

    }

    //Application initialization
    private void initApplication() {

        CustomApplication application = (CustomApplication) getApplicationContext();

        application.getFirebaseAnalytics();
    }

    /**
     * A failure to look up the app's own package is rethrown unchecked; it lands in
     * checkAppVersion's catch and shows the loading error.
     */
    private int getVersionCode() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);

            return info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {

            throw new RuntimeException("Could not get package name: " + e);
        }

    }

    /** Ends the splash with a toast that the app cannot load. */
    private void finishWithLoadingError() {
        StyleableToast.makeText(getApplicationContext(), getString(R.string.app_cannot_loading), Toast.LENGTH_LONG, R.style.CustomToastStyle).show();
        finish();
    }

    /**
     * Loads the Meta Data from the server and caches it
     */
    private void fetchMetaData() {

        // The callback parses, prefetches images, caches, then checks the version, in that order.
        // Caching first lets a later resume read the metadata from the cache. An empty response
        // makes Gson return null, which then fails in downloadCategoryImages and is caught like
        // any other error.
        analyticsTracker.V(new com.microsoft.clarity.vz.e(this, false) {
            @Override
            public void j(okhttp3.Call request, String response) {
                super.j(request, response);
                try {
                    Gson gson = new Gson();
                    metaData = gson.fromJson(response, MetaData.class);
                    downloadCategoryImages(metaData);
                    com.microsoft.clarity.uz.b.e(SplashScreen.this, metaData);//Cache data for later request
                    dataLoaded = true;
                    checkAppVersion();
                } catch (JsonSyntaxException jsonException) {
                    Log.e("ResponseHandler", "Gson parsing error: Response - " + response, jsonException);
                    finishWithLoadingError();
                } catch (Exception e) {
                    Log.e("ResponseHandler", "Unexpected error in onSuccess: Response - " + response, e);
                    finishWithLoadingError();
                }
            }
        });
    }


    /*
     * Pre load category resources into the cache
     * */
    private void downloadCategoryImages(final MetaData metaData) {
        // Each category adds two resources, its image and its id as a string, so three categories
        // give six entries sent to DownloaderService under the urls extra.
        final ArrayList<DownloadResource> resources = new ArrayList<>();

        final List<Category> categories = metaData.getCategories();

        for (Category category : categories) {
            resources.add(new DownloadResource(
                    category.getImage(),
                    DownloadResource.TYPE_IMAGE));

            resources.add(new DownloadResource(
                    category.getId().toString(),
                    DownloadResource.TYPE_CATEGORY_ID));
        }

        Intent i = new Intent(SplashScreen.this, DownloaderService.class);
        i.putParcelableArrayListExtra("urls", resources);
        startService(i);
    }


    /**
     * Routing order matters: pending onboarding wins over everything. Next, a missing user goes to
     * the landing page if shouldShowLandingPage agrees. Everything else starts MainActivity.
     * shouldShowLandingPage is evaluated only when userInfo is null, because of the short-circuit.
     */
    private void navigateNext(final UserInfo userInfo) {
        if (showOnboarding) {
            OnBoardingActivity.Companion.launch(this);
            finish();
            return;
        }

        if (userInfo == null && shouldShowLandingPage()) {
            LandingPageActivity.Launcher.start(this);
            finish();
            return;
        }

        // The Clarity custom user id is set only when a user is known.
        if (userInfo != null) Clarity.setCustomUserId(userInfo.getId().toString());

        final Intent intentEntryScreen = new Intent(SplashScreen.this, MainActivity.class);

        // Push extras are copied on so MainActivity can act on the notification; an absent extra
        // is put as null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            intentEntryScreen.putExtra("PUSH_RECEIVE_EVENT", getIntent().getExtras().getString("PUSH_RECEIVE_EVENT"));
            intentEntryScreen.putExtra(com.microsoft.clarity.ny.b.o, (Parcelable) getIntent().getExtras().getParcelable(com.microsoft.clarity.ny.b.o));
        }

        // With both flags, an existing MainActivity in the task is reused and any activities above
        // it are removed.
        intentEntryScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);// intent tells the activity to not create another instance of your activity onto the current task
        startActivity(intentEntryScreen);

        finish();

    }

    private void loadSplashAnimation() {
        Glide.with(this)
                .load(R.raw.app_splash_logo_animation)//Load gif as resource
                .placeholder(R.drawable.app_splash_logo_animation_frame)
                .into(binding.c_3);
    }

    /**
     * Refreshes the user from the server before navigating; the parsed user goes to sessionManager
     * first and then to navigateNext.
     */
    private void fetchUserInfo() {
        analyticsTracker.z0(new com.microsoft.clarity.vz.e(this, false) {
            @Override
            public void j(okhttp3.Call request, String response) {
                super.j(request, response);
                final Gson gson = new Gson();
                final UserInfo userInfo = gson.fromJson(response, UserInfo.class);
                sessionManager.V(userInfo);
                navigateNext(userInfo);
            }
        });

    }

    /**
     * Open the download link of the latest app version in the browser
     */
    private void openDownloadLink() {
        // The splash finishes whether or not a link is present. A null version block or no app to
        // view the link throws into the catch, which also finishes.
        try {
            final String downloadLink = metaData.getVersion().getAndroidphoneLastVersionDownloadLink();
            if (downloadLink != null) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(downloadLink));
                startActivity(intent);
            }
            finish();

        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Navigate to the next screen once the meta data is loaded.
     * A verified user opened from a push notification goes on directly, any other verified user is refreshed first,
     * an unverified user is cleared.
     */
    private void proceedToNextScreen() {

        // Reached from the decline button and from the no-update paths of checkAppVersion.
        if (dataLoaded) {
            UserInfo userInfo = sessionManager.x();

            if (userInfo != null && userInfo.getMobileVerified() != null && userInfo.getMobileVerified()) {
                if (hasPushNotification) {
                    navigateNext(userInfo);
                } else {
                    fetchUserInfo();
                }
            } else {
                // Any other state runs sessionManager.k() and then navigates with no user, which
                // can lead to the landing page.
                sessionManager.k();
                navigateNext(null);
            }
        }
    }

    private boolean shouldShowLandingPage() {

        // Shown only when the stored value for the key allows it and the check on this activity
        // returns null.
        boolean shouldShow = preferences.a(com.microsoft.clarity.ny.b.k, true)
                && com.microsoft.clarity.mz.a.c(this) == null;

        // The call with false runs on every path, after the result has been computed.
        preferences.e(com.microsoft.clarity.ny.b.k, false);

        return shouldShow;
    }

    /**
     * Consume onboarding flag, only once.
     *
     * @return whether the onboarding should be shown
     */
    private boolean consumeOnboardingFlag() {
        final String key = com.microsoft.clarity.ny.b.j;

        final boolean shouldShow = preferences.a(key, true);
        //consume one time
        preferences.e(key, false);
        return shouldShow;
    }

    //Variables
    private AlertDialog upgradeDialog;
    /**
     * Set once in onCreate from consumeOnboardingFlag and read by navigateNext.
     */
    private boolean showOnboarding = false;
    private v3 binding;
    //End of variables

}
