/*
 * Result of an SMS code check: Gson fills a success flag and the user's UserInfo from the
 * "success" and "userInfo" keys. success is a Boolean wrapper, so an absent key yields null rather
 * than false.
 */
package il.co.ellevia.buyme.entities.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmsConfirmationRespone {
    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("userInfo")
    @Expose
    private UserInfo userInfo;

    public Boolean getSuccess() {
        return success;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
