package il.co.ellevia.buyme.activities.gifts

import il.co.ellevia.buyme.entities.brands.Category

// This is a callback that fires when the user clicks a category.
// It just passes the clicked category, which may be null, up to the activity's handleCategorySelected function.
/** Callback called when user selects a category. Redirects to SupplierAcceptFilterPageActivity.handleCategorySelected */
class CategoryClickedFunction(private val activity: SupplierAcceptFilterPageActivity) :  // Type: (Category?) -> Unit
    Function1<Category?, Unit> {
    override fun invoke(p1: Category?) {
        forwardCategoryClicked(p1)
    }

    /**
     * A null category is passed through as is, not dropped here, so handleCategorySelected
     * receives null as well.
     */
    fun forwardCategoryClicked(category:  Category?) {
        SupplierAcceptFilterPageActivity.handleCategorySelected(activity, category)
    }
}
