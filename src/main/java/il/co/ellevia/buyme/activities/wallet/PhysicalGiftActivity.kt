/*
 * Shows one physical gift received through a link and lets the user generate a voucher for it. A
 * caller launches the screen through Launcher.start, which packs ids, tokens, the bound flag and
 * the gift item into the intent. onCreate inflates the layout, then readIntentExtras copies those
 * extras into fields before running the binders, which fill supplier contacts, logo, details and
 * the two action buttons from the gift item. Tapping the generate button opens a dialog fed with
 * the stored ids and tokens. Its response callback disables that button and opens a second dialog,
 * whose confirmation switches to the wallet tab and closes this screen.
 */
package il.co.ellevia.buyme.activities.wallet

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.microsoft.clarity.ky.d
import com.microsoft.clarity.ky.j
import com.microsoft.clarity.oy.v
import com.microsoft.clarity.py.d0
import com.microsoft.clarity.py.g0
import com.microsoft.clarity.qz.s

import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.entities.purchase.Voucher
import il.co.ellevia.buyme.entities.purchase.link.Event
import il.co.ellevia.buyme.entities.purchase.link.GiftExtendedLinkItem
import il.co.ellevia.buyme.entities.purchase.link.VoucherFromLinkGenerateResponse

class PhysicalGiftActivity : BaseActivity() {

    private lateinit var binding: v
    private var giftItem: GiftExtendedLinkItem? = null

    /**
     * Filled from the intent in readIntentExtras; giftId and linkId fall back to -1 when their
     * extra is absent, and isBound falls back to false.
     */
    private var giftId: Int = 0
    private var webToken: String? = null
    private var giftToken: String? = null
    private var linkId: Int = 0
    private var isBound: Boolean = false

