/*
 * Gson-mapped result of redeeming a voucher: the voucher code, the redemption time kept as an
 * unparsed string, and a success flag.
 */
package il.co.ellevia.buyme.entities.purchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoucherRedeem {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("redeemedAt")
    @Expose
    private String redeemedAt;
    /**
     * A primitive, so a reply without the success key leaves it false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    public String getCode() {
        return code;
    }

    public String getRedeemedAt() {
        return redeemedAt;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRedeemedAt(String redeemedAt) {
        this.redeemedAt = redeemedAt;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
