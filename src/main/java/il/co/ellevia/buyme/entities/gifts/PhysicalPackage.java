/*
 * Holds a package selection message with a list of PhysicalPackageEvent entries and a list of text
 * strings. Gson fills it from JSON, and Android passes it as a Parcelable. The parcel layout is
 * the message string, then events, then textEvents, with each list preceded by a presence byte so
 * null lists stay null after unparceling. This order differs from the field declaration order, and
 * the constructor and writeToParcel must keep the same sequence.
 */
package il.co.ellevia.buyme.entities.gifts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PhysicalPackage implements Parcelable {

    @Expose
    @SerializedName("packageSelectMsg")
    private String packageSelectMsg;
    @Expose
    @SerializedName("textEvents")
    private List<String> textEvents = null;
    @Expose
    @SerializedName("events")
    private List<PhysicalPackageEvent> events = null;

    /**
     * The only constructor builds from a Parcel. The message is read without a flag because
     * writeString itself records a null string.
     */
    protected PhysicalPackage(Parcel in) {
        packageSelectMsg = in.readString();
        if (in.readByte() == 0x01) {
            events = new ArrayList<>();
            // Elements are rebuilt with the PhysicalPackageEvent class loader, matching the
            // element type that writeList stored.
            in.readList(events, PhysicalPackageEvent.class.getClassLoader());
        } else {
            events = null;
        }
        // The textEvents flag comes second because writeToParcel writes events before textEvents.
        if (in.readByte() == 0x01) {
            textEvents = new ArrayList<>();
            in.readList(textEvents, String.class.getClassLoader());
        } else {
            textEvents = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<PhysicalPackageEvent> getEvents() {
        return events;
    }

    public String getPackageSelectMsg() {
        return packageSelectMsg;
    }

    public List<String> getTextEvents() {
        return textEvents;
    }

    public void setEvents(List<PhysicalPackageEvent> events) {
        this.events = events;
    }

    public void setPackageSelectMsg(String packageSelectMsg) {
        this.packageSelectMsg = packageSelectMsg;
    }

    public void setTextEvents(List<String> textEvents) {
        this.textEvents = textEvents;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageSelectMsg);
        // Writes 0x00 for a null list, or 0x01 followed by the list. The reader checks for exactly
        // 0x01, so null stays distinct from an empty list.
        if (events == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(events);
        }
        if (textEvents == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(textEvents);
        }
    }

    /**
     * Android looks this field up to unparcel instances, so it has no direct callers in code.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<PhysicalPackage> CREATOR = new Parcelable.Creator<PhysicalPackage>() {
        @Override
        public PhysicalPackage createFromParcel(Parcel in) {
            return new PhysicalPackage(in);
        }

        @Override
        public PhysicalPackage[] newArray(int size) {
            return new PhysicalPackage[size];
        }
    };
}
