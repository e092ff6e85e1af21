/*
 * PurchaseDetails holds the whole state of one purchase as mutable nullable fields, derives prices
 * from them, gathers media file paths, and makes itself Parcelable. Callers fill the fields as the
 * purchase proceeds. The price getters read the gift, gift-card price, group or basket, and
 * finalPrice falls back to totalPrice for delivery gifts. getMediaPaths turns stored URI strings
 * into file paths through getPathFromUri and MediaUtils. writeToParcel and
 * CREATOR.createFromParcel form one hand-written format, so they must read and write the same
 * fields in the same order with the same presence-flag convention.
 */
package il.co.ellevia.buyme.entities.purchase

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import vn.tungdx.mediapicker.utils.MediaUtils
import il.co.ellevia.buyme.entities.addresses.DataGovCity
import il.co.ellevia.buyme.entities.addresses.DataGovRecordHebrew
import il.co.ellevia.buyme.entities.addresses.Gender
import il.co.ellevia.buyme.entities.brands.Brand
import il.co.ellevia.buyme.entities.events.Event
import il.co.ellevia.buyme.entities.events.EventOption
import il.co.ellevia.buyme.entities.gifts.Gift
import il.co.ellevia.buyme.entities.gifts.GreetingsVideosList
import il.co.ellevia.buyme.entities.groups.Group
import il.co.ellevia.buyme.entities.recommendedCategories.RecommendedCategory
import il.co.ellevia.buyme.entities.userEvents.EventReminder
import java.util.Date

/**
 * Every property defaults to null except three: lastUpdateDate is set to the creation time,
 * productShippingInfo starts as an empty ShippingInfo, and callConfigureOnNicknameScreen starts as
 * true. As a data class, equals, hashCode and copy cover all of these constructor properties.
 */
