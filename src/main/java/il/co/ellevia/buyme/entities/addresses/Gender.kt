/*
 * Two genders, each carrying its Hebrew label.
 */
package il.co.ellevia.buyme.entities.addresses

enum class Gender(val hebrew: String) {
    BOY("בן"),
    GIRL("בת");

    companion object {
        /**
         * Maps the Hebrew label of BOY or GIRL to lowercase English; any other input yields an
         * empty string.
         */
        fun fromHebrew(hebrew: String): String {
            return when (hebrew) {
                "בן" -> "boy"
                "בת" -> "girl"
                else -> ""
            }
        }
    }
}
