/*
 * Shows one gift-link item and lets the user turn it into a voucher. onCreate inflates the
 * binding, then setupViews reads the launch extras into fields before bindContent and bindSupplier
 * fill the views from linkItem, so that order must hold. Tapping binding.y opens the g0 fragment;
 * its callback disables that button and opens the d0 dialog, storing voucherToken on the way.
 * Confirming the dialog, or pressing back once voucherToken is set, passes the token to a.b and a
 * fresh Voucher to a.f. Confirming also finishes the screen.
 */
package il.co.ellevia.buyme.activities.gifts

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View

import com.microsoft.clarity.ky.s
import com.microsoft.clarity.oy.r1
import com.microsoft.clarity.py.d0
import com.microsoft.clarity.py.g0
import com.microsoft.clarity.uz.a

import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.entities.gifts.Supplier
import il.co.ellevia.buyme.entities.purchase.Voucher
import il.co.ellevia.buyme.entities.purchase.link.GiftExtendedLinkItem
import il.co.ellevia.buyme.entities.purchase.link.VoucherFromLinkGenerateResponse

class GiftLinkActivity : BaseActivity() {

    /**
     * All extra keys are private, so start is the only way shown here to build an intent this
     * screen can read.
     */
    companion object Launcher {
        private const val EXTRA_GIFT_ID = "gift_id_extra"
        private const val EXTRA_GIFT_WEBTOKEN = "gift_webtoken"
        private const val EXTRA_GIFT_TOKEN = "gift_token"
        private const val EXTRA_GIFT_IS_BOUND = "gift_is_bound"
        private const val EXTRA_LINK_ID = "link_id"
        private const val EXTRA_LINK_EXTENDED_ITEM = "gift_link_extended_item"


        /**
         * linkItem defaults to null; the screen then binds nothing from it, and the analytics
         * bundle carries the text "null" for supplier, gift_name and price.
         */
        fun start(
            context: Context,
            linkId: Int,
            webToken: String?,
            token: String?,
            giftId: Int,
            isBound: Boolean,
            linkItem: GiftExtendedLinkItem? = null
        ) {
            val intent = Intent(context, GiftLinkActivity::class.java)
            intent.putExtra(EXTRA_GIFT_ID, giftId)
            intent.putExtra(EXTRA_GIFT_WEBTOKEN, webToken)
            intent.putExtra(EXTRA_GIFT_TOKEN, token)
            intent.putExtra(EXTRA_LINK_ID, linkId)
            intent.putExtra(EXTRA_GIFT_IS_BOUND, isBound)
            intent.putExtra(EXTRA_LINK_EXTENDED_ITEM, linkItem)
            context.startActivity(intent)
        }
    }

    /**
     * Holds 0 until setupViews runs, then -1 if the intent lacked the extra; linkId follows the
     * same rule.
     */
    private var giftId: Int = 0
    private var webToken: String? = null
    private var token: String? = null
    private var linkId: Int = 0
    private var linkItem: GiftExtendedLinkItem? = null

    private lateinit var binding: r1
    private var isBound: Boolean = false
    /**
     * Stays empty until showConfirmDialog runs; a non-empty value is what makes a back press hand
     * the token on.
     */
    private var voucherToken: String = ""

    /**
     * Both the system back and the toolbar button (via onBackClick) come here, so either one
     * passes an issued token on before the screen closes.
     */
    override fun onBackPressed() {
        if (voucherToken.isNotEmpty()) {
            a.b(voucherToken)
            a.f(Voucher())
        }
        super.onBackPressed()
    }

