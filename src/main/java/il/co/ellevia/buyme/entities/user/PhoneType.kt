/*
 * Pairs an integer type with a phone string, Java-serializable as a whole.
 */
package il.co.ellevia.buyme.entities.user

import java.io.Serializable

data class PhoneType(
    val type: Int,
    val phone: String
) : Serializable
