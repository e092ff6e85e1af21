/*
 * Video reference holding a url and a thumbnail string, read from JSON by Gson and passed between
 * Android components as a Parcelable.
 */
package il.co.ellevia.buyme.entities.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventVideo implements Parcelable {
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;


    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }


    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes url, then thumbnail; the parcel constructor reads them in this order, and null
        // strings round-trip as null.
        dest.writeString(this.url);
        dest.writeString(this.thumbnail);
    }

    /**
     * This protected parcel constructor is the only constructor, so Gson has to create instances
     * without a no-argument constructor.
     */
    protected EventVideo(Parcel in) {
        this.url = in.readString();
        this.thumbnail = in.readString();
    }

    public static final Parcelable.Creator<EventVideo> CREATOR = new Parcelable.Creator<EventVideo>() {
        @Override
        public EventVideo createFromParcel(Parcel source) {
            return new EventVideo(source);
        }

        @Override
        public EventVideo[] newArray(int size) {
            return new EventVideo[size];
        }
    };
}
