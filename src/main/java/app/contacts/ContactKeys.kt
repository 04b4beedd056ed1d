package app.contacts

/**
 * The ids that tie a contact to its rows on the device. Contact replaces it only by copies, so a
 * keys object handed out earlier never changes.
 */
data class ContactKeys(
    val rawId: Long? = null,
    val accountId: Long? = null,
    val sourceId: Long? = null,
    val linkContactId: Long? = null,
    val profileId: Long? = null,
    val linkType: ContactLinkType? = null,
    val nameKey: String? = null
)
