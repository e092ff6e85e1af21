/*
 * Full description of a gift item: a value, texts, images, supplier data, flags, category ids, a
 * list of Event entries and a stock status. Gson fills it from JSON, and it travels between
 * Android components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, which differs from the declaration order and starts with
 * packageSelectMsg and id. Most accessors return fields as stored, but getIsDelivery and
 * isOnlineRedeem derive a boolean from a field that may be null.
 */
package il.co.ellevia.buyme.entities.purchase.link;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GiftExtendedLinkItem implements Parcelable {

    /**
     * Boxed, so it is null when the JSON has no value; parceling writes a presence byte so that
     * null survives.
     */
    @SerializedName("value")
    @Expose
    private Double value;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("suppliers_id")
    @Expose
    private int suppliersId;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("smallPrint")
    @Expose
    private String smallPrint;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Declared as Object, so Gson fills it with whatever the JSON holds: a String, Double,
     * Boolean, List, Map or null. Callers must check the runtime type.
     */
    @SerializedName("expiredText")
    @Expose
    private Object expiredText;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Null when the JSON lacks the key, so callers must check it before iterating.
     */
    @SerializedName("categories")
    @Expose
    private List<Integer> categories = null;
    @SerializedName("about")
    @Expose
    private String about;
    @SerializedName("expirationDate")
    @Expose
    private String expirationDate;
    @SerializedName("chainsImage")
    @Expose
    private String chainsImage;
    @SerializedName("suppliersName")
    @Expose
    private String suppliersName;
    @SerializedName("isMoneyVoucher")
    @Expose
    private boolean isMoneyVoucher;
    /**
     * A boxed Boolean with three states after JSON mapping: true, false, or null when the key is
     * absent.
     */
    @SerializedName("onlineRedeem")
    @Expose
    private Boolean onlineRedeem = null;
    @SerializedName("isPhysicalPackage")
    @Expose
    private boolean isPhysicalPackage;
    /**
     * Null when absent from the JSON; each entry is an Event, parceled with Event.CREATOR.
     */
    @SerializedName("events")
    @Expose
    private ArrayList<Event> events = null;
    @SerializedName("supplier")
    @Expose
    private LinkSupplier supplier;
    @SerializedName("packageSelectMsg")
    @Expose
    private String packageSelectMsg;
    @SerializedName("onSelectMsg")
    @Expose
    private String onSelectMsg;
    @SerializedName("displayBrands")
    @Expose
    private boolean displayBrands;
    /**
     * getIsDelivery tests only whether this string is non-empty, never its content.
     */
    @SerializedName("stock_status")
    @Expose
    private String stockStatus;

    /**
     * Must mirror writeToParcel step by step; a field added on one side only shifts every later
     * read and corrupts the rest of the object.
     */
    protected GiftExtendedLinkItem(Parcel in) {
        packageSelectMsg = in.readString();
        id = in.readInt();
        name = in.readString();
        // Presence byte 1 means a double follows; on 0 nothing is read and value keeps its default
        // of null.
        if (in.readByte() == 1) {
            value = in.readDouble();
        }
        title = in.readString();
        suppliersId = in.readInt();
        image = in.readString();
        logo = in.readString();
        smallPrint = in.readString();
        description = in.readString();
        about = in.readString();
        expirationDate = in.readString();
        chainsImage = in.readString();
        suppliersName = in.readString();
        isMoneyVoucher = in.readByte() != 0;
        // The writer sends 1 only for Boolean.TRUE, so a field that was null before parceling
        // reads back as Boolean.FALSE.
        onlineRedeem = in.readByte() != 0;
        isPhysicalPackage = in.readByte() != 0;
        // Rebuilds each element through Event.CREATOR; a list that writeTypedList wrote as null
        // comes back null.
        events = in.createTypedArrayList(Event.CREATOR);
        // readValue restores whatever writeValue stored, including null, using LinkSupplier's
        // loader to find the class.
        supplier = (LinkSupplier) in.readValue(LinkSupplier.class.getClassLoader());
        onSelectMsg = in.readString();
        displayBrands = in.readByte() != 0;
        stockStatus = in.readString();
    }

    public static final Creator<GiftExtendedLinkItem> CREATOR = new Creator<GiftExtendedLinkItem>() {
        @Override
        public GiftExtendedLinkItem createFromParcel(Parcel in) {
            return new GiftExtendedLinkItem(in);
        }

        @Override
        public GiftExtendedLinkItem[] newArray(int size) {
            return new GiftExtendedLinkItem[size];
        }
    };

    public String getAbout() {
        return about;
    }

    public List<Integer> getCategories() {
        return categories;
    }

    public String getChainsImage() {
        return chainsImage;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<Event> getEvents() {
        return events;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public Object getExpiredText() {
        return expiredText;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * True only for a non-null, non-empty stockStatus: null gives false, an empty string gives
     * false, and a string of one or more characters gives true.
     */
    public boolean getIsDelivery()
    {
        return stockStatus != null && !stockStatus.isEmpty();
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getOnSelectMsg() {
        return onSelectMsg;
    }

    public String getPackageSelectMsg() {
        return packageSelectMsg;
    }

    public String getSmallPrint() {
        return smallPrint;
    }

    public LinkSupplier getSupplier() {
        return supplier;
    }

    public int getSuppliersId() {
        return suppliersId;
    }

    public String getSuppliersName() {
        return suppliersName;
    }

    public String getTitle() {
        return title;
    }

    public Double getValue() {
        return value;
    }

    public boolean isDisplayBrands() {
        return displayBrands;
    }

    public boolean isIsMoneyVoucher() {
        return isMoneyVoucher;
    }

    public boolean isIsPhysicalPackage() {
        return isPhysicalPackage;
    }

    /**
     * Boolean.TRUE.equals avoids unboxing a null field, which would throw NullPointerException, so
     * null and false both yield false.
     */
    public boolean isOnlineRedeem() {
        return Boolean.TRUE.equals(onlineRedeem);
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setCategories(List<Integer> categories) {
        this.categories = categories;
    }

    public void setChainsImage(String chainsImage) {
        this.chainsImage = chainsImage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayBrands(boolean displayBrands) {
        this.displayBrands = displayBrands;
    }

    public void setEvents(ArrayList<Event> events) {
        this.events = events;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setExpiredText(Object expiredText) {
        this.expiredText = expiredText;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsMoneyVoucher(boolean isMoneyVoucher) {
        this.isMoneyVoucher = isMoneyVoucher;
    }

    public void setIsPhysicalPackage(boolean isPhysicalPackage) {
        this.isPhysicalPackage = isPhysicalPackage;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnSelectMsg(String onSelectMsg) {
        this.onSelectMsg = onSelectMsg;
    }

    /**
     * Takes a primitive, so it always stores TRUE or FALSE and cannot set the field back to null.
     */
    public void setOnlineRedeem(boolean onlineRedeem) {
        this.onlineRedeem = onlineRedeem;
    }

    public void setPackageSelectMsg(String packageSelectMsg) {
        this.packageSelectMsg = packageSelectMsg;
    }

    public void setSmallPrint(String smallPrint) {
        this.smallPrint = smallPrint;
    }

    public void setSupplier(LinkSupplier supplier) {
        this.supplier = supplier;
    }

    public void setSuppliersId(int suppliersId) {
        this.suppliersId = suppliersId;
    }

    public void setSuppliersName(String suppliersName) {
        this.suppliersName = suppliersName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(Double value) {
        this.value = value;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here defines the parcel format read by the protected constructor, so the two must
     * change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageSelectMsg);
        dest.writeInt(id);
        dest.writeString(name);
        // Example: a value of 50.0 writes byte 1 and then the double 50.0, while a null value
        // writes only byte 0.
        dest.writeByte((byte) (value != null ? 1 : 0));
        if (value != null) {
            dest.writeDouble(value);
        }
        dest.writeString(title);
        dest.writeInt(suppliersId);
        dest.writeString(image);
        dest.writeString(logo);
        dest.writeString(smallPrint);
        dest.writeString(description);
        dest.writeString(about);
        dest.writeString(expirationDate);
        dest.writeString(chainsImage);
        dest.writeString(suppliersName);
        dest.writeByte((byte) (isMoneyVoucher ? 1 : 0));
        // Null and FALSE both become 0 here.
        dest.writeByte((byte) (Boolean.TRUE.equals(onlineRedeem) ? 1 : 0));
        dest.writeByte((byte) (isPhysicalPackage ? 1 : 0));
        // writeTypedList writes each Event through its own writeToParcel, and writes a null list
        // as a length of -1.
        dest.writeTypedList(events);
        // writeValue tags the type first, so LinkSupplier must be a type Parcel can write, such as
        // a Parcelable or Serializable.
        dest.writeValue(supplier);
        dest.writeString(onSelectMsg);
        dest.writeByte((byte) (displayBrands ? 1 : 0));
        dest.writeString(stockStatus);
    }
}
