/*
 * Gson model of a record with city and street codes and names; each field stays null when its JSON
 * key is absent.
 */
package il.co.ellevia.buyme.entities.addresses

import com.google.gson.annotations.SerializedName

class DataGovRecord(
    @SerializedName("city_code")
    val cityId: Int? = null,

    @SerializedName("city_name")
    val cityName: String? = null,

    @SerializedName("street_code")
    val streetId: Int? = null,

    @SerializedName("street_name")
    val streetName: String? = null,
)
