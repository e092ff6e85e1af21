/*
 * Shows a single gift voucher in read-only form. The voucher arrives as a Parcelable extra, and
 * onCreate inflates the binding before setupViews fills the header, recipient card, click
 * handlers, image and HTML description, in that order. Every bind and click path reads the shared
 * voucher field. Most of them return early when it is null, but showGiftDetails asserts that it is
 * non-null. Removal opens a confirmation dialog tagged with REQUEST_CODE_DELETE_VOUCHER, whose
 * answer comes back through the r2.a overrides g and i, and voucherId carries the chosen id across
 * that round trip.
 */
package il.co.ellevia.buyme.activities.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.text.TextUtils
import android.text.util.Linkify
import android.view.View
import androidx.fragment.app.FragmentTransaction
import com.bumptech.glide.Glide
import com.microsoft.clarity.ky.d
import com.microsoft.clarity.oy.u
import com.microsoft.clarity.py.b2
import com.microsoft.clarity.py.r2
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.account.BaseAccountActivity
import il.co.ellevia.buyme.activities.account.LandingPageActivity
import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.activities.receiverGift.ReceiveGiftSummaryActivity
import il.co.ellevia.buyme.bottomsheets.AddGiftMessageBottomSheet
import il.co.ellevia.buyme.bottomsheets.ThanksBottomSheet
import il.co.ellevia.buyme.entities.events.Event
import il.co.ellevia.buyme.entities.purchase.Voucher
import java.text.SimpleDateFormat
import java.util.Locale

class ViewOnlyPhysicalGiftActivity : BaseActivity(), r2.a {

    private lateinit var binding: u
    private var voucher: Voucher? = null
    /**
     * Numeric day, month and year joined by dots, so the fifth day of the third month prints as
     * 05.03 followed by the four-digit year.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale("iw"))
    /**
     * -1 means no removal is pending. confirmRemoveVoucher sets it, and the c() override in g
     * resets it.
     */
    var voucherId = -1
    /**
     * Passed to the dialog and compared again in g, so only this dialog's answer can start a
     * removal.
     */
    private val REQUEST_CODE_DELETE_VOUCHER = 12

