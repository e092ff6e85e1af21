/*
 * Shows a bottom sheet that lets the user send a thank-you note for a received voucher or link.
 * newInstance stores the receiver name and the voucher in the fragment arguments, and onCreateView
 * inflates the binding before onViewCreated runs setupView. setupView reads those arguments into
 * fields and fills blessDetails with the recipient and sender names. Choosing an option, or
 * confirming a typed message, builds the bless text and sends it through sendService, using either
 * the voucher call or the link call. binding.e stays visible while the request runs, and a
 * response with "success" true switches the sheet to its sent state.
 */
package il.co.ellevia.buyme.bottomsheets

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.components.ThanksOptionsView
import il.co.ellevia.buyme.entities.brands.Category
import il.co.ellevia.buyme.entities.brands.Region
import il.co.ellevia.buyme.entities.purchase.BlessDetails
import il.co.ellevia.buyme.entities.purchase.Link
import il.co.ellevia.buyme.entities.purchase.Voucher
import il.co.ellevia.buyme.entities.purchase.VoucherType
import org.json.JSONObject

class ThanksBottomSheet : BottomSheetBase(), ThanksOptionsView.OptionsListener, AddGiftMessageBottomSheet.MessageListener {
    private lateinit var binding: com.microsoft.clarity.oy.fa

    /**
     * Stays -1 unless setupView finds a Voucher or a Link in the arguments.
     */
    private var voucherId = -1
    private var shortToken: String? = ""
    var receiverName: String? = ""
    var voucher: VoucherType? = null

    var receiverMessage: String= ""
    var senderName: String = ""
    var webToken: String = ""
    var institution = false
    var subtitle: String? = null
    var regions: ArrayList<Region>? = null
    var categories: ArrayList<Category>? = null
    var sendService: com.microsoft.clarity.vz.i? = null
    var blessDetails = BlessDetails()


    private fun setupView() {

        // sendService is created here, so any send that happens before setupView is skipped by the
        // safe calls on sendService.
        sendService = com.microsoft.clarity.vz.i(requireContext())

        arguments?.let { bundle ->
            receiverName = bundle.getString(ARG_RECEIVER_NAME)
            voucher = bundle.getParcelable(ARG_VOUCHER)
        }


        // A VoucherType that is neither a Voucher nor a Link leaves the id, the tokens and the
        // recipient unset.
        when (voucher) {
            is Voucher -> {
                // The Voucher id is converted with toInt because voucherId is an Int.
                voucherId = (voucher as Voucher).id.toInt()
                shortToken = (voucher as Voucher).shortToken
                senderName = (voucher as Voucher).senderName
                webToken = (voucher as Voucher).webtoken ?: ""
                blessDetails.setTo((voucher as Voucher).senderName)
            }
            is Link -> {
                voucherId = (voucher as Link).id
                shortToken = (voucher as Link).shortToken
                webToken = (voucher as Link).webtoken
                blessDetails.setTo((voucher as Link).senderName)
            }
        }


        // If this returns null, null is passed as the from name.
        val userInformation = com.microsoft.clarity.uz.i(requireContext()).x()
        blessDetails.setFrom(userInformation?.fullName)
        // The bless text starts empty and is only filled in by composeBlessAndSend just before a
        // send.
        blessDetails.setBlessText("")

        binding.h.setThanksOptionsViewClickListener(this)

        binding.f.setOnClickListener {
            // Uses whatever option binding.h currently holds. onOptionSelected only enables this
            // button when that option has a message, so the fallback to "" covers the null case.
            composeBlessAndSend(binding.h.icon, binding.h.message ?: "")
        }

        binding.b.setOnClickListener {
            dismiss()
        }

        // A receiver name that is null or empty selects the title string that takes no name
        // argument.
        if (!receiverName.isNullOrEmpty()) {
            binding.i.text = getString(R.string.thanks_bottom_sheet_title, receiverName)
        } else {
            binding.i.text = getString(R.string.thanks_bottom_sheet_title_without_sender_name)
        }
    }

    /**
     * The emoji and message are joined with one space. For example, an emoji of "🙂" and a message
     * of "Thanks" give "🙂 Thanks". A null or empty emoji gives just the message.
     */
    private fun composeBlessAndSend(emoji: String?, message: String) {
        if (!emoji.isNullOrEmpty()) {
            blessDetails.setBlessText("$emoji $message")
        } else {
            blessDetails.setBlessText(message)
        }

        sendThanks()
    }

    private fun sendThanks() {

        val gaManager = com.microsoft.clarity.fy.g(context)

        when (voucher) {
            is Voucher -> {

                // Institution vouchers are thanked through the link endpoint
                if ((voucher as Voucher).institution == true) {
                    // For institution vouchers, the flag passed to o1 is false. The link branch
                    // below passes true instead.
                    institution = false
                    sendLinkThanks()
                } else {
                    sendVoucherThanks()
                }

                // The analytics event is logged as soon as the request is started, so it does not
                // depend on the response.
                if ((voucher as Voucher).isShowSelfRedeemBtn) {
                    gaManager.a(
                        getString(R.string.wallet_category),
                        "wallet_selfredeem_send_thank_you"
                    )
                } else {
                    gaManager.a(
                        getString(R.string.wallet_category),
                        "wallet_voucher_send_thank_you"
                    )
                }

            }
            else -> {
                institution = true
                sendLinkThanks()
                gaManager.a(
                    getString(R.string.wallet_category),
                    "wallet_link_send_thank_you"
                )
            }
        }
    }

