/*
 * Collects the email and an optional phone number for a gift the buyer sends to themself, then
 * stores them as the receiver of the current purchase. The fields are first filled from the
 * purchase's stored receiver info when c0 accepts it, and otherwise from the profile returned by
 * v1_2.x(). Text watchers re-run validation on every change, which toggles the error views and the
 * submit button's enabled state. On submit, the button passes event bundles to u1.b, writes a new
 * ReceiverInfo into the shared purchase details from purchaseListener.n(), and asks the listener
 * to move to a flow step chosen by the gift type.
 */
package il.co.ellevia.buyme.fragments.purchaseflow

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.microsoft.clarity.ex.i
import com.microsoft.clarity.oy.b6
import com.microsoft.clarity.vy.a
import com.microsoft.clarity.yz.c0
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.purchase.ReceiverInfo
import java.util.Date

class HowToSendMyselfFragment : a() {
    private lateinit var purchaseListener: i
    private lateinit var binding: b6

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting context must implement i; any other host throws ClassCastException here.
        // Every later call to n(), x() or N() depends on this cast.
        purchaseListener = context as i
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created here, so no method that touches binding may run before
        // onCreateView.
        binding = b6.d(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateContactFields()
    }

    private fun populateContactFields() {
        // The watchers are attached before any setText call, so the prefilled values below run
        // afterTextChanged too. That sets the typeface, the accessibility text and the submit
        // button state without any typing.
        setupTextWatchers()

        val receiverEmail = purchaseListener.n().receiverInfo?.email
        // A stored receiver email is reused only when it is non-null and c0.a accepts it.
        // Otherwise the profile email is used, or "" when there is no profile.
        if (receiverEmail != null && c0.a(receiverEmail)) {
            binding.c_3.setText(purchaseListener.n().receiverInfo?.email)
        } else {
            val userInfo = v1_2.x()
            binding.c_3.setText(userInfo?.email ?: "")
        }

        val receiverPhone = purchaseListener.n().receiverInfo?.phone
        if (receiverPhone != null && c0.b(receiverPhone)) {
            binding.j.setText(purchaseListener.n().receiverInfo?.phone)
        } else {
            val userInfo = v1_2.x()
            binding.j.setText(userInfo?.mobile ?: "")
        }

        val gift = purchaseListener.n().gift
        // Only delivery gifts swap the title and hint texts. All other gifts keep the layout's
        // default strings.
        if (gift?.isDelivery == true) {
            binding.m.text    = getString(R.string.how_to_send_myself_delivery_title)
            binding.l.text = getString(R.string.how_to_send_myself_delivery_suggest_sms)
        }
    }

    private fun setupTextWatchers() {
        binding.c_3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.c_3.typeface =
                    if (s.toString().isEmpty()) s1_2.e()
                    else s1_2.b()
                binding.c_3.contentDescription =
                    "${getString(R.string.how_to_send_myself_type_email)} ${binding.c_3.text}"
                updateSubmitButton()
            }
        })

        binding.j.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // An empty field gets the s1_2.e() typeface and any text gets s1_2.b(), so the
                // look changes at the empty/non-empty boundary.
                binding.j.typeface =
                    if (s.toString().isEmpty()) s1_2.e()
                    else s1_2.b()
                // Clear phone error when user clears the (optional) phone field
                if (s.toString().isEmpty()) binding.i.visibility = View.GONE
                binding.j.contentDescription =
                    "${getString(R.string.how_to_send_myself_type_phone)} ${binding.j.text}"
                updateSubmitButton()
            }
        })

        // The purchase details are read once here, and the click listener keeps using that same
        // object.
        val purchaseDetails = purchaseListener.n()
        binding.b.setOnClickListener {
            // Delivery is checked before money voucher, so a gift that is both is sent as
            // "shippable product". A gift that is neither, or a null gift, stays "package".
            var purchaseType = "package"
            if (purchaseDetails.gift?.isDelivery == true) {
                purchaseType = "shippable product"
            } else if (purchaseDetails.gift?.isMoneyVoucher() == true) {
                purchaseType = "voucher"
            }
            u1.b(
                "Gift for Myself",
                "buy_myself_info",
                Bundle().apply {
                    // Missing values become the literal string "null" or 0.0 rather than leaving
                    // the keys out of the bundle.
                    putString("gift_name", purchaseDetails.gift?.name ?: "null")
                    putDouble("gift_price", purchaseDetails.gift?.value ?: 0.0)
                    putString("supplier", purchaseDetails.supplierName ?: "null")
                    putString("class", purchaseType)
                }
            )
            saveReceiverAndProceed()
        }
    }

    private fun updateSubmitButton() {
        // Because validateInputs also shows or hides the error views, each keystroke in either
        // field can reveal an error immediately.
        binding.b.isEnabled = validateInputs()
    }

    /** Returns true if the current email input is valid; shows or hides the email error accordingly. */
    private fun validateEmail(): Boolean {
        val valid = c0.a(binding.c_3.text)
        binding.h.visibility = if (valid) View.GONE else View.VISIBLE
        return valid
    }

    /** Returns true if the current phone input is valid; shows or hides the phone error accordingly. */
    private fun validatePhone(): Boolean {
        val valid = c0.b(binding.j.text)
        binding.i.visibility = if (valid) View.GONE else View.VISIBLE
        return valid
    }

    /**
     * Overall input state, also updating the error views.
     * Requires a valid email. When a phone number is provided it must also be valid.
     */
    private fun validateInputs(): Boolean {
        val emailValid = validateEmail()
        // The phone is checked only when something was typed. For an empty phone its error is
        // hidden and the email alone decides the result.
        if (binding.j.text.isNotEmpty()) {
            val phoneValid = validatePhone()
            return emailValid && phoneValid
        }
        binding.i.visibility = View.GONE
        return emailValid
    }

    private fun saveReceiverAndProceed() {
        // Validation runs again here, so invalid input never reaches the receiver info even if the
        // click happens.
        if (!validateInputs()) return

        val purchaseDetails = purchaseListener.n()
        purchaseDetails.lastUpdateDate = Date()
        val receiverInfo = ReceiverInfo()
        receiverInfo.setForMySelf(true)
        receiverInfo.email = binding.c_3.text.toString()
        val userInfo = v1_2.x()
        // The receiver's name is the profile's first name, or null when v1_2.x() returns no
        // profile.
        receiverInfo.fullName = userInfo?.firstName
        // Phone is optional; fall back to the user's profile mobile if no valid one was entered
        if (c0.b(binding.j.text)) {
            receiverInfo.phone = binding.j.text.toString()
        } else {
            val userInfo = v1_2.x()
            receiverInfo.phone = userInfo?.mobile
        }

        purchaseDetails.receiverInfo = receiverInfo
        u1.b(
            "package", "add_mail_to_gift",
            Bundle().apply {
                putString("receiver_name", receiverInfo.fullName)
                putString("email", receiverInfo.email)
            }
        )
        u1.b(
            "package", "add_phone_to_gift",
            Bundle().apply {
                putString("receiver_name", receiverInfo.fullName)
                putString("phone_number", receiverInfo.phone)
            }
        )
        // The listener gets the purchase details only after receiverInfo and lastUpdateDate are
        // set on them.
        purchaseListener.x(purchaseDetails)

        // Delivery gifts move to flow step 2, all other gifts to step 3
        val currentGift = purchaseListener.n().gift
        if (currentGift?.isDelivery == true) {
            purchaseListener.N(2)
        } else {
            purchaseListener.N(3)
        }
    }
}