    /**
     * Analytics is built after setupViews because linkItem only comes from the intent there; read
     * earlier, every value would be "null".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = r1.c(layoutInflater)
        setContentView(binding.root)

        setupViews()

        val value = linkItem
        // isDelivery is checked first, so an item that is both a delivery and a money voucher
        // counts as "shippable product"; a null linkItem gives "package".
        val bclass = when {
            value?.isDelivery == true -> "shippable product"
            value?.isIsMoneyVoucher == true -> "voucher"
            else -> "package"
        }

        // Analytics event for the item landing page
        val bundle = androidx.core.os.bundleOf(
            Pair("supplier", value?.supplier?.name ?: "null"),
            Pair("gift_name", value?.name ?: "null"),
            Pair("price", value?.value ?: "null"),
            Pair("class", bclass)
        )
        cartManager.b("Item", "item_landing", bundle)
    }

    /**
     * Missing extras fall back to -1 for the ids and false for isBound. bindContent must run last
     * because it reads linkItem.
     */
    private fun setupViews() {
        binding.j.setScrollContainer(false)

        giftId = intent.getIntExtra(EXTRA_GIFT_ID, -1)
        webToken = intent.getStringExtra(EXTRA_GIFT_WEBTOKEN)
        token = intent.getStringExtra(EXTRA_GIFT_TOKEN)
        isBound = intent.getBooleanExtra(EXTRA_GIFT_IS_BOUND, false)
        linkId = intent.getIntExtra(EXTRA_LINK_ID, -1)
        linkItem = intent.getParcelableExtra(EXTRA_LINK_EXTENDED_ITEM)

        binding.y.setText(R.string.app_link_choose_text)

        binding.b.setOnClickListener { onBackClick(it) }
        bindContent()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * g0.a() is used both as the transaction argument and as the show tag. events and onSelectMsg
     * are null when linkItem is null. The g0.b listener is set right after show.
     */
    private fun openGiftVoucher() {
        val transaction = beginTransaction(g0.a())
        val voucherFragment = g0.b(
            giftId,
            linkId,
            isBound,
            webToken,
            token,
            linkItem?.events,
            linkItem?.onSelectMsg
        )
        voucherFragment.show(transaction, g0.a())
        voucherFragment.v4(object : g0.b {
            // Dims binding.y to half opacity and disables it before the dialog opens, so it can't
            // be tapped again.
            override fun a(response: VoucherFromLinkGenerateResponse?) {
                binding.y.alpha = 0.5f
                binding.y.isEnabled = false
                showConfirmDialog(response)
            }
        })
    }

    private fun showConfirmDialog(response: VoucherFromLinkGenerateResponse?) {
        // A null response or token leaves voucherToken empty, so a later back press just closes
        // the screen. The token is stored before the dialog shows, so back works even if the
        // dialog is never confirmed.
        voucherToken = response?.token ?: ""
        val transaction = beginTransaction(d0.a())
        val dialog = d0.b("")
        dialog.show(transaction, d0.a())
        dialog.r4(VoucherCallback(response, this))
    }

    /**
     * A nested, not inner, class, so it takes the activity explicitly to finish it. a() reads the
     * token from the response again and calls a.b even when the token is empty.
     */
    class VoucherCallback(
        private val response: VoucherFromLinkGenerateResponse?,
        private val activity: GiftLinkActivity
    ) : d0.b {
        override fun a() {
            val token = response?.token ?: ""
            a.b(token)
            a.f(Voucher())
            activity.finish()
        }
    }

    private fun removeLink(consumerUniqueLinkId: Int) {
        // On c() the handler passes null to a.f and finishes the screen; j only defers to the
        // superclass.
        analyticsTracker.H0(consumerUniqueLinkId, object : com.microsoft.clarity.vz.e(this) {
            override fun c() {
                super.c()
                a.f(null)
                this@GiftLinkActivity.finish()
            }

            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
            }

        })
    }

    /**
     * LinkMovementMethod is set so links in the text passed to s.j can be clicked. setSmallPrint
     * and setSupplierDescription repeat this for binding.i and binding.L.
     */
    private fun setDescription(text: String) {
        binding.j.movementMethod = LinkMovementMethod.getInstance()
        s.j(binding.j, text, 4, true, null)
    }

    private fun setSmallPrint(text: String) {
        binding.i.movementMethod = LinkMovementMethod.getInstance()
        s.j(binding.i, text, 4, true, null)
    }

    private fun setSupplierDescription(text: String) {
        binding.L.movementMethod = LinkMovementMethod.getInstance()
        s.j(binding.L, text, 4, true, null)
    }