    companion object Launcher {
        private const val EXTRA_GIFT_ID = "gift_id_extra"
        private const val EXTRA_GIFT_WEBTOKEN = "gift_webtoken"
        private const val EXTRA_GIFT_TOKEN = "gift_token"
        private const val EXTRA_GIFT_IS_BOUND = "gift_is_bound"
        private const val EXTRA_LINK_ID = "link_id"
        /**
         * Public, unlike the other keys, so code outside this class can refer to the gift item's
         * extra by the same key.
         */
        const val EXTRA_VOUCHER = "voucher"

        /**
         * The keys written here must match those read in readIntentExtras. The gift item is read
         * back with getParcelableExtra, so it travels in the intent as a Parcelable.
         */
        fun start(
            context: Context,
            linkId: Int,
            webToken: String?,
            giftToken: String?,
            giftId: Int,
            isBound: Boolean,
            item: GiftExtendedLinkItem
        ) {
            val intent = Intent(context, PhysicalGiftActivity::class.java).apply {
                putExtra(EXTRA_GIFT_ID, giftId)
                putExtra(EXTRA_GIFT_WEBTOKEN, webToken)
                putExtra(EXTRA_GIFT_TOKEN, giftToken)
                putExtra(EXTRA_LINK_ID, linkId)
                putExtra(EXTRA_GIFT_IS_BOUND, isBound)
                putExtra(EXTRA_VOUCHER, item)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is lateinit, so it must be inflated here before readIntentExtras, because
        // the binders it calls all touch its views.
        binding = v.c(layoutInflater)

        setContentView(binding.root)

        readIntentExtras()
    }

    private fun readIntentExtras() {
        // Null when the extra is missing; in that case populateLogo and populateDetails do
        // nothing, and every supplier contact view ends up hidden.
        giftItem = intent.getParcelableExtra(EXTRA_VOUCHER)

        giftId = intent.getIntExtra(EXTRA_GIFT_ID, -1)
        webToken = intent.getStringExtra(EXTRA_GIFT_WEBTOKEN)
        giftToken = intent.getStringExtra(EXTRA_GIFT_TOKEN)
        isBound = intent.getBooleanExtra(EXTRA_GIFT_IS_BOUND, false)
        linkId = intent.getIntExtra(EXTRA_LINK_ID, -1)

        // The binders run only after every field is read, because they read giftItem, and the
        // generate button later uses the ids and tokens.
        bindSupplierViews()

        populateLogo()

        bindActionButtons()
        populateDetails()
    }

    private fun bindSupplierViews() {
        binding.v.setOnClickListener(::onWebsiteClick)
        // TextUtils.isEmpty is true for both null and "", so a missing item, supplier or value
        // hides the matching view.
        binding.v.isVisible = !TextUtils.isEmpty(giftItem?.supplier?.url)

        binding.f.setOnClickListener(::onPhoneClick)
        binding.f.text = giftItem?.supplier?.phone
        binding.f.isVisible = !TextUtils.isEmpty(giftItem?.supplier?.phone)

        binding.k.setOnClickListener(::onFacebookClick)
        binding.k.isVisible = !TextUtils.isEmpty(giftItem?.supplier?.facebookUrl)
        binding.k.contentDescription = getString(R.string.facebook_btn_content_description)

        binding.p.setOnClickListener(::onInstagramClick)
        binding.p.isVisible = !TextUtils.isEmpty(giftItem?.supplier?.instagramUrl)
        binding.p.contentDescription = getString(R.string.instagram_btn_content_description)

        // A non-empty branches link wins: its view is shown and the address text is hidden. The
        // address text is shown only when there is no branches link but a map address exists. With
        // neither, only the address view is hidden, and the branches view keeps whatever
        // visibility the layout gave it.
        if (giftItem?.supplier?.linkToBranches != null && giftItem?.supplier?.linkToBranches.orEmpty().isNotEmpty()) {
            binding.q.isVisible = true
            binding.r.isVisible = false
        } else if (giftItem?.supplier?.googleMapAddr != null && giftItem?.supplier?.googleMapAddr.orEmpty().isNotEmpty()) {
            binding.q.isVisible = false
            binding.r.isVisible = true

            binding.r.text = giftItem?.supplier?.googleMapAddr
        } else {
            binding.r.isVisible = false
        }

        // Attached whatever the branch above chose; openBranchesOrMap repeats the emptiness checks
        // at click time.
        binding.q.setOnClickListener(::onBranchesClick)
    }

    private fun onWebsiteClick(v: View) {
        openWebsite()
    }

    private fun openWebsite() {
        com.microsoft.clarity.lz.a.i(this, giftItem?.supplier?.url.toString())
    }

    private fun onPhoneClick(v: View) {
        dialPhone()
    }

    private fun dialPhone() {
        com.microsoft.clarity.lz.a.c(this, giftItem?.supplier?.phone)
    }

    private fun onFacebookClick(v: View) {
        openFacebook()
    }

    private fun openFacebook() {
        // Nothing happens when the link is null; an empty link is not filtered here, but
        // bindSupplierViews hides the view in that case.
        giftItem?.supplier?.facebookUrl?.let {
            com.microsoft.clarity.lz.a.i(this, it)
        }
    }

    private fun onInstagramClick(v: View) {
        openInstagram()
    }

    private fun openInstagram() {
        giftItem?.supplier?.instagramUrl?.let {
            com.microsoft.clarity.lz.a.i(this, it)
        }
    }

    private fun onBranchesClick(v: View) {
        openBranchesOrMap()
    }

    // Prefers the branches link and falls back to the map address.
    private fun openBranchesOrMap() {
        if (!TextUtils.isEmpty(giftItem?.supplier?.linkToBranches)) {
            com.microsoft.clarity.lz.a.i(this, giftItem?.supplier?.linkToBranches)
        } else if (!TextUtils.isEmpty(giftItem?.supplier?.googleMapAddr)) {
            // The address is URI-encoded into a geo query, so "Main St 5" becomes
            // "geo:0,0?q=Main%20St%205".
            com.microsoft.clarity.lz.a.f(this, Uri.parse("geo:0,0?q=" + Uri.encode(giftItem?.supplier?.googleMapAddr)))
        }
    }

    private fun populateLogo() {
        giftItem?.let {
            binding.e.d(it.logo, cornerRadius = s.e(10))
            binding.s.text = it.name
        }
    }

    private fun bindActionButtons() {
        binding.d.setOnClickListener(::onBackClick)
        binding.g.setOnClickListener(::onGenerateButtonClick)
    }

    private fun onBackClick(v: View) {
        super.onBackPressed()
    }

    private fun onGenerateButtonClick(v: View) {
        generateVoucher()
    }

    private fun populateDetails() {
        // Runs only when the intent carried a gift item. The transformation built here
        // center-crops first and then rounds only the bottom corners with no margin, and it is
        // reused for whichever picture loads below.
        giftItem?.let { item ->
            val multi = com.bumptech.glide.load.MultiTransformation(
                CenterCrop(), RoundedCornersTransformation(
                    s.e(20),
                    0,
                    RoundedCornersTransformation.CornerType.BOTTOM
                )
            )
            binding.o.text = getString(R.string.info_about_gift, item.supplier.name)
            // An empty title or description leaves the layout's own text in place, whereas empty
            // small print or event text hides its view instead.
            if (item.title.isNullOrEmpty().not()) {
                binding.m.text = item.title
            }
            if (item.description.isNullOrEmpty().not()) {
                // LinkMovementMethod lets links inside the text respond to taps.
                binding.l.movementMethod = LinkMovementMethod.getInstance()
                binding.l.j(item.description, 4, true, null)
            }
            if (!TextUtils.isEmpty(item.smallPrint)) {
                binding.b.movementMethod = LinkMovementMethod.getInstance()
                binding.b.j(item.smallPrint, 4, true, null)
            } else {
                binding.b.isVisible = false
            }
            // Only the first event's text is shown; an empty list or a null displayText hides the
            // view.
            if (item.events.size > 0 && (item.events[0] as Event).displayText != null) {
                binding.j.movementMethod = LinkMovementMethod.getInstance()
                binding.j.j((item.events[0] as Event).displayText, 4, true, null)
            } else {
                binding.j.isVisible = false
            }
            // A non-empty supplier background image is preferred; otherwise the gift's own image
            // fills the same view with the same transformation.
            if (item.supplier != null && item.supplier!!.backgroundImg != null && item.supplier!!.backgroundImg!!.isNotEmpty()) {
                Glide.with(this)
                    .load(item.supplier.backgroundImg)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(multi))
                    .into(binding.i)
            } else {
                Glide.with(this)
                    .load(item.image)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(multi))
                    .into(binding.i)
            }
            // Writes the gift name again into the view populateLogo already filled, but only when
            // the title is non-empty.
            if (!TextUtils.isEmpty(item.title)) {
                binding.s.text = item.name
            }
        }
    }

