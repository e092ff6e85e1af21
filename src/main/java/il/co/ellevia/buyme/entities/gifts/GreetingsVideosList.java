/*
 * Groups the videos offered for one greeting, read from JSON through snake_case keys and passed
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel share one
 * order: the id, the name, then a presence byte and the video list.
 */
package il.co.ellevia.buyme.entities.gifts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GreetingsVideosList implements Parcelable {

    @Expose
    @SerializedName("greeting_id")
    private int greetingId;

    @Expose
    @SerializedName("greeting_name")
    private String greetingName;

    @Expose
    @SerializedName("videos")
    private List<SupplierVideo> videos = null;

    /**
     * The sole constructor reads a Parcel. greetingId is a primitive int, so it has no presence
     * flag. For videos, a flag byte of 1 means the list follows, so null and empty lists remain
     * distinct after a round trip.
     */
    protected GreetingsVideosList(Parcel in) {
        greetingId = in.readInt();
        greetingName = in.readString();
        if (in.readByte() == 0x01) {
            videos = new ArrayList<SupplierVideo>();
            in.readList(videos, SupplierVideo.class.getClassLoader());
        } else {
            videos = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(greetingId);
        dest.writeString(greetingName);
        if (videos == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(videos);
        }
    }

    /**
     * Returns 0 because nothing in the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GreetingsVideosList> CREATOR = new Creator<GreetingsVideosList>() {
        @Override
        public GreetingsVideosList createFromParcel(Parcel in) {
            return new GreetingsVideosList(in);
        }

        @Override
        public GreetingsVideosList[] newArray(int size) {
            return new GreetingsVideosList[size];
        }
    };

    public int getGreetingId() {
        return greetingId;
    }

    public String getGreetingName() {
        return greetingName;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<SupplierVideo> getVideos() {
        return videos;
    }

    public void setGreetingId(int greetingId) {
        this.greetingId = greetingId;
    }

    public void setGreetingName(String greetingName) {
        this.greetingName = greetingName;
    }

    public void setVideos(List<SupplierVideo> videos) {
        this.videos = videos;
    }
}
