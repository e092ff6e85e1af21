// Stand-in for the media picker's MediaItem (vn.tungdx.mediapicker, not served): a picked photo or video.
package vn.tungdx.mediapicker;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import vn.tungdx.mediapicker.utils.MediaUtils;

public class MediaItem implements Parcelable {
    public static final int PHOTO = 1;
    public static final int VIDEO = 2;

    private final int type;
    private final Uri uriOrigin;

    public MediaItem(int type, Uri uriOrigin) {
        this.type = type;
        this.uriOrigin = uriOrigin;
    }

    public Uri getUriOrigin() {
        return uriOrigin;
    }

    public boolean isPhoto() {
        return type == PHOTO;
    }

    public boolean isVideo() {
        return type == VIDEO;
    }

    /** An item already on the server: its address is a web URL, not a file on the device. */
    public boolean isPredefined() {
        String scheme = uriOrigin == null ? null : uriOrigin.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    public String getPathOrigin(Context context) {
        if (uriOrigin == null) {
            return null;
        }
        if (!"content".equals(uriOrigin.getScheme())) {
            return uriOrigin.getPath();
        }
        return isVideo() ? MediaUtils.getRealVideoPathFromURI(context.getContentResolver(), uriOrigin)
                : MediaUtils.getRealImagePathFromURI(context.getContentResolver(), uriOrigin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeParcelable(uriOrigin, flags);
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in.readInt(), in.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
