/*
 * Groups a home user's details with optional upcoming events and personal items, the latter read
 * from the JSON key personalGalleries.
 */
package il.co.ellevia.buyme.entities.home

import com.google.gson.annotations.SerializedName

data class HomeUser(
    @SerializedName("details") val details: UserDetails,
    @SerializedName("upcomingEvents") val upcomingEvents: List<UpcomingEventDto>?,
    @SerializedName("personalGalleries") val personalGallery: List<PersonalItemDto>?,
)
