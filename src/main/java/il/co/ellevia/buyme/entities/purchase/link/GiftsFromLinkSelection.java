/*
 * Holds one gift-link selection as Gson maps it from and to JSON, with each field bound to an
 * explicit JSON key by @SerializedName. There is no logic: every getter returns the stored field
 * and every setter overwrites it. Primitive fields fall back to 0 or false when their key is
 * missing, while object and list fields stay null, so readers must null-check them. The single
 * field without @Expose, autoPlayVideo, is transient, so it never leaves or enters JSON and lives
 * only in memory.
 */
package il.co.ellevia.buyme.entities.purchase.link;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.ellevia.buyme.entities.common.IdName;
import il.co.ellevia.buyme.entities.events.EventOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached only through accessors; nothing here checks the values it is given.
 */
public class GiftsFromLinkSelection {
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("systemName")
    private String systemName;
    @Expose
    @SerializedName("systemLinkLogoUrl")
    private String systemLinkLogoUrl;
    public String getSystemLinkLogoUrl() {
        return systemLinkLogoUrl;
    }
    public void setSystemLinkLogoUrl(String systemLinkLogoUrl) {
        this.systemLinkLogoUrl = systemLinkLogoUrl;
    }
    @Expose
    @SerializedName("recipientName")
    private String recipientName;
    @Expose
    @SerializedName("senderName")
    private String senderName;
    @Expose
    @SerializedName("restricted")
    private boolean restricted;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("doubleCode")
    private boolean doubleCode;
    /**
     * Boxed Double rather than double, so a missing or null "originalValue" leaves null instead of
     * 0.0 and callers must check before unboxing.
     */
    @Expose
    @SerializedName("originalValue")
    private Double originalValue;
    /**
     * Reads either "calcExpirationDays" or "expirationDays"; if a payload holds both, the one that
     * comes later overwrites the other. On output Gson always writes "calcExpirationDays".
     */
    @Expose
    @SerializedName(value = "calcExpirationDays", alternate = {"expirationDays"})
    private int expirationDays;
    public int getExpirationDays() {
        return expirationDays;
    }
    public void setExpirationDays(int expirationDays) {
        this.expirationDays = expirationDays;
    }
    @Expose
    @SerializedName("bgColor")
    private String bgColor;
    @Expose
    @SerializedName("titleColor")
    private String titleColor;
    @Expose
    @SerializedName("textColor")
    private String textColor;
    /**
     * The JSON key and the field keep the "is" prefix, but the accessors drop it:
     * isConceptDisplay() and setConceptDisplay(boolean).
     */
    @Expose
    @SerializedName("isConceptDisplay")
    private boolean isConceptDisplay;
    /**
     * Initialised to null, so a payload without "categories" leaves no list at all rather than an
     * empty one.
     */
    @Expose
    @SerializedName("categories")
    private List<IdName> categories = null;
    @Expose
    @SerializedName("itemsCount")
    private int itemsCount;
    public int getItemsCount() {
        return itemsCount;
    }
    public void setItemsCount(int itemsCount) {
        this.itemsCount = itemsCount;
    }
    @Expose
    @SerializedName("webtoken")
    private String webtoken;
    @Expose
    @SerializedName("shortToken")
    private String shortToken;
    /**
     * The snake_case key "app_bind_link_url" is mapped onto a camelCase field, so renaming the
     * field does not change the JSON shape.
     */
    @Expose
    @SerializedName("app_bind_link_url")
    private String appBindLinkUrl;
    public String getAppBindLinkUrl() {
        return appBindLinkUrl;
    }
    public void setAppBindLinkUrl(String appBindLinkUrl) {
        this.appBindLinkUrl = appBindLinkUrl;
    }
    /**
     * Declared as a concrete ArrayList, so Gson builds an ArrayList here and the setter accepts
     * only that type; null when the key is absent.
     */
    @Expose
    @SerializedName("greetingsList")
    private ArrayList<EventOption> greetingsList = null;

    @Expose
    @SerializedName("fieldTitle1")
    private String fieldTitle1;

    public String getFieldTitle1() {
        return fieldTitle1;
    }
    public void setFieldTitle1(String fieldTitle1) {
        this.fieldTitle1 = fieldTitle1;
    }

    @Expose
    @SerializedName("fieldTitle2")
    private String fieldTitle2;

    public String getFieldTitle2() {
        return fieldTitle2;
    }
    public void setFieldTitle2(String fieldTitle2) {
        this.fieldTitle2 = fieldTitle2;
    }

    @Expose
    @SerializedName("systemLinkHeaderUrl")
    private String systemLinkHeaderUrl;
    @Expose
    @SerializedName("linkHeaderText")
    private String linkHeaderText;
    @Expose
    @SerializedName("linkLockedText")
    private String linkLockedText;