    private fun sendVoucherThanks() {
        binding.e.visibility = View.VISIBLE

        // If there is no short token, the numeric id is sent in its place. For example, id 42
        // becomes "42". With no Voucher or Link in the arguments, the value sent would be "-1".
        if (TextUtils.isEmpty(shortToken)) {
            shortToken = voucherId.toString()
        }

        sendService?.n1(
            shortToken,
            blessDetails,
            object : com.microsoft.clarity.vz.e(requireContext(), false) {
                // The overridden c() hides binding.e again, which undoes the VISIBLE set at the
                // start of this method.
                override fun c() {
                    super.c()
                    binding.e.visibility = View.GONE
                }

                override fun j(request: okhttp3.Call, response: String) {
                    super.j(request, response)
                    try {
                        val jsonResponse = JSONObject(response)
                        // getBoolean throws if "success" is missing, and the catch handles that. A
                        // false value leaves the sheet unchanged, so the user can try again.
                        if (jsonResponse.getBoolean("success")) {
                            showSentState()
                        }
                    } catch (e: Exception) {
                        // A malformed response is ignored
                    }
                }
            })
    }

    private fun sendLinkThanks() {
        binding.e.visibility = View.VISIBLE

        sendService?.o1(
            institution,
            webToken,
            blessDetails,
            object : com.microsoft.clarity.vz.e(requireActivity(), false) {
                override fun c() {
                    super.c()
                    binding.e.visibility = View.GONE
                }

                override fun j(request: okhttp3.Call, response: String) {
                    super.j(request, response)
                    try {
                        val jsonResponse = JSONObject(response)
                        if (jsonResponse.getBoolean("success")) {
                            showSentState()
                        }
                    } catch (e: Exception) {
                        // A malformed response is ignored
                    }
                }
            })
    }

    private fun updateIconText() {
        // The sent view shows the chosen icon only when its string form is non-empty.
        if (binding.h.icon.toString().isNotEmpty()) {
            binding.d.text = binding.h.icon
        }
    }

    private fun showSentState() {
        updateIconText()
        binding.e.visibility = View.GONE
        // INVISIBLE keeps the space of c_3 in the layout, while GONE removes e and h entirely.
        binding.c_3.visibility = View.INVISIBLE
        binding.h.visibility = View.GONE
        binding.g.visibility = View.VISIBLE
    }

    override fun onWriteMessageClicked() {

        // The message sheet is shown as a child of this fragment. Its listener is set to this
        // sheet, so onMessageConfirmed receives the typed text.
        AddGiftMessageBottomSheet.newInstance(
            receiverName!!
        ).apply {
            show(
                this@ThanksBottomSheet.childFragmentManager,
                AddGiftMessageBottomSheet.tag
            )
            listener3 = (
                this@ThanksBottomSheet
            )
        }
    }

    override fun onMessageConfirmed(message: String) {
        // An empty emoji means the bless text is the typed message alone.
        composeBlessAndSend("", message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must be assigned here, before onViewCreated calls setupView, because every
        // later method reads it.
        binding = com.microsoft.clarity.oy.fa.d(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
        setupView()
    }

    override fun onOptionSelected(emoji: String?, message: String?) {
        // The background is wrapped so it can be tinted through DrawableCompat. The wrapped
        // drawable is then set back as the background at the end of this method.
        val wrappedDrawable: Drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(binding.f.background)
        // A null message disables the send button and greys it out. Any non-null message, even an
        // empty one, enables it and turns it pink.
        if (message == null) {
            binding.f.isEnabled = false
            androidx.core.graphics.drawable.DrawableCompat.setTint(
                wrappedDrawable,
                androidx.core.content.ContextCompat.getColor(
                    requireContext(),
                    R.color.light_grey
                )
            )
            binding.f.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    requireContext(),
                    R.color.bottomBarInActiveTabColor
                )
            )
        } else {
            binding.f.isEnabled = true
            androidx.core.graphics.drawable.DrawableCompat.setTint(
                wrappedDrawable,
                androidx.core.content.ContextCompat.getColor(
                    requireContext(),
                    R.color.light_pink
                )
            )
            binding.f.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    requireContext(),
                    R.color.bottomBarActiveTabColor
                )
            )
        }
        binding.f.background = (wrappedDrawable)
    }

    companion object {
        /**
         * Callers use this string as the fragment tag when they show the sheet.
         */
        private val TAG = ThanksBottomSheet::class.java.toString()
        private const val ARG_RECEIVER_NAME = "receiver_name"
        private const val ARG_VOUCHER = "voucher"
        val tag: String
            get() = TAG

        fun newInstance(
            receiverName: String,
            voucher: VoucherType?
        ): ThanksBottomSheet {

            val fragment = ThanksBottomSheet()

            val args = Bundle()
            args.putString(ARG_RECEIVER_NAME, receiverName)
            // The voucher is stored as a Parcelable, and setupView reads it back with
            // getParcelable.
            args.putParcelable(ARG_VOUCHER, voucher)
            fragment.arguments = args

            return fragment
        }
    }
}
