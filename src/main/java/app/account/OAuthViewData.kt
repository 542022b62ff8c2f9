package app.account

/** One outside account (oauth) linked to the user: its id, the service's name and the user's id on that service. */
data class OAuthViewData(
    val id: Long,
    val service: String,
    val serviceId: String?
)
