package com.microsoft.clarity.yz;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Camera capture files. */
public final class s {

    private s() {
    }

    /** A new empty JPEG file in the app's pictures folder for the camera to fill; null if it cannot be made. */
    public static File a(Activity activity) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        try {
            return File.createTempFile("IMG_" + stamp + "_", ".jpg", dir);
        } catch (IOException e) {
            return null;
        }
    }
}
