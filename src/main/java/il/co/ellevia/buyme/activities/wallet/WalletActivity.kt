/*
 * Shows a wallet of vouchers for one chosen supplier, split into two tabs, each with an item count
 * and a summed total. On creation it requests the supplier list with a null query and hands it to
 * binding.l through updateCursor, registering this activity as that object's searchListener.
 * Callbacks then come back through the implemented interface: a runs query searches, and v records
 * the chosen supplier and calls loadVouchers. The loaded list fills vouchers and the first tab;
 * switching tabs rebuilds the matching adapter from that same list. A sticky
 * PurchaseCompletedEvent, received only between onStart and onStop, reloads vouchers for the last
 * stored supplierId.
 */
package il.co.ellevia.buyme.activities.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import com.google.android.material.tabs.TabLayout
import com.microsoft.clarity.Clarity
import com.microsoft.clarity.oy.d0
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.entities.busevents.PurchaseCompletedEvent
import il.co.ellevia.buyme.entities.gifts.RedeemableSupplier
import il.co.ellevia.buyme.entities.gifts.VoucherObject
import il.co.ellevia.buyme.entities.gifts.VouchersObject

import org.greenrobot.eventbus.ThreadMode

class WalletActivity : BaseActivity(), com.microsoft.clarity.ix.b {
    private lateinit var binding: d0

    /**
     * Written only by v, read only by onEvent; it stays 0 if an event arrives before any supplier
     * is chosen, and 0 is then what gets requested.
     */
    var supplierId = 0

    private lateinit var inAppAdapter: com.microsoft.clarity.ey.d
    private lateinit var atCheckoutAdapter: com.microsoft.clarity.ey.b

    /**
     * Last list parsed in loadVouchers; null until the first response, and both show methods do
     * nothing while it is null.
     */
    private var vouchers: List<VoucherObject>? = null
    /**
     * Set from the atCheckout flag in v and forwarded to the first tab's adapter on every rebuild.
     */
    private var showsAtCheckout = false
    private var searchEnabled = false

    /**
     * Replaced wholesale by each supplier response, whether from the initial load or a query in a.
     */
    private var redeemableSuppliers: ArrayList<RedeemableSupplier>? = null

