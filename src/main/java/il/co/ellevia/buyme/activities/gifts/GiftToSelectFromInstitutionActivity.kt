/*
 * Shows a selectable list of gifts that belong to a link, a gift card or a parent/sub system, and
 * routes the user to the chosen gift's screen. The companion launchers put extras on the intent,
 * and onCreate reads them and picks one of several network paths in initGiftSelection. Every path
 * fills the shared `link` and `originalValue` fields. It then passes through
 * checkRestrictionAndShowSheet, which either asks for a code first or builds the list rows through
 * reloadDataDelayed, populateHeaderItems, addCategoriesItem and appendLinkItems. Later category
 * taps and gift taps reuse `link` to filter the rows in place or to request and open a single
 * gift.
 */
package il.co.ellevia.buyme.activities.gifts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.microsoft.clarity.oy.m0
import org.greenrobot.eventbus.Subscribe
import com.microsoft.clarity.py.r2
import com.microsoft.clarity.py.t1
import com.microsoft.clarity.yz.b
import com.microsoft.clarity.yz.t
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.account.BaseAccountActivity
import il.co.ellevia.buyme.activities.account.LandingPageActivity
import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.activities.wallet.PhysicalGiftActivity
import il.co.ellevia.buyme.bottomsheets.InfoBottomSheet
import il.co.ellevia.buyme.bottomsheets.InsertLinkCodeBottomSheet
import il.co.ellevia.buyme.entities.busevents.DismissActivityEvent
import il.co.ellevia.buyme.entities.gifts.InstitutionGiftAdapterData
import il.co.ellevia.buyme.entities.purchase.Codes
import il.co.ellevia.buyme.entities.purchase.CodesLoginResponse
import il.co.ellevia.buyme.entities.purchase.Link
import il.co.ellevia.buyme.entities.purchase.LinkLoginResponse
import il.co.ellevia.buyme.entities.purchase.TwoFAVoucher
import il.co.ellevia.buyme.entities.purchase.Voucher
import il.co.ellevia.buyme.entities.purchase.VoucherType
import il.co.ellevia.buyme.entities.purchase.link.GiftExtendedLinkItem
import il.co.ellevia.buyme.entities.purchase.link.GiftLinkItem
import il.co.ellevia.buyme.entities.purchase.link.GiftsFromLinkSelection
import il.co.ellevia.buyme.entities.user.strategy.SelectionSiteScreenType
import java.io.IOException
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Rows live in `items`, a list shared with adapter `com.microsoft.clarity.qx.e`. Header rows come
 * first, then a footer row and a category row, and gift rows fill the tail from `fixedItemCount`
 * onward. Every mutation of `items` is followed by the matching adapter notify call so the list
 * view stays consistent.
 */
