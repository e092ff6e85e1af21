/*
 * Links a supplier id and a category id with a name, filled by Gson from JSON and carried across
 * Android components as a Parcelable. writeToParcel and the Parcel constructor share one field
 * order: supplierId, categoriesId, then name. CREATOR rebuilds instances from that stream, and
 * Brand reaches it when reading its category list.
 */
package il.co.ellevia.buyme.entities.brands;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoriesOnBrand implements Parcelable {

    @SerializedName("supplier_id")
    @Expose
    private Integer supplierId;
    @SerializedName("categories_id")
    @Expose
    private Integer categoriesId;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getCategoriesId() {
        return categoriesId;
    }

    public String getName() {
        return name;
    }

    public Integer getSupplierId() {
        return supplierId;
    }

    public void setCategoriesId(Integer categoriesId) {
        this.categoriesId = categoriesId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSupplierId(Integer supplierId) {
        this.supplierId = supplierId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each Integer goes out as a flag byte, 0 for null or 1 followed by its int. This lets a
        // null id survive the round trip instead of failing on unboxing.
        if (supplierId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(supplierId);
        }
        if (categoriesId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(categoriesId);
        }
        dest.writeString(this.name);
    }

    /**
     * Must read in the writer's order. A flag of 0 restores null, and any other flag reads the int
     * that follows.
     */
    protected CategoriesOnBrand(Parcel in) {
        if (in.readByte() == 0) {
            this.supplierId = null;
        } else {
            this.supplierId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.categoriesId = null;
        } else {
            this.categoriesId = in.readInt();
        }
        this.name = in.readString();
    }

    /**
     * Android uses createFromParcel to rebuild an entry from the stream and newArray to allocate
     * typed arrays.
     */
    public static final Creator<CategoriesOnBrand> CREATOR = new Creator<CategoriesOnBrand>() {
        @Override
        public CategoriesOnBrand createFromParcel(Parcel in) {
            return new CategoriesOnBrand(in);
        }

        @Override
        public CategoriesOnBrand[] newArray(int size) {
            return new CategoriesOnBrand[size];
        }
    };
}
