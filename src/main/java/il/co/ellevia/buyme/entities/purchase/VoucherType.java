/*
 * Carries a sender name and a list of recommended categories, mapped from JSON by Gson and passed
 * between Android components as a Parcelable. The two TYPE strings are kept here as named values,
 * but nothing in this class reads them.
 */
package il.co.ellevia.buyme.entities.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.ellevia.buyme.entities.recommendedCategories.VoucherRecommendedCategory;

import java.util.ArrayList;
import java.util.List;

public class VoucherType implements Parcelable {

    @SerializedName("recommendations")
    private List<VoucherRecommendedCategory> recommendations;
    @SerializedName("senderName")
    @Expose
    private String senderName;
    public static String TYPE_VOUCHER = "VOUCHER";
    public static String TYPE_LINK = "LINK";

    public static final Creator<VoucherType> CREATOR = new Creator<VoucherType>() {
        @Override
        public VoucherType createFromParcel(Parcel source) {
            return new VoucherType(source);
        }

        @Override
        public VoucherType[] newArray(int size) {
            return new VoucherType[size];
        }
    };

    public List<VoucherRecommendedCategory> getRecommendations() {
        return recommendations;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setRecommendations(List<VoucherRecommendedCategory> recommendations) {
        this.recommendations = recommendations;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sender name goes first, then one flag byte: 0 for a null list, or 1 followed by the
        // list, so a null list and an empty list stay distinct after a round trip.
        dest.writeString(this.senderName);
        if (this.recommendations == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.recommendations);
        }
    }

    public VoucherType() {
    }

    protected VoucherType(Parcel in) {
        this.senderName = in.readString();
        // Mirrors the writer: a flag of 1 builds a fresh ArrayList for readList to fill, and any
        // other value leaves the list null.
        if (in.readByte() == 1) {
            this.recommendations = new ArrayList<VoucherRecommendedCategory>();
            in.readList(this.recommendations, VoucherRecommendedCategory.class.getClassLoader());
        } else {
            this.recommendations = null;
        }
    }

}
