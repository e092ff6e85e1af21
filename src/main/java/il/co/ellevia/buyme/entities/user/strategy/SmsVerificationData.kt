/*
 * Holds a registration flag, a changeable phone number and a nullable emailing flag.
 */
package il.co.ellevia.buyme.entities.user.strategy

data class SmsVerificationData(
    val isRegistration: Boolean,
    var phoneNumber: String,
    var emailing: Boolean?
) : VerificationStrategyData