    /**
     * binding.H is hidden first, and the method returns at once when linkItem has no supplier. The
     * Supplier is copied from linkItem.supplier, except chainsImage, which comes from linkItem
     * itself.
     */
    private fun bindSupplier() {
        binding.H.visibility = View.GONE
        if(linkItem?.supplier == null) {
            return
        }

        val supplier = Supplier()
        supplier.name = linkItem?.supplier?.name
        supplier.phone = linkItem?.supplier?.phone
        supplier.websiteUrl = linkItem?.supplier?.url
        supplier.chainsImage = linkItem?.chainsImage
        supplier.address = linkItem?.supplier?.address
        supplier.linkToBranches = linkItem?.supplier?.linkToBranches
        supplier.googleMapAddr = linkItem?.supplier?.googleMapAddr
        supplier.googleMapAddrCoords = linkItem?.supplier?.googleMapAddrCoords

        if (!linkItem?.description.isNullOrEmpty()) {
            setDescription(linkItem?.description!!)
        }

        // The item's own small print takes priority; the supplier's small print is used only when
        // the item has none.
        if (!linkItem?.smallPrint.isNullOrEmpty()) {
            setSmallPrint(linkItem?.smallPrint!!)
        } else if (!supplier.smallPrint.isNullOrEmpty()) {
            setSmallPrint(supplier.smallPrint!!)
        }

        binding.i.movementMethod = LinkMovementMethod.getInstance()

        binding.c.visibility = View.GONE
        if (supplier.displayBrands) {
            binding.c.visibility = View.VISIBLE
            binding.c.setOnClickListener { onSupplierBrandsClick(it) }
        }

        val description = supplier.description

        // A null or empty supplier description hides binding.L.
        if (description != null) {
            if (description.isNotEmpty()) {
                setSupplierDescription(description)
            } else {
                binding.L.visibility = View.GONE
            }
        } else {
            binding.L.visibility = View.GONE
        }

        binding.f.text = getString(R.string.gift_activity_info, supplier.name)

        binding.M.setOnClickListener { onWebsiteClick(supplier, it) }

        // The click listener is attached either way; the button is only visible when a URL exists.
        if (TextUtils.isEmpty(supplier.websiteUrl)) {
            binding.M.visibility = View.GONE
        } else {
            binding.M.visibility = View.VISIBLE
        }

        binding.e.setOnClickListener { onPhoneClick(supplier,it) }

        binding.e.text = supplier.phone
        if(TextUtils.isEmpty(supplier.phone)) {
            binding.e.visibility = View.GONE
        } else {
            binding.e.visibility = View.VISIBLE
        }

        binding.g.setOnClickListener { onFacebookClick(supplier,it) }
        binding.g.visibility =
            if (TextUtils.isEmpty(supplier.facebookUrl)) View.GONE else View.VISIBLE

        binding.r.setOnClickListener { onInstagramClick(supplier,it) }
        binding.r.visibility =
            if (TextUtils.isEmpty(supplier.instagramUrl)) View.GONE else View.VISIBLE


        // A branch link takes priority over the map address. For example, an empty linkToBranches
        // with googleMapAddr "Main St" hides s and shows t with "Main St". When both are empty,
        // neither view is touched.
        val linkToBranches = supplier.linkToBranches
        val googleMapAddrCoords = supplier.googleMapAddr

        if (linkToBranches != null && linkToBranches.isNotEmpty()) {
            binding.s.visibility = View.VISIBLE
            binding.t.visibility = View.GONE
        } else if (googleMapAddrCoords != null && googleMapAddrCoords.isNotEmpty()) {
            binding.s.visibility = View.GONE
            binding.t.visibility = View.VISIBLE
            binding.t.text = supplier.googleMapAddr
        }

        binding.s.setOnClickListener { onBranchesClick(supplier,it) }

        // bindContent calls this method and then sets binding.u again from
        // linkItem.isOnlineRedeem, so that value is the one that remains.
        if(supplier.onlineRedeem == true) {
            binding.u.visibility = View.VISIBLE
        } else {
            binding.u.visibility = View.GONE
        }

    }

    private fun onInstagramClick(supplier: Supplier, it: View) {
        supplier.instagramUrl?.let {
            com.microsoft.clarity.lz.a.i(this, it)
        }
    }

    /**
     * Follows the same priority as the visibility logic in bindSupplier: the branch link first,
     * then a map search.
     */
    private fun onBranchesClick(supplier: Supplier, it: View) {
        if (!TextUtils.isEmpty(supplier.linkToBranches)) {
            com.microsoft.clarity.lz.a.i(this, supplier.linkToBranches)
        } else if (!TextUtils.isEmpty(supplier.googleMapAddr)) {
            // A geo URI with 0,0 and a q= query makes the map app search for the address text. The
            // address is appended URI-encoded.
            com.microsoft.clarity.lz.a.f(this, Uri.parse("geo:0,0?q=" + Uri.encode(supplier.googleMapAddr)))
        }
    }

