/*
 * Models a supplier record that Gson fills from JSON and that Android passes between components as
 * a Parcelable. Gson fills the annotated fields by key. A Supplier can also be built from a
 * SearchItem with an empty item list, filled from another Supplier through copyProp, or rebuilt
 * from a Parcel. The Parcel constructor and writeToParcel must handle the same fields in the same
 * order, using flag bytes to mark nulls. getGiftIdPosition and getLocationCity derive their
 * results from the item list and the map address.
 */
package il.co.ellevia.buyme.entities.gifts;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.ellevia.buyme.entities.addresses.DataGovCity;
import il.co.ellevia.buyme.entities.common.Coordinates;
import il.co.ellevia.buyme.entities.recommendedCategories.RecommendedCategory;
import il.co.ellevia.buyme.entities.search.SearchItem;

import java.util.ArrayList;
import java.util.List;

public class Supplier implements Parcelable {
    /**
     * Android calls createFromParcel to rebuild a Supplier from the bytes writeToParcel produced;
     * newArray only allocates an empty array of the requested length.
     */
    public static final Creator<Supplier> CREATOR = new Creator<Supplier>() {
        @Override
        public Supplier createFromParcel(Parcel in) {
            return new Supplier(in);
        }

        @Override
        public Supplier[] newArray(int size) {
            return new Supplier[size];
        }
    };
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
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
    @SerializedName("money")
    private Money money;
    /**
     * The JSON key is packages, not items. The field stays null unless Gson, setItems, the
     * SearchItem constructor or the Parcel constructor fills it, and getItems callers, copyProp
     * and getGiftIdPosition then need it non-null.
     */
    @Expose
    @SerializedName("packages")
    private List<Gift> items = null;
    @Expose
    @SerializedName("moneyVoucherImage")
    private String moneyVoucherImage = null;
    @Expose
    @SerializedName("smallPrint")
    private String smallPrint = null;
    /**
     * Gson neither reads nor writes this transient field, but writeToParcel does carry it, so the
     * expanded state survives parceling.
     */
    private transient boolean isViewExpanded;

    @Expose
    @SerializedName("chainsImage")
    private String chainsImage = null;

    /**
     * Neither writeToParcel nor copyProp handles this field, so a copy rebuilt from a Parcel or
     * filled by copyProp keeps imageAlt null.
     */
    @SerializedName("imageAlt")
    @Expose
    private String imageAlt;

    public String getImageAlt() {
        return imageAlt;
    }

    public void setImageAlt(String imageAlt) {
        this.imageAlt = imageAlt;
    }

    @Expose
    @SerializedName("address")
    private String address = null;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Expose
    @SerializedName("phone")
    private String phone = null;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Expose
    @SerializedName("facebookUrl")
    private String facebookUrl = null;

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    @Expose
    @SerializedName("instagramUrl")
    private String instagramUrl = null;

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public void setInstagramUrl(String instagramUrl) {
        this.instagramUrl = instagramUrl;
    }

    /**
     * Gson writes this field under site and, when reading, accepts either site or url; if both
     * keys appear, the value read last is kept.
     */
    @Expose
    @SerializedName(alternate = "url", value = "site")
    private String websiteUrl = null;

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    @Expose
    @SerializedName("googleMapAddr")
    private String googleMapAddr = null;

    public String getGoogleMapAddr() {
        return googleMapAddr;
    }

    public void setGoogleMapAddr(String googleMapAddr) {
        this.googleMapAddr = googleMapAddr;
    }

    @Expose
    @SerializedName("linkToBranches")
    private String linkToBranches = null;

    public String getLinkToBranches() {
        return linkToBranches;
    }

    public void setLinkToBranches(String linkToBranches) {
        this.linkToBranches = linkToBranches;
    }

    /**
     * copyProp copies this field, but writeToParcel does not write it, so it comes back null after
     * a parcel round trip.
     */
    @Expose
    @SerializedName("googleMapAddrCoords")
    private Coordinates googleMapAddrCoords = null;

    @Expose
    @SerializedName("greetingsVideosList")
    private ArrayList<GreetingsVideosList> greetingsVideosList = null;

    public ArrayList<GreetingsVideosList> getGreetingsVideosList() {
        return greetingsVideosList;
    }

