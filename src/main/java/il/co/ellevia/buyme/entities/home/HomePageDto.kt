/*
 * Models the home page response that Gson maps from JSON: the user section plus category and
 * gallery lists, each list nullable when its key is missing or null.
 */
package il.co.ellevia.buyme.entities.home

import com.google.gson.annotations.SerializedName
import il.co.ellevia.buyme.entities.gifts.Category

data class HomePageDto(
    @SerializedName("user") val user: HomeUser,
    @SerializedName("categories") var categories: List<Category>?,
    @SerializedName("bestSellers") val bestSellers: MutableList<GalleryDto>?,
    @SerializedName("leadingBrands") val leadingBrands: MutableList<GalleryDto>?,
    @SerializedName("dynamicGalleries") val dynamicGalleries: MutableList<DynamicGalleryDto>?,
    @SerializedName("eventsGalleries") val eventsGalleries: List<GalleryDto>?,
)
