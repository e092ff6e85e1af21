/*
 * Shows the brands a supplier accepts and lets the user narrow them by search text, category,
 * subcategory, region and an online-redeem switch. onResume fetches the supplier once through
 * analyticsTracker.f0. Gson parses the reply into acceptedSuppliers, which then feeds the category
 * adapter, the header and a first applyBrandFilters pass. Every filter change (category,
 * subcategory, toggle, clear-all, region sheet, search text) first updates the activity's
 * selection fields and then reruns applyBrandFilters, which rebuilds the grid list through
 * submitBrandList. A scroll listener, two layout listeners and a keyboard listener share
 * scrollOffset, accumulatedScroll and the measured heights to slide binding.k. Many handlers
 * dereference acceptedSuppliers with !!, so they expect the fetch to have succeeded first.
 */
package il.co.ellevia.buyme.activities.gifts

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import androidx.core.view.ViewCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import com.microsoft.clarity.oy.z3
import com.microsoft.clarity.py.x1
import androidx.lifecycle.lifecycleScope
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.bottomsheets.BrandFilterBottomSheet
import il.co.ellevia.buyme.bottomsheets.BusinessDetailsBottomSheet
import il.co.ellevia.buyme.bottomsheets.TermsBottomSheet
import il.co.ellevia.buyme.entities.brands.AcceptedSuppliers
import il.co.ellevia.buyme.entities.brands.Brand
import il.co.ellevia.buyme.entities.brands.Category
import il.co.ellevia.buyme.entities.brands.Region
import il.co.ellevia.buyme.entities.search.Filters

/**
 * All filter selections live in mutable fields of the activity, and the companion exposes them so
 * that handlers outside the class read and change the same state.
 */
class SupplierAcceptFilterPageActivity : BaseActivity() {
    private lateinit var binding: z3
    private var acceptedSuppliers: AcceptedSuppliers? = null
    /**
     * Starts at 160 until the first layout pass of binding.k overwrites it with the measured
     * height; it sizes the spacer at the top of the grid and is the most that binding.k is
     * translated.
     */
    private var categoryCarouselHeight = 160
    private var filterHeight = 0
    /**
     * Running sum of the RecyclerView's vertical deltas; it is clamped or reset by the scroll
     * listener and by updateScrollState.
     */
    private var scrollOffset = 0f
    /**
     * Sum of the upward deltas since the header was last pinned; a downward scroll or a keyboard
     * close resets it.
     */
    private var accumulatedScroll = 0f
    /**
     * Set while the keyboard is showing, so that the close which follows can reset the header
     * position exactly once.
     */
    private var scrollPending = false
    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private lateinit var rootView: View
    /**
     * The latest coroutine launched by the text watcher; it is cancelled before each relaunch, so
     * at most one is active per keystroke.
     */
    private var searchJob: Job? = null
    var searchDelayMs = 500L
    private lateinit var brandsLayoutManager: GridLayoutManager
    private var supplierId = -1
    private var voucherId = -1
    private var containsRecommendations = false
    /**
     * Region id 0 stands for all regions: it is shown in the label but left out of the badge count
     * and of the analytics region text.
     */
    private var selectedRegions: ArrayList<Region> = ArrayList()
    private var selectedCategory: Category? = null
    private var selectedSubCategory: Category.SubCategory? = null
    private var onlineRedeem = false
    private var selectedArea: Region? = null
    private var filters: Filters? = null
    private var recommendationText: String? = null
    /**
     * Both adapters are created lazily because their callbacks wrap this activity, and neither is
     * needed until setupRecyclerViews runs.
     */
    private val categoriesAdapter by lazy { com.microsoft.clarity.jx.b(CategoryClickedFunction(this)) }
    private val brandsAdapter by lazy {
        com.microsoft.clarity.jx.e(
            BrandClickedFunction(this),
            SubcategorySelectedFunction(this),
            OnlineRedeemChangedFunction(this),
            ClearFilterClickedFunction(this)
        )
    }
    /**
     * The SupervisorJob has no parent, so a failing child does not cancel its siblings; the whole
     * scope is cancelled in onDestroy.
     */
    val coroutineScope: CoroutineScope = kotlinx.coroutines.CoroutineScope(Dispatchers.Main + SupervisorJob(null))

    val searchTextWatcher = object : TextWatcher {
        // Runs on every edit: it swaps the end drawable between a tinted clear icon and the search
        // icon, then replaces any pending search job with a new one.
        override fun afterTextChanged(s: Editable) {
            if (binding.j.text.toString().isNotEmpty()) {
                var clearDrawable = androidx.core.content.ContextCompat.getDrawable(this@SupplierAcceptFilterPageActivity, R.drawable.abc_ic_clear_material)
                if (clearDrawable != null) {
                    clearDrawable.setColorFilter(androidx.core.graphics.BlendModeColorFilterCompat.createBlendModeColorFilterCompat(androidx.core.content.ContextCompat.getColor(this@SupplierAcceptFilterPageActivity, R.color.warm_grey), androidx.core.graphics.BlendModeCompat.SRC_ATOP))
                }
                // If ContextCompat finds no drawable, clearDrawable stays null and the end slot is
                // simply emptied.
                binding.j.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, clearDrawable, null)
            } else {
                binding.j.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_search_icon, 0)
            }