    public void setGreetingsVideosList(ArrayList<GreetingsVideosList> greetingsVideosList) {
        this.greetingsVideosList = greetingsVideosList;
    }

    /**
     * This field is a primitive, so it stays false when the JSON omits the key.
     */
    @Expose
    @SerializedName("displayBrands")
    private boolean displayBrands;

    public boolean getDisplayBrands() {
        return displayBrands;
    }

    public void setDisplayBrands(boolean displayBrands) {
        this.displayBrands = displayBrands;
    }

    @Expose
    @SerializedName("shareUrl")
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * The field is boxed so null can mean absent; writeToParcel keeps that third state as the byte
     * 0x02, and the other two redeem flags follow the same scheme.
     */
    @Expose
    @SerializedName("realTimeRedeem")
    private Boolean realTimeRedeem = null;

    public Boolean getRealTimeRedeem() {
        return realTimeRedeem;
    }

    public void setRealTimeRedeem(Boolean realTimeRedeem) {
        this.realTimeRedeem = realTimeRedeem;
    }

    @Expose
    @SerializedName("online_redeem_money")
    private Boolean onlineRedeemMoney = null;

    public Boolean getOnlineRedeemMoney() {
        return onlineRedeemMoney;
    }

    public void setOnlineRedeemMoney(Boolean onlineRedeemMoney) {
        this.onlineRedeemMoney = onlineRedeemMoney;
    }

    @Expose
    @SerializedName("onlineRedeem")
    private Boolean onlineRedeem = null;

    public Boolean getOnlineRedeem() {
        return onlineRedeem;
    }

    public void setOnlineRedeem(Boolean onlineRedeem) {
        this.onlineRedeem = onlineRedeem;
    }

    /**
     * This list is separate from items, which comes from packages. Both hold Gift lists, and each
     * is parceled with its own null flag.
     */
    @Expose
    @SerializedName("products")
    private List<Gift> products = null;

    /**
     * This is a boxed Integer, parceled as a flag byte, with the int following only when the value
     * is non-null.
     */
    @Expose
    @SerializedName("defaultDisplay")
    private Integer defaultDisplay;

    public Integer getDefaultDisplay() {
        return defaultDisplay;
    }

    public void setDefaultDisplay(Integer defaultDisplay) {
        this.defaultDisplay = defaultDisplay;
    }

    public Supplier() {
    }

    /**
     * Copies most fields from src into this object. Plain references are assigned, so lists such
     * as products and greetingsVideosList become shared with src. items is appended to instead, so
     * both this.items and src.items must be non-null, and existing gifts remain: copying a
     * Supplier with 2 gifts into one with 1 leaves 3. imageAlt, shareUrl, defaultDisplay,
     * isViewExpanded and the fields from cities on are not copied.
     */
    public void copyProp(Supplier src) {
        setId(src.getId());
        setName(src.getName());
        setImage(src.getImage());
        setLogo(src.getLogo());
        setDescription(src.getDescription());
        setMoney(src.getMoney());
        getItems().addAll(src.getItems());
        setMoneyVoucherImage(src.getMoneyVoucherImage());
        setSmallPrint(src.getSmallPrint());
        setChainsImage(src.getChainsImage());
        setAddress(src.getAddress());
        setPhone(src.getPhone());
        setFacebookUrl(src.getFacebookUrl());
        setInstagramUrl(src.getInstagramUrl());
        setWebsiteUrl(src.getWebsiteUrl());
        setGoogleMapAddr(src.getGoogleMapAddr());
        setLinkToBranches(src.getLinkToBranches());
        setGoogleMapAddrCoords(src.getGoogleMapAddrCoords());
        setRealTimeRedeem(src.getRealTimeRedeem());
        setOnlineRedeemMoney(src.getOnlineRedeemMoney());
        setOnlineRedeem(src.getOnlineRedeem());
        setGreetingsVideosList(src.getGreetingsVideosList());
        setDisplayBrands(src.getDisplayBrands());
        setProducts(src.getProducts());
    }

