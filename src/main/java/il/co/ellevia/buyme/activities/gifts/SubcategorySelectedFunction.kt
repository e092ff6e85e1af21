package il.co.ellevia.buyme.activities.gifts

import il.co.ellevia.buyme.entities.brands.Category.SubCategory

// Callback fires when the user selects a subcategory. Passes it to the activity's handleSubCategorySelected
// function.
/**
 * вызывается при выборе подкатегории, передаёт её в функцию handleSubCategorySelected()
 */
class SubcategorySelectedFunction(private val activity: SupplierAcceptFilterPageActivity) :  // Type: (Category.SubCategory) -> Unit
    Function1<SubCategory, Unit> {
    /**
     * The activity is kept in a property, so it stays reachable for as long as this callback is
     * referenced.
     */
    override fun invoke(p1: SubCategory) {
        forwardSubcategorySelected(p1)
    }

    /**
     * Public, so the forwarding can be called directly as well.
     */
    fun forwardSubcategorySelected(subCategory:  SubCategory) {
        SupplierAcceptFilterPageActivity.handleSubCategorySelected(activity, subCategory)
    }
}