            // Cancel any existing search job
            searchJob?.let { it.cancel() }

            // Schedule a new search request
            searchJob = coroutineScope.launch {
                searchAnalyticsCoroutine(this@SupplierAcceptFilterPageActivity)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    companion object Launcher {
        private const val SUPPLIER_ID_EXTRA = "supplier_id_extra"
        private const val VOUCHER_ID_EXTRA = "voucher_id_extra"
        private const val MODE_EXTRA = "mode_extra"
        private const val CONTAINS_WITH_RECOMMENDATIONS = "containsWithRecommendations"
        private const val FILTERS_EXTRA = "filters_extra"
        private const val RECOMMENDATION_TEXT_EXTRA = "recommendation_text_extra"

        const val VOUCHER_TYPE = "voucher"
        const val GIFT_TYPE = "gift"
        const val SUPPLIER_TYPE = "supplier"
        /**
         * Exposes the companion object as a static field for Java callers.
         */
        @JvmField val LAUNCHER: Launcher = this

        /**
         * Packs the arguments into extras that onCreate reads back; a null selectedVoucher is
         * stored as a null extra, which Bundle.getInt returns as the default -1.
         */
        fun start(
            context: Context,
            supplierId: Int,
            mode: String,
            selectedVoucher: Int? = null,
            containsRecommends: Boolean = false,
            filters: Filters? = null,
            recommendationText: String? = null
        ) {
            val intent = Intent(context, SupplierAcceptFilterPageActivity::class.java).apply {
                // If an instance of this screen is already in the task, the activities above it
                // are finished instead of a second copy being stacked.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra(SUPPLIER_ID_EXTRA, supplierId)
                putExtra(VOUCHER_ID_EXTRA, selectedVoucher)
                putExtra(MODE_EXTRA, mode)
                putExtra(CONTAINS_WITH_RECOMMENDATIONS, containsRecommends)
                putExtra(FILTERS_EXTRA, filters)
                putExtra(RECOMMENDATION_TEXT_EXTRA, recommendationText)
            }
            context.startActivity(intent)
        }

        // The screen's state and handlers, as its helper files (RegionFilterListener, *Function, *Coroutine) reach them
        fun getFilters(activity: SupplierAcceptFilterPageActivity) = activity.filters
        fun setFilters(activity: SupplierAcceptFilterPageActivity, filters: Filters?) { activity.filters = filters }
        fun getSelectedRegions(activity: SupplierAcceptFilterPageActivity) = activity.selectedRegions
        fun getBinding(activity: SupplierAcceptFilterPageActivity) = activity.binding
        fun getAcceptedSuppliers(activity: SupplierAcceptFilterPageActivity) = activity.acceptedSuppliers
        fun getAnalytics(activity: SupplierAcceptFilterPageActivity): com.microsoft.clarity.fy.g = activity.cartManager
        fun handleApplyBrandFilters(activity: SupplierAcceptFilterPageActivity) = activity.applyBrandFilters()
        fun handleHeaderHeightRefresh(activity: SupplierAcceptFilterPageActivity) = activity.refreshHeaderHeights()
        fun handleBrandClick(activity: SupplierAcceptFilterPageActivity, brand: Brand) = activity.onBrandClick(brand)
        fun handleCategorySelected(activity: SupplierAcceptFilterPageActivity, category: Category?) = activity.onCategorySelected(category)
        fun handleSubCategorySelected(activity: SupplierAcceptFilterPageActivity, subCategory: Category.SubCategory) = activity.onSubCategorySelected(subCategory)
        fun handleOnlineRedeemToggled(activity: SupplierAcceptFilterPageActivity, isEnabled: Boolean) = activity.onOnlineRedeemToggled(isEnabled)
        fun handleClearAll(activity: SupplierAcceptFilterPageActivity) = activity.clearAllFilters()
    }

    private fun setupUnderlinedText() {
        // The typeface comes from windowHelper.e(), and the underline flag is OR-ed in so that
        // paint flags already set are kept.
        binding.l.typeface = windowHelper.e()
        binding.l.apply {
            paintFlags = paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
        }
    }

    private fun setupRecyclerViews() {
        binding.c.adapter = categoriesAdapter

        // Two-column grid: brand cards take one span each, so two sit in a row.
        brandsLayoutManager = GridLayoutManager(this, 2)
        brandsLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // These view types take the full width of the grid
                return when {
                    // View types 0, 2, 3 and 4 return 2 and fill a whole row; every other type,
                    // brand cards included, returns 1.
                    brandsAdapter.getItemViewType(position) == 0 -> 2
                    brandsAdapter.getItemViewType(position) == 2 -> 2
                    brandsAdapter.getItemViewType(position) == 3 -> 2
                    brandsAdapter.getItemViewType(position) == 4 -> 2
                    else -> 1
                }
            }
        }

