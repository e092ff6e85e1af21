/*
 * Holds one autocomplete suggestion read from JSON: Gson fills the five fields from the keys named
 * in each @SerializedName, so the snake_case keys supplier_id and supplier_name land in camel-case
 * fields. Every field is a boxed or reference type marked @Nullable, so a key missing from the
 * response leaves null rather than zero. Callers must check for null before unboxing id,
 * supplierId or type. Unlike Filters and SearchItem it has no Parcelable support, so it cannot go
 * into a Bundle as it is.
 */
package il.co.ellevia.buyme.entities.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.jetbrains.annotations.Nullable;

public final class AutoCompleteResult {
        @Nullable
        @Expose
        @SerializedName("id")
        private Integer id;

        @Nullable
        @Expose
        @SerializedName("supplier_id")
        private Integer supplierId;

        @Nullable
        @Expose
        @SerializedName("supplier_name")
        private String supplierName;

        @Nullable
        @Expose
        @SerializedName("type")
        private Integer type;

        @Nullable
        @Expose
        @SerializedName("value")
        private String value;

        @Nullable
        public final Integer getId() {
            return this.id;
        }

        @Nullable
        public final Integer getSupplierId() {
            return this.supplierId;
        }

        @Nullable
        public final String getSupplierName() {
            return this.supplierName;
        }

        @Nullable
        public final Integer getType() {
            return this.type;
        }

        @Nullable
        public final String getValue() {
            return this.value;
        }

        public final void setId(@Nullable Integer id) {
            this.id = id;
        }

        public final void setSupplierId(@Nullable Integer supplierId) {
            this.supplierId = supplierId;
        }

        public final void setSupplierName(@Nullable String supplierName) {
            this.supplierName = supplierName;
        }

        public final void setType(@Nullable Integer type) {
            this.type = type;
        }

        public final void setValue(@Nullable String value) {
            this.value = value;
        }
}
