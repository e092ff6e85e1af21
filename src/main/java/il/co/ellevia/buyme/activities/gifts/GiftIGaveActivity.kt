/*
 * Shows one voucher's details: recipient and event, opened, delivery or scheduled status, supplier
 * contacts, gift description, order data for delivery gifts, thanks, and upsell items. onCreate
 * inflates binding, reads an optional OTP and a Voucher parcelable from the intent, then calls
 * bindVoucher. If the voucher is already in hand, bindVoucher fills the views at once; if not, it
 * reads a gift-card id and calls loadVoucher, whose callback stores the parsed voucher and calls
 * bindVoucher again. Every bind step reads the shared nullable voucher field and writes into
 * binding, so binding must be set before any of them runs. From the screen the user can repurchase
 * through the cart flow, resend, open the greeting summary dialog, or open upsell items.
 */
package il.co.ellevia.buyme.activities.gifts

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View

import com.bumptech.glide.Glide
import com.microsoft.clarity.dy.c
import com.microsoft.clarity.ky.s
import com.microsoft.clarity.ky.t
import com.microsoft.clarity.lz.a
import com.google.gson.Gson
import com.microsoft.clarity.oy.m
import com.microsoft.clarity.py.b2
import com.microsoft.clarity.vz.e
import com.microsoft.clarity.yz.b

import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.activities.gifts.info.GiftActivity
import il.co.ellevia.buyme.activities.purchaseflow.ContactActivity
import il.co.ellevia.buyme.activities.receiverGift.ReceiveGiftSummaryActivity
import il.co.ellevia.buyme.activities.wallet.SendAgainActivity
import il.co.ellevia.buyme.entities.gifts.Gift
import il.co.ellevia.buyme.entities.gifts.Supplier
import il.co.ellevia.buyme.entities.purchase.Basket
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails
import il.co.ellevia.buyme.entities.purchase.ShoppingCartResponse
import il.co.ellevia.buyme.entities.purchase.TwoFAVoucher
import il.co.ellevia.buyme.entities.purchase.Voucher
import il.co.ellevia.buyme.entities.purchase.VoucherType
import il.co.ellevia.buyme.entities.user.strategy.SelectionSiteScreenType

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no state beyond the four fields below; everything on screen is derived from voucher each
 * time bindVoucher runs.
 */
class GiftIGaveActivity : BaseActivity() {

    /**
     * Assigned in onCreate before bindVoucher; any bind step that runs earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: m
    /**
     * Stays null until the intent parcelable or a loadVoucher response sets it; each bind step
     * does nothing for the parts that need it while it is null.
     */
    private var voucher: Voucher? = null
    /**
     * Read from the intent only when no voucher came with it; loadVoucher sends it as the id and
     * hands it to the 2FA handler.
     */
    private var giftCardId: String? = null
    /**
     * Chooses the request in loadVoucher: h0 when absent, i0 with this value when present.
     */
    private var otp: String? = null

