/*
 * Pairs an Int type with optional files, sender and receiver names and blessing text, each
 * defaulting to null.
 */
package il.co.ellevia.buyme.entities.gifts

import il.co.ellevia.buyme.entities.common.FileContent

data class GiftAttachmentObject(
    val type : Int,
    val items: List<FileContent>? = null,
    val file: FileContent? = null,
    val senderName: String? = null,
    val receiverName: String? = null,
    val blessingContent: String? = null
)
