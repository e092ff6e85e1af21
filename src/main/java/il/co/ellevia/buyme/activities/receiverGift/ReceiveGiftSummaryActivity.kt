/*
 * Shows the details of a received gift and lets the receiver send a thank-you ("bless") back to
 * the sender. onCreate reads a VoucherType and a flag from the intent, and populateViews fills the
 * views and the shared fields shortToken, voucherId, webToken and blessDetails. The override s
 * later receives a title and message, builds the bless text and calls sendBlessAndTrack, which
 * picks one of two request paths and logs an event. A successful response swaps frameLayout to the
 * d fragment, and A() finishes the screen.
 */
package il.co.ellevia.buyme.activities.receiverGift

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.microsoft.clarity.hz.b
import com.microsoft.clarity.hz.d
import com.microsoft.clarity.oy.m3
import com.microsoft.clarity.py.b2
import com.microsoft.clarity.ty.a

import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.activities.gifts.ReceivedGiftActivity
import il.co.ellevia.buyme.entities.purchase.BlessDetails
import il.co.ellevia.buyme.entities.purchase.Voucher
import il.co.ellevia.buyme.entities.purchase.VoucherType

import org.json.JSONObject

/**
 * s and A are overrides, so callers outside this class invoke them; A is also wired to the m
 * view's click listener in populateViews.
 */
class ReceiveGiftSummaryActivity : BaseActivity(), b.b_2, d.b {
    companion object {
        private const val EXTRA_VOUCHER_KEY = "extra_voucher"
        private const val FROM_UNVIEWED_KEY = "from_unviewed"

        /**
         * Passes fromUnviewed as false, so A() will never open ReceivedGiftActivity for screens
         * started this way.
         */
        fun start(context: Context, voucherType: VoucherType) {
            start(context, voucherType, false)
        }

        fun start(context: Context, voucherType: VoucherType, fromUnviewed: Boolean) {
            val starter = Intent(context, ReceiveGiftSummaryActivity::class.java)
            // onCreate reads this back with getParcelableExtra under the same key.
            starter.putExtra(EXTRA_VOUCHER_KEY, voucherType)
            starter.putExtra(FROM_UNVIEWED_KEY, fromUnviewed)
            context.startActivity(starter)
        }
    }

    private lateinit var binding: m3

    private var voucherType: VoucherType? = null

    private var fromUnviewed = false

    /**
     * Set only in sendBlessAndTrack before sendLinkBless: false for institution vouchers and true
     * for any non-Voucher type, then passed to o1.
     */
    var isLinkGift = false

    var webToken: String? = null

    var blessTitle: String? = null

    /**
     * Starts as "" and voucherId as -1; both keep these values unless voucherType is a Voucher.
     */
    private var shortToken: String? = ""
    private var voucherId: Int = -1
    /**
     * populateViews fills from and to, and s fills blessText, so populateViews must run before s
     * for a complete payload.
     */
    var blessDetails = BlessDetails()

    var blessMessage = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = m3.c(layoutInflater)
        setContentView(binding.root)
        hideStatusBar()

        voucherType = intent.getParcelableExtra(EXTRA_VOUCHER_KEY)
        // A missing flag defaults to false.
        fromUnviewed = intent.getBooleanExtra(FROM_UNVIEWED_KEY, false)

        if (voucherType == null) {
            finish()
        }

