/*
 * Holds a gift search filter and carries it between Android components as a Parcelable. The filter
 * is made of free text, a category, a money amount and four lists of key–value options. Its sole
 * constructor takes a Parcel, so instances are rebuilt through CREATOR and then adjusted through
 * setters. writeToParcel and that constructor form one format: each nullable value is preceded by
 * a one-byte presence flag, and both must visit the fields in the same order or every later read
 * is misaligned.
 */
package il.co.ellevia.buyme.entities.gifts;

import android.os.Parcel;
import android.os.Parcelable;

import il.co.ellevia.buyme.entities.common.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

public class CategoryFilter implements Parcelable {

    /**
     * Written with writeString, which also carries null, so it needs no presence flag.
     */
    private String searchTerm;

    /**
     * Nullable Integers: the presence byte keeps "not set" (null) apart from every number,
     * including 0.
     */
    private Integer categoryId;

    private Integer moneyValue;

    /**
     * Any of these lists may be null; because of the flag byte, null and an empty list come back
     * as different values.
     */
    private List<KeyValuePair> typesOptions;
    private List<KeyValuePair> locationOptions;
    private List<KeyValuePair> giftForOptions;
    private List<KeyValuePair> giftStyles;

    /**
     * Reads in exactly the order writeToParcel writes. For categoryId 7 the stream holds byte 1
     * then int 7, so the flag is nonzero and readInt returns 7; for null only byte 0 is present
     * and no int is read.
     */
    protected CategoryFilter(Parcel in) {
        searchTerm = in.readString();
        if (in.readByte() == 0) {
            categoryId = null;
        } else {
            categoryId = in.readInt();
        }
        if (in.readByte() == 0) {
            moneyValue = null;
        } else {
            moneyValue = in.readInt();
        }
        // The list flags are compared with 0x01 and the Integer flags with 0; both agree with
        // writeToParcel, which writes only 0 or 1. readList fills the fresh ArrayList, using
        // KeyValuePair's class loader to rebuild elements.
        if (in.readByte() == 0x01) {
            typesOptions = new ArrayList<KeyValuePair>();
            in.readList(typesOptions, KeyValuePair.class.getClassLoader());
        } else {
            typesOptions = null;
        }
        if (in.readByte() == 0x01) {
            locationOptions = new ArrayList<KeyValuePair>();
            in.readList(locationOptions, KeyValuePair.class.getClassLoader());
        } else {
            locationOptions = null;
        }
        if (in.readByte() == 0x01) {
            giftForOptions = new ArrayList<KeyValuePair>();
            in.readList(giftForOptions, KeyValuePair.class.getClassLoader());
        } else {
            giftForOptions = null;
        }
        if (in.readByte() == 0x01) {
            giftStyles = new ArrayList<KeyValuePair>();
            in.readList(giftStyles, KeyValuePair.class.getClassLoader());
        } else {
            giftStyles = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(searchTerm);
        if (categoryId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(categoryId);
        }
        if (moneyValue == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(moneyValue);
        }
        if (typesOptions == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(typesOptions);
        }
        if (locationOptions == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(locationOptions);
        }
        if (giftForOptions == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(giftForOptions);
        }
        if (giftStyles == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(giftStyles);
        }
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild filters and typed arrays of them.
     */
    public static final Creator<CategoryFilter> CREATOR = new Creator<CategoryFilter>() {
        @Override
        public CategoryFilter createFromParcel(Parcel in) {
            return new CategoryFilter(in);
        }

        @Override
        public CategoryFilter[] newArray(int size) {
            return new CategoryFilter[size];
        }
    };

    public Integer getCategoryId() {
        return categoryId;
    }

    /**
     * List getters return the stored reference itself, so changing a returned list changes this
     * filter.
     */
    public List<KeyValuePair> getGiftForOptions() {
        return giftForOptions;
    }

    public List<KeyValuePair> getGiftStyles() {
        return giftStyles;
    }

    public List<KeyValuePair> getLocationOptions() {
        return locationOptions;
    }

    public Integer getMoneyValue() {
        return moneyValue;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public List<KeyValuePair> getTypesOptions() {
        return typesOptions;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setGiftForOptions(List<KeyValuePair> giftForOptions) {
        this.giftForOptions = giftForOptions;
    }

    public void setGiftStyles(List<KeyValuePair> giftStyles) {
        this.giftStyles = giftStyles;
    }

    public void setLocationOptions(List<KeyValuePair> locationOptions) {
        this.locationOptions = locationOptions;
    }

    public void setMoneyValue(Integer moneyValue) {
        this.moneyValue = moneyValue;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setTypesOptions(List<KeyValuePair> typesOptions) {
        this.typesOptions = typesOptions;
    }
}
