/*
 * Parcelable city with a numeric id and a name, which Gson reads from the JSON keys id and name.
 */
package il.co.ellevia.buyme.entities.addresses

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataGovCity(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
) : Parcelable