    public String getSystemLinkHeaderUrl() {
        return systemLinkHeaderUrl;
    }
    public void setSystemLinkHeaderUrl(String systemLinkHeaderUrl) {
        this.systemLinkHeaderUrl = systemLinkHeaderUrl;
    }
    public String getLinkHeaderText() {
        return linkHeaderText;
    }
    public void setLinkHeaderText(String linkHeaderText) {
        this.linkHeaderText = linkHeaderText;
    }
    public String getLinkLockedText() {
        return linkLockedText;
    }
    public void setLinkLockedText(String linkLockedText) {
        this.linkLockedText = linkLockedText;
    }
    public boolean isRestricted() {
        return restricted;
    }
    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    @Expose
    @SerializedName("systemLinkBackgroundMobileUrl")
    private String systemLinkBackgroundMobileUrl;

    public String getSystemLinkBackgroundMobileUrl() {
        return systemLinkBackgroundMobileUrl;
    }
    public void setSystemLinkBackgroundMobileUrl(String systemLinkBackgroundMobileUrl) {
        this.systemLinkBackgroundMobileUrl = systemLinkBackgroundMobileUrl;
    }

    @Expose
    @SerializedName("systemLinkAnimationUrl")
    private String systemLinkAnimationUrl;
    public String getSystemLinkAnimationUrl() {
        return systemLinkAnimationUrl;
    }
    public void setSystemLinkAnimationUrl(String systemLinkAnimationUrl) {
        this.systemLinkAnimationUrl = systemLinkAnimationUrl;
    }
    @Expose
    @SerializedName("bound")
    private boolean bound;
    public boolean isBound() {
        return bound;
    }
    public void setBound(boolean bound) {
        this.bound = bound;
    }
    /**
     * Returns the stored list itself, not a copy, so changes made by a caller are seen through
     * this object.
     */
    public List<IdName> getCategories() {
        return categories;
    }
    public void setCategories(List<IdName> categories) {
        this.categories = categories;
    }
    public boolean isConceptDisplay() {
        return isConceptDisplay;
    }
    public void setConceptDisplay(boolean conceptDisplay) {
        isConceptDisplay = conceptDisplay;
    }
    public String getTitleColor() {
        return titleColor;
    }
    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }
    public String getTextColor() {
        return textColor;
    }
    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
    public String getBgColor() {

        return bgColor;

    }
    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }
    public Double getOriginalValue() {
        return originalValue;
    }
    public void setOriginalValue(Double originalValue) {
        this.originalValue = originalValue;
    }
    public String getRecipientName() {
        return recipientName;
    }
    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }
    public String getSenderName() {
        return senderName;
    }
    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Null when "items" is missing, which is distinct from an empty list sent by the server.
     */
    @Expose
    @SerializedName("items")
    private List<GiftLinkItem> items = null;
    @Expose
    @SerializedName("video")
    private String video;

    /**
     * Reads the transient flag below, which is only ever set in memory through setAutoPlayVideo.
     */
    public boolean isAutoPlayVideo() {
        return autoPlayVideo;
    }

    public void setAutoPlayVideo(boolean autoPlayVideo) {
        this.autoPlayVideo = autoPlayVideo;
    }

    private transient boolean autoPlayVideo = false;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
    /**
     * Primitive boolean, so an absent "allowThanks" key reads as false.
     */
    @Expose
    @SerializedName("allowThanks")
    private boolean allowThanks;
    public boolean isDoubleCode() {
        return doubleCode;
    }
    public void setDoubleCode(boolean doubleCode) {
        this.doubleCode = doubleCode;
    }
    public List<GiftLinkItem> getItems() {
        return items;
    }
    public void setItems(List<GiftLinkItem> items) {
        this.items = items;
    }
    /**
     * Returns the stored ArrayList directly; callers must handle null when the payload had no
     * "greetingsList".
     */
    public ArrayList<EventOption> getGreetingsList() {
        return greetingsList;
    }
    public void setGreetingsList(ArrayList<EventOption> greetingsList) {
        this.greetingsList = greetingsList;
    }
    public String getWebtoken() {
        return webtoken;
    }
    public void setWebtoken(String webtoken) {
        this.webtoken = webtoken;
    }

    public String getShortToken() {
        return shortToken;
    }

    public void setShortToken(String shortToken) {
        this.shortToken = shortToken;
    }
    public boolean isAllowThanks() {
        return allowThanks;
    }
    public void setAllowThanks(boolean allowThanks) {
        this.allowThanks = allowThanks;
    }
}
