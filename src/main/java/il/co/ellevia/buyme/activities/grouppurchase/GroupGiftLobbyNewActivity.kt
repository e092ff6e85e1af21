/*
 * Shows a gift-choosing lobby for a group purchase, built from a homepage response that is
 * requested on resume while no parsed copy is held and then trimmed for group use. The group comes
 * in as an Intent extra and is attached to every search filter and to the saved purchase details.
 * Search queries, category taps and gallery taps open GroupSearchCategoryActivity with a Filters
 * object. A gallery picked for purchase is priced at the group's paid amount, added to the cart by
 * a network call, stored in the session and handed to ContactActivity.
 */
package il.co.ellevia.buyme.activities.grouppurchase

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.microsoft.clarity.bx.m
import com.microsoft.clarity.cz.b
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.microsoft.clarity.oy.r
import com.microsoft.clarity.tx.a
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.activities.purchaseflow.ContactActivity
import il.co.ellevia.buyme.entities.gifts.Category
import il.co.ellevia.buyme.entities.gifts.Gift
import il.co.ellevia.buyme.entities.groups.Group
import il.co.ellevia.buyme.entities.home.GalleryDto
import il.co.ellevia.buyme.entities.home.HomePageDataAdapapterItem
import il.co.ellevia.buyme.entities.home.HomePageDto
import il.co.ellevia.buyme.entities.purchase.Basket
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails
import il.co.ellevia.buyme.entities.purchase.ShoppingCartResponse
import il.co.ellevia.buyme.entities.search.AutoCompleteResult
import il.co.ellevia.buyme.entities.search.Filters

class GroupGiftLobbyNewActivity : BaseActivity(), b, a.e {
    private lateinit var binding: r
    private var adapter: a? = null
    /**
     * Holds the homepage sections in display order; it is cleared and refilled on each load and
     * passed to the adapter as this same list.
     */
    var dataItems: MutableList<HomePageDataAdapapterItem> = ArrayList()
    private lateinit var homepageDto: HomePageDto
    private var group: Group? = null

