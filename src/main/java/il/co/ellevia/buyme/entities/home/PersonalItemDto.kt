/*
 * Holds one personal item as read from JSON by Gson and passed between Android components as a
 * Parcelable. Each field maps to the JSON key of the same name, and value is the only mutable
 * field, so it can be changed after parsing.
 */
package il.co.ellevia.buyme.entities.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Gson fills fields by reflection, so a key missing from the JSON leaves a non-null field such as
 * image or shareUrl holding null despite its type.
 */
@Parcelize
@kotlinx.android.parcel.Parcelize
data class PersonalItemDto(
    @com.google.gson.annotations.SerializedName("id")
    val id: Int,
    @com.google.gson.annotations.SerializedName("name")
    val name: String?,
    @com.google.gson.annotations.SerializedName("image")
    val image: String,
    @com.google.gson.annotations.SerializedName("logo")
    val logo: String,
    @com.google.gson.annotations.SerializedName("value")
    var value: Double?,
    @com.google.gson.annotations.SerializedName("type")
    val type: Int,
    @com.google.gson.annotations.SerializedName("title")
    val title: String?,
    @com.google.gson.annotations.SerializedName("supplierName")
    val supplierName: String,
    @com.google.gson.annotations.SerializedName("supplierId")
    val supplierId: Int,
    @com.google.gson.annotations.SerializedName("onlineRedeem")
    val onlineRedeem: Boolean,
    @com.google.gson.annotations.SerializedName("shareUrl")
    val shareUrl: String
) : Parcelable