        populateViews()
    }

    private fun showBlessDialog(voucher: Voucher?) {
        if (voucher != null) {
            val transaction = beginTransaction(b2.a())
            val dialog = b2.b(voucher, false)
            dialog.setCancelable(false)
            dialog.show(transaction, b2.a())
            dialog.E4(object : b2.b {
                override fun onDismiss() {}
                override fun a() {
                    start(this@ReceiveGiftSummaryActivity, voucher)
                }
            })
        }
    }

    private fun populateViews() {
        // tid may be null, in which case blessDetails.from is set to null.
        val tid = sessionManager.x()

        var recFirstName = ""

        blessDetails.from = tid?.fullName

        // For non-Voucher types this block is skipped, so webToken stays null and recFirstName
        // stays "".
        if (voucherType is Voucher) {
            val voucher = voucherType as Voucher

            voucherId = voucher.id.toInt()

            shortToken = voucher.shortToken
            blessDetails.to = voucher.senderName
            blessDetails.blessText = ""

            recFirstName = voucher.senderName

            webToken = voucher.webtoken
            Glide.with(this).load(voucher.supplier.logo).into(binding.j)
            binding.l.text = voucher.supplier.name

            // institution is compared with true, so a null value takes the else branch; the gift
            // image is used only for non-money-package institution gifts that have a gift.
            if (voucher.institution == true && voucher.gift != null && !voucher.isInstMoneyPackage) {
                Glide.with(this).load(voucher.gift.image).into(binding.f)
                binding.f.contentDescription = voucher.gift.imageAlt
            } else {
                Glide.with(this).load(voucher.supplier.moneyVoucherImage).into(binding.f)
                binding.f.contentDescription = voucher.supplier.imageAlt
            }

            if (voucher.amount != null) {
                binding.g.text = String.format("%s%s", getString(R.string.nis_symbol), a.a(this, voucher.amount!!))
                // The text is set first and the view is hidden only for an amount of exactly 0.0.
                if (voucher.amount == 0.0) {
                    binding.g.visibility = View.GONE
                }
            }

            binding.b.setOnClickListener { showBlessDialog(voucher) }
        }
        // Runs for every VoucherType; non-Voucher types get an empty name.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frameLayout, b.b(recFirstName))
            .commit()

        binding.c_3.setOnClickListener { finish() }

        binding.m.setOnClickListener { A() }
    }

    private fun showConfirmationFragment() {
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.fadein, R.anim.fadeout)
            .replace(R.id.frameLayout, d.b(blessTitle, blessMessage)).commit()
    }

    /**
     * Stores both values for showConfirmationFragment; e.g. title "Thanks" and message "for all"
     * give "Thanks for all", while a null or empty title leaves the message alone.
     */
    override fun s(blessTitle: String?, blessMessage: String) {
        this@ReceiveGiftSummaryActivity.blessMessage = blessMessage
        this@ReceiveGiftSummaryActivity.blessTitle = blessTitle
        if (blessTitle == null || blessTitle.isEmpty()) {
            blessDetails.blessText = blessMessage
        } else {
            blessDetails.blessText = "$blessTitle $blessMessage"
        }
        sendBlessAndTrack()
    }

    /**
     * A Voucher with institution true goes through sendLinkBless, any other Voucher through
     * sendVoucherBless, and non-Voucher types through sendLinkBless with the event logged before
     * the request.
     */
    private fun sendBlessAndTrack() {

        if (voucherType is Voucher) {
            if ((voucherType!! as Voucher).institution == true) {
                isLinkGift = false
                sendLinkBless()
            } else {
                sendVoucherBless()
            }
            if ((voucherType as Voucher).isShowSelfRedeemBtn) {
                cartManager.a(getString(R.string.wallet_category), "wallet_selfredeem_send_thank_you")
            } else {
                cartManager.a(getString(R.string.wallet_category), "wallet_voucher_send_thank_you")
            }
        } else {
            isLinkGift = true
            cartManager.a(getString(R.string.wallet_category), "wallet_link_send_thank_you")
            sendLinkBless()
        }

    }

    private fun sendVoucherBless() {
        binding.k.visibility = View.VISIBLE

        // Falls back to the numeric id, e.g. voucherId 42 gives "42".
        if (TextUtils.isEmpty(shortToken))
            shortToken = voucherId.toString()

        analyticsTracker.n1(shortToken, blessDetails, object : com.microsoft.clarity.vz.e(this, false) {

            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                try {
                    val json = JSONObject(response)
                    // A false "success" or an unparsable response leaves the current fragment in
                    // place.
                    if (json.getBoolean("success"))
                        showConfirmationFragment()

                } catch (e: Exception) {
                    // Malformed response: nothing to show
                }

            }

            // binding.k, made visible above, is hidden again here.
            override fun c() {
                super.c()
                binding.k.visibility = View.GONE
            }
        })
    }

    private fun sendLinkBless() {
        binding.k.visibility = View.VISIBLE

        // webToken is null for non-Voucher types, since only populateViews sets it.
        analyticsTracker.o1(isLinkGift, webToken, blessDetails, object : com.microsoft.clarity.vz.e(this, false) {

            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                try {
                    val json = JSONObject(response)
                    // getBoolean throws when "success" is absent, and that case lands in the catch
                    // below.
                    if (json.getBoolean("success"))
                        showConfirmationFragment()

                } catch (e: Exception) {
                    // Malformed response: nothing to show
                }

            }

            override fun c() {
                super.c()
                binding.k.visibility = View.GONE
            }
        })
    }

    override fun A() {
        // ReceivedGiftActivity opens only when the screen came with fromUnviewed set and holds a
        // Voucher; the screen finishes in every case.
        if (fromUnviewed && voucherType is Voucher) {
            ReceivedGiftActivity.startWithVoucher(this, (voucherType as Voucher))
        }
        finish()
    }
}