    private fun generateVoucher() {
        showGenerateDialog()
    }

    private fun showGenerateDialog() {
        // The value passed to beginTransaction is also the tag given to show, so the dialog is
        // added under that tag.
        val transaction = beginTransaction(g0.a2.a())
        val dialog = g0.a2.b(
            giftId,
            linkId,
            isBound,
            webToken,
            giftToken,
            giftItem?.events,
            giftItem?.onSelectMsg
        )
        dialog.show(transaction, g0.a2.a())

        // The callback is registered after show. When a response arrives, the generate button is
        // dimmed to half opacity and disabled so it cannot be tapped again on this screen, and
        // then the success dialog opens.
        dialog.v4(object : g0.b {
            override fun a(response: VoucherFromLinkGenerateResponse) {
                binding.g.alpha = 0.5f
                binding.g.isEnabled = false
                showSuccessDialog()
            }
        })
    }

    private fun showSuccessDialog() {
        val transaction = beginTransaction(d0.a2.a())
        val dialog = d0.a2.b("")
        dialog.show(transaction, d0.a2.a())

        dialog.r4(object : d0.b {
            override fun a() {
                // Confirming the success dialog passes a newly constructed Voucher on, switches to
                // the wallet tab and finishes this activity, so going back does not return to this
                // gift.
                com.microsoft.clarity.uz.a.f(
                    Voucher()
                )
                openMainTab(R.id.walletTab)
                finish()
            }
        })
    }
}
