/*
 * Holds one voucher record as read from JSON, whose keys are given by the Gson @SerializedName
 * annotations. It adds a few derived queries on top of the raw fields, such as whether the voucher
 * is used, the recipient's first name, whether it is a delivery gift and the text direction. It
 * can also pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor both start with the VoucherType part, then handle this class's fields in one fixed
 * order. Nullable values carry a leading flag byte, so changing the order or a flag in one of them
 * without the other corrupts every field read after it.
 */
package il.co.ellevia.buyme.entities.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import javax.annotation.Nullable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.ellevia.buyme.entities.common.FileContent;
import il.co.ellevia.buyme.entities.delivery.VoucherOrder;
import il.co.ellevia.buyme.entities.events.EventOption;
import il.co.ellevia.buyme.entities.gifts.Gift;
import il.co.ellevia.buyme.entities.gifts.Supplier;
import il.co.ellevia.buyme.entities.gifts.UpsaleGiftCard;
import il.co.ellevia.buyme.entities.gifts.UpsellProduct;

import java.util.ArrayList;
import java.util.List;

public class Voucher extends VoucherType implements Parcelable {

    public static final int TYPE_SENT = 1;
    public static final int TYPE_RECIVED = 2;
    /**
     * Status strings that can appear in the status field; of these, only REDEEMED is compared
     * inside this class, by getUsed and isFullyRedeemed.
     */
    public static final String PRODUCED = "PRODUCED";
    public static final String CANCELED = "CANCELED";
    public static final String REDEEMED = "REDEEMED";
    public static final int RISKIFIED_RELEASE_OK = 71;
    public static final int RISKIFIED_CANT_RELEASE = 72;
    /**
     * Boxed so an absent JSON id stays null; the parcel code writes a 0 flag byte for null and 1
     * plus the int otherwise.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Remaining value of the voucher; an exact 0 makes getUsed true and, together with a REDEEMED
     * status, isFullyRedeemed true.
     */
    @Expose
    @SerializedName("amount")
    private Double amount;

    @Expose
    @SerializedName("originalValue")
    private Double originalValue;

    @Expose
    @SerializedName("serialnumber")
    private String serialnumber;

    @Expose
    @SerializedName("forMyself")
    private Boolean forMyself;

    @Expose
    @SerializedName("recipientName")
    private String recipientName;

    @Expose
    @SerializedName("recipientEmail")
    private String recipientEmail;

    @Expose
    @SerializedName("recipientMobile")
    private String recipientMobile;

    @Expose
    @SerializedName("senderMobile")
    private String senderMobile;

    @Expose
    @SerializedName("greeting")
    private String greeting;

    @Expose
    @SerializedName("sendDate")
    private String sendDate;

    @Expose
    @SerializedName("used")
    private Boolean used;

    @Expose
    @SerializedName("viewed")
    private Boolean viewed;

    @Expose
    @SerializedName("expiresAt")
    private String expiresAt;

    @Expose
    @SerializedName("producedAt")
    private String producedAt;

    @Expose
    @SerializedName("supplier")
    private Supplier supplier;

    /**
     * Filled from the JSON key "package", not "gift"; getGiftName, isRegularGift and
     * isPartialAmountAllowed all branch on whether it is null.
     */
    @Expose
    @SerializedName("package")
    private Gift gift;

    /**
     * Checked together with order by isDeliveryGift, which needs both to be non-null.
     */
    @Nullable
    @Expose
    @SerializedName("product")
    private Gift product;

    @Nullable
    @Expose
    @SerializedName("order")
    private VoucherOrder order;

    /**
     * Starts as null and stays null when the JSON has no "files" key, so callers must null-check
     * before iterating; the parcel keeps null and an empty list distinct.
     */
    @Expose
    @SerializedName("files")
    private ArrayList<FileContent> files = null;

    @Expose
    @SerializedName("thanks")
    private List<Thanks> thanks = null;

    @Expose
    @SerializedName("url")
    private String url = null;

