package il.co.ellevia.buyme.entities.search;

import com.microsoft.clarity.os.a;
import com.microsoft.clarity.os.c;
import com.microsoft.clarity.u50.l;

/**
 * Plain value holder with only the implicit default constructor. Every field is a boxed Integer or
 * a String, so any getter may return null. Callers must check before unboxing.
 */
public final class AutoCompleteResult {
        @l
        @a
        @c("id")
        private Integer id;

        @l
        @a
        @c("supplier_id")
        private Integer supplierId;

        @l
        @a
        @c("supplier_name")
        private String supplierName;

        @l
        @a
        @c("type")
        private Integer type;

        @l
        @a
        @c("value")
        private String value;

        @l
        public final Integer getId() {
            return this.id;
        }

        @l
        public final Integer getSupplierId() {
            return this.supplierId;
        }

        @l
        public final String getSupplierName() {
            return this.supplierName;
        }

        /**
         * type is a raw Integer. Nothing in this class ties it to the SearchType codes.
         */
        @l
        public final Integer getType() {
            return this.type;
        }

        @l
        public final String getValue() {
            return this.value;
        }

        public final void setId(@l Integer id) {
            this.id = id;
        }

        public final void setSupplierId(@l Integer supplierId) {
            this.supplierId = supplierId;
        }

        public final void setSupplierName(@l String supplierName) {
            this.supplierName = supplierName;
        }

        public final void setType(@l Integer type) {
            this.type = type;
        }

        public final void setValue(@l String value) {
            this.value = value;
        }
}
