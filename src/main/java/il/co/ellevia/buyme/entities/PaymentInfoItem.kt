/*
 * Item types for a payment information list, declared as a sealed interface so that a when over
 * PaymentInfoItem can be exhaustive. Each fixed subtype hard-codes its type number, while
 * PaymentMethodObject takes its type from the caller.
 */
package il.co.ellevia.buyme.entities

import androidx.annotation.StringRes

import il.co.ellevia.buyme.entities.creditcard.UserCreditCard
import il.co.ellevia.buyme.entities.gifts.Gift
import il.co.ellevia.buyme.entities.purchase.Basket

sealed interface PaymentInfoItem {
    /**
     * The fixed subtypes set this in their class bodies, so it is left out of their equals,
     * hashCode, toString and copy.
     */
    var type: Int

     data class TitleSubtitle(
        @StringRes val title: Int,
        val value: String,
        val isFirst : Boolean = false,
        val isHtmlText : Boolean = false,
        val logo: Boolean = false
    ) : PaymentInfoItem {
        override var type: Int = 6
    }

     data class OrderSummary(
        val gift: Gift?,
        val deliveryCost: Double
    ) : PaymentInfoItem {
        override var type: Int = 7
    }

    data class OrderSummaryWithBasket(
        var basket: Basket?
    ) : PaymentInfoItem {
        override var type: Int = 9
    }

     data class ContinueBtn(
        val isTrue : Boolean,
        val isTrueGoogle : Boolean,
        val text : String,
        val isTermsApplicable : Boolean = true
    ): PaymentInfoItem {
        override var type: Int = 5
    }


     data class PaymentMethodObject (
        override var type: Int,
        var isChecked: Boolean? = false,
        var creditCard: UserCreditCard? = null,
        var balance: Double? = null ,
    ): PaymentInfoItem





}
