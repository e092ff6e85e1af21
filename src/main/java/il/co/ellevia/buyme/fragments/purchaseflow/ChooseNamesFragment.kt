/*
 * Collects a recipient name and a sender name for a purchase and writes them into the shared
 * purchase details returned by purchaseListener.n(). The listener is the fragment two levels up,
 * reached through its NavHostFragment parent, so onAttach must run before any other method uses
 * it. When the view is created, the fragment first stores default receiver details. It then either
 * applies a known shipping option or fetches delivery options and applies the first one. Each
 * network callback writes costs back into the details and passes them to x. onResume fills both
 * name rows, and the continue button is enabled only while both fields hold text.
 */
package il.co.ellevia.buyme.fragments.purchaseflow

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.setPadding
import androidx.navigation.fragment.NavHostFragment
import com.microsoft.clarity.ex.i
import com.microsoft.clarity.ky.d
import com.microsoft.clarity.ny.b
import com.microsoft.clarity.oy.y5
import com.microsoft.clarity.qz.s
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.purchaseflow.OthersPurchaseActivity
import il.co.ellevia.buyme.entities.purchase.BlessDetails
import il.co.ellevia.buyme.entities.purchase.Contact
import il.co.ellevia.buyme.entities.purchase.DeliveryCostObj
import il.co.ellevia.buyme.entities.purchase.PURCHASE_STEP
import il.co.ellevia.buyme.entities.purchase.ReceiverInfo
import il.co.ellevia.buyme.entities.purchase.ShippingInfo
import il.co.ellevia.buyme.entities.purchase.ShoppingCartResponse
import java.util.Date

class ChooseNamesFragment : com.microsoft.clarity.vy.a() {

