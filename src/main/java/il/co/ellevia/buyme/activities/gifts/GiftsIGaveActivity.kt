/*
 * Shows the vouchers the user gave as a paged list with pull-to-refresh. setupViews wires the
 * adapter, whose g lambda calls loadNextPage, and loads page 1. loadVouchers parses each response
 * into Voucher objects, then either replaces the shared vouchers list for page 1 or appends to it.
 * canLoad stays false from the start of a request until the c override runs; that override also
 * updates the empty state. Taps arrive through T, which logs an event and opens the single gift.
 */
package il.co.ellevia.buyme.activities.gifts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.microsoft.clarity.cy.c
import com.microsoft.clarity.cy.f
import com.microsoft.clarity.oy.n0

import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.entities.purchase.MyVouchers
import il.co.ellevia.buyme.entities.purchase.Voucher
import il.co.ellevia.buyme.entities.purchase.VoucherType

import org.json.JSONException
import org.json.JSONObject

class GiftsIGaveActivity : BaseActivity(), f<Int> {
    lateinit var voucherMainAdapter: c
    lateinit var mLastResult: MyVouchers
    private lateinit var binding: n0
    var isFirstLoad = true
    var page = 1
    var hasMore = true
    var canLoad = true

    var vouchers: ArrayList<VoucherType> = arrayListOf()

    // Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = n0.c(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    // View and state setup
    private fun setupViews() {
        setupToolbar(true, getString(R.string.app_profile_gifts_i_gave))
        val b = binding
        b.f.layoutManager = LinearLayoutManager(this)
        voucherMainAdapter = c(this, vouchers, b.f, this).apply {
            g { loadNextPage() }
        }
        b.f.adapter = voucherMainAdapter

        b.g.setOnRefreshListener {
            // A refresh is ignored while a request is pending; otherwise it restarts paging at
            // page 1.
            if (canLoad) {
                page = 1
                loadVouchers(1, 1, null, null, null)
            }
        }
        b.b.setOnClickListener { openMainTab(R.id.homeTab) }
        loadVouchers(1, 1, null, null, null)
    }

    private fun loadVouchers(limit: Int, pageNumber: Int, from: Int?, to: Int?, ids: List<String>?) {
        canLoad = false
        // The first load shows e and later pages show d. A page-1 reload after the first load
        // shows neither and relies on the refresh indicator g.
        if (isFirstLoad) {
            binding.e.visibility = View.VISIBLE
        } else if (pageNumber != 1) {
            binding.d.visibility = View.VISIBLE
        }

        analyticsTracker.k0(limit, pageNumber, from, to, ids, object : com.microsoft.clarity.vz.e(this, false, false) {
            override fun c() {
                super.c()
                updateEmptyState()
                canLoad = true
            }

            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                val gson = com.google.gson.Gson()
                val tempVouchers = arrayListOf<VoucherType>()

                // A JSONException stops parsing but keeps what was already read: if the third
                // entry has no data object, the first two vouchers are still used.
                try {
                    val json = JSONObject(response)
                    // Each entry's data object becomes a Voucher, and null results are dropped.
                    if (!json.isNull("vouchers")) {
                        val vouchersJson = json.getJSONArray("vouchers")
                        for (i in 0 until vouchersJson.length()) {
                            val parsed = gson.fromJson(
                                vouchersJson.getJSONObject(i).getJSONObject("data").toString(),
                                Voucher::class.java
                            )
                            if (parsed != null) tempVouchers.add(parsed)
                        }
                    }

                    if (!json.isNull("meta")) {
                        // hasMore changes only when meta is present; otherwise the previous value
                        // is kept.
                        hasMore = json.getJSONObject("meta").getBoolean("hasMore")
                    }
                } catch (_: JSONException) {}

                // The other MyVouchers fields come from Gson, but its vouchers are replaced by the
                // list parsed above.
                mLastResult = gson.fromJson(response, MyVouchers::class.java)
                mLastResult.vouchers = tempVouchers

                if (pageNumber == 1) {
                    vouchers.clear()
                    vouchers.addAll(mLastResult.vouchers)
                    voucherMainAdapter.f()
                    voucherMainAdapter.notifyDataSetChanged()
                } else {
                    // The position is read before appending. With 10 items and 5 new ones,
                    // positions 10 to 14 are reported as inserted.
                    val insertTo = voucherMainAdapter.itemCount
                    vouchers.addAll(mLastResult.vouchers)
                    voucherMainAdapter.notifyItemRangeInserted(insertTo, mLastResult.vouchers.size)
                }

                isFirstLoad = false
            }
        })
    }

    private fun loadNextPage() {
        if (canLoad) {
            // A page is requested only when no request is pending and the last response reported
            // more.
            page += 1
            if (hasMore) {
                loadVouchers(1, page, null, null, null)
            }
        }
    }

    private fun updateEmptyState() {
        if (vouchers.isEmpty()) {
            binding.f.visibility = View.GONE
            binding.c_3.visibility = View.VISIBLE
        } else {
            binding.f.visibility = View.VISIBLE
            binding.c_3.visibility = View.GONE
        }
        // Besides switching between the list and its empty view, this stops the refresh animation
        // and hides both loading indicators.
        binding.g.isRefreshing = false
        binding.e.visibility = View.GONE
        binding.d.visibility = View.GONE
    }

    // Adapter click
    override fun T(position: Int, voucherType: VoucherType) {
        // The cast holds for items loaded here, because only Voucher objects are added to
        // vouchers.
        val voucher = voucherType as Voucher
        // Delivery takes priority over a money voucher, and a null gift falls through to package.
        val giftType = when {
            voucher.gift?.isDelivery == true -> "shippable product"
            voucher.gift?.isMoneyVoucher() == true -> "voucher"
            else -> "package"
        }

        val eventParams = androidx.core.os.bundleOf(
            "supplier" to voucher.supplier?.name,
            "gift_name" to voucher.gift?.name,
            "gift_price" to voucher.gift?.value,
            "class" to giftType
        )

        cartManager.b("gifts_i_gave", "account_sent_select_gift", eventParams)

        GiftIGaveActivity.launch(this, voucher)
    }

    // Companion
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, GiftsIGaveActivity::class.java).apply {
                // SINGLE_TOP reuses an instance already at the top of the task instead of starting
                // a second one.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            context.startActivity(intent)
        }
    }
}
