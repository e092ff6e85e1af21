/*
 * Binds upsell products into rows that show a name, a rounded image and a price with a smaller
 * currency symbol, each row switching between an add button and a remove button. The products list
 * set by the caller decides which rows start in the remove state, and assigning it redraws every
 * row. The buttons act directly. Tapping the image or the name opens UpsaleProductSheet with the
 * row's current action. The holder registers as the sheet's listener and passes confirm, dismissal
 * and page selection on to ProductListener and ProductSelectionListener.
 */
package il.co.ellevia.buyme.activities.gifts.info

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.bumptech.glide.Glide
import com.microsoft.clarity.lx.e
import com.microsoft.clarity.oy.i4
import com.microsoft.clarity.qz.s

import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.bottomsheets.UpsaleProductSheet
import il.co.ellevia.buyme.entities.gifts.UpsaleProduct

/**
 * data goes to the base class e. The optional products list only decides each row's initial add or
 * remove state.
 */
class UpsaleProductAdapter(private val context: Activity, data: List<UpsaleProduct>, products: List<UpsaleProduct>? = null) : e<UpsaleProduct>(context, data) {

    /**
     * The setter redraws all rows so that each rebind re-reads membership. The contains check
     * relies on UpsaleProduct's equals.
     */
    var products = products
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var productListener: ProductListener? = null
    var itemListener: ProductSelectionListener? = null
    override fun i(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ProductHolder(i4.d(LayoutInflater.from(parent.context), parent, false))
        h(holder, parent)
        return holder
    }

    override fun g(
        holder: ViewHolder,
        value: UpsaleProduct,
        position: Int
    ) {
        val viewHolder = holder as ProductHolder
        viewHolder.bind(value, position)
    }

    inner class ProductHolder(private val binding: i4) : ViewHolder(binding.root),
        UpsaleProductSheet.Listener {

        /**
         * Kept from the last bind, so click and sheet callbacks act on the product this row
         * currently shows.
         */
        private var product: UpsaleProduct? = null
        private var position: Int? = null
        /**
         * Changed only by showAddState and showRemovedState. The sheet and onConfirm read it to
         * choose between adding and removing.
         */
        private var currentAction: ActionType = ActionType.ADD

        fun bind(upsaleProduct: UpsaleProduct, position: Int) {
            this.product = upsaleProduct
            this.position = position

            // Hidden first, so a recycled row whose product has no value does not keep the
            // previous product's price.
            binding.d.visibility = View.GONE
            product?.let { currentProduct ->
                currentProduct.value?.let { price ->
                    val priceText = "₪" + com.microsoft.clarity.ty.a.a(context, price.toDouble())
                    val spannablePrice = SpannableString(priceText)
                    // Shrinks the currency symbol
                    spannablePrice.setSpan(
                        RelativeSizeSpan(0.8f),
                        0,
                        1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.d.text = spannablePrice
                    binding.d.visibility = View.VISIBLE
                }
            }

            // Crops to fill first, then rounds all corners with radius s.e(10) and no margin.
            val transformation = com.bumptech.glide.load.MultiTransformation(
                com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                jp.wasabeef.glide.transformations.RoundedCornersTransformation(s.e(10), 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL)
            )

            binding.h.text = product?.name
            Glide.with(context).load(product?.image).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(transformation))
                .into(binding.f)

            // The image and the name open the sheet, while the two buttons act without it.
            binding.f.setOnClickListener { onImageClick(it) }
            binding.h.setOnClickListener { onNameClick(it) }
            binding.b.setOnClickListener { onAddButtonClick(it) }
            binding.e.setOnClickListener { onRemoveButtonClick(it) }

            // Membership decides the starting state; the result is false when products is null.
            if (products?.contains(product) == true) {
                showRemovedState()
            } else {
                showAddState()
            }
        }

        private fun onImageClick(view: View) {
            product?.let { currentProduct ->
                openActionDialog(currentProduct, currentAction)
            }
        }

        private fun onNameClick(view: View) {
            product?.let { currentProduct ->
                openActionDialog(currentProduct, currentAction)
            }
        }

        private fun onAddButtonClick(view: View) {
            product?.let { currentProduct ->
                handleAdd(currentProduct)
            }
        }

        private fun onRemoveButtonClick(view: View) {
            product?.let { currentProduct ->
                handleRemove(currentProduct)
            }
        }

        /**
         * Both listeners fire, then the row flips to the remove state. products itself is not
         * updated here, so a later rebind shows whatever that list holds.
         */
        private fun handleAdd(product: UpsaleProduct, source: String = "product screen") {
            productListener?.onProductAdded(product, source, position)
            itemListener?.onProductSelected(product)
            showRemovedState()
        }

        private fun handleRemove(product: UpsaleProduct) {
            itemListener?.onProductRemoved(product)
            showAddState()
        }

        /**
         * The opening is reported before the sheet is shown. context must be an AppCompatActivity,
         * otherwise the cast throws ClassCastException.
         */
        private fun openActionDialog(product: UpsaleProduct, type: ActionType) {
            productListener?.onActionDialogOpened(product)

            val sheet = UpsaleProductSheet.newInstance(product, type)
            sheet.show((context as AppCompatActivity).supportFragmentManager, UpsaleProductSheet.TAG)
            // This holder then receives onConfirm, onDismissed and onPageSelected from the sheet.
            sheet.setListener(this)
        }

        override fun onConfirm() {
            if (currentAction == ActionType.ADD) {
                // Reports the add once, with the popup as source, through the same handler as a
                // direct tap.
                product?.let { handleAdd(it, "upsell popup") }
            } else {
                // The REMOVE path reuses the remove button's click listener from bind, so it goes
                // through handleRemove.
                binding.e.performClick()
            }
        }

        override fun onDismissed() {
            // A dismissal of the sheet is reported to ProductListener as onProductInfoClicked.
            product?.let {
                productListener?.onProductInfoClicked(it)
            }
        }

        override fun onPageSelected() {
            product?.let {
                productListener?.onProductDetailsOpened(it)
            }
        }

        /**
         * Remove state: only binding.e is shown, the row border turns red, and later sheet
         * openings pass REMOVE.
         */
        private fun showRemovedState() {
            binding.b.visibility = View.GONE
            currentAction = ActionType.REMOVE
            binding.e.visibility = View.VISIBLE
            binding.root.setBackgroundResource(R.drawable.view_border_background_red)
        }

        private fun showAddState() {
            binding.e.visibility = View.GONE
            currentAction = ActionType.ADD
            binding.b.visibility = View.VISIBLE
            binding.root.setBackgroundResource(R.drawable.view_border_background)
        }
    }

    /**
     * onProductAdded receives the source: "product screen" for a direct tap and "upsell popup" for
     * a confirm from the sheet.
     */
    interface ProductListener {
        fun onProductDetailsOpened(product: UpsaleProduct)
        fun onProductInfoClicked(product: UpsaleProduct)
        fun onActionDialogOpened(product: UpsaleProduct)
        fun onProductAdded(product: UpsaleProduct, source: String, position: Int?)
    }

    /**
     * Told of both adds and removes; of the two listeners, only this one receives removals.
     */
    interface ProductSelectionListener {
        fun onProductRemoved(product: UpsaleProduct)
        fun onProductSelected(product: UpsaleProduct)
    }

    companion object {
        /**
         * Passed to UpsaleProductSheet.newInstance together with the product to tell the sheet
         * which action the row currently offers.
         */
        enum class ActionType {ADD, REMOVE}
    }
}
