/*
 * Holds one title and text pair and parcels both strings; the Parcel constructor reads them back
 * in the same order, title first.
 */
package il.co.ellevia.buyme.entities.gifts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One "title: text" line of a physical package's event details.
 */
public class PhysicalEventItem implements Parcelable {

    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written title then text; changing the order on one side alone swaps the two values on
        // reading.
        dest.writeString(this.title);
        dest.writeString(this.text);
    }

    protected PhysicalEventItem(Parcel in) {
        this.title = in.readString();
        this.text = in.readString();
    }

    /**
     * Creates items from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<PhysicalEventItem> CREATOR = new Parcelable.Creator<PhysicalEventItem>() {
        @Override
        public PhysicalEventItem createFromParcel(Parcel source) {
            return new PhysicalEventItem(source);
        }

        @Override
        public PhysicalEventItem[] newArray(int size) {
            return new PhysicalEventItem[size];
        }
    };
}
