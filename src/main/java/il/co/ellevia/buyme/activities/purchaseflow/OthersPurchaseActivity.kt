/*
 * Runs a gift purchase flow for a chosen receiver contact, driving a navigation graph of address,
 * time-slot, personalization, how-to-send and payment screens under a header that shows step
 * indicators, price, cart and receiver. onCreate reads the intent extras through initFromIntent,
 * merges them into the purchase details held by sessionManager and sets up the header; navigation
 * is built only on the first onStart. Step changes made through navigateToStep save the
 * PURCHASE_STEP before navigating, and resumeCurrentStep, trackBackEvent, trackCloseEvent and the
 * leave handler g read that saved step back. Delivery gifts get their own start screen, back path
 * and progress display, chosen by gift.isDelivery throughout.
 */
package il.co.ellevia.buyme.activities.purchaseflow

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.microsoft.clarity.vz.e as ApiCallback
import com.microsoft.clarity.constants.SupplierConstants
import com.microsoft.clarity.databinding.OthersPurchaseBinding
import com.microsoft.clarity.py.r2 as LeaveDialog
import com.microsoft.clarity.ty.a as PriceFormatter
import com.microsoft.clarity.payment.GooglePayAvailability
import okhttp3.Call as ApiRequest
import com.microsoft.clarity.uz.b as MetaDataReader
import com.microsoft.clarity.listeners.IPurchaseFlow
import com.microsoft.clarity.qz.s as AndroidUtils
import il.co.ellevia.buyme.BookingActions
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.bottomsheets.UpsaleBasketBottomSheet
import il.co.ellevia.buyme.entities.gifts.Gift
import il.co.ellevia.buyme.entities.gifts.MetaData
import il.co.ellevia.buyme.entities.gifts.Supplier
import il.co.ellevia.buyme.entities.groups.Group
import il.co.ellevia.buyme.entities.purchase.Contact
import il.co.ellevia.buyme.entities.purchase.GroupPayment
import il.co.ellevia.buyme.entities.purchase.PURCHASE_STEP
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails
import il.co.ellevia.buyme.entities.purchase.Voucher
import il.co.ellevia.buyme.entities.purchase.VoucherPayments
import il.co.ellevia.buyme.entities.recommendedCategories.RecommendedCategory
import il.co.ellevia.buyme.entities.recommendedCategories.RecommendedCategoryLogoItem
import il.co.ellevia.buyme.fragments.purchaseflow.AddressInputFragment
import il.co.ellevia.buyme.fragments.purchaseflow.BestWishesFragment
import il.co.ellevia.buyme.fragments.purchaseflow.ChooseEventFragment
import il.co.ellevia.buyme.fragments.purchaseflow.ChooseNamesFragment
import il.co.ellevia.buyme.fragments.purchaseflow.PaymentFragment
import il.co.ellevia.buyme.fragments.purchaseflow.SelectTimeSlotsFragment
import il.co.ellevia.buyme.fragments.purchaseflow.UploadMediaFragment
import il.co.ellevia.buyme.fragments.purchaseflow.WriteMessageFragment
import il.co.ellevia.buyme.services.ReminderBroadcast
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Hosts the flow's fragments and serves them through IPurchaseFlow, receives basket changes from
 * UpsaleBasketBottomSheet, and receives the leave dialog's results through i and g.
 */