    companion object {
        const val EXTRA_VOUCHER = "voucher"
        fun start(context: Context, voucher: Voucher) {
            // With FLAG_ACTIVITY_CLEAR_TOP and the standard launch mode, an existing instance in
            // the task is finished and recreated, so onCreate reads the new voucher extra.
            context.startActivity(Intent(context, ViewOnlyPhysicalGiftActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra(EXTRA_VOUCHER, voucher)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = u.c(layoutInflater)
        setContentView(binding.root)
        // Must run after binding is assigned, because every bind method writes through the
        // lateinit binding.
        setupViews()
    }

    private fun setupViews() {
        // Yields null when the extra is absent, and the early returns in the later steps depend on
        // that.
        voucher = intent.getParcelableExtra(EXTRA_VOUCHER)
        bindSupplierInfo()
        bindRecipientInfo()
        setupClickListeners()
        loadGiftImage()
        // Runs last. Its voucher!! throws if the extra was missing, unlike the other steps.
        showGiftDetails()
    }


    private fun confirmRemoveVoucher(voucher: Voucher?) {
        // When sessionManager.A() returns false, the landing page opens in login mode with
        // "Wallet" as its screen argument, and no dialog is shown.
        if (!sessionManager.A()) {
            LandingPageActivity.startWithScreen(
                this,
                BaseAccountActivity.modeLogin,
                "Wallet"
            )
            return
        }

        if (voucher == null) return
        // Stored on the activity because the dialog's answer arrives later in g, which receives no
        // voucher.
        voucherId = voucher.id

        val p = beginTransaction(r2.g2)
        val dialog = r2.q4(
            REQUEST_CODE_DELETE_VOUCHER,
            null,
            getString(R.string.app_wallet_voucher_remove_message),
            getString(R.string.app_wallet_voucher_remove_cancel),
            getString(R.string.app_wallet_voucher_remove_ok),
            null
        )
        // Back and outside taps cannot close the dialog, so it ends only through one of its
        // buttons.
        dialog.isCancelable = false
        dialog.show(p, r2.g2)
    }

    override fun g(code: Int, parcelable: Parcelable?) {
        if (REQUEST_CODE_DELETE_VOUCHER == code) {
            // Skips the call when no id is pending, for example when this callback fires without a
            // prior confirmRemoveVoucher.
            if (voucherId != -1) {
                analyticsTracker.H0(voucherId, object : com.microsoft.clarity.vz.e(this) {
                    override fun c() {
                        // In this override the pending id is cleared, the current voucher is
                        // handed to uz.a.f and the screen closes. The j override only delegates to
                        // its superclass.
                        super.c()
                        voucherId = -1
                        com.microsoft.clarity.uz.a.f(voucher)
                        finish()
                    }

                    override fun j(call: okhttp3.Call, response: String) {
                        super.j(call, response)
                    }
                })
            }
        }
    }

    /**
     * Left empty, so this callback changes no state here.
     */
    override fun i(code: Int, parcelable: Parcelable?) {
    }

    private fun showSenderDetails() {
        val voucher = this.voucher ?: return
        // A missing sender name becomes an empty string. The sheet is shown under
        // AddGiftMessageBottomSheet.tag.
        ThanksBottomSheet.newInstance(voucher.senderName ?: "", voucher)
            .show(supportFragmentManager, AddGiftMessageBottomSheet.tag)
    }

    private fun showGiftDetails() {
        // Builds one HTML string in a fixed order: bold name, bold title, description, about,
        // package text events, package message, package events, and small print. It is rendered
        // only when the gift has a physical package.
        val description = StringBuilder()

        with(voucher!!) {
            description
                .append("<b>")
                .append(gift?.name)
                .append("</b> ")
                .append("<br />")

            with(description) {

                // Title
                append("<b>")
                    .append(gift?.title)
                    .append("</b> ")
                    .append("<br />")

                // Description
                if (!gift?.description.isNullOrEmpty()) {
                    // Removes the text's own "<br />" and "<br>" tags so that only the separators
                    // added here break lines.
                    append(gift!!.description!!.replace("<br />", "").replace("<br>", ""))
                        .append("<br />")
                }

                // About
                if (!gift?.about.isNullOrEmpty()) {
                    append(gift!!.about!!.replace("<br />", "").replace("<br>", ""))
                        .append("<br />")
                }

                val physicalPackage = gift?.physicalPackage
                if (physicalPackage != null) {
                    // Each text event becomes its own line.
                    physicalPackage.textEvents?.forEach {
                        this
                            .append(it)
                            .append("<br />")
                    }

                    // Package Message
                    if (!physicalPackage.packageSelectMsg.isNullOrEmpty()) {
                        this
                            .append(physicalPackage.packageSelectMsg)
                            .append("<br />")
                            .append("<br />")
                    }

                    if (physicalPackage.events != null) {
                        // Type 1 adds an optional title line plus one line per item. Type 2 adds a
                        // single "title: bold text" line. Any other type adds nothing.
                        physicalPackage.events.forEach { physicalPackageEvent ->

                            if (physicalPackageEvent.type == 1) {
                                if (!physicalPackageEvent.title.isNullOrEmpty()) {
                                    this
                                        .append(physicalPackageEvent.title)
                                        .append("<br />")
                                }

                                physicalPackageEvent.items.forEach {
                                    // An item with empty text is dropped entirely, even if it has
                                    // a title. Item title "Date" with text "Sunday" yields Date:
                                    // <b>Sunday</b> <br />.
                                    if (it.text.isNullOrEmpty()) {
                                        return@forEach
                                    }

                                    if (!it.title.isNullOrEmpty()) {
                                        this
                                            .append(it.title)
                                            .append(": ")
                                    }

                                    this
                                        .append("<b>")
                                        .append(it.text)
                                        .append("</b> ")
                                        .append("<br />")
                                }
                            }

                            if (physicalPackageEvent.type == 2) {
                                if (!physicalPackageEvent.title.isNullOrEmpty()) {
                                    this
                                        .append(physicalPackageEvent.title)
                                        .append(": ")
                                }

                                this
                                    .append("<b>")
                                    .append(physicalPackageEvent.text)
                                    .append("</b> ")
                                    .append("<br />")
                            }
                        }
                        // One extra break after the whole events block separates it from the small
                        // print.
                        append("<br />")
                    }
                }

                append("<br />")

                if (!gift?.smallprint.isNullOrEmpty()) {
                    append(gift?.smallprint)
                }
            }

            // Without a physical package the built text is discarded, and binding.i keeps whatever
            // the layout gives it.
            if (gift?.physicalPackage != null) {
                val str = getString(
                    R.string.app_gift_html_wrapper,
                    description.toString()
                )
                binding.i.text = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)
                // Turns web addresses, email addresses and phone numbers in the rendered text into
                // tappable links.
                Linkify.addLinks(
                    binding.i,
                    Linkify.ALL
                )
            }
        }

    }

    private fun setupClickListeners() {
        val voucher = this.voucher
        // Remove
        if (voucher != null) {
            // The remove control appears only for bound vouchers. With a null voucher its
            // visibility is not touched.
            if (voucher.bound) {
                binding.g.visibility = View.VISIBLE
                binding.g.setOnClickListener {
                    confirmRemoveVoucher(voucher)
                }
            } else {
                binding.g.visibility = View.GONE
            }
        }

        binding.d.setOnClickListener { onBackPressed() }
        binding.n.h.setOnClickListener { openReceiveGift() }
        // Opens the sender sheet.
        binding.n.f.setOnClickListener { showSenderDetails() } // sender details
    }

    private fun loadGiftImage() {
        val voucher = this.voucher ?: return
        // Center crop first, then rounded corners of radius qz.s.e(20) with zero margin, applied
        // to the bottom corners only.
        val cornerTransform = com.bumptech.glide.load.MultiTransformation(
            com.bumptech.glide.load.resource.bitmap.CenterCrop(),
            jp.wasabeef.glide.transformations.RoundedCornersTransformation(
                com.microsoft.clarity.qz.s.e(20),
                0,
                jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.BOTTOM
            )
        )

        val isRegularGift = voucher.isRegularGift

        // For example, an institution voucher with a non-money gift that is neither an institution
        // money package nor a super voucher shows the gift image. Setting isSuperVoucher to true
        // flips it to the supplier image.
        val isInstitutionWithGift =
            voucher.institution == true &&
                    voucher.gift != null &&
                    !voucher.gift!!.isMoneyVoucher &&
                    !voucher.isInstMoneyPackage &&
                    !voucher.isSuperVoucher

        if (isRegularGift || isInstitutionWithGift) {
            Glide.with(this)
                .load(voucher.gift!!.image)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(cornerTransform))
                .into(binding.f)

            binding.f.contentDescription = voucher.gift!!.imageAlt

            // Replaces the supplier name that bindSupplierInfo wrote into binding.k, but only when
            // the gift title is non-empty.
            if (!TextUtils.isEmpty(voucher.gift!!.title)) {
                binding.k.text = voucher.gift!!.title
            }
        } else {
            Glide.with(this)
                .load(voucher.supplier!!.image)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(cornerTransform))
                .into(binding.f)

            binding.f.contentDescription = voucher.supplier!!.imageAlt

            // Only the supplier-image path updates the event icon. Otherwise the default set in
            // bindRecipientInfo stays.
            loadEventIcon()
        }
    }

