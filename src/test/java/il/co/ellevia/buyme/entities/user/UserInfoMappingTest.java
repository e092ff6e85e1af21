/*
 * Runs login answers through Gson, as the app reads them, then through mapToUserInfo with a token,
 * and checks the UserInfo it builds: id, mail, phone and token carried over, and mail and balance
 * that are absent from the JSON turned into an empty string and zero.
 */
package il.co.ellevia.buyme.entities.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login answer, read the way the app reads it, becomes the stored user. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoMappingTest {

  @Test
  public void loginAnswerBecomesTheUserWithItsToken() {
    NewLoginFlowUserInfoResponse response = new Gson().fromJson(
        "{\"uid\":7,\"mail\":\"dana@example.com\",\"balance\":12.5,\"firstName\":\"Dana\","
            + "\"phone\":\"0501234567\",\"mobileVerified\":0}",
        NewLoginFlowUserInfoResponse.class);

    // The token is passed apart from the answer and still ends up on the user.
    UserInfo user = NewLoginFlowUserInfoResponseKt.mapToUserInfo(response, "token-1");

    assertEquals(Integer.valueOf(7), user.getId());
    assertEquals("dana@example.com", user.getEmail());
    assertEquals("0501234567", user.getMobile());
    assertEquals("token-1", user.getToken());
    assertTrue(user.getMobileVerified());
  }

  @Test
  public void missingMailAndBalanceBecomeEmptyAndZero() {
    NewLoginFlowUserInfoResponse response =
        new Gson().fromJson("{\"uid\":8}", NewLoginFlowUserInfoResponse.class);

    UserInfo user = NewLoginFlowUserInfoResponseKt.mapToUserInfo(response, "t");

    assertEquals("", user.getEmail());
    // A delta of 0.0 makes the zero exact.
    assertEquals(0.0, user.getBalance(), 0.0);
  }
}
