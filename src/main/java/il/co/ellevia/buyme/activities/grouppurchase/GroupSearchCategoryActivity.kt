/*
 * Shows a paged list of search results for choosing a group gift, driven by the Filters passed in
 * the launching intent. onCreate wires the views, onResume requests page 1 while needsReload is
 * set, and the adapter's load-more hook requests later pages through the same loadResults path.
 * Each response is parsed with Gson, supplier entries are rewritten as fixed-value gifts when a
 * group is present, and the results replace or extend the shared items list. Picking an item runs
 * purchaseItem, which stores purchase details and opens ContactActivity for the group.
 */
package il.co.ellevia.buyme.activities.grouppurchase

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.microsoft.clarity.bx.m
import com.google.gson.Gson
import com.microsoft.clarity.oy.n
import com.microsoft.clarity.qz.s
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.activities.purchaseflow.ContactActivity
import il.co.ellevia.buyme.bottomsheets.FilterBottomSheet
import il.co.ellevia.buyme.entities.gifts.Gift
import il.co.ellevia.buyme.entities.purchase.Basket
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails
import il.co.ellevia.buyme.entities.purchase.ShoppingCartResponse
import il.co.ellevia.buyme.entities.search.Filters
import il.co.ellevia.buyme.entities.search.SearchItem
import il.co.ellevia.buyme.entities.search.SearchResult
import il.co.ellevia.buyme.entities.search.SearchType

class GroupSearchCategoryActivity : BaseActivity(), com.microsoft.clarity.sx.a.c {
    private lateinit var binding: n
    private var searchResult: SearchResult? = null
    /**
     * Rows handed to the adapter; a trailing null marks a page that is still loading, and every
     * change here is followed by a matching adapter notify call.
     */
    private val items = ArrayList<SearchItem?>()
    private lateinit var adapter: com.microsoft.clarity.sx.a
    private var initialFilters: Filters? = null
    private var currentFilters: Filters? = null
    /**
     * Stays true until the first response arrives, so onResume fetches only once and returning
     * from ContactActivity keeps the loaded list.
     */
    private var needsReload = true

    /**
     * Works only when the current filters carry a group, and edits the items in place before
     * returning the same result. Example: a supplier item while the group has paid 300 becomes a
     * gift item of value 300 with money false, its name formatted by app_group_gift_card, and
     * originalType keeping the supplier code.
     */
    private fun markSupplierItems(result: SearchResult): SearchResult {
        if (currentFilters != null && currentFilters!!.group != null) {
            for (item in result.items) {
                if (item.type != null && item.type == SearchType.Supplier.code) {
                    item.value = currentFilters!!.group!!.participantsPayedAmount
                    item.money = false
                    item.type = SearchType.Gift.code
                    item.originalType = SearchType.Supplier.code
                    item.name = getString(R.string.app_group_gift_card, item.name)
                }
            }
        }
        return result
    }

    private fun purchaseItem(item: SearchItem) {
        // The type sent prefers originalType, so items rewritten by markSupplierItems still report
        // the supplier code; the non-null assertion throws if both types are null.
        analyticsTracker.B(
            null,
            item.id,
            (if (item.originalType != null) item.originalType else item.type)!!.toInt(),
            item.value,
            item.supplierId.toInt(),
            m.MAIN.d(),
            1,
            null,
            null,
            object : com.microsoft.clarity.vz.e(this, true, false) {
                // Continues only when the parsed response has a cart: the basket is built from its
                // cart session, the group is attached, and the details are stored through
                // sessionManager.S before ContactActivity starts.
                public override fun j(call: okhttp3.Call?, response: String?) {
                    super.j(call, response)
                    val shoppingCartResponse = Gson().fromJson(response, ShoppingCartResponse::class.java)
                    val details = PurchaseDetails()
                    if (shoppingCartResponse != null && shoppingCartResponse.cart != null) {
                        details.basket = Basket(shoppingCartResponse.cart.cartSession, null)
                        details.group = currentFilters?.group
                        sessionManager.S(details)
                        ContactActivity.startForGroup(
                            this@GroupSearchCategoryActivity,
                            Gift(item),
                            item.supplierId.toInt(),
                            item.name,
                            currentFilters?.group)
                    }
                }
            }
        )
    }

