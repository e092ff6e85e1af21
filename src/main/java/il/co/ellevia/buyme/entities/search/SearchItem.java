/*
 * Represents one item in a search result list. Gson loads it from JSON, and it is passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor mirror each other
 * field by field in the same order. Boxed numbers get a presence byte so that null is kept, and
 * strings rely on writeString's own handling of null. The Boolean money uses a three-value byte.
 * originalType is transient, so Gson ignores it, yet it is parceled, so an in-app value travels
 * with the item.
 */
package il.co.ellevia.buyme.entities.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchItem implements Parcelable {

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("money")
    private Boolean money;

    @Expose
    @SerializedName("value")
    private Double value;

    @Expose
    @SerializedName("type")
    private Integer type;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("packages")
    private Integer packages;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("logo")
    private String logo;

    @Expose
    @SerializedName("supplier_id")
    private Integer supplierId;

    @Expose
    @SerializedName("supplierName")
    private String supplierName;

    @Expose
    @SerializedName("about")
    private String about;

    /**
     * This is a primitive, so a response lacking the key leaves false rather than null.
     */
    @Expose
    @SerializedName("onlineRedeem")
    private boolean onlineRedeem;

    /**
     * Gson never sets originalType. It is set only through setOriginalType, and it survives only
     * through the Parcel.
     */
    private transient Integer originalType;

    public String getAbout() {
        return about;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * The result may be null. Auto-unboxing it into a boolean would throw NullPointerException.
     */
    public Boolean getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public Integer getOriginalType() {
        return originalType;
    }

    public Integer getPackages() {
        return packages;
    }

    public Integer getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public Integer getType() {
        return type;
    }

    public Double getValue() {
        return value;
    }

    public boolean isOnlineRedeem() {
        return onlineRedeem;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMoney(Boolean money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlineRedeem(boolean onlineRedeem) {
        this.onlineRedeem = onlineRedeem;
    }

    public void setOriginalType(Integer originalType) {
        this.originalType = originalType;
    }

    public void setPackages(Integer packages) {
        this.packages = packages;
    }

    public void setSupplierId(Integer supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is a presence byte and then the value. For example, id = 42 writes 1 then 42, while
        // a null id writes only 0.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.id);
        }
        // 2 marks a null Boolean
        byte tmpMoney = this.money == null ? (byte) 2 : (byte) (this.money ? 1 : 0);
        dest.writeByte(tmpMoney);
        // The same flag scheme applies to the Double. writeDouble follows only when the flag is 1.
        if (this.value == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.value);
        }
        if (this.type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.type);
        }
        // The string fields need no flag, because writeString records null itself and readString
        // returns it.
        dest.writeString(this.name);
        if (this.packages == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.packages);
        }
        dest.writeString(this.image);
        dest.writeString(this.logo);
        if (this.supplierId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.supplierId);
        }
        dest.writeString(this.supplierName);
        dest.writeString(this.about);
        // originalType is parceled even though it is transient for Gson. Here, and only here, it
        // is preserved.
        if (this.originalType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.originalType);
        }
        // onlineRedeem is written last and read last. Any new field must be added at the same
        // position in both methods.
        dest.writeByte(this.onlineRedeem ? (byte) 1 : (byte) 0);
    }

    protected SearchItem(Parcel in) {
        // Fields are read in write order. A 0 byte means null and no int follows it.
        this.id = in.readByte() == 0 ? null : in.readInt();
        byte tmpMoney = in.readByte();
        // A byte of 2 gives null, 0 gives false and 1 gives true, which inverts the writer's
        // mapping. Any other byte would also read as true.
        this.money = tmpMoney == 2 ? null : tmpMoney != 0;
        // A 1 byte is followed by an 8-byte double, and a 0 byte is followed by nothing.
        this.value = in.readByte() == 0 ? null : in.readDouble();
        this.type = in.readByte() == 0 ? null : in.readInt();
        this.name = in.readString();
        this.packages = in.readByte() == 0 ? null : in.readInt();
        this.image = in.readString();
        this.logo = in.readString();
        this.supplierId = in.readByte() == 0 ? null : in.readInt();
        this.supplierName = in.readString();
        this.about = in.readString();
        this.originalType = in.readByte() == 0 ? null : in.readInt();
        this.onlineRedeem = in.readByte() != 0;
    }

    /**
     * CREATOR satisfies Parcelable. createFromParcel delegates to the protected constructor, and
     * newArray allocates an empty array of the given size.
     */
    public static final Creator<SearchItem> CREATOR = new Creator<SearchItem>() {
        @Override
        public SearchItem createFromParcel(Parcel source) {
            return new SearchItem(source);
        }

        @Override
        public SearchItem[] newArray(int size) {
            return new SearchItem[size];
        }
    };
}
