/*
 * Pairs an Int type with an untyped, nullable data payload.
 */
package il.co.ellevia.buyme.entities.gifts

data class InstitutionGiftAdapterData(
    var type: Int,
    var data: Any?
)
