package il.co.ellevia.buyme.entities.addresses

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

// Sub layer of DataGovResult
@Parcelize
class DataGovRecordHebrew(
    @SerializedName("city_code")
    val cityId: Int? = null,
    @SerializedName("city_name")
    val cityName: String? = null,
    @SerializedName("סמל_רחוב")
    val streetId: Int? = null,
    @SerializedName("שם_רחוב")
    val streetName: String? = null,
) : Parcelable
