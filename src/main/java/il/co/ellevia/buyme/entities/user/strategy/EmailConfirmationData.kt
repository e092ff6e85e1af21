/*
 * Verification data holding an email and whether that user already exists.
 */
package il.co.ellevia.buyme.entities.user.strategy

data class EmailConfirmationData(
    val email: String,
    val isUserExist: Boolean
) : VerificationStrategyData
