/*
 * Shows one gift's detail screen and carries the buyer's choices into a Basket. onCreate reads a
 * gift or gift id and a supplier id from the intent. Each onResume, until a landing has been
 * shown, loadSupplierDetails fetches the supplier, may replace the gift and calls
 * populateGiftDetails again to fill images, price, accordions and the upsell lists. Upsell
 * selections go through analyticsTracker callbacks that update cartSession, voucher and
 * selectedUpsells, and a sticky CartUpdatedEvent reconciles them with a cart list. Buy runs
 * validateSelections, which builds the Basket, then submitPurchase, which stores it and reaches
 * ContactActivity through onDismissed.
 */
package il.co.ellevia.buyme.activities.gifts.info

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.Glide
import com.microsoft.clarity.oy.s2
import il.co.ellevia.buyme.CustomApplication
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.activities.common.GalleryActivity
import il.co.ellevia.buyme.activities.purchaseflow.ContactActivity
import il.co.ellevia.buyme.bottomsheets.HowToScanGiftCardPhysicalGiftBottomSheet
import il.co.ellevia.buyme.bottomsheets.HowToScanGiftCardPhysicalGiftBottomSheet.Companion.ButtonTypes as ButtonType
import il.co.ellevia.buyme.bottomsheets.HowToScanGiftCardPhysicalGiftBottomSheet.Companion.Mode
import il.co.ellevia.buyme.entities.addresses.Gender
import il.co.ellevia.buyme.entities.busevents.CartUpdatedEvent
import il.co.ellevia.buyme.entities.busevents.GiftOutOfStockEvent
import il.co.ellevia.buyme.entities.common.FileContent
import il.co.ellevia.buyme.entities.gifts.Gift
import il.co.ellevia.buyme.entities.gifts.Supplier
import il.co.ellevia.buyme.entities.gifts.UpsaleGiftCard
import il.co.ellevia.buyme.entities.gifts.UpsaleProduct
import il.co.ellevia.buyme.entities.purchase.Basket
import il.co.ellevia.buyme.entities.purchase.ItemType
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails
import il.co.ellevia.buyme.entities.purchase.ShoppingCartList
import il.co.ellevia.buyme.entities.purchase.ShoppingCartResponse
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the listener for the product adapter, the gift-card adapter and the scan bottom sheet,
 * so their events come back through the override methods below.
 */
class PhysicalGiftActivity : BaseActivity(), UpsaleProductAdapter.ProductSelectionListener, UpsaleProductAdapter.ProductListener, UpsaleGiftCardAdapter.GiftCardAmountListener, UpsaleGiftCardAdapter.GiftCardValidationListener, UpsaleGiftCardAdapter.GiftCardSelectionListener, HowToScanGiftCardPhysicalGiftBottomSheet.ButtonListener {

    /**
     * Set once in onCreate. Reading binding while _binding is null throws, so the call sites that
     * use _binding?. skip their work in that case instead.
     */
    private var _binding: s2? = null
    private val binding get() = _binding!!

    /**
     * Starts from the intent extra. loadSupplierDetails may replace it with the supplier's first
     * item or product, and populateGiftDetails then rebuilds the screen from the new value.
     */
    private var gift: Gift? = null
    /**
     * Stays null until the loadSupplierDetails response arrives. The tracking methods that read
     * supplier!! throw if they run before that.
     */
    private var supplier: Supplier? = null
    private var upsellAdapter: UpsaleProductAdapter? = null

    /**
     * Formats the picked birth date. Day 5 of month index 2 in year Y gives "05/03/Y", and that
     * string is what goes into birthDate and the Basket.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale("iw"))

    /**
     * Set back to true each time the picker opens. The first onDateChanged call after that only
     * clears it, and later calls may apply the date.
     */
    private var dateSelectionPending = true

    /**
     * Inflates the binding before anything touches views. It resolves giftId from the parcelable
     * gift or from the id extra, and populates only when a gift arrived. Because supplier is still
     * null here, the supplier text and upsell lists stay empty until loadSupplierDetails
     * repopulates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = s2.c(layoutInflater)
        setContentView(binding.root)
        gift = intent.getParcelableExtra<Gift?>(GIFT_EXTRA_KEY)
        // A gift with a null id falls back to the id extra, the same as a missing gift.
        if (gift != null && gift!!.id != null) {
            giftId = gift!!.id.toInt()
        } else {
            // Becomes -1 when the extra is absent. That value is passed unchanged to
            // loadSupplierDetails and to the screen-view analytics.
            giftId = intent.getIntExtra(GIFT_ID_EXTRA_KEY, -1)
            setupToolbarWithOptions(true, "", false)
        }

        if (gift != null) populateGiftDetails()
        // Also defaults to -1 when absent. It is sent with the supplier request and with item
        // requests.
        supplierId = intent.getIntExtra(SUPPLIER_EXTRA_KEY, -1)

        setupClickListeners()
        updateAttributeViews()
    }

    /**
     * Can run twice: from onCreate and again from the supplier response. For that reason it
     * removes the previous offset listener and page callback before adding new ones. It requires
     * gift to be non-null.
     */
    private fun populateGiftDetails() {
        setupToolbarWithOptions(true, gift!!.name, false)
        binding.z.text = gift!!.name
        binding.h.setOnClickListener { onBackClick() }
        setupEventListeners()
        val transformation = com.bumptech.glide.load.MultiTransformation(com.bumptech.glide.load.resource.bitmap.CenterCrop())

        // The image load is skipped once the activity is finishing or destroyed, since this method
        // can also run from a network callback.
        if (!isFinishing && !isDestroyed) {
            Glide.with(this)
                .load(gift!!.image)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(transformation))
                .into(binding.y)
            binding.y.contentDescription = gift!!.imageAlt
        }

        // The price text is the nis_symbol string followed by whatever
        // com.microsoft.clarity.ty.a.a returns for the value. A null value leaves the text empty.
        if (gift!!.value != null) {
            binding.A.text = String.format("%s%s",
                getString(R.string.nis_symbol),
                com.microsoft.clarity.ty.a.a(this, gift!!.value))
        } else {
            binding.A.text = ""
        }

        binding.L.setOnClickListener { onBuyClick() }
        setProgressVisible(binding.P, true)
        setProgressVisible(binding.K, false)

