/*
 * Gson-mapped option with its own id, an itemId, a string value and a package number; unlike
 * Event, it is not Parcelable.
 */
package il.co.ellevia.buyme.entities.purchase.link;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventSelectItem {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("itemId")
    @Expose
    private int itemId;
    @SerializedName("value")
    @Expose
    private String value;
    /**
     * The JSON key package is a Java reserved word, hence the underscore, which the accessors also
     * keep.
     */
    @SerializedName("package")
    @Expose
    private int _package;

    public int getId() {
        return id;
    }

    public int getItemId() {
        return itemId;
    }

    public String getValue() {
        return value;
    }

    public int get_package() {
        return _package;
    }
    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void set_package(int _package) {
        this._package = _package;
    }
}