        binding.b.apply {
            layoutManager = brandsLayoutManager
            adapter = brandsAdapter

            // The accessibility delegate is attached only when accessibilityEnabled is true.
            if (accessibilityEnabled) {
                ViewCompat.setAccessibilityDelegate(this, ClearTextAccessibilityDelegate())
            }
        }
    }

    /**
     * Sends two analytics events for a brand tap. Both carry a type string built from the brand's
     * redeem and reservation data.
     */
    private fun logBrandClickAnalytics(brand: Brand) {
        val buyType = when {
            brand.online_redeem == true -> "online_redemption"
            else -> ""
        }

        // Worked example: online_redeem true with a reservation_url gives "online_redemption,
        // online_reservation"; only a reservation_url gives "online_reservation"; neither gives
        // "without".
        val typeVale = buildString {
            if (buyType.isNotEmpty()) {
                append(buyType)
            }
            brand.reservation_url?.let {
                if (isNotEmpty()) append(", ")
                append("online_reservation")
            }
            if (isEmpty()) append("without")
        }

        cartManager.b(
            "brands", "brands_item_click", androidx.core.os.bundleOf(
                "business_name" to acceptedSuppliers!!.supplier.name,
                "brand_name" to brand.title,
                "status" to if (hasActiveFilters()) "yes" else "no",
                "type" to typeVale,
                "click" to if (onlineRedeem) "on" else "off"
            ).apply {
                // user_id is added only when sessionManager.A() is true; if x() returns no user,
                // the value put is null.
                if (sessionManager.A()) {
                    val user = sessionManager.x()
                    putString("user_id", user?.id?.toString())
                }
            }
        )

        cartManager.b(
            "brands", "brands_card_landing", androidx.core.os.bundleOf(
                "business_name" to acceptedSuppliers!!.supplier.name,
                "brand_name" to brand.title,
                "status" to typeVale
            ).apply {
                if (sessionManager.A()) {
                    val user = sessionManager.x()
                    putString("user_id", user?.id?.toString())
                }
            }
        )
    }


    /**
     * Sent only from onBrandClick while filters are active. The region text is "without" when
     * selectedRegions is empty or holds only the id-0 region; otherwise it is the region names
     * joined with commas.
     */
    private fun logBrandSearchAnalytics(brand: Brand) {
        // Unlike the click event, a single value is chosen here, and online redeem takes priority
        // over reservation.
        val buyType = when {
            brand.online_redeem == true -> "online_redemption"
            brand.reservation_url != null -> "online_reservation"
            else -> "without"
        }

        // The second "status" entry overrides the first one in the bundle
        cartManager.b(
            "brands", "brands_searched_item_click", androidx.core.os.bundleOf(
                "business_name" to acceptedSuppliers!!.supplier.name,
                "brand_name" to brand.title,
                "status" to if (binding.j.text.toString().isNotEmpty()) "yes" else "no",
                "category_name" to (selectedCategory?.name ?: "without"),
                "carousel_name" to (selectedSubCategory?.name ?: "without"),
                "region" to (selectedRegions.takeIf { it.isNotEmpty() && it.any { region -> region.id != 0 } }
                    ?.joinToString { it.name }
                    ?: "without"),
                "search_field" to binding.j.text.toString().takeIf { it.isNotEmpty() }
                    .orEmpty().ifEmpty { "without" },
                "status" to if (onlineRedeem) "on" else "off",
                "type" to buyType,
            ).apply {
                if (sessionManager.A()) {
                    val user = sessionManager.x()
                    putString("user_id", user?.id?.toString())
                }
            }
        )

    }

    /**
     * Builds the grid list in a fixed order: a spacer sized to categoryCarouselHeight, the filter
     * row, an optional subcategory row, and then the brands or the empty marker r. It also
     * refreshes the region label and badge, and jumps back to the top.
     */
    private fun submitBrandList(brands: List<Brand>) {
        // The region names are joined with spaces, and the default string appears when no region
        // is selected.
        binding.e.text =
            selectedRegions.joinToString(" ") { it.name.toString() }
                .ifEmpty { getString(R.string.brand_filter_default_value) }
        // Example: [All (id 0), a region with id 3] shows the badge with "1"; [All] alone hides
        // it.
        binding.f.visibility = if (selectedRegions.count { it.id != 0 } > 0) View.VISIBLE else View.GONE
        binding.f.text = selectedRegions.count { it.id != 0 }.toString()

        // The filter row receives the count of brands shown, the toggle state and whether any
        // filter is active.
        val filterItem = com.microsoft.clarity.jx.q(
            brands.size,
            onlineRedeem,
            hasActiveFilters()
        )
        val submitItems = ArrayList<com.microsoft.clarity.jx.a>()

        submitItems.add(com.microsoft.clarity.jx.p(categoryCarouselHeight))

        submitItems += filterItem
        // A subcategory row is added only when a category is selected and that category has
        // subcategories; the one matching selectedSubCategory gets its isSelected flipped, and all
        // the others are cleared.
        selectedCategory?.let { category ->
            val subCategories = category.subCategories
            if (!subCategories.isNullOrEmpty()) {
                val categoryId = category.id
                val styledSubs = subCategories.map { subCategory ->
                    if (subCategory == selectedSubCategory) {
                        subCategory.copy(isSelected = !subCategory.isSelected) // Toggle selection style
                    } else {
                        subCategory.copy(isSelected = false)
                    }
                }
                submitItems += com.microsoft.clarity.jx.o(
                    categoryId,
                    ArrayList(styledSubs)
                )
            }
        }
        // An empty result still yields a list, with r standing in for the brands so that the
        // header rows stay visible.
        if (brands.isNotEmpty()) {
            submitItems += brands
        } else {
            submitItems += com.microsoft.clarity.jx.r
        }

        brandsAdapter.submitList(submitItems)
        binding.b.scrollToPosition(0)
    }

    private fun refreshHeaderHeights() {
        // Copies the current list and rebuilds only the p spacer items with the latest carousel
        // height; the other items are reused as they are.
        val updatedItems = brandsAdapter.currentList.map { item ->
            when (item) {
                is com.microsoft.clarity.jx.p -> item.b(categoryCarouselHeight)
                else -> item
            }
        }
        brandsAdapter.submitList(updatedItems)
    }

    /**
     * Loads the logo with a cross-fade and sets the supplier name, then runs the first filter
     * pass.
     */
    private fun bindSupplierHeader() {
        Glide.with(this)
            .load(acceptedSuppliers!!.supplier.logo)
            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
            .into(binding.g)

        binding.d.text = acceptedSuppliers!!.supplier.name
        applyBrandFilters()
    }


    private fun clearSearchField() {
        binding.j.text.clear()
    }

    private fun hideKeyboard2() {
        // Hides the soft input using binding.j's window token and clears its focus, which also
        // stops dispatchTouchEvent from checking again.
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.j.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        binding.j.clearFocus()
    }



    /**
     * Does nothing until acceptedSuppliers is set. Each call sends a filter analytics event,
     * computes a filtered list, and submits either that list or every brand when hasActiveFilters
     * is false.
     */
    private fun applyBrandFilters() {
        // Early return if supplier is null
        val supplier = acceptedSuppliers ?: return
        val allBrands = supplier.brands

        // Normalize search term
        val normalizedSearchTerm = binding.j.text.toString().trim()
        // -1 means no subcategory is selected, and it disables the subcategory test.
        val currentSubCategoryId = selectedSubCategory?.id ?: -1

        // Prepare region filtering
        val regionIds = filters?.regions ?: emptyList()
        // A region id of 0 in filters means all regions; an empty list also switches the region
        // test off.
        val isAllRegionsSelected = regionIds.contains(0)

        // Get the selected category ID
        val selectedCategoryId = filters?.category ?: -1


        val analyticsBundle = Bundle().apply {
            putString("search_term", normalizedSearchTerm)
            putInt("Area_ID", selectedArea?.id ?: -1)
            putInt("Category_ID", selectedCategory?.id ?: -1)
        }

        cartManager.b(
            "Respectful_Business",
            "Event_respectful_business_filter",
            analyticsBundle

        )




        // Counts the brands linked to category id 97 for the log line alone; the count is used
        // nowhere else.
        var payCount = 0
        allBrands.forEach { brand ->
            if (brand.categoriesOnBrands.any { category -> category.categoriesId?.toInt() == 97 }) {
                payCount++
            }
        }
        Log.e("BrandFilter", "97 category count $payCount")
        // Filter brands using multiple criteria
        val filteredBrands: List<Brand> = allBrands.filter { brand ->
            // Filter by category
            val categoryMatch = if (selectedCategoryId != -1) {
                // The category test reads filters.category, which onCategorySelected and
                // clearAllFilters keep in step with the selection; a null category maps to -1 and
                // disables the test.
                brand.categoriesOnBrands.any { category ->
                    category.categoriesId?.toInt() == selectedCategoryId
                }
            } else {
                true
            }

            // Filter by subcategory
            val subCategoryMatch = if (currentSubCategoryId == -1) {
                true
            } else {
                brand.subcategoriesOnBrands.any { subCategory ->
                    subCategory.id == currentSubCategoryId
                }
            }

            // Filter by regions
            val regionMatch = if (isAllRegionsSelected || regionIds.isEmpty()) {
                true
            } else {
                // A brand passes when any of its supplierRegions has an id in the chosen list.
                brand.supplierRegions.any { supplierRegion ->
                    regionIds.contains(supplierRegion.regionId)
                }
            }

            // Filter by search term
            val searchMatch = if (normalizedSearchTerm.isEmpty()) {
                true
            } else {
                // Example: the term "piz" matches the title "Pizza Place", ignoring case, or any
                // brand whose searchTerms text contains it.
                brand.title.contains(normalizedSearchTerm, ignoreCase = true) ||
                        (brand.searchTerms.contains(normalizedSearchTerm, ignoreCase = true))
            }

            // Filter by online redeem
            val onlineRedeemMatch = if (onlineRedeem) {
                // A null online_redeem counts as false when the toggle is on.
                brand.online_redeem == true
            } else {
                true
            }

            // A brand must match all applicable filters
            categoryMatch && subCategoryMatch && regionMatch && searchMatch && onlineRedeemMatch
        }

        // Submit the filtered list or the full list if no filters active
        val finalBrandList = if (hasActiveFilters()) {
            filteredBrands
        } else {
            allBrands
        }

        submitBrandList(finalBrandList)
    }


    private fun hasActiveFilters(): Boolean {
        // The text is trimmed, so a search field holding only spaces does not count as an active
        // filter.
        return !TextUtils.isEmpty(binding.j.text.toString().trim()) ||
                selectedRegions.isNotEmpty() ||
                selectedCategory != null ||
                onlineRedeem
    }


    private fun setupClickListeners() {
        binding.e.setOnClickListener {
            // Before the data has loaded, a tap does nothing.
            val supplier = acceptedSuppliers ?: return@setOnClickListener

            // Prepare regions with "All" option if needed
            val regions = if (supplier.regions.any { it.id == 0 }) {
                supplier.regions
            } else {
                val allRegion = Region(
                    0,
                    getString(R.string.app_filter_all_regions)
                )
                // When the supplier's regions have no id-0 entry, an "all regions" entry with id 0
                // is put first, so the sheet always offers that choice.
                listOf(allRegion) + supplier.regions
            }

            // Show filter bottom sheet
            val fragmentManager = supportFragmentManager
            // The sheet opens only if none with its tag is already showing, so a quick double tap
            // does not stack two sheets.
            if (fragmentManager.findFragmentByTag(BrandFilterBottomSheet.tag) == null) {
                BrandFilterBottomSheet.newInstance(regions, filters).apply {
                    show(supportFragmentManager, BrandFilterBottomSheet.tag)
                    listener = (RegionFilterListener(this, this@SupplierAcceptFilterPageActivity, regions))
                }
            }
        }

        binding.l.setOnClickListener {
            if (acceptedSuppliers == null) return@setOnClickListener
            // Sends an info-click event, with user_id only for a logged-in session, then shows the
            // supplier's terms in a bottom sheet.
            val bundle = if (sessionManager.A()) {
                androidx.core.os.bundleOf(
                    "business_name" to acceptedSuppliers!!.supplier.name,
                    "user_id" to sessionManager.x()?.id?.toString()
                )
            } else {
                androidx.core.os.bundleOf(
                    "business_name" to acceptedSuppliers!!.supplier.name
                )
            }
            cartManager.b("brands", "brands_info_click", bundle)
            val fragmentManager = beginTransaction(x1.e2)
            TermsBottomSheet.newInstance(
                getString(R.string.app_supplier_voucher_terms),
                acceptedSuppliers!!.supplier.terms,
                getString(R.string.app_supplier_voucher_terms_ok)
            ).show(fragmentManager, TermsBottomSheet.tag)
            binding.k.setOnClickListener {
                hideKeyboard2()
            }
        }
    }

    private fun applySavedFilters() {
        // Runs only when filters came in through the intent. It resets the selections, then
        // rebuilds them from the saved category id and region ids.
        val savedFilters = filters ?: return
        val categories = acceptedSuppliers!!.categories
        val regions = acceptedSuppliers!!.regions
        selectedRegions.clear()
        selectedCategory = null
        // If several categories share the id, only the first is used; if none matches,
        // selectedCategory stays null.
        val matchingCategories = categories.filter { it.id == savedFilters.category }
        if (matchingCategories.isNotEmpty()) {
            selectedCategory = matchingCategories.first()
        }
        if (!savedFilters.regions.isNullOrEmpty()) {
            // Saved region ids with no match among the supplier's regions are dropped without
            // notice.
            val matchingRegions = regions.filter { savedFilters.regions.contains(it.id) }
            if (matchingRegions.isNotEmpty()) {
                selectedRegions.addAll(matchingRegions)
            }
        }
        // A null category skips the selection logic and only reruns applyBrandFilters; a matched
        // one also sends its analytics and updates the adapter.
        onCategorySelected(selectedCategory)
    }

    private fun setupScrollListener() {
        binding.b.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Downward deltas make scrollOffset grow and upward ones make it shrink, so it
                // follows the list position until the branches below clamp it.
                this@SupplierAcceptFilterPageActivity.scrollOffset += dy

                val currentVisibleItem = brandsLayoutManager.findFirstCompletelyVisibleItemPosition()
                val view = brandsLayoutManager.findViewByPosition(currentVisibleItem)
                val offset = view?.top ?: 0

                // Handling upward scrolling
                if (dy <= 0) {
                    // At the top of the list, the offset is pinned to the first item's top
                    // distance, so the header tracks the real content position.
                    if (currentVisibleItem == 0 && this@SupplierAcceptFilterPageActivity.scrollOffset >= Math.abs(offset)) {
                        this@SupplierAcceptFilterPageActivity.scrollOffset = Math.abs(offset).toFloat()
                        this@SupplierAcceptFilterPageActivity.binding.k.translationY = -this@SupplierAcceptFilterPageActivity.scrollOffset
                        this@SupplierAcceptFilterPageActivity.accumulatedScroll = 0f
                    } else {
                        // Example: with a carousel of 400, a filter of 120 and 100 px of upward
                        // scroll, the offset is max(120, 400 - 80) = 320, so the header moves up
                        // by 320. Upward scrolling uncovers the header at 0.8 times the finger
                        // speed but never goes below filterHeight.
                        this@SupplierAcceptFilterPageActivity.accumulatedScroll += dy
                        this@SupplierAcceptFilterPageActivity.scrollOffset = Math.max(
                            this@SupplierAcceptFilterPageActivity.filterHeight.toFloat(),
                            this@SupplierAcceptFilterPageActivity.categoryCarouselHeight - Math.abs(this@SupplierAcceptFilterPageActivity.accumulatedScroll) * 0.8f
                        )
                        this@SupplierAcceptFilterPageActivity.binding.k.translationY = -this@SupplierAcceptFilterPageActivity.scrollOffset
                    }
                } else {
                    // Handling downward scrolling
                    this@SupplierAcceptFilterPageActivity.accumulatedScroll = 0f
                    // Scrolling down moves the header up by at most the carousel height, so after
                    // 500 px down with a height of 400 it stops at -400.
                    this@SupplierAcceptFilterPageActivity.binding.k.translationY =
                        -Math.min(this@SupplierAcceptFilterPageActivity.scrollOffset, this@SupplierAcceptFilterPageActivity.categoryCarouselHeight.toFloat())
                }
            }
        })
    }

    private fun placeholderSetup() {
    }

    private fun fetchSupplierDetails() {
        // A failed request finishes the screen. On success, the override of j parses the reply,
        // logs a landing event, fills the categories and header, applies any saved filters, fades
        // binding.i out and launches brandsReloadCoroutine.
        analyticsTracker.f0(supplierId, object : com.microsoft.clarity.vz.e(this, false, false) {
            override fun f(call: okhttp3.Call?, e: Exception?) {
                super.f(call, e)
                finish()
            }

            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                acceptedSuppliers = com.google.gson.Gson().fromJson(response, AcceptedSuppliers::class.java)
                val bundle = if (sessionManager.A()) {
                    androidx.core.os.bundleOf(
                        "business_name" to acceptedSuppliers!!.supplier.name,
                        "user_id" to sessionManager.x()?.id?.toString()
                    )
                } else {
                    androidx.core.os.bundleOf(
                        "business_name" to acceptedSuppliers!!.supplier.name
                    )
                }
                cartManager.b("brands", "brands_landing", bundle)
                categoriesAdapter.submitList(acceptedSuppliers!!.categories)

                bindSupplierHeader()

                // Applying saved filters here means applyBrandFilters runs twice on first load:
                // once from bindSupplierHeader, once from this path.
                if (filters != null) {
                    applySavedFilters()
                }


                val fadeOut = AnimationUtils.loadAnimation(
                    this@SupplierAcceptFilterPageActivity,
                    android.R.anim.fade_out
                )
                // Visibility is set to GONE right after the fade starts; the fade animation still
                // plays out on the view.
                binding.i.startAnimation(fadeOut)
                binding.i.visibility = View.GONE
                // Launched in lifecycleScope, unlike the search jobs, so it ends with the
                // activity's lifecycle.
                this@SupplierAcceptFilterPageActivity.lifecycleScope.launch {
                    brandsReloadCoroutine(this@SupplierAcceptFilterPageActivity)
                }
            }
        })
    }


    private fun setupLayoutListeners() {
        // These listeners stay registered and refresh the measured heights on every layout pass,
        // which the scroll math reads.
        binding.k.viewTreeObserver.addOnGlobalLayoutListener {
            categoryCarouselHeight = binding.k.height
        }

        binding.h.viewTreeObserver.addOnGlobalLayoutListener {
            filterHeight = binding.h.height
        }
    }

    private fun onBrandClick(brand: Brand) {
        logBrandClickAnalytics(brand)
        // The search event is sent in addition to the click event, and only while a filter is
        // active.
        if (hasActiveFilters()) {
            logBrandSearchAnalytics(brand)
        }


        // A clickable value of 1 opens BusinessActivity with -1 and the brand's suppliersId; any
        // other value shows the details sheet, with an empty user id when nobody is logged in.
        if (acceptedSuppliers!!.supplier.clickable == 1) {
            BusinessActivity.start(
                this,
                -1,
                brand.suppliersId,
                null

            )
        } else {
            binding.j.clearFocus()
            val transaction = beginTransaction(BusinessDetailsBottomSheet.tag)

            BusinessDetailsBottomSheet.newInstance(
                brand,
                acceptedSuppliers!!.supplier.name,
                sessionManager.x()?.id?.toString() ?: ""
            ).show(transaction, BusinessDetailsBottomSheet.tag)
        }
    }

    private fun onCategorySelected(category: Category?) {
        if (category != null) {
            // Filters is created on first use so that the category id can be stored; once created,
            // it is kept.
            if (filters == null) {
                filters = Filters()
            }
            var selectedLabel: String = category.name
            val bundle = androidx.core.os.bundleOf(
                "business_name" to acceptedSuppliers!!.supplier.name,
                "category_name" to selectedLabel
            )
            // Tapping a category whose isSelected is already true clears the selection, and the
            // unselect event is sent instead.
            selectedCategory = if (category.isSelected) null else category
            if (sessionManager.A()) {
                val user = sessionManager.x()
                bundle.putString("user_id", user?.id?.toString())
            }
            val eventName = if (selectedCategory != null) "brands_category_click" else "brands_category_unselect"
            cartManager.b("brands", eventName, bundle)

            filters?.category = selectedCategory?.id
            // Changing the category always clears the subcategory, since subcategories belong to a
            // single category.
            selectedSubCategory = null
            // Update local selection state
            val updatedCategories = categoriesAdapter.currentList.map { cat ->
                if (cat == category) {
                    cat.copy(isSelected = !cat.isSelected)
                } else {
                    cat.copy(isSelected = false)
                }
            }

            categoriesAdapter.o(categoriesAdapter.l())
            categoriesAdapter.p(selectedCategory)
            // The tapped category has its flag flipped and every other one is set to false, so at
            // most one shows as selected.
            categoriesAdapter.submitList(updatedCategories)
        }
        applyBrandFilters()
    }

    private fun clearAllFilters() {
        // The adapter state is touched only when a category was selected; filters keeps its object
        // with category -1 and no regions, rather than becoming null.
        if (selectedCategory != null) {
            categoriesAdapter.o(categoriesAdapter.l())
            categoriesAdapter.p(null)
            selectedCategory = null
            categoriesAdapter.submitList(categoriesAdapter.currentList.map { it.copy(isSelected = false) })
        }
        selectedSubCategory = null
        selectedRegions.clear()
        filters?.category = -1
        filters?.regions = emptyList()
        onlineRedeem = false
        // The search text is cleared before applyBrandFilters, so the final pass sees an empty
        // term.
        clearSearchField()
        cartManager.b(
            "brands", "brands_clear_all", androidx.core.os.bundleOf(
                "business_name" to acceptedSuppliers!!.supplier.name
            ).apply {
                if (sessionManager.A()) {
                    val user = sessionManager.x()
                    putString("user_id", user?.id?.toString())
                }
            }
        )
        applyBrandFilters()
    }

    /**
     * Only a close that follows an open, while the first item is fully visible, resets the header
     * offsets to zero; keyboardHeight is not read.
     */
    private fun updateScrollState(keyboardVisible: Boolean, keyboardHeight: Int) {
        if (keyboardVisible) {
            // Keyboard is open
            scrollPending = true
        } else {
            // Keyboard is closed
            if (scrollPending) {
                if (brandsLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    scrollOffset = 0.0f
                    accumulatedScroll = 0.0f
                    binding.k.translationY = 0.0f
                }
            }
            scrollPending = false
        }
    }

    private fun onSubCategorySelected(subCategory: Category.SubCategory) {
        val bundle = androidx.core.os.bundleOf(
            "business_name" to acceptedSuppliers!!.supplier.name,
            "carousel_name" to (selectedSubCategory?.name),
            "category_name" to selectedCategory?.name
        )
        // Tapping the subcategory that is already selected clears it. The bundle above was built
        // from the previous selectedSubCategory.
        selectedSubCategory = if (subCategory.isSelected) null else subCategory
        if (sessionManager.A()) {
            val user = sessionManager.x()
            bundle.putString("user_id", user?.id?.toString())
        }
        cartManager.b(
            "brands",
            if (selectedSubCategory != null) "brands_sub_category_click" else "brands_sub_category_unselect",
            bundle
        )
        applyBrandFilters()
    }

    private fun onOnlineRedeemToggled(isEnabled: Boolean) {
        // The flag is set before applyBrandFilters runs, so the rebuilt filter row shows the new
        // state.
        onlineRedeem = isEnabled
        cartManager.b(
            "brands", if (isEnabled) "brands_online_redeem_toggle_on" else "brands_online_redeem_toggle_off",
            androidx.core.os.bundleOf(
                "business_name" to acceptedSuppliers!!.supplier.name,
                "status" to if (binding.j.text.toString().isNotEmpty()) "yes" else "no",
                "category_name" to (selectedCategory?.name ?: "without"),
                "region" to (if (selectedRegions.isNotEmpty() && selectedRegions.any { it.id != 0 }) selectedRegions.joinToString { it.name } else "without"),
                "search_field" to binding.j.text.toString().takeIf { it.isNotEmpty() }
                    .orEmpty().ifEmpty { "without" },
            )
        )
        applyBrandFilters()
    }

    private fun setupKeyboardListener() {
        rootView = findViewById(android.R.id.content)
        // Example: at a density of 2.0 the threshold is 300 px, and a gap larger than that between
        // the root height and the visible frame is treated as the keyboard being shown.
        val keyboardHeightThreshold = (150 * resources.displayMetrics.density).toInt()
        keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
            val visibleBounds = Rect()
            rootView.getWindowVisibleDisplayFrame(visibleBounds)
            val heightDiff = rootView.rootView.height - visibleBounds.height()
            if (heightDiff > keyboardHeightThreshold) {
                this@SupplierAcceptFilterPageActivity.updateScrollState(true, heightDiff)
            } else {
                this@SupplierAcceptFilterPageActivity.updateScrollState(false, 0)
            }
        }
        // The listener is kept in a field so onDestroy can remove exactly this instance.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
    }
    @SuppressLint("ClickableViewAccessibility")
    private fun setupSearchField() {
        binding.j.addTextChangedListener(searchTextWatcher)
        // A touch whose x is within the width of the drawable at index 2 plus the start padding
        // clears the text and consumes the event; all other touches pass through.
        binding.j.setOnTouchListener { _, event ->
            val drawableRight = 2
            if (event.getX() <= binding.j.compoundDrawablesRelative[drawableRight].bounds.width() +
                binding.j.paddingStart) {
                clearSearchField()
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
    }



    override fun goToMain() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity instance and finishes
        // everything above it.
        val mainPageIntent = Intent(this, MainActivity::class.java)
        mainPageIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(mainPageIntent)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Detect touch on the screen
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is checked: a touch outside binding.j's on-screen rect hides the
            // keyboard while binding.j has focus, and the event is always passed on.
            if (binding.j.isFocused) {
                val r = Rect()
                binding.j.getGlobalVisibleRect(r)
                if (!r.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    hideKeyboard2()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read before inflation; a missing bundle leaves the defaults of -1, false and
        // null.
        intent.extras?.apply {
            supplierId = getInt(SUPPLIER_ID_EXTRA, -1)
            voucherId = getInt(VOUCHER_ID_EXTRA, -1)
            containsRecommendations = getBoolean(CONTAINS_WITH_RECOMMENDATIONS, false)
            filters = getParcelable(FILTERS_EXTRA)
            recommendationText = getString(RECOMMENDATION_TEXT_EXTRA)
        }
        // binding must be assigned here, before any setup call, because each of them reads the
        // lateinit field.
        binding = z3.c(layoutInflater)
        setContentView(binding.root)
        setupUnderlinedText()
        setupToolbarWithOptions(true, getString(R.string.app_supplier_accept_toolbar), false)
        setupSearchField()
        setupRecyclerViews()
        setupClickListeners()
        placeholderSetup()
        // The screen name and ids are logged on every creation, even before the supplier data
        // arrives.
        cartManager.b(
            "Respectful_Business", "Event_all_respectful_business", Bundle().apply {
                putString("Screen_Name", intent.getStringExtra(MODE_EXTRA))
                putInt("SupplierId", supplierId)
                putInt("Voucher_ID", intent.getIntExtra(VOUCHER_ID_EXTRA, -1))
            }
        )

        setupLayoutListeners()
        setupScrollListener()
        // setupKeyboardListener also assigns rootView, which onDestroy later reads.
        setupKeyboardListener()


    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the global layout listener only if it was registered; the scope is then
        // cancelled so pending search jobs stop.
        keyboardListener?.let {
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        coroutineScope.cancel()
    }

    override fun onResume() {
        super.onResume()
        // The fetch runs only while no data has loaded, so returning to the screen does not
        // refetch.
        if (acceptedSuppliers == null) {
            fetchSupplierDetails()
        }
    }
}
