/*
 * Gson model pairing the total shipping cost with the available shipping options.
 */
package il.co.ellevia.buyme.entities.purchase

import com.google.gson.annotations.SerializedName

class DeliveryCostObj(
    @SerializedName("shipping_total") val deliveryCost: Double,
    @SerializedName("shipping_options") val shippingOptions: MutableList<DeliveryShippingOption>
)
