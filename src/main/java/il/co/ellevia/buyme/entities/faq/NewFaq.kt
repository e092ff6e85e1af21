/*
 * Holds one FAQ entry with every field nullable; isExpanded is false unless given.
 */
package il.co.ellevia.buyme.entities.faq

data class NewFaq(
    val id: Int?,
    val subject: String?,
    val question: String?,
    val answer: String?,
    val answerVideoUrl: String?,
    val answerVideoImageUrl: String?,
    val isExpanded: Boolean = false
)