class OthersPurchaseActivity : BaseActivity(), IPurchaseFlow,
    UpsaleBasketBottomSheet.Listener, LeaveDialog.a {

    /**
     * Guards initNavigation so it runs once per activity instance, even though onStart runs again
     * after each stop.
     */
    private var hasStarted = false
    private lateinit var navController: NavController
    private lateinit var binding: OthersPurchaseBinding

    /**
     * Taken from the intent extra, or from the saved purchase details when the extra is absent.
     * Its name or phone fills the header.
     */
    private var contact: Contact? = null
    /**
     * Non-null only when the flow was started through startFlow with a group. It adds a group
     * payment to the details and hides the third step indicator for non-delivery gifts.
     */
    private var group: Group? = null
    /**
     * Null-safe checks of this field decide every delivery versus non-delivery branch. A null gift
     * always takes the non-delivery path.
     */
    private var gift: Gift? = null
    /**
     * Assigned in onCreate before onResume reads googlePayEnvProd, so the lateinit access there is
     * always initialized.
     */
    private lateinit var metaData: MetaData
    /**
     * False means the user is resuming a saved flow, so initNavigation jumps to the saved step
     * instead of the graph's start.
     */
    private var isNewFlow = true
    // Set when the activity is recreated; the nav host then restores the back stack itself.
    private var isRecreated = false

    /**
     * Undoes setStepContentDescription: it removes the suffix from the visible text and trims it.
     * For example, text "Payment" gives a description of just "Payment".
     */
    private fun stripStepSuffix(t: TextView) {
        t.contentDescription = t.text.toString().replace(getString(R.string.current_step_content_description), "").trim()
    }

    /**
     * Marks the current step for screen readers by appending the suffix string, for example
     * "Address" followed by the suffix. The announcement is posted so it runs after the view's
     * pending layout, and only when yz.a.a(this) returns true.
     */
    private fun setStepContentDescription(t: TextView) {
        t.contentDescription = "${t.text} ${getString(R.string.current_step_content_description)}"
        if (com.microsoft.clarity.yz.a.a(this)) {
            t.post { t.announceForAccessibility(t.contentDescription) }
        }
    }

    /**
     * Sets the graph with the contact as its start argument, applies the delivery redirect, hooks
     * header updates to destination changes, then resumes the saved step when needed. The order
     * matters: the listener must exist before resumeCurrentStep navigates, or the header would not
     * follow that jump.
     */
    private fun initNavigation() {
        navController = findNavController(R.id.nav_host_fragment)
        val bundle = Bundle()
        bundle.putParcelable("contact", contact)
        // Setting the graph navigates to its start destination right away, which is why the
        // delivery branch below has to pop it.
        navController.setGraph(R.navigation.purchase_flow_others_nav, bundle)

        // For delivery gifts the start destination is popped, so address input becomes the only
        // entry on the back stack. A recreated activity keeps its restored back stack.
        if (gift?.isDelivery == true && !isRecreated) {
            // Pops the start destination so that back from address input leaves the activity
            // instead of revealing that screen.
            navController.popBackStack()
            navController.navigate(R.id.addressInputFragment)
        }

        // Maps destinations to header step numbers: address 1, time slots 2, best wishes 3, how to
        // send 4, payment 5. Other destinations, such as the graph's start, leave the header
        // unchanged.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.selectTimeSlotsFragment -> updateStepIndicators(2)
                R.id.addressInputFragment -> updateStepIndicators(1)
                R.id.bestWishesFragment -> updateStepIndicators(3)
                R.id.howToSendOthersFragment -> updateStepIndicators(4)
                R.id.paymentFragment -> updateStepIndicators(5)
            }
        }

        // Only a resumed, non-delivery flow jumps to the saved step. Delivery gifts always restart
        // at address input. A recreated activity is already at its restored step.
        if(!isNewFlow && !isRecreated) {
            gift?.let {
                if (!it.isDelivery) {
                    // Runs only for non-delivery gifts, so a resumed delivery flow always restarts
                    // at address input, which the redirect above already opened.
                    resumeCurrentStep()
                }
            }
        }
    }

    /**
     * Reverses navigateToStep's mapping to reopen the saved screen; for example, UPLOAD_MEDIA
     * becomes navigateToStep(2, 3). When no step was saved it returns without navigating.
     */
    private fun resumeCurrentStep() {
        // Each getPurchaseDetails call fetches the details afresh; navigateToStep saves the same
        // step again before navigating.
        val purchaseStep = getPurchaseDetails().purhcaseStep ?: return
        when (purchaseStep) {
            PURCHASE_STEP.ADDRESS_INPUT -> navigateToStep(1,1)
            PURCHASE_STEP.SELECT_TIME_SLOT -> navigateToStep(1,2)
            PURCHASE_STEP.EDIT_NICKNAME -> navigateToStep(2,1)
            PURCHASE_STEP.CHOOSE_EVENT -> navigateToStep(2,2)
            PURCHASE_STEP.UPLOAD_MEDIA -> navigateToStep(2,3)
            PURCHASE_STEP.WRITE_MSG -> navigateToStep(2,4)
            PURCHASE_STEP.HOW_TO_SEND -> navigateToStep(3)
            PURCHASE_STEP.PAYMENT -> navigateToStep(4)
        }

        // Restores the receiver name in the header for every step except nickname editing, where
        // that screen sets the name itself through setReceiverName.
        if (purchaseStep != PURCHASE_STEP.EDIT_NICKNAME) {
            getPurchaseDetails().receiverInfo?.fullName?.let { setReceiverName(it) }
        }
    }

    /**
     * Delivery gifts show shipping price and cart counter in place of the receiver name; other
     * gifts show the opposite.
     */
    private fun updateShippingVisibility() {
        val showShipping = gift?.isDelivery == true

        with(binding.headerLayout) {
            shippingPrice.visibility = if (showShipping) View.VISIBLE else View.GONE
            cartCounter.visibility = if (showShipping) View.VISIBLE else View.GONE
            receiverName.visibility = if (!showShipping) View.VISIBLE else View.GONE
        }
    }

    /**
     * Fills the header from the gift, contact and basket, and wires the close, back and cart
     * controls. It runs inside initFromIntent, after the details are saved, so the basket it reads
     * includes this launch's changes.
     */
    private fun setupViews() {

        with(binding.headerLayout) {
            // A counter appears whenever a basket exists, for any gift kind.
            // updateShippingVisibility below may hide it again for non-delivery gifts.
            getPurchaseDetails().basket?.let {
                cartCounter.visibility = View.VISIBLE
                cartCounter.setCounter(it)
            }
            closeIcon.visibility = View.VISIBLE
            // Tracking runs first because it reads the saved step, which is still the screen being
            // left.
            closeButton.setOnClickListener {
                trackCloseEvent()
                showLeaveDialog()
            }
            backButton.setOnClickListener {
                trackBackEvent()
                onBackPressed()
            }
            gift?.name?.let {
                giftNameTV.text = it
            }
            // Delivery flows start with address input, so the first two labels shift to the
            // address step and the step that follows it.
            gift?.let {
                if (it.isDelivery) {
                    step1Text.text = getString(R.string.purchase_flow_address_step)
                    step2Text.text = getString(R.string.purchase_flow_step_1)
                }
            }
            // Loads the logo with all corners rounded; the radius is whatever AndroidUtils.e(10)
            // returns.
            gift?.logo?.let { url ->
                Glide.with(this@OthersPurchaseActivity)
                    .load(url)
                    .apply(
                        RequestOptions.bitmapTransform(
                            MultiTransformation(
                                RoundedCornersTransformation(
                                    AndroidUtils.e(10),
                                    1,
                                    RoundedCornersTransformation.CornerType.ALL
                                )
                            )
                        )
                    )
                    .into(giftImageView)
            }

            // The gift value is shown first, then onCartUpdated below always replaces it with the
            // details' totalPriceWithoutShipping.
            gift?.value?.let {
                giftPriceTV.text =
                    "%s%s".format(
                        getString(R.string.nis_symbol),
                        PriceFormatter.a(
                            this@OthersPurchaseActivity,
                            it.toDouble()
                        )
                    )
            }
            onCartUpdated()

            // Falls back to the contact's phone when the name is null or empty. The container is
            // shown in both branches.
            if (!contact?.name.isNullOrEmpty()) {
                receiverName.text = getString(R.string.to_receiver, contact?.name)
                receiverNameContainer.visibility = View.VISIBLE
            } else {
                receiverName.text = getString(R.string.to_receiver, contact?.phone)
                receiverNameContainer.visibility = View.VISIBLE
            }

            // Shipping text appears only when the stored details hold a basket; without one, the
            // shipping views keep their layout defaults.
            sessionManager.u()?.let { details ->
                details.basket?.let { basket ->
                    updateShippingVisibility()
                    shippingPrice.text = basket.getShippingCostForHeader(this@OthersPurchaseActivity)
                }
            }

            // Only delivery gifts open the basket sheet, from the cart area, the counter or the
            // gift image.
            if (gift?.isDelivery == true) {
                cartContainer.setOnClickListener { showBottomSheet() }
                cartCounter.setOnClickListener { showBottomSheet() }
                giftImageView.setOnClickListener { showBottomSheet() }
            }
        }
    }


    /**
     * Writes the amount onto the basket object returned by getPurchaseDetails, then reformats the
     * header from that basket, so the text reflects the new amount. Without a basket it does
     * nothing.
     */
    fun updateShippingCost(amount: Double) {
        getPurchaseDetails().basket?.let { basket ->
            updateShippingVisibility()
            basket.deliveryAmount = amount
            binding.headerLayout.shippingPrice.text = basket.getShippingCostForHeader(this)
        }
    }

    /**
     * Never returns null: when sessionManager.u() has nothing, callers get a new empty
     * PurchaseDetails, whose changes persist only if passed to savePurchaseDetails.
     */
    override fun getPurchaseDetails(): PurchaseDetails =
        sessionManager.u() ?: PurchaseDetails()

    /**
     * LeaveDialog.g2 serves both as the transaction argument and as the show tag. The request code
     * comes back to g as its resultCode.
     */
    private fun showLeaveDialog() {
        val ft = beginTransaction(LeaveDialog.g2)
        LeaveDialog.q4(
            LEAVE_DIALOG_REQUEST_CODE,
            null,
            getString(R.string.purchase_flow_leave_desc),
            getString(R.string.purchase_flow_leave_no),
            getString(R.string.purchase_flow_leave_yes),
            null
        ).apply {
            // Not cancelable, so the user must pick an option. g treats
            // LEAVE_DIALOG_REQUEST_CODE as a confirmed leave.
            isCancelable = false
        }.show(ft, LeaveDialog.g2)
    }

    /**
     * A sheet already found under the tag means one is showing, so repeated taps open no second
     * copy.
     */
    private fun showBottomSheet() {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.findFragmentByTag(UpsaleBasketBottomSheet.tag) != null) {
            return
        }

        // The listener is set on the instance after show is called. Basket edits in the sheet
        // reach onCartUpdated.
        UpsaleBasketBottomSheet.newInstance().apply {
            show(fragmentManager, UpsaleBasketBottomSheet.tag)
        }.setListener(this)
    }

    /**
     * Returns an analytics name for the visible screen by searching the nav host's child
     * fragments. The first match in this order wins, and an empty string means no known screen was
     * found.
     */
    fun getCurrentScreenName(): String {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
        // Address input is checked before time slots and payment, so if several of these fragments
        // are attached at once, the address name is returned.
        if ((navHostFragment?.childFragmentManager?.fragments?.find { it is AddressInputFragment } as? AddressInputFragment) != null) {
            return "delivery address screen"
        }
        if ((navHostFragment?.childFragmentManager?.fragments?.find { it is SelectTimeSlotsFragment } as? SelectTimeSlotsFragment) != null) {
            return "delivery slot screen"
        }
        if ((navHostFragment?.childFragmentManager?.fragments?.find { it is PaymentFragment } as? PaymentFragment) != null) {
            return "payment screen"
        }
        val bestWishesFragment = navHostFragment?.childFragmentManager?.fragments?.find { it is BestWishesFragment } as? BestWishesFragment
        if (bestWishesFragment != null) {
            // The personalization steps live in a nested nav host inside BestWishesFragment
            val innerNavHost = bestWishesFragment.childFragmentManager.fragments.find { it is NavHostFragment } as? NavHostFragment
            // Personalization screens are searched only inside BestWishesFragment's nested host.
            // If none is attached there, the result is an empty string.
            if ((innerNavHost?.childFragmentManager?.fragments?.find { it is ChooseNamesFragment } as? ChooseNamesFragment) != null) {
                return "nickname screen"
            }
            if ((innerNavHost?.childFragmentManager?.fragments?.find { it is ChooseEventFragment } as? ChooseEventFragment) != null) {
                return "event screen"
            }
            if ((innerNavHost?.childFragmentManager?.fragments?.find { it is UploadMediaFragment } as? UploadMediaFragment) != null) {
                return "personalization screen"
            }
            if ((innerNavHost?.childFragmentManager?.fragments?.find { it is WriteMessageFragment } as? WriteMessageFragment) != null) {
                return "greeting screen"
            }
            return ""
        }
        return ""
    }

    /**
     * Handles back at the activity level by step rather than by back stack. Each matched label
     * navigates to a fixed earlier step or finishes. Only unmatched destinations fall through to
     * the default behavior.
     */
    override fun onBackPressed() {
        val currentDestination = navController.currentDestination
        when {
            currentDestination?.label == getString(R.string.fragment_how_to_send_others) -> {
                navigateToStep(2, 4)
                return
            }

            currentDestination?.label == getString(R.string.fragment_best_wishes) -> {
                // Checks only the first child fragment of the nav host. An empty fragment list
                // would throw here.
                val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
                val currentFragment = navHost?.childFragmentManager?.fragments?.get(0)
                val pd = currentFragment as? BackDismissible
                // When the fragment is not BackDismissible, or canLeave() returns true, the branch
                // just returns without doing anything, so leaving best wishes is left to the
                // fragment itself.
                if (pd?.canLeave() == false) {
                    // A delivery supplier whose name contains VAZA_SUPPLIER goes back to time
                    // slots (1, 2). Other delivery gifts go back to address input (1, 1), and
                    // non-delivery gifts close the activity.
                    if (gift?.isDelivery == true) {
                        getPurchaseDetails().supplierName?.let { name ->
                            if (name.contains(SupplierConstants.VAZA_SUPPLIER)) {
                                navigateToStep(1, 2)
                                return
                            }
                        }
                        navigateToStep(1, 1)
                    } else {
                        finish()
                    }
                }
                return
            }

            // Delivery flows go from payment straight back to the greeting step (2, 4). Other
            // gifts go back to how-to-send (3).
            currentDestination?.label == getString(R.string.fragment_payment) -> {
                gift?.let {
                    if (it.isDelivery) {
                        navigateToStep(2, 4)
                        return
                    }
                }
                navigateToStep(3)
                return
            }

            // Address input is the first delivery screen, so back from it ends the activity.
            currentDestination?.label == getString(R.string.address_input_fragment) -> {
                finish()
                return
            }
            currentDestination?.label == getString(R.string.select_time_slots_fragment) -> {
                navigateToStep(1, 1)
                return
            }
        }
        // Reached only when no label above matches, for example on the graph's start destination.
        super.onBackPressed()
    }


    /**
     * Called by flow fragments and by resumeCurrentStep. It formats the name into the to_receiver
     * string.
     */
    override fun setReceiverName(receiverName: String) {
        binding.headerLayout.receiverName.text = getString(R.string.to_receiver, receiverName)
    }

    /**
     * Builds the layout and metadata, then reads extras. Navigation setup waits for onStart.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OthersPurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        metaData = MetaDataReader.b(this)
        // A recreated activity continues the flow already saved in the session.
        if (savedInstanceState != null) {
            // Rewrites the extra so initFromIntent takes the resume branch and keeps the saved
            // details instead of replacing them.
            intent.putExtra(IS_NEW_FLOW_ARG_KEY, false)
            isRecreated = true
        }
        initFromIntent()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. A missing googlePayEnvProd value counts as false.
        GooglePayAvailability.checkReadyToPay(this, metaData.googlePayEnvProd ?: false)
    }

    override fun onStart() {
        super.onStart()
        // The first onStart runs initNavigation, after onCreate has loaded the gift and contact it
        // depends on.
        if (!hasStarted) {
            hasStarted = true
            initNavigation()
        }
    }

    /**
     * Only replaces the stored intent. The new extras are read only if initFromIntent runs again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * Looks the controller up again instead of using the field, so it works even before
     * initNavigation has assigned it.
     */
    override fun onSupportNavigateUp(): Boolean =
        findNavController(R.id.nav_host_fragment).navigateUp()

    /**
     * Merges the extras into the stored purchase details in a fixed order: reset for a new flow,
     * then gift and supplier, then group, then contact. Each block fetches the details, changes
     * them and saves them before the next block runs. It then builds the header and starts
     * preloading recommendations.
     */
    fun initFromIntent() {
        val existingConsulted = sessionManager.u()
        Log.e("RECOMMENDATIONS","HasRecommendations: "+existingConsulted?.hasRecommendationCategories.toString())
        // An intent without a contact falls back to the contact saved in the details.
        contact = intent.getParcelableExtra<Contact>(CONTACT_ARG_KEY) ?: sessionManager.u()?.contact
        isNewFlow = intent.getBooleanExtra(IS_NEW_FLOW_ARG_KEY, true)
        // An absent supplier id reads back as 0.
        val supplierId = intent.getIntExtra(SUPPLIER_ID_ARG_KEY, 0)
        // A new flow replaces the stored details with a fresh object that keeps only the basket
        // and, conditionally, the recommendation flag.
        if (isNewFlow) {
            val savedSupplierId = sessionManager.u()?.supplierId
            savePurchaseDetails(
                PurchaseDetails(
                    hasRecommendationCategories = if (savedSupplierId == supplierId) {
                        sessionManager.u()?.hasRecommendationCategories
                    } else null,
                    basket = sessionManager.u()?.basket // Preserve the basket
                )
            )
        }
        gift = intent.getParcelableExtra(GIFT_ARG_KEY)
        val supplierName = intent.getStringExtra(SUPPLIER_NAME_ARG_KEY)
        group = intent.getParcelableExtra(GROUP_ARG_KEY)

        // Gift, supplier id and supplier name are written together, and only when a gift was
        // passed.
        gift?.let {
            val details = getPurchaseDetails()
            details.gift = it
            details.supplierId = supplierId
            details.supplierName = supplierName
            savePurchaseDetails(details)
        }

        if (group != null) {
            // A group without an id throws here, so callers of startFlow must pass a group whose
            // id is set.
            val groupId = group!!.id!!
            val details = getPurchaseDetails()
            details.group = group
            details.voucherPayments = VoucherPayments().apply {
                groupPayment = GroupPayment(groupId)
            }
            savePurchaseDetails(details)
        } else {
            // Without a group, any group and voucher payments left from an earlier flow are
            // cleared, on resumed flows too.
            val details = getPurchaseDetails()
            details.group = null
            details.voucherPayments = null
            savePurchaseDetails(details)
        }

        // The contact is saved last, so it ends up in the details even when a new flow reset them
        // above.
        contact?.let {
            val details = getPurchaseDetails()
            details.contact = it
            savePurchaseDetails(details)
        }

        // setupViews is called after all the saves above, so the header is built from the merged
        // details.
        setupViews()
        val basket = getPurchaseDetails().basket
        val chosenGiftCardId = basket?.chosenGiftCard?.id
        // A chosen gift card id in the basket overrides the intent's supplier id as the id used
        // for recommendations.
        if (chosenGiftCardId != null) {
            preloadRecommendations(basket?.chosenGiftCard?.id?.toInt())
            return
        }
        preloadRecommendations(supplierId)
    }
    /**
     * Passes the id to analyticsTracker.e0, whose callback parses the response string, records in
     * the details whether recommended categories exist, and warms Glide's cache with their images.
     * A null id does nothing, but an absent supplier id arrives as 0 and is still sent.
     */
    private fun preloadRecommendations(supplierId: Int?) {
        if (supplierId == null) return

        val activity = this

        activity.let {
            // The callback's j first runs ApiCallback's own handling through super, then parses
            // the response.
            analyticsTracker.e0(supplierId, object : ApiCallback(it,false) {
                override fun j(request: ApiRequest, response: String) {
                    super.j(request, response)
                    val gson = Gson()
                    // Gson maps the response JSON onto Supplier. A category list that is missing
                    // or empty counts as having no recommendations.
                    val supplier = gson.fromJson(response, Supplier::class.java)

                    // No categories also clears any selected brand and category, so later screens
                    // do not keep picks from another supplier.
                    if (supplier.recommendedCategories.isNullOrEmpty()) {
                        val purchaseDetails = activity.getPurchaseDetails()
                        purchaseDetails.hasRecommendationCategories = false
                        purchaseDetails.selectedBrand = null
                        purchaseDetails.selectedRecommendedCategory = null
                        activity.savePurchaseDetails(purchaseDetails)
                    } else {
                        val purchaseDetails = activity.getPurchaseDetails()
                        purchaseDetails.hasRecommendationCategories = true
                        activity.savePurchaseDetails(purchaseDetails)
                    }

                    // Preloading only fills Glide's cache, with no target view. Category images
                    // get IMMEDIATE priority, ahead of the brand logos.
                    if (!supplier.recommendedCategories.isNullOrEmpty()) {
                        supplier.recommendedCategories.forEach { category: RecommendedCategory ->
                            Log.d("UploadMediaFragment", "Preloading image: ${category.image}")

                            // Glide is bound to the activity, so these loads are tied to the
                            // activity's lifecycle.
                            Glide.with(activity)
                                .load(category.image)
                                .priority(Priority.IMMEDIATE)
                                .preload()

                            category.items?.forEach { item: RecommendedCategoryLogoItem ->
                                Log.d("UploadMediaFragment", "Preloading brand image: ${item.logo}")

                                Glide.with(activity)
                                    .load(item.logo)
                                    .priority(Priority.NORMAL)
                                    .preload()
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * The single write path for purchase details: every change in this activity, and in fragments
     * using IPurchaseFlow, is passed to sessionManager.S.
     */
    override fun savePurchaseDetails(pd: PurchaseDetails) {
        sessionManager.S(pd)
    }

    /**
     * Follows the nav graph's up path, not the step logic in onBackPressed.
     */
    override fun goBackInFlow() {
        navController.navigateUp()
    }

    /**
     * Saves the step first, then navigates. Step and sub-step map to a PURCHASE_STEP as follows:
     * step 1 with sub-step 1 is ADDRESS_INPUT, and step 1 with any other sub-step is
     * SELECT_TIME_SLOT. Step 2 uses sub-steps 1 to 3, and any other sub-step becomes WRITE_MSG.
     * Step 3 is HOW_TO_SEND, and any other step becomes PAYMENT.
     */
    override fun navigateToStep(step: Int, subStep: Int) {
        val purchaseStep: PURCHASE_STEP = when {
            step == 1 -> if (subStep == 1) PURCHASE_STEP.ADDRESS_INPUT else PURCHASE_STEP.SELECT_TIME_SLOT
            step == 2 -> when {
                subStep == 1 -> PURCHASE_STEP.EDIT_NICKNAME
                subStep == 2 -> PURCHASE_STEP.CHOOSE_EVENT
                subStep == 3 -> PURCHASE_STEP.UPLOAD_MEDIA
                else -> PURCHASE_STEP.WRITE_MSG
            }

            step == 3 -> PURCHASE_STEP.HOW_TO_SEND
            else -> PURCHASE_STEP.PAYMENT
        }
        // The step is saved before navigating, so analytics and resume read the new step even if
        // the navigation below does not happen.
        val details = getPurchaseDetails()
        details.purhcaseStep = purchaseStep
        savePurchaseDetails(details)

        // Only exact pairs navigate. For example, (1, 3) saves SELECT_TIME_SLOT and (5, 1) saves
        // PAYMENT, yet neither opens a screen.
        if (step == 1 && subStep == 1) {
            navController.navigate(R.id.action_global_addressInputFragment)
        } else if (step == 1 && subStep == 2) {
            navController.navigate(R.id.action_global_selectTimeSlotsFragment)
        } else if (step == 2) {
            // Every personalization sub-step goes to the same best-wishes destination, which
            // receives the sub-step as an argument.
            navController.navigate(BookingActions.bestWishes().setStep(subStep))
        } else if (step == 3) {
            navController.navigate(R.id.action_global_howToSendOthersFragment)
        } else if (step == 4) {
            navController.navigate(R.id.action_global_paymentFragment)
        }
    }

    /**
     * Delivery flows fill the second bar with the given value, and other flows fill the first.
     */
    override fun setFlowProgress(progress: Int) {
        if (gift?.isDelivery == true) {
            binding.headerLayout.progressBar2.progress = progress
        } else {
            binding.headerLayout.progressBar.progress = progress
        }
    }

    /**
     * Clears bold text, both bars and the separator tint so each update starts from a blank state.
     * Accessibility descriptions are left alone; the per-step branches set them.
     */
    private fun resetStepIndicators() {
        binding.headerLayout.apply {
            step1Text.typeface = Typeface.create(step1Text.typeface, Typeface.NORMAL)
            step2Text.typeface = Typeface.create(step2Text.typeface, Typeface.NORMAL)
            progressBar2.progress = 0
            progressBar.progress = 0
            step3Text.typeface = Typeface.create(step3Text.typeface, Typeface.NORMAL)
            progressSeparator.background.setTint(ContextCompat.getColor(this@OthersPurchaseActivity, R.color.layoutBorderColor))
        }
    }

    /**
     * Resets, then applies the layout for the gift kind. A step number with no branch there leaves
     * the header in the reset state.
     */
    private fun updateStepIndicators(currentStep: Int) {
        resetStepIndicators()
        if (gift?.isDelivery == true) {
            updateDeliveryProgress(currentStep)
        } else {
            updatePickupProgress(currentStep)
        }
    }

    /**
     * Delivery steps: 1 (address) and 2 (time slots) fill the first bar to 26 and 50 with only the
     * first label marked. Step 3 (best wishes) fills it to 100 and marks the second label. Step 5
     * (payment) fills everything. Step 4 has no branch.
     */
    private fun updateDeliveryProgress(currentStep: Int) {
        binding.headerLayout.apply {
            when (currentStep) {
                1 -> {
                    step1Text.setTypeface(step1Text.typeface, Typeface.BOLD)
                    setStepContentDescription(step1Text)
                    stripStepSuffix(step2Text)
                    stripStepSuffix(step3Text)
                    // These constants set the first bar's fill for address input. Time slots raise
                    // it to 50.
                    progressBar.progress = 26
                }

                2 -> {
                    step1Text.setTypeface(step1Text.typeface, Typeface.BOLD)
                    setStepContentDescription(step1Text)
                    stripStepSuffix(step2Text)
                    stripStepSuffix(step3Text)
                    progressBar.progress = 50
                }

                // The third step indicator is not set here; it is set only when the payment step
                // is reached.
                3 -> {
                    step1Text.setTypeface(step1Text.typeface, Typeface.BOLD)
                    progressBar.progress = 100
                    step2Text.setTypeface(step2Text.typeface, Typeface.BOLD)
                    setStepContentDescription(step2Text)
                    stripStepSuffix(step1Text)
                    stripStepSuffix(step3Text)
                }

                // Payment tints the separator with the primary color, undoing the border color
                // that resetStepIndicators applied.
                5 -> {
                    step1Text.setTypeface(step1Text.typeface, Typeface.BOLD)
                    progressBar.progress = 100
                    step2Text.setTypeface(step2Text.typeface, Typeface.BOLD)
                    progressBar2.progress = 100
                    step3Text.setTypeface(step3Text.typeface, Typeface.BOLD)
                    progressSeparator.background.setTint(ContextCompat.getColor(this@OthersPurchaseActivity, R.color.colorPrimary))
                    setStepContentDescription(step3Text)
                    stripStepSuffix(step1Text)
                    stripStepSuffix(step2Text)
                }
            }
        }
    }

    /**
     * Non-delivery steps: 3 (best wishes) marks only the first label, leaving both bars empty; 4
     * (how to send) fills both bars and marks the second label; 5 (payment) marks all three.
     */
    private fun updatePickupProgress(currentStep: Int) {
        binding.headerLayout.apply {
            // Group purchases hide the third indicator and its separator. Both views are hidden on
            // every update, and nothing here shows them again.
            group?.let {
                progressSeparator.isVisible = false
                step3Text.isVisible = false
            }
            when (currentStep) {
                // Best wishes is the first indicator for non-delivery gifts, so steps 1 and 2
                // never reach this method.
                3 -> {
                    step1Text.setTypeface(step1Text.typeface, Typeface.BOLD)
                    setStepContentDescription(step1Text)
                    stripStepSuffix(step2Text)
                    stripStepSuffix(step3Text)
                }

                4 -> {
                    step1Text.setTypeface(step1Text.typeface, Typeface.BOLD)
                    progressBar.progress = 100
                    step2Text.setTypeface(step2Text.typeface, Typeface.BOLD)
                    progressBar2.progress = 100
                    setStepContentDescription(step2Text)
                    stripStepSuffix(step1Text)
                    stripStepSuffix(step3Text)
                }

                5 -> {
                    step1Text.setTypeface(step1Text.typeface, Typeface.BOLD)
                    progressBar.progress = 100
                    step2Text.setTypeface(step2Text.typeface, Typeface.BOLD)
                    progressBar2.progress = 100
                    step3Text.setTypeface(step3Text.typeface, Typeface.BOLD)
                    progressSeparator.background.setTint(ContextCompat.getColor(this@OthersPurchaseActivity, R.color.colorPrimary))
                    setStepContentDescription(step3Text)
                    stripStepSuffix(step1Text)
                    stripStepSuffix(step2Text)
                }
            }
        }
    }

    /**
     * Reads the saved step, which still names the screen being left. UPLOAD_MEDIA, HOW_TO_SEND and
     * no saved step log nothing.
     */
    private fun trackBackEvent() {
        when (getPurchaseDetails().purhcaseStep) {
            PURCHASE_STEP.ADDRESS_INPUT -> logAnalyticsEvent("buy_shipping_back", false)
            PURCHASE_STEP.SELECT_TIME_SLOT -> logAnalyticsEvent("buy_select_delivery_time_back", true)
            PURCHASE_STEP.EDIT_NICKNAME -> logAnalyticsEvent("add_nickname_back", true)
            PURCHASE_STEP.CHOOSE_EVENT -> logAnalyticsEvent("buy_select_event_back", true)
            PURCHASE_STEP.WRITE_MSG -> logAnalyticsEvent("buy_add_blessing_back", true)
            PURCHASE_STEP.PAYMENT -> logAnalyticsEvent("buy_payment_back", true)
            else -> {}
        }
    }

    /**
     * Mirrors trackBackEvent with close event names. Only the address step omits the class
     * parameter.
     */
    private fun trackCloseEvent() {
        when (getPurchaseDetails().purhcaseStep) {
            PURCHASE_STEP.ADDRESS_INPUT -> logAnalyticsEvent("buy_shipping_close", false)
            PURCHASE_STEP.SELECT_TIME_SLOT -> logAnalyticsEvent("buy_select_delivery_time_exit", true)
            PURCHASE_STEP.EDIT_NICKNAME -> logAnalyticsEvent("add_nickname_close", true)
            PURCHASE_STEP.CHOOSE_EVENT -> logAnalyticsEvent("buy_select_event_close", true)
            PURCHASE_STEP.WRITE_MSG -> logAnalyticsEvent("buy_add_blessing_close", true)
            PURCHASE_STEP.PAYMENT -> logAnalyticsEvent("buy_payment_close", true)
            else -> {}
        }
    }

    /**
     * Sends eventName under the "delivery" category through cartManager.b, with supplier, gift
     * name, gift price and receiver type. The gift class is added only when includeClass is set.
     */
    private fun logAnalyticsEvent(eventName: String, includeClass: Boolean) {
        // Missing values become the string "null", so every key is always present in the bundle.
        val pairs = arrayOf(
            "supplier" to (getPurchaseDetails().supplierName ?: "null"),
            "gift_name" to (getPurchaseDetails().gift?.name ?: "null"),
            "gift_price" to (getPurchaseDetails().gift?.value ?: "null")
        )
        val bundle = bundleOf(*pairs)
        val receiverName = when {
            getPurchaseDetails().receiverInfo?.isForMySelf == true -> "myself"
            else -> "another"
        }
        val purchasedGift = getPurchaseDetails().gift
        // Delivery takes precedence over money voucher; a gift that is neither, or is null, is
        // reported as "package".
        val giftClass = when {
            purchasedGift?.isDelivery == true -> "shippable product"
            purchasedGift?.isMoneyVoucher() == true -> "voucher"
            else -> "package"
        }
        // Address-step events pass false here, so they carry no class.
        if (includeClass) {
            bundle.putString("class", giftClass)
        }
        bundle.putString("receiver_name", receiverName)
        cartManager.b("delivery", eventName, bundle)
    }

    /**
     * Called after setupViews and by the basket sheet. It updates the header total, the counter,
     * an attached payment fragment and the shipping text.
     */
    override fun onCartUpdated() {
        binding.headerLayout.apply {
            // The header shows the total without shipping, not the single gift's value.
            giftPriceTV.text =
                "%s%s".format(
                    getString(R.string.nis_symbol),
                    PriceFormatter.a(
                        this@OthersPurchaseActivity,
                        getPurchaseDetails().totalPriceWithoutShipping
                    )
                )
            getPurchaseDetails().basket?.let { basket ->
                cartCounter.setCounter(basket)
                val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
                // Only a payment fragment attached to the nav host receives the new basket.
                val paymentFragment = navHostFragment?.childFragmentManager?.fragments?.find { it is PaymentFragment } as? PaymentFragment
                paymentFragment?.updateBasket(basket)
                // Shipping is refreshed only when the basket has a delivery amount.
                basket.deliveryAmount?.let {
                    updateShippingCost(it.toDouble())
                }
            }
        }
    }

    /**
     * Delegates to IPurchaseFlow's default implementation.
     */
    override fun onVoucherChanged(voucher: Voucher?) {
        super<IPurchaseFlow>.onVoucherChanged(voucher)
    }

    /**
     * Leave-dialog event callback. No event types are handled here.
     */
    override fun i(eventTypeInt: Int, data: Parcelable?) {
    }

    /**
     * Receives the leave dialog's result. A LEAVE_DIALOG_REQUEST_CODE result logs a cancel event
     * for the saved step and returns to the main screen.
     */
    override fun g(resultCode: Int, data: Parcelable?) {
        // The channel is created and the reminder scheduled on every call, before the result code
        // is checked.
        createNotificationChannel2()
        scheduleReminder()
        if (resultCode == LEAVE_DIALOG_REQUEST_CODE) {
            val purchasedGift = getPurchaseDetails().gift
            val giftClass = when {
                purchasedGift?.isDelivery == true -> "shippable product"
                purchasedGift?.isMoneyVoucher() == true -> "voucher"
                else -> "package"
            }

            val pairs = arrayOf(
                "supplier" to (getPurchaseDetails().supplierName ?: "null"),
                "gift_name" to (getPurchaseDetails().gift?.name ?: "null"),
                "gift_price" to (getPurchaseDetails().gift?.value ?: "null")
            )
            val bundle = bundleOf(*pairs)
            val receiverName = when {
                getPurchaseDetails().receiverInfo?.isForMySelf == true -> "myself"
                else -> "another"
            }

            // No saved step counts as the address step. Payment adds both receiver and class.
            // SELECT_TIME_SLOT, UPLOAD_MEDIA and HOW_TO_SEND log no event but still leave.
            val eventName = when (getPurchaseDetails().purhcaseStep) {
                PURCHASE_STEP.ADDRESS_INPUT, null -> {
                    bundle.putString("receiver_name", receiverName)
                    "buy_shipping_exit"
                }
                PURCHASE_STEP.EDIT_NICKNAME -> {
                    bundle.putString("class", giftClass)
                    "add_nickname_exit"
                }
                PURCHASE_STEP.CHOOSE_EVENT -> {
                    bundle.putString("class", giftClass)
                    "buy_select_event_exit"
                }
                PURCHASE_STEP.WRITE_MSG -> {
                    bundle.putString("class", giftClass)
                    "buy_add_blessing_exit"
                }
                PURCHASE_STEP.PAYMENT -> {
                    bundle.putString("receiver_name", receiverName)
                    bundle.putString("class", giftClass)
                    "payment_exit"
                }

                else -> null
            }

            // A null event name skips only the analytics call; goToMain still runs.
            eventName?.let {
                cartManager.b("Cancel Process", it, bundle)
            }

            // Leaves the flow after the event has been sent.
            goToMain()
        }
    }

    /**
     * Channels exist only from API 26. Creating a channel whose id already exists does not make a
     * duplicate.
     */
    private fun createNotificationChannel2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.notification_channel_name)
            val descriptionText = getString(R.string.notification_channel_desc)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // The channel id must match the one the reminder notification posts to.
            val channel = NotificationChannel("purchaseNotification", name, importance).apply {
                description = descriptionText
            }
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Schedules a single ReminderBroadcast 360000 ms from now. The same request code and intent
     * give the same PendingIntent, so each new call replaces the pending alarm instead of adding
     * another.
     */
    private fun scheduleReminder() {
        var intent = Intent(this, ReminderBroadcast::class.java)
        val pendingIntent =
            PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        // Wall-clock time, matching the RTC_WAKEUP alarm type below.
        val alarmTime = System.currentTimeMillis() + 360000  // 6 minutes

        // set is inexact from API 19, so the broadcast may arrive somewhat after the six minutes.
        // A null AlarmManager skips scheduling.
        alarmManager?.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent)
    }

    /**
     * Extra keys shared by the builders below and initFromIntent; a key changed on one side alone
     * would leave that extra unread.
     */
    companion object {
        private const val CONTACT_ARG_KEY = "contact_arg"
        private const val GIFT_ARG_KEY = "gift_arg"
        private const val SUPPLIER_ID_ARG_KEY = "supplier_id_arg"
        private const val SUPPLIER_NAME_ARG_KEY = "supplier_name_arg"
        private const val GROUP_ARG_KEY = "group_arg"
        private const val IS_NEW_FLOW_ARG_KEY = "is_new_flow_arg"
        /**
         * g compares its resultCode with this value to tell a confirmed leave from other results.
         */
        private const val LEAVE_DIALOG_REQUEST_CODE = 1

        /**
         * Builds the launch intent without a group, so a flow started this way clears any stored
         * group payment.
         */
        fun createIntent(context: Context, contact: Contact?, gift: Gift?, supplierId: Int?, supplierName: String?, isNewFlow: Boolean = true): Intent {
            val intent = Intent(context, OthersPurchaseActivity::class.java)
            intent.putExtra(CONTACT_ARG_KEY, contact)
            intent.putExtra(GIFT_ARG_KEY, gift)
            intent.putExtra(SUPPLIER_ID_ARG_KEY, supplierId)
            intent.putExtra(SUPPLIER_NAME_ARG_KEY, supplierName)
            intent.putExtra(IS_NEW_FLOW_ARG_KEY, isNewFlow)
            return intent
        }

        /**
         * Same extras as createIntent plus the group, and it starts the activity directly.
         */
        fun startFlow(context: Context, contact: Contact?, gift: Gift?, supplierId: Int?, supplierName: String?, isNewFlow: Boolean = true, group: Group? = null) {
            val intent = Intent(context, OthersPurchaseActivity::class.java)
            intent.putExtra(CONTACT_ARG_KEY, contact)
            intent.putExtra(GIFT_ARG_KEY, gift)
            intent.putExtra(SUPPLIER_ID_ARG_KEY, supplierId)
            intent.putExtra(SUPPLIER_NAME_ARG_KEY, supplierName)
            intent.putExtra(IS_NEW_FLOW_ARG_KEY, isNewFlow)
            intent.putExtra(GROUP_ARG_KEY, group)
            context.startActivity(intent)
        }
    }

    /**
     * Lets the best-wishes screen veto leaving on back. canLeave() returning false makes
     * onBackPressed move to an earlier step or finish; returning true leaves the activity doing
     * nothing more.
     */
    interface BackDismissible {
        fun canLeave(): Boolean
    }

    /** The screen now shown, as the basket sheet's analytics name it (see getCurrentScreenName). */
    val currentStepName: String
        get() = getCurrentScreenName()
}
