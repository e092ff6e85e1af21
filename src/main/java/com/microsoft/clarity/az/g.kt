package com.microsoft.clarity.az

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.microsoft.clarity.xy.a
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.home.HomeFragmentClickListener
import il.co.ellevia.buyme.entities.home.HomePageDataAdapapterItem
import il.co.ellevia.buyme.entities.home.HomePageDto
import il.co.ellevia.buyme.entities.home.TipData

/**
 * The home tab: the home page from the server (GET home) as rows of the user's greeting,
 * upcoming events, categories, best sellers, leading brands and event galleries, then the feature
 * tips, whose actions go to the host's HomeFragmentClickListener.
 */
class g : com.microsoft.clarity.vy.e(), com.microsoft.clarity.cz.b {

    private var list: RecyclerView? = null
    private var searchBar: il.co.ellevia.buyme.fragments.home.search.HomeSearchBarView? = null

    companion object I1 {
        private const val ARG_DEEP_LINK_HANDLED = "deep_link_handled"

        @JvmStatic
        fun a(): String = "HomeFragment"

        /** The home tab; deepLinkHandled tells it that the main screen has just followed a link. */
        @JvmStatic
        fun b(deepLinkHandled: Boolean): g {
            val fragment = g()
            fragment.arguments = Bundle().apply { putBoolean(ARG_DEEP_LINK_HANDLED, deepLinkHandled) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        A1 = view.findViewById<Toolbar>(R.id.toolbar)
        list = view.findViewById<RecyclerView>(R.id.home_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
        }
        searchBar = view.findViewById<il.co.ellevia.buyme.fragments.home.search.HomeSearchBarView>(R.id.search_bar)
        searchBar?.searchListener = this
        u4()
        return view
    }

    /** Suggestions for a typed query: the first page of the search listing, one row per item found. */
    override fun a(query: String?, onSuccess: (ArrayList<il.co.ellevia.buyme.entities.search.AutoCompleteResult>) -> Unit) {
        val filters = il.co.ellevia.buyme.entities.search.Filters()
        filters.query = query
        t1.L0(filters, 1, object : com.microsoft.clarity.vz.e(requireContext(), false) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                val found = com.google.gson.Gson().fromJson(response, il.co.ellevia.buyme.entities.search.SearchResult::class.java)
                val rows = ArrayList((found?.items ?: emptyList()).map { item ->
                    il.co.ellevia.buyme.entities.search.AutoCompleteResult().apply {
                        id = item.id; value = item.name; type = item.type
                        supplierId = item.supplierId; supplierName = item.supplierName
                    }
                })
                if (isAdded) {
                    onSuccess(rows)
                    searchBar?.showDropDownIfFocused()
                }
            }
        })
    }

    override fun b(isLoading: Boolean) {}

    /** A submitted query opens the results screen. */
    override fun c(query: String) {
        il.co.ellevia.buyme.activities.search.SearchResultActivity.start(requireContext(), query)
    }

    /** A chosen suggestion opens its business. */
    override fun e(position: Int, categoryId: Int, value: Int?) {
        il.co.ellevia.buyme.activities.gifts.BusinessActivity.start(requireActivity(), null, value, null)
    }

    /** Loads the home page again, e.g. after the user changed. */
    fun u4() {
        t1.U(object : com.microsoft.clarity.vz.e(requireContext(), false) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                if (isAdded) {
                    show(com.google.gson.Gson().fromJson(response, HomePageDto::class.java))
                }
            }
        })
    }

    /** Back to the top of the page, as the main screen leaves the home tab. */
    fun m4() {
        list?.scrollToPosition(0)
    }

    private fun show(home: HomePageDto) {
        val items = ArrayList<HomePageDataAdapapterItem>()
        val firstName = home.user?.details?.firstName
        if (!firstName.isNullOrEmpty()) {
            items.add(HomePageDataAdapapterItem(a.TYPE_TITLE, firstName))
        }
        home.user?.upcomingEvents?.forEach { items.add(HomePageDataAdapapterItem(a.TYPE_EVENT, it)) }
        home.categories?.forEach { items.add(HomePageDataAdapapterItem(a.TYPE_CATEGORY, it)) }
        home.bestSellers?.forEach { items.add(HomePageDataAdapapterItem(a.TYPE_GIFT, it)) }
        home.leadingBrands?.forEach { items.add(HomePageDataAdapapterItem(a.TYPE_BRAND, it)) }
        home.eventsGalleries?.forEach { items.add(HomePageDataAdapapterItem(a.TYPE_GIFT, it)) }
        val tips = TipData()
        tips.listener = activity as? HomeFragmentClickListener
        tips.getTipData(requireContext()).forEach { items.add(HomePageDataAdapapterItem(a.TYPE_TIP, it)) }
        list?.adapter = a(items, activity as? a.a_2)
    }
}