class GiftToSelectFromInstitutionActivity : BaseActivity(), t<String>, com.microsoft.clarity.qx.e.f,
    r2.a, InfoBottomSheet.InfoListener {
    companion object {
        private val TAG = this::class.java.name

        /**
         * Extra keys used by the launchers below, each read back in readIntentExtras or, for
         * OTP_EXTRA, in onCreate.
         */
        private const val LINK_VOUCHER_EXTRA = "link_voucher"
        private const val RESTRICTION_PASSED_EXTRA = "restriction_passed"
        private const val GIFT_CARD_ID_EXTRA = "extra_gift_card_id"
        private const val CAME_FROM_LINK_EXTRA = "extra_came_from_link"
        private const val OTP_EXTRA = "extra_otp"

        private const val GIFT_PS_EXTRA = "extra_gift_ps"
        private const val GIFT_SS_EXTRA = "extra_gift_ss"

        /**
         * Opens the system-selection path: with no gift card id and no link, initGiftSelection
         * falls through to fetchGiftSelection using these two values. The clear-top and clear-task
         * flags are added to the intent.
         */
        fun startForCodes(activity: Activity, giftPs: String?, giftSs: String?) {
            val intent = Intent(activity, GiftToSelectFromInstitutionActivity::class.java)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            intent.putExtra(GIFT_PS_EXTRA, giftPs)
            intent.putExtra(GIFT_SS_EXTRA, giftSs)
            activity.startActivity(intent)
        }

        /**
         * The Link must be Parcelable, since readIntentExtras reads it back with
         * getParcelableExtra. Assigning `flags` replaces any flags on the intent with single-top
         * only. Passing restrictionPassed as true skips the code sheet in
         * checkRestrictionAndShowSheet.
         */
        fun launchWithLinkVoucher(context: Context, linkVoucher: Link, restrictionPassed: Boolean) {
            val intent = Intent(context, GiftToSelectFromInstitutionActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra(LINK_VOUCHER_EXTRA, linkVoucher)
            intent.putExtra(RESTRICTION_PASSED_EXTRA, restrictionPassed)
            context.startActivity(intent)
        }

        /**
         * Shortcut for a plain gift card id: no link origin and no OTP, so initGiftSelection goes
         * to fetchVoucher when the id is non-empty.
         */
        fun startForGift(context: Context, giftCardId: String?) {
            launchWithOptions(context, giftCardId, false, null)
        }

        /**
         * With cameFromLink true, giftCardId is treated as a link token and must be non-null,
         * because initGiftSelection applies `!!` to it. A non-null otp switches the voucher, link
         * and item requests to their OTP-carrying forms.
         */
        fun launchWithOptions(context: Context, giftCardId: String?, cameFromLink: Boolean, otp: String?) {
            val intent = Intent(context, GiftToSelectFromInstitutionActivity::class.java)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            intent.putExtra(GIFT_CARD_ID_EXTRA, giftCardId)
            intent.putExtra(CAME_FROM_LINK_EXTRA, cameFromLink)
            intent.putExtra(OTP_EXTRA, otp)
            context.startActivity(intent)
        }
    }

    /**
     * Index of the row that addCategoriesItem turns from the null placeholder into the footer
     * entry; it is re-notified whenever the gift rows change.
     */
    private var footerPosition = 0
    private lateinit var adapter: com.microsoft.clarity.qx.e
    private lateinit var items: ArrayList<InstitutionGiftAdapterData?>
    private lateinit var binding: m0
    /**
     * Number of rows that precede the gift rows, captured once after the category row is added.
     * removeAddedItems deletes everything from this index to the end.
     */
    private var fixedItemCount = 0
    /**
     * Holds -1 when no removal is pending; it is set just before the removal dialog opens and
     * reset once the removal request completes.
     */
    var pendingRemoveLinkId: Int = -1
    /**
     * May be replaced at runtime by a token from server code 102 or from a gift-card code login,
     * which sends the flow back through fetchVoucher.
     */
    private var giftCardId: String? = null

    private var link: Link? = null
    private var cameFromLink: Boolean = false
    /**
     * Once true, checkRestrictionAndShowSheet goes straight to building the list even for a
     * restricted link.
     */
    private var restrictionPassed = false
    private var parentSystem: String? = null
    private var subSystem: String? = null
    /**
     * Taken from the selection response and handed to the adapter when the header rows are built.
     */
    private var originalValue : Double? = null
    private var otp: String? = null

    /**
     * Must match the code passed to the removal dialog in showRemoveVoucherDialog, since g acts
     * only on this value.
     */
    private val removeApprovalRequestCode = 12

    /**
     * Triggered by the binding.b click listener. A null link does nothing.
     */
    private fun open(link: Link?) {
        if (link != null) {
            // When sessionManager.A() is false, a giftshop deep-link Uri built from the short
            // token is passed to com.microsoft.clarity.mz.a.e, LandingPageActivity starts, and no
            // request is sent.
            if (!sessionManager.A()) {
                com.microsoft.clarity.mz.a.e(this, Uri.parse("giftshop://giftEncrypted?gift=" + link.shortToken))
                LandingPageActivity.start(this)
                return
            }
            // The wallet sheet opens only if the response body parses as JSON with `success` true;
            // any parse or lookup failure is swallowed and nothing is shown.
            analyticsTracker.k(link.shortToken, object : com.microsoft.clarity.vz.e(this) {
                override fun j(request: okhttp3.Call, body: String) {
                    super.j(request, body)
                    try {
                        val jo = JSONObject(body)
                        if (jo.getBoolean("success")) {
                            showWalletSheet()
                        }
                    } catch (ex: Exception) {
                    }
                }
            })
        }
    }

    /**
     * Gate between loading a link and showing it. A restricted link that has not passed yet gets
     * the code sheet. Every other link goes straight to building the rows.
     */
    private fun checkRestrictionAndShowSheet() {
        if (link?.isRestricted!! && !restrictionPassed) {
            val linkLoginSheet = InsertLinkCodeBottomSheet.newInstance(link!!)
            linkLoginSheet.show(supportFragmentManager, InsertLinkCodeBottomSheet.tag)
            linkLoginSheet.setListener(object : InsertLinkCodeBottomSheet.Callback {
                // Marks the restriction as passed before reloading, so when the reload calls back
                // into this method it takes the else branch instead of showing the sheet again.
                override fun onLinkLoginSuccess(result: LinkLoginResponse?) {
                    if (link != null) {
                        restrictionPassed = true
                        loadLinkWithToken(link!!)
                    }
                }

                override fun onClose() {
                    finish()
                }

                // A gift-card login switches to the voucher path with the returned token. A link
                // login stores the returned token as the link's webtoken and reloads it. Any other
                // or null type closes the screen.
                override fun onCodesLoginSuccess(response: CodesLoginResponse?) {
                    when (response?.type) {
                        CodesLoginResponse.TYPE_GIFTCARD -> {
                            giftCardId = response?.token
                            cameFromLink = false
                            fetchVoucher()
                        }
                        CodesLoginResponse.TYPE_LINK -> {
                            if (link != null) {
                                link!!.setWebtoken(response?.token)
                                loadLinkWithToken(link!!)
                            }
                        }
                        else -> {
                            finish()
                        }
                    }
                }

            })
        } else {
            // Reached for unrestricted links and on every reload after a successful code login.
            reloadDataDelayed()
        }
    }

    /**
     * Clears the rows without notifying and rebuilds them, after a 1000 ms pause when the link has
     * an animation URL so it can play first, otherwise with no delay. The rebuild is posted to the
     * main looper.
     */
    private fun reloadDataDelayed() {
        items.clear()
        val delay = if (link?.systemLinkAnimationUrl != null) {
            playAnimation(link?.systemLinkAnimationUrl)
            1000L
        } else
            0L

        Handler(Looper.getMainLooper()).postDelayed({
            // Header rows are added only if nothing refilled `items` during the delay, so they are
            // never duplicated.
            if (items.isEmpty()) {
                populateHeaderItems(originalValue)
            }
            addCategoriesItem()
        }, delay)
    }

    /**
     * A null string leaves the background unchanged; a string that Color.parseColor cannot read
     * throws IllegalArgumentException.
     */
    private fun applyBackgroundColor(backgroundString: String?) {
        backgroundString?.let {
            binding.root.setBackgroundColor(
                Color.parseColor(it)
            )
        }
    }

    /**
     * Concept-display links get a single type-10 header and the link's background colour. Other
     * links get type 3 when a video is present, otherwise type 2, followed by type 4. The trailing
     * null is the placeholder that addCategoriesItem replaces.
     */
    private fun populateHeaderItems(originalValue: Double?) {
        adapter.r(link)
        if (link?.isConceptDisplay == true) {
            items.add(InstitutionGiftAdapterData(10, null))
            applyBackgroundColor(link?.bgColor)
        } else {
            if (link?.video != null) {
                items.add(InstitutionGiftAdapterData(3, null))
            } else {
                items.add(InstitutionGiftAdapterData(2, null))
            }

            items.add(InstitutionGiftAdapterData(4, null))
        }
        // This null must stay last, because addCategoriesItem takes `items.size - 1` as the footer
        // index.
        items.add(null)
        adapter.s(originalValue)
        binding.d.visibility = View.GONE
        adapter.notifyDataSetChanged()
    }

    /**
     * Builds the category names with the "all" string first, followed by each category name in
     * server order. It then turns the placeholder into a type-6 entry, adds a type-7 entry
     * carrying the names, and appends the gift rows. Example for a non-concept link: [2, 4, null]
     * gives footerPosition 2, then [2, 4, 6, 7] and fixedItemCount 4.
     */
    private fun addCategoriesItem() {
        val categories: MutableList<String?> = ArrayList()
        categories.add(getString(R.string.all))
        if (link?.giftsFromLinkSelection?.categories != null) {
            for (GiftsLinkCategory in link?.giftsFromLinkSelection?.categories!!) {
                categories.add(GiftsLinkCategory.name)
            }
        }
        footerPosition = items.size - 1
        items[footerPosition] = InstitutionGiftAdapterData(6, null)
        items.add(InstitutionGiftAdapterData(7, categories))
        adapter.notifyItemChanged(items.size - 1)
        fixedItemCount = items.size
        appendLinkItems()
        // binding.b is made visible only for a loaded link whose isBound is false; its click
        // handler, set in setupRecycler, calls open.
        if (link != null && !link!!.isBound)
            binding.b.visibility = View.VISIBLE
    }

    /**
     * Sticky subscription on the main thread, so an event posted before onStart is still delivered
     * once the activity registers. Any non-null event closes the screen, and the sticky copy is
     * removed so later registrations do not receive it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: DismissActivityEvent?) {
        if (event != null) {
            finish()
        }
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Registration is paired with unregistration in onStop, so events reach this activity only
     * while it is started.
     */
    override fun onStart() {
        super.onStart()
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    override fun onStop() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Must run before any network path, because the callbacks write to the lateinit `items` and
     * `adapter`. The adapter receives the same list instance, which is why in-place edits plus
     * notify calls are enough.
     */
    private fun setupRecycler(){
        binding.e.layoutManager = LinearLayoutManager(this)
        items = ArrayList()
        adapter = com.microsoft.clarity.qx.e(this, items, binding.e, this,this)
        binding.e.adapter = adapter
        binding.b.setOnClickListener {
            open(link)
        }
    }

    /**
     * Reads every extra except the OTP, which onCreate reads separately.
     */
    private fun readIntentExtras() {
        giftCardId = intent.getStringExtra(GIFT_CARD_ID_EXTRA)
        cameFromLink = intent.getBooleanExtra(CAME_FROM_LINK_EXTRA, false)
        link = intent.getParcelableExtra(LINK_VOUCHER_EXTRA)
        parentSystem = intent.getStringExtra(GIFT_PS_EXTRA)
        subSystem = intent.getStringExtra(GIFT_SS_EXTRA)
        restrictionPassed = intent.getBooleanExtra(RESTRICTION_PASSED_EXTRA, false)
    }

    /**
     * Requests a voucher by giftCardId, using h0 when otp is null and i0 otherwise. The response
     * is split into three outcomes: a 2FA object, a link that is loaded into this screen, or a
     * plain voucher that opens ReceivedGiftActivity. A failure reported through f, or an unknown
     * type, either closes the screen or leaves it unchanged.
     */
    private fun fetchVoucher() {
        val callback: com.microsoft.clarity.vz.e = object : com.microsoft.clarity.vz.e(this, false) {
            override fun c() {
                super.c()
                findViewById<View>(R.id.progressContainer)?.visibility =
                    View.INVISIBLE
            }

            override fun f(request: okhttp3.Call, e: Exception) {
                super.f(request, e)
                finish()
            }

            override fun j(request: okhttp3.Call, body: String) {
                super.j(request, body)
                val gson = com.google.gson.Gson()
                try {
                    val data = JSONObject(body)
                    // A 2FA response is handed to TwoFAVoucher.b with the voucher-specific trigger
                    // and the current giftCardId; no list is built here.
                    if (data.has("2FA")) {
                        val gdata = data.getJSONObject("2FA")
                        val twoFa = gson.fromJson(gdata.toString(), TwoFAVoucher::class.java)
                        val triggerAction = SelectionSiteScreenType.GiftToSelectFromInstitutionForVoucher
                        twoFa.b(
                            this@GiftToSelectFromInstitutionActivity,
                            triggerAction,
                            null,
                            giftCardId
                        )
                    } else {
                        // Types other than link and voucher fall through with no action.
                        val type = data.getString("type")
                        if (type == VoucherType.TYPE_LINK) {
                            link = gson.fromJson(
                                data.getJSONObject("data").toString(),
                                Link::class.java
                            )
                            link?.let {
                                loadLinkWithToken(
                                    it
                                )
                            }
                        } else if (type == VoucherType.TYPE_VOUCHER) {
                            val voucher =
                                gson.fromJson(data.getJSONObject("data").toString(), Voucher::class.java)
                            ReceivedGiftActivity.startWithVoucher(
                                this@GiftToSelectFromInstitutionActivity,
                                voucher,
                                !voucher.viewed
                            )
                            // After the voucher screen starts, this activity closes, so back
                            // navigation skips it.
                            finish()
                        }
                    }
                } catch (ignore: JSONException) {
                }
            }
        }
        // The log line masks the OTP value.
        if (otp == null) {
            Log.e("Log", "Get voucher with $giftCardId")
            analyticsTracker.h0(giftCardId, callback)
        } else {
            Log.e("Log", "Get voucher with $giftCardId, otp: ***")
            analyticsTracker.i0(giftCardId, otp, callback)
        }
    }

    /**
     * Logs the entry event and sets the toolbar title: app_group_choose_gift when giftCardId is
     * null or empty, otherwise txt_empty. It then picks one of four sources in priority order: a
     * link extra, a link token given as giftCardId, a voucher id, and finally parent/sub system
     * selection.
     */
    private fun initGiftSelection() {
        logGiftSelectionEvent(link, giftCardId, parentSystem, subSystem)
        val title =
            if (giftCardId.isNullOrEmpty()) getString(R.string.app_group_choose_gift) else getString(R.string.txt_empty)
        setupToolbar(true, title)
        if (link != null) {
            loadLinkWithToken(link!!)
        }else{
            if (cameFromLink)
                fetchLinkByToken(giftCardId!!, null)
            else{
                if (!giftCardId.isNullOrEmpty()) {
                    fetchVoucher()
                }else{
                    fetchGiftSelection();
                }
            }
        }
    }


    /**
     * Fetches the selection for parentSystem and subSystem and maps it onto `link`, creating it if
     * absent, with Codes carrying the field titles and both system values. An IOException reported
     * through g closes the screen.
     */
    private fun fetchGiftSelection() {
        analyticsTracker.Q(parentSystem,subSystem,object : com.microsoft.clarity.vz.e(this, false) {
            override fun g(request: okhttp3.Call, e: IOException){
                super.g(request, e)
                finish()
            }

            override fun j(request: okhttp3.Call, body: String) {
                super.j(request, body)
                val selection = com.google.gson.Gson().fromJson(body, GiftsFromLinkSelection::class.java)
                val codes =Codes()
                codes.isDoubleCode= selection.isDoubleCode
                codes.fieldTitle1= selection.fieldTitle1
                codes.fieldTitle2 = selection.fieldTitle2
                codes.parentSystem = parentSystem
                codes.subSystem = subSystem

                if(link == null)
                    link = Link()
                // Always marked restricted on this path, so the code sheet appears unless
                // restrictionPassed came in as true.
                link?.isRestricted=true
                link?.isBound = selection.isBound
                link?.codes=codes
                link?.logo =selection.systemLinkLogoUrl
                link?.headerImage =selection.systemLinkHeaderUrl
                link?.video =selection.video

                link?.senderName=selection.linkHeaderText
                link?.workplaceName=selection.systemName
                link?.webtoken  =selection.webtoken
                link?.giftsFromLinkSelection=selection
                link?.addExtra(selection)
                link?.expirationDays=selection.expirationDays

                // Set before checkRestrictionAndShowSheet, so the header built later receives this
                // value.
                originalValue = selection.originalValue
                checkRestrictionAndShowSheet()
            }
        })
    }

    /**
     * Requires a non-null webtoken on the link, since it is forced with `!!`.
     */
    private fun loadLinkWithToken(token: Link) {
        fetchLinkByToken(token.webtoken!!,token.shortToken)
    }

    /**
     * Loads a link by token and optional short token, passing the current otp. A non-null `code`
     * means an error. Otherwise the body is a 2FA object, a single package, or a full selection
     * that is copied field by field into `link` before the restriction gate.
     */
    private fun fetchLinkByToken(token: String, shortToken: String?) {
        analyticsTracker.R(token, shortToken, otp, object : com.microsoft.clarity.vz.e(this, false,false) {
            override fun j(request: okhttp3.Call?, body: String?) {
                super.j(request, body)
                try {
                    val js = JSONObject(body)
                    if (!js.isNull("code")) {
                        var code = js.getInt("code")
                        var obj: JSONObject? = null
                        var errMsg = ""
                        // When `error` is present, the effective code comes from `info.code` and
                        // the message from `error`. Otherwise the top-level code is used and the
                        // message stays empty, so a fallback string is shown.
                        if (js.has("error")) {
                            obj = js.getJSONObject("info")
                            code = obj.getInt("code")
                            errMsg = js.getString("error")
                        }
                        // Codes 100 and 103 show the sheet with app_link_error as fallback text,
                        // and 101 uses app_link_expired. Code 102 carries a gift card token, and
                        // any other code ends handling silently.
                        when (code) {
                            100, 103 -> {
                                if (TextUtils.isEmpty(errMsg)) errMsg =
                                    getString(R.string.app_link_error)
                                showErrorSheet(errMsg)
                                return
                            }
                            101 -> {
                                if (TextUtils.isEmpty(errMsg)) errMsg =
                                    getString(R.string.app_link_expired)
                                showErrorSheet(errMsg)
                                return
                            }
                            // The link resolved to a gift card: its token replaces giftCardId and
                            // the voucher flow takes over.
                            102 -> {
                                giftCardId = js.getString("token")
                                cameFromLink = false
                                fetchVoucher()
                                return
                            }
                            else -> return
                        }
                    } else {
                        val gson = com.google.gson.Gson()

                        if (js.has("2FA")) {
                            val gdata = js.getJSONObject("2FA")
                            val twoFa = gson.fromJson(gdata.toString(), TwoFAVoucher::class.java)
                            val triggerAction = SelectionSiteScreenType.GiftToSelectFromInstitution
                            twoFa.b(this@GiftToSelectFromInstitutionActivity, triggerAction)
                        } else {
                            // If in body response, not have all link parameters and have packages - that link is single link(go single link activity)
                            if (body != null && body.contains("packageSelectMsg")) {
                                val packageObj = gson.fromJson(body, GiftExtendedLinkItem::class.java)
                                if (link == null)
                                    link = Link()
                                link?.id = packageObj.id
                                // Only the part before the first slash is kept; for example, a
                                // token "abc/def" stores webtoken "abc", and a token with no slash
                                // is kept whole.
                                link?.webtoken = token.split("/")[0]
                                if (packageObj.isIsPhysicalPackage)
                                    openPhysicalGift(packageObj, packageObj.id!!)
                                else
                                    openDigitalGift(packageObj, packageObj.id!!)
                                // The screen closes after handing off the single package, so the
                                // list is never shown for it.
                                finish()
                                return
                            }

                            // Unlike fetchGiftSelection, the restricted flag here comes from the
                            // response, so an unrestricted link builds its rows without the code
                            // sheet.
                            val selection = gson.fromJson(body, GiftsFromLinkSelection::class.java)
                            if(link == null)
                                link = Link()
                            link?.id=selection.id
                            link?.logo =selection.systemLinkLogoUrl
                            link?.headerImage =selection.systemLinkHeaderUrl
                            link?.isRestricted=selection.isRestricted
                            link?.isBound = selection.isBound
                            link?.senderName=selection.senderName
                            link?.giftsFromLinkSelection=selection
                            link?.webtoken  =selection.webtoken
                            link?.shortToken =selection.shortToken
                            link?.video=selection.video
                            link?.linkLockedText = selection.linkLockedText
                            link?.description = selection.description
                            link?.expirationDays=selection.expirationDays
                            link?.description = selection.description
                            link?.bgColor = selection.bgColor
                            link?.textColor = selection.textColor
                            link?.titleColor = selection.titleColor
                            link?.systemLinkAnimationUrl = selection.systemLinkAnimationUrl
                            link?.systemLinkBackgroundMobileUrl = selection.systemLinkBackgroundMobileUrl
                            link?.isConceptDisplay = selection.isConceptDisplay
                            originalValue = selection.originalValue

                            link?.addExtra(selection)
                            checkRestrictionAndShowSheet()
                        }
                    }
                } catch (ignore: JSONException) {
                }
            }
        })
    }

    /**
     * Only non-null values are added to the bundle, so the logged parameters vary by entry path;
     * the link id is written as text.
     */
    private fun logGiftSelectionEvent(
        link: Link?,
        giftCardId: String?,
        parentSystem: String?,
        subSystem: String?
    ) {
        val params = Bundle()
        if (link != null) params.putString("link_id", link.id.toString())
        if (giftCardId != null) params.putString("giftcard_id", giftCardId)
        if (parentSystem != null) params.putString("parent_system", parentSystem)
        if (subSystem != null) params.putString("sub_system", subSystem)
        cartManager.b("Gift", "gift_selection", params)
    }

    /**
     * Order matters: binding must exist before setupRecycler uses it, and otp and the extras must
     * be set before initGiftSelection starts requests that read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = m0.c(layoutInflater)
        setContentView(binding.root)
        otp = intent?.getStringExtra(OTP_EXTRA)
        readIntentExtras()
        setupRecycler()
        initGiftSelection()
    }

    /**
     * The position is ignored; only the tapped GiftLinkItem is used.
     */
    override fun L(position: Int, giftItem: GiftLinkItem) {
        requestGiftItem(giftItem)
    }

    /**
     * Requests one gift through P with the link's webtoken and loginToken, the item id as text,
     * and the otp. Error handling mirrors fetchLinkByToken, except that there is no token branch.
     * A successful body opens the physical or digital gift screen, and this screen stays open.
     */
    private fun requestGiftItem(giftItem: GiftLinkItem) {
        val linkTokenToUse = link?.webtoken
        analyticsTracker.P(linkTokenToUse, link?.loginToken, giftItem.id.toString(), otp, object : com.microsoft.clarity.vz.e(this,false,false){
            override fun j(request: okhttp3.Call, body: String) {
                super.j(request, body)
                try {
                    val jsonObject = JSONObject(body)
                    val isError = !jsonObject.isNull("code")
                    if (isError) {
                        var code = jsonObject.getInt("code")
                        var errMsg: String? = null
                        if (jsonObject.has("error")) {
                            val obj = jsonObject.getJSONObject("info")
                            code = obj.getInt("code")
                            errMsg = jsonObject.getString("error")
                        }
                        // Codes other than 100, 101 and 103 return without any message.
                        when (code) {
                            100, 103 -> {
                                if (TextUtils.isEmpty(errMsg)) errMsg =
                                    getString(R.string.app_link_error)
                                showErrorSheet(errMsg ?: "")
                                return
                            }
                            101 -> {
                                if (TextUtils.isEmpty(errMsg)) errMsg =
                                    getString(R.string.app_link_expired)
                                showErrorSheet(errMsg ?: "")
                                return
                            }
                            else -> return
                        }
                    }
                    val gson = com.google.gson.Gson()
                    val selection =
                        gson.fromJson(body, GiftExtendedLinkItem::class.java)
                    // The tapped item's id is passed as the request id, not any id from the
                    // response.
                    if (selection.isIsPhysicalPackage)
                        openPhysicalGift(selection, giftItem.id)
                    else
                        openDigitalGift(selection, giftItem.id)
                }catch (e: JSONException){

                }
            }
        })
    }

    /**
     * Deletes rows from the last index down to fixedItemCount, notifying each removal. Going
     * downward keeps indices valid while removing. Example: with fixedItemCount 4 and 9 rows,
     * indices 8 to 4 go and 4 rows remain; with exactly 4 rows, startPos 3 is below 4 and nothing
     * happens.
     */
    private fun removeAddedItems() {
        val startPos = items.size - 1
        val endPos = fixedItemCount
        if (endPos <= startPos) {
            for (i in startPos downTo endPos) {
                items.removeAt(i)
                adapter.notifyItemRemoved(i)
            }
        }
    }

    /**
     * Appends one row per gift item. Items with no name, no title and supplier id 0 become type-8
     * rows carrying only the image, and all others become type-5 rows. For example, three items,
     * one of them image-only, give one type-8 and two type-5 rows and adapter.t(3). A null
     * selection throws at the `!!`.
     */
    private fun appendLinkItems() {
        var i = 0
        link?.giftsFromLinkSelection!!.items.forEach {
            if (it.name == null && it.title == null && it.suppliersId == 0)
                items.add(InstitutionGiftAdapterData(8, it.image))
            else
                items.add(InstitutionGiftAdapterData(5, it))
            adapter.notifyItemInserted(items.size - 1)
            i++;
        }
        adapter.t(i)
        adapter.notifyItemChanged(footerPosition)
    }

    /**
     * A null URL does nothing. Load failures are logged under TAG and do not stop the delayed
     * rebuild that follows.
     */
    private fun playAnimation(url: String?) {
        if (url != null) {
            binding.c_3.setAnimationFromUrl(url)
            binding.c_3.setFailureListener { exc ->
                Log.d(TAG, " exc:${exc.toString()}")
            }
            binding.c_3.playAnimation()
        }
    }

    /**
     * Registers this activity as listener, so dismissing the sheet reaches onDismiss and closes
     * the screen.
     */
    private fun showErrorSheet(errMsg:String) {
        val sheet = InfoBottomSheet.newInstance()
        sheet.setListener(this)
        sheet.show(supportFragmentManager, InfoBottomSheet.TAG)
    }

    /**
     * Both listener callbacks open the wallet tab, and the sheet cannot be cancelled, so the user
     * leaves only through one of them.
     */
    private fun showWalletSheet() {
        val ft = beginTransaction(t1.b2)
        val walletOpenSheet = t1.p4()
        walletOpenSheet.q4(object : t1.a {
            override fun a() {
                openMainTab(R.id.walletTab)
            }

            override fun b() {
                openMainTab(R.id.walletTab)
            }
        })
        walletOpenSheet.isCancelable = false
        walletOpenSheet.show(ft, t1.b2)
    }

    /**
     * Tapping the category that is already selected resets the selection to the "all" string, and
     * any other tap selects that category. Example: with "Food" selected, tapping "Food" selects
     * "all". The rows are then filtered to match.
     */
    override fun J(category: String) {
        if(category == adapter.k()?.n())
            adapter.k()?.p(getString(R.string.all))
        else
            adapter.k()?.p(category)
        adapter.k()?.notifyDataSetChanged()
        filterByCategory()
    }

    /**
     * Resolves the selected name to an id. A match rebuilds the gift rows from items tagged with
     * that id, all as type-5 rows. No match, which includes the "all" name unless a category
     * shares it, restores the full list through appendLinkItems.
     */
    private fun filterByCategory() {
        val categoryName: String? = adapter.k()?.n()
        val categoryId = findCategoryId(categoryName!!)
        if (categoryId != -1) {

            val categoryItems = ArrayList<GiftLinkItem> ()
            for (linkItem in link?.giftsFromLinkSelection!!.items)
                for (integer in linkItem.categories) {
                    if (integer != null) {
                        // The break stops after the first matching tag, so an item tagged with the
                        // same id twice is still added once.
                        if (integer == categoryId) {
                            categoryItems.add(linkItem)
                            break
                        }
                    }
                }
            removeAddedItems()
            for (listItem in categoryItems) {
                items.add(InstitutionGiftAdapterData(5, listItem))
                adapter.notifyItemInserted(items.size - 1)
            }
            adapter.t(categoryItems.size)
            adapter.notifyItemChanged(footerPosition)
        } else {
            removeAddedItems()
            appendLinkItems()
        }
    }

    /**
     * Returns the id of the first category whose name equals the given one, so among duplicate
     * names the earliest wins; -1 means no match.
     */
    private fun findCategoryId(category: String): Int {
        for (linksCategory in link?.giftsFromLinkSelection!!.categories) {
            if (linksCategory.name == category)
                return linksCategory.id
        }
        return -1
    }

    /**
     * Removal applies to the currently loaded link, which may be null and is then ignored.
     */
    override fun onDelete() {
        showRemoveVoucherDialog(link)
    }

    /**
     * Sends the removal only for the removal dialog's request code and while an id is pending.
     * When the request completes, c clears the pending id and closes the screen.
     */
    override fun g(requestCode: Int, payload: Parcelable?) {
        if (requestCode == removeApprovalRequestCode && pendingRemoveLinkId != -1) {
            cartManager.a(getString(R.string.wallet_category), "wallet_remove_link_approval")
            analyticsTracker.H0(pendingRemoveLinkId, object : com.microsoft.clarity.vz.e(this) {
                override fun j(request: okhttp3.Call, body: String) {
                    super.j(request, body)
                }

                override fun c() {
                    super.c()
                    pendingRemoveLinkId = -1
                    finish()
                }
            })
        }
    }

    /**
     * When sessionManager.A() is false, the landing page opens in login mode with "Wallet" and no
     * dialog appears. Otherwise the link id is stored for g before the non-cancellable dialog
     * opens under request code removeApprovalRequestCode.
     */
    private fun showRemoveVoucherDialog(link: Link?) {
        if (!sessionManager.A()) {
            LandingPageActivity.startWithScreen(this, BaseAccountActivity.modeLogin, "Wallet")
            return
        }
        if (link == null) {
            return
        }
        pendingRemoveLinkId = link.id
        val dialogId = r2.g2
        val ft = beginTransaction(dialogId)
        val dialog = r2.q4(
            removeApprovalRequestCode,
            getString(R.string.app_wallet_voucher_remove_title),
            getString(R.string.app_wallet_voucher_remove_message),
            getString(R.string.app_wallet_voucher_remove_cancel),
            getString(R.string.app_wallet_voucher_remove_ok), null
        )
        dialog.isCancelable = false
        dialog.show(ft, dialogId)
    }

    /**
     * Does nothing when link is null; otherwise passes the link's id, webtoken and loginToken
     * along with the request id and package.
     */
    private fun openPhysicalGift(packageObj: GiftExtendedLinkItem, requestId: Int) {
        link?.let {
            PhysicalGiftActivity.start(this, it.id, it.webtoken, it.loginToken, requestId,true, packageObj)
        }
    }

    /**
     * Same null rule and arguments as openPhysicalGift, but starts GiftLinkActivity.
     */
    private fun openDigitalGift(packageObj: GiftExtendedLinkItem, requestId: Int) {
        link?.let {
            GiftLinkActivity.start(this, it.id, it.webtoken, it.loginToken, requestId,true, packageObj)
        }
    }

    /**
     * Closing the info sheet ends this screen, so every error path through showErrorSheet leaves
     * the screen.
     */
    override fun onDismiss() {
        finish()
    }

    override fun i(requestCode: Int, payload: Parcelable?) {

    }
}
