/*
 * Holds a record parsed by Gson from JSON, made of an optional id, several string fields and an
 * optional list of FileContent, and carries it between components as a Parcelable. Because id and
 * files may be null, each is written after a presence byte, and the reader checks that byte before
 * reading the value. The string fields rely on Parcel's own null handling.
 */
package il.co.ellevia.buyme.entities.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.ellevia.buyme.entities.common.FileContent;

import java.util.ArrayList;

public class Thanks implements Parcelable {

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("sentToMobile")
    private String sentToMobile;

    @Expose
    @SerializedName("sentToEmail")
    private String sentToEmail;

    @Expose
    @SerializedName("sentOn")
    private String sentOn;

    @Expose
    @SerializedName("recipientName")
    private String recipientName;

    @Expose
    @SerializedName("files")
    private ArrayList<FileContent> files = null;

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<FileContent> getFiles() {
        return files;
    }

    public Integer getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getSentOn() {
        return sentOn;
    }

    public String getSentToEmail() {
        return sentToEmail;
    }

    public String getSentToMobile() {
        return sentToMobile;
    }

    public void setFiles(ArrayList<FileContent> files) {
        this.files = files;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public void setSentOn(String sentOn) {
        this.sentOn = sentOn;
    }

    public void setSentToEmail(String sentToEmail) {
        this.sentToEmail = sentToEmail;
    }

    public void setSentToMobile(String sentToMobile) {
        this.sentToMobile = sentToMobile;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Presence byte comes first: a null id gives byte 0 and nothing else, while id 7 gives
        // byte 1 followed by the int 7.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.id);
        }
        dest.writeString(this.name);
        dest.writeString(this.message);
        dest.writeString(this.sentToMobile);
        dest.writeString(this.sentToEmail);
        dest.writeString(this.sentOn);
        // Same presence scheme for files; writeList then stores the size and each element using
        // Parcel's generic value encoding.
        if (this.files == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.files);
        }
        // recipientName is written last even though it is declared earlier; the reader also takes
        // it last.
        dest.writeString(this.recipientName);
    }

    protected Thanks(Parcel in) {
        // Byte 0 means no id follows; any other byte means an int comes next.
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readInt();
        }
        this.name = in.readString();
        this.message = in.readString();
        this.sentToMobile = in.readString();
        this.sentToEmail = in.readString();
        this.sentOn = in.readString();
        // Only a byte of exactly 1 restores a list, and anything else leaves files null. The new
        // ArrayList is filled by readList, using FileContent's class loader to rebuild the
        // elements.
        if (in.readByte() == 1) {
            this.files = new ArrayList<>();
            in.readList(this.files, FileContent.class.getClassLoader());
        } else {
            this.files = null;
        }
        this.recipientName = in.readString();
    }

    /**
     * Android uses this to rebuild Thanks objects, and arrays of them, from a Parcel.
     */
    public static final Creator<Thanks> CREATOR = new Creator<Thanks>() {
        @Override
        public Thanks createFromParcel(Parcel source) {
            return new Thanks(source);
        }

        @Override
        public Thanks[] newArray(int size) {
            return new Thanks[size];
        }
    };
}