data class PurchaseDetails(
    var supplierId: Int? = null,
    var supplierName: String? = null,
    var gift: Gift? = null,
    var giftCardPrice: Double? = null,
    var receiverInfo: ReceiverInfo? = null,
    var blessDetails: BlessDetails? = null,
    var sendingDetails: SendingDetails? = null,
    var voucherPayments: VoucherPayments? = null,
    var greetingsVideoList: ArrayList<GreetingsVideosList>? = null,
    var group: Group? = null,
    var eventReminder: EventReminder? = null,
    var isSuperVoucherFlow: Boolean? = null,
    var voucherId: Int? = null,
    var lastUpdateDate: Date? = Date(),
    var event: Event? = null,
    var voiceNotePath: VoiceNote? = null,
    var imagePath: String? = null,
    var videoPath: String? = null,
    var videoRealPath: String? = null,
    var imageRealPath: String? = null,
    var selectedEventOption: EventOption? = null,
    var purhcaseStep: PURCHASE_STEP? = null,
    var contact: Contact? = null,
    var city: DataGovCity? = null,
    var street: DataGovRecordHebrew? = null,
    var home: String? = null,
    var apartment: String? = null,
    var notes: String? = null,
    var gender: Gender? = null,
    var deliveryCost:Double? = null,
    var deliveryNote:String? = null,
    var babyDateOfBirth: String? = null,
    var productShippingInfo:ShippingInfo? = ShippingInfo(),
    var thumbnailPath:String? = null,
    var selectedBrand: Brand? = null,
    var selectedRecommendedCategory: RecommendedCategory? = null,
    var hasRecommendationCategories: Boolean? = null,
    var basket: Basket? = null,
    var callConfigureOnNicknameScreen: Boolean? = true,
) : Parcelable {

    // Starts from giftCardPrice, or gift.value when giftCardPrice is null. A delivery gift
    // replaces that with totalPrice. Example: giftCardPrice 150, a delivery gift, basket products
    // 40 and 60 and deliveryAmount 15 give 115. Without a delivery gift, the result is null when
    // neither price is set.
    val finalPrice: Double?
        get() {
            var price = giftCardPrice ?: gift?.value
            if (gift?.isDelivery == true) {
                price = totalPrice
            }
            return price
        }

    // If a group is set, its participantsPayedAmount wins. Otherwise the result is the basket's
    // products plus gift plus chosen gift card plus delivery, with every missing value counted as
    // 0. Example: products 40 and 60, no gift, gift card 50, delivery 15 give 165. With no group
    // and no basket the trailing elvis yields 0.0.
    val totalPrice: Double
        get() {
            return if (group != null) {
                group!!.participantsPayedAmount
            } else {
                basket?.let {
                    val productTotal = it.chosenProducts?.sumOf { it.value ?: 0.0 } ?: 0.0
                    val giftTotal = it.gift?.value ?: 0.0
                    val giftCardTotal = it.chosenGiftCard?.meta?.value ?: 0.0
                    val shippingCost = it.deliveryAmount ?: 0.0
                    productTotal + giftTotal + giftCardTotal + shippingCost
                }
            } ?: 0.0
        }
    // Same rule as totalPrice but leaves out deliveryAmount. With the numbers above it gives 150.
    // Any change to how totalPrice sums the basket needs the same change here.
    val totalPriceWithoutShipping: Double
        get() {
            return if (group != null) {
                group!!.participantsPayedAmount
            } else {
                basket?.let {
                    val productTotal = it.chosenProducts?.sumOf { it.value ?: 0.0 } ?: 0.0
                    val giftTotal = it.gift?.value ?: 0.0
                    val giftCardTotal = it.chosenGiftCard?.meta?.value ?: 0.0
                    productTotal + giftTotal + giftCardTotal
                }
            } ?: 0.0
    }

    // True as soon as any one of gift, voucherId or supplierId is set. The other fields do not
    // affect it.
    val isInitialisedPurchase: Boolean
        get() = gift != null || voucherId != null || supplierId != null

    val isNotGroupPurchase: Boolean
        get() = group == null

    // The order is fixed: voice note, then video, then image, each only when its stored string is
    // non-empty. The list can therefore hold zero to three entries. An entry is null when the URI
    // gives no path. It uses videoRealPath and imageRealPath, while hasMedia looks at imagePath
    // and videoPath, so the two can disagree.
    fun getMediaPaths(ctx: Context): List<String?> {
        val mediaPaths: MutableList<String?> = ArrayList()
        if (!voiceNotePath?.path.isNullOrEmpty()) {
            mediaPaths.add(
                getPathFromUri(
                    ctx,
                    Uri.parse(voiceNotePath?.path), MEDIA_TYPE.AUDIO
                )
            )
        }
        if (!videoRealPath.isNullOrEmpty()) {
            mediaPaths.add(
                getPathFromUri(
                    ctx,
                    Uri.parse(videoRealPath), MEDIA_TYPE.VIDEO
                )
            )
        }
        // This early return behaves the same as the if-guards above. Past it, imageRealPath is
        // non-empty and the image path is added last.
        if (imageRealPath.isNullOrEmpty()) return mediaPaths
        mediaPaths.add(
            getPathFromUri(
                ctx,
                Uri.parse(imageRealPath), MEDIA_TYPE.IMAGE
            )
        )
        return mediaPaths
    }

    // File and scheme-less URIs yield their path, content URIs are resolved per media type,
    // any other scheme yields the URI string itself.
    private fun getPathFromUri(context: Context, uri: Uri?, type: MEDIA_TYPE): String? {
        if (uri == null) return null
        var path: String? = null
        val scheme = uri.scheme
        if (scheme == null || scheme == "file") {
            path = uri.path
        } else if (scheme == "content") {
            // The when is used as an expression, so it must cover every MEDIA_TYPE. Adding a
            // constant to that enum fails to compile until it gets a branch here.
            path = when (type) {
                MEDIA_TYPE.IMAGE -> MediaUtils.getRealImagePathFromURI(context.contentResolver, uri)
                MEDIA_TYPE.VIDEO -> MediaUtils.getRealVideoPathFromURI(context.contentResolver, uri)
                MEDIA_TYPE.AUDIO -> MediaUtils.getRealAudioPathFromURI(context.contentResolver, uri)
            }
        } else {
            path = uri.toString()
        }
        return path
    }

    // Checks the display paths imagePath and videoPath plus the voice note path, not the real
    // paths used by getMediaPaths.
    fun hasMedia(): Boolean {
        return !imagePath.isNullOrEmpty() || !videoPath.isNullOrEmpty() || !voiceNotePath?.path.isNullOrEmpty()
    }

    // Nullable numbers, booleans, enums and types written through their own writeToParcel are
    // preceded by an int flag: 0 for null, 1 for a value that follows. Example: supplierId 7
    // writes 1 then 7, and null writes only 0. writeString, writeParcelable and writeSerializable
    // carry null themselves and get no flag. Adding a field means adding it at the same position
    // in createFromParcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (supplierId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(supplierId!!)
        }
        parcel.writeString(supplierName)
        parcel.writeParcelable(gift, flags)
        if (giftCardPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(giftCardPrice!!)
        }
        parcel.writeParcelable(receiverInfo, flags)
        parcel.writeParcelable(blessDetails, flags)
        parcel.writeParcelable(sendingDetails, flags)
        parcel.writeParcelable(voucherPayments, flags)
        if (greetingsVideoList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(greetingsVideoList!!.size)
            // The size is written before the elements so the reader can size the list and know how
            // many readParcelable calls to make.
            for (greetingsVideosList in greetingsVideoList!!) {
                parcel.writeParcelable(greetingsVideosList, flags)
            }
        }
        parcel.writeParcelable(group, flags)
        if (eventReminder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Written inline through its own writeToParcel with no class name. The reader must
            // therefore rebuild it with EventReminder.CREATOR rather than readParcelable.
            eventReminder!!.writeToParcel(parcel, flags)
        }
        if (isSuperVoucherFlow == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // After the presence flag, the boolean is stored as 1 or 0, so null, true and false
            // become 0, then 1 1, then 1 0. The same encoding is used for
            // hasRecommendationCategories and callConfigureOnNicknameScreen.
            parcel.writeInt(if (isSuperVoucherFlow!!) 1 else 0)
        }
        if (voucherId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(voucherId!!)
        }
        // Date goes through Java serialization and is cast back to Date? on read.
        parcel.writeSerializable(lastUpdateDate)
        parcel.writeParcelable(event, flags)
        if (voiceNotePath == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            voiceNotePath!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(imagePath)
        parcel.writeString(videoPath)
        parcel.writeString(videoRealPath)
        parcel.writeString(imageRealPath)
        parcel.writeParcelable(selectedEventOption, flags)
        if (purhcaseStep == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is stored by constant name and restored with valueOf. That call throws if
            // the name no longer matches a PURCHASE_STEP constant, so renaming a constant affects
            // reading. gender uses the same scheme.
            parcel.writeString(purhcaseStep!!.name)
        }
        if (contact == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contact!!.writeToParcel(parcel, flags)
        }

        if (city == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
           // city and street are read back with kotlinx.parcelize.parcelableCreator, so their
           // write and read formats are the ones generated for those classes.
           city!!.writeToParcel(parcel, flags)
        }
        if (street == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            street!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(home)
        parcel.writeString(apartment)
        parcel.writeString(notes)
        if (gender == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(gender!!.name)
        }
        if (deliveryCost == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(deliveryCost!!)
        }
        parcel.writeString(deliveryNote)
        parcel.writeString(babyDateOfBirth)
        if (productShippingInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Because productShippingInfo defaults to a non-null ShippingInfo, this branch
            // normally writes flag 1. A 0 appears only when a caller has set the field to null.
            productShippingInfo!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(thumbnailPath)
        parcel.writeParcelable(selectedBrand, flags)
        if (selectedRecommendedCategory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            selectedRecommendedCategory!!.writeToParcel(parcel, flags)
        }
        if (hasRecommendationCategories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasRecommendationCategories!!) 1 else 0)
        }

        if (basket == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Basket is written inline like the other custom types, and Basket.CREATOR reads it
            // back in the same slot.
            basket!!.writeToParcel(parcel, flags)
        }
        if (callConfigureOnNicknameScreen == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (callConfigureOnNicknameScreen!!) 1 else 0)
        }

    }

    // 0 declares that the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseDetails> =
            object : Parcelable.Creator<PurchaseDetails> {
                // The suppression covers the cast of the nullable-element list to
                // ArrayList<GreetingsVideosList> in the constructor call below.
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): PurchaseDetails {
                    // Each readInt()==0 check consumes the presence flag. The value is read only
                    // when the flag is nonzero, which mirrors writeToParcel field by field.
                    val supplierId = if (parcel.readInt() == 0) null else parcel.readInt()
                    val supplierName = parcel.readString()
                    // PurchaseDetails' class loader is passed so readParcelable can find the
                    // nested Parcelable classes. The same loader is used for every readParcelable
                    // call here.
                    val gift = parcel.readParcelable<Gift>(
                        PurchaseDetails::class.java.classLoader
                    )
                    val giftCardPrice = if (parcel.readInt() == 0) null else parcel.readDouble()
                    val receiverInfo = parcel.readParcelable<ReceiverInfo>(
                        PurchaseDetails::class.java.classLoader
                    )
                    val blessDetails = parcel.readParcelable<BlessDetails>(
                        PurchaseDetails::class.java.classLoader
                    )
                    val sendingDetails = parcel.readParcelable<SendingDetails>(
                        PurchaseDetails::class.java.classLoader
                    )
                    val voucherPayments = parcel.readParcelable<VoucherPayments>(
                        PurchaseDetails::class.java.classLoader
                    )
                    // The list is declared with nullable elements because readParcelable returns a
                    // nullable value. The list keeps the element count that was written.
                    var greetingsVideoList: ArrayList<GreetingsVideosList?>? = null
                    if (parcel.readInt() == 0) {
                        greetingsVideoList = null
                    } else {
                        val greetingsVideosListSize = parcel.readInt()
                        greetingsVideoList = ArrayList(greetingsVideosListSize)
                        for (i in 0 until greetingsVideosListSize) {
                            greetingsVideoList.add(
                                parcel.readParcelable<GreetingsVideosList>(
                                    PurchaseDetails::class.java.classLoader
                                )
                            )
                        }
                    }
                    val group = parcel.readParcelable<Group>(
                        PurchaseDetails::class.java.classLoader
                    )
                    val eventReminder =
                        if (parcel.readInt() == 0) null else EventReminder.CREATOR.createFromParcel(
                            parcel
                        )
                    // Reads the flag, then the 1/0 value, turning it back into null, true or
                    // false.
                    val isSuperVoucherFlow = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                    val voucherId = if (parcel.readInt() == 0) null else parcel.readInt()
                    // A null Date written by writeSerializable comes back as null, which the
                    // nullable cast accepts.
                    val lastUpdateDate = parcel.readSerializable() as Date?
                    val event =
                        parcel.readParcelable<Event>(PurchaseDetails::class.java.classLoader)
                    val voiceNotePath = if (parcel.readInt() == 0) null else VoiceNote.CREATOR.createFromParcel(parcel)
                    val imagePath = parcel.readString()
                    val videoPath = parcel.readString()
                    val videoRealPath = parcel.readString()
                    val imageRealPath = parcel.readString()
                    val selectedEventOption =
                        parcel.readParcelable<EventOption>(PurchaseDetails::class.java.classLoader)
                    val purhcaseStep =
                        if (parcel.readInt() == 0) null else PURCHASE_STEP.valueOf(parcel.readString()!!)
                    val contact =
                        if (parcel.readInt() == 0) null else Contact.CREATOR.createFromParcel(parcel)
                    val city =
                        if (parcel.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<DataGovCity>().createFromParcel(
                            parcel
                        )
                    val street =
                        if (parcel.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<DataGovRecordHebrew>().createFromParcel(
                            parcel
                        )
                    val home = parcel.readString()
                    val apartment = parcel.readString()
                    val notes = parcel.readString()
                    val gender =
                        if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()!!)

                    val deliveryCost =
                        if (parcel.readInt() == 0) null else parcel.readDouble()

                    val deliveryNote = parcel.readString()

                    val babyDateOfBirth = parcel.readString()

                    // This local is called shippingInfo but fills the productShippingInfo
                    // constructor slot.
                    val shippingInfo =
                        if (parcel.readInt() == 0) null else ShippingInfo.CREATOR.createFromParcel(
                            parcel
                        )

                    val thumbnailPath = parcel.readString()

                    val selectedBrand = parcel.readParcelable<Brand>(
                        PurchaseDetails::class.java.classLoader
                    )
                    val selectedRecommendedCategory =
                        if (parcel.readInt() == 0) null else RecommendedCategory.CREATOR.createFromParcel(
                            parcel
                        )

                    val hasRecommendationCategories =
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0
                    val basket =
                        if (parcel.readInt() == 0) null else Basket.CREATOR.createFromParcel(parcel)

                    val callConfigureOnNicknameScreen =
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0

                    // The arguments are positional, so their order must match the constructor's
                    // parameter list exactly. A swap between two fields of the same type would
                    // still compile but would put values into the wrong fields.
                    return PurchaseDetails(
                        supplierId,
                        supplierName,
                        gift,
                        giftCardPrice,
                        receiverInfo,
                        blessDetails,
                        sendingDetails,
                        voucherPayments,
                        greetingsVideoList as ArrayList<GreetingsVideosList>?,
                        group,
                        eventReminder,
                        isSuperVoucherFlow,
                        voucherId,
                        lastUpdateDate,
                        event,
                        voiceNotePath,
                        imagePath,
                        videoPath,
                        videoRealPath,
                        imageRealPath,
                        selectedEventOption,
                        purhcaseStep,
                        contact,
                        city,
                        street,
                        home,
                        apartment,
                        notes,
                        gender,
                        deliveryCost,
                        deliveryNote,
                        babyDateOfBirth,
                        shippingInfo,
                        thumbnailPath,
                        selectedBrand,
                        selectedRecommendedCategory,
                        hasRecommendationCategories,
                        basket,
                        callConfigureOnNicknameScreen
                    )
                }

                // Returns a null-filled array of the requested size, as Parcelable.Creator
                // requires.
                override fun newArray(i: Int): Array<PurchaseDetails?> {
                    return arrayOfNulls(i)
                }
            }
    }
}
