/*
 * The payment step's two-method Listener is adapted onto the base sheet's submit listener. A
 * submitted card reaches onCardAdded and a cancel reaches onClose.
 */
package il.co.ellevia.buyme.bottomsheets

import il.co.ellevia.buyme.entities.creditcard.CreditCard

/** The card form ([CreditCardBottomSheet]) as the payment step adds a new card with it. */
class AddCreditCardBottomSheet : CreditCardBottomSheet() {

    interface Listener {
        fun onClose()
        fun onCardAdded(newCreditCard: CreditCard)
    }

    fun setListener(listener: Listener?) {
        // A null listener passes null to the base sheet rather than an adapter.
        setOnCardSubmitListener(listener?.let {
            object : OnCardSubmitListener {
                override fun onCardSubmitted(card: CreditCard) = it.onCardAdded(card)
                override fun onCancelled() = it.onClose()
            }
        })
    }

    companion object {
        fun sheetTag(): String = AddCreditCardBottomSheet::class.java.toString()
    }
}