    companion object {
        // Class name of the companion object
        val className: String = javaClass.name
        /**
         * The same key is written in start and read in initialize, so the two must stay equal.
         */
        private const val extraGroupKey = "extra_group"

        fun start(context: Context, group: Group) {
            val intent = Intent(context, GroupGiftLobbyNewActivity::class.java)
            intent.putExtra(extraGroupKey, group)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = r.c(layoutInflater)
        setContentView(binding.root)
        initialize()
    }

    override fun onResume() {
        super.onResume()
        // A JsonSyntaxException in loadHomePage leaves homepageDto unset, so the next onResume
        // sends the request again; after a good parse it is never reloaded.
        if (!::homepageDto.isInitialized)
            loadHomePage()
    }

    private fun initialize() {
        setupToolbar(true, getString(R.string.app_group_choose_gift))
        // If the extra is missing, group stays null, filters carry a null group and p0 prices
        // galleries at 0f.
        group = intent.getParcelableExtra(extraGroupKey)
        setupSearch()
    }

    private fun setupSearch() {
        binding.g.searchListener = this
        binding.g.updateCursor(ArrayList(), true)
    }

    override fun a(query: String?, onSuccess: (ArrayList<AutoCompleteResult>) -> Unit) {
        // do nothing
    }

    override fun c(query: String) {
        // Blank or whitespace-only queries are ignored; "  shoes " is sent as "shoes".
        if (query.trim().isNotEmpty()) {
            val filter = Filters()
            filter.query = query.trim()
            filter.group = group
            GroupSearchCategoryActivity.start(this, filter)
        }
    }

    override fun l(category: Category) {
        val filter = Filters()
        filter.category = category.id
        filter.group = group
        GroupSearchCategoryActivity.start(this, filter)
    }

    private fun loadHomePage() {
        analyticsTracker.U(object : com.microsoft.clarity.vz.e(this, false) {

            override fun j(request: okhttp3.Call, response: String) {
                super.j(request, response)
                try {
                    homepageDto = Gson().fromJson(response, HomePageDto::class.java)
                    // The response's categories are replaced before filtering, so section 3 shows
                    // the categories returned by this helper rather than the server's.
                    homepageDto.categories = com.microsoft.clarity.uz.b.b(this@GroupGiftLobbyNewActivity).categories
                    filterHomePageData()
                    populateAdapter(homepageDto)
                    // Faded here on success and in the catch block on a parse failure.
                    binding.f.animate().alpha(0f)
                } catch (e: JsonSyntaxException) {
                    binding.f.animate().alpha(0f)
                }
            }
        })
    }

    // Keeps only the money galleries among the best sellers and drops leading brands and dynamic galleries
    private fun filterHomePageData() {
        // A gallery whose money flag is null counts as false and is removed.
        homepageDto.bestSellers?.removeIf { !(it.money ?: false) }
        homepageDto.leadingBrands?.clear()
        homepageDto.dynamicGalleries?.clear()
    }

    private fun populateAdapter(homepageDto: HomePageDto) {
        // Null or empty sections are skipped, so if all three are empty the adapter gets an empty
        // list.
        dataItems.clear()
        // Item types: 1 best sellers, 2 event galleries, 3 categories
        if (!homepageDto.bestSellers.isNullOrEmpty())
            dataItems.add(HomePageDataAdapapterItem(1, homepageDto.bestSellers!!))
        if (!homepageDto.eventsGalleries.isNullOrEmpty())
            dataItems.add(HomePageDataAdapapterItem(2, homepageDto.eventsGalleries!!))
        if (!homepageDto.categories.isNullOrEmpty())
            dataItems.add(HomePageDataAdapapterItem(3, homepageDto.categories!!))

        // A new adapter is built on every load and replaces the old one on the list view.
        adapter = a(
            this@GroupGiftLobbyNewActivity,
            dataItems,
            homepageDto,
            ArrayList(),
            null,
            this@GroupGiftLobbyNewActivity
        )
        binding.e.adapter = adapter
    }

    override fun b(isLoading: Boolean) {
        if (isLoading) {
            // Only true has an effect, and before the first load adapter is null, so nothing
            // happens; exceptions from the refresh are swallowed.
            adapter?.p(false)
            try {
                adapter?.notifyDataSetChanged()
            } catch (ex: Exception) {
            }
        }
    }

    override fun e(position: Int, categoryId: Int, value: Int?) {
        // do nothing
    }

    override fun p0(galleryDto: GalleryDto, thumbnail: ImageView) {
        // A group that paid 250 gives value 250f; a null group or null amount gives 0f, which
        // addGalleryToBasket then sends.
        galleryDto.value = group?.participantsPayedAmount?.toFloat() ?:0f
        addGalleryToBasket(galleryDto)

    }

    override fun P(galleryDto: GalleryDto) {
        val filter = Filters()
        // The gallery's id is used as the category filter, the same way l uses a category id.
        filter.category = galleryDto.id
        filter.group = group
        GroupSearchCategoryActivity.start(this, filter)

    }

    private fun addGalleryToBasket(galleryDto: GalleryDto) {
        // The request carries the gallery fields, including the value set in p0; the result is
        // handled in j below.
        analyticsTracker.B(
            null,
            galleryDto.id,
            galleryDto.type,
            galleryDto.value,
            galleryDto.supplierId,
            m.MAIN.d(), 1, null, null,
            object : com.microsoft.clarity.vz.e(this@GroupGiftLobbyNewActivity, true, false) {
                override fun j(request: okhttp3.Call, response: String) {
                    super.j(request, response)
                    val shoppingCart = Gson().fromJson(response, ShoppingCartResponse::class.java)
                    val details = PurchaseDetails()
                    // If the response or its cart is null, nothing is saved and no screen opens.
                    if (shoppingCart != null && shoppingCart.cart != null) {
                        details.basket = Basket(shoppingCart.cart!!.cartSession, null)
                        details.group = group
                        // The details are saved before the contact screen starts. A null gallery
                        // name is passed as an empty string.
                        sessionManager.S(details)
                        ContactActivity.startForGroup(this@GroupGiftLobbyNewActivity, Gift(galleryDto), galleryDto.supplierId, galleryDto.name.orEmpty(),group)
                    }
                }
            })
    }
}