        if (gift!!.images != null && gift!!.images.isNotEmpty()) {
            binding.I.visibility = View.VISIBLE
            binding.y.visibility = View.GONE
            binding.D.visibility = View.VISIBLE
            val scrollView = _binding?.P
            val params = scrollView?.layoutParams as? ViewGroup.MarginLayoutParams
            val topMargin = com.microsoft.clarity.qz.s.e(0)
            params?.topMargin = topMargin
            scrollView?.layoutParams = params

            val imageList = ArrayList<Pair<String, String?>>()
            val size = gift!!.images.size
            for (index in 0 until size) {
                // Alt text is used only when gift.imageAlt is also non-null. For example, with
                // four images and two entries in imagesAlt, images 0 and 1 get alt text and images
                // 2 and 3 get null.
                if (gift!!.imageAlt != null && gift!!.imagesAlt != null && index < gift!!.imagesAlt.size) {
                    // Alt texts are paired by index with images; an image without a matching
                    // entry in imagesAlt gets no alt text.
                    imageList.add(Pair(gift!!.images[index], gift!!.imagesAlt[index]))
                } else {
                    imageList.add(Pair(gift!!.images[index], null))
                }
            }
            val pager = binding.I
            val pagerAdapter = com.microsoft.clarity.bx.h0(this, imageList, true) { position: Int? ->
                val files = ArrayList<FileContent>()
                for (url in gift!!.images) {
                    val content = FileContent()
                    content.url = url
                    content.type = "image/*"
                    files.add(content)
                }
                val intent = GalleryActivity.createIntent(this, files, position!!, getString(R.string.app_purchase_pictures), false)
                galleryLauncher.launch(intent)
                Unit
            }
            // Scale follows the collapse fraction. With totalScrollRange 200 and verticalOffset
            // -50, the fraction is 0.25 and the scale is 1 + 0.16 × 0.75 = 1.12. Fully expanded
            // (offset 0) gives 1.16, and fully collapsed (offset -200) gives 1.0.
            val minScale = 1.0f
            val maxScale = 1.16f
            // Scales the gallery while the app bar collapses
            offsetChangedListener?.let { binding.c.removeOnOffsetChangedListener(it) }
            // Kept in a field so the next populateGiftDetails call can remove it first. Without
            // that removal, each rebuild would add one more listener.
            offsetChangedListener = com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val totalScrollRange = appBarLayout.totalScrollRange.toFloat()
                // A zero scroll range would make the division meaningless, so no scale is applied
                // then.
                if (totalScrollRange > 0f) {
                    val scale = minScale + (maxScale - 1.0f) * (1 - (-verticalOffset / totalScrollRange).coerceIn(0.0f, 1.0f))
                    _binding?.I?.let { view ->
                        view.scaleX = scale
                        view.scaleY = scale
                        // Centering the pivot makes the pager grow equally on all sides instead of
                        // from its top-left corner.
                        view.pivotX = view.width / 2.0f
                        view.pivotY = view.height / 2.0f
                    }
                }
            }
            offsetChangedListener?.let { binding.c.addOnOffsetChangedListener(it) }
            pager.adapter = pagerAdapter
            binding.J.setViewPager2(binding.I)
            com.microsoft.clarity.yz.p.c(binding.J)
            // Drops the callback from any earlier run before a new one is registered, so each page
            // change is reported once.
            pageChangeCallback?.let { binding.I.unregisterOnPageChangeCallback(it) }
            galleryInitialized = true
            pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The first callback comes from the initial page, not from the user
                    if (galleryInitialized) {
                        galleryInitialized = false
                        return
                    }
                    // Every page change after the skipped first one logs item_gallery with the
                    // shared event bundle.
                    cartManager.b("gift", "item_gallery", buildEventBundle(supplier))
                }
            }
            pageChangeCallback?.let { binding.I.registerOnPageChangeCallback(it) }
        } else {
            binding.D.visibility = View.GONE
            val scrollView = _binding?.P
            val params = scrollView?.layoutParams as? ViewGroup.MarginLayoutParams
            val topMargin = com.microsoft.clarity.qz.s.e(45)
            params?.topMargin = topMargin
            scrollView?.layoutParams = params
        }

        // Shipping policy is parsed as HTML with clickable links. Row R is hidden when the policy
        // is null or empty.
        if (gift!!.shippingPolicy != null && gift!!.shippingPolicy.isNotEmpty()) {
            binding.R.visibility = View.VISIBLE
            val spanned = androidx.core.text.HtmlCompat.fromHtml(gift!!.shippingPolicy, 0)
            binding.Q.text = spanned
            binding.Q.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.R.visibility = View.GONE
        }

        if (gift!!.returnPolicy != null && gift!!.returnPolicy.isNotEmpty()) {
            binding.N.visibility = View.VISIBLE
            binding.M.text = gift!!.returnPolicy
            // The return policy collapses to 5 lines with animation, and medium is true, so no
            // delayed reveal is scheduled. Each expand or collapse logs item_returns_click with
            // status open or close.
            setupExpandableText(binding.M, gift!!.returnPolicy, 5, true, ExpandListener { isExpanded ->
                val bundle = buildEventBundle(supplier)
                if (isExpanded) {
                    bundle.putString("status", "open")
                } else {
                    bundle.putString("status", "close")
                }
                cartManager.b("Gift", "item_returns_click", bundle)
            }, true)
            // Starts hidden so accordion N opens closed. Its click listener makes M visible.
            binding.M.visibility = View.GONE
        } else {
            binding.N.visibility = View.GONE
        }

        // Supplier title and description are filled only once a supplier with a name has loaded.
        supplier?.name?.let { supplierName ->
            binding.Z.text = getString(R.string.accordion_supplier, supplierName)
            binding.Y.text = supplier!!.description
        }

        // Flag 0 selects the legacy HTML mode. The link movement method makes anchors in the
        // description tappable.
        gift?.description?.let { description ->
            binding.F.text = Html.fromHtml(description, 0)
            binding.F.movementMethod = LinkMovementMethod.getInstance()
        }

        // Both upsell setups return early while supplier or its lists are missing, so their
        // sections appear only on the run after the supplier loads.
        setupUpsaleGiftCards()
        setupUpsaleProducts()
    }

    private fun setupClickListeners() {
        setupAccordionClickListeners()

        // C opens the scan guide sheet in CLOSE mode, which also marks voucherSheetShown.
        binding.C.setOnClickListener { openVoucherSheet() }
        _binding?.m?.setOnClickListener { onIgnoredClick(it) }
    }

    private fun onIgnoredClick(view: View) {
        // Intentionally does nothing.
    }

    /**
     * Registered from populateGiftDetails, so these views have no listeners until a gift is
     * present. k and o both open the birth-date picker.
     */
    private fun setupEventListeners() {
        _binding?.k?.setOnClickListener { showBirthDatePicker() }
        _binding?.o?.setOnClickListener { showBirthDatePicker() }
        _binding?.j?.setOnClickListener { selectBoyGender() }
        _binding?.B?.setOnClickListener { selectGirlGender() }
    }

    /**
     * The picker opens on today's date. Only a maximum date is set, so past dates stay selectable.
     */
    private fun showBirthDatePicker() {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // Reset the flag for this instance
        dateSelectionPending = true

        // The OK button path goes through the OnDateSetListener. The onDateChanged override adds a
        // second path: with accessibilityEnabled, any date change after the first one applies the
        // date and dismisses the dialog at once.
        val datePickerDialog = object : DatePickerDialog(
            this,
            R.style.DatePickerDialogTheme,
            DatePickerDialog.OnDateSetListener { _, selectedYear, selectedMonth, selectedDay ->
                applyBirthDate(selectedYear, selectedMonth, selectedDay)
            },
            year,
            month,
            day
        ) {
            override fun onDateChanged(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                // The first onDateChanged after opening only clears dateSelectionPending. Without
                // accessibilityEnabled, this branch never runs and the user must press OK.
                if (!dateSelectionPending && accessibilityEnabled) {
                    // select date and close popup on tap:
                    applyBirthDate(year, monthOfYear, dayOfMonth)
                    dismiss()
                }
                dateSelectionPending = false
            }
        }
        // Dates up to nine months ahead
        datePickerDialog.datePicker.maxDate = Calendar.getInstance().apply { add(Calendar.MONTH, 9) }.timeInMillis

        datePickerDialog.show()
    }

    /**
     * The month is Calendar's zero-based index and the time of day is zeroed before formatting.
     * Year Y, month 0, day 7 becomes "07/01/Y", which updateBirthDateText stores in birthDate.
     */
    private fun applyBirthDate(selectedYear: Int, selectedMonth: Int, selectedDay: Int) {
        val selectedDate = Calendar.getInstance().apply {
            set(Calendar.YEAR, selectedYear)
            set(Calendar.MONTH, selectedMonth)
            set(Calendar.DAY_OF_MONTH, selectedDay)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val formattedDate = dateFormat.format(selectedDate.time)

        updateBirthDateText(formattedDate)
        trackBirthdateClick()
    }

    /**
     * Makes the two gender buttons mutually exclusive through isSelected, which validateSelections
     * reads later. Hiding t as INVISIBLE clears the error but keeps its space. The gender field
     * itself is assigned only during validation.
     */
    private fun selectBoyGender() {
        _binding?.j?.isSelected = true
        _binding?.j?.setBackgroundResource(R.drawable.ic_baby_boy_chosen)
        _binding?.B?.isSelected = false
        _binding?.B?.setBackgroundResource(R.drawable.ic_baby_girl_unchosen)
        trackGenderClick(Gender.BOY)
        _binding?.t?.visibility = View.INVISIBLE
    }

    private fun selectGirlGender() {
        _binding?.j?.isSelected = false
        _binding?.j?.setBackgroundResource(R.drawable.ic_baby_boy_unchosen)
        _binding?.B?.isSelected = true
        _binding?.B?.setBackgroundResource(R.drawable.ic_baby_girl_chosen)
        trackGenderClick(Gender.GIRL)
        _binding?.t?.visibility = View.INVISIBLE
    }

    /**
     * Initialized only when the supplier has upsell gift cards. onAmountCleared,
     * moveChosenVoucherToTop and syncCartWithUpsells use it without checking, so they assume that
     * setup ran.
     */
    private lateinit var giftCardAdapter: UpsaleGiftCardAdapter
    /**
     * Becomes true when the guide sheet is opened from C or shown after a purchase response.
     * submitPurchase shows its sheet only while this is false, and the Basket records it in
     * openedScanBottomSheet.
     */
    private var voucherSheetShown = false
    private var giftId: Int = 0

    /**
     * The item view cache is sized to the card count, so no card's view is recycled while the list
     * is scrolled.
     */
    private fun setupUpsaleGiftCards() {
        val giftCards = supplier?.upsaleGiftCards

        if (giftCards.isNullOrEmpty()) return

        supplier?.upsaleGiftCards?.let { giftCards ->
            binding.x.visibility = View.VISIBLE
            binding.v.visibility = View.VISIBLE
            binding.x.setItemViewCacheSize(giftCards.size)
            giftCardAdapter = UpsaleGiftCardAdapter(this, giftCards, binding.x)
            giftCardAdapter.amountListener = this
            giftCardAdapter.validationListener = this
            giftCardAdapter.cardListener = this
            binding.x.adapter = giftCardAdapter
        }
        // Any scroll of the card list hides the soft keyboard for that window.
        binding.x.setOnScrollChangeListener(View.OnScrollChangeListener { view, _, _, _, _ ->
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        })
    }

    /**
     * Null until the first response. Each parsed response replaces it, and it is passed into every
     * later item request and removal.
     */
    private var cartSession: String? = null
    /**
     * The chosen gift card. It is set only in the onAmountConfirmed response and cleared by
     * onAmountCleared or when the cart no longer holds it.
     */
    private var voucher: UpsaleGiftCard? = null
    /**
     * Built by validateSelections. The purchase response then stamps cartSession on it before it
     * is stored.
     */
    private var basket: Basket? = null

    /**
     * The click is logged before validation, so failed attempts are counted too.
     */
    private fun onBuyClick() {
        trackBuyProductClick()
        if (validateSelections()) {
            submitPurchase()
        }
    }

    /**
     * Gender is checked only while section s is visible, and birth date only while n is visible.
     * When both fail, the texts are joined as "<t text>, <i text>". The birth check scrolls last,
     * so its position wins. On success a new Basket replaces any previous one.
     */
    private fun validateSelections(): Boolean {
        var errorText = ""

        // Validate gender selection
        if (binding.s.visibility == View.VISIBLE) {
            if (binding.j.isSelected) {
                // The only place gender is assigned, so analytics calls made before a successful
                // validation send a null gender.
                gender = Gender.BOY
            } else if (binding.B.isSelected) {
                gender = Gender.GIRL
            } else {
                binding.t.visibility = View.VISIBLE
                binding.P.scrollTo(0, binding.s.top)
                errorText = binding.t.text.toString()
            }
        }

        // Validate birth date
        if (binding.n.visibility == View.VISIBLE && birthDate.isNullOrEmpty()) {
            binding.i.visibility = View.VISIBLE
            _binding?.p?.isSelected = true
            binding.P.scrollTo(0, binding.n.top)
            errorText = if (errorText.isEmpty()) {
                binding.i.text.toString()
            } else {
                "$errorText, ${binding.i.text}"
            }
        }

        // Handle validation errors
        if (errorText.isNotEmpty()) {
            trackBuyProductError(errorText)
            return false
        }

        // Create basket if validation passed
        basket = Basket(
            gift = gift!!,
            chosenGiftCard = voucher,
            chosenProducts = selectedUpsells,
            gender = gender,
            babyDateOfBirth = birthDate,
            openedScanBottomSheet = voucherSheetShown || voucher != null
        )
        return true
    }

    /**
     * On response, the cart session is parsed and copied into the Basket. The details object from
     * sessionManager.u(), or a new PurchaseDetails when that is null, gets the basket and supplier
     * data and is passed to sessionManager.S.
     */
    private fun submitPurchase() {
        val callback = object : com.microsoft.clarity.vz.e(this, true, false) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                binding.K.visibility = View.GONE

                Log.i("response", response)
                val gson = com.google.gson.Gson()
                val cartJson: ShoppingCartResponse = gson.fromJson(response, ShoppingCartResponse::class.java)
                cartSession = cartJson.cart.cartSession
                basket?.cartSession = cartSession
                val details = sessionManager.u() ?: PurchaseDetails()
                details.basket = basket
                details.supplierName = supplier?.name
                details.supplierId = supplierId
                sessionManager.S(details)

                // With a voucher and no guide shown yet, the CONTINUE sheet is shown once, and
                // navigation waits for its dismissal. In every other case, onDismissed(null) runs
                // right away, and since null is not CLOSE it proceeds to ContactActivity.
                if (!voucherSheetShown && voucher != null) {
                    voucherSheetShown = true
                    val transaction = beginTransaction(HowToScanGiftCardPhysicalGiftBottomSheet.TAG)
                    val sheet = HowToScanGiftCardPhysicalGiftBottomSheet.newInstance(ButtonType.CONTINUE, Mode.VOUCHER)
                    sheet.setListener(this@PhysicalGiftActivity)
                    sheet.show(transaction, HowToScanGiftCardPhysicalGiftBottomSheet.TAG)
                    return
                }
                onDismissed(null)
            }
        }
        // No request is sent while gift is null, so the callback never runs and nothing advances.
        gift?.let { gift ->
            analyticsTracker.B(cartSession, gift.id, 3, gift.value.toDouble(), supplierId, com.microsoft.clarity.bx.m.MAIN.d(), 1, gender?.hebrew, birthDate, callback)
        }
    }

    private var gender: Gender? = null

    /**
     * Starts empty and changes only in product callbacks and syncCartWithUpsells. The product
     * adapter is given this same list instance.
     */
    private var selectedUpsells: MutableList<UpsaleProduct>? = mutableListOf<UpsaleProduct>()

    /**
     * A null date clears the field. Error i goes INVISIBLE while section n is shown and GONE
     * otherwise, matching how updateAttributeViews lays them out.
     */
    private fun updateBirthDateText(date: String?) {
        birthDate = date
        _binding?.let {
            it.o.setText(date ?: "")
            it.i.visibility = if (it.n.visibility == View.VISIBLE) View.INVISIBLE else View.GONE
            it.p.isSelected = false
        }
    }

    private var birthDate: String? = null

    /**
     * The product section and its header b are shown only when the supplier lists upsell products.
     */
    private fun setupUpsaleProducts() {
        val upsaleProducts = supplier?.upsaleProducts
        if (upsaleProducts.isNullOrEmpty()) return

        // Setup adapter only if we have products
        binding.d1.visibility = View.VISIBLE
        binding.b.visibility = View.VISIBLE
        upsellAdapter = UpsaleProductAdapter(this, upsaleProducts)
        upsellAdapter?.itemListener = this
        binding.d1.adapter = upsellAdapter
        upsellAdapter?.productListener = this
    }

    private var supplierId = 0

    /**
     * A voucher missing from the cart resets every card's chosen flag and installs a fresh
     * adapter. A voucher whose cart value differs takes the cart value. For example, cart
     * itemValue "150" against meta value 100.0 sets 150.0. An unparsable value becomes null.
     */
    private fun syncCartWithUpsells(cart: ShoppingCartList) {
        // Sync gift card selection with cart
        voucher?.let { selectedVoucher ->
            val cartGiftCard = cart.cartItems?.find {
                // itemId is converted with toUInt to match the type of the card id.
                it.itemId.toUInt() == voucher?.id
            }
            if (cartGiftCard == null) {
                // Gift card was removed from cart, mark all cards as unselected and rebuild the adapter
                supplier?.upsaleGiftCards?.let { giftCards ->
                    giftCards.forEach { it.chosen = false }
                    binding.x.setItemViewCacheSize(giftCards.size)
                    giftCardAdapter = UpsaleGiftCardAdapter(this, giftCards, binding.x)
                    giftCardAdapter.amountListener = this
                    giftCardAdapter.validationListener = this
                    giftCardAdapter.cardListener = this
                    binding.x.adapter = giftCardAdapter
                }
                voucher = null
            } else if (selectedVoucher.meta?.value != cartGiftCard.itemValue.toDoubleOrNull()) {
                selectedVoucher.meta?.value = cartGiftCard.itemValue.toDoubleOrNull()
                giftCardAdapter.notifyDataSetChanged()
            }
        }

        // Sync upsell selections with cart
        selectedUpsells?.let { upsells ->
            if (upsells.isEmpty()) return

            // Get all upsell products in cart
            val cartUpsells = cart.cartItems?.filter {
                // Only cart items whose role equals the UPSALE_PRODUCT code count as upsells.
                it.itemRole.toUInt() == com.microsoft.clarity.bx.m.UPSALE_PRODUCT.d().toUInt()
            }

            // Remove any selected upsells that are no longer in cart
            val upsellIterator = upsells.iterator()
            while (upsellIterator.hasNext()) {
                val selectedUpsell = upsellIterator.next()
                val cartUpsell = cartUpsells?.find { it.itemId.toUInt() == selectedUpsell.id }
                if (cartUpsell == null) {
                    upsellIterator.remove()
                }
            }
            // Hands the pruned list back so the adapter shows only products still in the cart.
            upsellAdapter?.products = selectedUpsells
        }
    }

    /**
     * Each name is followed by ", ", so Teddy and Card give "Teddy, Card, " with the trailing
     * separator. A null or empty selection gives "without".
     */
    private fun getUpsellNamesText(): String {
        return if (selectedUpsells.isNullOrEmpty()) {
            "without"
        } else {
            selectedUpsells!!.joinToString(separator = "") { "${it.name}, " }
        }
    }

    /**
     * Each header toggles its body inside a delayed AutoTransition so the size change animates.
     * Opening rotates the arrow 0→180, closing rotates it 180→0, and only opening is logged. The
     * pairs are R with S and f, N with M and e, X with Y and g, and G with F and d.
     */
    private fun setupAccordionClickListeners() {
        binding.R.setOnClickListener {
            androidx.transition.TransitionManager.beginDelayedTransition(binding.root, androidx.transition.AutoTransition())
            if (binding.S.visibility != View.VISIBLE) {
                binding.S.visibility = View.VISIBLE

                animateArrow(binding.f, 0f, 180f)
                trackAccordionClick(getString(R.string.shipping_policy))

            } else {
                binding.S.visibility = View.GONE
                animateArrow(binding.f, 180f, 0f)
            }
        }

        binding.N.setOnClickListener {
            androidx.transition.TransitionManager.beginDelayedTransition(binding.root, androidx.transition.AutoTransition())
            if (binding.M.visibility != View.VISIBLE) {
                binding.M.visibility = View.VISIBLE
                animateArrow(binding.e, 0f, 180f)
                trackAccordionClick(getString(R.string.app_profile_delivery_returns_cancellations))

            } else {
                binding.M.visibility = View.GONE
                animateArrow(binding.e, 180f, 0f)
            }
        }

        binding.X.setOnClickListener {
            androidx.transition.TransitionManager.beginDelayedTransition(binding.root, androidx.transition.AutoTransition())
            if (binding.Y.visibility != View.VISIBLE) {
                binding.Y.visibility = View.VISIBLE
                animateArrow(binding.g, 0f, 180f)
                // The supplier accordion is logged only when the supplier name is known.
                supplier?.name?.let { supplierName ->
                    trackAccordionClick(getString(R.string.accordion_supplier, supplierName))
                }
            } else {
                binding.Y.visibility = View.GONE
                animateArrow(binding.g, 180f, 0f)
            }
        }

        binding.G.setOnClickListener {
            androidx.transition.TransitionManager.beginDelayedTransition(binding.root, androidx.transition.AutoTransition())
            if (binding.F.visibility != View.VISIBLE) {
                binding.F.visibility = View.VISIBLE
                animateArrow(binding.d, 0f, 180f)
                trackAccordionClick(getString(R.string.accordion_item_description))

            } else {
                binding.F.visibility = View.GONE
                animateArrow(binding.d, 180f, 0f)
            }
        }
    }

    // Helper method to animate arrow rotation
    private fun animateArrow(arrow: View, fromDegrees: Float, toDegrees: Float) {
        // Always starts from the given angle over 300 ms, so a toggle during a running animation
        // jumps to that start angle.
        ObjectAnimator.ofFloat(arrow, View.ROTATION, fromDegrees, toDegrees).apply {
            duration = 300
            start()
        }
    }

    /**
     * Sends nothing when the card has no meta value. After the response, the card becomes voucher,
     * success is logged and the list is reordered with amounts locked.
     */
    override fun onAmountConfirmed(card: UpsaleGiftCard) {
        card.meta?.value?.let { value ->
            analyticsTracker.B(cartSession, card.id.toInt(), ItemType.VOUCHER.type, value, card.id.toInt(), com.microsoft.clarity.bx.m.UPSALE_GIFT_CARD.d(), 1, gender?.hebrew, birthDate,
                object : com.microsoft.clarity.vz.e(this, true, false) {
                    override fun j(call: okhttp3.Call, response: String) {
                        super.j(call, response)
                        binding.K.visibility = View.GONE

                        Log.i("response", response)
                        val gson = com.google.gson.Gson()
                        val cartJson: ShoppingCartResponse = gson.fromJson(response, ShoppingCartResponse::class.java)
                        cartSession = cartJson.cart.cartSession

                        voucher = card
                        trackVoucherSuccess(card)
                        moveChosenVoucherToTop()
                    }
                })
        }
    }

    /**
     * Needs gift and supplier loaded, since both are read with !!. The value is added only when
     * the card has one.
     */
    override fun onCardEdited(giftCard: UpsaleGiftCard) {
        Bundle().apply {
            putString("gift_name", gift!!.name)
            putString("supplier", supplier!!.name)
            putDouble("gift_price", gift!!.value.toDouble())
            putString("class", "shippable product")
            putString("voucher", giftCard.name)
            giftCard.meta?.value?.let { putDouble("value", it) }
            cartManager.b("upsell", "item_added_voucher_edit", this)
        }
    }

    override fun onCardSelected(card: UpsaleGiftCard) {
        Bundle().apply {
            putString("gift_name", gift!!.name)
            putString("supplier", supplier!!.name)
            putDouble("gift_price", gift!!.value.toDouble())
            putString("class", "shippable product")
            putString("voucher", card.name)
            cartManager.b("upsell", "item_added_voucher_click", this)
        }
    }

    /**
     * E shows the adapter's message on invalid input and is hidden again on the next valid check.
     * Only failures are logged.
     */
    override fun onAmountValidated(isValid: Boolean, errorMessage: String?, enteredAmount: String, giftCard: UpsaleGiftCard) {
        if (isValid) {
            binding.E.visibility = View.GONE
        } else {
            binding.E.text = errorMessage
            binding.E.visibility = View.VISIBLE
            trackVoucherError(giftCard, enteredAmount)
        }
    }

    /**
     * Reads voucher!! immediately, so it requires a confirmed voucher. E is hidden before the
     * request. The chosen flag, voucher and amount lock are reset only after the response.
     */
    override fun onAmountCleared() {
        binding.E.visibility = View.GONE
        analyticsTracker.F0(
            cartSession,
            voucher!!.id.toInt(), ItemType.VOUCHER.type,
            object : com.microsoft.clarity.vz.e(this, true, false) {
                override fun j(call: okhttp3.Call, response: String) {
                    super.j(call, response)
                    binding.K.visibility = View.GONE
                    Log.i("response", response)
                    voucher?.chosen = false
                    voucher?.let { trackVoucherRemove(it) }
                    voucher = null
                    giftCardAdapter.isAmountLocked = false
                    giftCardAdapter.notifyDataSetChanged()
                }
            })
    }

    /**
     * Set once a supplier item or product has populated the screen. onResume then stops reloading.
     * If the response held neither, it stays false and every resume fetches again.
     */
    private var landingShown = false

    /**
     * Registered in a field initializer, so it exists before the activity starts, which
     * registerForActivityResult requires. A missing result or position -1 leaves the pager where
     * it is.
     */
    private val galleryLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val newPosition = result.data!!.getIntExtra(GalleryActivity.extraPos, -1)
            if (newPosition != -1) {
                binding.I.currentItem = newPosition
            }
        }
    }

    /**
     * Only the first page callback is skipped. Each pager setup sets the flag back to true, so
     * its first page is not reported as a user swipe.
     */
    private var galleryInitialized: Boolean = true

    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var offsetChangedListener: com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener? = null

    /**
     * Logs item_back before the back action runs, so the event is sent even if the activity
     * finishes immediately.
     */
    private fun onBackClick() {
        cartManager.b("gift", "item_back", buildEventBundle(supplier))
        onBackPressed()
    }

    /**
     * isDelivery is checked before isMoneyVoucher, so a gift with both flags is logged as
     * "shippable product". The supplier key is omitted while supplier is null, and gift!! must be
     * set.
     */
    private fun buildEventBundle(supplier: Supplier?): Bundle {
        val giftClass = when {
            gift!!.isDelivery -> "shippable product"
            gift!!.isMoneyVoucher -> "voucher"
            else -> "package"
        }
        return Bundle().apply {
            supplier?.let { putString("supplier", it.name) }
            putString("gift_name", gift!!.name)
            putString("class", giftClass)
        }
    }

    /**
     * The response is parsed as a Supplier. A non-delivery or missing gift is replaced by the
     * first supplier item if there is one. Otherwise the first product is used when present.
     * item_landing is logged in every case, including when neither list has entries.
     */
    private fun loadSupplierDetails() {
        binding.K.visibility = View.VISIBLE
        val callback = object : com.microsoft.clarity.vz.e(this, false, false) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                binding.K.visibility = View.GONE
                Log.i("response", response)
                val gson = com.google.gson.Gson()
                supplier = gson.fromJson(response, Supplier::class.java)
                // A null gift also enters this branch, since null is not equal to true.
                if (gift?.isDelivery != true) {
                    val items = supplier!!.items
                    if (items.isNotEmpty()) {
                        gift = supplier!!.items[0]
                        // Attribute views are updated before populating, so the gender and
                        // birth-date sections match the new gift.
                        updateAttributeViews()
                        landingShown = true
                        if (!isFinishing && !isDestroyed) {
                            populateGiftDetails()
                        }
                        cartManager.b("Item", "item_landing", buildLandingBundle())
                        return
                    }
                }
                if (supplier!!.products != null && supplier!!.products.isNotEmpty()) {
                    gift = supplier!!.products[0]
                    updateAttributeViews()
                    landingShown = true
                    if (!isFinishing && !isDestroyed) {
                        populateGiftDetails()
                    }
                }
                cartManager.b("Item", "item_landing", buildLandingBundle())
            }

            // Price is added only when the gift value is non-null. supplier!! is safe here because
            // supplier was just assigned from the response.
            fun buildLandingBundle(): Bundle {
                val giftClass = when {
                    gift?.isDelivery == true -> "shippable product"
                    gift?.isMoneyVoucher == true -> "voucher"
                    else -> "package"
                }
                val bundle = Bundle()
                bundle.putString("supplier", supplier!!.name)
                bundle.putString("class", giftClass)
                if (gift != null) {
                    bundle.putString("gift_name", gift!!.name)
                    if (gift!!.value != null) {
                        bundle.putDouble("price", gift!!.value.toDouble())
                    }
                }
                return bundle
            }
        }
        // Delivery gifts use analyticsTracker.X; all others use W. Both share one callback.
        if (gift?.isDelivery == true) {
            analyticsTracker.X(supplierId, giftId, callback)
            return
        }
        analyticsTracker.W(supplierId, giftId, callback)
    }

    /**
     * Runs on every resume. Firebase receives view_item with the item id, and AppsFlyer receives
     * af_content_view with type, id, the ILS currency and, when known, the price. A missing gift
     * id is reported as -1.
     */
    private fun trackScreenView() {
        cartManager.d("Gift Details Screen", PhysicalGiftActivity::class.java.simpleName)
        val bundle = Bundle().apply {
            putString("item_id", giftId.toString())
        }
        (CustomApplication.getAppContext() as CustomApplication).getFirebaseAnalytics()
            .logEvent("view_item", bundle)

        val eventValues: MutableMap<String, Any> = HashMap()
        eventValues["af_content_type"] = "gift"
        eventValues["af_content_id"] = giftId
        eventValues["af_currency"] = "ILS" // Add the currency code
        gift?.let {
            if (it.value != null) {
                eventValues["af_price"] = it.value
            }
        }

        AppsFlyerLib.getInstance()
            .logEvent(this, "af_content_view", eventValues)
    }

    /**
     * For example, choosing C in [A, B, C] gives [C, A, B] with only C chosen. The forEach clears
     * every flag, including the voucher's, which is why chosen is set again afterwards. A voucher
     * that remove does not find is still inserted at index 0.
     */
    private fun moveChosenVoucherToTop() {
        // Update the chosen voucher in the list
        voucher?.chosen = true

        val voucherList = supplier?.upsaleGiftCards
        voucherList?.let { list ->
            // Find and move the chosen voucher to top if it exists
            voucher?.let { chosenVoucher ->
                list.remove(chosenVoucher)
                list.add(0, chosenVoucher)
            }

            // Mark all others as not chosen
            list.forEach { it.chosen = false }
        }

        // Ensure the chosen voucher is marked as chosen and lock amounts
        voucher?.chosen = true
        // Locks amount editing in the adapter until onAmountCleared unlocks it.
        giftCardAdapter.isAmountLocked = true

        // Notify adapter of all changes
        giftCardAdapter.notifyDataSetChanged()

        // Scroll to top after a short delay to ensure adapter is ready
        binding.x.postDelayed({ scrollRecyclerToTop() }, 500)
    }

    // Helper function to scroll to top
    private fun scrollRecyclerToTop() {
        binding.x.smoothScrollToPosition(0)
    }

    /**
     * The text stays INVISIBLE while com.microsoft.clarity.ky.s.i sets it up, and expand changes
     * are forwarded to expandListener. Only when medium is false is the view revealed 500 ms
     * later. With medium true, visibility is left to the caller.
     */
    private fun setupExpandableText(
        textView: TextView,
        text: String,
        collapsedLines: Int,
        enableAnimation: Boolean,
        expandListener: ExpandListener?,
        medium: Boolean = false
    ) {
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.visibility = View.INVISIBLE

        com.microsoft.clarity.ky.s.i(textView, text, collapsedLines, enableAnimation, null) { isExpanded ->
            expandListener?.onExpandChanged(isExpanded)
        }

        if (!medium) {
            textView.postDelayed({
                textView.visibility = View.VISIBLE
            }, 500)
        }
    }

    /**
     * location is one-based, so adapter position 0 is logged as 1. It is omitted when no position
     * is given.
     */
    override fun onProductAdded(product: UpsaleProduct, source: String, position: Int?) {
        Bundle().apply {
            putString("gift_name", gift!!.name)
            putString("supplier", supplier!!.name)
            putDouble("gift_price", gift!!.value.toDouble())
            putString("class", "shippable product")
            putString("upsell", product.name)
            product.value?.let { putDouble("value", it) }
            putString("source", source)
            position?.let { putInt("location", it + 1) }
            cartManager.b("upsell", "item_upsell_success", this)
        }
    }

    /**
     * The removal is logged at once, before the response. The product leaves selectedUpsells only
     * when the callback runs.
     */
    override fun onProductRemoved(product: UpsaleProduct) {
        analyticsTracker.F0(
            cartSession, product.id.toInt(), ItemType.PRODUCT.type,
            object : com.microsoft.clarity.vz.e(this, false, false) {
                override fun j(call: okhttp3.Call, response: String) {
                    super.j(call, response)
                    binding.K.visibility = View.GONE
                    Log.i("response", response)
                    selectedUpsells?.remove(product)
                    val adapter = _binding?.d1?.adapter
                    if (adapter is UpsaleProductAdapter) {
                        adapter.products = selectedUpsells
                    }
                }
            })
        trackUpsellRemove(product)
    }

    /**
     * Logs opening a product's gallery with the gift name and the product's name and value.
     */
    override fun onProductDetailsOpened(product: UpsaleProduct) {
        Bundle().apply {
            putString("gift_name", gift!!.name)
            putString("upsell", product.name)
            product.value?.let { putDouble("value", it) }
            cartManager.b("upsell", "item_upsell_gallery_click", this)
        }
    }

    /**
     * Logged under item_upsell_close with the product name and value only.
     */
    override fun onProductInfoClicked(product: UpsaleProduct) {
        Bundle().apply {
            putString("upsell", product.name)
            product.value?.let { putDouble("value", it) }
            cartManager.b("upsell", "item_upsell_close", this)
        }
    }

    /**
     * Needs gift and supplier loaded, since both are read with !!.
     */
    override fun onActionDialogOpened(product: UpsaleProduct) {
        Bundle().apply {
            putString("gift_name", gift!!.name)
            putString("supplier", supplier!!.name)
            putDouble("gift_price", gift!!.value.toDouble())
            putString("upsell", product.name)
            product.value?.let { putDouble("value", it) }
            cartManager.b("upsell", "item_upsell_click", this)
        }
    }

    /**
     * Products without a value are not sent. On response, the cart session is replaced and the
     * product is added to the selected list the adapter displays.
     */
    override fun onProductSelected(product: UpsaleProduct) {
        product.value?.let { value ->
            analyticsTracker.B(cartSession, product.id.toInt(), ItemType.PRODUCT.type, value, supplierId, com.microsoft.clarity.bx.m.UPSALE_PRODUCT.d(), 1, gender?.hebrew, birthDate,
                object : com.microsoft.clarity.vz.e(this, false, false) {
                    override fun j(call: okhttp3.Call, response: String) {
                        super.j(call, response)
                        binding.K.visibility = View.GONE
                        Log.i("response", response)
                        val gson = com.google.gson.Gson()
                        val cartJson: ShoppingCartResponse = gson.fromJson(response, ShoppingCartResponse::class.java)
                        cartSession = cartJson.cart.cartSession
                        selectedUpsells?.add(product)
                        val adapter = _binding?.d1?.adapter
                        if (adapter is UpsaleProductAdapter) {
                            adapter.products = selectedUpsells
                        }
                    }
                })
        }
    }

    /**
     * source combines the fixed prefix with the button's eventName. For example, an eventName of
     * "close" gives "product screen - close".
     */
    override fun onShown(buttonType: ButtonType) {
        Bundle().apply {
            putString("gift_name", gift?.name)
            putString("supplier", supplier!!.name)
            putString("source", "product screen - ${buttonType.eventName}")
            cartManager.b("upsell", "qr_code_curtain_landing", this)
        }
    }

    /**
     * type carries the joined validation text built by validateSelections.
     */
    private fun trackBuyProductError(errorText: String?) {
        Bundle().apply {
            putString("gift_name", gift!!.name)
            putString("supplier", supplier?.name)
            putString("type", errorText)
            cartManager.b("upsell", "buy_product_error", this)
        }
    }

    private fun trackBuyProductClick() {
        Bundle().apply {
            putString("gift_name", gift!!.name)
            putString("supplier", supplier?.name)
            putDouble("gift_price", gift!!.value.toDouble())
            cartManager.b("upsell", "buy_product_click", this)
        }
    }

    /**
     * The upsell key holds the string "without" or an int count, depending on the selection.
     * brand_name carries the names text, including its trailing separator.
     */
    private fun trackBuyProduct() {
        Bundle().apply {
            putString("supplier", supplier?.name)
            putString("gift_name", gift?.name)
            basket?.getTotalPrice()?.let { putDouble("gift_price", it) }
            gender?.hebrew?.let { putString("for", Gender.fromHebrew(it)) }
            if (voucher == null) putString("voucher", "without") else putString("voucher", voucher?.name)
            if (selectedUpsells.isNullOrEmpty()) {
                putString("upsell", "without")
            } else {
                putInt("upsell", selectedUpsells!!.size)
            }
            putString("brand_name", getUpsellNamesText())

            cartManager.b("Item", "buy_product", this)
        }
    }

    private fun trackBirthdateClick() {
        Bundle().apply {
            putString("gift_name", gift!!.name)
            putString("supplier", supplier!!.name)
            cartManager.b("upsell", "item_birthdate_click", this)
        }
    }

    private fun trackGenderClick(gender: Gender) {
        Bundle().apply {
            putString("gift_name", gift!!.name)
            putString("supplier", supplier!!.name)
            putString("for", Gender.fromHebrew(gender.hebrew))
            putDouble("gift_price", gift!!.value.toDouble())
            cartManager.b("upsell", "item_gender_click", this)
        }
    }

    /**
     * An attribute counts when its key matches and active is null or non-zero, so active 0 hides
     * the section. A shown section keeps its error INVISIBLE, and an absent one hides both views
     * as GONE. validateSelections decides what to check from these visibilities.
     */
    private fun updateAttributeViews() {
        val genderAttribute = gift?.productAttributes?.firstOrNull {
            it.key == "baby_gender" && (it.active == null || it.active != 0)
        }
        if (genderAttribute != null) {
            _binding?.s?.visibility = View.VISIBLE
            _binding?.t?.visibility = View.INVISIBLE
        } else {
            _binding?.s?.visibility = View.GONE
            _binding?.t?.visibility = View.GONE
        }

        val birthDateAttribute = gift?.productAttributes?.firstOrNull {
            it.key == "birth_date" && (it.active == null || it.active != 0)
        }
        if (birthDateAttribute != null) {
            _binding?.n?.visibility = View.VISIBLE
            _binding?.i?.visibility = View.INVISIBLE
        } else {
            _binding?.n?.visibility = View.GONE
            _binding?.i?.visibility = View.GONE
        }
    }

    override fun onButtonClicked(buttonType: ButtonType) {
        Bundle().apply {
            putString("gift_name", gift?.name)
            putString("supplier", supplier!!.name)
            putString("source", "product screen - ${buttonType.eventName}")
            cartManager.b("upsell", "qr_code_curtain_cta", this)
        }
    }

    /**
     * Every value except CLOSE, including null, logs the purchase and opens ContactActivity with
     * the current basket. The close event is logged only for a non-null button.
     */
    override fun onDismissed(buttonType: ButtonType?) {
        if (buttonType != ButtonType.CLOSE) {
            trackBuyProduct()
            ContactActivity.startWithBasket(this, gift, supplier?.id, supplier?.name, null, basket)
        }
        buttonType?.let { trackQrCodeCurtainClose(it) }
    }

    private fun trackUpsellRemove(product: UpsaleProduct) {
        Bundle().apply {
            putString("gift_name", gift!!.name)
            putString("supplier", supplier!!.name)
            putDouble("gift_price", gift!!.value.toDouble())
            putString("class", "shippable product")
            putString("upsell", product.name)
            product.value?.let { putDouble("value", it) }
            cartManager.b("upsell", "item_upsell_remove", this)
        }
    }

    private fun trackVoucherError(card: UpsaleGiftCard, value: String) {
        Bundle().apply {
            putString("gift_name", gift?.name)
            putString("supplier", supplier?.name)
            gift?.value?.let { putDouble("gift_price", it.toDouble()) }
            putString("class", "shippable product")
            putString("voucher", card.name)
            // Removes the shekel sign before logging, so "₪150" is sent as "150".
            putString("value", value.replace("₪", ""))
            cartManager.b("upsell", "item_added_voucher_error", this)
        }
    }

    private fun trackAccordionClick(click: String?) {
        Bundle().apply {
            putString("gift_name", gift!!.name)
            putString("supplier", supplier!!.name)
            putString("click", click)
            cartManager.b("upsell", "item_accordion_click", this)
        }
    }

    private fun trackVoucherSuccess(card: UpsaleGiftCard) {
        Bundle().apply {
            putString("gift_name", gift!!.name)
            putString("supplier", supplier!!.name)
            putDouble("gift_price", gift!!.value.toDouble())
            putString("class", "shippable product")
            putString("voucher", card.name)
            card.meta?.value?.let { putDouble("value", it) }
            cartManager.b("upsell", "item_added_voucher_success", this)
        }
    }

    private fun trackVoucherGuideClick() {
        Bundle().apply {
            putString("gift_name", gift!!.name)
            putString("supplier", supplier!!.name)
            putDouble("gift_price", gift!!.value.toDouble())
            putString("class", "shippable product")
            cartManager.b("upsell", "item_added_voucher_guide_click", this)
        }
    }

    private fun trackVoucherRemove(giftCard: UpsaleGiftCard) {
        Bundle().apply {
            putString("gift_name", gift!!.name)
            putString("supplier", supplier!!.name)
            putDouble("gift_price", gift!!.value.toDouble())
            putString("class", "shippable product")
            putString("voucher", giftCard.name)
            giftCard.meta?.value?.let { putDouble("value", it) }
            cartManager.b("upsell", "item_added_voucher_remove", this)
        }
    }

    private fun trackQrCodeCurtainClose(buttonType: ButtonType) {
        Bundle().apply {
            putString("gift_name", gift?.name)
            putString("supplier", supplier!!.name)
            putString("source", "product screen - ${buttonType.eventName}")
            cartManager.b("upsell", "qr_code_curtain_close", this)
        }
    }

    /**
     * voucherSheetShown is set before showing, so a later submitPurchase goes straight to
     * onDismissed instead of showing the sheet again. The listener is attached after show.
     */
    private fun openVoucherSheet() {
        voucherSheetShown = true
        val sessionTransaction = beginTransaction(HowToScanGiftCardPhysicalGiftBottomSheet.TAG)
        val dialog = HowToScanGiftCardPhysicalGiftBottomSheet.newInstance(
            ButtonType.CLOSE,
            Mode.VOUCHER
        )
        dialog.show(sessionTransaction, HowToScanGiftCardPhysicalGiftBottomSheet.TAG)
        dialog.setListener(this@PhysicalGiftActivity)
        trackVoucherGuideClick()
    }

    /**
     * Sticky, so an event posted before registration still arrives in onStart. The activity
     * finishes and removes the event so it is not delivered again.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftOutOfStockEvent?) {
        if (event != null) {
            finish()
            org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(event)
        }
    }

    /**
     * Supplier details load on each resume until a landing has been shown. Screen-view analytics
     * run on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (!landingShown) {
            loadSupplierDetails()
        }
        trackScreenView()
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from start to stop. Sticky events posted while the activity is
        // stopped arrive at the next start.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    override fun onStop() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Reconciles voucher and upsell state with the posted cart, then clears the sticky event so
     * the same cart is not applied twice.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: CartUpdatedEvent?) {
        if (event != null) {
            val cartList = event.shoppingCartList.cart

            syncCartWithUpsells(cartList)
            org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(event)
        }
    }

    /**
     * A fun interface, so setupExpandableText callers can pass a lambda.
     */
    fun interface ExpandListener {
        fun onExpandChanged(isExpanded: Boolean)
    }

    /**
     * Intent extra keys that onCreate reads for the gift, the gift id and the supplier id.
     */
    companion object {
        private const val GIFT_ID_EXTRA_KEY = "gift_id_extra"
        private const val GIFT_EXTRA_KEY = "gift_extra"
        private const val SUPPLIER_EXTRA_KEY = "supplier_extra"
    }
}
