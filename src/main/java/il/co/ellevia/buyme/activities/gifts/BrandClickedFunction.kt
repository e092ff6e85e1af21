package il.co.ellevia.buyme.activities.gifts

import il.co.ellevia.buyme.entities.brands.Brand

/**
 * Callback on brand clicked -> passes it to the activity's handleBrandClick function.
 */
class BrandClickedFunction(private val activity: SupplierAcceptFilterPageActivity) :  // Function type: (Brand) -> Unit
    Function1<Brand, Unit> {
    /**
     * Calling the instance as a function lands here. forwardBrandClicked does the same work
     * without the Function1 wrapper.
     */
    override fun invoke(p1: Brand) {
        forwardBrandClicked(p1)
    }

    fun forwardBrandClicked(brand: Brand) {
        SupplierAcceptFilterPageActivity.handleBrandClick(activity, brand)
    }
}
