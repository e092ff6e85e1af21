// Stand-in for the Emarsys SDK's NotificationData (not served): the parcelable push payload.
package com.emarsys.mobileengage.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only the default action; the SDK's NotificationData also carries title, body and other
 * push fields.
 */
public class NotificationData implements Parcelable {
    private final String defaultAction;

    public NotificationData(String defaultAction) {
        this.defaultAction = defaultAction;
    }

    public String getDefaultAction() {
        return defaultAction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(defaultAction);
    }

    public static final Creator<NotificationData> CREATOR = new Creator<NotificationData>() {
        @Override
        public NotificationData createFromParcel(Parcel in) {
            return new NotificationData(in.readString());
        }

        @Override
        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };
}
