/*
 * Gson model of one shipping option: title, carrier, note, price and optional time slots, where
 * every field but price is nullable.
 */
package il.co.ellevia.buyme.entities.purchase

import com.google.gson.annotations.SerializedName

data class DeliveryShippingOption(
    @SerializedName("title") val title: String?,
    @SerializedName("shipping_carrier") val shippingCarrier: String?,
    @SerializedName("note") val note: String?,
    @SerializedName("price") val price: Double,
    @SerializedName("time_slots") val timeSlots: List<TimeSlot>?,
)
