/*
 * Shows the super voucher balance in code-built views. It first draws the balance from the value
 * v1_2.x() already holds, then calls t1.z0. From the response it parses a UserInfo, passes it to
 * v1_2.V and draws again. balanceText is the shared state between the view and that late callback,
 * and it is cleared when the view is destroyed.
 */
package com.microsoft.clarity.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.bottomsheets.SuperVoucherInfoBottomSheet
import il.co.ellevia.buyme.entities.user.UserInfo
import okhttp3.Call

/**
 * The super voucher screen: the balance left on the user's super vouchers (refreshed from the
 * server) and how to use it (SuperVoucherInfoBottomSheet).
 */
class SuperVoucherFragment : com.microsoft.clarity.vy.a() {

    /**
     * Nullable so a response that arrives after onDestroyView finds no view to write to.
     */
    private var balanceText: TextView? = null

    /**
     * The views are created in code; the ids are assigned so other code can find them by id.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                id = R.id.super_voucher_balance_text
                balanceText = this
            })
            addView(Button(context).apply {
                id = R.id.super_voucher_info
                setText(R.string.super_voucher_how_to_use)
                // Shown on the child fragment manager, so the sheet belongs to this fragment.
                setOnClickListener {
                    SuperVoucherInfoBottomSheet.newInstance().show(childFragmentManager, SuperVoucherInfoBottomSheet.getTag())
                }
            })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Draws the locally held user at once, before the network answer, so the screen is not
        // empty while waiting.
        showBalance(v1_2.x())
        t1.z0(object : com.microsoft.clarity.vz.e(context, false, true) {
            override fun j(call: Call?, response: String?) {
                super.j(call, response)
                // Gson returns null for a null or empty response; in that case the locally drawn
                // balance is left as it is.
                val user = Gson().fromJson(response, UserInfo::class.java) ?: return
                // The parsed user goes to v1_2.V before it is drawn.
                v1_2.V(user)
                showBalance(user)
            }
        })
    }

    /**
     * Cleared before the superclass call, so balanceText is already null once the view goes away.
     */
    override fun onDestroyView() {
        balanceText = null
        super.onDestroyView()
    }

    /**
     * If balanceText is null, Kotlin skips the right-hand side entirely, so getString and
     * requireContext are not reached after the view is gone. A null user or balance shows 0.0. For
     * example, a balance of 50.0 goes through ty.a.a and is placed after the symbol into the
     * format string.
     */
    private fun showBalance(user: UserInfo?) {
        balanceText?.text = getString(
            R.string.supershovar_balance_left,
            getString(R.string.nis_symbol) + com.microsoft.clarity.ty.a.a(requireContext(), user?.balance ?: 0.0)
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(): Fragment = SuperVoucherFragment()
    }
}
