/*
 * Shows one brand's details in a bottom sheet dialog and records analytics events when the user
 * taps its links. newInstance packs the brand, supplier name and tracking user id into the
 * fragment arguments, and bindBrand reads them back once the view exists. bindBrand fills each
 * view from the Brand, hides any row whose field is empty and wires taps to the companion helpers.
 * The supplier name and user id are copied into fields before any listener is set, so the tracking
 * methods can read them at click time. onStart keeps the sheet's behavior, which the scroll
 * listener later uses to switch dragging on or off.
 */
package il.co.ellevia.buyme.bottomsheets

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.net.Uri
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.microsoft.clarity.fy.g
import com.microsoft.clarity.ky.j
import com.microsoft.clarity.lz.a
import com.microsoft.clarity.oy.p4
import com.microsoft.clarity.qz.c
import androidx.core.os.bundleOf
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.brands.Brand

class BusinessDetailsBottomSheet : BottomSheetBase() {
    /**
     * Assigned in onCreateView; bindBrand receives it from onViewCreated, which runs only after
     * onCreateView has returned.
     */
    private lateinit var binding: p4

    /**
     * Both fields stay empty until bindBrand copies them from the arguments. The tracking methods
     * read them when a tap happens.
     */
    private var supplierName: String = ""
    private var trackingUserId: String = ""

    companion object {
        /**
         * Built from the class's toString, so the value is "class " followed by the fully
         * qualified class name.
         */
        @JvmField val TAG = BusinessDetailsBottomSheet::class.java.toString()
        @JvmField val tag = TAG
        fun getTag(): String {
             return TAG
        }

        private const val ARG_BRAND = "arg_brand"
        private const val ARG_SUPPLIER_NAME = "arg_supplier_name"
        private const val ARG_TRACKING_USER_ID = "arg_tracking_user_id"

        /**
         * The keys here must match the ones bindBrand reads. The brand is read back with
         * getParcelable, so Brand must be Parcelable. "args_screen_mode" is always set to 2.
         */
        fun newInstance(brand: Brand, supplierName: String, trackingUserId: String): BusinessDetailsBottomSheet {
            return BusinessDetailsBottomSheet().c(
                "args_screen_mode" to 2,
                ARG_BRAND to brand,
                ARG_SUPPLIER_NAME to supplierName,
                ARG_TRACKING_USER_ID to trackingUserId
            )
        }

        private fun dismissOnClick(sheet: BusinessDetailsBottomSheet, v: View) {
            sheet.dismiss()
        }

        /**
         * The click is tracked before the link is handed on. A null siteLink is passed as an empty
         * string.
         */
        private fun openOnlineRedeem(sheet: BusinessDetailsBottomSheet, brand: Brand, v: View) {
            sheet.trackActionClick(brand, "online redeem")
            a.i(sheet.requireContext(), brand.siteLink ?: "")
        }

        private fun openOnlineReservation(sheet: BusinessDetailsBottomSheet, brand: Brand, v: View) {
            sheet.trackActionClick(brand, "online reservation")
            a.i(sheet.requireContext(), brand.reservation_url ?: "")
        }

        /**
         * Returns at once for a null or empty address. An address containing "http" is passed on
         * as a link. Any other address goes into a geo query, so "Main St 5" becomes
         * "geo:0,0?q=Main%20St%205".
         */
        private fun openAddress(brand: Brand, content: TextView, v: View) {
            if (TextUtils.isEmpty(brand.address)) return
            if (brand.address!!.contains("http")) {
                a.b(content.context, brand.address)
                return
            }
            val intentUri = Uri.parse("geo:0,0?q=" + Uri.encode(brand.address))
            a.f(content.context, intentUri)
        }

        private fun openSite(sheet: BusinessDetailsBottomSheet, brand: Brand, content: TextView, v: View) {
            sheet.trackInfoClick(brand, "site")
            a.i(content.context, brand.siteLink.toString())
        }

        private fun callPhone(sheet: BusinessDetailsBottomSheet, brand: Brand, content: TextView, v: View) {
            sheet.trackInfoClick(brand, "phone")
            a.c(content.context, brand.phone.toString())
        }

        private fun openFacebook(sheet: BusinessDetailsBottomSheet, brand: Brand, content: TextView, v: View) {
            sheet.trackInfoClick(brand, "facebook")
            a.i(content.context, brand.facebookUrl.toString())
        }

        private fun openInstagram(sheet: BusinessDetailsBottomSheet, brand: Brand, content: TextView, v: View) {
            sheet.trackInfoClick(brand, "instagram")
            a.i(content.context, brand.instagramUrl.toString())
        }

        /**
         * The "map" tap is tracked before the empty check, so it is recorded even when the address
         * is empty and nothing opens.
         */
        private fun openMap(sheet: BusinessDetailsBottomSheet, brand: Brand, content: TextView, v: View) {
            sheet.trackInfoClick(brand, "map")
            if (TextUtils.isEmpty(brand.address)) return
            if (brand.address!!.contains("http")) {
                a.b(content.context, brand.address)
                return
            }
            val intentUri = Uri.parse("geo:0,0?q=" + Uri.encode(brand.address))
            a.f(content.context, intentUri)
        }

        /**
         * Dragging is allowed only while the content is scrolled to the top. At scrollY 40 a
         * downward drag scrolls the content back instead of pulling the sheet closed.
         */
        private fun onScrollChanged(sheet: BusinessDetailsBottomSheet, v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            sheet.bottomSheetBehavior?.setDraggable(scrollY == 0)
        }
    }

