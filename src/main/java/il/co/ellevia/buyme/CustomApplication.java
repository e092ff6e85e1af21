package il.co.ellevia.buyme;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.airbnb.lottie.LottieCompositionFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.riskified.android_sdk.RiskifiedBeaconMain;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * The application: a static handle on itself, the analytics and fraud-beacon instances, and a
 * record of which screen is in front.
 */
public class CustomApplication extends Application {

    private static CustomApplication instance;
    private static int resumedActivities;

    private final ActivityTracker activityTracker = new ActivityTracker();
    private FirebaseAnalytics firebaseAnalytics;
    private RiskifiedBeaconMain riskifiedBeacon;

    public static CustomApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /** Called by every screen when it comes to the front. */
    public static synchronized void onActivityResumed() {
        resumedActivities++;
    }

    /** Called by every screen when it leaves the front. */
    public static synchronized void onActivityPaused() {
        if (resumedActivities > 0) {
            resumedActivities--;
        }
    }

    /** Whether one of the app's screens is in front. */
    public static synchronized boolean isInForeground() {
        return resumedActivities > 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(activityTracker);
    }

    public synchronized FirebaseAnalytics getFirebaseAnalytics() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        return firebaseAnalytics;
    }

    public RiskifiedBeaconMain getRiskifiedBeacon() {
        return riskifiedBeacon;
    }

    public void setRiskifiedBeacon(RiskifiedBeaconMain riskifiedBeacon) {
        this.riskifiedBeacon = riskifiedBeacon;
    }

    public ActivityTracker getActivityTracker() {
        return activityTracker;
    }

    /**
     * Parses the onboarding animations (the onboarding JSON files in the assets) ahead of time, so
     * that the onboarding pages show them without a delay. Lottie caches them by file name.
     */
    public void loadOnboardingAnimations() {
        String[] assets;
        try {
            assets = getAssets().list("");
        } catch (IOException e) {
            return;
        }
        if (assets == null) {
            return;
        }
        for (String name : assets) {
            if (name.endsWith(".json") && name.contains("onboard")) {
                LottieCompositionFactory.fromAsset(this, name).addFailureListener(error -> {
                });
            }
        }
    }

    /**
     * Keeps the screen currently in front, for helpers that must start something from it.
     */
    public static class ActivityTracker implements ActivityLifecycleCallbacks {

        private WeakReference<Activity> current = new WeakReference<>(null);

        /** The screen in front, or null. */
        public Activity getCurrentActivity() {
            return current.get();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            current = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (current.get() == activity) {
                current = new WeakReference<>(null);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
