/*
 * Shows a bottom sheet listing the basket held by the hosting context: the main gift, an optional
 * money voucher, each chosen upsell product, a subtotal row with delivery, and a total row, with a
 * separator after each entry. The host is cast to com.microsoft.clarity.ex.i in onAttach, and
 * every build reads the basket through its n(). cartApi, created in onCreate, sends removals,
 * voucher price changes and delivery refreshes. Each cart callback parses the response with Gson,
 * copies the summary row of type 4 into deliveryCost and basket.deliveryAmount, hands the details
 * to x, rebuilds the list and notifies the listener. After removals and voucher edits, a non-null
 * shippingOptionTitle triggers a second request through refreshDeliveryCost.
 */
package il.co.ellevia.buyme.bottomsheets

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.microsoft.clarity.bx.m
import com.microsoft.clarity.oy.z4
import com.microsoft.clarity.py.r2
import com.microsoft.clarity.qz.c
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.purchaseflow.ContactActivity
import il.co.ellevia.buyme.activities.purchaseflow.OthersPurchaseActivity
import il.co.ellevia.buyme.entities.purchase.Basket
import il.co.ellevia.buyme.entities.purchase.ItemType
import il.co.ellevia.buyme.entities.purchase.ShoppingCartResponse

/**
 * Lifecycle order matters: onAttach sets purchaseFlow and analytics, onCreate sets cartApi,
 * onCreateView sets binding, and onViewCreated builds the list from all of them.
 */
