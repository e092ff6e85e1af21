package il.co.ellevia.buyme.entities.brands

/**
 * A category of the accepted-brands page with its sub-categories. isSelected is screen state, set
 * through copy() when the user picks a chip.
 */
data class Category(
    val id: Int = 0,
    val name: String = "",
    val isSelected: Boolean = false,
    val subCategories: List<SubCategory>? = null
) {
    data class SubCategory(
        val id: Int = 0,
        val name: String = "",
        val isSelected: Boolean = false
    )
}
