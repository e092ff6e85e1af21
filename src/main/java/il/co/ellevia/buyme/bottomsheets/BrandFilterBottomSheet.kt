/*
 * Shows a bottom-sheet dialog where the user picks regions to filter brands by. newInstance packs
 * the region list and the current Filters into arguments. After the view is inflated, bindContent
 * unpacks them, seeds selectedRegionIds from the filter's region ids and builds the single
 * expandable regions section. Checkbox changes come back through the adapter callback, which
 * rewrites selectedRegionIds and the section's summary text and shows or hides the clear button.
 * Apply turns selectedRegionIds into a new Filters and hands it to the listener, which the caller
 * must set to receive it.
 */
package il.co.ellevia.buyme.bottomsheets

import android.animation.ObjectAnimator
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
import androidx.annotation.StringRes
import com.microsoft.clarity.jx.s
import com.microsoft.clarity.oy.n4
import com.skydoves.expandablelayout.ExpandableLayout
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.brands.Region
import il.co.ellevia.buyme.entities.search.Filters

class BrandFilterBottomSheet : BottomSheetBase() {
    /**
     * Inflated in onCreateView; any method that touches it, including the adapter callback, works
     * only after that.
     */
    private lateinit var binding: n4

    companion object {
        private const val ARG_FILTERS = "filters"
        private const val ARG_REGIONS = "regions"

        /**
         * Evaluates to the class's toString, which is "class " followed by the fully qualified
         * class name.
         */
        val TAG: String = BrandFilterBottomSheet::class.java.toString()
        val tag: String get() = TAG

        /**
         * Both values go into arguments so they survive fragment re-creation; filters may be null,
         * which later shows as all regions.
         */
        fun newInstance(regions: List<Region>, filters: Filters?): BrandFilterBottomSheet {
            val fragment = BrandFilterBottomSheet()
            val args = Bundle()

            args.putParcelable(ARG_FILTERS, filters)
            args.putParcelableArrayList(ARG_REGIONS, ArrayList(regions))
            fragment.setArguments(args)
            return fragment
        }
    }

    private var expandableLayouts: List<ExpandableLayout> = emptyList()
    private lateinit var regionsAdapter: s
    var regionList: ArrayList<Region>? = null

    /**
     * Ids currently checked; id 0 is handled apart from other ids: it is dropped when other ids
     * are present and is not counted toward showing the clear button.
     */
    private var selectedRegionIds: MutableList<Int?> = ArrayList<Int?>()
    private var filters: Filters? = null
    var listener: BrandFilterBottomSheet.Listener? = null

    private fun bindContent(binding: n4) {
        val args = requireArguments()
        this.regionList = args.getParcelableArrayList<Region>(ARG_REGIONS)
        this.filters = args.getParcelable<Filters>(ARG_FILTERS)

        // Cleared first so that binding again does not append to ids left from an earlier bind.
        this.selectedRegionIds.clear()
        this.filters?.regions?.let { selectedRegionIds.addAll(it) }

        expandableLayouts = listOf(binding.h)

        refreshRegionsSection(false)

        binding.d.setOnClickListener(View.OnClickListener { v: View? -> this.dismiss() })

        // Counts only non-null, non-zero ids: regions [0] gives 0 and hides the clear button,
        // while [2, 0] gives 1 and shows it.
        var size = this.filters?.regions?.filterNotNull()?.count { t: Int ->
            t != 0
        } ?: 0
        binding.c_3.visibility = if (size > 0) View.VISIBLE else View.GONE

        binding.c_3.setOnClickListener(View.OnClickListener { v: View? -> this.clearSelection() })

        binding.b.setOnClickListener(View.OnClickListener { v: View? -> this.onApplyClick() })
    }

    /**
     * Builds a fresh Filters rather than editing the one from the arguments, so this code sets
     * only its region fields.
     */
    private fun onApplyClick() {
        val filters: Filters = Filters()

        // With ids [3, 5], regions is that list and regionList keeps the regions whose id is 3 or
        // 5; with no ids, regions becomes [0] and regionList is not set here.
        if (!this.selectedRegionIds.isEmpty()) {
            filters.regions = this.selectedRegionIds
            filters.regionList =
                this.regionList?.filterTo(ArrayList<Region>()) { response: Region ->
                    this.selectedRegionIds.contains(response.id)
                }
        } else {
            filters.regions = listOf(0)
        }

        // Nothing is sent if no listener was set, and the sheet is not dismissed here.
        this.listener?.onApply(filters)
    }

    /**
     * Adds one radio button per string item and, unless [hideAllOption] is set,
     * a default button with id 0 at the top.
     */
    private inline fun <reified T> setupRadioGroup(container: View, hideAllOption: Boolean, items: List<T>) {
        val radioGroup = container.findViewById<RadioGroup>(R.id.radio_group)
        items.forEachIndexed { index, item ->
            val radioButton: TextView = RadioButton(requireContext())
            if (T::class == String::class) {
                radioButton.text = item as String
                radioGroup.addView(radioButton, index)
            }
        }
        if (!hideAllOption) {
            val allButton: View = RadioButton(requireContext())
            allButton.id = 0
            radioGroup.addView(allButton, 0)
        }
        if (filters?.category == null) {
            radioGroup.check(0)
        }
    }

    /**
     * Expands the layout and hides its arrow, so the regions section opens with no arrow shown.
     */
    private fun collapseAndHideArrow(expandableLayout: ExpandableLayout) {
        expandableLayout.expand()
        expandableLayout.parentLayout.findViewById<View>(R.id.arrow).setVisibility(View.GONE)
    }

