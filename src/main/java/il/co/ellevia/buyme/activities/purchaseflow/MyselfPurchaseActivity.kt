/*
 * Runs a three-step buy-for-myself purchase inside a navigation host, with the fragments and this
 * activity sharing one PurchaseDetails read through n() from sessionManager.u() and written back
 * through x() to sessionManager.S. Callers start it with launch, and onCreate reads its extras
 * once. A new flow resets the details but keeps the basket, and then the gift, supplier id and
 * supplier name are written into them. Steps change through U and u on the NavController bound in
 * onStart, and a destination listener redraws the header step indicators. Header views show the
 * gift, price, total and shipping cost, and event names with a bundle of gift details go to
 * cartManager.b.
 */
package il.co.ellevia.buyme.activities.purchaseflow

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.microsoft.clarity.ex.i
import com.microsoft.clarity.listeners.IPurchaseFlow
import androidx.navigation.Navigation
import androidx.navigation.NavController
import com.microsoft.clarity.oy.q
import com.microsoft.clarity.py.r2
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.activities.gifts.GiftIGaveActivity
import il.co.ellevia.buyme.bottomsheets.UpsaleBasketBottomSheet
import il.co.ellevia.buyme.entities.gifts.Gift
import il.co.ellevia.buyme.entities.gifts.MetaData
import il.co.ellevia.buyme.entities.gifts.Supplier
import il.co.ellevia.buyme.entities.purchase.PURCHASE_STEP
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails
import il.co.ellevia.buyme.entities.purchase.Voucher

/**
 * The readable-name methods at the bottom delegate to the short-name overrides n, x, U, u and w,
 * so both sets act on the same details and NavController.
 */
