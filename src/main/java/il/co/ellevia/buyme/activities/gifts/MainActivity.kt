/*
 * Hosts the app's main screen: a bottom navigation bar whose selections swap tab fragments, plus a
 * router that turns notification payloads, referrer links and incoming URIs into screens or server
 * calls. onCreate and onNewIntent read notification extras first and the referrer link second.
 * Each candidate URI goes through handleUri, which waits 500 ms before handleUriDeepLink routes it
 * by action or path. Programmatic tab changes go through selectTab, which sets the bar's selection
 * and so re-enters handleMenuItem with analytics turned off. The handlers share state through
 * trackingEnabled, selectedTabId, pendingExtras, deepLinkHandled and refreshTimer. EventBus events
 * received between onStart and onStop resume saved purchases, refresh badges and renew the
 * fraud-prevention session.
 */
package il.co.ellevia.buyme.activities.gifts

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieDrawable
import com.appsflyer.AppsFlyerLib
import com.emarsys.mobileengage.service.NotificationData
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pushwoosh.Pushwoosh
import com.pushwoosh.notification.PushwooshNotificationSettings
import il.co.ellevia.buyme.CustomApplication
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.account.BaseAccountActivity
import il.co.ellevia.buyme.activities.account.ChangePasswordActivity
import il.co.ellevia.buyme.activities.account.LandingPageActivity
import il.co.ellevia.buyme.activities.category.CategoryActivity
import il.co.ellevia.buyme.activities.common.BaseUpdateCheckActivity
import il.co.ellevia.buyme.activities.gifts.info.GiftActivity
import il.co.ellevia.buyme.activities.grouppurchase.GroupInfoActivity
import il.co.ellevia.buyme.activities.purchase.SuperVoucherActivity
import il.co.ellevia.buyme.activities.purchaseflow.MyselfPurchaseActivity
import il.co.ellevia.buyme.activities.purchaseflow.OthersPurchaseActivity
import il.co.ellevia.buyme.entities.busevents.OpenChosenVoucherEvent
import il.co.ellevia.buyme.entities.busevents.RiskifiedTokenNeedToChangeEvent
import il.co.ellevia.buyme.entities.busevents.UserInfoEvent
import il.co.ellevia.buyme.entities.busevents.UserNotificationAlertEvent
import il.co.ellevia.buyme.entities.gifts.Gift
import il.co.ellevia.buyme.entities.gifts.MetaData
import il.co.ellevia.buyme.entities.gifts.Supplier
import il.co.ellevia.buyme.entities.home.HomeFragmentClickListener
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails
import il.co.ellevia.buyme.entities.purchase.SuperVoucherInfo
import il.co.ellevia.buyme.entities.purchase.Voucher
import il.co.ellevia.buyme.entities.purchase.VoucherType
import il.co.ellevia.buyme.entities.settings.ServerConfigurationManager
import il.co.ellevia.buyme.entities.user.UserInfo
import il.co.ellevia.buyme.entities.userEvents.EventReminder
import il.co.ellevia.buyme.fragments.events.EventsFragment
import io.github.muddz.styleabletoast.StyleableToast
import java.net.URLDecoder
import java.util.Date
import java.util.UUID
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements several listener interfaces so that the navigation bar, the home fragment and dialogs
 * call back into this activity. i reacts to walletRequestCode by opening the wallet tab, g ignores
 * every result, and j forwards URL strings to the base class.
 */
