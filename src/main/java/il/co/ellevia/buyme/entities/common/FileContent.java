/*
 * Describes one file as an id, a type string and a URL, filled from JSON by Gson and passed
 * between Android components as a Parcelable. A thumbnail string is transient, so Gson skips it,
 * but the parcel still carries it. isVideo and setIsVideo use the same type literal, so a file
 * marked by setIsVideo always reports true.
 */
package il.co.ellevia.buyme.entities.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileContent implements Parcelable {
    @Expose
    @SerializedName("fileid")
    private String fileid;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("url")
    private String url;
    /**
     * Transient keeps this out of JSON, yet writeToParcel and the parcel constructor both include
     * it.
     */
    private transient String thumbnail;

    public FileContent(){}

    public String getFileid() {
        return fileid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Exact, case-sensitive match; a null type or any other string such as "video/quicktime" gives
     * false.
     */
    public boolean isVideo() {
        return "video/mp4".equals(getType());
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public void setIsVideo() {
        this.type = "video/mp4";
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(String type) {
        this.type = type;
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
        // The parcel constructor must read these four strings in this same order: fileid, type,
        // url, thumbnail.
        dest.writeString(this.fileid);
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeString(this.thumbnail);
    }

    protected FileContent(Parcel in) {
        this.fileid = in.readString();
        this.type = in.readString();
        this.url = in.readString();
        this.thumbnail = in.readString();
    }

    public static final Creator<FileContent> CREATOR = new Creator<FileContent>() {
        @Override
        public FileContent createFromParcel(Parcel source) {
            return new FileContent(source);
        }

        @Override
        public FileContent[] newArray(int size) {
            return new FileContent[size];
        }
    };
}