class MyselfPurchaseActivity : BaseActivity(),
    IPurchaseFlow, UpsaleBasketBottomSheet.Listener, r2.a {

    companion object {
        private const val GIFT_ARG_KEY = "gift_arg"
        private const val INITIAL_STEP = 1
        private const val SUPPLIER_ID_KEY = "supplier_id_arg"
        private const val SUPPLIER_NAME_KEY = "supplier_name_arg"
        private const val IS_NEW_FLOW_KEY = "is_new_flow_arg"

        /**
         * Every argument goes into the intent. A null supplierId is stored as a boxed Int? extra,
         * and readIntentExtras reads it back with getIntExtra, so a null or absent id becomes 0.
         * isNewFlow defaults to true, so a plain launch starts a fresh flow.
         */
        fun launch(
            context: Context,
            gift: Gift?,
            supplierId: Int?,
            supplierName: String?,
            isNewFlow: Boolean = true
        ) {
            val intent = Intent(context, MyselfPurchaseActivity::class.java)
            intent.putExtra(GIFT_ARG_KEY, gift)
            intent.putExtra(IS_NEW_FLOW_KEY, isNewFlow)
            intent.putExtra(SUPPLIER_ID_KEY, supplierId)
            intent.putExtra(SUPPLIER_NAME_KEY, supplierName)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: q
    private lateinit var navController: NavController
    /**
     * Holds the gift from the launching intent. updateShippingVisibility and setupViews read this
     * field rather than n().gift.
     */
    private var gift: Gift? = null
    private lateinit var metaData: MetaData
    private var isNewFlow = true

    /**
     * Maps each of the three flow destinations to its step number. Any other destination leaves
     * the indicators as they are.
     */
    private val destinationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        when (destination.id) {
            R.id.howToSendMyselfFragment -> updateStepIndicators(1)
            R.id.addressInputFragment -> updateStepIndicators(2)
            R.id.paymentFragment -> updateStepIndicators(3)
        }
    }

    override fun i(code: Int, data: Parcelable?) {

    }

    override fun w(code: Int) {

    }

    /**
     * Only code 1 is handled: it passes buy_myself_exit with supplier, gift name, price and class
     * to cartManager.b and then calls goToMain. A missing value is sent as the string "null".
     */
    override fun g(code: Int, result: Parcelable?) {
      if(code==1) {
          // Delivery takes precedence: a gift with isDelivery true is a shippable product whatever
          // isMoneyVoucher returns, and a gift that is neither is a package.
          val giftType =
              when {
                  n().gift?.isDelivery == true -> "shippable product"
                  n().gift?.isMoneyVoucher() == true -> "voucher"
                  else -> "package"
              }
          cartManager.b(
              "Gift for Myself ","buy_myself_exit", androidx.core.os.bundleOf(
              "supplier" to (n().supplierName?:"null"),
              "gift_name" to (n().gift?.name?:"null"),
              "gift_price" to (n().gift?.value?:"null"),
              "class" to giftType
          ))
          goToMain()
      }
    }

    /**
     * Calls goToMain first, then marks the voucher viewed and launches GiftIGaveActivity for it. A
     * null voucher leads only to goToMain.
     */
    override fun g0(voucher: Voucher?) {
        goToMain()
        voucher?.apply { viewed = true }
        voucher?.let {
            GiftIGaveActivity.launch(
                this,
                it
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = q.c(layoutInflater)
        setContentView(binding.root)

        // A recreated activity continues the flow already saved in the session.
        if (savedInstanceState != null) {
            // Setting the extra to false here makes readIntentExtras skip its reset, so the
            // details built before recreation survive.
            intent.putExtra(IS_NEW_FLOW_KEY, false)
        }
        // This must run before the landing event below so that n() already holds the gift,
        // supplier name and price it reports.
        readIntentExtras()
        // metaData must be set here, because onResume reads googlePayEnvProd from it.
        metaData = com.microsoft.clarity.uz.b.b(this)
        val giftType =
            when {
                n().gift?.isDelivery == true -> "shippable product"
                n().gift?.isMoneyVoucher() == true -> "voucher"
                else -> "package"
            }
        cartManager.b(
            "Gift for Myself","buy_myself_landing", androidx.core.os.bundleOf(
            "gift_name" to (n().gift?.name?:"null"),
            "gift_price" to (n().gift?.value?:"null"),
            "supplier" to (n().supplierName?:"null"),
            "class" to giftType
        ))
    }

    /**
     * This only replaces the stored intent. Its extras are not read again, because
     * readIntentExtras is called from onCreate alone.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // A null googlePayEnvProd is passed as false.
        com.microsoft.clarity.zz.c.d(
            this,
            (metaData.googlePayEnvProd) ?: false
        )
    }

    /**
     * The lateinit navController is first assigned here, so U and u throw if they are called
     * before onStart.
     */
    override fun onStart() {
        super.onStart()
        setupNavController()
    }

    /**
     * Navigates by global action to the fragment for step 1, 2 or 3. giftValue is not used, and
     * any other step does nothing.
     */
    override fun U(step: Int, giftValue: Int) {
        when (step) {
            1 -> navController.navigate(R.id.action_global_howToSendMyselfFragment)

            2 -> navController.navigate(R.id.action_global_addressInputFragment)
            3 -> navController.navigate(R.id.action_global_paymentFragment)
        }

    }

    private fun showLeaveDialog() {
        val transaction = this.beginTransaction(r2.g2)
        val dialog = r2.q4(
            1,
            null,
            getString(R.string.purchase_myself_flow_leave_desc),
            getString(R.string.purchase_myself_flow_leave_no),
            getString(R.string.purchase_myself_flow_leave_yes),
            null
        )
        // With setCancelable(false), a back press or an outside tap does not dismiss the dialog.
        dialog.setCancelable(false)

        dialog.show(transaction, r2.g2)
    }

    /**
     * This never returns null. When nothing is saved it returns a new PurchaseDetails that is not
     * stored until it is passed to x, so a caller that changes it must call x afterwards.
     */
    override fun n(): PurchaseDetails =
        sessionManager.u() ?: PurchaseDetails()

    override fun x(purchaseDetails: PurchaseDetails) {
        sessionManager.S(purchaseDetails)
    }

    override fun u() {
        navController.navigateUp()
    }

    /**
     * Does nothing without a basket. Otherwise it stores newCost as deliveryAmount first, so the
     * header text from getShippingCostForHeader already reflects the new cost.
     */
    fun updateShippingCost(newCost: Double) {
        sessionManager.u()?.basket?.let {
            val header = binding.d
            updateShippingVisibility()
            it.deliveryAmount = newCost
            header.k.text = it.getShippingCostForHeader(this)
        }
    }

    override fun F(message: String) {
       super.F(message)
    }

    /**
     * Writes R.string.nis_symbol followed by the formatted n().totalPrice into t, and refreshes
     * e's counter only when a basket exists.
     */
    override fun f0() {
        binding.d.t.text =
            String.format(
                "%s%s",
                getString(R.string.nis_symbol),
                com.microsoft.clarity.ty.a.a(this, n().totalPrice)
            )
        n().basket?.apply {
            binding.d.e.setCounter(this)
        }
    }

    private fun readIntentExtras() {
        isNewFlow = intent.getBooleanExtra(IS_NEW_FLOW_KEY, true)
        // A missing or null supplier id reads as 0.
        val supplierId = intent.getIntExtra(SUPPLIER_ID_KEY, 0)

        // The new details keep the basket, and keep hasRecommendationCategories only if the saved
        // supplierId matches. For example, saved 5 with extra 5 keeps it, while saved 5 with extra
        // 7 sets it to null.
        if (isNewFlow) {
            x(
                PurchaseDetails(
                    hasRecommendationCategories = sessionManager.u()?.takeIf { it.supplierId == supplierId }?.hasRecommendationCategories,
                    basket = sessionManager.u()?.basket
                )
            )
        }

        gift = intent.getParcelableExtra(GIFT_ARG_KEY)
        val supplierName = intent.getStringExtra(SUPPLIER_NAME_KEY)
        // Without a gift extra, the supplier id and name are not stored either.
        if (gift != null) {
            // n() may return an object that is not yet stored, so the x call in also is what saves
            // these changes.
            n().apply {
                this.gift = this@MyselfPurchaseActivity.gift
                this.supplierId = supplierId
                this.supplierName = supplierName
            }.also {
                x(it)
            }
        }

        // setupViews runs after the gift has been written into n(), so f0 there shows the current
        // total.
        setupViews()
        loadRecommendedCategories(supplierId)
    }

    private fun setupNavController() {
        val navHostFragment =
            Navigation.findNavController(this, R.id.nav_host_fragment)
        navController = navHostFragment

        // onStart runs on every return to the foreground, and removing the listener before adding
        // it keeps it registered only once. Adding it also invokes it at once for the current
        // destination.
        navController.removeOnDestinationChangedListener(destinationListener)
        navController.addOnDestinationChangedListener(destinationListener)
    }

    /**
     * Returns n's progress to 0 and p's tint to R.color.layoutBorderColor, so updateStepIndicators
     * only needs to set what its step turns on.
     */
    private fun resetStepIndicators() {
        binding.d.apply {
            o.typeface = Typeface.create(o.typeface, Typeface.NORMAL)
            n.setProgress(0)
            q.typeface = Typeface.create(o.typeface, Typeface.NORMAL)
            p.background.setTint(androidx.core.content.ContextCompat.getColor(this@MyselfPurchaseActivity, R.color.layoutBorderColor))
        }
    }

    /**
     * Step 1 sets the progress to 50 for a delivery gift and to 100 otherwise. Steps 2 and 3
     * always set it to 100.
     */
    private fun updateStepIndicators(step: Int) {
        resetStepIndicators() // Reset indicators before updating
        val stepIndicator = binding.d
        when (step) {
            1 -> {
                with(stepIndicator) {
                    o.setTypeface(o.typeface, Typeface.BOLD)

                    if (this@MyselfPurchaseActivity.n().gift?.isDelivery == true) {
                        n.setProgress(50)
                    } else {
                        n.setProgress(100)
                    }
                    markStepActive(o)
                    markStepInactive(m)
                    markStepInactive(q)
                }
            }

            2 -> {
                with(stepIndicator) {
                    o.setTypeface(o.typeface, Typeface.BOLD)
                    n.setProgress(100)
                    markStepActive(o)
                    markStepInactive(m)
                    markStepInactive(q)
                }
            }

            // Step 3 is the only case that bolds q, tints p with R.color.colorPrimary and marks q
            // as the current step.
            3 -> {
                with(stepIndicator) {
                    o.setTypeface(o.typeface, Typeface.BOLD)
                    n.setProgress(100)
                    q.setTypeface(q.typeface, Typeface.BOLD)
                    p.background.setTint(androidx.core.content.ContextCompat.getColor(this@MyselfPurchaseActivity, R.color.colorPrimary))
                    markStepActive(q)
                    markStepInactive(m)
                    markStepInactive(o)
                }
            }
        }
    }

    /**
     * Appends the current-step description to the view text in its content description, which
     * screen readers announce.
     */
    private fun markStepActive(stepView: TextView) {
        stepView.contentDescription = "${stepView.text} ${getString(R.string.current_step_content_description)}"
    }

    /**
     * Rebuilds the description from the view text with the current-step phrase removed and the
     * result trimmed, so repeated calls do not stack suffixes.
     */
    private fun markStepInactive(stepView: TextView) {
        stepView.contentDescription = stepView.text.toString()
            .replace(getString(R.string.current_step_content_description), "")
            .trim()
    }
    private fun trackBackPress() {
        trackPurchaseEvent("buy_myself_back")
    }

    private fun showBottomSheet() {
        // Looking up the TAG first keeps repeated taps on f, e or c_3 from opening a second sheet.
        val existingBottomSheet =
            supportFragmentManager.findFragmentByTag(UpsaleBasketBottomSheet.TAG)
        if (existingBottomSheet != null) {
            return // A bottom sheet is already displayed
        }

        // Create and show a new instance of the bottom sheet
        UpsaleBasketBottomSheet.newInstance().apply {
            show(supportFragmentManager, UpsaleBasketBottomSheet.TAG)
            this.setListener(this@MyselfPurchaseActivity)
        }
    }

    /**
     * Sends eventName to cartManager.b under "delivery" only while n().purhcaseStep is
     * ADDRESS_INPUT, and sends nothing at any other step. The class is chosen in the same order as
     * in g.
     */
    private fun trackPurchaseEvent(eventName: String) {
        if(n().purhcaseStep == PURCHASE_STEP.ADDRESS_INPUT){
            cartManager.b(
                "delivery",
                eventName, androidx.core.os.bundleOf(
                    "supplier" to (n().supplierName ?: "null"),
                    "gift_name" to (n().gift?.name ?: "null"),
                    "gift_price" to (n().gift?.value ?: "null"),
                    "class" to
                            if (n().gift?.isDelivery == true) {
                                "shippable product"
                            } else if (n().gift?.isMoneyVoucher() == true) {
                                "voucher"
                            } else {
                                "package"
                            }
                )
            )
        }


    }

    private fun trackClosePress() {
        trackPurchaseEvent("buy_myself_close")
    }

    /**
     * k shows only when the gift field is a delivery gift, e follows k, and j takes the opposite,
     * so exactly one of e and j ends up visible.
     */
    private fun updateShippingVisibility() {
        binding.d.apply {
            k.visibility = if (gift?.isDelivery == true) View.VISIBLE else View.GONE
            e.visibility = if (k.isVisible) View.VISIBLE else View.GONE
            j.visibility = if (k.isVisible) View.GONE else View.VISIBLE
        }
    }

    private fun setupViews() {
        binding.d.apply {


            // e is shown whenever a basket exists, and the later updateShippingVisibility call may
            // hide it again for a non-delivery gift.
            sessionManager.u()?.basket?.apply {
                e.visibility = View.VISIBLE
                e.setCounter(this)
            }

            r.visibility = View.VISIBLE
            l.visibility = View.GONE
            m.visibility = View.GONE

            h.setOnClickListener {
                trackClosePress()
                showLeaveDialog()
            }


            // Setup gift content
            gift?.name?.let { d.text = it }


            gift?.logo?.let {
                // Loads the logo into c_3 with all corners rounded by radius
                // com.microsoft.clarity.qz.s.e(10) and margin 1.
                com.bumptech.glide.Glide.with(this@MyselfPurchaseActivity).load(it)
                    .apply(
                        com.bumptech.glide.request.RequestOptions.bitmapTransform(
                            com.bumptech.glide.load.MultiTransformation(
                                jp.wasabeef.glide.transformations.RoundedCornersTransformation(
                                    com.microsoft.clarity.qz.s.e(10),
                                    1,
                                    jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL
                                )
                            )
                        )
                    )
                    .into(c_3)
            }

            gift?.value?.let {
                t.text = String.format("%s%s", getString(R.string.nis_symbol), com.microsoft.clarity.ty.a.a(this@MyselfPurchaseActivity, it))
            }

            f0()

            if (gift?.isDelivery == true) {
                o.text = getString(R.string.purchase_flow_address_step)
            }


            // Passes buy_myself_back to trackPurchaseEvent, which sends it only at the address
            // step, and then defers to onBackPressed.
            b.setOnClickListener {
                trackBackPress()
                onBackPressed()
            }



            // Set "for me" label if applicable
            sessionManager.x()?.takeIf { it.firstName != null }?.let {
                // This runs only when sessionManager.x() returns an object with a non-null
                // firstName.
                g.visibility = View.VISIBLE
                j.text = getString(R.string.for_my_self)
            }


            // This runs after the label above, so updateShippingVisibility can still hide j for a
            // delivery gift.
            sessionManager.u()?.basket?.let { basket ->
                updateShippingVisibility()
                k.text = basket.getShippingCostForHeader(this@MyselfPurchaseActivity)
            }

            // Only a delivery gift makes f, e and c_3 open the upsale basket sheet.
            if (gift?.isDelivery == true) {
                f.setOnClickListener {
                    showBottomSheet()
                }
                e.setOnClickListener {
                    showBottomSheet()
                }
                c_3.setOnClickListener {
                    showBottomSheet()
                }
            }

        }
    }

    private fun loadRecommendedCategories(supplierId: Int?) {
        if (supplierId == null) return

        // Passes supplierId and a callback to analyticsTracker.e0. The callback's j parses the
        // response string res as a Supplier.
        analyticsTracker.e0(
            supplierId,
            object : com.microsoft.clarity.vz.e(this@MyselfPurchaseActivity, false) {
                override fun j(apiRequest: okhttp3.Call?, res: String?) {
                    super.j(apiRequest, res)
                    val supplier = com.google.gson.Gson().fromJson(
                        res,
                        Supplier::class.java
                    )
                    // An empty or null category list clears selectedBrand and
                    // selectedRecommendedCategory and saves the details again, so they keep no
                    // brand or category choice for this supplier.
                    supplier.recommendedCategories.let { categories ->
                        if (categories.isNullOrEmpty()) {
                            this@MyselfPurchaseActivity.n().apply {
                                selectedBrand = null
                                selectedRecommendedCategory = null
                            }.also {
                                this@MyselfPurchaseActivity.x(it)
                            }
                        }
                    }
                }
            }
        )
    }

    // The purchase host under the readable names the payment step (PaymentFragment) uses.
    override fun getPurchaseDetails(): PurchaseDetails = n()

    override fun savePurchaseDetails(purchaseDetails: PurchaseDetails) = x(purchaseDetails)

    /**
     * subStep is passed to U as giftValue, which U does not use.
     */
    override fun navigateToStep(step: Int, subStep: Int) = U(step, subStep)

    override fun goBackInFlow() = u()

    override fun setFlowProgress(progress: Int) = w(progress)

    override fun setReceiverName(receiverName: String) {
    }
}