    private fun initViews() {
        this.setupToolbar(true, getString(R.string.app_group_choose_gift))
        // currentFilters starts as the same object as initialFilters, not a copy.
        initialFilters = intent.getParcelableExtra(EXTRA_FILTERS)
        currentFilters = initialFilters
        // The activity is passed as the listener whose W override receives tapped items, and the
        // load-more lambda forwards the page number to loadResults.
        adapter = com.microsoft.clarity.sx.a(this, items, this, binding.m)
        binding.m.setAdapter(adapter)
        adapter.g { page: Int -> this.onLoadMore(page) }

        // A null or empty query shows c_3 and hides n; a query reverses both and clears the
        // toolbar title.
        if (currentFilters?.query.isNullOrEmpty()) {
            binding.c_3.visibility = View.VISIBLE
            binding.n.visibility = View.GONE
        } else {
            binding.c_3.visibility = View.GONE
            binding.n.visibility = View.VISIBLE
            this.setupToolbar(true, "")
        }
    }

    private fun onLoadMore(page: Int) {
        loadResults(page, false)
    }

    private fun loadResults(page: Int, blocking: Boolean) {
        // Append a null placeholder while the next page loads
        if (items.size > 0 && items[items.size - 1] != null) {
            items.add(null)
            adapter.notifyItemInserted(adapter.itemCount - 1)
        }

        analyticsTracker.L0(
            currentFilters,
            page,
            object : com.microsoft.clarity.vz.e(this@GroupSearchCategoryActivity, blocking, false) {
                public override fun j(call: okhttp3.Call, response: String) {
                    super.j(call, response)
                    // Checked before searchResult is overwritten, so the header is filled only by
                    // the very first response and not by later page-1 reloads from the filter
                    // sheet.
                    val isFirstPage = searchResult == null
                    searchResult = markSupplierItems(Gson().fromJson(response, SearchResult::class.java))
                    if (isFirstPage) {
                        if (searchResult!!.header != null) {
                            if (!TextUtils.isEmpty(searchResult!!.header.image)) {
                                if (currentFilters?.query.isNullOrEmpty()) {
                                    loadHeaderImage(searchResult!!.header.image)
                                    binding.e.text = searchResult!!.header.name
                                }
                            }
                        }
                    }

                    // The count line appears only when this response holds more than one item; a
                    // missing meta count shows as 0.
                    if ((searchResult?.items?.size ?: 0) > 1) {
                        val resultsCount = searchResult?.meta?.count ?: 0
                        val countStr = resultsCount.toString()
                        binding.j.text = getString(R.string.search_results_count_text, countStr)
                        binding.j.visibility = View.VISIBLE

                        com.microsoft.clarity.oz.d.a(binding.j, binding.j.text.toString(), countStr)
                    }

                    // The placeholder is removed before new rows are added, so it never ends up in
                    // the middle of the list.
                    if (items.size > 0 && items[items.size - 1] == null) {
                        items.removeAt(items.size - 1)
                        adapter.notifyItemRemoved(adapter.itemCount)
                    }

                    // Page 1 replaces the whole list; later pages append. Example: with 20 rows
                    // loaded and a page-2 response of 20, previousCount is 20 and rows 20 to 39
                    // are reported as inserted.
                    if (page == 1) {
                        items.clear()
                        searchResult?.items?.let { items.addAll(it) }
                        adapter.notifyDataSetChanged()
                    } else {
                        val previousCount = adapter.itemCount
                        searchResult?.items?.let { items.addAll(it) }
                        adapter.notifyItemRangeInserted(previousCount, searchResult?.items?.size!!)
                    }

                    needsReload = false

                    setProgressVisible(binding.m, true)
                    // Checks the combined list, so an empty later page does not trigger the empty
                    // state while earlier rows remain.
                    if (items.size == 0) {
                        showEmptyState()
                    }
                }
            })
    }

