package il.co.ellevia.buyme.entities.purchase

import com.google.gson.annotations.SerializedName as c

/**
 * deliveryCost is one total, kept separate from each option's own price.
 */
class DeliveryCostObj(
    @c("shipping_total") val deliveryCost: Double,
    @c("shipping_options") val shippingOptions: MutableList<DeliveryShippingOption>
)