class UpsaleBasketBottomSheet : BottomSheetBase() {
    companion object {
        /**
         * Class.toString() prefixes the name with "class ", so the tag reads "class
         * il.co.ellevia.buyme.bottomsheets.UpsaleBasketBottomSheet"; tag is a getter returning the
         * same value.
         */
        val TAG = UpsaleBasketBottomSheet::class.java.toString()

        val tag get() = TAG

        fun newInstance(): UpsaleBasketBottomSheet {
            return UpsaleBasketBottomSheet().c()
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: z4? = null
    /**
     * The host context, assigned in onAttach; every read of the details and basket goes through
     * its n().
     */
    private var purchaseFlow: com.microsoft.clarity.ex.i? = null
    /**
     * Created in onCreate; every cart request in this sheet goes through it.
     */
    protected var cartApi: com.microsoft.clarity.vz.i? = null
    /**
     * Holds the last list built by buildItems and is replaced on every build.
     */
    private var items: MutableList<UpsaleBasketItem>? = null
    /**
     * Created in onAttach from the attaching context and used by every track helper.
     */
    private var analytics: com.microsoft.clarity.fy.g? = null

    private var listener: Listener? = null
    /**
     * Notified after each cart response that this sheet handles.
     */
    interface Listener {
        /**
         * The default body acts only when the implementing object is also a
         * com.microsoft.clarity.ex.i, in which case f0 is called on it; any other listener gets
         * Unit unless it overrides the method.
         */
        fun onCartUpdated() = (this as? com.microsoft.clarity.ex.i)?.f0() ?: Unit
    }

    /**
     * Re-sends the current details with giftsTaxOption through cartApi.z. Its callback j updates
     * the delivery cost, rebuilds the list and notifies the listener the same way the other cart
     * callbacks do, then posts f on adapter.n().
     */
    private fun refreshDeliveryCost(giftsTaxOption: String) {
    	// Nothing is sent before onCreate has created cartApi.
    	val cartApi = this.cartApi ?: return
    	val details = purchaseFlow?.n()

    	cartApi.z(
    		details,
    		giftsTaxOption,
    		object : com.microsoft.clarity.vz.e(context, false) {
    			override fun j(call: okhttp3.Call, response: String) {
    				super.j(call, response)

    				val cartResponse = com.google.gson.Gson().fromJson(response, ShoppingCartResponse::class.java)
    				com.microsoft.clarity.uz.a.h(cartResponse)

    				// Only the first summary entry with type 4 is used; with no such entry,
    				// deliveryCost becomes null.
    				val shippingRow = cartResponse.cart.summary.find { it.type == 4 }

    				// עדכון details
    				purchaseFlow?.n()?.let { details ->
    					val deliveryCost = shippingRow
    						?.value
    						?.replace("₪", "")
    						?.toDoubleOrNull()

    					// A row value of "₪25" becomes 25.0 after the symbol is stripped. A
    					// missing row, or text that still fails to parse such as "Free", gives
    					// null, and that null is stored here too.
    					details.deliveryCost = deliveryCost
    					// copy keeps the rest of the basket and replaces only deliveryAmount,
    					// which buildItems reads for the delivery and total rows.
    					details.basket = details.basket?.copy(
    						deliveryAmount = deliveryCost
    					)
    					// The updated details go back through x before n() is read again below.
    					purchaseFlow?.x(details)
    				}

    				// rebuild sheet items
    				val basket = purchaseFlow?.n()?.basket
    				// The basket is read again from n(), so the rebuilt list reflects the delivery
    				// amount set just above.
    				if (basket != null) {
    					adapter.submitList(buildItems(basket))
    				}

    				// notify listener
    				listener?.onCartUpdated()

    				// post queues the block on the item view's UI thread instead of running it
    				// inside this callback; if n() returns null at either point, nothing happens.
    				adapter.n()?.itemView?.post {
    					adapter.n()?.f()
    				}
    			}
    		})
    }

    /**
     * Flattens a basket into the sheet's rows. Every amount is passed with context to
     * com.microsoft.clarity.ty.a.a before it goes into a row.
     */
    private fun buildItems(basket: Basket) : List<UpsaleBasketItem>? {
        // Each call replaces the items field with a fresh list, so a rebuild never mutates the
        // list submitted earlier; the result is never null despite the nullable return type.
        items = mutableListOf()

        items?.add(UpsaleBasketItem.MainGift(
            gift_name = basket.gift?.name ?: "",
            image_url = basket.gift?.image ?: "",
            price = com.microsoft.clarity.ty.a.a(context, basket.gift?.value ?: 0.0)
        ))
        items?.add(UpsaleBasketItem.Separator)

        // Voucher rows appear only when chosenGiftCard is set; inside apply, id, name, image and
        // meta resolve to the gift card's own properties.
        basket.chosenGiftCard?.apply {
            items?.add(
                UpsaleBasketItem.MoneyVoucherGift(
                id = id,
                name = name ?: "",
                image_url = image ?: "",
                price = com.microsoft.clarity.ty.a.a(context, meta?.value ?: 0.0),
                meta = meta
            )
            )

            items?.add(UpsaleBasketItem.Separator)
        }

        // Adds one product row and one separator per chosen product, in list order; a null or
        // empty list adds none.
        basket.chosenProducts?.forEach { chosenProduct ->
            items?.add(
                UpsaleBasketItem.UpsaleGift(
                    id = chosenProduct.id,
                    gift_name = chosenProduct.name ?: "",
                    image_url = chosenProduct.image ?: "",
                    price = com.microsoft.clarity.ty.a.a(
                            context,
                        chosenProduct.value ?: 0.0
                    )
                ))

            items?.add(UpsaleBasketItem.Separator)
        }

        // Example: gift 100.0, products 30.0 and 20.0, and a gift card meta value of 50.0 give
        // 200.0; any null value counts as 0.0.
        val priceWithoutDelivery = (basket.chosenProducts?.sumOf { it.value ?: 0.0 } ?: 0.0) +
		        (basket.gift?.value ?: 0.0) +
		        (basket.chosenGiftCard?.meta?.value ?: 0.0)

        // A null deliveryAmount reaches the delivery row as -1.0, while the total below adds 0.0
        // instead.
        items?.add(
            UpsaleBasketItem.PriceWithDelivery(
                priceWithoutDelivery = com.microsoft.clarity.ty.a.a(
                        context,
                    priceWithoutDelivery
                ),
                deliveryCost = com.microsoft.clarity.ty.a.a(
                        context,
                    basket.deliveryAmount ?: -1.0
                )
            ))

        items?.add(UpsaleBasketItem.Separator)

        // With a subtotal of 200.0 and a deliveryAmount of 25.0, the total is 225.0.
        items?.add(
            UpsaleBasketItem.TotalPrice(
                sum = com.microsoft.clarity.ty.a.a(
                        context,
                    priceWithoutDelivery + (basket.deliveryAmount ?: 0.0)
                )
            ))

        return  items
    }

    /**
     * Wires the close button, gives the adapter the view's context, attaches the adapter to
     * binding.b, then fills it from the current basket.
     */
    private fun setupViews() {
        val binding = binding ?: return

        binding.c_3.setOnClickListener {
            onCloseClicked(it)
        }

        val context = binding.root.context
	    adapter.p(context)
        binding.b.adapter = adapter

        // Without a basket the list stays empty, but the close button is already wired.
        val basket = purchaseFlow?.n()?.basket ?: return
        adapter.submitList(buildItems(basket))
    }

    /**
     * Property initializers run at construction in declaration order, before any lifecycle
     * callback, so setupViews and the cart callbacks can use adapter even though it is declared
     * below them. It receives onVoucherPriceEdited, onEditingModeChanged and showDeletePopup in
     * that order.
     */
    private val adapter = com.microsoft.clarity.ay.a(
        ::onVoucherPriceEdited,
        ::onEditingModeChanged,
        ::showDeletePopup,
    )

    /**
     * Tracks the close event before dismiss().
     */
    private fun onCloseClicked(view: View) {
        trackCurtainClose()

        dismiss()
    }

    /**
     * Sends a removal for an upsell product or a money voucher with the basket's cart session,
     * then rebuilds the list from the updated basket. Both branches send the item id converted
     * with toInt() and the matching ItemType's type.
     */
    private fun removeItem(item: UpsaleBasketItem) {
        val basket = purchaseFlow?.n()?.basket
        // Without a basket or a cart session, the method returns before any adapter or network
        // call.
        val cartSession = basket?.cartSession ?: return

        // When a shipping option title is set, adapter.n()?.g() runs before the request. The same
        // condition later calls refreshDeliveryCost, whose callback ends by posting f on
        // adapter.n().
        if (purchaseFlow?.n()?.productShippingInfo?.shippingOptionTitle != null) {
	        adapter.n()?.g()
        }

        // Only the two removable kinds send a request; any other item gets no request here.
        when (item) {
            is UpsaleBasketItem.UpsaleGift -> {
                // The callback drops the removed product from the local basket instead of taking
                // the product list from the response.
                cartApi?.F0(cartSession, item.id.toInt(), ItemType.PRODUCT.type,
                    object : com.microsoft.clarity.vz.e(context, false, false) {
                        override fun j(call: okhttp3.Call, response: String) {
                            super.j(call, response)

                            val cartResponse = com.google.gson.Gson().fromJson(response, ShoppingCartResponse::class.java)
                            com.microsoft.clarity.uz.a.h(cartResponse)

                            val shippingRow = cartResponse.cart.summary.find { it.type == 4 }

                            purchaseFlow?.n()?.let { details ->
                                val deliveryCost = shippingRow
                                    ?.value
                                    ?.replace("₪", "")
                                    ?.toDoubleOrNull()

                                details.deliveryCost = deliveryCost

                                // The copy keeps every chosen product whose id differs from the
                                // removed item's id and stores the new delivery amount; a null
                                // basket stays null.
                                details.basket = details.basket?.run {
                                    this.copy(chosenProducts =
                                        details.basket?.chosenProducts?.filter { it.id != item.id }?.toMutableList(),
                                        deliveryAmount = deliveryCost
                                    )
                                }

                                purchaseFlow?.x(details)
                            }

                            // rebuild sheet items
                            purchaseFlow?.n()?.basket?.let {
                                adapter.submitList(buildItems(it))
                            }

                            // notify listener
                            listener?.onCartUpdated()

                            // This re-request runs after the listener has already heard about the
                            // removal, with the removal response's own delivery cost.
                            val giftsTaxOption =
                                purchaseFlow?.n()?.productShippingInfo?.shippingOptionTitle

                            if (giftsTaxOption != null) {
                                refreshDeliveryCost(giftsTaxOption)
                            }
                        }
                    })
            }
            is UpsaleBasketItem.MoneyVoucherGift -> {
                // Voucher removal follows the same callback flow but clears chosenGiftCard instead
                // of filtering products.
                cartApi?.F0(cartSession, item.id.toInt(), ItemType.VOUCHER.type,
                    object : com.microsoft.clarity.vz.e(context, false, false) {
                        override fun j(call: okhttp3.Call, response: String) {
                            super.j(call, response)

                            val cartResponse = com.google.gson.Gson().fromJson(response, ShoppingCartResponse::class.java)
                            com.microsoft.clarity.uz.a.h(cartResponse)

                            val shippingRow = cartResponse.cart.summary.find { it.type == 4 }

                            purchaseFlow?.n()?.let { details ->
                                val deliveryCost = shippingRow
                                    ?.value
                                    ?.replace("₪", "")
                                    ?.toDoubleOrNull()

                                details.deliveryCost = deliveryCost

                                details.basket = details.basket?.run {
                                    this.copy(deliveryAmount = deliveryCost)
                                }
                                // chosenGiftCard is cleared on the new copy after it is assigned,
                                // so buildItems below leaves out the voucher rows.
                                details.basket?.chosenGiftCard = null

                                purchaseFlow?.x(details)
                            }

                            // rebuild sheet items
                            purchaseFlow?.n()?.basket?.let {
                                adapter.submitList(buildItems(it))
                            }

                            // notify listener
                            listener?.onCartUpdated()

                            val giftsTaxOption =
                                purchaseFlow?.n()?.productShippingInfo?.shippingOptionTitle

                            if (giftsTaxOption != null) {
                                refreshDeliveryCost(giftsTaxOption)
                            }
                        }
                    })
            }
        }
    }

    /**
     * Swaps the entry equal to item, compared with ==, for a copy with the new editMode; all other
     * entries pass through unchanged.
     */
    private fun onEditingModeChanged(item: UpsaleBasketItem.MoneyVoucherGift, editing: Boolean) {
        val newList = adapter.currentList.map {
            if(it == item) {
                item.copy(editMode = editing)
            } else it
        }

        // A new list is submitted rather than mutating the current entry, so the adapter receives
        // a changed item.
        adapter.submitList(newList)

        // Only entering edit mode is tracked; item.price is the price text built by buildItems.
        if (editing)
            trackVoucherEdit(item.price)
    }

    /**
     * Sends the new voucher amount through cartApi.B with the session, the item id,
     * m.UPSALE_GIFT_CARD.d() and the gender and baby-date fields from details, then writes the
     * price into the basket.
     */
    private fun onVoucherPriceEdited(item: UpsaleBasketItem.MoneyVoucherGift, price: Double) {
        // The old meta value is compared before the request is sent, whatever the request's
        // outcome; with no meta value, nothing is tracked.
        item.meta?.value?.let {
            trackVoucherSuccess(it.toDouble(), price)
        }

	    if (purchaseFlow?.n()?.productShippingInfo?.shippingOptionTitle != null) {
		    adapter.n()?.g()
	    }

        // The return inside this inline let leaves onVoucherPriceEdited entirely when cartApi is
        // null. Nothing is sent when n() returns null.
        purchaseFlow?.n()?.let { details ->
            val api = cartApi ?: return

            val sessionId = details.basket?.cartSession

            api.B(
                sessionId,
                item.id.toInt(),
                1,
                price,
                item.id.toInt(),
                m.UPSALE_GIFT_CARD.d(), // פלטפורמת עגלה: upsell
                1,
                details.gender?.hebrew,
                details.babyDateOfBirth,
                object : com.microsoft.clarity.vz.e(context, false, false) {
                    override fun j(call: okhttp3.Call, response: String) {
                        super.j(call, response)

                        val cartResponse = com.google.gson.Gson().fromJson(response, ShoppingCartResponse::class.java)
                        com.microsoft.clarity.uz.a.h(cartResponse)

                        // Writes the new price in place into the meta of the basket captured
                        // before the request, before the copies below store it again.
                        details.basket?.chosenGiftCard?.meta?.value = price

                        val itemResponse = cartResponse.cart
                            .summary.find { it.type == 4 }

                        // This details shadows the one captured above and is read again from n(),
                        // so the copy chain works on whatever n() returns now.
                        purchaseFlow?.n()?.let { details ->
                            val deliveryCost = itemResponse
                                ?.value
                                ?.replace("₪", "")
                                ?.toDoubleOrNull()

                            details.deliveryCost = deliveryCost

                            // Builds a new basket whose chosenGiftCard is a copy with meta.value
                            // set to price, so buildItems shows the edited amount in the voucher
                            // row and the subtotal. A null gift card or meta stays null.
                            details.basket = details.basket?.run {
                                this.copy(
                                    chosenGiftCard = details.basket?.chosenGiftCard?.run {
                                        this.copy(meta = details.basket?.chosenGiftCard?.meta?.copy(
                                            value = price))
                                    },
                                    deliveryAmount = deliveryCost
                                )
                            }

                            purchaseFlow?.x(details)
                        }

                        // rebuild sheet items
                        purchaseFlow?.n()?.basket?.let {
                            adapter.submitList(buildItems(it))
                        }

                        // notify listener
                        listener?.onCartUpdated()

                        // As with removals, a set shipping option title triggers
                        // refreshDeliveryCost after the listener has heard about the edit.
                        val giftsTaxOption =
                            purchaseFlow?.n()?.productShippingInfo?.shippingOptionTitle

                        if (giftsTaxOption != null) {
                            refreshDeliveryCost(giftsTaxOption)
                        }
                    }
                })
        }
    }

    // Analytics
    private fun trackBinClick(type: String?, click: String?) {
        // Every track helper follows this shape: gift name and supplier from the details, a source
        // taken from the host activity, event-specific keys, then analytics.b with "upsell" and
        // the event name.
        val details = purchaseFlow?.n()

        val params = Bundle()
        params.putString("gift_name", details?.gift?.name)
        params.putString("supplier", details?.supplierName)

        // let returns Unit because putString does, so also sees Unit for an OthersPurchaseActivity
        // host and null otherwise. The result: currentStepName for OthersPurchaseActivity,
        // "contact list screen" for ContactActivity, no source for any other host.
        activity.takeIf { it is OthersPurchaseActivity }?.let {
            val currentStepName = (it as OthersPurchaseActivity).currentStepName

            params.putString("source", currentStepName)
        }.also {
            if (it == null && activity is ContactActivity) {
                params.putString("source", "contact list screen")
            }
        }

        params.putString("type", type)

        params.putString("click", click)

        analytics?.b("upsell", "order_curtain_bin_click", params)
    }

    /**
     * Sent from the popup's a callback with the item kind and the item's name.
     */
    private fun trackBinClose(type: String?, click: String?) {
        val details = purchaseFlow?.n()

        val params = Bundle()
        params.putString("gift_name", details?.gift?.name)
        params.putString("supplier", details?.supplierName)

        activity.takeIf { it is OthersPurchaseActivity }?.let {
            val currentStepName = (it as OthersPurchaseActivity).currentStepName

            params.putString("source", currentStepName)
        }.also {
            if (it == null && activity is ContactActivity) {
                params.putString("source", "contact list screen")
            }
        }

        params.putString("type", type)

        params.putString("click", click)

        analytics?.b("upsell", "order_curtain_bin_close", params)
    }

    /**
     * Sent from the popup's i callback before it dismisses.
     */
    private fun trackBinKeep(type: String?, click: String?) {
        val details = purchaseFlow?.n()

        val params = Bundle()
        params.putString("gift_name", details?.gift?.name)
        params.putString("supplier", details?.supplierName)

        activity.takeIf { it is OthersPurchaseActivity }?.let {
            val currentStepName = (it as OthersPurchaseActivity).currentStepName

            params.putString("source", currentStepName)
        }.also {
            if (it == null && activity is ContactActivity) {
                params.putString("source", "contact list screen")
            }
        }

        params.putString("type", type)

        params.putString("click", click)

        analytics?.b("upsell", "order_curtain_bin_keep", params)
    }

    /**
     * status receives the item's price text, not a result code.
     */
    private fun trackBinRemove(type: String?, status: String?) {
        val details = purchaseFlow?.n()

        val params = Bundle()
        params.putString("gift_name", details?.gift?.name)
        params.putString("supplier", details?.supplierName)

        activity.takeIf { it is OthersPurchaseActivity }?.let {
            val currentStepName = (it as OthersPurchaseActivity).currentStepName

            params.putString("source", currentStepName)
        }.also {
            if (it == null && activity is ContactActivity) {
                params.putString("source", "contact list screen")
            }
        }

        params.putString("type", type)

        params.putString("status", status)

        analytics?.b("upsell", "order_curtain_bin_remove", params)
    }

    /**
     * Unlike the other helpers, this reads the gift name from details.basket.gift rather than
     * details.gift.
     */
    private fun trackCurtainClick() {
        val details = purchaseFlow?.n()

        val params = Bundle()
        params.putString("gift_name", details?.basket?.gift?.name)
        params.putString("supplier", details?.supplierName)

        activity.takeIf { it is OthersPurchaseActivity }?.let {
            val currentStepName = (it as OthersPurchaseActivity).currentStepName

            params.putString("source", currentStepName)
        }.also {
            if (it == null && activity is ContactActivity) {
                params.putString("source", "contact list screen")
            }
        }

        analytics?.b("upsell", "order_curtain_click", params)
    }

    /**
     * Called only from onCloseClicked.
     */
    private fun trackCurtainClose() {
        val details = purchaseFlow?.n()

        val params = Bundle()
        params.putString("gift_name", details?.gift?.name)
        params.putString("supplier", details?.supplierName)

        activity.takeIf { it is OthersPurchaseActivity }?.let {
            val currentStepName = (it as OthersPurchaseActivity).currentStepName

            params.putString("source", currentStepName)
        }.also {
            if (it == null && activity is ContactActivity) {
                params.putString("source", "contact list screen")
            }
        }

        analytics?.b("upsell", "order_curtain_close", params)
    }

    /**
     * status carries the price text passed in by onEditingModeChanged.
     */
    private fun trackVoucherEdit(status: String?) {
        val details = purchaseFlow?.n()

        val params = Bundle()
        params.putString("gift_name", details?.gift?.name)
        params.putString("supplier", details?.supplierName)

        activity.takeIf { it is OthersPurchaseActivity }?.let {
            val currentStepName = (it as OthersPurchaseActivity).currentStepName

            params.putString("source", currentStepName)
        }.also {
            if (it == null && activity is ContactActivity) {
                params.putString("source", "contact list screen")
            }
        }

        params.putString("status", status)

        analytics?.b("upsell", "order_curtain_voucher_edit", params)
    }

    private fun trackVoucherSuccess(orig: Double, new: Double) {
        // Example: orig 100.0 and new 150.0 give "added 50.0"; orig 80.0 and new 50.0 give
        // "decreased 30.0". Double subtraction can add rounding digits to the text.
        val status = when {
            orig > new -> "decreased ${orig-new}"
            orig < new -> "added ${new-orig}"
            else -> "without change"
        }

        val details = purchaseFlow?.n()

        val params = Bundle()
        params.putString("gift_name", details?.gift?.name)
        params.putString("supplier", details?.supplierName)

        activity.takeIf { it is OthersPurchaseActivity }?.let {
            val currentStepName = (it as OthersPurchaseActivity).currentStepName

            params.putString("source", currentStepName)
        }.also {
            if (it == null && activity is ContactActivity) {
                params.putString("source", "contact list screen")
            }
        }

        params.putString("status", status)

        analytics?.b("upsell", "order_curtain_voucher_success", params)
    }

    /**
     * Logs the bin tap, then shows a non-cancelable popup whose listener decides whether
     * removeItem runs.
     */
    private fun showDeletePopup (item: UpsaleBasketItem) {
        when(item) {
            is UpsaleBasketItem.MoneyVoucherGift ->
                trackBinClick(type = "voucher", click = item.name)

            is UpsaleBasketItem.UpsaleGift ->
                trackBinClick("upsell", click = item.gift_name)
        }

        val fragmentManager = activity?.supportFragmentManager
        val transaction = fragmentManager?.beginTransaction()
        // An older fragment under tag r2.g2 is removed in the same transaction that shows the new
        // one.
        val prevFragment = fragmentManager?.findFragmentByTag(r2.g2)
        if (prevFragment != null && transaction != null) {
            transaction.remove(prevFragment)
        }

        // The three string resources supply the title, yes and no texts; the remaining arguments
        // are 0 and null.
        val dialog = r2.q4(0, null,
            getString(R.string.basket_bottom_popup_title),
            getString(R.string.basket_bottom_popup_yes),
            getString(R.string.basket_bottom_popup_no),
            null)

        // a only tracks; g dismisses, tracks the removal and removes the item; i tracks and
        // dismisses.
        dialog.t4(object : r2.b {
            override fun a() {
                when (item) {
                    is UpsaleBasketItem.MoneyVoucherGift ->
                        trackBinClose(type = "voucher", click = item.name)

                    is UpsaleBasketItem.UpsaleGift ->
                        trackBinClose("upsell", click = item.gift_name)
                }
            }

            // Dismissal and tracking happen before removeItem, so the removal event is logged even
            // when removeItem sends nothing because there is no cart session.
            override fun g(id: Int, data: Parcelable?) {
                dialog.dismiss()

                when(item) {
                    is UpsaleBasketItem.MoneyVoucherGift ->
                        trackBinRemove(type = "voucher", status = item.price)

                    is UpsaleBasketItem.UpsaleGift ->
                        trackBinRemove("upsell", status = item.price)
                }

                removeItem(item)
            }

            override fun i(id: Int, data: Parcelable?) {
                when(item) {
                    is UpsaleBasketItem.MoneyVoucherGift ->
                        trackBinKeep(type = "voucher", click = item.name)

                    is UpsaleBasketItem.UpsaleGift ->
                        trackBinKeep("upsell", click = item.gift_name)
                }

                dialog.dismiss()
            }
        })

        // With isCancelable false, back presses and outside touches do not dismiss the dialog.
        dialog.isCancelable = false
        // DialogFragment.show with a transaction adds the dialog under tag r2.g2 and commits that
        // transaction, including the remove above. With no activity the transaction is null and
        // nothing is shown.
        transaction?.let { dialog.show(it, r2.g2) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // requireContext() throws if the fragment is not attached, and the cast throws
        // ClassCastException unless the host context is a com.microsoft.clarity.ex.i.
        purchaseFlow = requireContext() as com.microsoft.clarity.ex.i
        analytics = com.microsoft.clarity.fy.g(context)

        // purchaseFlow and analytics are assigned first because trackCurtainClick reads both; the
        // open event fires on every attach.
        trackCurtainClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle has to run here, before the dialog is created, for R.style.DialogStyle to
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)

        // Before this point cartApi is null, and the ?. calls that use it do nothing.
        cartApi = com.microsoft.clarity.vz.i(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container; the fragment adds the returned root itself.
        binding = z4.d(inflater, container, false)
        return binding?.root
    }

    /**
     * Clearing binding lets the view tree be released; setupViews returns early while binding is
     * null.
     */
    override fun onDestroyView() {
        binding = null

        super.onDestroyView()
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Runs after onCreateView has set binding, which setupViews needs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }
}
