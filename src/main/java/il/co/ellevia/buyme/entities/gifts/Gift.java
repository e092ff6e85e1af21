/*
 * Describes one gift or voucher, either parsed from JSON by Gson or built from a supplier,
 * gallery, search or personal item. It can also be rebuilt from a Parcel. JSON fills the annotated
 * fields; innerType and money are transient, so Gson skips them and they are set only by some
 * constructors, setters or the parcel. getType derives a category of 1, 2 or 3 from stockStatus,
 * innerType and isMoneyVoucher. getMin and getMax satisfy MoneyRange by delegating to money, which
 * must be set first.
 */
package il.co.ellevia.buyme.entities.gifts;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.home.GalleryDto;
import il.co.ellevia.buyme.entities.home.PersonalItemDto;
import il.co.ellevia.buyme.entities.search.SearchItem;
import il.co.ellevia.buyme.entities.search.SearchItemObject;
import il.co.ellevia.buyme.entities.search.SearchType;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class Gift implements Parcelable, MoneyRange {
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("value")
    private Double value;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("logo")
    private String logo;


    @Expose
    @SerializedName("description")
    private String description;


    @Expose
    @SerializedName("smallPrint")
    private String smallprint;

    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("isMoneyVoucher")
    private boolean isMoneyVoucher;

    @Expose
    @SerializedName("shareUrl")
    private String shareUrl;

    @Expose
    @SerializedName("onlineRedeem")
    private boolean onlineRedeem;

    @Expose
    @SerializedName("imageAlt")
    private String imageAlt;

    @Expose
    @SerializedName("chainsImage")
    private String chainsImage = null;

    @Expose
    @SerializedName("partialRedeemAllowed")
    private boolean partialRedeemAllowed;

    @Expose
    @SerializedName("physicalPackage")
    private PhysicalPackage physicalPackage;

    @Expose
    @SerializedName("about")
    private String about = null;


    @Expose
    @SerializedName("imagesAlt")
    private List<String> imagesAlt;

    /**
     * transient keeps Gson from reading or writing these two, yet both are written to the parcel,
     * so they survive passing between components but not JSON.
     */
    private transient int innerType;
    private transient Money money;

    @Expose
    @SerializedName("stock_status")
    private String stockStatus;


    @Expose
    @SerializedName("shipping_policy")
    private String shippingPolicy;


    @Expose
    @SerializedName("return_policy")
    private String returnPolicy;

    @Expose
    @SerializedName("liability")
    private String liability;

    @Expose
    @SerializedName("images")
    private List<String> images;

    @Expose
    @SerializedName("product_attributes")
    private List<KeyWithActiveStateField> productAttributes;

    public Gift() {
    }

    /**
     * Builds an open-amount gift card: innerType becomes GIFT_CARD's code 1 and name starts as the
     * generic title string. With a supplier, name is replaced by the supplier's name and title is
     * the localized prefix, that name, a space and the localized suffix. With a null supplier,
     * money stays null.
     */
    public Gift (Context context, Supplier supplier) {
        setInnerType(GiftType.GIFT_CARD.getCode());
        setName(context.getString(R.string.app_buissness_gift_card_title_open));

        if(supplier != null) {
            setName(supplier.getName());
            setTitle(context.getString(R.string.app_buissness_gift_card_to) +
                    supplier.getName() + " " +
                    context.getString(R.string.app_buissness_gift_card_with_amount));
            setSmallprint(supplier.getSmallPrint());
            setImage(supplier.getMoneyVoucherImage());
            // Takes the supplier's money first and replaces it with a new Money only when that is
            // null, so getMin and getMax have an object to delegate to.
            setMoney(supplier.getMoney());
            if (supplier.getMoney() == null){
                setMoney(new Money());
            }
            setLogo(supplier.getLogo());
        }
    }

    /**
     * Gallery items get a null id, and smallprint and description become empty strings rather than
     * null; the item value is cast to double.
     */
    public Gift(@NotNull GalleryDto item) {
        id = null;
        name = item.getName();
        value = (double) item.getValue();
        image = item.getImage();
        logo = item.getLogo();
        smallprint = "";
        description = "";
    }

    public Gift(SearchItem item) {
        this.id = item.getId();
        // A search hit whose original type equals the Supplier code is left without an id. The
        // null check runs first so a missing original type never reaches equals.
        if(item.getOriginalType() != null && item.getOriginalType().equals(SearchType.Supplier.getCode())) {
            this.id = null;
        }
        this.name = item.getName();
        // Requires a non-null value, since doubleValue is called on it; the same holds in the
        // PersonalItemDto constructor.
        this.value = item.getValue().doubleValue();
        this.image = item.getImage();
        this.logo = item.getLogo();
        this.innerType = item.getType();
        this.smallprint = "";
        this.description = "";

    }

    /**
     * Same mapping as the SearchItem constructor, but the id is copied with no Supplier check.
     */
    public Gift(SearchItemObject item) {
        this.id = item.getId();
        this.name = item.getName();
        this.value = Double.valueOf(item.getValue());
        this.image = item.getImage();
        this.logo = item.getLogo();
        this.innerType = item.getType();
        this.smallprint = "";
        this.description = "";

    }

    public Gift(PersonalItemDto item) {
        this.id = item.getId();
        this.name = item.getName();
        this.value = item.getValue().doubleValue();
        this.image = item.getImage();
        this.logo = item.getLogo();
        this.innerType = item.getType();
        this.smallprint = "";
        this.description = "";

    }

    /**
     * Must read exactly what writeToParcel writes, in the same order. id and value each follow a
     * presence byte, where 0 means null, and each boolean comes back from one byte, where nonzero
     * means true. money and physicalPackage go through readValue, which restores null or the
     * object by its written type. imageAlt and imagesAlt are not in the stream, so a rebuilt Gift
     * has them null.
     */
    protected Gift(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        name = in.readString();
        if (in.readByte() == 0) {
            value = null;
        } else {
            value = in.readDouble();
        }
        image = in.readString();
        logo = in.readString();
        description = in.readString();
        smallprint = in.readString();
        innerType = in.readInt();
        money = (Money) in.readValue(Money.class.getClassLoader());
        label = in.readString();
        title = in.readString();
        shareUrl = in.readString();
        isMoneyVoucher = in.readByte() != 0;
        onlineRedeem = in.readByte() != 0;
        partialRedeemAllowed = in.readByte() != 0;
        chainsImage = in.readString();
        physicalPackage = (PhysicalPackage) in.readValue(PhysicalPackage.class.getClassLoader());
        about = in.readString();
        stockStatus = in.readString();
        shippingPolicy = in.readString();
        returnPolicy = in.readString();
        liability = in.readString();
        // A flag of 1 means a list follows; an empty list is still flagged 1, so empty and null
        // stay distinct.
        if (in.readByte() == 0x01) {
            images = new ArrayList<String>();
            in.readList(images, Gift.class.getClassLoader());
        } else {
            images = null;
        }
        if (in.readByte() == 0x01) {
            productAttributes = new ArrayList<KeyWithActiveStateField>();
            in.readList(productAttributes, Gift.class.getClassLoader());
        } else {
            productAttributes = null;
        }
    }

    /**
     * For id, null writes only byte 0, while 42 writes byte 1 then int 42, matching the reader's
     * two branches.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(id);
        }
        dest.writeString(name);
        if (value == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(value);
        }
        dest.writeString(image);
        dest.writeString(logo);
        dest.writeString(description);
        dest.writeString(smallprint);
        dest.writeInt(innerType);
        dest.writeValue(money);
        dest.writeString(label);
        dest.writeString(title);
        dest.writeString(shareUrl);
        dest.writeByte((byte) (isMoneyVoucher ? 1 : 0));
        dest.writeByte((byte) (onlineRedeem ? 1 : 0));
        dest.writeByte((byte) (partialRedeemAllowed ? 1 : 0));
        dest.writeString(chainsImage);
        dest.writeValue(physicalPackage);
        dest.writeString(about);
        dest.writeString(stockStatus);
        dest.writeString(shippingPolicy);
        dest.writeString(returnPolicy);
        dest.writeString(liability);
        if (images == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(images);
        }
        if (productAttributes == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(productAttributes);
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static Creator that Android uses to rebuild Gift objects and arrays from a Parcel.
     */
    public static final Creator<Gift> CREATOR = new Creator<Gift>() {
        @Override
        public Gift createFromParcel(Parcel in) {
            return new Gift(in);
        }

        @Override
        public Gift[] newArray(int size) {
            return new Gift[size];
        }
    };

    public String getAbout() {
        return about;
    }

    public String getChainsImage() {
        return chainsImage;
    }

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImageAlt() {
        return imageAlt;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<String> getImages() {
        return images;
    }

    public List<String> getImagesAlt() {
        return imagesAlt;
    }

    public int getInnerType() {
        return innerType;
    }

    // Delivered when a stock status is set or the inner type is 5 or 3
    public boolean getIsDelivery() {
        return (this.stockStatus != null && !this.stockStatus.isEmpty()) || (innerType == 5 || innerType == 3);
    }

    public String getLabel() {
        return label;
    }

    public String getLiability() {
        return liability;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Requires money to be non-null. That holds after the constructor given a non-null supplier,
     * after setMoney, or after a parcel that carried money.
     */
    @Override
    public Integer getMax() {
        return money.getMax();
    }

    @Override
    public Integer getMin() {
        return money.getMin();
    }

    public Money getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public PhysicalPackage getPhysicalPackage() {
        return physicalPackage;
    }

    public List<KeyWithActiveStateField> getProductAttributes() {
        return productAttributes;
    }

    public String getReturnPolicy() {
        return returnPolicy;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShippingPolicy() {
        return shippingPolicy;
    }

    public String getSmallprint() {
        return smallprint;
    }

    public String getStockStatus() {
        return stockStatus;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Delivery outranks voucher: a non-empty stock status together with isMoneyVoucher true gives
     * 3, not 1. No stock status, innerType 1 and isMoneyVoucher true gives 1, and anything else
     * gives 2.
     */
    public int getType() {
        if (getIsDelivery()) {
          return 3;
        }
        if (isMoneyVoucher()) {
            return 1;
        }
        return 2;
    }

    public Double getValue() {
        return value;
    }

    public boolean isMoneyVoucher() {
        return isMoneyVoucher;
    }

    public boolean isOnlineRedeem() {
        return onlineRedeem;
    }

    public boolean isPartialRedeemAllowed() {
        return partialRedeemAllowed;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setChainsImage(String chainsImage) {
        this.chainsImage = chainsImage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageAlt(String imageAlt) {
        this.imageAlt = imageAlt;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setImagesAlt(List<String> imagesAlt) {
        this.imagesAlt = imagesAlt;
    }

    /**
     * Setting 3 or 5 makes getIsDelivery true, and with it getType returns 3.
     */
    public void setInnerType(int innerType) {
        this.innerType = innerType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLiability(String liability) {
        this.liability = liability;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMoney(Money money) {
        this.money = money;
    }

    public void setMoneyVoucher(boolean moneyVoucher) {
        isMoneyVoucher = moneyVoucher;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlineRedeem(boolean onlineRedeem) {
        this.onlineRedeem = onlineRedeem;
    }

    public void setPartialRedeemAllowed(boolean partialRedeemAllowed) {
        this.partialRedeemAllowed = partialRedeemAllowed;
    }

    public void setPhysicalPackage(PhysicalPackage physicalPackage) {
        this.physicalPackage = physicalPackage;
    }

    public void setProductAttributes(List<KeyWithActiveStateField> productAttributes) {
        this.productAttributes = productAttributes;
    }

    public void setReturnPolicy(String returnPolicy) {
        this.returnPolicy = returnPolicy;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShippingPolicy(String shippingPolicy) {
        this.shippingPolicy = shippingPolicy;
    }

    public void setSmallprint(String smallprint) {
        this.smallprint = smallprint;
    }

    public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