open class MainActivity : BaseUpdateCheckActivity(), com.microsoft.clarity.xy.a.a_2, com.microsoft.clarity.py.r2.a,
    com.microsoft.clarity.wy.f,
    NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener,
    HomeFragmentClickListener, com.microsoft.clarity.vy.e.b {

    /**
     * Inflated in onCreate before anything else uses it. binding.b is passed where a
     * BottomNavigationView is expected and carries the tab menu. binding.f is the separately
     * animated view that stands for the wallet tab.
     */
    private lateinit var binding: com.microsoft.clarity.oy.p
    /**
     * Set by the first back press on the home tab and cleared by a post 2000 ms later. A second
     * press while it is still true finishes the activity.
     */
    private var exitPending = false
    /**
     * Time of the last tab rebuild. It stays null until setupBottomBar sets it, and
     * shouldRefreshScreen returns false while it is null.
     */
    private var refreshTimer: org.joda.time.DateTime? = null
    /**
     * Request code given to the auto-bind dialog. i compares results against this value before
     * opening the wallet tab.
     */
    private val walletRequestCode = 15
    /**
     * Bundle taken from EXTRA_TAB_BUNDLE in onNewIntent. The next selection or reselection clears
     * it and sets it back to null, so it lasts for one tab switch.
     */
    private var pendingExtras: Bundle? = null
    /**
     * True when a notification or referrer URI was accepted by handleUri. It is passed into the
     * home fragment factory each time the home tab is shown.
     */
    private var deepLinkHandled = false
    /**
     * Menu id whose icon is currently in the selected state. The value -1 means nothing was
     * selected yet, and updateTabIcons then skips the deselect animation.
     */
    private var selectedTabId = -1
    /**
     * Gates the analytics calls in handleMenuItem. selectTab and onResume set it to false around
     * programmatic selection, so only selections that reach the listener otherwise are tracked.
     */
    private var trackingEnabled = true
    /**
     * Keeps the pending deep-link post so the next handleUri call can cancel it before it runs.
     */
    private var delayedHandler: Handler? = null
    /**
     * Registered in onCreate only on API 33 and above. requestNotificationPermission reads it only
     * under the same version check, so it is initialized before its one use.
     */
    private lateinit var permissionLauncher: androidx.activity.result.ActivityResultLauncher<Array<String>>

    companion object {
        // Class.toString yields the word class followed by the qualified name; this is used as the
        // log tag for unknown deep links.
        private val TAG = MainActivity::class.java.toString()

        // onNewIntent reads two of these keys. EXTRA_TAB_ID picks the tab to select and defaults
        // to -1 when absent; EXTRA_TAB_BUNDLE supplies pendingExtras.
        const val EXTRA_TAB_ID = "extra_tab_id"
        const val EXTRA_TAB_ITEM_ID = "extra_tab_item_id"
        const val EXTRA_TAB_ITEM_POS = "extra_tab_item_pos"
        const val EXTRA_TAB_BUNDLE = "extra_tab_bundle"

        @JvmStatic
        fun createLaunchIntent(context: Context?): Intent {
            return Intent(context, MainActivity::class.java)
        }

        // setupBottomBar reads this list by menu position, so its order must match the order of
        // items in the bar's menu. updateTabIcons instead searches it by id.
        val selectedTabs = arrayListOf(
            TabItem.HOME_SELECTED,
            TabItem.GROUP_SELECTED,
            TabItem.GIFTS_SELECTED,
            TabItem.EVENTS_SELECTED,
            TabItem.PROFILE_SELECTED
        )

        // Searched by id only, when the previously selected tab plays its deselect animation, so
        // the order of this list does not matter.
        val deselectedTabs = arrayListOf(
            TabItem.HOME_DESELECT,
            TabItem.GROUP_DESELECT,
            TabItem.GIFTS_DESELECT,
            TabItem.EVENTS_DESELECT,
            TabItem.PROFILE_DESELECT
        )
    }

    /**
     * Pairs a menu item id with a Lottie asset path. Each of the five ids has exactly one selected
     * entry and one deselect entry, split across the two lists above.
     */
    enum class TabItem(val id: Int, val lottieFile: String) {
        HOME_SELECTED(R.id.homeTab, "lottie/home_selected.json"),
        HOME_DESELECT(R.id.homeTab, "lottie/home_deselect.json"),

        GROUP_SELECTED(R.id.groupCreateTab, "lottie/group_gift_selected.json"),
        GROUP_DESELECT(R.id.groupCreateTab, "lottie/group_gift_deselect.json"),

        EVENTS_SELECTED(R.id.eventsTab, "lottie/my_events_selected.json"),
        EVENTS_DESELECT(R.id.eventsTab, "lottie/my_events_deselect.json"),

        PROFILE_SELECTED(R.id.profileTab, "lottie/personal_area_selected.json"),
        PROFILE_DESELECT(R.id.profileTab, "lottie/personal_area_deselect.json"),

        GIFTS_SELECTED(R.id.walletTab, "lottie/my_gifts_selected.json"),
        GIFTS_DESELECT(R.id.walletTab, "lottie/my_gifts_deselect.json"),
    }

    /**
     * Uses the id of the UserInfo from sessionManager.x() as the Firebase Analytics user id and
     * the Crashlytics user id. When x() returns null, neither id is set.
     */
    private fun identifyUserForAnalytics() {
        // The cast requires the application context to be a CustomApplication; any other type
        // throws ClassCastException here.
        val appCtx = CustomApplication.getAppContext() as CustomApplication
        val analytics = appCtx.getFirebaseAnalytics()
        val info = sessionManager.x()
        info?.let {
            analytics.setUserId(it.id.toString())
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setUserId(it.id.toString())
        }
    }

    /**
     * Both handlers pull a URL string out of the event JSON and pass it to j. For in-app events
     * the url key sits at the top level; for push events it is nested two JSON strings deep.
     */
    private fun registerEmarsysHandlers() {
        com.emarsys.Emarsys.getInApp().setEventHandler(com.emarsys.mobileengage.api.event.EventHandler { _, _, jsonObject ->
            try {
                // getString throws JSONException when url is absent. The catch below logs the
                // error and drops the event.
                val url = jsonObject?.getString("url")
                if (url != null) {
                    j(url)
                }
            } catch (e: Exception) {
                Log.e("Emarsys", e.localizedMessage, e)
            }
        })

        com.emarsys.Emarsys.getPush()
            .setNotificationEventHandler(com.emarsys.mobileengage.api.event.EventHandler { _, _, jsonObject ->
                try {
                    // defaultAction and payload each hold JSON text rather than objects, so each
                    // is parsed again. For example, defaultAction text holding a payload string
                    // whose JSON holds url yields that url.
                    val notification = jsonObject?.getString("defaultAction")?.let { JSONObject(it) }
                    val payload = notification?.getString("payload")?.let { JSONObject(it) }
                    val url = payload?.getString("url")
                    if (url != null) {
                        j(url)
                    }
                } catch (e: Exception) {
                    Log.e("Emarsys", e.localizedMessage, e)
                }
            })
    }

    /**
     * Requests POST_NOTIFICATIONS only on API 33 and above, and only while notifications are
     * disabled. The launcher's result callback is empty, so neither a grant nor a denial changes
     * anything here.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!androidx.core.app.NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                permissionLauncher.launch(arrayOf(android.Manifest.permission.POST_NOTIFICATIONS))
            }
        }
    }

    /**
     * Starts the fraud prevention beacon when it is enabled in the metadata.
     */
    private fun initFraudPrevention() {
        if (com.microsoft.clarity.uz.b.b(this).isFraudPrevention) {
            // The beacon is stored on the application object. The RiskifiedTokenNeedToChangeEvent
            // handler can then update this same beacon instead of creating another one.
            val beacon = com.riskified.android_sdk.RiskifiedBeaconMain()
            (CustomApplication.getAppContext() as CustomApplication).setRiskifiedBeacon(beacon)
            // A new random id is drawn on each start. The same id goes to sessionManager.K and to
            // startBeacon, so both hold the same value.
            val requestId = UUID.randomUUID().toString()
            sessionManager.K(requestId)
            beacon.startBeacon("buyme.co.il", requestId, false, applicationContext)
        }
    }

    private fun releaseFraudPrevention() {
        com.microsoft.clarity.uz.b.b(this).isFraudPrevention
    }

    /**
     * Sends the confirmation key through analyticsTracker.g1. A response with success true shows a
     * toast, sets emailVerified on the stored UserInfo, passes that UserInfo back to
     * sessionManager.V and opens the wallet tab.
     */
    private fun confirmEmailChange(mid: String?) {
        analyticsTracker.g1(mid, object : com.microsoft.clarity.vz.e(this@MainActivity) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                try {
                    val json = JSONObject(response)
                    // getBoolean throws when success is missing or not a boolean. The empty catch
                    // then leaves the screen unchanged, and the same happens when the body is not
                    // JSON.
                    val success = json.getBoolean("success")
                    if (success) {
                        StyleableToast.makeText(
                            applicationContext,
                            getString(R.string.app_email_confirmation_ok),
                            Toast.LENGTH_LONG,
                            R.style.CustomToastStyle
                        ).show()
                        val userInfo = sessionManager.x()
                        if (userInfo != null) {
                            userInfo.emailVerified = true
                            sessionManager.V(userInfo)
                        }
                        openMainTab(R.id.walletTab)
                    }
                } catch (e: Exception) {}
            }
        })
    }

    /**
     * Works like confirmEmailChange, with three differences: it calls f1, records an
     * associate-mail analytics event, and passes a new Voucher to com.microsoft.clarity.uz.a.f
     * instead of updating the stored UserInfo.
     */
    private fun confirmProfileEmail(mid: String?) {
        analyticsTracker.f1(mid, object : com.microsoft.clarity.vz.e(this@MainActivity) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                try {
                    val json = JSONObject(response)
                    val success = json.getBoolean("success")
                    if (success) {
                        analyticsTracker.a(
                            getString(R.string.app_profile_connect_my_gifts),
                            "associate_mail_success"
                        )
                        StyleableToast.makeText(
                            applicationContext,
                            getString(R.string.app_email_confirmation_ok),
                            Toast.LENGTH_LONG,
                            R.style.CustomToastStyle
                        ).show()
                        com.microsoft.clarity.uz.a.f(Voucher())
                        openMainTab(R.id.walletTab)
                    }
                } catch (e: Exception) {}
            }
        })
    }

    /**
     * Parses the response as SuperVoucherInfo with Gson and shows dialog p4, tagged c2, which
     * cannot be cancelled. q4 receives a lambda that starts SuperVoucherActivity.
     */
    private fun showSuperVoucher(input: String) {
        analyticsTracker.b1(input, object : com.microsoft.clarity.vz.e(this@MainActivity) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                val gson = com.google.gson.Gson()
                val superVoucherInfo: SuperVoucherInfo = gson.fromJson(response, SuperVoucherInfo::class.java)
                val transaction = beginTransaction(com.microsoft.clarity.py.p1.c2)
                com.microsoft.clarity.py.p1.p4(superVoucherInfo).apply {
                    q4 { SuperVoucherActivity.start(this@MainActivity) }
                    setCancelable(false)
                    show(transaction, com.microsoft.clarity.py.p1.c2)
                }
                // The balance is copied into the stored UserInfo after the dialog is shown, and
                // only when sessionManager.x() returns a user.
                val userInfo = sessionManager.x()
                if (userInfo != null) {
                    userInfo.balance = superVoucherInfo.balance
                    sessionManager.V(userInfo)
                }
            }
        })
    }

    /**
     * Sends the token through analyticsTracker.k. On success it shows a non-cancelable r2 dialog
     * created with walletRequestCode, the code that i checks before opening the wallet tab.
     */
    private fun bindVoucherAutomatically(token: String?) {
        analyticsTracker.k(token, object : com.microsoft.clarity.vz.e(this@MainActivity) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                try {
                    val json = JSONObject(response)
                    val success = json.getBoolean("success")
                    if (success) {
                        val transaction = beginTransaction(com.microsoft.clarity.py.r2.g2)
                        com.microsoft.clarity.py.r2.q4(
                            walletRequestCode,
                            null,
                            getString(R.string.app_voucher_bind_auto_message),
                            getString(R.string.app_voucher_bind_auto_message_ok),
                            getString(R.string.app_voucher_bind_auto_message_cancel),
                            null
                        ).apply {
                            setCancelable(false)
                            show(transaction, com.microsoft.clarity.py.r2.g2)
                        }
                        com.microsoft.clarity.uz.a.f(Voucher())
                    }
                } catch (e: Exception) {}
            }
        })
    }

    /** Resumes a purchase that was saved shortly before, then clears the saved purchase. */
    private fun handleRecentPurchase() {
        // Nothing happens unless sessionManager.A() is true and the store returns PurchaseDetails
        // whose lastUpdateDate is set.
        if (sessionManager.A()) {
            val purchaseStore: com.microsoft.clarity.yz.z = com.microsoft.clarity.yz.z(this)
            val details = purchaseStore.a()
            if (details != null) {
                val currentDate = Date()
                val lastUpdateDate = details.lastUpdateDate
                if (lastUpdateDate != null) {
                    // Only a difference of 2 or less from com.microsoft.clarity.yz.l.a.b resumes
                    // the purchase. A difference of 3 skips resuming, but the store is still
                    // cleared below.
                    val difference: Long = com.microsoft.clarity.yz.l.a.b(lastUpdateDate, currentDate)
                    if (difference <= 2) {
                        val receiver = details.receiverInfo
                        // A non-null receiver that is not for the user goes to the others flow,
                        // with the current user's mobile copied into the blessing. A null
                        // receiver, or one marked for the user, goes to the myself flow.
                        if (receiver != null && !receiver.isForMySelf) {
                            val bless = details.blessDetails
                            if (bless != null) {
                                val userInfo: UserInfo? = sessionManager.x()
                                bless.setFromMobile(userInfo?.mobile)
                            }
                            // Both branches pass the details to sessionManager.S before starting
                            // their activity.
                            sessionManager.S(details)
                            openOthersPurchase(details)
                        } else {
                            sessionManager.S(details)
                            MyselfPurchaseActivity.launch(
                                this,
                                details.gift,
                                details.supplierId,
                                details.supplierName
                            )
                        }
                    }
                    // Runs whether or not the purchase resumed, so an outdated entry is not
                    // offered again. It is skipped only when lastUpdateDate is null.
                    purchaseStore.d(null)
                }
            }
        }
    }

    /**
     * Fetches the reminder for the token. A reminder with a categoryId opens that category; a
     * reminder without one, or a failed request, selects the events tab.
     */
    private fun openEventReminder(token: String) {
        analyticsTracker.d0(token, object : com.microsoft.clarity.vz.e(applicationContext, false) {
            override fun f(call: okhttp3.Call, error: Exception) {
                super.f(call, error)
                selectTab(R.id.eventsTab)
            }

            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                val reminder: EventReminder = com.google.gson.Gson().fromJson(response, EventReminder::class.java)
                reminder.token = token
                if (reminder.categoryId != null) {
                    CategoryActivity.start(this@MainActivity, reminder.categoryId.toString())
                    return
                }
                selectTab(R.id.eventsTab)
            }
        })
    }

    /**
     * Opens ReceivedGiftActivity only when the response's type equals VoucherType.TYPE_VOUCHER and
     * its data object maps to a Voucher. Any other type does nothing, and JSONException is
     * swallowed.
     */
    private fun openChosenVoucher(token: String?) {
        analyticsTracker.h0(token, object : com.microsoft.clarity.vz.e(this@MainActivity, false) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                val gson = com.google.gson.Gson()
                try {
                    val json = JSONObject(response)
                    if (json.getString("type") == VoucherType.TYPE_VOUCHER) {
                        val voucher: Voucher? = gson.fromJson(json.getJSONObject("data").toString(), Voucher::class.java)
                        ReceivedGiftActivity.startWithVoucher(this@MainActivity, voucher!!)
                    }
                } catch (e: JSONException) {}
            }
        })
    }

    /**
     * Loads the supplier and looks for the gift by id in items, falling back to products when
     * items is null or empty. For example, with empty items and products 5 and 9, giftId 9 opens
     * gift 9 and giftId 7 opens nothing.
     */
    private fun openGiftFromPackage(supplierId: Int, giftId: Int) {
        analyticsTracker.W(supplierId, giftId, object : com.microsoft.clarity.vz.e(this@MainActivity, false, false) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                val supplier: Supplier = com.google.gson.Gson().fromJson(response, Supplier::class.java)
                val items: List<Gift>? = if (supplier.items != null && !supplier.items.isEmpty()) {
                    supplier.items
                } else {
                    supplier.products
                }
                val gift = items?.firstOrNull { it.id == giftId }
                if (gift != null) {
                    GiftActivity.start(this@MainActivity, supplierId, gift, null, null, false)
                }
            }
        })
    }

    /**
     * Only walletRequestCode leads to an action; any other request code is ignored.
     */
    override fun i(requestCode: Int, data: Parcelable?) {
        if (requestCode == walletRequestCode) {
            openMainTab(R.id.walletTab)
        }
    }

    override fun g(requestCode: Int, data: Parcelable?) {}

    // Deep links are handled after a short delay; a newer link cancels the pending one.
    override fun handleUri(uri: Uri?): Boolean {
        // Removing all callbacks drops a link that is still waiting. For example, two calls 200 ms
        // apart route only the second URI, 500 ms after that call.
        delayedHandler?.removeCallbacksAndMessages(null)
        delayedHandler = Handler(Looper.getMainLooper())
        delayedHandler!!.postDelayed({
            handleUriDeepLink(uri)
        }, 500)
        // The result only reports whether a URI was given, not whether routing succeeded. onCreate
        // and onNewIntent still use it as their handled flag.
        return uri != null
    }

    /**
     * Routes the URI by the action string from com.microsoft.clarity.mz.a.b. The base class
     * handleUri is tried first. Actions ending in the host suffix are then routed by path, and
     * every other action is matched by name, with unknown names logged.
     */
    private fun handleUriDeepLink(uri: Uri?) {
        if (uri == null) return

        val action = com.microsoft.clarity.mz.a.b(uri)

        // super.handleUri is the base implementation, not the delayed override above, so this
        // check does not post the link again.
        if (super.handleUri(uri)) {
            return
        } else if (action!!.endsWith("buyme.co.il")) {
            val path = uri.path
            // The two exact path matches come first. The contains checks below match anywhere in
            // the path, so their order decides which branch wins.
            if (path == "/user/addresses/email/confirmation") {
                if (sessionManager.A()) {
                    confirmProfileEmail(uri.getQueryParameter("key"))
                } else {
                    StyleableToast.makeText(
                        applicationContext,
                        getString(R.string.app_not_logged_in_with_op),
                        Toast.LENGTH_LONG,
                        R.style.CustomToastStyle
                    ).show()
                }
                return
            }
            if (path == "/user/email/confirmation") {
                if (sessionManager.A()) {
                    confirmEmailChange(uri.getQueryParameter("key"))
                } else {
                    StyleableToast.makeText(
                        applicationContext,
                        getString(R.string.app_not_logged_in_with_op),
                        Toast.LENGTH_LONG,
                        R.style.CustomToastStyle
                    ).show()
                }
                return
            }
            // replace removes every occurrence of the segment, so /giftcard/abc passes abc.
            if (path!!.contains("/giftcard/")) {
                GiftToSelectFromInstitutionActivity.startForGift(
                    this,
                    path.replace("/giftcard/", "")
                )
                return
            }
            // For example, /package/12/34 splits into 12 and 34. Both parts must pass
            // com.microsoft.clarity.qz.i.d before toInt; a path with fewer than two parts only
            // returns.
            if (path.contains("/package/")) {
                val data = path.replace("/package/", "")
                val ids = data.split("/".toRegex()).toTypedArray()
                if (ids.size >= 2 && com.microsoft.clarity.qz.i.d(ids[0]) && com.microsoft.clarity.qz.i.d(
                        ids[1]
                    )
                ) {
                    openGiftFromPackage(ids[0].toInt(), ids[1].toInt())
                }
                return
            }
            // The id comes from the gift parameter, or from product when gift is absent. If either
            // id fails the check, the link is ignored.
            if ("/gift" == path) {
                val supplierId = uri.getQueryParameter("supplier")
                var giftId = uri.getQueryParameter("gift")
                if (giftId == null) {
                    giftId = uri.getQueryParameter("product")
                }
                if (com.microsoft.clarity.qz.i.d(supplierId) && com.microsoft.clarity.qz.i.d(giftId)) {
                    openGiftFromPackage(supplierId!!.toInt(), giftId!!.toInt())
                    return
                }
                return
            }
            // The text after /changepassword/ is passed as the code, together with mode 1.
            if (path.contains("/changepassword/")) {
                val code = path.replace("/changepassword/", "")
                ChangePasswordActivity.start(this, code, 1)
                return
            }
            // /codes/a/b passes a and b. Any segments after the second are ignored, and a single
            // segment does nothing.
            if (path.contains("/codes/")) {
                val data = path.replace("/codes/", "")
                val ids = data.split("/".toRegex()).toTypedArray()
                if (ids.size >= 2) {
                    GiftToSelectFromInstitutionActivity.startForCodes(this, ids[0], ids[1])
                }
                return
            }
            // A remainder starting with preview hands the whole URI string to
            // com.microsoft.clarity.lz.a.i. Any other remainder opens the link flow with that
            // remainder.
            if (path.contains("/links/")) {
                val mid = path.replace("/links/", "")
                if (mid.startsWith("preview")) {
                    com.microsoft.clarity.lz.a.i(this, uri.toString())
                } else {
                    GiftToSelectFromInstitutionActivity.launchWithOptions(
                        this,
                        mid,
                        true,
                        null
                    )
                }
                return
            }
            // startsWith is case-sensitive, so /b does not match this branch. replace drops every
            // /B, so /B123 passes 123. Logged-out users only get a toast.
            if (path.startsWith("/B")) {
                if (sessionManager.A()) {
                    showSuperVoucher(path.replace("/B", ""))
                } else {
                    StyleableToast.makeText(
                        applicationContext,
                        getString(R.string.app_not_logged_in_with_op),
                        Toast.LENGTH_LONG,
                        R.style.CustomToastStyle
                    ).show()
                }
                return
            }
            if (path.startsWith("/G")) {
                GiftToSelectFromInstitutionActivity.startForGift(
                    this,
                    path.replace("/G", "")
                )
                return
            }
            if (path.startsWith("/L")) {
                GiftToSelectFromInstitutionActivity.launchWithOptions(
                    this,
                    path.replace("/L", ""),
                    true,
                    null
                )
                return
            }
            // The text after /R is used as the reminder token, and no login check is made, unlike
            // /eventReminders below.
            if (path.startsWith("/R")) {
                openEventReminder(path.replace("/R", ""))
                return
            }
            // Logged-out users have a fixed eventReminder URI passed to
            // com.microsoft.clarity.mz.a.e before the landing page opens; logged-in users get the
            // events tab.
            if (path.startsWith("/eventReminders")) {
                if (!sessionManager.A()) {
                    com.microsoft.clarity.mz.a.e(this, Uri.parse("buyme://eventReminder"))
                    LandingPageActivity.start(this)
                    return
                }
                selectTab(R.id.eventsTab)
                return
            }
            // Only the first segment is used as the group id. A non-numeric segment is swallowed
            // by the NumberFormatException catch, and nothing opens.
            if (path.contains("/groupPayment/")) {
                val arguments = path.replace("/groupPayment/", "").split("/".toRegex()).toTypedArray()
                if (sessionManager.A()) {
                    try {
                        GroupInfoActivity.start(this, arguments[0].toInt(), true)
                    } catch (e: NumberFormatException) {}
                } else {
                    StyleableToast.makeText(
                        applicationContext,
                        getString(R.string.app_not_logged_in_with_op),
                        Toast.LENGTH_LONG,
                        R.style.CustomToastStyle
                    ).show()
                }
                return
            }
        } else {
            // A valid numeric id opens that group's info, and any other id opens the group tab.
            // Logged-out users have the original URI passed to com.microsoft.clarity.mz.a.e before
            // the landing page opens.
            if ("groupp" == action) {
                if (sessionManager.A()) {
                    val groupId = uri.getQueryParameter("id")
                    if (!TextUtils.isEmpty(groupId) && com.microsoft.clarity.qz.i.d(groupId)) {
                        GroupInfoActivity.start(this, groupId!!.toInt(), true)
                        return
                    }
                    openMainTab(R.id.groupCreateTab)
                } else {
                    com.microsoft.clarity.mz.a.e(this, uri)
                    LandingPageActivity.start(this)
                }
                return
            }
            // When logged out, the URI is rebuilt with the token and passed to
            // com.microsoft.clarity.mz.a.e, but no landing page is started here, unlike the other
            // login branches.
            if ("giftencrypted" == action) {
                val token = uri.getQueryParameter("gift")
                if (sessionManager.A()) {
                    bindVoucherAutomatically(token)
                } else {
                    com.microsoft.clarity.mz.a.e(this, Uri.parse("buyme://giftEncrypted?gift=$token"))
                }
                return
            }
            if ("home" == action) {
                openMainTab(R.id.homeTab)
                return
            }
            if ("search" == action) {
                com.microsoft.clarity.uz.a.j()
                return
            }
            // With both ids valid, the gift opens. With only the supplier id valid, the business
            // page opens with supplierId.toIntOrNull(). With no valid supplier id, nothing
            // happens.
            if ("gift" == action) {
                val supplierId = uri.getQueryParameter("supplier")
                var giftId = uri.getQueryParameter("gift")
                if (giftId == null) {
                    giftId = uri.getQueryParameter("product")
                }
                if (com.microsoft.clarity.qz.i.d(supplierId) && com.microsoft.clarity.qz.i.d(giftId)) {
                    openGiftFromPackage(supplierId!!.toInt(), giftId!!.toInt())
                } else if (com.microsoft.clarity.qz.i.d(supplierId) && supplierId != null) {
                    BusinessActivity.start(
                            this,
                            null,
                            supplierId.toIntOrNull(),
                            null
                    )
                }
                return
            }
            // An empty or missing id opens the list of all given gifts instead of a single one.
            if ("givengift" == action) {
                val mid = uri.getQueryParameter("id")
                if (!TextUtils.isEmpty(mid)) {
                    GiftIGaveActivity.start(this, mid)
                } else {
                    GiftsIGaveActivity.start(this)
                }
                return
            }
            if ("mygift" == action) {
                val mid = uri.getQueryParameter("id")
                if (!TextUtils.isEmpty(mid)) {
                    GiftToSelectFromInstitutionActivity.startForGift(
                        this,
                        mid
                    )
                } else {
                    openMainTab(R.id.walletTab)
                }
                return
            }
            // Opens the business page only for a non-empty id that passes the check. It passes -1
            // as the second argument, where the gift branch passes null.
            if ("store" == action) {
                val supplierId = uri.getQueryParameter("id")
                if (!TextUtils.isEmpty(supplierId) && com.microsoft.clarity.qz.i.d(supplierId)) {
                    BusinessActivity.start(
                        this,
                        -1,
                        supplierId!!.toInt(),
                        null
                    )
                }
                return
            }
            if ("login" == action) {
                LandingPageActivity.start(this)
                return
            }
            if ("category" == action) {
                val id = uri.getQueryParameter("id")
                if (!TextUtils.isEmpty(id) && com.microsoft.clarity.qz.i.d(id)) {
                    CategoryActivity.start(this, id!!)
                }
                return
            }
            // voucher and link both prefer webtoken and fall back to id. When both are missing,
            // null is passed on to the target activity.
            if ("voucher" == action) {
                var webToken = uri.getQueryParameter("webtoken")
                if (TextUtils.isEmpty(webToken)) {
                    webToken = uri.getQueryParameter("id")
                }
                GiftToSelectFromInstitutionActivity.startForGift(this, webToken)
                return
            }

            if ("link" == action) {
                var webToken = uri.getQueryParameter("webtoken")
                if (TextUtils.isEmpty(webToken)) {
                    webToken = uri.getQueryParameter("id")
                }
                GiftToSelectFromInstitutionActivity.launchWithOptions(this, webToken, true, null)
                return
            }

            // When logged out, the URI is rebuilt with the token. A missing token is then written
            // as the text null inside that URI by the string template.
            if ("eventreminder" == action) {
                val token = uri.getQueryParameter("token")
                if (!sessionManager.A()) {
                    com.microsoft.clarity.mz.a.e(this, Uri.parse("buyme://eventReminder?token=$token"))
                    LandingPageActivity.start(this)
                    return
                }
                if (TextUtils.isEmpty(token)) {
                    selectTab(R.id.eventsTab)
                    return
                }
                openEventReminder(token!!)
                return
            }
            // The token query parameter is read, but only SuperVoucherActivity.start is called
            // with this activity.
            if ("supershovar" == action) {
                uri.getQueryParameter("token")
                SuperVoucherActivity.start(this)
                return
            }
            // Same handling as the /eventReminders path branch above.
            if ("eventreminders" == action) {
                if (!sessionManager.A()) {
                    com.microsoft.clarity.mz.a.e(this, Uri.parse("buyme://eventReminder"))
                    LandingPageActivity.start(this)
                    return
                }
                selectTab(R.id.eventsTab)
                return
            }
            // Logged-in users open BindGiftsActivity directly. Others go through the landing page
            // first, the same as in openGiftDetails.
            if ("assignsettings" == action) {
                if (!sessionManager.A()) {
                    com.microsoft.clarity.mz.a.e(this, Uri.parse("buyme://assignsettings"))
                    LandingPageActivity.start(this)
                    return
                }
                BindGiftsActivity.start(this)
                return
            }

            // Reached only for non-host actions that match no name. Host URIs with an unmatched
            // path return without logging.
            Log.e(TAG, "Unknown deep link:  $uri")
        }
    }

    /**
     * Each field is read with ?. so a null details passes nulls on to startFlow; the final flag is
     * false.
     */
    private fun openOthersPurchase(details: PurchaseDetails?) {
        OthersPurchaseActivity.startFlow(this,
            details?.contact,
            details?.gift,
            details?.supplierId,
            details?.supplierName, false)
    }

    fun isExitPending(): Boolean {
        return exitPending
    }

    fun setExitPending(exitPending: Boolean) {
        this.exitPending = exitPending
    }

    /**
     * Looks up the fragment shown for the home tab, by the tag that handleMenuItem uses. If that
     * fragment is present and is an az.g, u4 is called on it.
     */
    private fun refreshGiftsScreen() {
        supportFragmentManager.let {
            val giftsFragment: Fragment? = supportFragmentManager.findFragmentByTag(com.microsoft.clarity.az.g.I1.a())
            if (giftsFragment != null && giftsFragment is com.microsoft.clarity.az.g) {
                giftsFragment.u4()
            }
        }
    }

    /**
     * Same lookup as refreshGiftsScreen but calls m4. handleMenuItem and onNewIntent call it
     * whenever the target tab is not home.
     */
    private fun refreshGiftsFragment() {
        supportFragmentManager.let {
            val giftsFragment: Fragment? = supportFragmentManager.findFragmentByTag(com.microsoft.clarity.az.g.I1.a())
            if (giftsFragment != null && giftsFragment is com.microsoft.clarity.az.g) {
                giftsFragment.m4()
            }
        }
    }

    /**
     * Compares whole minutes since refreshTimer with the server key
     * AndroidScreenAutoRefreshInMinutes, which defaults to 60. For example, 59 min 59 s truncates
     * to 59 and returns false, while 60 min returns true.
     */
    private fun shouldRefreshScreen(): Boolean {
        if (refreshTimer != null) {
            val now = org.joda.time.DateTime()
            val diffMillis: Long = now.getMillis() - refreshTimer!!.getMillis()
            val diffFinal: Long = diffMillis / 1000 / 60
            val delayMinutes: Int =
                ServerConfigurationManager.newInstance(this).tryGetIntKey("AndroidScreenAutoRefreshInMinutes", 60)
            if (diffFinal >= delayMinutes.toLong()) {
                return true
            }
        }
        return false
    }

    /**
     * Passes the visible fragment as the one being replaced when it is a vy.a, and null otherwise.
     */
    private fun showFragment(fragment: com.microsoft.clarity.vy.a, tag: String) {
        showFragment(fragment, getVisibleFragment() as? com.microsoft.clarity.vy.a, tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = com.microsoft.clarity.oy.p.c(layoutInflater)
        setContentView(binding.root)
        applyInsets(window.decorView.rootView)

        // Notification extras take priority; the referrer link is read only when no notification
        // URI was accepted. Either success sets deepLinkHandled to true.
        val handledByNotification = handleNotificationIntent()
        deepLinkHandled = if (!handledByNotification) handleReferrerDeepLink() else false
        deepLinkHandled = deepLinkHandled || handledByNotification

        registerEmarsysHandlers()

        // setupBottomBar selects the home tab, and that tab reads deepLinkHandled, so the flag has
        // to be computed first. The URI itself is routed 500 ms later.
        setupBottomBar(savedInstanceState)
        // Push and tracking registration runs only when sessionManager.A() is true; onNewIntent
        // repeats the same check for later intents.
        if (sessionManager.A())
            registerPushAndTracking()
        initFraudPrevention()

        // binding.f is outside the menu's own click handling, so tapping it selects the wallet tab
        // explicitly.
        binding.f.setOnClickListener {
            selectTab(R.id.walletTab)
        }

        // registerForActivityResult must be called before the activity is started, which is why
        // registration happens here in onCreate and before the launch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerPermissionLauncher()
            requestNotificationPermission()
        }
    }

    private fun registerPermissionLauncher() {
        // The result callback is empty, so the outcome of the permission request is not acted on.
        permissionLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions()) { }
    }

    private fun setupBottomBar(savedInstanceState: Bundle?) {
        val menu = binding.b.menu
        val menuSize = menu.size()

        // Each menu position takes the selectedTabs entry at the same index as its initial icon.
        // The wallet item is skipped because binding.f animates it.
        for (i in 0 until menuSize) {
            if (menu.getItem(i).itemId != R.id.walletTab) {
                menu.getItem(i).icon = createTabAnimation(selectedTabs[i], binding.b)
            }
        }
        binding.b.setOnItemSelectedListener(this)
        // Starts the auto-refresh clock that onResume checks.
        refreshTimer = org.joda.time.DateTime()
        // Only a fresh start forces the home tab; when state is restored, the bar's selection is
        // left as it is.
        if (savedInstanceState == null) {
            selectTab(R.id.homeTab)
        }
        // Attached after the initial selectTab. While a reselect listener is set, the bar sends a
        // repeat selection of the current item to it instead of onNavigationItemSelected, so the
        // first selection still reaches handleMenuItem.
        binding.b.setOnItemReselectedListener(this)
        updateGroupBadge()
    }

    /**
     * The group badge shows dayLeft plus readyToBuy when either count is above zero; for example,
     * 2 and 1 show 3. A null user, null counts, or both counts at zero or below remove the badge.
     */
    private fun updateGroupBadge()
    {
        val userInfo = sessionManager.x()
        val groupNotifications = userInfo?.groupNotifications
        if (userInfo != null && groupNotifications != null &&
            (groupNotifications.readyToBuy > 0 || groupNotifications.dayLeft > 0)) {
            val badge = binding.b.getOrCreateBadge(R.id.groupCreateTab)
            badge.setNumber(groupNotifications.dayLeft + groupNotifications.readyToBuy)
        } else {
            binding.b.removeBadge(R.id.groupCreateTab)
        }
    }

    /**
     * Pushwoosh registration is skipped when the intent carries a non-empty PUSH_RECEIVE_EVENT
     * extra. Otherwise, a successful registration sends the token to analyticsTracker.S0 and to
     * Emarsys.
     */
    private fun registerPushAndTracking() {
        val intentAvailable = intent != null && intent.extras != null
        val isPushIntent = if (intentAvailable)
            !TextUtils.isEmpty(intent.extras!!.getString("PUSH_RECEIVE_EVENT"))
        else false
        if (!isPushIntent) {
            Pushwoosh.getInstance().registerForPushNotifications { result ->
                if (result.isSuccess) {
                    val token = result.data?.token
                    token?.let {
                        analyticsTracker.S0(it, null, object : com.microsoft.clarity.vz.e(this@MainActivity, false) {
                            override fun j(call: okhttp3.Call, response: String) {
                                super.j(call, response)
                            }
                        })
                        com.emarsys.Emarsys.getPush().setPushToken(it)
                    }
                }
                // Set inside the callback, so it runs after both successful and failed
                // registration.
                PushwooshNotificationSettings.setMultiNotificationMode(true)
            }
        }

        val userInfo = sessionManager.x()
        // Runs whether or not push registration happened. With no stored user,
        // userInfo?.id.toString() becomes the text null.
        com.emarsys.Emarsys.setContact(732, userInfo?.id.toString()) { }

        identifyUserForAnalytics()
    }

    /**
     * Tries the Emarsys NotificationData extra first and then the PUSH_RECEIVE_EVENT JSON. It
     * returns handleUri's result, and false when there are no extras or no URI is found.
     */
    private fun handleNotificationIntent(): Boolean {
        val extras = intent.extras ?: return false

        val emarsysData: NotificationData? = extras.getParcelable<NotificationData>(com.microsoft.clarity.ny.b.o)

        if (emarsysData != null) {
            val json = emarsysData.defaultAction
            // contains is a plain substring test, so parsing can still fail. Any exception then
            // falls through to the second source below.
            if (json != null && json.contains("payload")) {
                try {
                    AppsFlyerLib.getInstance().logEvent(this, "af_opened_from_push_notification", emptyMap())
                    val payload = JSONObject(json).getString("payload")
                    val jsonPayload = JSONObject(payload)
                    var action = jsonPayload.getString("url")
                    // The URL is percent-decoded as UTF-8 before parsing, so %2F in the payload
                    // becomes a slash.
                    action = URLDecoder.decode(action, "UTF-8")
                    val uri = Uri.parse(action)
                    return handleUri(uri)
                } catch (e: Exception) {
                }
            }
        }

        // A missing PUSH_RECEIVE_EVENT returns false, including after an Emarsys payload that
        // failed to parse.
        val jsonText = extras.getString("PUSH_RECEIVE_EVENT") ?: return false

        AppsFlyerLib.getInstance().logEvent(this, "af_opened_from_push_notification", emptyMap())
        var handledByPush = false
        try {
            var jsonObject = JSONObject(jsonText)
            val jsonObjectData = jsonObject.optJSONObject("userdata")
            // Fields are read from userdata when that object exists, otherwise from the top level.
            // Only a t value equal to Deep produces a URI.
            jsonObject = jsonObjectData ?: jsonObject
            if (jsonObject.getString("t") == "Deep") {
                var url = jsonObject.getString("url")
                url = URLDecoder.decode(url, "UTF-8")
                val uri = Uri.parse(url)
                handledByPush = handleUri(uri)
            }
        } catch (e: Exception) {
        }

        return handledByPush
    }

    /**
     * Reads the URI from com.microsoft.clarity.mz.a.c, calls com.microsoft.clarity.mz.a.a, then
     * routes the URI. A null URI makes handleUri return false.
     */
    private fun handleReferrerDeepLink(): Boolean {
        val uri = com.microsoft.clarity.mz.a.c(this)
        com.microsoft.clarity.mz.a.a(this)
        return handleUri(uri)
    }

    /**
     * Plays the selected animation on the new tab and, when the previous tab differs, the deselect
     * animation on that one. The wallet tab animates binding.f instead of a menu icon.
     */
    private fun updateTabIcons(item: MenuItem) {
        if (item.itemId != R.id.walletTab) {
            // Despite its name, badge holds the menu item, and its icon is replaced with the new
            // drawable.
            val badge = binding.b.menu.findItem(item.itemId)

            val tabItem = selectedTabs.firstOrNull {
                it.id == item.itemId
            }

            val lottieDrawable = createTabAnimation(tabItem, binding.b)
            if (lottieDrawable?.isAnimating() == true) {
                lottieDrawable.cancelAnimation()
            }
            lottieDrawable?.playAnimation()
            badge.icon = lottieDrawable
        } else {
            val lottieView = binding.f

            lottieView.setAnimation(TabItem.GIFTS_SELECTED.lottieFile)
            if (lottieView.isAnimating) {
                lottieView.cancelAnimation()
            }
            lottieView.playAnimation()
        }

        // The value -1 means no earlier tab exists, and reselecting the same id plays no deselect
        // animation.
        if (item.itemId != selectedTabId && selectedTabId != -1) {
            if (selectedTabId != R.id.walletTab) {
                val badge = binding.b.menu.findItem(selectedTabId)

                val tabItem = deselectedTabs.firstOrNull {
                    it.id == selectedTabId
                }

                val lottieDrawable = createTabAnimation(tabItem, binding.b)
                if (lottieDrawable?.isAnimating() == true) {
                    lottieDrawable.cancelAnimation()
                }

                lottieDrawable?.playAnimation()
                badge.icon = lottieDrawable
            } else {
                val lottieView = binding.f

                lottieView.setAnimation(TabItem.GIFTS_DESELECT.lottieFile)
                if (lottieView.isAnimating) {
                    lottieView.cancelAnimation()
                }
                lottieView.playAnimation()
            }
        }
    }

    /**
     * Loads the composition synchronously from assets on the calling thread and returns null for a
     * null tabItem. When loading fails, composition.value is null and the drawable stays empty.
     */
    private fun createTabAnimation(tabItem: TabItem?, view: BottomNavigationView) : LottieDrawable? {
        tabItem?.let {
            val drawable = LottieDrawable()
            val composition = com.airbnb.lottie.LottieCompositionFactory.fromAssetSync(
                view.context.applicationContext,
                tabItem.lottieFile
            )
            // Using the view as the Drawable callback lets the drawable invalidate the bar while
            // it animates.
            drawable.callback = view
            drawable.setComposition(composition.value)
            return drawable
        }
        return null
    }

    /**
     * Returning false tells NavigationBarView to keep the current selection. Returning true lets
     * the tapped item become selected.
     */
    private fun handleMenuItem(item: MenuItem): Boolean {
        val requiresLogin =
            item.itemId == R.id.walletTab ||
                    item.itemId == R.id.groupCreateTab ||
                    item.itemId == R.id.eventsTab
        // Any tab other than home refreshes the home fragment before the login check, so this also
        // happens when the login check then fails.
        if (item.itemId != R.id.homeTab) {
            refreshGiftsFragment()
        }
        // The wallet, group and events tabs need sessionManager.A() to be true. Otherwise the
        // landing page opens in login mode, and the icons, selectedTabId and fragment stay as they
        // were.
        if (requiresLogin && !sessionManager.A()) {
            LandingPageActivity.startWithScreen(this, BaseAccountActivity.modeLogin, "Wallet")
            return false
        }
        // Icons update before selectedTabId changes, because updateTabIcons reads the old id to
        // play its deselect animation.
        updateTabIcons(item)
        selectedTabId = item.itemId
        when (item.itemId) {
            R.id.groupCreateTab -> {
                if (trackingEnabled) {
                    analyticsTracker.a("Home", "hp_shared_gift")
                    analyticsTracker.a("Main Screen", "Event_group")
                }
                showFragment(
                    com.microsoft.clarity.zy.f.p4(),
                    com.microsoft.clarity.zy.f.K1
                )
            }

            R.id.homeTab -> {
                if (trackingEnabled) {
                    analyticsTracker.a("Main Screen", "Event_Home")
                }
                showFragment(
                    com.microsoft.clarity.az.g.I1.b(deepLinkHandled),
                    com.microsoft.clarity.az.g.I1.a()
                )
            }

            R.id.eventsTab -> {
                if (trackingEnabled) {
                    analyticsTracker.a("Home", "hp_calendar")
                    analyticsTracker.a("Lower Nav Bar", "my_events")
                }
                showFragment(
                    EventsFragment.newInstance(),
                    "EventsFragment"
                )
            }

            R.id.walletTab -> {
                if (trackingEnabled) {
                    analyticsTracker.a("Home", "hp_my_gift")
                    analyticsTracker.a("Main Screen", "Event_MyGifts")
                }
                showFragment(
                    com.microsoft.clarity.jz.r.f2.b(),
                    com.microsoft.clarity.jz.r.f2.a()
                )
            }

            R.id.profileTab -> {
                if (trackingEnabled) {
                    analyticsTracker.a("Home", "hp_personal")
                    analyticsTracker.a("Main Screen", "Event_Settings")
                }
                showFragment(
                    com.microsoft.clarity.ez.g.n4(),
                    com.microsoft.clarity.ez.g.a2
                )
            }
        }
        // Extras apply to one selection only and are dropped after any selection that gets this
        // far.
        pendingExtras?.let {
            it.clear()
            pendingExtras = null
        }
        return true
    }

    /**
     * Setting selectedItemId calls the bar's listeners synchronously, so handleMenuItem runs here
     * with tracking off. If the tab is already selected, onNavigationItemReselected runs instead.
     */
    private fun selectTab(tabId: Int) {
        trackingEnabled = false
        binding.b.selectedItemId = tabId
        trackingEnabled = true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent, in handleNotificationIntent and
        // registerPushAndTracking, see this new intent.
        setIntent(intent)
        if (sessionManager.A())
            registerPushAndTracking()
        val tabId = intent.getIntExtra(EXTRA_TAB_ID, -1)
        // Removing the extra stops a later read of the same intent from switching tabs again.
        intent.removeExtra(EXTRA_TAB_ID)
        val tabExtras = intent.getBundleExtra(EXTRA_TAB_BUNDLE)
        if (tabId != -1) {
            if (tabExtras != null) {
                pendingExtras = tabExtras
            }
            selectTab(tabId)
            if(tabId != R.id.homeTab) refreshGiftsFragment()
        } else {
            // Without a tab id, the intent is handled as a possible notification or referrer link,
            // the same way onCreate does.
            val handledByNotification = handleNotificationIntent()
            deepLinkHandled = if (!handledByNotification) handleReferrerDeepLink() else false
            deepLinkHandled = deepLinkHandled || handledByNotification
        }
    }

    override fun onResume() {
        super.onResume()
        analyticsTracker.d(
            "Main Screen",
            javaClass.simpleName
        )
        // Once the configured interval has passed, the whole back stack is popped and the current
        // tab's fragment is rebuilt.
        if (shouldRefreshScreen()) {
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            trackingEnabled = false
            // Assigning the current id again goes to the reselect listener, not handleMenuItem, so
            // handleMenuItem is called directly below.
            binding.b.selectedItemId = binding.b.selectedItemId
            val menu = binding.b.menu
            val item = menu.findItem(binding.b.selectedItemId)
            handleMenuItem(item!!)
            trackingEnabled = true
            // The timer is reset only after a rebuild, so the interval counts from the last
            // rebuild, not from the last resume.
            refreshTimer = org.joda.time.DateTime()
        }
        // Runs on every resume, which picks up badge changes whose events arrived while EventBus
        // was unregistered.
        updateGroupBadge()
    }

    override fun onPause() {
        super.onPause()
        analyticsTracker.s()
    }

    /**
     * Calls i0 on the visible fragment when it is a dz.c, then drops pendingExtras the same way a
     * normal selection does.
     */
    override fun onNavigationItemReselected(item: MenuItem) {
        val currentFragment: Fragment? = getVisibleFragment()
        if (currentFragment is com.microsoft.clarity.dz.c) {
            currentFragment.i0()
        }
        pendingExtras?.let {
            it.clear()
            pendingExtras = null
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop. Events posted while the activity is stopped
        // are missed, except sticky ones, which arrive on the next register.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    override fun onStop() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        // Runs after unregistering and before super.onStop.
        releaseFraudPrevention()
        super.onStop()
    }

    /**
     * Sticky, so a token posted before registration is still handled. Removing the event
     * afterwards prevents a second delivery on the next onStart.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenChosenVoucherEvent?) {
        if (event != null) {
            openChosenVoucher(event.token)
        }
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * open, so subclasses can override it. It clears the sticky event before resuming a saved
     * purchase and refreshing the home fragment.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    open fun onEvent(event: UserInfoEvent?) {
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(event)
        handleRecentPurchase()
        refreshGiftsScreen()
    }

    /**
     * Not sticky, so it is delivered only while registered; onResume's badge update covers changes
     * that happen in between.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserNotificationAlertEvent?) {
        updateGroupBadge()
    }

    /**
     * A non-home tab returns to home. On home, two presses within 2000 ms finish the activity:
     * presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms only show the toast again.
     */
    override fun onBackPressed() {
        if (binding.b.selectedItemId != R.id.homeTab) {
            selectTab(R.id.homeTab)
        } else if (exitPending) {
            finish()
        } else {
            exitPending = true
            StyleableToast.makeText(
                this,
                getString(R.string.app_back_twice_to_exit),
                Toast.LENGTH_LONG,
                R.style.CustomToastStyle
            ).show()
            Handler(Looper.getMainLooper()).postDelayed({ exitPending = false }, 2000)
        }
    }

    /**
     * When the metadata flag is on, an existing beacon only gets a new random session token, which
     * is also passed to sessionManager.K; without a beacon, a new one is started. When the flag is
     * off, nothing happens.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: RiskifiedTokenNeedToChangeEvent?) {
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(event)
        if (com.microsoft.clarity.uz.b.b(this).isFraudPrevention) {
            val appCtx = CustomApplication.getAppContext() as CustomApplication
            val beacon = appCtx.getRiskifiedBeacon()
            if (beacon != null) {
                val requestId = UUID.randomUUID().toString()
                sessionManager.K(requestId)
                beacon.updateSessionToken(requestId)
            } else {
                initFraudPrevention()
            }
        }
    }

    /**
     * Records the shippable-product event and opens BusinessActivity with a fixed supplier id;
     * openDeliverySupplier below sends the same event with a different id.
     */
    override fun openVazaSupplierPage() {
        analyticsTracker.a("home", "hp_features_shippable_product")
        BusinessActivity.start(
            this,
            null,
            17573499,
            null
        )
    }

    override fun openDeliverySupplier() {
        analyticsTracker.a("home", "hp_features_shippable_product")
        BusinessActivity.start(this, null, 17573648, null)
    }

    /**
     * Selects the profile tab only when sessionManager.A() is true; otherwise it opens the landing
     * page in login mode.
     */
    override fun openProfileLobby() {
        if (sessionManager.A()) {
            selectTab(R.id.profileTab)
        } else {
            LandingPageActivity.startWithScreen(this, BaseAccountActivity.modeLogin, "Wallet")
        }
    }

    override fun openReminderLobby() {
        analyticsTracker.a("Home", "hp_features_calendar")
        selectTab(R.id.eventsTab)
    }

    override fun openPurchaseLobby() {
        analyticsTracker.a("Home", "hp_features_shared_gift")
        selectTab(R.id.groupCreateTab)
    }

    /**
     * Does nothing when the metadata or its share field is null; otherwise it passes the share
     * text to com.microsoft.clarity.lz.a.h.
     */
    override fun shareApp() {
        analyticsTracker.a("Home", "hp_features_share")
        val metaData: MetaData? = com.microsoft.clarity.uz.b.b(this)
        if (metaData?.share != null) {
            com.microsoft.clarity.lz.a.h(this, metaData.share.text)
        }
    }

    /**
     * Same split as the assignsettings deep link: logged-in users open BindGiftsActivity, others
     * have that URI passed to com.microsoft.clarity.mz.a.e before the landing page opens.
     */
    override fun openGiftDetails() {
        if (sessionManager.A()) {
            analyticsTracker.a("Home", "hp_features_lost_gifts")
            BindGiftsActivity.start(this)
        } else {
            com.microsoft.clarity.mz.a.e(this, Uri.parse("buyme://assignsettings"))
            LandingPageActivity.start(this)
        }
    }

    /**
     * Opens the home tab through the base class's openMainTab rather than selectTab.
     */
    override fun t() {
        openMainTab(R.id.homeTab)
    }

    /**
     * Selects the events tab with tracking off, then records its own analytics event and shows a
     * new EventsFragment instance.
     */
    override fun O() {
        selectTab(R.id.eventsTab)
        analyticsTracker.a("Main Screen", "Event_events")
        showFragment(EventsFragment.newInstance(), "EventsFragment")
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return handleMenuItem(item)
    }

    /**
     * Used by both Emarsys handlers. It passes the raw URL string to the base class's
     * handleDeepLink rather than to handleUri above.
     */
    override fun j(url: String) {
        super.handleDeepLink(url)
    }

    /**
     * Reads the bar's current selection rather than selectedTabId, so it reflects any selection
     * the bar has made.
     */
    override fun isHomeActive() : Boolean {
        return binding.b.selectedItemId ==  R.id.homeTab
    }
}
