package il.co.ellevia.buyme.entities.purchase

import com.google.gson.annotations.SerializedName as c

/**
 * Only price is non-null. Title, carrier, note and time slots may be absent.
 */
data class DeliveryShippingOption(
    @c("title") val title: String?,
    @c("shipping_carrier") val shippingCarrier: String?,
    @c("note") val note: String?,
    @c("price") val price: Double,
    @c("time_slots") val timeSlots: List<TimeSlot>?,
)