    /**
     * Empties the selection, then rebuilds the section, which also creates a new adapter from the
     * emptied list.
     */
    private fun clearSelection() {
        selectedRegionIds.clear()
        refreshRegionsSection(false)
    }

    private fun setupRegionsList(
        container: View,
        expandedDefault: Boolean,
        regionList: ArrayList<Region>?
    ) {
        val checkboxesList = container.findViewById<RecyclerView>(R.id.checkboxes_list)

        // With no region list, the RecyclerView gets no adapter.
        if (regionList != null) {
            val listener = object : s.a {
                /**
                 * Updates the title and filter list, then notifies the adapter.
                 */
                override fun a(response: List<Region>) {
                    setFilterValueText(
                        binding.h.parentLayout,
                        joinRegionNames(response).toString())

                    // Replaces the selection with the ids of every region the adapter reports.
                    selectedRegionIds = response.map { s: Region -> s.id }
                        .toMutableList()

                    // Id 0 is dropped only when other ids are checked too: [0, 4] becomes [4],
                    // while [0] stays [0].
                    if (selectedRegionIds.contains(0) && selectedRegionIds.size > 1)
                        selectedRegionIds.remove(0)
                    // Passes a copy, so the adapter does not hold the same list object as
                    // selectedRegionIds.
                    regionsAdapter.q(selectedRegionIds.toMutableList())

                    val size = selectedRegionIds.count { t: Int? ->
                        t != 0
                    }
                    binding.c_3.setVisibility(if (size > 0) View.VISIBLE else View.GONE)

                    // Any exception from the refresh is swallowed.
                    try {
                        regionsAdapter.notifyDataSetChanged()
                    } catch (ignored: Exception) {
                    }
                }
            }

            // The adapter receives the current selectedRegionIds list object and the callback
            // above.
            regionsAdapter = s(
                requireContext(),
                regionList,
                selectedRegionIds,
                listener
            )
            checkboxesList.setAdapter(regionsAdapter)
        }
    }

    /**
     * Rotates the given view between two angles.
     */
    private fun animateRotation(arrow: View, from: Float, to: Float) {
        ObjectAnimator.ofFloat(
            arrow,
            View.ROTATION,
            from, to
        ).setDuration(300)
            .start()
    }

    /**
     * Sets the expand listener for the ExpandableLayout.
     */
    private fun setExpandListener(layout: ExpandableLayout) {
        layout.setOnExpandListener { expanded: Boolean ->
            this.onExpandChanged(
                layout,
                expanded
            )
        }
    }

    /**
     * Shows the value text and divider while expanded, hides them otherwise.
     */
    private fun onExpandChanged(layout: ExpandableLayout, expanded: Boolean) {
        layout.parentLayout.findViewById<TextView>(R.id.filter_value).setVisibility(if (expanded) View.VISIBLE else View.GONE)
        layout.parentLayout.findViewById<View>(R.id.divider).setVisibility(if (expanded) View.VISIBLE else View.GONE)
    }

    /**
     * Sets the title of a filter section.
     */
    private fun setFilterTitle(root: View, @StringRes stringRes: Int) {
        root.findViewById<TextView>(R.id.filter_title).setText(getString(stringRes))
    }

    /**
     * Sets the value text of a filter section.
     */
    private fun setFilterValueText(root: View, text: String) {
        root.findViewById<TextView>(R.id.filter_value).setText(text)
    }

    /**
     * Sets the summary text from the filters read from the arguments, not from selectedRegionIds.
     * Null or empty regions show the all-regions string. Otherwise it shows the names of the
     * regions in regionList whose ids match; if none match, as with regions [0], the text is left
     * as it was. It then sets the title, rebuilds the checkbox list, attaches the expand listener
     * and opens the section.
     */
    private fun refreshRegionsSection(expandedByDefault: Boolean) {
        val regionsLayout: ExpandableLayout = binding.h

        if (this.filters?.regions.isNullOrEmpty()) {
            setFilterValueText(
                regionsLayout.parentLayout,
                getString(R.string.app_filter_all_regions))
        } else {
            // Both non-null, as guaranteed by the isNullOrEmpty check above.
            val selectedRegions = this.filters!!.regions!!
            val selected = if (this.regionList != null)
                this.regionList!!
                        .filter { response: Region -> selectedRegions.contains(response.id) }
                        .toMutableList()
                else null
            if (selected != null && !selected.isEmpty()) {
                val allRegionNames = joinRegionNames(selected)
                setFilterValueText(
                    regionsLayout.parentLayout, allRegionNames.toString()
                )
            }
        }

        setFilterTitle(regionsLayout.parentLayout, R.string.app_filter_region_title)
        setupRegionsList(regionsLayout.secondLayout, expandedByDefault, this.regionList)

        setExpandListener(regionsLayout)

        collapseAndHideArrow(regionsLayout)
    }

    /**
     * Implemented by the caller; this class calls only onApply, with the Filters built when Apply
     * is clicked.
     */
    interface Listener {
        fun onApply(filters: Filters)

        fun onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)
    }


    /**
     * Appends each name followed by ", " and then cuts the last two characters: regions named
     * North and South give "North, South, " and then "North, South". An empty list returns the
     * all-regions string instead.
     */
    fun joinRegionNames(response: List<Region>): CharSequence {
        var allRegionNames: String = ""
        for (item in response) {
            allRegionNames += item.name + ", "
        }

        if (allRegionNames.isEmpty()) return getString(R.string.app_filter_all_regions)

        return allRegionNames.subSequence(0, allRegionNames.length - 2)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = n4.d(inflater, container, false)
        return binding.root
    }

    /**
     * Makes the parent of this sheet's view transparent, then binds; binding is already set
     * because onCreateView ran first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
        bindContent(binding)
    }
}
