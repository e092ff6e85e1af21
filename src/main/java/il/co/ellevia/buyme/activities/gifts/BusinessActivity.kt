/*
 * Shows one supplier's landing screen. onCreate reads the supplier id, an optional gift id and an
 * event reminder from the launching intent, and onResume fetches the supplier, parses it with Gson
 * and binds header images, buttons and the gift list. The gift list adapter calls back into b0 and
 * h, which either start the cart flow toward ContactActivity or open GiftActivity. When the
 * supplier ends up with exactly one item, a secondary section shows either a chains image or a
 * grid of up to twelve brands. The supplier object, its items list and shouldLoad are shared
 * between the load callback and the binding methods, so binding only happens after a successful
 * load.
 */
package il.co.ellevia.buyme.activities.gifts

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import il.co.ellevia.buyme.CustomApplication
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.activities.common.GalleryActivity
import il.co.ellevia.buyme.activities.gifts.info.GiftActivity
import il.co.ellevia.buyme.activities.purchaseflow.ContactActivity
import il.co.ellevia.buyme.bottomsheets.BusinessDetailsBottomSheet
import il.co.ellevia.buyme.bottomsheets.SupplierInfoBottomSheet
import il.co.ellevia.buyme.entities.brands.AcceptedSuppliers
import il.co.ellevia.buyme.entities.brands.Brand
import il.co.ellevia.buyme.entities.common.FileContent
import il.co.ellevia.buyme.entities.gifts.Gift
import il.co.ellevia.buyme.entities.gifts.Supplier
import il.co.ellevia.buyme.entities.purchase.Basket
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails
import il.co.ellevia.buyme.entities.purchase.ShoppingCartResponse
import il.co.ellevia.buyme.entities.search.SearchItem
import il.co.ellevia.buyme.entities.search.SearchType
import il.co.ellevia.buyme.entities.userEvents.EventReminder

/**
 * The adapter built in setupGiftsList gets this activity as its last argument, which is how its b0
 * and h overrides below are reached.
 */
class BusinessActivity : BaseActivity(), com.microsoft.clarity.kx.a.a_2 {

    private lateinit var binding: com.microsoft.clarity.oy.d
    private lateinit var businessAdapter: com.microsoft.clarity.kx.a
    private lateinit var brandsListAdapter: com.microsoft.clarity.jx.n

    /**
     * Both ids stay -1 when the matching extra is absent. Only a giftId above zero triggers the
     * scroll to that gift after loading.
     */
    private var supplierId = 0
    private var giftId = 0

    /**
     * The first successful load assigns the parsed response here. Any later response is merged
     * into this same object with copyProp, so the adapter's reference to it and to its items list
     * stays in use.
     */
    private var supplier: Supplier? = null
    private var eventReminder : EventReminder?= null

    private var resumed = false
    /**
     * Cleared at the end of the first successful load, so onResume stops fetching again on later
     * returns to this screen.
     */
    private var shouldLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = com.microsoft.clarity.oy.d.c(layoutInflater)
        val view = binding.root
        setContentView(view)

        supplierId = intent.getIntExtra(SUPPLIER_ID_EXTRA,-1)
        giftId = intent.getIntExtra(GIFT_ID_EXTRA,-1)
        eventReminder = intent.getParcelableExtra(EXTRA_EVENT_REMINDER)

        // When a search item is present, its supplier id replaces whatever supplier id the extras
        // carried.
        val searchItem = intent.getParcelableExtra<SearchItem>(SUPPLIER_RESULT_EXTRA)

        searchItem?.let {
            supplierId = it.supplierId.toInt()
        }

