/*
 * Holds one link-type voucher as sent by the server. Gson fills the exposed fields from JSON by
 * their serialized names, and the Parcelable methods let a Link travel between Android components.
 * writeToParcel first lets VoucherType write its own part, then writes this class's fields in a
 * fixed order. The Parcel constructor reads them back in exactly that order, so adding, removing
 * or moving a field must change both methods. The two transient fields are filled only by code
 * after parsing and are never written to JSON or to the parcel.
 */
package il.co.ellevia.buyme.entities.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.ellevia.buyme.entities.purchase.link.GiftsFromLinkSelection;

/**
 * Extends VoucherType, so a Link can sit in the same collections as other voucher kinds while
 * adding the link-specific fields below; the parent's parcel data always comes before this
 * class's.
 */
public class Link extends VoucherType implements Parcelable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("producedAt")
    private String producedAt;

    @Expose
    @SerializedName("recipientName")
    private String recipientName;

    @Expose
    @SerializedName("logo")
    private String logo;

    @Expose
    @SerializedName("headerImage")
    private String headerImage;

    @Expose
    @SerializedName("video")
    private String video;

    /**
     * Booleans missing from the JSON keep Java's default of false, since the no-argument
     * constructor sets nothing.
     */
    @Expose
    @SerializedName("restricted")
    private boolean restricted;

    @Expose
    @SerializedName("webtoken")
    private String webtoken;

    @Expose
    @SerializedName("shortToken")
    private String shortToken;

    @Expose
    @SerializedName("codes")
    private Codes codes;

    @Expose
    @SerializedName("workplaceName")
    private String workplaceName;

    @Expose
    @SerializedName("linkLockedText")
    private String linkLockedText;

    @Expose
    @SerializedName("viewed")
    private boolean viewed;

    @Expose
    @SerializedName("bound")
    private boolean bound;

    /**
     * Gson reads this from either calcExpirationDays or expirationDays (if both appear, the later
     * one in the JSON wins) but writes it back only as calcExpirationDays; a missing key leaves 0.
     */
    @Expose
    @SerializedName(value = "calcExpirationDays", alternate = "expirationDays")
    private int expirationDays;

    @Expose
    @SerializedName("iconSelection")
    private String iconSelection;

    @Expose
    @SerializedName("activityNameSelection")
    private String activityNameSelection;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("onlineRedeem")
    private boolean onlineRedeem;

    @Expose
    @SerializedName("isConceptDisplay")
    private boolean isConceptDisplay;

    @Expose
    @SerializedName("textColor")
    private String textColor;

    @Expose
    @SerializedName("bgColor")
    private String bgColor;

    @Expose
    @SerializedName("titleColor")
    private String titleColor;

    @Expose
    @SerializedName("systemLinkAnimationUrl")
    private String systemLinkAnimationUrl;

    @Expose
    @SerializedName("systemLinkBackgroundMobileUrl")
    private String systemLinkBackgroundMobileUrl;

    /**
     * Transient, so Gson neither reads nor writes it, and writeToParcel skips it; a Link recreated
     * from a Parcel has this null until setLoginToken is called again.
     */
    private transient String loginToken;
    /**
     * Also transient and left out of the parcel; it is set through addExtra or
     * setGiftsFromLinkSelection, which assign the same field.
     */
    private transient GiftsFromLinkSelection giftsFromLinkSelection;


    /**
     * Gson uses this no-argument constructor to create the instance before filling the exposed
     * fields.
     */
    public Link() {
    }

    @Override
    public int describeContents() {
        // Zero: no field holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes first; the Parcel constructor calls super(in) first, so both sides get
        // through VoucherType's data before reaching id.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeString(this.producedAt);
        dest.writeString(this.recipientName);
        dest.writeString(this.logo);
        dest.writeString(this.headerImage);
        dest.writeString(this.video);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.restricted ? (byte) 1 : (byte) 0);
        dest.writeString(this.webtoken);
        dest.writeString(this.shortToken);
        // Codes is written as a nested Parcelable together with its class name, so a null codes
        // round-trips as null.
        dest.writeParcelable(this.codes, flags);
        dest.writeString(this.workplaceName);
        dest.writeString(this.linkLockedText);
        dest.writeByte(this.viewed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bound ? (byte) 1 : (byte) 0);
        // From here on the slot order must match the constructor: one int, three strings, two
        // boolean bytes, then five strings.
        dest.writeInt(this.expirationDays);
        dest.writeString(this.iconSelection);
        dest.writeString(this.activityNameSelection);
        dest.writeString(this.description);
        dest.writeByte(this.onlineRedeem ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isConceptDisplay ? (byte) 1 : (byte) 0);
        dest.writeString(this.textColor);
        dest.writeString(this.bgColor);
        dest.writeString(this.titleColor);
        dest.writeString(this.systemLinkAnimationUrl);
        dest.writeString(this.systemLinkBackgroundMobileUrl);
    }

    /**
     * Rebuilds a Link by reading values in the exact sequence writeToParcel wrote them; reading
     * out of order would shift every later value, for example reading a string where an int was
     * written.
     */
    protected Link(Parcel in) {
        super(in);
        this.id = in.readInt();
        this.type = in.readString();
        this.producedAt = in.readString();
        this.recipientName = in.readString();
        this.logo = in.readString();
        this.headerImage = in.readString();
        this.video = in.readString();
        this.restricted = in.readByte() != 0;
        this.webtoken = in.readString();
        this.shortToken = in.readString();
        // Passes the Codes class loader so the nested object's class can be resolved when the
        // parcel is unmarshalled in another component.
        this.codes = in.readParcelable(Codes.class.getClassLoader());
        this.workplaceName = in.readString();
        this.linkLockedText = in.readString();
        this.viewed = in.readByte() != 0;
        this.bound = in.readByte() != 0;
        this.expirationDays = in.readInt();
        this.iconSelection = in.readString();
        this.activityNameSelection = in.readString();
        this.description = in.readString();
        this.onlineRedeem = in.readByte() != 0;
        this.isConceptDisplay = in.readByte() != 0;
        this.textColor = in.readString();
        this.bgColor = in.readString();
        this.titleColor = in.readString();
        this.systemLinkAnimationUrl = in.readString();
        this.systemLinkBackgroundMobileUrl = in.readString();
    }

    /**
     * Android calls this to recreate Link objects, and arrays of them, from a Parcel; it delegates
     * to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Link> CREATOR = new Parcelable.Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel source) {
            return new Link(source);
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };

    /**
     * Attaches a selection obtained after parsing. It performs the same assignment as
     * setGiftsFromLinkSelection, and the value is not kept across parceling.
     */
    public void addExtra(GiftsFromLinkSelection giftsFromLinkSelection) {
        this.giftsFromLinkSelection = giftsFromLinkSelection;
    }

    public String getActivityNameSelection() {
        return activityNameSelection;
    }

    public String getBgColor() {
        return bgColor;
    }

    public Codes getCodes() {
        return codes;
    }

    public String getDescription() {
        return description;
    }

    public int getExpirationDays() {
        return expirationDays;
    }

    public GiftsFromLinkSelection getGiftsFromLinkSelection() {
        return giftsFromLinkSelection;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public String getIconSelection() {
        return iconSelection;
    }

    public int getId() {
        return id;
    }

    public String getLinkLockedText() {
        return linkLockedText;
    }

    /**
     * Returns null unless setLoginToken was called on this very instance, because the value is
     * neither parsed nor parceled.
     */
    public String getLoginToken() {
        return loginToken;
    }

    public String getLogo() {
        return logo;
    }

    public String getProducedAt() {
        return producedAt;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getShortToken() {
        return shortToken;
    }

    public String getSystemLinkAnimationUrl() {
        return systemLinkAnimationUrl;
    }

    public String getSystemLinkBackgroundMobileUrl() {
        return systemLinkBackgroundMobileUrl;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getType() {
        return type;
    }

    public String getVideo() {
        return video;
    }

    public String getWebtoken() {
        return webtoken;
    }

    public String getWorkplaceName() {
        return workplaceName;
    }

    public boolean isBound() {
        return bound;
    }

    public boolean isConceptDisplay() {
        return isConceptDisplay;
    }

    public boolean isOnlineRedeem() {
        return onlineRedeem;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setActivityNameSelection(String activityNameSelection) {
        this.activityNameSelection = activityNameSelection;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public void setCodes(Codes codes) {
        this.codes = codes;
    }

    /**
     * The setter name drops the "is" prefix, while the field and its JSON key keep it.
     */
    public void setConceptDisplay(boolean conceptDisplay) {
        this.isConceptDisplay = conceptDisplay;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpirationDays(int expirationDays) {
        this.expirationDays = expirationDays;
    }

    public void setGiftsFromLinkSelection(GiftsFromLinkSelection giftsFromLinkSelection) {
        this.giftsFromLinkSelection = giftsFromLinkSelection;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public void setIconSelection(String iconSelection) {
        this.iconSelection = iconSelection;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkLockedText(String linkLockedText) {
        this.linkLockedText = linkLockedText;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOnlineRedeem(boolean onlineRedeem) {
        this.onlineRedeem = onlineRedeem;
    }

    public void setProducedAt(String producedAt) {
        this.producedAt = producedAt;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public void setShortToken(String shortToken) {
        this.shortToken = shortToken;
    }

    public void setSystemLinkAnimationUrl(String systemLinkAnimationUrl) {
        this.systemLinkAnimationUrl = systemLinkAnimationUrl;
    }

    public void setSystemLinkBackgroundMobileUrl(String systemLinkBackgroundMobileUrl) {
        this.systemLinkBackgroundMobileUrl = systemLinkBackgroundMobileUrl;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public void setWebtoken(String webtoken) {
        this.webtoken = webtoken;
    }

    public void setWorkplaceName(String workplaceName) {
        this.workplaceName = workplaceName;
    }
}
