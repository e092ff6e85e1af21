package il.co.ellevia.buyme.entities.home

import com.google.gson.annotations.SerializedName as c

/**
 * details is non-null, while both lists are nullable and need null checks.
 */
data class HomeUser(
    @c("details") val details: UserDetails,
    @c("upcomingEvents") val upcomingEvents: List<UpcomingEventDto>?,
    @c("personalGalleries") val personalGallery: List<PersonalItemDto>?,
)
