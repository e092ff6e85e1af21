/*
 * Describes one event with an id, a title, a package number, a type string, two display flags,
 * display text and a list of EventItem entries. Gson fills it from JSON, and it also travels as a
 * Parcelable, so writeToParcel and the Parcel constructor must keep the same field order.
 * GiftExtendedLinkItem parcels its events list through this class's CREATOR.
 */
package il.co.ellevia.buyme.entities.purchase.link;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Event implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("package")
    @Expose
    private int _package;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("display_on_details")
    @Expose
    private boolean displayOnDetails;
    @SerializedName("display_on_popup")
    @Expose
    private boolean displayOnPopup;

    @SerializedName("display_text")
    @Expose
    private String displayText;

    /**
     * Null when the JSON has no items; parceling keeps null apart from an empty list.
     */
    @SerializedName("items")
    @Expose
    private List<EventItem> items;

    /**
     * Named values for the type string; this class stores type as given and never checks it
     * against them.
     */
    public static String EVENT_TEXT = "TEXT";
    public static String EVENT_SELECT = "SELECT";
    public static String EVENT_FORM = "FORM";

    /**
     * The only constructor. It reads fields in the order writeToParcel writes them, and a boolean
     * comes back true for any nonzero byte, so the written 1 and 0 map to true and false.
     */
    protected Event(Parcel in) {
        id = in.readInt();
        title = in.readString();
        _package = in.readInt();
        type = in.readString();
        displayOnDetails = in.readByte() != 0;
        displayOnPopup = in.readByte() != 0;
        displayText = in.readString();
        // A flag of 1 means a list follows; readList fills an existing list, so one is created
        // first.
        if (in.readByte() == 1) {
            items = new ArrayList<EventItem>();
            in.readList(this.items, EventItem .class.getClassLoader());
        } else {
            items = null;
        }
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    public String getDisplayText() {
        return displayText;
    }

    public int getId() {
        return id;
    }

    public List<EventItem> getItems()
    {
        return items;
    }

    public int getPackage() {
        return _package;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isDisplayOnDetails() {
        return displayOnDetails;
    }

    public boolean isDisplayOnPopup() {
        return displayOnPopup;
    }

    public void setDisplayOnDetails(boolean displayOnDetails) {
        this.displayOnDetails = displayOnDetails;
    }

    public void setDisplayOnPopup(boolean displayOnPopup) {
        this.displayOnPopup = displayOnPopup;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItems(List<EventItem> items) {
        this.items = items;
    }

    public void setPackage(int _package) {
        this._package = _package;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(_package);
        dest.writeString(type);
        dest.writeByte((byte) (displayOnDetails ? 1 : 0));
        dest.writeByte((byte) (displayOnPopup ? 1 : 0));
        dest.writeString(displayText);
        // Flag byte 0 marks a null list and 1 marks a list. writeList writes each element with
        // writeValue, so every EventItem must be a type Parcel can write.
        if (items == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(items);
        }

    }
}
