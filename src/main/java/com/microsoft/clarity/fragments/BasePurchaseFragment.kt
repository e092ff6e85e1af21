package com.microsoft.clarity.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import com.google.gson.Gson
import com.microsoft.clarity.managers.PurchaseManager
import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.entities.creditcard.CreditCard
import il.co.ellevia.buyme.entities.creditcard.UserCreditCard
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails
import okhttp3.Call

/**
 * Base of the purchase flow's payment step: the purchase being paid, the REST client, analytics,
 * the session store, the user's saved cards and a card added on this screen. The saved cards are
 * loaded once the view exists; a new card is stored on the server and then handed to the
 * subclass.
 */
abstract class BasePurchaseFragment : com.microsoft.clarity.vy.a() {

    var purchaseDetails: PurchaseDetails = PurchaseDetails()

    protected lateinit var purchaseManager: PurchaseManager

    /** The user's saved cards, as last loaded. */
    protected var userCreditCards: List<UserCreditCard>? = null

    /** The card stored by the last [addCreditCard]. */
    protected var addedCreditCard: UserCreditCard? = null

    protected val apiRequest: com.microsoft.clarity.vz.i
        get() = t1

    protected val analytics = Analytics()

    /** Events by category and action, sent through the app's analytics facade. */
    inner class Analytics {
        fun logEvent(category: String, action: String, bundle: Bundle?) {
            u1.b(category, action, bundle)
        }

        fun logAction(category: String, action: String) {
            u1.a(category, action)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        purchaseManager = PurchaseManager(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadCreditCards(null)
    }

    /** Loads the user's saved cards; creditCard, when given, is the one to select. */
    abstract fun loadCreditCards(creditCard: UserCreditCard?)

    /** Sends the purchase; purchaseId names an earlier attempt (after 3-D Secure). */
    abstract fun submitPurchase(purchaseId: Int?)

    /** Uploads the purchase's media, if any, and then submits it. */
    abstract fun uploadMediaAndSubmit()

    /** The card of [addCreditCard] is stored and is in [addedCreditCard]. */
    abstract fun onCreditCardSaved()

    /** Adding a card finished. */
    open fun onCreditCardAddComplete() {
    }

    /** Stores a new card on the server; on success it becomes [addedCreditCard]. */
    fun addCreditCard(creditCard: CreditCard) {
        apiRequest.addCreditCard(creditCard, object : com.microsoft.clarity.vz.e(context, true) {
            override fun j(call: Call?, response: String?) {
                super.j(call, response)
                val card = Gson().fromJson(response, UserCreditCard::class.java) ?: return
                addedCreditCard = card
                userCreditCards = listOf(card) + (userCreditCards ?: emptyList())
                if (isAdded) {
                    onCreditCardSaved()
                    onCreditCardAddComplete()
                }
            }
        })
    }

    /** A new, uncommitted transaction that first removes any dialog under tag. */
    protected fun beginDialogTransaction(tag: String): FragmentTransaction = M3(tag)

    protected fun showLoading() {
        (activity as? BaseActivity)?.setProgressVisible(null, false)
    }

    protected fun hideLoading() {
        (activity as? BaseActivity)?.setProgressVisible(null, true)
    }

    /** The purchase went through: the saved unfinished purchase is no longer needed. */
    protected fun onPurchaseSuccess() {
        context?.let { com.microsoft.clarity.yz.z(it).d(null) }
    }

    /** A purchase held by the fraud check was released and is sent again. */
    protected fun onPurchaseHoldResolved() {
        showLoading()
    }

    /** The payment sheet was closed after the purchase. */
    protected fun onPurchaseFinished(isDelivery: Boolean) {
        hideLoading()
    }
}
