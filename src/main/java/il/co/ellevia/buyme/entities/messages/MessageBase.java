/*
 * Base message holding an id, a type, title texts, a date and a deep link, filled from JSON
 * through Gson's @Expose fields and passed between Android components as a Parcelable.
 * writeToParcel and the parcel constructor form one round trip, and CREATOR rebuilds instances
 * through that constructor. The date and type stay raw strings; nothing here parses them.
 */
package il.co.ellevia.buyme.entities.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class MessageBase implements Parcelable {

    @Expose
    private int id;
    @Expose
    private String type;
    @Expose
    private String title;
    @Expose
    private String subTitle;
    @Expose
    private String message;
    @Expose
    private String date;
    @Expose
    private String deepLinkTitle;
    @Expose
    private String deepLink;


    public MessageBase() {
    }

    public String getDate() {
        return date;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getDeepLinkTitle() {
        return deepLinkTitle;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setDeepLinkTitle(String deepLinkTitle) {
        this.deepLinkTitle = deepLinkTitle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one int, the id, then seven strings; writeString accepts null, so unset text
        // fields come back as null.
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.message);
        dest.writeString(this.date);
        dest.writeString(this.deepLinkTitle);
        dest.writeString(this.deepLink);
    }

    /**
     * Must read exactly the sequence writeToParcel wrote. A field added to one method but not the
     * other at the same position shifts every later value into the wrong field.
     */
    protected MessageBase(Parcel in) {
        this.id = in.readInt();
        this.type = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.message = in.readString();
        this.date = in.readString();
        this.deepLinkTitle = in.readString();
        this.deepLink = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild MessageBase objects and arrays
     * from a parcel.
     */
    public static final Parcelable.Creator<MessageBase> CREATOR = new Parcelable.Creator<MessageBase>() {
        @Override
        public MessageBase createFromParcel(Parcel source) {
            return new MessageBase(source);
        }

        @Override
        public MessageBase[] newArray(int size) {
            return new MessageBase[size];
        }
    };
}
