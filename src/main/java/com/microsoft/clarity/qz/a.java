package com.microsoft.clarity.qz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Bitmap helpers for picked and captured images. */
public final class a {

    private a() {
    }

    /** The bitmap as a JPEG byte stream. */
    public static InputStream g(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    /**
     * Decodes the stream and scales the image down, keeping its proportions, so that its longer
     * side is at most maxSize pixels. Returns null when the stream is null or holds no image.
     */
    public static Bitmap h(InputStream input, int maxSize, BitmapFactory.Options options) {
        if (input == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        if (longer <= maxSize) {
            return bitmap;
        }
        float ratio = (float) maxSize / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * ratio)),
                Math.max(1, Math.round(height * ratio)), true);
    }

    /**
     * Writes the bitmap as a JPEG file named after name (characters a file name cannot hold
     * become '_') into dir, creating dir when needed, and returns the file.
     */
    public static File j(Bitmap bitmap, Context context, File dir, String name) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, name.replaceAll("[^A-Za-z0-9._-]", "_") + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
