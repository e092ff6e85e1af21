package il.co.ellevia.buyme.entities.user

/**
 * Server answer to an email check: whether an account with that email exists. Null when the
 * server left the flag out.
 */
data class EmailCheckResponse(
    val exists: Boolean? = null
)
