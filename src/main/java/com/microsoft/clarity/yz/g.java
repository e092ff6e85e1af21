package com.microsoft.clarity.yz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/** Voucher codes and their barcodes. */
public final class g {

    private g() {
    }

    /** The code in groups of four for reading aloud or copying by eye: "1234567890" gives "1234 5678 90". */
    public static String c(String serial) {
        String code = serial.trim();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < code.length(); i += 4) {
            if (out.length() > 0) {
                out.append(' ');
            }
            out.append(code, i, Math.min(code.length(), i + 4));
        }
        return out.toString();
    }

    /**
     * The data drawn as a black-on-white barcode of the given format, as wide as the screen and
     * a quarter as high. Returns null when the data cannot be encoded in that format.
     */
    public static Bitmap a(BarcodeFormat format, Context context, String data) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = Math.max(1, width / 4);
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(data, format, width, height);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
