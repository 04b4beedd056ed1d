package app.contacts

/**
 * A labelled date, written as an event row.
 */
data class ContactDate(
    val label: String? = null,
    val startDate: String? = null
)