    /**
     * Assigned in onAttach; because it is lateinit, reading it before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var purchaseListener: i
    /**
     * Set in onCreateView; binding.d is used by setupRecipientViews and binding.f by
     * setupSenderViews, each with its input c_3.
     */
    private lateinit var binding: y5
    /**
     * Rebuilt in setupContacts from the fields returned by v1_2.x().
     */
    private var senderContact: Contact? = null
    /**
     * Read from the purchase details only when the fragment has arguments; otherwise it keeps its
     * previous value, which is null at first.
     */
    private var receiverContact: Contact? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The casts throw ClassCastException unless the parent is a NavHostFragment whose own
        // parent implements i.
        purchaseListener =
            (this.getParentFragment() as NavHostFragment).getParentFragment() as i
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = y5.d(inflater, container, false)
        return binding.root
    }

    /**
     * Runs from onResume, so it repeats each time the screen comes back to the foreground.
     */
    fun setupContacts() {
        if (getArguments() != null) {
            // The argument Bundle is only checked for presence; the contact itself comes from the
            // shared purchase details.
            receiverContact = purchaseListener.n().contact
        }
        // The first name falls back to an empty string when v1_2.x() or its firstName is null,
        // while mobile and image may stay null.
        senderContact = Contact(
            -1,
            v1_2.x()?.firstName ?: "",
            v1_2.x()?.mobile,
            v1_2.x()?.image
        )
        // Both setup methods read the contacts assigned just above, so those assignments must come
        // first.
        setupSenderViews()
        setupRecipientViews()

        with(binding) {
            // The continue button saves both names and advances; updateSubmitButton keeps it
            // disabled while a field is empty.
            c_3.setOnClickListener { saveNicknameAndContinue() }
        }
    }

    override fun onResume() {
        super.onResume()
        setupContacts()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes sure blessDetails and receiverInfo exist and sets the step to CHOOSE_EVENT before
        // any shipping callback reads the details.
        saveReceiverDetails()
        val purchaseDetails = purchaseListener.n()
        // A stored title is applied directly. With no title, a supplierName containing b.n
        // triggers a fetch of delivery options, and otherwise applyShippingOption runs with a null
        // title.
        if (purchaseListener.n().productShippingInfo?.shippingOptionTitle != null) {
            applyShippingOption(purchaseListener.n().productShippingInfo?.shippingOptionTitle)
        } else {
            if (purchaseDetails.supplierName?.contains(b.n) == true) {
                loadDeliveryOptions()
            } else {
                applyShippingOption(purchaseListener.n().productShippingInfo?.shippingOptionTitle)
            }

        }
        // isDelivery is checked first, so a gift that is both a delivery and a money voucher is
        // reported as "shippable product".
        val entryType = if (purchaseListener.n().gift?.isDelivery == true) "shippable product" else {
            if (purchaseListener.n().gift?.isMoneyVoucher() == true) "voucher" else "package"
        }
        // A missing gift name, supplier or price is sent as the literal text "null".
        u1.b(
                    "Nickname", "add_nickname_landing", androidx.core.os.bundleOf(
                kotlin.Pair( "gift_name", purchaseListener.n().gift?.name ?: "null"),
               kotlin.Pair( "supplier" , purchaseListener.n().supplierName?:"null"),
               kotlin.Pair("gift_price" , purchaseListener.n().gift?.value ?: "null"),
                kotlin.Pair("class" , entryType)
            ));
    }

    private fun loadDeliveryOptions() {
        val purchaseDetails = purchaseListener.n() ?: return
        // toString on a null id yields the text "null", which is then passed on as the id.
        val supplierId: String = purchaseDetails.supplierId.toString()
        val giftId = purchaseDetails.gift?.id.toString()
        val city = purchaseDetails.city?.name ?: ""
        t1.q(
            supplierId,
            giftId,
            city,
            object : com.microsoft.clarity.vz.e(getContext(), true) {
                override fun j(call: okhttp3.Call?, response: String?) {
                    super.j(call, response)
                    val deliveryCostObj =
                        com.google.gson.Gson().fromJson(response, DeliveryCostObj::class.java)
                    // Only the first shipping option is used. With an empty list, cost is null and
                    // price becomes 0.0; no ShippingInfo is built and applyShippingOption is not
                    // called.
                    val cost = deliveryCostObj.shippingOptions.getOrNull(0)
                    val price = cost?.price?:0.0
                    val selectedOption = cost?.title
                    with(purchaseListener) {
                        val purchaseDetails = n()
                        // The basket is copied with the new cost only when a basket already
                        // exists.
                        purchaseDetails.basket =
                            purchaseDetails.basket?.copy(deliveryCost = price)
                        purchaseDetails.deliveryCost = price
                        purchaseDetails.deliveryNote = cost?.note
                        selectedOption?.let { option ->
                            purchaseDetails.productShippingInfo = ShippingInfo(
                                cityId = purchaseDetails.city?.id,
                                shippingOptionTitle = option,
                                null,
                                null,
                            )
                        }
                        // x receives the updated details before applyShippingOption runs, and that
                        // method reads the details again through n().
                        x(purchaseDetails)
                        selectedOption?.let {
                            applyShippingOption(selectedOption)
                        }
                    }
                }
            }
        )
    }


    private fun applyShippingOption(it: String?) {
        // This is a strict comparison with false, so a null flag still lets the request run. The
        // success path sets the flag to false, so later calls return here unless the flag changes.
        if (purchaseListener.n().callConfigureOnNicknameScreen == false) return

        val purchaseDetails = purchaseListener.n()
        t1.z(
            purchaseDetails,
            it,
            object : com.microsoft.clarity.vz.e(getContext(), true) {
                override fun j(call: okhttp3.Call, response: String) {
                    super.j(call, response)
                    val cartResponse =
                        com.google.gson.Gson().fromJson(response, ShoppingCartResponse::class.java)
                    // The summary entry of type 4 is stripped of "₪" and parsed: "₪25.50" gives
                    // 25.5. "₪1,200", an unparsable value or no such entry gives null, and that
                    // null is stored as the delivery cost.
                    val shippingPrice =
                        cartResponse.cart.summary.find { it.type == 4 }?.value?.replace(
                            "₪",
                            ""
                        )
                            ?.toDoubleOrNull()

                    with(purchaseListener) {
                        val purchaseDetails = n()
                        purchaseDetails.deliveryCost = shippingPrice
                        purchaseDetails.basket =
                            purchaseDetails.basket?.copy(deliveryCost = shippingPrice)
                        // Clearing the flag makes further applyShippingOption calls return early.
                        purchaseDetails.callConfigureOnNicknameScreen = false
                        x(purchaseDetails)
                        (this@ChooseNamesFragment.getActivity() as? OthersPurchaseActivity)?.onCartUpdated()
                    }
                }


            })
    }

    private fun updateSubmitButton() {
        // The button is enabled only when both the recipient and sender fields are non-empty.
        binding.c_3.isEnabled =
            binding.d.c_3.text.isNotEmpty() &&
                    binding.f.c_3.text.isNotEmpty()
    }

    /**
     * Unlike saveNicknameAndContinue, this keeps any existing from and fullName (defaulting to
     * empty) instead of reading the fields. The receiver phone comes from the purchase contact, or
     * is empty.
     */
    private fun saveReceiverDetails() {
        val details2 = purchaseListener.n()
        details2.lastUpdateDate = Date()
        details2.blessDetails = details2.blessDetails?: BlessDetails()
        details2.blessDetails?.from = details2.blessDetails?.from ?: ""
        details2.blessDetails?.fromMobile = v1_2.x()?.mobile

        details2.receiverInfo = details2.receiverInfo ?: ReceiverInfo()
        details2.receiverInfo?.fullName = details2.receiverInfo?.fullName ?: ""
        details2.receiverInfo?.phone = details2.contact?.phone ?: ""
        details2.receiverInfo?.isForMySelf = false
        details2.purhcaseStep = PURCHASE_STEP.CHOOSE_EVENT
        purchaseListener.x(details2)
        // F receives whatever the recipient field holds at this moment, before setupRecipientViews
        // has filled it.
        purchaseListener.F(binding.d.c_3.text.toString())
    }

    /**
     * Runs from the continue button and overwrites from and fullName with the current field text.
     */
    private fun saveNicknameAndContinue() {
        val details2 = purchaseListener.n()
        details2.lastUpdateDate = Date()
        details2.blessDetails = details2.blessDetails?: BlessDetails()
        details2.blessDetails?.from = binding.f.c_3.text.toString()
        details2.blessDetails?.fromMobile = v1_2.x()?.mobile

        details2.receiverInfo = details2.receiverInfo ?: ReceiverInfo()
        details2.receiverInfo?.fullName = binding.d.c_3.text.toString()
        details2.receiverInfo?.phone = details2.contact?.phone ?: ""
        details2.receiverInfo?.isForMySelf = false
        details2.purhcaseStep = PURCHASE_STEP.CHOOSE_EVENT
        purchaseListener.x(details2)
        purchaseListener.F(binding.d.c_3.text.toString())
        val entryType = if (purchaseListener.n().gift?.isDelivery == true) "shippable product" else {
            if (purchaseListener.n().gift?.isMoneyVoucher() == true) "voucher" else "package"
        }
        val params = androidx.core.os.bundleOf(
                kotlin.Pair( "gift_name", purchaseListener.n().gift?.name ?: "null"),
                kotlin.Pair( "supplier" , purchaseListener.n().supplierName?:"null"),
                kotlin.Pair("gift_price" , purchaseListener.n().gift?.value ?: "null"),
                kotlin.Pair("class" , entryType),
                kotlin.Pair("rcmnd", v1_2.u()?.hasRecommendationCategories ?: false
                )
            )
        binding.d.c_3.text.toString()
        u1.b(
            "purchase", "add_nickname", params
        );
        // N is called with 2 only after the details have been passed to x and the event has been
        // sent.
        purchaseListener.N(2)
    }

    private fun setupRecipientViews() {
        val recipientViews = binding.d
        // Tapping anywhere on the row moves focus to its input.
        recipientViews.e.setOnClickListener {
            recipientViews.c_3.requestFocus()
        }
        recipientViews.c_3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Each edit re-evaluates the continue button.
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })
        // With a photo, the image is loaded through b.d. Otherwise the background is tinted only
        // if it is a GradientDrawable, and padding plus a placeholder icon are applied.
        if (!receiverContact?.photo.isNullOrEmpty()) {
            recipientViews.b.d(receiverContact?.photo, 0f, 0, 0, true)

        } else {
            (recipientViews.b.background as? GradientDrawable)?.setColor(
                ColorStateList.valueOf(
                    androidx.core.content.ContextCompat.getColor(
                        requireContext(),
                        R.color.contact_color_1
                    )
                )
            )
            recipientViews.b.setPadding(s.e(16))
            recipientViews.b.setImageResource(R.drawable.ic_recipient_icon)
        }

        receiverContact?.name?.let {
            // The contact name becomes the hint only when com.microsoft.clarity.yz.a.a returns
            // false.
            if(!com.microsoft.clarity.yz.a.a(requireContext())) recipientViews.c_3.hint = it
        }
        recipientViews.f.setText(getString(R.string.gift_receiver))
        // The icon d is tinted colorPrimary while the field has focus and checkbox_unchecked_color
        // otherwise.
        recipientViews.c_3.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) recipientViews.d.setColorFilter(
                    androidx.core.content.ContextCompat.getColor(requireContext(), R.color.colorPrimary),
                    PorterDuff.Mode.SRC_IN
                ) else recipientViews.d.setColorFilter(
                    androidx.core.content.ContextCompat.getColor(requireContext(), R.color.checkbox_unchecked_color),
                    PorterDuff.Mode.SRC_IN
                )
            }

        // Only a non-null empty name focuses the field immediately; a null name relies on the
        // delayed request below.
        if (receiverContact?.name?.isEmpty() == true) {
            recipientViews.c_3.requestFocus()
        }

        // Focus is requested again after 500 ms, and only when isAdded() is true.
        recipientViews.c_3.postDelayed({
            if (isAdded())
                recipientViews.c_3.requestFocus()
        }, 500)

        // if receiver name already set, apply it to the view
        purchaseListener.n().receiverInfo?.fullName?.let { rcName ->
            with(recipientViews.c_3) {
                // The text watcher is already attached, so setText also refreshes the continue
                // button.
                setText(rcName)
                // Moves the cursor to the end of the restored name.
                setSelection(length())
                purchaseListener.F(rcName)
            }
        }

    }


    /**
     * The watcher is attached before setText, so filling the sender name enables or disables the
     * continue button straight away.
     */
    private fun setupSenderViews() {
        val senderViews = binding.f
        senderViews.e.setOnClickListener {
            senderViews.c_3.requestFocus()
        }

        if (!senderContact?.photo.isNullOrEmpty()) {
            senderViews.b.d(senderContact?.photo, 0f, 0, 0, true)

        } else {
            (senderViews.b.background as? GradientDrawable)?.setColor(
                ColorStateList.valueOf(
                    androidx.core.content.ContextCompat.getColor(
                        requireContext(),
                        R.color.contact_color_3
                    )
                )
            )
            senderViews.b.setPadding(s.e(16))
            senderViews.b.setImageResource(R.drawable.ic_sender_icon)
        }
        senderViews.f.setText(getString(R.string.gift_sender))
        senderViews.c_3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })


        // The contact name is set first and then replaced by blessDetails.from when that is
        // non-empty, so a previously saved sender name wins.
        senderViews.c_3.setText(senderContact?.name);
        if (purchaseListener.n().blessDetails?.from?.isNotEmpty() == true) {
            senderViews.c_3.setText(purchaseListener.n().blessDetails?.from);
        }

        // Uses the same focus tinting as the recipient row.
        senderViews.c_3.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) senderViews.d.setColorFilter(
                    androidx.core.content.ContextCompat.getColor(requireContext(), R.color.colorPrimary),
                    PorterDuff.Mode.SRC_IN
                ) else senderViews.d.setColorFilter(
                    androidx.core.content.ContextCompat.getColor(requireContext(), R.color.checkbox_unchecked_color),
                    PorterDuff.Mode.SRC_IN
                )
            }
    }

    companion object {
        const val CONTACT_ARG = "contact"
    }
}