    /**
     * Formats the "sent on" date as day.month.four-digit-year in bindEventInfo.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale("iw"))

    private fun callSupplier() {
        a.c(this, voucher?.supplier?.phone)
    }

    private fun openFacebookPage() {
        // Only null is checked here; an empty URL cannot reach this, because bindSupplierInfo
        // hides the button when the URL is empty.
        if (voucher?.supplier?.facebookUrl != null)
            a.i(this, voucher?.supplier?.facebookUrl)
    }

    private fun openInstagramPage() {
        if (voucher?.supplier?.instagramUrl != null)
            a.i(this, voucher?.supplier?.instagramUrl)
    }

    private fun openLocationOrBranches() {
        // A branches link takes priority over a map address; when both are empty the click does
        // nothing.
        if (!TextUtils.isEmpty(voucher?.supplier?.linkToBranches)) {
            a.i(this, voucher?.supplier?.linkToBranches)
        } else if (!TextUtils.isEmpty(voucher?.supplier?.googleMapAddr)) {
            // A geo URI with 0,0 coordinates and a q query asks a maps app to search for the
            // address; Uri.encode escapes it, so "Main St 5" is sent as "Main%20St%205".
            a.f(
                this,
                Uri.parse("geo:0,0?q=${Uri.encode(voucher?.supplier?.googleMapAddr)}")
            )
        }
    }

    /**
     * Fetches the supplier by id, looks for the product in its lists and opens GiftActivity for
     * it; when no entry matches, the click ends silently.
     */
    private fun openProductDetails(supplierId: Int, productId: Int) {
        analyticsTracker.W(supplierId, productId, object : e(this, false, false) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                val supplier = Gson().fromJson(response, Supplier::class.java)
                // items is searched unless it is null or empty, in which case products is used;
                // for example, with items empty and products holding id 42, a productId of 42 is
                // found there. Entries with a null id never match.
                val gift =
                    (if (supplier.items.isNullOrEmpty()) supplier.products else supplier.items)
                        ?.find { g -> g.id != null && g.id == productId }
                if (gift != null) {
                    GiftActivity.launch(
                        this@GiftIGaveActivity,
                        supplierId,
                        gift,
                        null,
                        null,
                        false
                    )
                }
            }
        })
    }

    private fun openWebsite() {
        a.i(this, voucher?.supplier?.websiteUrl.toString())
    }

    private fun setupClickListeners() {
        // The repurchase and resend listeners are attached only when a voucher exists; the back
        // listener below is always attached.
        voucher?.let { currentVoucher ->
            if (currentVoucher.rePurchaseAvailable)
                binding.d.setOnClickListener {
                    // Passes the screen and event strings with the bundle from
                    // buildAnalyticsBundle before the repurchase flow starts.
                    cartManager.b(
                        "gift_i_gave",
                        "account_sent_gifts_new_purchase",
                        buildAnalyticsBundle(currentVoucher)
                    )
                    openGiftFromVoucher()
                }
            binding.z.d.setOnClickListener {
                SendAgainActivity.start(this, currentVoucher)
            }
        }

        binding.e.setOnClickListener {
            this.onBackPressed()
        }
    }

    /**
     * Each contact control gets its listener unconditionally and its visibility from whether its
     * supplier field is empty, so a hidden control cannot be clicked.
     */
    private fun bindSupplierInfo() {
        with(binding) {
            binding.G.setOnClickListener { openWebsite() }
            binding.G.visibility = if (TextUtils.isEmpty(voucher?.supplier?.websiteUrl))
                View.GONE else View.VISIBLE

            binding.g.setOnClickListener { callSupplier() }
            binding.g.text = voucher?.supplier?.phone
            binding.g.visibility = if (TextUtils.isEmpty(voucher?.supplier?.phone))
                View.GONE else View.VISIBLE

            binding.k.setOnClickListener { openFacebookPage() }
            if (TextUtils.isEmpty(voucher?.supplier?.facebookUrl)) {
                binding.k.visibility = View.GONE
            } else {
                binding.k.visibility = View.VISIBLE
                binding.k.contentDescription = getString(R.string.facebook_btn_content_description)
            }

            binding.u.setOnClickListener { openInstagramPage() }
            if (TextUtils.isEmpty(voucher?.supplier?.instagramUrl)) {
                binding.u.visibility = View.GONE
            } else {
                binding.u.visibility = View.VISIBLE
                binding.u.contentDescription = getString(R.string.instagram_btn_content_description)
            }

            // A non-empty branches link shows the branches row and hides the address text;
            // otherwise a non-empty address does the reverse. When both are empty, neither view is
            // touched and both keep their visibility from the layout.
            if (voucher?.supplier?.linkToBranches != null && voucher?.supplier?.linkToBranches?.length!! > 0) {
                binding.v.visibility = View.VISIBLE
                binding.w.visibility = View.GONE
            } else {
                if (voucher?.supplier?.googleMapAddr != null && voucher?.supplier?.googleMapAddr!!.length > 0) {
                    binding.v.visibility = View.GONE
                    binding.w.visibility = View.VISIBLE
                    binding.w.text = voucher?.supplier?.googleMapAddr
                }
            }
            binding.v.setOnClickListener { openLocationOrBranches() }
        }
    }

    /**
     * Called only from bindVoucher for delivery gifts; it shows the order block and copies the
     * order's id, name, address and phone into it.
     */
    private fun bindOrderInfo() {
        with(binding.j) {
            root.visibility = View.VISIBLE
            k.text = (voucher?.order?.id).toString()
            q.text = voucher?.order?.name
            d.text = voucher?.order?.address
            n.text = voucher?.order?.phoneNumber

            // The shipment-notes row appears only when the notes contain non-whitespace text.
            if (voucher?.order?.shipmentNotes.isNullOrBlank()) {
                e.visibility = View.GONE
            } else {
                e.visibility = View.VISIBLE
                g.text = voucher?.order?.shipmentNotes
            }
        }
    }

    /**
     * Loads the event icon, then fills the title, image and text from the supplier. For regular or
     * institution gifts it then overwrites them from the gift. The order of the assignments
     * decides which text ends up in m, l, b and i.
     */
    private fun bindGiftDetails() = with(binding) {
        loadEventIcon()
        voucher?.let { currentVoucher ->
            val centerCrop = com.bumptech.glide.load.resource.bitmap.CenterCrop()
            val roundedCorners = jp.wasabeef.glide.transformations.RoundedCornersTransformation(
                com.microsoft.clarity.qz.s.e(20),
                0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.BOTTOM
            )
            val glideRequestOption = com.bumptech.glide.load.MultiTransformation(centerCrop, roundedCorners)

            binding.m.text = getString(
                R.string.more_details_about_gift, currentVoucher.supplier?.name
            )

            // The supplier's description and small print go in first; the gift branch below
            // replaces them when it applies and its own texts are not empty.
            currentVoucher.supplier?.let {
                if (!it.description.isNullOrEmpty()) {
                    binding.l.movementMethod = LinkMovementMethod.getInstance()
                    s.j(
                        binding.l,
                        it.description,
                        4,
                        true,
                        null,
                    )
                }

                if (!TextUtils.isEmpty(it.smallPrint)) {
                    binding.b.movementMethod = LinkMovementMethod.getInstance()
                    s.j(
                        binding.b,
                        it.smallPrint,
                        4,
                        true,
                        null,
                    )
                }
            }

            // Institution vouchers that carry a gift and are not institution money packages show
            // the gift image; all others show the supplier's money-voucher image. The gift branch
            // below can replace the image again.
            if (currentVoucher.institution == true && currentVoucher.gift != null && !currentVoucher.isInstMoneyPackage) {
                Glide.with(this@GiftIGaveActivity)
                    .load(currentVoucher.gift?.image)
                    .into(binding.i)
            } else
                Glide.with(this@GiftIGaveActivity)
                    .load(currentVoucher.supplier?.moneyVoucherImage)
                    .into(binding.i)


            val isRegularGift = currentVoucher.isRegularGift
            // This test is narrower than the image test above, because it also excludes
            // money-voucher gifts and super vouchers. For example, institution true with a gift
            // whose isMoneyVoucher is true loads the gift image above, but isInstGift is false
            // here.
            val isInstGift =
                currentVoucher.institution == true && currentVoucher.gift != null && !currentVoucher.gift!!
                    .isMoneyVoucher && !currentVoucher.isInstMoneyPackage && !currentVoucher.isSuperVoucher
            // binding.o is only ever hidden, for institution gifts; otherwise it keeps its
            // visibility from the layout.
            if (isInstGift) {
                binding.o.visibility = View.GONE
            }

            // The image set here replaces the earlier load and adds the crop and bottom-rounded
            // transformation.
            if (isRegularGift || isInstGift) {
                binding.m.text =
                    getString(R.string.more_details_about_gift, currentVoucher.gift.name)

                Glide.with(this@GiftIGaveActivity)
                    .load(currentVoucher.gift.image)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(glideRequestOption))
                    .into(binding.i)

                binding.i.contentDescription = currentVoucher.gift.imageAlt

                if (!TextUtils.isEmpty(currentVoucher.gift.title))
                    binding.x.text =
                        currentVoucher.gift.title

                if (currentVoucher.gift != null) {
                    if (!TextUtils.isEmpty(currentVoucher.gift.description)) {
                        binding.l.movementMethod = LinkMovementMethod.getInstance()
                        s.j(
                            binding.l,
                            currentVoucher.gift.description,
                            4,
                            true,
                            null,
                        )
                    }

                    if (!TextUtils.isEmpty(currentVoucher.gift.smallprint)) {
                        binding.b.movementMethod = LinkMovementMethod.getInstance()
                        s.j(
                            binding.b,
                            currentVoucher.gift.smallprint,
                            4,
                            true,
                            null,
                        )
                    }
                }
            }

            // binding.d is only made visible here, never hidden, so without repurchase it keeps
            // its visibility from the layout.
            if (currentVoucher.rePurchaseAvailable == true) {
                binding.d.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Runs only when upsellCartCount is above 1; with a null count it is treated as 0 and the
     * section stays hidden.
     */
    private fun bindUpsellList() {
        val upsellCount = voucher?.upsellCartCount ?: 0
        if (upsellCount > 1) {
            Log.e("Main", "Voucher ${voucher?.id}")
            // Gift cards and products are shown together in one list
            val combinedList = arrayListOf<Any>().apply {
                addAll(voucher?.upsellGiftcards?.toList() ?: emptyList())
                addAll(voucher?.upsellProducts?.toList() ?: emptyList())
            }

            // If the count is above 1 but both lists are empty, the section stays hidden.
            if (combinedList.isNotEmpty()) {
                binding.j.h.root.visibility = View.VISIBLE
                // The adapter gets two callbacks. Products open through openProductDetails, with 0
                // in place of a missing supplier or product id. Gift cards reopen this activity by
                // their shortToken, without CLEAR_TOP.
                binding.j.h.b.adapter = c(
                    this,
                    combinedList.toList(),
                    { upsellProduct ->
                        openProductDetails(
                            upsellProduct.supplierId ?: 0,
                            upsellProduct.id ?: 0
                        )
                    }, { upsellGiftCard ->
                        openWithGiftCardIdWithoutFlags(this, upsellGiftCard.shortToken)
                    })
            }
        }
    }

    /**
     * Picks one of three states. A delivery gift shows the order status and its icon animation, or
     * a default icon. A viewed gift shows the opened text and icon. Any other gift shows the
     * not-opened text and icon. A future sendDate may then override this.
     */
    private fun bindDeliveryStatus() = with(binding) {
        voucher?.let { voucher ->
            if (voucher.isDeliveryGift) {
                r.text = voucher.order.status
                // A non-blank icon URL is played as an animation that loops forever; a blank or
                // null URL falls back to the default drawable.
                val url = voucher.order?.statusIcon
                if (!url.isNullOrBlank()) {
                    q.setAnimationFromUrl(url)
                    q.repeatCount = ValueAnimator.INFINITE
                    q.playAnimation()
                } else
                    q.setImageResource(R.drawable.delivery_status_default_icon)
            } else if (voucher.viewed) {
                r.text = getString(R.string.gift_has_been_opened)
                q.setImageResource(R.drawable.ic_open_gift)
            } else {
                r.text = getString(R.string.gift_not_opened_yet)
                q.setImageResource(R.drawable.ic_closed_gift)
            }

            // A gift scheduled for later shows its send date and cannot be resent yet
            voucher.sendDate?.let {
                val currentDate = Date()
                // The pattern has no zone in it and no time zone is set on the formatter, so
                // SimpleDateFormat reads the string in the device's default time zone.
                val utcDateFormat =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale("iw"))
                val date = utcDateFormat.parse(voucher.sendDate!!)
                date?.let {
                    // For a future send date, non-delivery gifts replace the status with the
                    // scheduled-date text and a calendar icon. For every gift, the resend row and
                    // the thanks block are hidden.
                    if (it.after(currentDate)) {
                        if (!voucher.isDeliveryGift) {
                            r.text =
                                com.microsoft.clarity.yz.l.a(voucher.sendDate)?.let { scheduledDate ->
                                    com.microsoft.clarity.yz.l.d(
                                        scheduledDate.time,
                                        this@GiftIGaveActivity,
                                        "dd.MM.yy",
                                        true,
                                        R.string.gift_i_gave_send_gifts_schedule_other,
                                        true
                                    )
                                }
                            q.setImageResource(R.drawable.ic_calendar_icon)
                        }
                        binding.z.d.visibility = View.GONE
                        binding.D.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Shows the online-redeem badge only when onlineRedeem is exactly true, loads the supplier
     * logo, sets the title and value, and shows the upsell count.
     */
    @SuppressLint("SetTextI18n")
    private fun bindVoucherHeader() = voucher?.run {
        binding.y.visibility =
            if (supplier?.onlineRedeem == true) View.VISIBLE else View.GONE

        t.d(
            binding.f,
            supplier?.logo,
            0F,
            0,
            com.microsoft.clarity.qz.s.e(10)
        )

        // Delivery gifts are titled with giftName; all others use the supplier name.
        binding.x.text = if (isDeliveryGift) giftName else supplier?.name

        // Delivery gifts show amount, falling back to product.value; others show originalValue.
        // The "%s%s" format joins the currency symbol and the formatted number with no space
        // between them.
        if (isDeliveryGift)
            binding.n.text = getString(
                R.string.gift_value,
                String.format(
                    "%s%s",
                    getString(R.string.nis_symbol),
                    com.microsoft.clarity.ty.a.a(this@GiftIGaveActivity, amount ?: product.value)
                )
            )
        else
            binding.n.text = getString(
                R.string.gift_value,
                String.format(
                    "%s%s",
                    getString(R.string.nis_symbol),
                    com.microsoft.clarity.ty.a.a(this@GiftIGaveActivity, originalValue)
                )
            )

        // The count badge appears only when upsellCartCount is above 1, the same limit
        // bindUpsellList and bindThanks use.
        if ((upsellCartCount ?: 0) > 1) {
            with(binding.t) {
                e.visibility = View.VISIBLE
                d.text = upsellCartCount.toString()
            }
        }
    }

    /**
     * Wires the greeting button to the summary dialog, fills the sent-on date and recipient line,
     * and loads the default event image. bindGiftDetails runs later and may replace that image
     * through loadEventIcon.
     */
    private fun bindEventInfo() = with(binding) {
        voucher?.let { currentVoucher ->
            binding.z.h.setOnClickListener {
                cartManager.b(
                    "gift_i_gave",
                    "account_sent_gifts_greeting",
                    buildAnalyticsBundle(currentVoucher)
                )
                showReceiveSummary()
            }

            binding.z.b.text = getString(
                R.string.sent_on,
                dateFormat.format(com.microsoft.clarity.qz.h.c(currentVoucher.producedAt))
            )

            binding.z.h.text = getString(R.string.show_bless_send)

            Glide.with(this@GiftIGaveActivity)
                .load(R.drawable.ic_default_event)
                .apply(
                    com.bumptech.glide.request.RequestOptions.bitmapTransform(
                        com.bumptech.glide.load.MultiTransformation(
                            com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            jp.wasabeef.glide.transformations.RoundedCornersTransformation(com.microsoft.clarity.qz.s.e(10), 0)
                        )
                    )
                )
                .into(binding.z.c_3)

            binding.z.e.visibility = View.VISIBLE

            // The event name is looked up by id in the list from com.microsoft.clarity.uz.b.b; the
            // first match is used. With no id or no match, the recipient line leaves out the
            // event.
            if (currentVoucher.eventId != null) {
                val events =
                    com.microsoft.clarity.uz.b.b(this@GiftIGaveActivity).events?.filter {
                        it.id == currentVoucher.eventId
                    }
                if (!events.isNullOrEmpty()) {
                    binding.z.g.text =
                        getString(
                            R.string.recepient_name_event_details,
                            currentVoucher.recipientName,
                            events.first().name
                        )
                } else {
                    binding.z.g.text =
                        getString(R.string.recepient_name_details, currentVoucher.recipientName)
                }
            } else {
                binding.z.g.text =
                    getString(R.string.recepient_name_details, currentVoucher.recipientName)
            }

            // Shows the resend row only for non-delivery gifts; bindDeliveryStatus can hide it
            // again later for scheduled gifts.
            binding.z.d.visibility = if (!currentVoucher.isDeliveryGift) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shows the first thanks message if any exist. Otherwise it shows a delivery product's title
     * and description, or hides the block. The block is then hidden anyway when upsellCartCount is
     * above 1; for example, a voucher with thanks and a count of 2 shows no thanks.
     */
    private fun bindThanks() = with(voucher) {
        this?.let { currentVoucher ->
            if (currentVoucher.thanks != null && currentVoucher.thanks!!.size > 0) {
                binding.D.visibility = View.VISIBLE
                val thankeMessage = currentVoucher.thanks!![0]
                binding.E.text = thankeMessage.message
            } else {
                if (currentVoucher.product != null && currentVoucher.product!!.isDelivery) {
                    binding.D.visibility = View.VISIBLE
                    binding.F.text = currentVoucher.product.title
                    s.j(
                        binding.E,
                        currentVoucher.product.description,
                        4,
                        true,
                        null,
                    )
                } else {
                    binding.D.visibility = View.GONE
                }
            }
            if ((currentVoucher.upsellCartCount ?: 0) > 1) binding.D.visibility = View.GONE
        }
    }

    /**
     * Opens a dialog that cannot be cancelled, using b2.h2 as the source. Its a() value serves
     * both as the transaction name and as the show tag. The dialog's a() callback opens
     * ReceiveGiftSummaryActivity and finishes this screen, while dismissing does nothing.
     */
    private fun showReceiveSummary() {
        val currentVoucher = voucher ?: return
        val dialogFactory = b2.h2
        val transaction = beginTransaction(dialogFactory.a())
        val dialog = dialogFactory.b(currentVoucher, false)
        dialog.setCancelable(false)
        dialog.show(transaction, dialogFactory.a())
        dialog.E4(object : b2.b {
            override fun a() {
                ReceiveGiftSummaryActivity.start(this@GiftIGaveActivity, currentVoucher)
                finish()
            }

            override fun onDismiss() {
            }
        })
    }

    /**
     * Loads the icon of the event matching voucher.eventId when it has one; otherwise it loads the
     * default drawable. With a null voucher the image is left as it is.
     */
    private fun loadEventIcon() {
        voucher?.let {
            val events =
                com.microsoft.clarity.uz.b.b(this).events?.filter { event -> event.id == it.eventId }
            if (!events.isNullOrEmpty() && events.first().icon != null) {
                Glide.with(this)
                    .load(events.first().icon)
                    .apply(
                        com.bumptech.glide.request.RequestOptions.bitmapTransform(
                            com.bumptech.glide.load.MultiTransformation(
                                com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                jp.wasabeef.glide.transformations.RoundedCornersTransformation(com.microsoft.clarity.qz.s.e(10), 0)
                            )
                        )
                    )
                    .into(binding.z.c_3)
            } else {
                Glide.with(this)
                    .load(R.drawable.ic_default_event)
                    .apply(
                        com.bumptech.glide.request.RequestOptions.bitmapTransform(
                            com.bumptech.glide.load.MultiTransformation(
                                com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                jp.wasabeef.glide.transformations.RoundedCornersTransformation(com.microsoft.clarity.qz.s.e(10), 0)
                            )
                        )
                    )
                    .into(binding.z.c_3)
            }
        }
    }

    /**
     * Picks how to repurchase. A voucher with a gift re-adds that gift. One with neither gift nor
     * product builds a Gift from the supplier, valued at originalValue. A delivery product opens
     * GiftActivity instead of the cart. Any other product is added directly. A missing supplier id
     * or name becomes -1 or "".
     */
    private fun openGiftFromVoucher() {
        voucher?.let { voucher ->
            if (voucher.gift != null) {
                voucher.gift?.let { gift ->
                    this@GiftIGaveActivity.addGiftToCart(
                        gift,
                        voucher.supplier?.id ?: -1,
                        voucher.supplier?.name ?: ""
                    )
                }
            } else if (voucher.product == null) {
                val gift = Gift(this, voucher.supplier)
                gift.value = voucher.originalValue
                this@GiftIGaveActivity.addGiftToCart(
                    gift,
                    voucher.supplier?.id ?: -1,
                    voucher.supplier?.name ?: ""
                )
            } else if (voucher.product != null && voucher.product!!.isDelivery) {
                GiftActivity.launch(
                    this@GiftIGaveActivity,
                    voucher.supplier!!.id!!,
                    voucher.product,
                    null,
                    null,
                    false
                )
            } else {
                voucher.product?.let { product ->
                    this@GiftIGaveActivity.addGiftToCart(
                        product, voucher.supplier?.id ?: -1,
                        voucher.supplier?.name ?: ""
                    )
                }
            }
        }
    }

    /**
     * Sends the item to analyticsTracker.B and parses the response as a ShoppingCartResponse. Only
     * when it contains a cart does it store a PurchaseDetails through sessionManager.S and open
     * ContactActivity; otherwise the click ends with no further step.
     */
    private fun addGiftToCart(gift: Gift, supplierId: Int, supplierName: String) {
        // A gift without its own id is added by supplier id as item id, with type 1
        analyticsTracker.B(
            null,
            gift.id ?: supplierId, if (gift.id == null) 1 else gift.type,
            gift.value, supplierId, com.microsoft.clarity.bx.m.MAIN.d(),
            1, null, null, object : e(this, true, false) {
                override fun j(call: okhttp3.Call?, response: String?) {
                    super.j(call, response)
                    val purchaseDetails = Gson().fromJson(response, ShoppingCartResponse::class.java)
                    val purchaseDetailsObject = PurchaseDetails()
                    if (purchaseDetails != null && purchaseDetails.cart != null) {
                        val basket = Basket(purchaseDetails.cart.cartSession, gift)
                        // The logo is filled in before the gift is stored in PurchaseDetails, so
                        // the stored gift carries the supplier logo when the gift has none.
                        gift.logo = gift.logo ?: voucher?.supplier?.logo
                        purchaseDetailsObject.basket = basket
                        purchaseDetailsObject.gift = gift
                        purchaseDetailsObject.supplierId = supplierId
                        purchaseDetailsObject.supplierName = supplierName
                        sessionManager.S(purchaseDetailsObject)
                        ContactActivity.LAUNCHER.start(this@GiftIGaveActivity, gift, supplierId, supplierName)
                    }
                }
            })
    }

    private fun buildAnalyticsBundle(voucher: Voucher): Bundle {
        // The delivery check comes first, so a gift flagged as both delivery and money voucher
        // counts as "shippable product". A null gift fails both checks and gives "package", with a
        // null name and price.
        val giftType = when {
            voucher.gift?.isDelivery == true -> "shippable product"
            voucher.gift?.isMoneyVoucher == true -> "voucher"
            else -> "package"
        }
        return androidx.core.os.bundleOf(
            "supplier" to voucher.supplier?.name,
            "gift_name" to voucher.gift?.name,
            "gift_price" to voucher.gift?.value,
            "class" to giftType
        )
    }

    /**
     * Only the response body decides the result. A "2FA" key hands off to TwoFAVoucher with
     * giftCardId and leaves voucher null. A type equal to TYPE_VOUCHER parses "data" into voucher
     * and calls bindVoucher. Any other type does nothing.
     */
    private fun loadVoucher() {
        val callback = object : e(this@GiftIGaveActivity, true) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                val gson = Gson()

                try {
                    val obj = JSONObject(response)

                    if (obj.has("2FA")) {
                        val twoFAVoucher =
                            gson.fromJson(
                                obj.getJSONObject("2FA").toString(),
                                TwoFAVoucher::class.java
                            )
                        twoFAVoucher!!.b(
                            this@GiftIGaveActivity,
                            SelectionSiteScreenType.UnviewedGiftActivity,
                            null,
                            giftCardId
                        )
                        return
                    } else if (obj.getString("type")
                        == VoucherType.TYPE_VOUCHER
                    ) {
                        // voucher is set before bindVoucher runs, so the second pass takes the
                        // bind branch instead of loading again.
                        this@GiftIGaveActivity.voucher =
                            gson.fromJson(
                                obj.getJSONObject("data").toString(),
                                Voucher::class.java
                            )
                        bindVoucher()
                    }
                } catch (ignored: JSONException) {
                }
            }
        }

        // Called from bindVoucher only while voucher is null, so the id is giftCardId; the voucher
        // id fallback gives null in that case.
        if (otp == null) {
            analyticsTracker.h0(
                giftCardId ?: voucher?.id?.toString(),
                callback
            )
        } else {
            analyticsTracker.i0(
                giftCardId ?: voucher?.id?.toString(),
                otp,
                callback
            )
        }
    }

    /**
     * Delivery gifts hide the branches row, binding.c_3, binding.b and the resend row, then show
     * order info; other gifts hide the order block. The later steps can change visibility again,
     * so their order matters.
     */
    private fun bindVoucher() {
        if (voucher != null) {
            bindEventInfo()
            if (voucher!!.isDeliveryGift) {
                binding.v.visibility = View.GONE
                binding.c_3.visibility = View.GONE
                binding.b.visibility = View.GONE
                binding.z.d.visibility = View.GONE
                bindOrderInfo()
            } else {
                binding.j.root.visibility = View.GONE
            }
            bindThanks()
            bindSupplierInfo()
            bindVoucherHeader()
            setupClickListeners()
            bindGiftDetails()
            bindDeliveryStatus()
            bindUpsellList()
        } else {
            // When the extra is absent, giftCardId is null and the request is sent with a null id.
            giftCardId = intent.getStringExtra(GIFT_CARD_ID_EXTRA_KEY)
            loadVoucher()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = m.c(
            layoutInflater
        )
        setContentView(binding.root)

        otp = intent?.getStringExtra(OTP_EXTRA_KEY)

        val voucherIntentValue = intent.getParcelableExtra(
            VOUCHER_EXTRA_KEY,
            Voucher::class.java
        )

        // A voucher from the intent skips the network load; without one, bindVoucher fetches by
        // gift-card id, with the OTP when present.
        if (voucherIntentValue != null)
            voucher = voucherIntentValue

        bindVoucher()
    }

    /**
     * Three builders add FLAG_ACTIVITY_CLEAR_TOP, so an instance already in the task comes to the
     * front with the activities above it cleared. openWithGiftCardIdWithoutFlags adds no flag and
     * is the one the upsell list uses.
     */
    companion object {
        const val VOUCHER_EXTRA_KEY = "voucher"
        const val GIFT_CARD_ID_EXTRA_KEY = "extra_gift_card_id"
        const val OTP_EXTRA_KEY = "extra_otp"
        fun launch(context: Context, voucher: Voucher) {
            val intent = Intent(context, GiftIGaveActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra(VOUCHER_EXTRA_KEY, voucher)
            context.startActivity(intent)
        }

        fun start(context: Context, giftCardId: String?) {
            val intent = Intent(context, GiftIGaveActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra(GIFT_CARD_ID_EXTRA_KEY, giftCardId)
            context.startActivity(intent)
        }

        fun openWithGiftCardIdAndOtp(context: Context, giftCardId: String?, otp: String) {
            val intent = Intent(context, GiftIGaveActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra(GIFT_CARD_ID_EXTRA_KEY, giftCardId)
            intent.putExtra(OTP_EXTRA_KEY, otp)
            context.startActivity(intent)
        }

        fun openWithGiftCardIdWithoutFlags(context: Context, giftCardId: String?) {
            val intent = Intent(context, GiftIGaveActivity::class.java)
            intent.putExtra(GIFT_CARD_ID_EXTRA_KEY, giftCardId)
            context.startActivity(intent)
        }
    }
}
