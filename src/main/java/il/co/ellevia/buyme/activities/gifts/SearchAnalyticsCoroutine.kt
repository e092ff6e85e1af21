package il.co.ellevia.buyme.activities.gifts

import androidx.core.os.bundleOf
import kotlinx.coroutines.delay

// Run after the search text changes: waits for the activity's search delay, then, if the accepted
// suppliers are loaded, sends an analytics event with the supplier name, the trimmed search term
// and the selected regions. The brand filters are applied in either case.
suspend fun searchAnalyticsCoroutine(activity: SupplierAcceptFilterPageActivity) {
    // Wait for the configured search delay before sending the analytics event
    delay(activity.searchDelayMs)
    // Cancelling during the delay skips both the event and the filter update. If the suppliers are
    // still null after the delay, no event is sent, but the filters are still applied.
    if (SupplierAcceptFilterPageActivity.getAcceptedSuppliers(activity) != null) {
        // Build the analytics bundle with three parameters:
        // 1. supplier name
        // 2. search term - what the user typed in the search box
        // 3. regions - the selected region names, or "without" if no region is selected
        val binding = SupplierAcceptFilterPageActivity.getBinding(activity)
        // Unlike the region event, an empty search term is sent here as an empty string, not as
        // "without".
        val bundle = bundleOf(
                "business_name" to SupplierAcceptFilterPageActivity.getAcceptedSuppliers(activity)!!.supplier.name,

                // search term the user typed, trimmed of spaces on both sides
                "search_field" to binding.searchEditText.text.toString().trim(),

                // selected region names, or "without" if no region with a non-zero id is selected
                "region" to (
                        if (SupplierAcceptFilterPageActivity.getSelectedRegions(activity).isNotEmpty() &&
                                SupplierAcceptFilterPageActivity.getSelectedRegions(activity).any{ it.id != 0}) {
                            SupplierAcceptFilterPageActivity.getSelectedRegions(activity).joinToString { it.name }
                        } else {
                            "without"
                        }
                )
        )
        if (com.microsoft.clarity.uz.i(activity).A()) {
            // If userInfo or its id is null, user_id is put with a null value.
            bundle.putString("user_id", com.microsoft.clarity.uz.i(activity).x()?.id?.toString())
        }
        SupplierAcceptFilterPageActivity.getAnalytics(activity).logEvent("brands", "brands_search", bundle)
    }

    // After the delay, apply the filters to the brand list
    SupplierAcceptFilterPageActivity.handleApplyBrandFilters(activity)
}
