/*
 * Holds one supplier with its brands, regions and categories, as Gson fills them from the JSON
 * keys named in each @SerializedName. The region and category getters return a fresh empty list
 * when their field is null. The brand and supplier getters return the field as is, so brands can
 * still be null.
 */
package il.co.ellevia.buyme.entities.brands;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AcceptedSuppliers {

    @SerializedName("supplier")
    @Expose
    private Supplier supplier;
    @SerializedName("brands")
    @Expose
    private List<Brand> brands = null;
    @SerializedName("regions")
    @Expose
    private List<Region> regions = null;
    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;

    public List<Brand> getBrands() {
        return brands;
    }

    /**
     * A null field yields a new empty list that is not stored, so adding to the returned list
     * leaves this object unchanged.
     */
    public List<Category> getCategories() {
        if (categories == null){
            return new ArrayList<>();
        }else {
            return categories;
        }
    }

    public List<Region> getRegions() {
        if (regions ==  null){
            return new ArrayList<>();
        }else {
            return regions;
        }
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setBrands(List<Brand> brands) {
        this.brands = brands;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setRegions(List<Region> regions) {
        this.regions = regions;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }
}
