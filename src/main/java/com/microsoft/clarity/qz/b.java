package com.microsoft.clarity.qz;

import android.content.Context;
import android.content.pm.PackageManager;

/** App information. */
public final class b {

    private b() {
    }

    /** The installed version name, or an empty string when the package cannot be read. */
    public static String a(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
