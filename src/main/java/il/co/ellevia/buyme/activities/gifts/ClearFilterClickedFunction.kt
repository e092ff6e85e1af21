package il.co.ellevia.buyme.activities.gifts

// Callback for when the user clicks to clear the filter. Forwards to the activity's handleClearAll function.
// Это коллбэк для сброса фильтра. Вызывает функцию handleClearAll в активности.
class ClearFilterClickedFunction(private val activity: SupplierAcceptFilterPageActivity) :  // Type: () -> Unit
    Function0<Unit> {
    /**
     * Each invocation forwards unconditionally. Nothing here checks whether the filter is already
     * empty.
     */
    override fun invoke() {
        forwardClearFilterClicked()
    }

    fun forwardClearFilterClicked() {
        SupplierAcceptFilterPageActivity.handleClearAll(activity)
    }
}
