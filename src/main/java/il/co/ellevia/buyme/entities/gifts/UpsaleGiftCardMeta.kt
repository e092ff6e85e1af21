/*
 * Carries an optional amount, optional lower and upper bounds and an optional list of amounts, and
 * moves them through an Android Parcel. writeToParcel and the nested Creator form a matched pair:
 * each nullable field is written as a presence flag and then its payload, and createFromParcel
 * must read them in the same order.
 */
package il.co.ellevia.buyme.entities.gifts

import android.os.Parcel
import android.os.Parcelable

data class UpsaleGiftCardMeta(
    var value: Double?,
    val min: Double?,
    val max: Double?,
    val range: List<Double>?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag 0 means null and is followed by no payload, while flag 1 is followed by the double,
        // so the reader never reads a value that was not written.
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(value!!)
        }
        if (min == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(min!!)
        }
        if (max == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(max!!)
        }

        // The list is written as a flag, an element count, then each element, so [50.0, 100.0]
        // becomes 1, 2, 50.0, 100.0; an empty list gives 1, 0 and reads back as an empty list
        // rather than null.
        if (range == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(range!!.size)
            for (n in range!!) {
                dest.writeDouble(n)
            }
        }
    }

    class Creator : Parcelable.Creator<UpsaleGiftCardMeta> {
        override fun createFromParcel(source: Parcel): UpsaleGiftCardMeta {
            return UpsaleGiftCardMeta(
                if (source.readInt() == 0) null else source.readDouble(),
                if (source.readInt() == 0) null else source.readDouble(),
                if (source.readInt() == 0) null else source.readDouble(),
                if (source.readInt() == 0) null else ArrayList<Double>().let { list ->
                    repeat(source.readInt()) {
                        list.add(source.readDouble())
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<UpsaleGiftCardMeta?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpsaleGiftCardMeta> = Creator()
    }
}
