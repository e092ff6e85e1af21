/*
 * Describes one event option of a physical package: a title, a text, an int type and a list of
 * PhysicalEventItem entries. Gson fills it from JSON, and Android passes it as a Parcelable. The
 * parcel holds title, text and type, then a presence byte and the items list, and the Parcel
 * constructor must read them in exactly that order.
 */
package il.co.ellevia.buyme.entities.gifts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PhysicalPackageEvent implements Parcelable {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("text")
    private String text;

    /**
     * Primitive, so a missing type key reads as 0.
     */
    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("items")
    private List<PhysicalEventItem> items = null;

    /**
     * The strings need no flags, since readString returns null wherever writeString wrote null.
     * The items list needs its own explicit flag.
     */
    protected PhysicalPackageEvent(Parcel in) {
        title = in.readString();
        text = in.readString();
        type = in.readInt();
        if (in.readByte() == 0x01) {
            items = new ArrayList<>();
            // The PhysicalEventItem class loader lets readList recreate the item objects that
            // writeList stored.
            in.readList(items, PhysicalEventItem.class.getClassLoader());
        } else {
            items = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<PhysicalEventItem> getItems() {
        return items;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setItems(List<PhysicalEventItem> items) {
        this.items = items;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(text);
        dest.writeInt(type);
        // Writing a 0x00 flag for null items keeps null distinct from an empty list after
        // unparceling.
        if (items == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(items);
        }
    }

    /**
     * Android reads this CREATOR when unparceling, and it forwards to the protected Parcel
     * constructor.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<PhysicalPackageEvent> CREATOR = new Parcelable.Creator<PhysicalPackageEvent>() {
        @Override
        public PhysicalPackageEvent createFromParcel(Parcel in) {
            return new PhysicalPackageEvent(in);
        }

        @Override
        public PhysicalPackageEvent[] newArray(int size) {
            return new PhysicalPackageEvent[size];
        }
    };
}
