/*
 * Carries the result of a user verification: the user's UserInfo, the verified mobile phone and a
 * verification token. The fields have neither @SerializedName nor @Expose, so Gson maps them by
 * their exact names, and a Gson set to require @Expose would skip them all.
 */
package il.co.ellevia.buyme.entities.user;

public class VerifyUserResponse {

    private UserInfo userInfo;
    private String verifiedMobilePhone;
    private String verificationToken;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getVerificationToken() {
        return verificationToken;
    }

    public String getVerifiedMobilePhone() {
        return verifiedMobilePhone;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setVerificationToken(String verificationToken) {
        this.verificationToken = verificationToken;
    }

    public void setVerifiedMobilePhone(String verifiedMobilePhone) {
        this.verifiedMobilePhone = verifiedMobilePhone;
    }

}