    /**
     * The image is center-cropped first, then only its bottom corners are rounded with a radius of
     * s.e(20); a null url skips the load.
     */
    private fun loadHeaderImage(url: String?) {
        // Header image is loaded with a combined transformation anchored to the bottom edge
        val transformation = com.bumptech.glide.load.MultiTransformation(
            com.bumptech.glide.load.resource.bitmap.CenterCrop(),
            jp.wasabeef.glide.transformations.RoundedCornersTransformation(
                s.e(20),
                0,
                jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.BOTTOM
            )
        )

        if (url != null) {
            Glide.with(this)
                .load(url)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(transformation))
                .into(binding.d)
        }
    }

    private fun showEmptyState() {
        // Hides h, the view that opens the filter sheet, since there is nothing to filter.
        binding.h.visibility = View.GONE
        binding.g.visibility = View.VISIBLE

        if (currentFilters?.query.isNullOrEmpty()) {
            binding.f.d.text = getString(R.string.empty_search_without_query)
        } else {
            // The plain text is set first and then replaced by the styled version, where the query
            // string from empty_search_bold_query is passed along with a styler.
            binding.f.d.text = getString(R.string.empty_search_text, currentFilters?.query ?: "")

            val emptyText = getString(R.string.empty_search_text, currentFilters?.query ?: "")
            val boldText = getString(R.string.empty_search_bold_query, currentFilters?.query)

            val styler = com.microsoft.clarity.ry.a(this).c()
            com.microsoft.clarity.oz.d.e(binding.f.d, emptyText, boldText, styler)
        }
        binding.f.b.setAnimation(R.raw.search_no_results)
        binding.f.b.playAnimation()
        binding.f.b.repeatCount = -1
    }

    private fun showFilterSheet() {
        // The first argument is true when there is no query, and the sheet receives the live
        // currentFilters object.
        val filterDialogFragment = FilterBottomSheet.newInstanceWithPriceFlag(
            currentFilters?.query.isNullOrEmpty(),
            currentFilters,
            true)
        filterDialogFragment.show(supportFragmentManager, FilterBottomSheet.getTag())
        filterDialogFragment.setListener(object : FilterBottomSheet.FilterListener {
            // Only reassigns the filters; nothing is reloaded until the next apply.
            override fun onClear() {
                currentFilters = initialFilters
            }

            override fun onApply(filters: Filters) {
                // Fields are copied one by one onto the existing object, so its group is kept and
                // supplier rewriting still applies; when currentFilters is null nothing is copied,
                // but page 1 is still requested.
                currentFilters?.theme = filters.theme
                currentFilters?.regions = filters.regions
                currentFilters?.proximity = filters.proximity
                currentFilters?.proximityOption = filters.proximityOption
                currentFilters?.category = filters.category
                currentFilters?.categoryTags = filters.categoryTags
                currentFilters?.type = filters.type
                currentFilters?.query = filters.query
                loadResults(1, false)
            }
        })
    }

    private fun setupListeners() {
        // The layout manager is set here, before initViews attaches the adapter.
        binding.m.setLayoutManager(LinearLayoutManager(this))
        binding.b.setOnClickListener { v: View -> onBackClick(v) }
        binding.h.setOnClickListener { v: View -> onFilterClick(v) }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onFilterClick(view: View) {
        showFilterSheet()
    }

    override fun W(value: SearchItem) {
        purchaseItem(value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupListeners and initViews, which both read it.
        binding = n.c(layoutInflater)
        setContentView(binding.getRoot())
        setupListeners()
        initViews()
    }

    override fun onResume() {
        super.onResume()
        if (needsReload) {
            loadResults(1, false)
        }
    }

    companion object {
        /**
         * javaClass inside the companion gives the companion's class, so this name ends in
         * $Companion.
         */
        val TAG: String = javaClass.name
        const val EXTRA_FILTERS = "extra_filters"

        fun start(activity: Activity, filters: Filters) {
            val intent = Intent(activity, GroupSearchCategoryActivity::class.java)

            // initViews reads the filters back under EXTRA_FILTERS.
            intent.putExtra(EXTRA_FILTERS, filters)

            // When s.o() is true the launch uses a scene transition; otherwise the window
            // animation is turned off with FLAG_ACTIVITY_NO_ANIMATION.
            if (s.o()) {
                activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
            }
        }
    }
}
