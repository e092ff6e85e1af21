/*
 * Gson-mapped summary of a gift item: a value and an originalValue, a title and name, a supplier
 * id and name, an image and logo, category ids and two flags. Unlike GiftExtendedLinkItem, it is
 * not Parcelable and keeps onlineRedeem as a primitive.
 */
package il.co.ellevia.buyme.entities.purchase.link;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftLinkItem {


    /**
     * Boxed, so it is null when the key is absent; unboxing a null Double into a double throws
     * NullPointerException.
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
    /**
     * Object-typed, so Gson stores a String, Double, Boolean, List, Map or null according to the
     * JSON; check the runtime type before use.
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
    @SerializedName("isMoneyVoucher")
    @Expose
    private boolean isMoneyVoucher;
    /**
     * Boxed like value, and null when absent.
     */
    @SerializedName("originalValue")
    @Expose
    private Double originalValue;
    @SerializedName("suppliersName")
    @Expose
    private String suppliersName;
    /**
     * Stays null when the JSON lacks the key, so check it before iterating.
     */
    @SerializedName("categories")
    @Expose
    private List<Integer> categories = null;

    /**
     * A primitive, so an absent or null JSON value leaves it false; it has no null state, unlike
     * the field in GiftExtendedLinkItem.
     */
    @SerializedName("onlineRedeem")
    @Expose
    private boolean onlineRedeem;

    public List<Integer> getCategories() {
        return categories;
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

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public Double getOriginalValue() {
        return originalValue;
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

    public boolean isMoneyVoucher() {
        return isMoneyVoucher;
    }

    public boolean isOnlineRedeem() {
        return onlineRedeem;
    }

    public void setCategories(List<Integer> categories) {
        this.categories = categories;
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

    public void setLogo(String logo) {
        this.logo = logo;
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

    public void setOriginalValue(Double originalValue) {
        this.originalValue = originalValue;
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
}
