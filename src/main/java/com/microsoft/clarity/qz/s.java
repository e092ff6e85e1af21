package com.microsoft.clarity.qz;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;

/** Screen and device values. */
public final class s {

    private s() {
    }

    /** Density-independent pixels to pixels. */
    public static int e(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** True when the system supports activity scene transitions (API 21). */
    public static boolean o() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** True when the package is installed. */
    public static boolean q(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Screen height in pixels. */
    public static int l(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Screen width in pixels. */
    public static int m(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static final class a {

        private a() {
        }

        /** Screen size in pixels (x = width, y = height). */
        public static Point h(Context context) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return new Point(metrics.widthPixels, metrics.heightPixels);
        }
    }
}
