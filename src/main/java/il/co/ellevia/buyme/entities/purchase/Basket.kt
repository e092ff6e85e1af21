/*
 * Holds one gift purchase in progress: a main gift plus an optional gift card, upsale products,
 * gender, baby birth date and delivery cost. As a Parcelable it can be passed between Android
 * components. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order.
 * Before each nullable object or number the parcel carries an int flag: 0 for null, 1 for present.
 * The price methods add item values, counting any missing value as zero.
 */
package il.co.ellevia.buyme.entities.purchase

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.microsoft.clarity.ty.a
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.addresses.Gender
import il.co.ellevia.buyme.entities.gifts.Gift
import il.co.ellevia.buyme.entities.gifts.UpsaleGiftCard
import il.co.ellevia.buyme.entities.gifts.UpsaleProduct

data class Basket(
    var cartSession: String? = null,
    var gift: Gift?,
    var chosenGiftCard: UpsaleGiftCard? = null,
    var chosenProducts: MutableList<UpsaleProduct>? = null,
    var gender: Gender? = null,
    var babyDateOfBirth: String? = null,
    var deliveryAmount: Double? = null,
    var openedScanBottomSheet: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cartSession)
        parcel.writeParcelable(gift, flags)

        if (chosenGiftCard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            chosenGiftCard?.writeToParcel(parcel, flags)
        }

        if (chosenProducts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size follows the flag so the reader knows how many products come next. An empty
            // list is written as flag 1 and size 0, so it reads back as an empty list, not null.
            parcel.writeInt(chosenProducts!!.size)
            for (product in chosenProducts!!) {
                product.writeToParcel(parcel, flags)
            }
        }

        if (gender == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Gender is stored by its enum name and restored with Gender.valueOf.
            parcel.writeString(gender?.name)
        }

        parcel.writeString(babyDateOfBirth)

        if (deliveryAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(deliveryAmount!!)
        }

        parcel.writeInt(if (openedScanBottomSheet) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Basket> {
            override fun createFromParcel(parcel: Parcel): Basket {
                return Basket(
                    parcel.readString(),
                    parcel.readParcelable(Basket::class.java.classLoader),
                    parcel.readInt().let { if (it == 0) null else kotlinx.parcelize.parcelableCreator<UpsaleGiftCard>().createFromParcel(parcel) },
                    parcel.readInt().let {
                        if (it == 0) null else mutableListOf<UpsaleProduct>().apply {
                            // The range end is read once, and it takes the count that
                            // writeToParcel put right after the flag.
                            for (i in 0 until parcel.readInt()) {
                                add(UpsaleProduct.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readInt().let { if (it == 0) null else Gender.valueOf(parcel.readString()!!) },
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Basket?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Starts a basket with only a session and a gift; every other field keeps its default.
     */
    constructor(cartSession: String, gift: Gift) : this(cartSession, gift, null, null)

    /**
     * Example: products valued 30 and null plus a gift of 100 give 130.
     */
    fun getProductsAndMainItemPrice() = (chosenProducts?.sumOf { it.value ?: 0.0 } ?: 0.0) + (gift?.value ?: 0.0)

    fun getTotalPriceWithoutShipping() = (chosenProducts?.sumOf { it.value ?: 0.0 } ?: 0.0) +
            (gift?.value ?: 0.0) +
            (chosenGiftCard?.meta?.value ?: 0.0)


    /**
     * Adds the gift card value and delivery to the products-and-gift sum. With 130, a card of 50
     * and delivery of 20 it returns 200, where getTotalPriceWithoutShipping gives 180.
     */
    fun getTotalPrice() = getProductsAndMainItemPrice() +
            (chosenGiftCard?.meta?.value ?: 0.0) +
            (deliveryAmount ?: 0.0)


    fun getShippingCostForHeader(context: Context) = deliveryAmount.let {
        // Null shows the not-included text and exactly 0.0 shows the free-delivery text. Any other
        // amount goes through a.a, and the result fills the price string.
        when {
            it == null -> {
                context.getString(R.string.header_delivery_not_included)
            }
            it == 0.0 -> {
                context.getString(R.string.header_delivery_free)
            }
            else -> {
                context.getString(R.string.header_delivery_price, a.a(context, deliveryAmount))
            }
        }
    }

    /** This basket with another delivery cost (deliveryAmount). */
    fun copy(deliveryCost: Double?): Basket = copy(deliveryAmount = deliveryCost)
}
