/*
 * Holds one video entry, made of id, file, thumbnail and name, that Gson fills from JSON and
 * Android passes between components as a Parcelable. Gson skips the transient headerTitle, so only
 * its setter fills it, yet writeToParcel still writes it along with the other fields. The Parcel
 * constructor must read all five fields in the order writeToParcel writes them.
 */
package il.co.ellevia.buyme.entities.gifts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupplierVideo implements Parcelable {

    public static final Creator<SupplierVideo> CREATOR = new Creator<SupplierVideo>() {
        @Override
        public SupplierVideo createFromParcel(Parcel in) {
            return new SupplierVideo(in);
        }

        @Override
        public SupplierVideo[] newArray(int size) {
            return new SupplierVideo[size];
        }
    };
    /**
     * The id is a primitive int, so a missing id reads as 0.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("file")
    private String file;
    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;
    @Expose
    @SerializedName("name")
    private String name;
    private transient String headerTitle;

    public void setId(int id) {
        this.id = id;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public int getId() {
        return id;
    }

    public String getFile() {
        return file;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Despite its name, this returns the header title string, the same value as getHeaderTitle.
     */
    public String isHeaderTitle() {
        return headerTitle;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    protected SupplierVideo(Parcel in) {
        this.id = in.readInt();
        this.file = in.readString();
        this.thumbnail = in.readString();
        this.name = in.readString();
        this.headerTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.file);
        dest.writeString(this.thumbnail);
        dest.writeString(this.name);
        dest.writeString(this.headerTitle);
    }
}