    @Expose
    @SerializedName("isSuperVoucher")
    private Boolean isSuperVoucher;

    @Expose
    @SerializedName("allowThanks")
    private Boolean allowThanks;

    /**
     * Read from the JSON key "inst"; null is treated like false by isRegularGift.
     */
    @Expose
    @SerializedName("inst")
    private Boolean institution;

    @Expose
    @SerializedName("rePurchaseAvailable")
    private Boolean rePurchaseAvailable;

    @Expose
    @SerializedName("systemLogo")
    private String systemLogo;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("workplaceName")
    private String workplaceName;

    @Expose
    @SerializedName("bound")
    private Boolean bound;

    @Expose
    @SerializedName("webtoken")
    private String webtoken;

    @Expose
    @SerializedName("shortToken")
    private String shortToken;

    @Expose
    @SerializedName("testVoucher")
    private Boolean testVoucher;

    /**
     * Primitive flags from here on default to false when the key is absent, and the parcel code
     * writes each one as a single 0/1 byte with no null marker.
     */
    @Expose
    @SerializedName("group")
    private boolean groupVoucher;

    @Expose
    @SerializedName("selfRedeemAllowed")
    private boolean selfRedeemAllowed;

    @Expose
    @SerializedName("showSelfRedeemBtn")
    private boolean showSelfRedeemBtn;

    @Expose
    @SerializedName("selfRedeemText")
    private String selfRedeemText;

    @Expose
    @SerializedName("selfRedeemTitle")
    private String selfRedeemTitle;

    @Expose
    @SerializedName("eventVideo")
    private EventVideo eventVideo;

    @Expose
    @SerializedName("resetAllowed")
    private boolean resetAllowed;

    @Expose
    @SerializedName("greetingsList")
    private ArrayList<EventOption> greetingsList;

    @Expose
    @SerializedName("hasRedeemSuppliersList")
    private boolean hasRedeemSuppliersList;

    @Expose
    @SerializedName("instMoneyPackage")
    private boolean instMoneyPackage;

    @Expose
    @SerializedName("lang")
    private String lang;

    @Expose
    @SerializedName("eventReminder")
    private Integer eventReminder;

    @Expose
    @SerializedName("eventId")
    private Integer eventId;

    @Expose
    @SerializedName("activityNameSelection")
    private String activityNameSelection;

    @Expose
    @SerializedName("onlineRedeem")
    private boolean onlineRedeem;

    @Expose
    @SerializedName("fromLink")
    private boolean fromLink;

    @Expose
    @SerializedName("realizations")
    private ArrayList<Realization> realizations;

    /**
     * Nullable like the two upsell fields after it; each is written to the parcel with its own
     * presence flag byte.
     */
    @Nullable
    @Expose
    @SerializedName("upsell_products")
    private ArrayList<UpsellProduct> upsellProducts;

    @Nullable
    @Expose
    @SerializedName("cart_count")
    private Integer upsellCartCount;

    @Nullable
    @Expose
    @SerializedName("upsell_giftcards")
    private ArrayList<UpsaleGiftCard> upsellGiftcards;

    boolean selected;

