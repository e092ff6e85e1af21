/*
 * Top-level Gson wrapper whose optional result holds the record list.
 */
package il.co.ellevia.buyme.entities.addresses

import com.google.gson.annotations.SerializedName

class DataGovResponse(
    @SerializedName("result")
    val result: DataGovResult? = null
)