    /**
     * Builds a minimal Supplier from a search result, taking only id, name, image and logo. items
     * starts as an empty list, so getItems callers, getGiftIdPosition and copyProp can use it
     * without a null check.
     */
    public Supplier(SearchItem searchItem) {
        setId(searchItem.getSupplierId());
        setName(searchItem.getName());
        setImage(searchItem.getImage());
        setLogo(searchItem.getLogo());
        setItems(new ArrayList<Gift>());
    }

    /**
     * This constructor must read in exactly the order writeToParcel writes; a field added on one
     * side must be added at the same position on the other, or every later read is shifted. A
     * nullable Integer uses 0x00 for null, otherwise 0x01 followed by the int. A list uses 0x01
     * followed by the list, or 0x00 for null.
     */
    protected Supplier(Parcel in) {
        id = in.readByte() == 0x00 ? null : in.readInt();
        name = in.readString();
        image = in.readString();
        logo = in.readString();
        description = in.readString();
        // readValue reads the type tag that writeValue stored and rebuilds the value with Money's
        // class loader, so a null money round-trips as null.
        money = (Money) in.readValue(Money.class.getClassLoader());
        if (in.readByte() == 0x01) {
            items = new ArrayList<Gift>();
            // readList appends the parceled elements into the fresh list, loading them with Gift's
            // class loader.
            in.readList(items, Gift.class.getClassLoader());
        } else {
            items = null;
        }
        moneyVoucherImage = in.readString();
        smallPrint = in.readString();
        isViewExpanded = in.readByte() != 0;
        chainsImage = in.readString();
        address = in.readString();
        phone = in.readString();
        facebookUrl = in.readString();
        instagramUrl = in.readString();
        websiteUrl = in.readString();
        googleMapAddr = in.readString();
        linkToBranches = in.readString();
        if (in.readByte() == 0x01) {
            greetingsVideosList = new ArrayList<GreetingsVideosList>();
            in.readList(greetingsVideosList, GreetingsVideosList.class.getClassLoader());
        } else {
            greetingsVideosList = null;
        }
        displayBrands = in.readByte() != 0x00;
        shareUrl = in.readString();
        // This is a tri-state decode: 0x02 gives null, 0x00 gives false and any other byte gives
        // true. For example, a null realTimeRedeem was written as 0x02 and comes back null rather
        // than false.
        byte tmpRealTimeRedeem = in.readByte();
        realTimeRedeem = tmpRealTimeRedeem == 0x02 ? null : tmpRealTimeRedeem != 0x00;
        byte tmpOnlineRedeemMoney = in.readByte();
        onlineRedeemMoney = tmpOnlineRedeemMoney == 0x02 ? null : tmpOnlineRedeemMoney != 0x00;
        byte tmpOnlineRedeem = in.readByte();
        onlineRedeem = tmpOnlineRedeem == 0x02 ? null : tmpOnlineRedeem != 0x00;
        defaultDisplay = in.readByte() == 0x00 ? null : in.readInt();
        if (in.readByte() == 0x01) {
            products = new ArrayList<Gift>();
            in.readList(products, Gift.class.getClassLoader());
        } else {
            products = null;
        }
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Money getMoney() {
        return money;
    }

    public void setMoney(Money money) {
        this.money = money;
    }

    public List<Gift> getItems() {
        return items;
    }

    public void setItems(List<Gift> items) {
        this.items = items;
    }

    public String getMoneyVoucherImage() {
        return moneyVoucherImage;
    }

    public void setMoneyVoucherImage(String moneyVoucherImage) {
        this.moneyVoucherImage = moneyVoucherImage;
    }

    public String getSmallPrint() {
        return smallPrint;
    }

    public void setSmallPrint(String smallPrint) {
        this.smallPrint = smallPrint;
    }

    public boolean isViewExpanded() {
        return isViewExpanded;
    }

    public void setViewExpanded(boolean viewExpanded) {
        isViewExpanded = viewExpanded;
    }

    public String getChainsImage() {
        return chainsImage;
    }

    public void setChainsImage(String chainsImage) {
        this.chainsImage = chainsImage;
    }

    /**
     * These fields carry SerializedName but not Expose, so a Gson configured to require Expose
     * skips them. No field from here through recommendedText is parceled or copied by copyProp.
     */
    @SerializedName("cities")
    private List<DataGovCity> cities;

    public List<DataGovCity> getCities() {
        return cities;
    }

    public void setCities(List<DataGovCity> cities) {
        this.cities = cities;
    }

    @SerializedName("upsell_products")
    private List<UpsaleProduct> upsaleProducts;

    public List<UpsaleProduct> getUpsaleProducts() {
        return upsaleProducts;
    }

    public void setUpsaleProducts(List<UpsaleProduct> upsaleProducts) {
        this.upsaleProducts = upsaleProducts;
    }

    @SerializedName("upsell_giftcards")
    private List<UpsaleGiftCard> upsaleGiftCards;

    public List<UpsaleGiftCard> getUpsaleGiftCards() {
        return upsaleGiftCards;
    }

    public void setUpsaleGiftCards(List<UpsaleGiftCard> upsaleGiftCards) {
        this.upsaleGiftCards = upsaleGiftCards;
    }

    @SerializedName("recommendedCategories")
    private List<RecommendedCategory> recommendedCategories;

    public List<RecommendedCategory> getRecommendedCategories() {
        return recommendedCategories;
    }

    public void setRecommendedCategories(List<RecommendedCategory> recommendedCategories) {
        this.recommendedCategories = recommendedCategories;
    }

    @SerializedName("recommendedText")
    private String recommendedText;

    public String getRecommendedText() {
        return recommendedText;
    }

    public void setRecommendedText(String recommendedText) {
        this.recommendedText = recommendedText;
    }

    /**
     * Scans items in order for the first gift whose non-null id equals giftId and returns its
     * index. It returns 0 when that gift is first, and also when no gift matches or items is
     * empty, so callers cannot tell those cases apart; items must be non-null. For example, ids
     * [7, 9, 12] with giftId 9 give 1, and with giftId 5 give 0.
     */
    public int getGiftIdPosition(int giftId) {
        for (int i = 0; i < getItems().size(); i++) {
            Gift gift = getItems().get(i);
            if (gift.getId() != null && gift.getId().equals(giftId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the text after the last comma of googleMapAddr, trimmed. For example, "Herzl 5,
     * Haifa" gives "Haifa", an address with no comma comes back whole but trimmed, and null or
     * empty gives "".
     */
    public String getLocationCity() {
        if (!TextUtils.isEmpty(googleMapAddr)) {
            String[] addressSplit = googleMapAddr.split(",");
            // String.split drops trailing empty strings, so an address made only of commas splits
            // into a zero-length array; this check keeps the index below from becoming -1.
            if (addressSplit.length > 0)
                return addressSplit[addressSplit.length - 1].trim();
        }
        return "";
    }

    public Coordinates getGoogleMapAddrCoords() {
        return googleMapAddrCoords;
    }

    public void setGoogleMapAddrCoords(Coordinates googleMapAddrCoords) {
        this.googleMapAddrCoords = googleMapAddrCoords;
    }

    public List<Gift> getProducts() {
        return products;
    }

    public void setProducts(List<Gift> products) {
        this.products = products;
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Writes fields in the fixed order the Parcel constructor reads them. googleMapAddrCoords,
     * imageAlt and the fields from cities on are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(id);
        }
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(logo);
        dest.writeString(description);
        dest.writeValue(money);
        if (items == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(items);
        }
        dest.writeString(moneyVoucherImage);
        dest.writeString(smallPrint);
        dest.writeByte((byte) (isViewExpanded ? 0x01 : 0x00));
        dest.writeString(chainsImage);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeString(facebookUrl);
        dest.writeString(instagramUrl);
        dest.writeString(websiteUrl);
        dest.writeString(googleMapAddr);
        dest.writeString(linkToBranches);
        if (greetingsVideosList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(greetingsVideosList);
        }
        dest.writeByte((byte) (displayBrands ? 0x01 : 0x00));
        dest.writeString(shareUrl);
        // 0x02 marks null, so the reader can tell it apart from false (0x00) and true (0x01).
        if (realTimeRedeem == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (realTimeRedeem ? 0x01 : 0x00));
        }
        if (onlineRedeemMoney == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (onlineRedeemMoney ? 0x01 : 0x00));
        }
        if (onlineRedeem == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (onlineRedeem ? 0x01 : 0x00));
        }
        if (defaultDisplay == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(defaultDisplay);
        }
        if (products == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(products);
        }
    }
}
