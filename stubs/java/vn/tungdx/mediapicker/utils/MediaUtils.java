// Stand-in for the media picker's MediaUtils (vn.tungdx.mediapicker, not served): the file path behind a content URI.
package vn.tungdx.mediapicker.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class MediaUtils {
    private MediaUtils() {
    }

    public static String getRealImagePathFromURI(ContentResolver resolver, Uri uri) {
        return queryPath(resolver, uri, MediaStore.Images.Media.DATA);
    }

    public static String getRealVideoPathFromURI(ContentResolver resolver, Uri uri) {
        return queryPath(resolver, uri, MediaStore.Video.Media.DATA);
    }

    public static String getRealAudioPathFromURI(ContentResolver resolver, Uri uri) {
        return queryPath(resolver, uri, MediaStore.Audio.Media.DATA);
    }

    /** The provider's DATA column, or the URI's own path when the provider gives none. */
    private static String queryPath(ContentResolver resolver, Uri uri, String column) {
        try (Cursor cursor = resolver.query(uri, new String[] {column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // no such provider or column: fall back to the URI's path
        }
        return uri.getPath();
    }
}