    /**
     * Stays null until onStart finds the sheet container. While it is null, the scroll handler's
     * safe call does nothing.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = p4.d(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Looks up the Material container by its id and forces the sheet to STATE_EXPANDED each
        // time the fragment starts.
        val bottomSheetDialog = dialog as? BottomSheetDialog
        val bottomSheet = bottomSheetDialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
        bindBrand(binding)
    }

    private fun bindBrand(binding: p4) {
        // If no brand is found, the whole let block is skipped and only the scroll listener is
        // attached. The two strings default to empty when their keys are missing.
        val brand = requireArguments().getParcelable<Brand>(ARG_BRAND)
        supplierName = requireArguments().getString(ARG_SUPPLIER_NAME, "")
        trackingUserId = requireArguments().getString(ARG_TRACKING_USER_ID, "")
        brand?.let {
            // With no context attached, the images are not loaded, but the text and listeners are
            // still bound.
            context?.let {
                Glide.with(it)
                    .load(brand.logo)
                    .fitCenter()
                    .into(binding.b)
                Glide.with(it)
                    .load(brand.mainPic)
                    .centerCrop()
                    .into(binding.l)
            }
            binding.s.text = brand.title
            binding.d.setOnClickListener { v ->
                dismissOnClick(this, v) }
            val addressView = binding.j
            // A link-style address (one containing "http") shows a string resource in place of the
            // raw URL. Any other non-empty address is shown as it is.
            addressView.text = if (brand.address.isNullOrEmpty()) brand.address else if (brand.address.contains("http")) {
                getString(R.string.app_supplier_accept_to_website)
            } else brand.address
            addressView.setPaintFlags(addressView.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
            addressView.setOnClickListener { v ->
                openAddress(brand, addressView, v)
            }

            binding.t.setOnClickListener {v ->
                openSite(this, brand, addressView, v)
            }
            if (TextUtils.isEmpty(brand.siteLink)) {
                binding.t.visibility = View.GONE
            } else {
                binding.t.visibility = View.VISIBLE
            }

            binding.c.setOnClickListener { v ->
                callPhone(this, brand, addressView, v)
            }
            binding.c.text = brand.phone
            // The phone text fills the format argument of the call button's content description.
            val os = arrayOf<Any>(binding.c.text.toString())
            binding.c.contentDescription = getString(R.string.call_btn_content_description, *os)
            if (TextUtils.isEmpty(brand.phone)) {
                binding.c.visibility = View.GONE
            } else {
                binding.c.visibility = View.VISIBLE
            }

            binding.h.contentDescription = getString(R.string.facebook_btn_content_description)
            binding.h.setOnClickListener {v ->
                openFacebook(this, brand, addressView, v)
            }
            binding.h.visibility = if (TextUtils.isEmpty(brand.facebookUrl)) View.GONE else View.VISIBLE

            binding.i.contentDescription = getString(R.string.instagram_btn_content_description)
            binding.i.setOnClickListener { v ->
                openInstagram(this, brand, addressView, v)
            }
            binding.i.visibility = if (TextUtils.isEmpty(brand.instagramUrl)) View.GONE else View.VISIBLE

            // setOnClickListener keeps one listener per view. This replaces the openAddress
            // listener set above, so taps on the address go through openMap and are tracked as
            // "map".
            val businessAddressView = binding.j
            businessAddressView.text = if (brand.address.isNullOrEmpty()) brand.address else if (brand.address.contains("http")) {
                getString(R.string.app_supplier_accept_to_website)
            } else brand.address
            businessAddressView.setPaintFlags(businessAddressView.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
            businessAddressView.setOnClickListener { v ->
                openMap(this, brand, businessAddressView, v)
            }
            if (!brand.address.isNullOrEmpty()) {
                binding.j.visibility = View.VISIBLE
            } else {
                binding.j.visibility = View.GONE
            }
            // The three small-print views are shown or hidden together. LinkMovementMethod makes
            // links inside the small-print text respond to taps.
            if (!TextUtils.isEmpty(brand.smallPrint)) {
                binding.p.movementMethod = LinkMovementMethod.getInstance();
                binding.p.j(brand.smallPrint, 4, true, null)
                binding.g.visibility = View.VISIBLE
                binding.q.visibility = View.VISIBLE
                binding.p.visibility = View.VISIBLE
            } else {
                binding.g.visibility = View.GONE
                binding.q.visibility = View.GONE
                binding.p.visibility = View.GONE
            }

            binding.r.text = brand.siteSlogan
            binding.r.visibility = if (brand.siteSlogan.isNullOrEmpty()) View.GONE else View.VISIBLE

            // online_redeem is compared with true, so both null and false hide the redeem button.
            binding.m.visibility = if (brand.online_redeem == true) View.VISIBLE else View.GONE
            binding.n.visibility = if (brand.reservation_url.isNullOrEmpty()) View.GONE else View.VISIBLE

            binding.m.setOnClickListener { v ->openOnlineRedeem(this, brand, v) }
            binding.n.setOnClickListener { v ->openOnlineReservation(this, brand, v) }
        }
        // Attached even when the brand is null, so the sheet's dragging still follows the scroll
        // position.
        binding.o.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY -> onScrollChanged(this, v, scrollX, scrollY, oldScrollX, oldScrollY) }
    }

    /**
     * Sends the event "brands_card_action_click" under "brands". It carries the supplier name, the
     * brand title and the action label. "user_id" is added only when a non-empty tracking id was
     * passed in.
     */
    private fun trackActionClick(brand: Brand, action: String) {
        val parameters = bundleOf(
            "business_name" to supplierName,
            "brand_name" to brand.title,
            "click" to action
        )

        if (trackingUserId.isNotEmpty()) {
            parameters.putString("user_id", trackingUserId)
        }
        g(context).b("brands", "brands_card_action_click", parameters)
    }

    /**
     * Same as trackActionClick except for the event name, "brands_card_info_click". It is used for
     * the site, phone, social and map taps.
     */
    private fun trackInfoClick(brand: Brand, action: String) {
        val parameters = bundleOf(
            "business_name" to supplierName,
            "brand_name" to brand.title,
            "click" to action
        )
        if (trackingUserId.isNotEmpty()) {
            parameters.putString("user_id", trackingUserId)
        }
        g(context).b("brands", "brands_card_info_click", parameters)
    }
}
