/*
 * Pairs a Meta object with a list of Voucher objects, both filled by Gson from the JSON keys meta
 * and vouchers. If the response lacks vouchers, the list stays null.
 */
package il.co.ellevia.buyme.entities.purchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.ellevia.buyme.entities.search.Meta;

import java.util.List;

public class SentVouchers {
    @Expose
    @SerializedName("meta")
    private Meta meta;

    @Expose
    @SerializedName("vouchers")
    private List<Voucher> vouchers = null;

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public List<Voucher> getVouchers() {
        return vouchers;
    }

    public void setVouchers(List<Voucher> vouchers) {
        this.vouchers = vouchers;
    }

}