        // Posting defers the focus event to a later pass of the main thread, after the content
        // view set above has been laid out.
        if (com.microsoft.clarity.yz.a.a(this)){
            binding.e.post {
                sendFocusEvent(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        if (shouldLoad) {
            loadSupplier()
        }
        logViewItemList()
        showReviewPrompt()
    }

    private fun loadSupplier(){

        // The supplier id is passed to analyticsTracker.e0, and the overridden j receives the
        // response string for that call.
        analyticsTracker.e0(supplierId,object : com.microsoft.clarity.vz.e(this,false,false){
            override fun j(apiCall: okhttp3.Call, response: String) {
                super.j(apiCall, response)

                // A response that arrives after a load has already completed is dropped, so the
                // items below are not appended a second time.
                if (!shouldLoad) {
                    return
                }

                val responseSupplier = com.google.gson.Gson().fromJson(response, Supplier::class.java)

                // Falls back to a fresh PurchaseDetails when sessionManager.u() returns null. The
                // flag is true only when the response has at least one recommended category.
                val session = sessionManager.u() ?: PurchaseDetails()
                session.hasRecommendationCategories = !responseSupplier.recommendedCategories.isNullOrEmpty()
                sessionManager.S(session)

                // On the first load the stored supplier becomes the response object itself, and
                // this identity decides between a full bind and an adapter refresh further down.
                if (supplier == null) {
                    supplier = responseSupplier
                } else {
                    supplier!!.copyProp(responseSupplier)
                }

                // Report suppliers viewing
                val bundle = androidx.core.os.bundleOf(
                    kotlin.Pair(
                        "supplier",
                        supplier?.name ?: ""
                    )
                )
                cartManager.b("Supplier", "supplier_landing", bundle)

                // Add money gift
                supplier?.let {
                    // A money gift is built from the supplier and placed at index 0, ahead of any
                    // products appended next.
                    if (it.money != null) {
                        val gift = Gift(this@BusinessActivity, supplier)
                        supplier!!.items.add(0, gift)
                    }
                }

                // Add products
                supplier?.products?.let {
                    supplier!!.items.addAll(it)
                }

                // If the stored supplier is the response itself, the whole screen is bound.
                // Otherwise the adapter already exists, so row 0 is refreshed and the new items
                // are reported as inserted from position 1.
                if (supplier == responseSupplier) {
                    bindSupplier(supplier)
                } else {
                    businessAdapter.notifyItemChanged(0)
                    businessAdapter.notifyItemRangeInserted(1, supplier!!.items.size)
                }

                if (shouldLoad && giftId > 0) {
                    val giftIdPosition = supplier!!.getGiftIdPosition(giftId)
                    // The list is scrolled to the gift's index plus one. A gift found at index 0
                    // does not trigger a scroll.
                    if (giftIdPosition > 0) {
                        binding.n.scrollToPosition(giftIdPosition + 1)
                    }
                }
                // The flag is cleared and binding.k is hidden only here, after a response has been
                // fully applied.
                shouldLoad = false
                binding.k.visibility = View.GONE
            }
        })
    }

    private fun logViewItemList() {
        val bundle = Bundle()
        bundle.putInt("item_category", supplierId)
        // The application context is cast to CustomApplication to reach its firebaseAnalytics
        // instance.
        val context = CustomApplication.getAppContext()
        (context as CustomApplication).firebaseAnalytics.logEvent("view_item_list", bundle)
    }

    private fun sendFocusEvent(activity: BusinessActivity) {
        activity.binding.e.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    private fun setupGiftsList(supplier: Supplier) {
        // The adapter holds both the supplier and its items list, which is why loads mutate that
        // list in place rather than replacing it.
        businessAdapter = com.microsoft.clarity.kx.a(this, supplier, supplier.items, this)
        binding.n.adapter = businessAdapter
    }

    private fun showChainsImage(supplier: Supplier) {
        val b = binding.h
        Glide.with(this).load(supplier.chainsImage).into(b.b)
        // Tapping binding.h.c_3 opens the same chains image in the gallery.
        b.c_3.setOnClickListener { openChainsImageGallery(supplier, this, it) }
    }

    private fun openChainsImageGallery(supplier: Supplier, context: BusinessActivity, view: View?) {
        // The gallery receives a one-element list: the chains image URL, typed as image/png,
        // opened at index 0.
        val fileContents = ArrayList<FileContent?>()
        val fileContent = FileContent()
        fileContent.setUrl(supplier.chainsImage)
        fileContent.setType("image/png")
        fileContents.add(fileContent)
        GalleryActivity.start(context, fileContents, 0)
    }

    private fun setupBrands(supplier: Supplier, brands: List<Brand>, sub: List<Brand>) {
        // Only the trimmed sub list is shown in the grid, while the full brands list is used for
        // the count text below.
        brandsListAdapter = com.microsoft.clarity.jx.n(sub)
        brandsListAdapter.h(object : com.microsoft.clarity.jx.n.b {
            // When a brand is tapped, two bundles go to cartManager.b, one with the brand's
            // supplier id and one with the business and brand names. Then a
            // BusinessDetailsBottomSheet is shown for that brand.
            override fun a(item: Brand, position: Int) {

                val brandSelectBundle = Bundle()
                brandSelectBundle.putInt("SupplierId", item.suppliersId.toInt())

                cartManager.b("Respectful_Business","Event_select_respectful_business",brandSelectBundle)

                val bundle = Bundle()
                bundle.putString("business_name", supplier.name)
                bundle.putString("box_name", item.title)

                cartManager.b("Store", "select_business", bundle)

                // The third argument is the id from sessionManager.x() as a string, or an empty
                // string when that call or its id is null.
                val fragment = BusinessDetailsBottomSheet.newInstance(
                    item,
                    supplier.name,
                    sessionManager.x()?.id?.toString() ?: ""
                )

                fragment.show(
                    beginTransaction(BusinessDetailsBottomSheet.tag),
                    BusinessDetailsBottomSheet.tag
                )
            }

        })
        val b = binding.i
        b.d.adapter = brandsListAdapter
        // The brand grid uses four columns, so the twelve-item cap from loadBrands fills at most
        // three rows.
        b.d.layoutManager =
            GridLayoutManager(this, 4)
        // When accessibilityEnabled is true, the delegate below clears the text on the grid's
        // accessibility node.
        if (accessibilityEnabled) {
            androidx.core.view.ViewCompat.setAccessibilityDelegate(
                b.d,
                ClearTextAccessibilityDelegate()
            )
        }
        // For example, 30 brands trimmed to 12 pass 12 and 30 into the sellers_count string.
        val text = getString(R.string.sellers_count, sub.size, brands.size)
        b.c_3.text = text
        b.c_3.contentDescription = text
        b.b.setOnClickListener { openSupplierFilterPage(supplier, this, it) }
    }

    private fun openSupplierFilterPage(supplier: Supplier, context: BusinessActivity, view: View?) {

        val bundle = androidx.core.os.bundleOf(
            kotlin.Pair(
                "business_name",
                supplier.name
            )
        )
        cartManager.b("Store", "watch_all_business", bundle)

        // The filter page is opened for this supplier's id with the literal type "supplier" and a
        // null final argument.
        SupplierAcceptFilterPageActivity.start(
            context,
            supplier.id.toInt(),
            "supplier",
            null
        )

    }

    private fun setupButtons(supplier: Supplier) {
        // The back, share and info buttons all capture the supplier passed in here. Each puts the
        // supplier name in a bundle for cartManager.b before it acts.
        binding.b.setOnClickListener { v: View? ->
            onBackClick(
                supplier,
                this,
                v
            )
        }
        binding.l.setOnClickListener { v: View? ->
            onShareClick(
                supplier,
                this,
                v
            )
        }
        binding.g.setOnClickListener { v: View? ->
            onInfoClick(
                supplier,
                this,
                v
            )
        }
        // The info button's description includes the supplier name.
        binding.g.contentDescription = getString(R.string.more_info_btn_content_description, supplier.name)
    }

    private fun onBackClick(supplier: Supplier, context: BusinessActivity, view: View?) {
        val bundle = androidx.core.os.bundleOf(
            kotlin.Pair(
                "supplier",
                supplier.name
            )
        )
        context.cartManager.b("supplier", "supplier_back", bundle)
        context.onBackPressed()
    }

    private fun onShareClick(supplier: Supplier, context: BusinessActivity, view: View?) {
        val bundle = androidx.core.os.bundleOf(
            kotlin.Pair(
                "supplier",
                supplier.name
            )
        )
        context.cartManager?.b("Store", "supplier_share", bundle)

        // trimIndent drops the shared indentation, so the text is the share package on one line
        // and the supplier's share URL on the next.
        val uri = """
            ${com.microsoft.clarity.uz.b.b(context).sharePackage}
            ${supplier.shareUrl}
            """.trimIndent()

        com.microsoft.clarity.lz.a.h(context, uri)
    }

    private fun onInfoClick(supplier: Supplier, context: BusinessActivity, view: View?) {
        val bundle = androidx.core.os.bundleOf(
            kotlin.Pair(
                "supplier",
                supplier.name
            )
        )
        context.cartManager.b("supplier", "supplier_info", bundle)
        context.showMoreInfo(supplier)
    }

    private fun showSupplierSection(supplier: Supplier) {
        // The extra section is considered only when the item list has exactly one entry. A chains
        // image takes precedence over brands, and with neither the section is hidden.
        when (supplier.items.size) {
            1 -> {
                when {
                    supplier.chainsImage != null -> {
                        // The view switcher is pointed at the chosen child by looking up that
                        // child's index.
                        binding.m.displayedChild = binding.m.indexOfChild(binding.h.root)
                        showChainsImage(supplier)
                        return
                    }
                    supplier.displayBrands -> {
                        binding.m.displayedChild = binding.m.indexOfChild(binding.i.root)
                        loadBrands(supplier)
                        return
                    }
                    else -> binding.m.visibility = View.GONE
                }
                return
            }
            else -> binding.m.visibility = View.GONE
        }
    }

    private fun showMoreInfo(supplier: Supplier) {
        SupplierInfoBottomSheet.newInstance(supplier).show(
            supportFragmentManager,
            SupplierInfoBottomSheet.tag
        )
    }

    /**
     * Nothing is bound when the supplier is null. Otherwise this binds the header images, the
     * name, the online-redeem marker, the gift list, the buttons and the extra section, in that
     * order.
     */
    private fun bindSupplier(supplier: Supplier?) {
        if (supplier != null) {
            val b = binding

            val mask = jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.BOTTOM
            val view = b.c_3

            // The cover image is center-cropped and rounded on its bottom corners only. The logo
            // below is rounded on all corners with a margin of 3.
            Glide
                .with(this)
                .load(supplier.image)
                .apply(
                    com.bumptech.glide.request.RequestOptions.bitmapTransform(
                        com.bumptech.glide.load.MultiTransformation(
                            com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            jp.wasabeef.glide.transformations.RoundedCornersTransformation(com.microsoft.clarity.qz.s.e(20), 0, mask)
                        )
                    )
                )
                .into(view)
            Glide.with(this)
                .load(supplier.logo)
                .apply(
                    com.bumptech.glide.request.RequestOptions.bitmapTransform(
                        com.bumptech.glide.load.MultiTransformation(
                            jp.wasabeef.glide.transformations.RoundedCornersTransformation(
                                com.microsoft.clarity.qz.s.e(10),
                                3,
                                jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL
                            )
                        )
                    )
                )
                .into(b.d)
            b.e.text = supplier.name
            // The online-redeem view is only ever made visible here, never hidden again.
            if (supplier.onlineRedeemMoney) {
                b.j.visibility = View.VISIBLE
            }
            setupGiftsList(supplier)
            setupButtons(supplier)
            showSupplierSection(supplier)
        }
    }

    private fun showReviewPrompt() {
        com.microsoft.clarity.yz.z(this).d(null)
    }

    private fun addGiftToCart(gift: Gift, position: Int, sourceScreen: String?) {

        // Requests a cart entry for the gift's type and value under this supplier id. The callback
        // passes true as its second flag, where the other calls here pass false.
        analyticsTracker.B(null, supplierId,gift.type,
            gift.value.toDouble(),supplierId, com.microsoft.clarity.bx.m.MAIN.d(), 1,
            null,null,
        object : com.microsoft.clarity.vz.e(this, true, false) {

                override fun j(apiCall: okhttp3.Call?, response: String?) {

                    super.j(apiCall, response)

                    // Gson returns null for a null response string, which is why the result is
                    // checked before use.
                    val cartResponse = com.google.gson.Gson().fromJson(response, ShoppingCartResponse::class.java)

                    val session = sessionManager.u() ?: PurchaseDetails()

                    // Only a response carrying a cart moves on. Its session and the gift form the
                    // basket, which is saved on the session and passed to ContactActivity.
                    // Otherwise nothing happens.
                    if (cartResponse != null && cartResponse.cart != null) {
                        val basket = Basket(cartResponse.cart.cartSession, gift)
                        session.basket = basket

                        sessionManager.S(session)

                        ContactActivity.startWithBasket(
                            this@BusinessActivity,
                            gift,
                            supplierId,
                            sourceScreen,
                            null,
                            basket
                        )
                    }
                }
            }
        )


    }

    /**
     * This override receives the supplier name and passes it to addGiftToCart as the source-screen
     * argument.
     */
    override fun b0(gift: Gift, position: Int, supplierName: String) {
        val bundle = Bundle().apply {
            putString("business_name", supplierName)
            putDouble("price", gift.value.toDouble())
        }

        cartManager.b("Store", "insert_gift_value", bundle)

        addGiftToCart(gift, position, supplierName)
    }

    override fun h(position: Int, gift: Gift, voucherImage: ImageView) {
        GiftActivity.launch(this, supplierId, gift, null, eventReminder, false)

        // Delivery is checked first, so a gift that is both a delivery and a money voucher is
        // reported as "shippable product".
        val itemClass: String = when {
            gift.isDelivery -> "shippable product"
            gift.isMoneyVoucher -> "voucher"
            else -> "package"
        }

        val bundle = androidx.core.os.bundleOf(
            kotlin.Pair(
                "supplier",
                supplier?.name ?: "null"
            ),
            kotlin.Pair("gift_name", gift.name),
            kotlin.Pair("class", itemClass)
        )

        cartManager.b("Supplier", "supplier_select_item", bundle)
    }

    private fun loadBrands(supplier: Supplier) {
        // The brands list is fetched for the supplier's id, and the result is only shown when
        // showSupplierSection picks the brands view.
        analyticsTracker.f0(supplier.id.toInt(), object : com.microsoft.clarity.vz.e(this,false,false){
            override fun j(apiCall: okhttp3.Call, response: String) {
                super.j(apiCall, response)

                val request = com.google.gson.Gson().fromJson(response, AcceptedSuppliers::class.java)

                val brands = request.brands
                // At most 12 brands are shown. For example, 30 brands become the first 12, while a
                // list of 8 is used as is.
                val sub: List<Brand> =
                    if (request.brands.size > 12) request.brands.take(12) else
                    request.brands

                setupBrands(supplier, brands, sub)
            }
        })
    }

    /**
     * Replaces the text on the grid's accessibility node after the default setup, so the grid's
     * own text is cleared from that node.
     */
    private class ClearTextAccessibilityDelegate : androidx.core.view.AccessibilityDelegateCompat() {

        override fun onInitializeAccessibilityNodeInfo(
            v: View,
            info: androidx.core.view.accessibility.AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(v, info)
            info.setText("")
        }
    }

    companion object Launcher {

        private const val SUPPLIER_RESULT_EXTRA = "supplier_result_extra"
        private const val GIFT_ID_EXTRA = "gift_id_extra"
        private const val SUPPLIER_ID_EXTRA = "supplier_id_extra"
        private const val EXTRA_EVENT_REMINDER = "extra_event_reminder"

        /**
         * For the supplier source type, id is the supplier id. For any other type, id is stored as
         * the gift id and supplierId is stored as well.
         */
        fun startWithIds(activity: Activity, sourceType: Int, id: Int, supplierId: Int?) {
            val intent = Intent(activity, BusinessActivity::class.java)
            if (sourceType == SearchType.Supplier.getCode()) {
                intent.putExtra(SUPPLIER_ID_EXTRA, id)
            } else {
                intent.putExtra(GIFT_ID_EXTRA, id)
                intent.putExtra(SUPPLIER_ID_EXTRA, supplierId)
            }
            activity.startActivity(intent)
        }

        /**
         * Only the search item and the reminder are stored. onCreate takes the supplier id from
         * the search item.
         */
        fun startWithSearchItem(
            activity: Activity,
            item: SearchItem?,
            view: ImageView?,
            eventReminder: EventReminder?
        ) {
            val intent = Intent(activity, BusinessActivity::class.java)
            intent.putExtra(SUPPLIER_RESULT_EXTRA, item)
            intent.putExtra(EXTRA_EVENT_REMINDER, eventReminder)
            activity.startActivity(intent)
        }

        /**
         * Either id may be null. A missing gift id reads back as -1 in onCreate, so no scroll
         * happens.
         */
        fun start(
            activity: Activity,
            giftId: Int?,
            supplierId: Int?,
            eventReminder: EventReminder?
        ) {
            val intent = Intent(activity, BusinessActivity::class.java)
            intent.putExtra(GIFT_ID_EXTRA, giftId)
            intent.putExtra(SUPPLIER_ID_EXTRA, supplierId)
            intent.putExtra(EXTRA_EVENT_REMINDER, eventReminder)
            activity.startActivity(intent)
        }
    }
}