    private fun onSupplierBrandsClick(view: View) {
        // Needs linkItem and its suppliersId to be non-null; otherwise !! throws
        // NullPointerException.
        SupplierAcceptFilterPageActivity.Launcher.start(this, linkItem!!.suppliersId!!,"supplier", null)
    }

    private fun onWebsiteClick(supplier: Supplier, it: View) {
        // toString turns a null URL into the text "null". The button is hidden when websiteUrl is
        // empty or null, so clicks arrive with a set URL.
        com.microsoft.clarity.lz.a.i(this, supplier.websiteUrl.toString())
    }

    private fun onPhoneClick(supplier: Supplier, it: View) {
        com.microsoft.clarity.lz.a.c(this, supplier.phone.toString())
    }

    private fun onFacebookClick(supplier: Supplier, it: View) {
        supplier.facebookUrl?.let {
            com.microsoft.clarity.lz.a.i(this, it)
        }
    }

    /**
     * One transformation is shared by the item image and the gradient overlay, so both are cropped
     * alike with the same rounded bottom corners (radius from qz.s.e(20), margin 0).
     */
    private fun bindContent() {
        // Center-crop combined with rounded bottom corners
        val transformation = com.bumptech.glide.load.MultiTransformation(
            com.bumptech.glide.load.resource.bitmap.CenterCrop(),
            jp.wasabeef.glide.transformations.RoundedCornersTransformation(
                com.microsoft.clarity.qz.s.e(20),
                0,
                jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.BOTTOM
            )
        )

        setupToolbar(true, linkItem?.name)
        binding.m.text = linkItem?.name
        if (TextUtils.isEmpty(linkItem?.name)) binding.m.visibility = View.GONE
        // Money vouchers show the supplier name as the subtitle and other items show the title;
        // the view is hidden if the chosen text is empty.
        if (linkItem?.isIsMoneyVoucher == true) {
            binding.k.text = linkItem?.suppliersName
        } else {
            binding.k.text = linkItem?.title
        }
        if (binding.k.text.isNullOrEmpty()) {
            binding.k.visibility = View.GONE
        }

        // Runs before the brands and online-redeem lines below, which overwrite what it set for
        // binding.c and binding.u.
        bindSupplier()

        com.bumptech.glide.Glide.with(this)
            .load(linkItem?.image)
            .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(transformation))
            .into(binding.l)

        com.bumptech.glide.Glide.with(this)
            .load(R.drawable.bottom_black_gradient_background)
            .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(transformation))
            .into(binding.p)

        // The logo is sized to a square whose side is the business_details_logo_dimen dimension,
        // and fades in.
        com.bumptech.glide.Glide.with(this)
            .load(linkItem?.logo)
            .override(
                resources.getDimensionPixelSize(R.dimen.business_details_logo_dimen),
                resources.getDimensionPixelSize(R.dimen.business_details_logo_dimen)
            )
            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
            .into(binding.d)

        binding.y.setOnClickListener { onVoucherClick(it) }

        binding.c.visibility = View.GONE
        // This sets the final state of the brands button, replacing the supplier-based choice. A
        // non-null linkItem with a null isDisplayBrands throws here.
        if (linkItem != null && linkItem!!.isDisplayBrands!!) {
            binding.c.visibility = View.VISIBLE
            binding.c.setOnClickListener { onGiftBrandsClick(it) }
        }

        setProgressVisible(binding.F, true)

        if(linkItem?.isOnlineRedeem == true) {
            binding.u.visibility = View.VISIBLE
        } else {
            binding.u.visibility = View.GONE
        }

        // G is only ever made visible here, when u is shown and n is visible with text; otherwise
        // it keeps the layout's default.
        if (binding.u.visibility == View.VISIBLE &&
            binding.n.visibility == View.VISIBLE &&
            binding.n.text.isNotEmpty()
        ) {
            binding.G.visibility = View.VISIBLE
        }
    }

    private fun onVoucherClick(view: View) {
        openGiftVoucher()
    }

    private fun onGiftBrandsClick(view: View) {
        // Same as onSupplierBrandsClick, but with "gift" as the type, and the same non-null
        // requirement on linkItem and suppliersId.
        SupplierAcceptFilterPageActivity.Launcher.start(this, linkItem!!.suppliersId!!,"gift", null)
    }

}
