/*
 * Holds the JSON records array as Hebrew-keyed records, or null if absent.
 */
package il.co.ellevia.buyme.entities.addresses

import com.google.gson.annotations.SerializedName

class DataGovResult(
    @SerializedName("records")
    val records: List<DataGovRecordHebrew>? = null
)
