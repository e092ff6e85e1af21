package il.co.ellevia.buyme.activities.gifts

import androidx.core.os.bundleOf
import il.co.ellevia.buyme.bottomsheets.BrandFilterBottomSheet
import il.co.ellevia.buyme.entities.brands.Region
import il.co.ellevia.buyme.entities.search.Filters

// Listener for the region filter in the bottom sheet.
//
// When regions are applied:
// - dismisses the bottom sheet
// - saves the new region filters into the activity's filter object
// - updates the selected regions list
// - sends an analytics event with the region names, the search term, and the supplier name
// - then calls handleApplyBrandFilters to filter the brand list
//
// When the region filter is cancelled:
// - removes the region filter from the filter object
// - clears the selected regions list
// - then calls handleApplyBrandFilters to filter the brand list
/**
 * Слушатель фильтра регионов в нижней панели.
 * Когда регионы применяются:
 * - закрывает нижнюю панель
 * - сохраняет новые значения региона в фильтр активности
 * - заносит отобранные регионы в список
 * - отправляет аналитическое событие с названиями регионов, текущим поиском и названием поставщика
 * - затем вызывает handleApplyBrandFilters, чтобы обновить список брендов
 *
 * Когда фильтр регионов отменяется:
 * - удаляет фильтр региона из объекта фильтра
 * - очищает список выбранных регионов
 * - затем вызывает handleApplyBrandFilters, чтобы обновить список брендов
 */
class RegionFilterListener internal constructor(
    private val bottomSheet: BrandFilterBottomSheet,
    private val activity: SupplierAcceptFilterPageActivity,
    private val regions: List<Region>,
) : BrandFilterBottomSheet.Listener {
    /**
     * If no filter object exists yet, the regions step is skipped. The selected list is still
     * cleared and the filters are still reapplied.
     */
    override fun onCancel() {
        // Remove region filter and clear selected regions
        // then reload the brand list with no region filter applied
        val filters = SupplierAcceptFilterPageActivity.getFilters(activity)
        filters?.regions = null
        SupplierAcceptFilterPageActivity.getSelectedRegions(activity).clear()
        SupplierAcceptFilterPageActivity.handleApplyBrandFilters(activity)
    }

    /**
     * The selected list is refilled before the event is built because the "region" value reads
     * that list.
     */
    override fun onApply(filters: Filters) {
        bottomSheet.dismiss()

        // Save the region filter into the activity's filter object:
        // either take the applied filters object or just replace its regions field.
        if (SupplierAcceptFilterPageActivity.getFilters(activity) == null) {
            // With no prior filters, the applied object is adopted whole, including its non-region
            // fields. Otherwise only regions is replaced and the other fields are kept.
            SupplierAcceptFilterPageActivity.setFilters(activity, filters)
        } else {
            SupplierAcceptFilterPageActivity.getFilters(activity)?.regions = filters.regions
        }

        // Update the selected regions list by clearing it first
        // then filling it with the regions that match the applied filter
        SupplierAcceptFilterPageActivity.getSelectedRegions(activity).clear()
        // Example: regions with ids 0, 3 and 5 and applied ids [0, 5] leave only region 5
        // selected. A null applied list leaves the selection empty.
        SupplierAcceptFilterPageActivity.getSelectedRegions(activity).addAll(
            regions
                // Filter regions to only the ones whose IDs are in the applied filter list
                .filter { filters.regions?.contains(it.id) == true }

                // Skip any region with id == 0
                .filter { it.id != 0 }
        )

        // Build the analytics event and log it
        val binding = SupplierAcceptFilterPageActivity.getBinding(activity)
        val currentSearchValue = binding.searchEditText.text.toString().trim()
        // Requires the accepted suppliers to be loaded, because the !! throws otherwise.
        val supplierParam = "business_name" to SupplierAcceptFilterPageActivity.getAcceptedSuppliers(activity)!!.supplier.name

        // Names are joined with ", ", for example "North, South". An empty selection or a blank
        // search is sent as "without". The pairs are spread into bundleOf as varargs.
        val list = listOf(supplierParam,
                "region" to (if (SupplierAcceptFilterPageActivity.getSelectedRegions(activity).isNotEmpty() && SupplierAcceptFilterPageActivity.getSelectedRegions(activity).any{ it.id != 0}) SupplierAcceptFilterPageActivity.getSelectedRegions(activity).joinToString { it.name } else "without"),
                "search_field" to (if (currentSearchValue.isNotEmpty()) currentSearchValue else "without"))

        // bundle is used to send the event with parameters to analytics
        // "brands" is the event category
        // "brands_area_search" is the event name
        val bundle = bundleOf(*list.toTypedArray<Pair<String, Any?>>())
        if (com.microsoft.clarity.uz.i(activity).A()) {
            bundle.putString("user_id", com.microsoft.clarity.uz.i(activity).x()?.id?.toString())
        }
        // The brand filters are reapplied only after the event has been logged.
        SupplierAcceptFilterPageActivity.getAnalytics(activity).logEvent("brands", "brands_area_search", bundle)

        // Now apply the updated filters to the brand list
        SupplierAcceptFilterPageActivity.handleApplyBrandFilters(activity)
    }
}
