package il.co.ellevia.buyme.entities.purchase.link;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item of a link event. No field of it is read yet; it is Parcelable so Event can write it in
 * its list.
 */
public class EventItem implements Parcelable {

    public EventItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<EventItem> CREATOR = new Parcelable.Creator<EventItem>() {
        @Override
        public EventItem createFromParcel(Parcel source) {
            return new EventItem();
        }

        @Override
        public EventItem[] newArray(int size) {
            return new EventItem[size];
        }
    };
}
