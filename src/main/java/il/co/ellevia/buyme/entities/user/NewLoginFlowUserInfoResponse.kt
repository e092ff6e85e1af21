/*
 * Builds a new UserInfo from a NewLoginFlowUserInfoResponse and the given token, turning a null
 * mail into an empty string and a null balance into 0.0.
 */
package il.co.ellevia.buyme.entities.user

fun NewLoginFlowUserInfoResponse.mapToUserInfo(token: String): UserInfo {
    return UserInfo().apply {
        this.id = this@mapToUserInfo.uid
        this.email = this@mapToUserInfo.mail ?: ""
        this.balance = this@mapToUserInfo.balance ?: 0.0
        this.mobile = this@mapToUserInfo.phone
        this.firstName = this@mapToUserInfo.firstName
        this.lastName = this@mapToUserInfo.lastName
        this.image = this@mapToUserInfo.userPic
        this.token = token
        // Set to true for every mapped user, whatever the response holds.
        this.mobileVerified = true
    }
}
