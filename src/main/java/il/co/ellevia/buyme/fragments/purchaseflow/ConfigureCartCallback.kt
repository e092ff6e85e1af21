/*
 * Parses a cart response and feeds its delivery cost into the payment fragment and its host
 * activity; when built for a retry it only calls the fragment's onPurchaseRetry. The cost moves
 * from the cart summary into the listener's purchase details, which are saved and copied onto the
 * fragment before prices and payment items refresh.
 */
package il.co.ellevia.buyme.fragments.purchaseflow

import android.content.Context
import com.google.gson.Gson
import com.microsoft.clarity.vz.e as ApiCallback
import okhttp3.Call as ApiRequest
import il.co.ellevia.buyme.activities.purchaseflow.MyselfPurchaseActivity
import il.co.ellevia.buyme.activities.purchaseflow.OthersPurchaseActivity
import il.co.ellevia.buyme.entities.purchase.ShoppingCartResponse
import il.co.ellevia.buyme.entities.purchase.SummaryItem

class ConfigureCartCallback(
    private val isRetry: Boolean,
    private val fragment: PaymentFragment,
    context: Context
) : ApiCallback(context, true) {
    override fun j(call: ApiRequest, response: String) {
        super.j(call, response)
        val gson = Gson()
        if (isRetry) {
            fragment.onPurchaseRetry()
        } else {
            fragment.shoppingCart = gson.fromJson(response, ShoppingCartResponse::class.java).cart
            // The cost is the value of the summary item whose type is 4, with the shekel sign
            // stripped: "₪12.50" becomes 12.5, and a missing item or unparsable text gives null.
            val deliveryCost: Double? = fragment.shoppingCart?.summary?.find { summaryItem: SummaryItem ->
                summaryItem.type == 4
            }?.value?.replace("₪", "")?.toDoubleOrNull()
            val details = fragment.purchaseListener.purchaseDetails
            details.deliveryCost = deliveryCost;
            details.basket = details.basket?.copy(deliveryCost = deliveryCost)
            fragment.purchaseListener.savePurchaseDetails(details)
            fragment.purchaseDetails = details
            // With a null cost the details are still saved, but the total, shipping and payment
            // items stay as they were.
            deliveryCost?.let { safeDeliveryCost ->
                fragment.totalPrice = details.totalPrice
                (fragment.activity as? OthersPurchaseActivity)?.updateShippingCost(safeDeliveryCost)
                (fragment.activity as? MyselfPurchaseActivity)?.updateShippingCost(safeDeliveryCost)
                fragment.updatePaymentItems(fragment.paymentItems, safeDeliveryCost, true)
            }
        }
    }
}
