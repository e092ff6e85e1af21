package il.co.ellevia.buyme.entities.home

import com.google.gson.annotations.SerializedName as c
import il.co.ellevia.buyme.entities.gifts.Category

/**
 * Each list is nullable, so callers need to handle null as well as empty.
 */
data class HomePageDto(
    @c("user") val user: HomeUser,
    @c("categories") var categories: List<Category>?,
    @c("bestSellers") val bestSellers: MutableList<GalleryDto>?,
    @c("leadingBrands") val leadingBrands: MutableList<GalleryDto>?,
    @c("dynamicGalleries") val dynamicGalleries: MutableList<DynamicGalleryDto>?,
    @c("eventsGalleries") val eventsGalleries: List<GalleryDto>?,
)
