package app.contacts

/**
 * A labelled value, such as an e-mail address, phone number, social profile or website.
 */
data class ContactField(
    val label: String? = null,
    val value: String? = null
)