    private fun loadEventIcon() {
        val voucher = this.voucher ?: return
        val defaultIcon = R.drawable.ic_default_event

        // Falls back to the default icon both when the voucher has no eventId and when no event in
        // the uz.b.b metadata matches it.
        voucher.eventId?.let { eventId ->
            val metaData = com.microsoft.clarity.uz.b.b(this@ViewOnlyPhysicalGiftActivity).events
            val event = findEvent(metaData, eventId)

            if (event == null) {
                Glide.with(this)
                    .asBitmap()
                    .load(defaultIcon)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(
                        com.bumptech.glide.load.MultiTransformation(com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            jp.wasabeef.glide.transformations.RoundedCornersTransformation(com.microsoft.clarity.qz.s.e(10), 0))))
                    .into(binding.n.c_3)
            } else {
                Glide.with(this)
                    .asBitmap()
                    .load(event.icon)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(
                        com.bumptech.glide.load.MultiTransformation(com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            jp.wasabeef.glide.transformations.RoundedCornersTransformation(com.microsoft.clarity.qz.s.e(10), 0))))
                    .into(binding.n.c_3)
            }
        } ?: run {
            Glide.with(this)
                .asBitmap()
                .load(defaultIcon)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(
                    com.bumptech.glide.load.MultiTransformation(com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        jp.wasabeef.glide.transformations.RoundedCornersTransformation(com.microsoft.clarity.qz.s.e(10), 0))))
                .into(binding.n.c_3)
        }
    }

    /**
     * Linear scan that returns the first event whose id equals eventId. Null ids are skipped, and
     * an empty list or no match gives null.
     */
    private fun findEvent(metaDataEvents: List<Event>, eventId: Int): Event? {
        for (event in metaDataEvents) {
            if (event.id == null) {
                continue
            }

            if (event.id == eventId) {
                return event
            }
        }

        return null
    }

    private fun bindSupplierInfo() {
        val voucher = this.voucher ?: return
        // The logo is loaded through binding.e.d with corner radius qz.s.e(10).
        binding.e.d(voucher.supplier?.logo, cornerRadius = com.microsoft.clarity.qz.s.e(10))

        // supplier!! throws when the voucher has no supplier.
        binding.k.text = voucher.supplier!!.name

        if (voucher.isOnlineRedeem) {
            // Only ever made visible here, so for other vouchers binding.l keeps its layout
            // visibility.
            binding.l.visibility = View.VISIBLE
        }
    }

    private fun bindRecipientInfo() {
        val voucher = this.voucher ?: return
        with(binding.n) {
            b.text = getString(
                R.string.send_date,
                dateFormat.format(com.microsoft.clarity.qz.h.c(voucher.producedAt))
            )

            // Shows the default event icon first. loadEventIcon may replace it later on the
            // supplier-image path.
            Glide.with(this@ViewOnlyPhysicalGiftActivity)
                .load(R.drawable.ic_default_event)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(
                    com.bumptech.glide.load.MultiTransformation(com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        jp.wasabeef.glide.transformations.RoundedCornersTransformation(com.microsoft.clarity.qz.s.e(10), 0))))
                .into(c_3)

            // A gift to oneself hides the sender views f, h and e and binding.p. The else branch
            // shows f and e but leaves h as the layout set it.
            if (voucher.forMyself) {
                g.text = getString(R.string.gift_for_myself)
                f.visibility = View.GONE
                h.visibility = View.GONE
                e.visibility = View.GONE
                binding.p.visibility =  View.GONE;
            } else {
                f.visibility = View.VISIBLE
                e.visibility = View.VISIBLE
                // Inserts the sender name into sender_details_text as given, with no fallback for
                // null.
                g.text = getString(R.string.sender_details_text, voucher.senderName)
            }
        }
    }

    private fun openReceiveGift() {
        val voucher = this.voucher ?: return
        // The same b2.h2.a() value tags both the transaction and the shown dialog.
        val p: FragmentTransaction = beginTransaction(b2.h2.a())
        val receiveGiftFragment = b2.h2.b(voucher, false)
        // The dialog can be closed only through its own actions.
        receiveGiftFragment.isCancelable = false

        receiveGiftFragment.show(p, b2.h2.a())

        // The listener is attached after show. Its a() opens the receive summary for this voucher,
        // and dismissal does nothing.
        receiveGiftFragment.E4(
            object : b2.b {
                override fun a() {
                    ReceiveGiftSummaryActivity.start(this@ViewOnlyPhysicalGiftActivity, voucher)
                }

                override fun onDismiss() {}
            })
    }
}
