/*
 * Read-only profile data for a user, filled either by Gson from the JSON keys named in each
 * @SerializedName or through the all-arguments constructor. Every field is a nullable wrapper
 * type, so a key missing from the JSON leaves null rather than 0 or false, and callers must handle
 * null from each getter. Unlike UserInfo, the name parts are returned exactly as stored, with no
 * blanking of a literal "null".
 */
package il.co.ellevia.buyme.entities.user;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class NewLoginFlowUserInfoResponse {
  @Nullable
  @SerializedName("uid")
  private final Integer uid;

  @Nullable
  @SerializedName("name")
  private final String name;

  @Nullable
  @SerializedName("mail")
  private final String mail;

  /**
   * A Double wrapper, so a missing balance stays null, whereas UserInfo stores its balance as a
   * primitive that defaults to 0.
   */
  @Nullable
  @SerializedName("balance")
  private final Double balance;

  @Nullable
  @SerializedName("dialCode")
  private final String dialCode;

  @Nullable
  @SerializedName("firstName")
  private final String firstName;

  @Nullable
  @SerializedName("lastName")
  private final String lastName;

  @Nullable
  @SerializedName("phone")
  private final String phone;

  /**
   * Gson reads this key into an Integer, so the JSON must carry a number here, while UserInfo
   * reads the same key as a Boolean.
   */
  @Nullable
  @SerializedName("mobileVerified")
  private final Integer mobileVerified;

  @Nullable
  @SerializedName("userPic")
  private final String userPic;

  public NewLoginFlowUserInfoResponse(@Nullable Integer uid, @Nullable String name, @Nullable String mail, @Nullable Double balance,
                                      @Nullable String dialCode, @Nullable String firstName, @Nullable String lastName, @Nullable String phone,
                                      @Nullable Integer mobileVerified, @Nullable String userPic) {
    this.uid = uid;
    this.name = name;
    this.mail = mail;
    this.balance = balance;
    this.dialCode = dialCode;
    this.firstName = firstName;
    this.lastName = lastName;
    this.phone = phone;
    this.mobileVerified = mobileVerified;
    this.userPic = userPic;
  }

  @Nullable
  public final Double getBalance() {
    return balance;
  }

  @Nullable
  public final String getDialCode() {
    return dialCode;
  }

  @Nullable
  public final String getFirstName() {
    return firstName;
  }

  @Nullable
  public final String getLastName() {
    return lastName;
  }


  @Nullable
  public final String getMail() {
    return mail;
  }

  @Nullable
  public final Integer getMobileVerified() {
    return mobileVerified;
  }

  @Nullable
  public final String getName() {
    return name;
  }

  @Nullable
  public final String getPhone() {
    return phone;
  }

  @Nullable
  public final Integer getUid() {
    return uid;
  }

  @Nullable
  public final String getUserPic() {
    return userPic;
  }
}
