/*
 * Counts a basket's items and shows the total as text: one for the basket itself, one more for a
 * chosen gift card, and one per chosen product.
 */
package il.co.ellevia.buyme.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.microsoft.clarity.oy.e5

import il.co.ellevia.buyme.entities.purchase.Basket

class CartCounterView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    var binding: e5 = e5.d(LayoutInflater.from(context), this, true)

    fun setCounter(basket: Basket) {
        var productCount = if (basket.chosenGiftCard != null) 2 else 1
        // A null product list adds nothing; a gift card plus three products shows 5.
        basket.chosenProducts?.forEach { _ ->
            productCount += 1
        }
        binding.b.text = productCount.toString()
    }
}
