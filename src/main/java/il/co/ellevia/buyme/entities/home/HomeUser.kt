package il.co.ellevia.buyme.entities.home

import com.microsoft.clarity.os.c

/**
 * details is non-null, while both lists are nullable and need null checks.
 */
data class HomeUser(
    @c("details") val details: UserDetails,
    @c("upcomingEvents") val upcomingEvents: List<UpcomingEventDto>?,
    @c("personalGalleries") val personalGallery: List<PersonalItemDto>?,
)
