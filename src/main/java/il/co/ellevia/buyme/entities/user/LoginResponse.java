/*
 * Immutable result of a login call: Gson fills token, user and showPhoneAuth from JSON keys of
 * those names. Any of them is null when its key is missing, so callers must check each getter
 * before use.
 */
package il.co.ellevia.buyme.entities.user;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class LoginResponse {

  @SerializedName("token")
  @Nullable
  private final String token;

  @SerializedName("user")
  @Nullable
  private final UserInfo user;

  /**
   * A Boolean wrapper, so an absent flag reads as null rather than false.
   */
  @SerializedName("showPhoneAuth")
  @Nullable
  private final Boolean showPhoneAuth;

  public LoginResponse(@Nullable String token, @Nullable UserInfo user, @Nullable Boolean showPhoneAuth) {
    this.token = token;
    this.user = user;
    this.showPhoneAuth = showPhoneAuth;
  }

  @Nullable
  public final Boolean getShowPhoneAuth() {
    return showPhoneAuth;
  }

  @Nullable
  public final String getToken() {
    return token;
  }

  @Nullable
  public final UserInfo getUser() {
    return user;
  }
}
