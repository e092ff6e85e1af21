/*
 * Holds the user's profile as Gson reads it from JSON keys such as id, email, firstName and token,
 * with nested group counts in GroupNotifications. Most members are plain getters and setters over
 * nullable wrapper fields. Only the name getters clean their value, mapping empty text or a
 * literal "null" in any letter case to "", and getFullName joins the cleaned names. balance is a
 * primitive double, so a missing key leaves 0 and hasBalance reports false.
 */
package il.co.ellevia.buyme.entities.user;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfo {

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("firstName")
    private String firstName;


    @Expose
    @SerializedName("lastName")
    private String lastName;


    @Expose
    @SerializedName("mobile")
    private String mobile;

    @Expose
    @SerializedName("canEditPassword")
    private Boolean canEditPassword;

    @Expose
    @SerializedName("facebook")
    private Boolean facebook;

    @Expose
    @SerializedName("google")
    private Boolean google;

    @Expose
    @SerializedName("notifications")
    private Boolean notifications;

    /**
     * A Boolean here, whereas NewLoginFlowUserInfoResponse reads the same key into an Integer.
     */
    @Expose
    @SerializedName("mobileVerified")
    private Boolean mobileVerified;

    @Expose
    @SerializedName("emailVerified")
    private Boolean emailVerified;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("balance")
    private double balance;

    @Expose
    @SerializedName("groupNotifications")
    private GroupNotifications groupNotifications;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Boolean getMobileVerified() {
        return mobileVerified;
    }

    public void setMobileVerified(Boolean mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public Boolean getEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(Boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public Boolean getCanEditPassword() {
        return canEditPassword;
    }

    public void setCanEditPassword(Boolean canEditPassword) {
        this.canEditPassword = canEditPassword;
    }

    /**
     * Blanks a null or empty value and also the text "null" in any letter case, such as "NULL" or
     * "Null", so the string form of a missing value never shows as a name; the stored field itself
     * is not changed.
     */
    public String getFirstName() {
        if(TextUtils.isEmpty(firstName))
            return "";
        if(firstName.toLowerCase().equals("null"))
            return "";
        return firstName;
    }

    public GroupNotifications getGroupNotifications() {
        return groupNotifications;
    }

    public void setGroupNotifications(GroupNotifications groupNotifications) {
        this.groupNotifications = groupNotifications;
    }

    /**
     * Stores the raw value; cleaning happens only on read, so after setFirstName("null"),
     * getFirstName returns "".
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Applies the same cleaning as getFirstName to the last name.
     */
    public String getLastName() {
        if(TextUtils.isEmpty(lastName))
            return "";
        if(lastName.toLowerCase().equals("null"))
            return "";
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Boolean getFacebook() {
        return facebook;
    }

    public void setFacebook(Boolean facebook) {
        this.facebook = facebook;
    }

    public Boolean getNotifications() {
        return notifications;
    }

    public void setNotifications(Boolean notifications) {
        this.notifications = notifications;
    }

    public Boolean getGoogle() {
        return google;
    }

    public void setGoogle(Boolean google) {
        this.google = google;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The balance must be strictly positive, so both 0 and negative balances give false.
     */
    public boolean hasBalance() {
        return balance > 0;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance=balance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Joins the cleaned names and trims the result: first name "A" with a null last name gives "A"
     * rather than "A ", and two missing names give "".
     */
    public String getFullName() {
        return (getFirstName() + " " + getLastName()).trim();
    }
}