    public String getShortToken() {
        return shortToken;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Uses the gift's name when a gift is present and falls back to title otherwise, so the result
     * can still be null if title is null.
     */
    public String getGiftName() {
        return gift != null ? gift.getName() : getTitle();
    }

    /**
     * Returns the text before the first space, so "first second third" gives "first". A name with
     * no space comes back whole, a null name returns null, and a leading space such as " x" gives
     * an empty string.
     */
    public String getRecipentFirstName() {
        if (recipientName != null) {
            int i = recipientName.indexOf(" ");
            if (i != -1) {
                return recipientName.substring(0, i);
            }
        }

        return recipientName;
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Counts the voucher as used when any one of three signs holds: the used flag is TRUE, amount
     * is exactly 0, or status is REDEEMED. For example, used null with amount 0.0 gives true. The
     * declared type is Boolean, but every path yields a non-null value.
     */
    public Boolean getUsed() {
        return Boolean.TRUE.equals(used)
                || (amount != null && amount == 0)
                || (status != null && status.equals(REDEEMED));
    }

    public Double getOriginalValue() {
        return originalValue;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Boolean getForMyself() {
        return forMyself;
    }

    public void setForMyself(Boolean forMyself) {
        this.forMyself = forMyself;
    }

    public String getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(String expiresAt) {
        this.expiresAt = expiresAt;
    }

    public Double getAmount() {
        return amount;
    }

    /**
     * A null institution counts as not an institution, so a voucher with a gift and no "inst" key
     * is a regular gift.
     */
    public boolean isRegularGift() {
        return !Boolean.TRUE.equals(getInstitution()) && getGift() != null;
    }

    /**
     * Without a gift, partial amounts are allowed by default; with one, the gift's own setting
     * decides.
     */
    public boolean isPartialAmountAllowed() {
        return gift == null || gift.isPartialRedeemAllowed();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getSerialnumber() {
        return serialnumber;
    }

    public void setSerialnumber(String serialnumber) {
        this.serialnumber = serialnumber;
    }

    public String getRecipientEmail() {
        return recipientEmail;
    }

    public void setRecipientEmail(String recipientEmail) {
        this.recipientEmail = recipientEmail;
    }

    public String getRecipientMobile() {
        return recipientMobile;
    }

    public void setRecipientMobile(String recipientMobile) {
        this.recipientMobile = recipientMobile;
    }

    public String getSenderMobile() {
        return senderMobile;
    }

    public void setSenderMobile(String senderMobile) {
        this.senderMobile = senderMobile;
    }

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public Boolean getViewed() {
        return viewed;
    }

    public void setViewed(Boolean viewed) {
        this.viewed = viewed;
    }

    public String getProducedAt() {
        return producedAt;
    }

    public void setProducedAt(String producedAt) {
        this.producedAt = producedAt;
    }

    public ArrayList<FileContent> getFiles() {
        return files;
    }

    public List<Thanks> getThanks() {
        return thanks;
    }

    public void setFiles(ArrayList<FileContent> files) {
        this.files = files;
    }

    public void setThanks(List<Thanks> thanks) {
        this.thanks = thanks;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the raw boxed value, which is null when the JSON had no such key; unboxing it
     * directly in a condition would throw a NullPointerException.
     */
    public Boolean isSuperVoucher() {
        return isSuperVoucher;
    }

    public void setIsSuperVoucher(Boolean isSuperVoucher) {
        this.isSuperVoucher = isSuperVoucher;
    }

    public Boolean getAllowThanks() {
        return allowThanks;
    }

    public void setAllowThanks(Boolean allowThanks) {
        this.allowThanks = allowThanks;
    }

    public Boolean getInstitution() {
        return institution;
    }

    public void setInstitution(Boolean institution) {
        this.institution = institution;
    }

    public Boolean getRePurchaseAvailable() {
        return rePurchaseAvailable;
    }

    public void setRePurchaseAvailable(Boolean rePurchaseAvailable) {
        this.rePurchaseAvailable = rePurchaseAvailable;
    }

    public String getSystemLogo() {
        return systemLogo;
    }

    public void setSystemLogo(String systemLogo) {
        this.systemLogo = systemLogo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public VoucherOrder getOrder() {
        return order;
    }

    public void setOrder(VoucherOrder order) {
        this.order = order;
    }

    public String getWorkplaceName() {
        return workplaceName;
    }

    public void setWorkplaceName(String workplaceName) {
        this.workplaceName = workplaceName;
    }

    public Boolean getBound() {
        return bound;
    }

    public void setBound(Boolean bound) {
        this.bound = bound;
    }

    public Boolean getTestVoucher() {
        return testVoucher;
    }

    public void setTestVoucher(Boolean testVoucher) {
        this.testVoucher = testVoucher;
    }

    public String getWebtoken() {
        return webtoken;
    }

    public void setWebtoken(String webtoken) {
        this.webtoken = webtoken;
    }

    public void setShortToken(String shortToken) {
        this.shortToken = shortToken;
    }

    public boolean isGroupVoucher() {
        return groupVoucher;
    }

    public void setGroupVoucher(boolean groupVoucher) {
        this.groupVoucher = groupVoucher;
    }

    public boolean isSelfRedeemAllowed() {
        return selfRedeemAllowed;
    }

    public void setSelfRedeemAllowed(boolean selfRedeemAllowed) {
        this.selfRedeemAllowed = selfRedeemAllowed;
    }

    public boolean isShowSelfRedeemBtn() {
        return showSelfRedeemBtn;
    }

    public void setShowSelfRedeemBtn(boolean showSelfRedeemBtn) {
        this.showSelfRedeemBtn = showSelfRedeemBtn;
    }

    public String getSelfRedeemText() {
        return selfRedeemText;
    }

    public void setSelfRedeemText(String selfRedeemText) {
        this.selfRedeemText = selfRedeemText;
    }

    public String getSelfRedeemTitle() {
        return selfRedeemTitle;
    }

    public void setSelfRedeemTitle(String selfRedeemTitle) {
        this.selfRedeemTitle = selfRedeemTitle;
    }

    public EventVideo getEventVideo() {
        return eventVideo;
    }

    public void setEventVideo(EventVideo eventVideo) {
        this.eventVideo = eventVideo;
    }

    public boolean isResetAllowed() {
        return resetAllowed;
    }

    public void setResetAllowed(boolean resetAllowed) {
        this.resetAllowed = resetAllowed;
    }

    public ArrayList<EventOption> getGreetingsList() {
        return greetingsList;
    }

    public void setGreetingsList(ArrayList<EventOption> greetingsList) {
        this.greetingsList = greetingsList;
    }

    public boolean isHasRedeemSuppliersList() {
        return hasRedeemSuppliersList;
    }

    public void setHasRedeemSuppliersList(boolean hasRedeemSuppliersList) {
        this.hasRedeemSuppliersList = hasRedeemSuppliersList;
    }

    public boolean isInstMoneyPackage() {
        return instMoneyPackage;
    }

    public void setInstMoneyPackage(boolean instMoneyPackage) {
        this.instMoneyPackage = instMoneyPackage;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * Matches only the exact lowercase string "en"; values such as "EN" or "en-US" and a null lang
     * all give false.
     */
    public boolean isLtrTexts() {
        return lang != null && lang.equals("en");
    }

    public Integer getEventReminder() {
        return eventReminder;
    }

    public void setEventReminder(Integer eventReminder) {
        this.eventReminder = eventReminder;
    }

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public String getActivityNameSelection() {
        return activityNameSelection;
    }

    public void setActivityNameSelection(String activityNameSelection) {
        this.activityNameSelection = activityNameSelection;
    }

    public boolean isOnlineRedeem() {
        return onlineRedeem;
    }

    public void setOnlineRedeem(boolean onlineRedeem) {
        this.onlineRedeem = onlineRedeem;
    }

    public boolean isFromLink() {
        return fromLink;
    }

    public void setFromLink(boolean fromLink) {
        this.fromLink = fromLink;
    }

    public ArrayList<Realization> getRealizations() {
        return realizations;
    }

    public void setRealizations(ArrayList<Realization> realizations) {
        this.realizations = realizations;
    }

    public Gift getProduct() {
        return product;
    }

    public void setProduct(Gift product) {
        this.product = product;
    }

    /**
     * True only when the voucher carries both a product and an order; either one alone is not
     * enough.
     */
    public boolean isDeliveryGift() {
        return getProduct() != null && getOrder() != null;
    }

    /**
     * Stricter than getUsed, because status must be REDEEMED and amount must be exactly 0 at the
     * same time. Status REDEEMED with amount 5.0 makes getUsed true but this method false. A null
     * amount or null status gives false.
     */
    public Boolean isFullyRedeemed() {
        return status != null && status.equals(REDEEMED) && amount != null && amount == 0;
    }

    @Nullable
    public ArrayList<UpsellProduct> getUpsellProducts() {
        return upsellProducts;
    }

    public void setUpsellProducts(@Nullable ArrayList<UpsellProduct> upsellProducts) {
        this.upsellProducts = upsellProducts;
    }

    @Nullable
    public Integer getUpsellCartCount() {
        return upsellCartCount;
    }

    public void setUpsellCartCount(@Nullable Integer upsellCartCount) {
        this.upsellCartCount = upsellCartCount;
    }

    @Nullable
    public ArrayList<UpsaleGiftCard> getUpsellGiftcards() {
        return upsellGiftcards;
    }

    public void setUpsellGiftcards(@Nullable ArrayList<UpsaleGiftCard> upsellGiftcards) {
        this.upsellGiftcards = upsellGiftcards;
    }

    /**
     * No-argument constructor for building an instance without a Parcel; fields keep their
     * declared defaults, including the explicit nulls on files, thanks and url.
     */
    public Voucher() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, matching the Parcel constructor, which calls super(in)
        // before reading anything of its own.
        super.writeToParcel(dest, flags);
        // Nullable numbers use a presence byte: 0 means null with nothing after it, 1 means the
        // value follows.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.id);
        }
        dest.writeString(this.title);
        if (this.amount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.amount);
        }
        if (this.originalValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.originalValue);
        }
        dest.writeString(this.serialnumber);
        // Nullable Booleans use one three-state byte, 2 for null, 1 for true and 0 for false. The
        // reader maps 2 back to null and any other non-zero byte to true.
        if (this.forMyself == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (this.forMyself ? 1 : 0));
        }
        dest.writeString(this.recipientName);
        dest.writeString(this.recipientEmail);
        dest.writeString(this.recipientMobile);
        dest.writeString(this.senderMobile);
        dest.writeString(this.greeting);
        dest.writeString(this.sendDate);
        if (this.used == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (this.used ? 1 : 0));
        }
        if (this.viewed == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (this.viewed ? 1 : 0));
        }
        dest.writeString(this.expiresAt);
        dest.writeString(this.producedAt);
        // writeValue stores a type tag with the object and also handles null, so readValue can
        // rebuild these nested objects using the class loader given on the read side.
        dest.writeValue(this.supplier);
        dest.writeValue(this.gift);
        dest.writeValue(this.product);
        dest.writeValue(this.order);
        // Lists get a presence byte before writeList; the reader creates a new ArrayList only when
        // it sees 1, which keeps a null list null.
        if (files == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.files);
        }
        if (thanks == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.thanks);
        }
        dest.writeString(this.url);
        if (this.isSuperVoucher == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (this.isSuperVoucher ? 1 : 0));
        }
        if (this.allowThanks == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (this.allowThanks ? 1 : 0));
        }
        if (this.institution == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (this.institution ? 1 : 0));
        }
        if (this.rePurchaseAvailable == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (this.rePurchaseAvailable ? 1 : 0));
        }
        dest.writeString(this.systemLogo);
        dest.writeString(this.status);
        dest.writeString(this.workplaceName);
        if (this.bound == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (this.bound ? 1 : 0));
        }
        dest.writeString(this.webtoken);
        dest.writeString(this.shortToken);
        if (this.testVoucher == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (this.testVoucher ? 1 : 0));
        }
        // These primitive booleans take exactly one byte each and have no null case, unlike the
        // three-state Boolean bytes above.
        dest.writeByte((byte) (this.groupVoucher ? 1 : 0));
        dest.writeByte((byte) (this.selfRedeemAllowed ? 1 : 0));
        dest.writeByte((byte) (this.showSelfRedeemBtn ? 1 : 0));
        dest.writeString(this.selfRedeemText);
        dest.writeString(this.selfRedeemTitle);
        // Same writeValue path as the nested objects above, so eventVideo may be null here.
        dest.writeValue(this.eventVideo);
        dest.writeByte((byte) (this.resetAllowed ? 1 : 0));
        if (greetingsList == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.greetingsList);
        }
        dest.writeByte((byte) (this.hasRedeemSuppliersList ? 1 : 0));
        dest.writeByte((byte) (this.instMoneyPackage ? 1 : 0));
        dest.writeString(this.lang);
        // eventReminder and eventId follow the same 0/1 presence pattern as id, each taking one
        // extra byte when null.
        if (this.eventReminder == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.eventReminder);
        }
        if (this.eventId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.eventId);
        }
        dest.writeString(this.activityNameSelection);
        dest.writeByte((byte) (this.onlineRedeem ? 1 : 0));
        dest.writeByte((byte) (this.fromLink ? 1 : 0));
        if (realizations == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.realizations);
        }
        // The upsell fields go last, in this exact order: products, cart count, gift cards. The
        // constructor reads them back in the same order.
        if (upsellProducts == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.upsellProducts);
        }
        // cart_count is an Integer, so it uses the presence byte followed by an int, not a list.
        if (upsellCartCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.upsellCartCount);
        }
        if (upsellGiftcards == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.upsellGiftcards);
        }
    }

    /**
     * Reads back exactly what writeToParcel wrote, in the same order and using the same flag
     * conventions. A field added to one method must be added at the same spot in the other, or
     * every later read is shifted and misread.
     */
    protected Voucher(Parcel in) {
        super(in);
        // The ternary reads the int only when the flag byte is non-zero, so a null id consumes
        // exactly one byte.
        this.id = in.readByte() == 0 ? null : in.readInt();
        this.title = in.readString();
        this.amount = in.readByte() == 0 ? null : in.readDouble();
        this.originalValue = in.readByte() == 0 ? null : in.readDouble();
        this.serialnumber = in.readString();
        // The raw byte is kept in a local so the three-state check can test it once for 2 (null)
        // and then for non-zero (true).
        byte forMyselfNN = in.readByte();
        this.forMyself = forMyselfNN == 2 ? null : forMyselfNN != 0;
        this.recipientName = in.readString();
        this.recipientEmail = in.readString();
        this.recipientMobile = in.readString();
        this.senderMobile = in.readString();
        this.greeting = in.readString();
        this.sendDate = in.readString();
        byte usedNN = in.readByte();
        this.used = usedNN == 2 ? null : usedNN != 0;
        byte viewedNN = in.readByte();
        this.viewed = viewedNN == 2 ? null : viewedNN != 0;
        this.expiresAt = in.readString();
        this.producedAt = in.readString();
        // Each nested object is read with its own class's loader so readValue can find the
        // concrete type recorded by writeValue.
        this.supplier = (Supplier) in.readValue(Supplier.class.getClassLoader());
        this.gift = (Gift) in.readValue(Gift.class.getClassLoader());
        this.product = (Gift) in.readValue(Gift.class.getClassLoader());
        this.order = (VoucherOrder) in.readValue(VoucherOrder.class.getClassLoader());
        // Any flag other than 1 is taken as null, which is slightly looser than the writer, since
        // the writer only ever emits 0 or 1.
        if (in.readByte() != 1) {
            files = null;
        } else {
            // readList adds elements into the list passed to it, so the list must be created
            // before the call.
            files = new ArrayList<FileContent>();
            in.readList(this.files, FileContent.class.getClassLoader());
        }
        if (in.readByte() != 1) {
            thanks = null;
        } else {
            thanks = new ArrayList<Thanks>();
            in.readList(this.thanks, Thanks.class.getClassLoader());
        }
        this.url = in.readString();
        byte isSuperVoucherNN = in.readByte();
        this.isSuperVoucher = isSuperVoucherNN == 2 ? null : isSuperVoucherNN != 0;
        byte allowThanksNN = in.readByte();
        this.allowThanks = allowThanksNN == 2 ? null : allowThanksNN != 0;
        byte institutionNN = in.readByte();
        this.institution = institutionNN == 2 ? null : institutionNN != 0;
        byte rePurchaseAvailableNN = in.readByte();
        this.rePurchaseAvailable = rePurchaseAvailableNN == 2 ? null : rePurchaseAvailableNN != 0;
        this.systemLogo = in.readString();
        this.status = in.readString();
        this.workplaceName = in.readString();
        byte boundNN = in.readByte();
        this.bound = boundNN == 2 ? null : boundNN != 0;
        this.webtoken = in.readString();
        this.shortToken = in.readString();
        byte testVoucherNN = in.readByte();
        this.testVoucher = testVoucherNN == 2 ? null : testVoucherNN != 0;
        // Primitive flags are read back as non-zero means true, matching the single bytes written
        // for them.
        this.groupVoucher = in.readByte() != 0;
        this.selfRedeemAllowed = in.readByte() != 0;
        this.showSelfRedeemBtn = in.readByte() != 0;
        this.selfRedeemText = in.readString();
        this.selfRedeemTitle = in.readString();
        // eventVideo comes back through readValue with its class loader, in the same slot where
        // writeValue stored it.
        this.eventVideo = (EventVideo) in.readValue(EventVideo.class.getClassLoader());
        this.resetAllowed = in.readByte() != 0;
        // Same presence-byte pattern as files and thanks; greetingsList is null unless the flag
        // byte is 1.
        if (in.readByte() != 1) {
            greetingsList = null;
        } else {
            greetingsList = new ArrayList<EventOption>();
            in.readList(this.greetingsList, EventOption.class.getClassLoader());
        }
        this.hasRedeemSuppliersList = in.readByte() != 0;
        this.instMoneyPackage = in.readByte() != 0;
        this.lang = in.readString();
        // Both optional event integers mirror the writer: an int is read only after a non-zero
        // flag byte.
        this.eventReminder = in.readByte() == 0 ? null : in.readInt();
        this.eventId = in.readByte() == 0 ? null : in.readInt();
        this.activityNameSelection = in.readString();
        this.onlineRedeem = in.readByte() != 0;
        this.fromLink = in.readByte() != 0;
        // realizations is restored as a fresh ArrayList filled by readList, or as null when its
        // flag is not 1.
        if (in.readByte() != 1) {
            realizations = null;
        } else {
            realizations = new ArrayList<Realization>();
            in.readList(this.realizations, Realization.class.getClassLoader());
        }
        if (in.readByte() != 1) {
            upsellProducts = null;
        } else {
            upsellProducts = new ArrayList<UpsellProduct>();
            in.readList(this.upsellProducts, UpsellProduct.class.getClassLoader());
        }
        // Read between the two upsell lists, because that is where writeToParcel put the cart
        // count.
        this.upsellCartCount = in.readByte() == 0 ? null : in.readInt();
        // This is the last field in the stream; nothing else is read after the gift card list.
        if (in.readByte() != 1) {
            upsellGiftcards = null;
        } else {
            upsellGiftcards = new ArrayList<UpsaleGiftCard>();
            in.readList(this.upsellGiftcards, UpsaleGiftCard.class.getClassLoader());
        }
    }

    /**
     * Android uses this static CREATOR to rebuild Voucher objects from a Parcel; createFromParcel
     * hands off to the protected constructor above.
     */
    public static final Parcelable.Creator<Voucher> CREATOR = new Parcelable.Creator<Voucher>() {
        @Override
        public Voucher createFromParcel(Parcel source) {
            return new Voucher(source);
        }

        @Override
        public Voucher[] newArray(int size) {
            // newArray only allocates a typed array of the requested size, with every slot null.
            return new Voucher[size];
        }
    };
}
