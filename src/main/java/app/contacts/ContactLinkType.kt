package app.contacts

/**
 * RAW is a single raw contact; UNIFIED is a contact that other contacts are linked into.
 */
enum class ContactLinkType {
    RAW,
    UNIFIED
}
