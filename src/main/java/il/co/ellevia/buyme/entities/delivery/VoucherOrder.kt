/*
 * Holds one delivery order that Gson fills from keys such as "status_icon" and "shipment_notes",
 * and passes it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must use the same field order.
 */
package il.co.ellevia.buyme.entities.delivery

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VoucherOrder(
    @SerializedName("id")
    val id: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("status_icon")
    val statusIcon: String?,
    @SerializedName("name")
    val name: String,
    @SerializedName("address")
    val address: String?,
    @SerializedName("phone")
    val phoneNumber: String,
    @SerializedName("shipment_notes")
    val shipmentNotes: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the id first, then the six strings in constructor order; writeString accepts null, so
     * the nullable fields need no flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeString(status)
            writeString(statusIcon)
            writeString(name)
            writeString(address)
            writeString(phoneNumber)
            writeString(shipmentNotes)
        }

    }

    companion object CREATOR : Parcelable.Creator<VoucherOrder> {
        override fun createFromParcel(parcel: Parcel): VoucherOrder {
            // Reads the fields back in exactly the order writeToParcel wrote them. status, name
            // and phoneNumber are asserted non-null with !!, so a null there throws
            // NullPointerException.
            return VoucherOrder(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VoucherOrder?> {
            return arrayOfNulls(size)
        }
    }
}
