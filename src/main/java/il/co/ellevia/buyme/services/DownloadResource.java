/*
 * Pairs a string value with an int type and carries both through a Parcel, so a list of them can
 * travel as an Intent extra. writeToParcel and the Parcel constructor must keep the same order,
 * the string before the int, because a Parcel is read back by position. A null value passes
 * through, since writeString and readString both handle null.
 */
package il.co.ellevia.buyme.services;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One thing for the downloader service to fetch ahead of time: an image URL (TYPE_IMAGE) or a
 * category id whose data is loaded (TYPE_CATEGORY_ID).
 */
public class DownloadResource implements Parcelable {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_CATEGORY_ID = 2;

    private String value;
    private int type;

    public DownloadResource(String value, int type) {
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        dest.writeInt(this.type);
    }

    protected DownloadResource(Parcel in) {
        this.value = in.readString();
        this.type = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild instances. Typed-list reads of
     * these objects from a Parcel or an Intent go through it.
     */
    public static final Parcelable.Creator<DownloadResource> CREATOR = new Parcelable.Creator<DownloadResource>() {
        @Override
        public DownloadResource createFromParcel(Parcel source) {
            return new DownloadResource(source);
        }

        @Override
        public DownloadResource[] newArray(int size) {
            return new DownloadResource[size];
        }
    };
}