    /**
     * Forces the search widget open and focused; called 500 ms after suppliers arrive so the
     * layout has settled.
     */
    private fun focusSearchField() {
        binding?.apply {
            l.binding.c_3.apply {
                isFocusable = true
                isIconified = false
                requestFocusFromTouch()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = d0.c(layoutInflater)
        setContentView(binding!!.root)

        initViews()

        // Clarity session recording stays paused for this screen's lifetime and is resumed in
        // onDestroy.
        Clarity.pause()
    }

    override fun onDestroy() {
        Clarity.resume()

        super.onDestroy()
    }

    private fun initViews() {

        setupToolbar()
        setupSearch()


        // Asynchronous; the tabs set up next exist before any supplier or voucher data arrives.
        loadSuppliers()

        setupTabs()

    }

    private fun setupSearch() {
        binding?.l?.searchListener = this
    }

    override fun b(isExpanded: Boolean) {
    }

    override fun c(query: String) {
    }

    /**
     * Tab 0 is the at-checkout list and tab 1 the in-app list; the listener is attached after
     * selecting tab 0, so that initial selection does not trigger it.
     */
    private fun setupTabs() {
        binding?.apply {
            m.apply {
                addTab(newTab().setText(R.string.activity_wallet_at_checkout))
                addTab(newTab().setText(R.string.activity_wallet_in_app))
                getTabAt(0)?.select()

                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // Passes a copy of vouchers, so each tab switch builds a fresh adapter
                        // from the last loaded list.
                        if (tab?.position == 0) showAtCheckoutList(vouchers?.toList(), showsAtCheckout)
                        else showInApp(vouchers?.toList())
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }
                })
            }
        }
    }

    /**
     * Fetches vouchers for supplierId; on success it parses the JSON into VouchersObject, fills
     * the at-checkout list and reselects tab 0, so a reload always returns the user to that tab.
     */
    private fun loadVouchers(supplierId: Int, showsAtCheckout: Boolean) {

        analyticsTracker.apply {
            Z(supplierId.toString(), object : com.microsoft.clarity.vz.e(this@WalletActivity, true)
            {
                override fun j(
                    request: okhttp3.Call?,
                    json: String?
                ) {
                    super.j(request, json)

                    val vouchersObject = com.google.gson.Gson().fromJson(
                        json,
                        VouchersObject::class.java
                    )

                    this@WalletActivity.vouchers = vouchersObject.vouchers?.toList()

                    showAtCheckoutList(this@WalletActivity.vouchers, showsAtCheckout)

                    binding?.apply {

                        // Selecting tab 0 again when it is already selected calls onTabReselected,
                        // which does nothing, so showAtCheckoutList is called directly above.
                        m.getTabAt(0)?.select()

                        // inAppAdapter is lateinit and assigned only in showInApp, so before the
                        // in-app tab has been opened, reading it throws and the catch swallows
                        // that.
                        try {
                            inAppAdapter?.notifyDataSetChanged()
                        } catch (_: Exception) {

                        }
                    }
                }
            })
        }
    }

    private fun focusSearchDelayed() {

        Handler(Looper.getMainLooper()).postDelayed({
            focusSearchField()
        }, 500L)
    }

    /**
     * First supplier load, with a null query; the parsed array becomes redeemableSuppliers, is
     * pushed to binding.l and triggers delayed focusing of the search field.
     */
    private fun loadSuppliers() {

        analyticsTracker.apply {
            a0(null, object : com.microsoft.clarity.vz.e(this@WalletActivity, true)
            {
                override fun j(
                    request: okhttp3.Call?,
                    json: String?
                ) {
                    super.j(request, json)

                    redeemableSuppliers = ArrayList(
                        com.google.gson.Gson().fromJson(
                            json,
                            Array<RedeemableSupplier>::class.java
                        ).toList()
                    )

                    binding?.apply {
                        l.updateCursor(redeemableSuppliers!!)
                        focusSearchDelayed()
                    }
                }
            })
        }
    }

    /**
     * Runs a supplier search for query and passes the parsed list to onSuccess; unlike
     * loadSuppliers it also overwrites redeemableSuppliers and constructs the callback with false.
     */
    override fun a(query: String?, onSuccess: (suppliers: ArrayList<RedeemableSupplier>) -> Unit) {

        analyticsTracker.a0(query, object : com.microsoft.clarity.vz.e(this@WalletActivity, false)
        {
            override fun j(request: okhttp3.Call?, json: String?) {
                super.j(request, json)

                redeemableSuppliers = ArrayList(
                    com.google.gson.Gson().fromJson(
                        json,
                        Array<RedeemableSupplier>::class.java
                    ).toList()
                )

                onSuccess(redeemableSuppliers!!)
            }
        })
    }

    /**
     * Builds the at-checkout adapter and header labels; for amounts 50 and 120.5, totalAmount is
     * 170.5 and the count shows "2". Null vouchers leaves the screen unchanged.
     */
    private fun showAtCheckoutList(vouchers: List<VoucherObject>?, showsAtCheckout: Boolean) {
        vouchers?.let {
            atCheckoutAdapter =
                com.microsoft.clarity.ey.b(this@WalletActivity, vouchers, showsAtCheckout)

            var totalAmount = 0.0
            vouchers.forEach {
                totalAmount += it.voucher.amount.toDouble()
            }

            binding?.apply {
                h.setAdapter(atCheckoutAdapter)
                i.text = getString(R.string.activity_wallet_items_count, vouchers.size.toString())
                o.text =
                    getString(
                        R.string.activity_wallet_total_price,
                        com.microsoft.clarity.ty.a.a(
                            this@WalletActivity,
                            totalAmount
                        )
                    )

                // Each label is passed with its full text and the substring inside it, either the
                // count or the shekel-prefixed total.
                com.microsoft.clarity.oz.d.a(
                    i, i.text.toString(), vouchers.size.toString()
                )
                com.microsoft.clarity.oz.d.a(
                    o,
                    o.text.toString(),
                    "\u20aa${
                        com.microsoft.clarity.ty.a.a(
                            this@WalletActivity,
                            totalAmount
                        )
                    }"
                )
            }
        }
    }

    /**
     * Mirrors showAtCheckoutList for the in-app tab, using adapter d without the showsAtCheckout
     * flag; this is the only place inAppAdapter is assigned.
     */
    private fun showInApp(vouchers: List<VoucherObject>?) {
        vouchers?.let {
            inAppAdapter = com.microsoft.clarity.ey.d(this@WalletActivity, vouchers)

            var totalAmount = 0.0
            vouchers.forEach {
                totalAmount += it.voucher.amount.toDouble()
            }

            binding?.apply {
                h.setAdapter(inAppAdapter)
                i.text = getString(R.string.activity_wallet_items_count, vouchers.size.toString())
                o.text =
                    getString(
                        R.string.activity_wallet_total_price,
                        com.microsoft.clarity.ty.a.a(
                            this@WalletActivity,
                            totalAmount
                        )
                    )

                com.microsoft.clarity.oz.d.a(
                    i, i.text.toString(), vouchers.size.toString()
                )
                com.microsoft.clarity.oz.d.a(
                    o,
                    o.text.toString(),
                    "\u20aa${
                        com.microsoft.clarity.ty.a.a(
                            this@WalletActivity,
                            totalAmount
                        )
                    }"
                )
            }
        }
    }

    /**
     * Wires the toolbar back button to onBackPressed and sets the wallet title.
     */
    private fun setupToolbar() {

        val toolbarBinding = binding!!.g

        toolbarBinding!!.apply {

            b.setOnClickListener {
                onToolbarBack(it)
            }

            d.text = getString(R.string.activity_wallet_title)
        }
    }

    private fun onToolbarBack(view: View) {
        onBackPressed()
    }

    /**
     * Being sticky, the last posted PurchaseCompletedEvent is delivered again on each register in
     * onStart, so every return to this screen after a purchase reloads vouchers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(pce: PurchaseCompletedEvent?) {
        pce?.let {
            loadVouchers(supplierId, showsAtCheckout)
        }
    }

    override fun onStart() {

        super.onStart()

        // Registering in onStart and unregistering in onStop keeps event delivery limited to when
        // the activity is started; the two calls must stay paired.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {

        EventBus.getDefault().unregister(this)

        super.onStop()
    }

    /**
     * Flags arrive as ints where only 1 counts as true; e.g. inApp 0 hides k, and atCheckout 1
     * sets showsAtCheckout for the first tab.
     */
    override fun v(
        title: String,
        supplierId: Int,
        inApp: Int,
        hasSearchInAppBar: Int,
        atCheckout: Int
    ) {
        searchEnabled = hasSearchInAppBar == 1
        showsAtCheckout = atCheckout == 1

        // Logs the supplier choice with its title before anything is loaded.
        cartManager.b(getString(R.string.wallet_category), "wallet_choose_business", Bundle().apply {
            putString("supplier", title)
        })

        binding.apply {
            k.visibility = if (inApp == 1) View.VISIBLE else View.GONE
            c.visibility = if (hasSearchInAppBar == 1) View.VISIBLE else View.GONE
        }

        this.supplierId = supplierId

        // Uses the flag stored just above, so onEvent later reloads with the same supplier and
        // setting.
        loadVouchers(supplierId, showsAtCheckout)

        hideKeyboard()
    }

    companion object {

        private val className: String = javaClass.name

        fun getClassName(): String {
            return className
        }

        /**
         * Launches the screen with a plain intent carrying no extras; the supplier is chosen later
         * on screen.
         */
        fun start(context: Context) {

            val intent = Intent(context, WalletActivity::class.java)

            context.startActivity(intent)
        }
    }
}
