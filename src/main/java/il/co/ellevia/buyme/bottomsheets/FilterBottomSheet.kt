/*
 * Shows a dialog where the user picks a category, a price range and regions, and passes the result
 * to a FilterListener. The companion factories store earlier Filters and hide flags as arguments.
 * setupViews reads those arguments and loads the price tables. bindFilters then fills three
 * expandable sections, whose radio and checkbox listeners write into selectedCategoryId,
 * budgetMin, budgetMax and selectedRegions. Apply copies those fields into a new Filters, logs it
 * and calls onApply. Reset clears the fields, calls onClear and restores the default choices.
 */
package il.co.ellevia.buyme.bottomsheets

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.microsoft.clarity.fy.g
import androidx.annotation.StringRes
import com.microsoft.clarity.oy.b9
import com.microsoft.clarity.xx.b
import com.skydoves.expandablelayout.ExpandableLayout
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.gifts.Category
import il.co.ellevia.buyme.entities.gifts.MetaData
import il.co.ellevia.buyme.entities.gifts.Region
import il.co.ellevia.buyme.entities.search.Filters

class FilterBottomSheet : BottomSheetBase() {

    //region LifeCycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = b9.d(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the background of the view that holds this sheet's root, so only the sheet's own
        // layout is drawn behind its content.
        requireView().parent.let {
            (it as View).setBackgroundColor(Color.TRANSPARENT)
        }
        // Runs only after onCreateView has set binding, because setupViews and everything it calls
        // read the binding's sections.
        setupViews(binding)
    }

    //endregion

    //region View Model
    interface FilterListener {

        /**
         * Receives a new Filters that holds only the values the user actually narrowed: a price
         * only when both budgets are above 0, a category only when its id is above 0, and regions
         * only when at least one is selected.
         */
        fun onApply(filter: Filters)

        /**
         * Called from clearFilters when the user resets, before the controls are put back to their
         * defaults.
         */
        fun onClear()

    }

    //endregion


    //region View Declerations - Initialization


    private fun setupViews(viewBinding: b9) {
        // Arguments are set by newInstanceWithPriceFlag, and requireArguments throws if the sheet
        // was made any other way.
        val bundleArguments = requireArguments()

        val isCategoryHidden = bundleArguments.getBoolean(ARG_HIDE_CATEGORY)
        val isPriceHidden = bundleArguments.getBoolean(ARG_HIDE_PRICE)


        metadata = com.microsoft.clarity.uz.b.b(context)

        // filters, priceMaxValues and priceMinValues must be set before bindFilters. bindFilters
        // preselects from filters, and populateRadioGroup indexes the price tables by each
        // option's position.
        filters = bundleArguments.getParcelable(FILTERS_ARG)
        expandableLayouts = listOf(
            viewBinding.c_3,
            viewBinding.j,
            viewBinding.i,
        )

        // The three price arrays are matched by index, so option 2 in app_filter_price uses entry
        // 2 of the max and min arrays, and both int arrays need at least as many entries as the
        // labels.
        val filterValue = resources.getStringArray(R.array.app_filter_price).toList()
        priceMaxValues = resources.getIntArray(R.array.app_filter_price_val_max).toList()
        priceMinValues = resources.getIntArray(R.array.app_filter_price_val_min).toList()

        bindFilters(viewBinding, metadata, filterValue)

        viewBinding.e.setOnClickListener { onCloseClicked(it) }
        viewBinding.d.setOnClickListener { onResetClicked(isCategoryHidden, isPriceHidden, it) }

        if (isCategoryHidden) {
            viewBinding.b.visibility = View.GONE
            expandLayout(viewBinding.j)
        }
        if (isPriceHidden) {
            viewBinding.h.visibility = View.GONE
            collapseLayout(viewBinding.c_3)
            collapseLayout(viewBinding.j)
        }

        // The original arguments are passed on so apply can read ARG_CATEGORY for the analytics
        // bundle.
        viewBinding.l.setOnClickListener { onApplyClicked(bundleArguments, it) }

    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onResetClicked(isCategoryHidden: Boolean, isPriceHidden: Boolean, view: View) {
        // clearFilters must run first: it sets filters to null, so the region list rebuilt in
        // resetSelections starts with nothing preselected.
        clearFilters()
        resetSelections(isCategoryHidden, isPriceHidden)
    }

    private fun onApplyClicked(bundleArguments: Bundle, it: View) {
        val filters = Filters()
        // A budget of 0 on either end means "any price"; the any option's listener sets both to 0,
        // so a price is only sent when a real range was chosen.
        if (budgetMin > 0 && budgetMax > 0) {
            filters.budgetMin = budgetMin
            filters.budgetMax = budgetMax
        }

        // selectedCategoryId starts at 0 and becomes -1 after the any option or a reset, so only a
        // real category id above 0 reaches the filter.
        if (this.selectedCategoryId > 0) {
            filters.category = selectedCategoryId
        }

        if (selectedRegions.isNotEmpty()) {
            filters.regions = selectedRegions
        }
        val analytics = g(requireContext())

        val bundle = Bundle()

        // The analytics bundle holds only the keys that have values: the category argument,
        // comma-joined region names, and a price_range such as "100 - 200".
        bundleArguments.getString(ARG_CATEGORY)?.let {
            bundle.putString("category", it)
        }

        filters.regionList?.let {
            val s = it.joinToString(",") {
                it.name
            }
            bundle.putString("region", s)
        }

        val budgetMin = filters.budgetMin
        val budgetMax = filters.budgetMax
        if (budgetMin != null && budgetMax != null) {
            bundle.putString("price_range", "$budgetMin - $budgetMax")
        }

        // The event is logged before the listener is told, and the sheet closes only after onApply
        // returns.
        analytics.b("filters", "filters", bundle)
        listener8?.onApply(filters)
        dismiss()
    }

    private fun resetSelections(isCategoryHidden: Boolean, isPriceHidden: Boolean) {
        // Checking the any option goes through the price group's listener, which sets both budgets
        // back to 0 whenever the selection actually changes.
        binding.i.secondLayout.findViewById<RadioGroup>(R.id.radio_group).check(R.id.exo_check)
        if (!isCategoryHidden || isPriceHidden) {
            binding.c_3.secondLayout.findViewById<RadioGroup>(R.id.radio_group)
                .check(R.id.exo_check)
        }

        with(binding.j) {
            val secondLayout = secondLayout
            // Rebuilds the region adapter from the full metadata list; since filters is already
            // null here, no region starts checked, and the header text goes back to all regions.
            setupRegionList(secondLayout, true, metadata.getRegions())
            setFilterValue(parentLayout, getString(R.string.app_filter_all_regions))
        }
    }

    /**
     * Each collapse or expand also turns the section's arrow, from 180 to 0 degrees when closing
     * and from 0 to 180 when opening.
     */
    private fun collapseLayout(expandableLayout: ExpandableLayout) {
        expandableLayout.collapse()
        val arrow: View =
            expandableLayout.parentLayout.findViewById(R.id.arrow)
        animateArrow(arrow, 180f, 0f)

    }

    private fun expandLayout(expandableLayout: ExpandableLayout) {
        expandableLayout.expand()
        val arrow: View =
            expandableLayout.parentLayout.findViewById(R.id.arrow)
        animateArrow(arrow, 0f, 180f)
    }

    /**
     * Builds "A, B, " for regions A and B, then drops the last two characters, giving "A, B". An
     * empty list gives the all-regions text.
     */
    private fun formatRegions(regions: List<Region>): CharSequence {
        var s = ""
        regions.forEach {
            s += "${it.name}, "
        }
        return if (s.isEmpty()) {
            getString(R.string.app_filter_all_regions)
        } else {
            s.subSequence(0, s.length - 2) // Make sure the result string ends with no coma and a space.
        }
    }

    private fun clearFilters() {
        this.filters = null
        // -1 marks "no category", matching what the category listener stores for the any option.
        this.selectedCategoryId = -1
        this.selectedRegions = ArrayList()
        listener8?.onClear()
    }


    /**
     * Builds a new adapter on each call, so any earlier checkbox state is dropped. Preselected ids
     * come from filters, which is null after a reset.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setupRegionList(
        secondLayout: View,
        isCategoryHidden: Boolean,
        categoriesList: ArrayList<Region>
    ) {
        val recyclerView: RecyclerView =
            secondLayout.findViewById(R.id.checkboxes_list)
        val context = requireContext()
        regionsAdapter = b(
            context,
            categoriesList,
            filters?.let { it.regions },
            object : b.a {
                // Runs with the currently checked regions; it updates the section header, stores
                // their ids, and pushes the cleaned id list back into the adapter through q.
                override fun a(checkedRegions: List<Region>) {
                    var selectedRegionsString = formatRegions(checkedRegions)
                    setFilterValue(
                        parentLayout = binding.j.parentLayout,
                        filterValue = selectedRegionsString.toString()
                    )

                    // Regions with a null id are left out of the stored selection.
                    selectedRegions = checkedRegions.mapNotNull { it.id }.toMutableList()
                    /*
                    If the list contains value {0} (All regions) and contains more than one value
                    Beside {0}, remove the {0} from the selected regions.
                     */
                    if (selectedRegions.contains(0) && selectedRegions.size > 1)
                        (selectedRegions as MutableList).remove(0)

                    regionsAdapter.q(
                        selectedRegions.toMutableList()
                    )

                    try {
                        regionsAdapter.notifyDataSetChanged()
                    } catch (e: Exception) {
                    }
                }

            }
        )


        // Adds a Region with id 0 named as the all-regions string through e, unless o already
        // holds an item with that name. This stops a second one being added, and id 0 is the value
        // the callback drops when other regions are checked.
        if (!isCategoryHidden
            && regionsAdapter.o()
                .filter {
                    it.name == getString(R.string.app_filter_all_regions)
                }.isEmpty()
        ) {
            regionsAdapter.e(
                Region(
                    0,
                    getString(R.string.app_filter_all_regions),
                    0
                )
            )
        }


        recyclerView.adapter = regionsAdapter
    }

    private fun animateArrow(arrow: View, rotationStart: Float, rotationEnd: Float) {
        // Animates View.ROTATION over 300 ms from the given start angle, so the arrow's end angle
        // follows the section's new state.
        val animator = ObjectAnimator.ofFloat(arrow, View.ROTATION, rotationStart, rotationEnd)
        animator.duration = 300
        animator.start()
    }

    private fun <T1, T2, R> applyIfBothNonNull(a: T1?, b: T2?, action: (T1, T2) -> R): R? {
        // Runs action only when both values are non-null and returns its result; otherwise it
        // returns null without calling it.
        return if (a != null && b != null) action(a, b) else null
    }

    private fun setupToggle(layout: ExpandableLayout) {
        // Clicking a section toggles it and collapses every other open section in
        // expandableLayouts, so at most one of them stays open after the click.
        layout.setOnClickListener {
            expandableLayouts.forEach { otherExpandableLayout ->
                if (otherExpandableLayout == layout) run {
                    if (layout.isExpanded()) {
                        collapseLayout(layout)
                    } else {
                        expandLayout(layout)
                    }
                }
                else {
                    if (otherExpandableLayout.isExpanded()) {
                        collapseLayout(otherExpandableLayout)
                    }
                }
            }
        }
    }

    private fun setupExpandListener(layout: ExpandableLayout) {
        // The flag passed in is the new expanded state, so a section's value text and divider are
        // shown while it is open and hidden while it is closed.
        layout.setOnExpandListener {
            updateSectionVisibility(layout, it)
        }
    }


    private fun updateSectionVisibility(layout: ExpandableLayout?, isVisible: Boolean) {

        // The section header must contain views with ids filter_value and divider; the !! makes a
        // missing view throw.
        layout?.parentLayout?.findViewById<TextView>(R.id.filter_value)!!.visibility =
            if (isVisible) View.VISIBLE else View.GONE

        layout?.parentLayout?.findViewById<View>(R.id.divider)!!.visibility =
            if (isVisible) View.VISIBLE else View.GONE

    }

    private fun setTitle(parentLayout: View, @StringRes resId: Int) {
        (parentLayout.findViewById(R.id.filter_title) as TextView).text = getString(resId)
    }

    private fun setFilterValue(parentLayout: View, filterValue: String) {
        (parentLayout.findViewById(R.id.filter_value) as TextView).text = filterValue
    }

    private inline fun <reified T> populateRadioGroup(view:View, items: List<T>) {
        val radioGroup = view.findViewById<RadioGroup>(R.id.radio_group)
        // Each type gets its own handling: Strings become price options, Categories become
        // category options, and other types add only the any option.
        items.forEachIndexed { index, item ->
            val radioButton = RadioButton(requireContext())

            when (T::class) {
                String::class ->{
                    radioButton.text = item as String
                    // A price button's id is its position, which the price group's listener later
                    // uses to index priceMaxValues and priceMinValues.
                    radioButton.id = index
                    radioGroup.addView(radioButton, index)

                    val maxPriceByIndex = priceMaxValues[index]
                    val minPriceByIndex = priceMinValues[index]
                    // Checks the option whose min and max both equal the current budgets, which
                    // restores a previously chosen price range.
                    if (budgetMax == maxPriceByIndex && budgetMin == minPriceByIndex) {
                        radioGroup.check(index)
                    }
                }

                Category::class -> {
                    val category = item as Category
                    // Categories with an empty name get no button; a null name or null id throws.
                    if (category.name!!.isNotEmpty()) {
                        radioButton.text = category.name
                        radioButton.id = category.id!!
                        radioButton.isChecked = radioButton.id == selectedCategoryId
                        radioGroup.addView(radioButton)
                    }
                }
            }
        }
        val anyOption = RadioButton(requireContext())
        anyOption.id = R.id.exo_check
        // The "any" option reads "all categories" for the category list and "any price" otherwise.
        anyOption.text = getString(
            if (T::class == Category::class) R.string.app_filter_all_categories else R.string.app_filter_any_price
        )
        // The any option is put first and gets the fixed id exo_check, which the listeners and
        // reset use to mean "no choice". It is checked only when nothing else was preselected.
        radioGroup.addView(anyOption, 0)
        if (radioGroup.checkedRadioButtonId == -1) {
            radioGroup.check(R.id.exo_check)
        }
    }

    //endregion


    //region View Declerations - Bindings
    private fun bindFilters(viewBinding: b9, metaData: MetaData, filterList: List<String>) {
// Bind category
        val categoryLayout = viewBinding.c_3

        setTitle(
            parentLayout = categoryLayout.parentLayout,
            resId = R.string.app_filter_category_title
        )

        // A preselected category only sets selectedCategoryId, which populateRadioGroup then uses
        // to check the matching button; with none, the header shows all categories.
        if (filters?.category != null) {
            selectedCategoryId = filters?.category!!
        } else {
            setFilterValue(
                categoryLayout.parentLayout,
                filterValue = getString(R.string.app_filter_all_categories)
            )
        }

        populateRadioGroup(categoryLayout.secondLayout, metaData.getCategories())

        // The listener is attached after the group is filled, so the checks made while populating
        // do not run it.
        categoryLayout.secondLayout.findViewById<RadioGroup>(R.id.radio_group)
            .setOnCheckedChangeListener { group, checkedId ->
                val radioButton = categoryLayout.findViewById<RadioButton>(checkedId)
                setFilterValue(
                    parentLayout = categoryLayout.parentLayout,
                    filterValue = radioButton.text.toString()
                )

                // The button id is the category id, so it is stored as is, and the any option
                // stores -1.
                if (checkedId == R.id.exo_check) selectedCategoryId = -1 else selectedCategoryId = checkedId
            }

        setupExpandListener(categoryLayout)

        setupToggle(layout = categoryLayout)

        // Bind Price
        val priceLayout = viewBinding.i

        // Both budgets must be present to be restored; if either is missing, the header shows any
        // price and the budgets stay at 0.
        if (filters?.budgetMax != null && filters?.budgetMin != null) {
            budgetMax = filters?.budgetMax!!
            budgetMin = filters?.budgetMin!!
        } else {
            setFilterValue(
                priceLayout.parentLayout,
                filterValue = getString(R.string.app_filter_any_price)
            )
        }

        populateRadioGroup(priceLayout.secondLayout, filterList)

        setTitle(
            parentLayout = priceLayout.parentLayout,
            R.string.app_filter_price_title
        )
        priceLayout.secondLayout.findViewById<RadioGroup>(R.id.radio_group)
            .setOnCheckedChangeListener { group, checkedId ->
                val radioButton = priceLayout.findViewById<RadioButton>(checkedId)
                setFilterValue(
                    parentLayout = priceLayout.parentLayout,
                    filterValue = radioButton.text.toString()
                )

                // For example, checking option 1 sets budgetMax to priceMaxValues[1] and budgetMin
                // to priceMinValues[1]; the any option sets both to 0.
                if (checkedId != R.id.exo_check) {
                    budgetMax = priceMaxValues[checkedId]
                    budgetMin = priceMinValues[checkedId]
                } else {
                    budgetMin = 0
                    budgetMax = 0
                }
            }

        setupExpandListener(priceLayout)
        setupToggle(priceLayout)

        // Regions
        val regionsLayout = viewBinding.j

        val regions = filters?.regions
        if (regions != null && regions.isNotEmpty()) {
            // Copies the earlier region ids into a new list, so later edits to selectedRegions do
            // not change the Filters passed in.
            selectedRegions = regions.map { it }.toMutableList()
        } else {
            setFilterValue(
                regionsLayout.parentLayout,
                filterValue = getString(R.string.app_filter_all_regions)
            )
        }

        setTitle(
            regionsLayout.parentLayout,
            R.string.app_filter_region_title
        )

        // false lets setupRegionList add the all-regions entry when the metadata list lacks it.
        setupRegionList(regionsLayout.secondLayout, false, metaData.getRegions())

        setupExpandListener(regionsLayout)

        setupToggle(regionsLayout)
    }


    //endregion

    //region Properties
    private var filters: Filters? = null
    private lateinit var binding: b9
    private lateinit var metadata: MetaData
    private var isFirstBind = true

    /**
     * 0 before any choice, -1 after the any option or a reset, otherwise the chosen category's id.
     */
    private var selectedCategoryId: Int = 0
    /**
     * budgetMin and budgetMax are 0 while no price range is chosen; apply sends them only when
     * both are above 0.
     */
    private var budgetMin: Int = 0
    private var budgetMax: Int = 0
    private var expandableLayouts = listOf<ExpandableLayout>()
    /**
     * Ids of the checked regions; an id of 0 is removed whenever another region is also checked.
     */
    private var selectedRegions: MutableList<Int> = mutableListOf()
    private lateinit var regionsAdapter: b

    private var priceMaxValues = listOf<Int>()
    private var priceMinValues = listOf<Int>()

    /**
     * Set through setListener; when null, apply and reset still work but nobody is told.
     */
    var listener8: FilterListener? = null
    //endregion


    companion object {
        private val ARG_HIDE_CATEGORY = "args_hide_category"
        private val ARG_HIDE_PRICE = "args_hide_price"

        private val ARG_CATEGORY = "args_category"
        private val FILTERS_ARG = "filters"

        /**
         * Built from the class's toString, so it reads "class " followed by the fully qualified
         * class name.
         */
        private val TAG = FilterBottomSheet::class.java.toString()

        fun getTag(): String = TAG

        @JvmField val tag: String = TAG

        fun newInstance(
            isCategoryHidden: Boolean,
            filters: Filters?,
            category: String? = null,
        ): FilterBottomSheet {
            // Same as newInstanceWithPriceFlag, with the price section always shown.
            return newInstanceWithPriceFlag(
                isCategoryHidden,
                filters,
                isPriceHidden = false,
                category = category
            )
        }

        fun newInstanceWithPriceFlag(
            isCategoryHidden: Boolean,
            filters: Filters?,
            isPriceHidden: Boolean,
            category: String? = null
        ): FilterBottomSheet {
            with(FilterBottomSheet()) {
                arguments = Bundle().apply {
                    // Keys here must match the ones setupViews reads; a null filters or category
                    // is stored as null and read back as null.
                    putParcelable(FILTERS_ARG, filters)
                    putBoolean(ARG_HIDE_CATEGORY, isCategoryHidden)
                    putBoolean(ARG_HIDE_PRICE, isPriceHidden)
                    putString(ARG_CATEGORY, category)
                }
                return this
            }
        }
    }

    // group gifts: the listener set by GroupSearchCategoryActivity
    fun setListener(listener: FilterListener) {
        // Stores the listener that onApplyClicked and clearFilters call; set it before the user
        // can press apply or reset.
        listener8 = listener
    }
}
