/*
 * Pairs a Meta object, read by Gson from the JSON key meta, with a list typed as the VoucherType
 * base so subclasses such as Link can share it. The list has no JSON annotations and starts null.
 */
package il.co.ellevia.buyme.entities.purchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.ellevia.buyme.entities.search.Meta;

import java.util.List;

public class MyVouchers {

    @Expose
    @SerializedName("meta")
    private Meta meta;

    private List<VoucherType> vouchers = null;

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public List<VoucherType> getVouchers() {
        return vouchers;
    }

    public void setVouchers(List<VoucherType> vouchers) {
        this.vouchers = vouchers;
    }
}
