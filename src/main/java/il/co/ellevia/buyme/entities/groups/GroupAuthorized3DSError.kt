/*
 * Carries a url, an integer reference and an error text, each nullable.
 */
package il.co.ellevia.buyme.entities.groups

data class GroupAuthorized3DSError(
    val url: String?,
    val reference: Int?,
    val error: String?
)
