package com.microsoft.clarity.qz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Image orientation. */
public final class d {

    private d() {
    }

    /**
     * Returns the bitmap turned upright according to the EXIF orientation of the image at path
     * (a file path, or a content: or file: URI). The bitmap itself is returned when the image has
     * no orientation tag or cannot be read.
     */
    public static Bitmap b(Context context, String path, Bitmap bitmap) {
        if (bitmap == null || path == null) {
            return bitmap;
        }
        int degrees;
        try {
            degrees = rotation(context, path);
        } catch (IOException | RuntimeException e) {
            return bitmap;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static int rotation(Context context, String path) throws IOException {
        ExifInterface exif;
        if (path.startsWith("content:") || path.startsWith("file:")) {
            if (context == null) {
                return 0;
            }
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path))) {
                if (in == null) {
                    return 0;
                }
                exif = new ExifInterface(in);
            }
        } else {
            exif = new ExifInterface(path);
        }
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
