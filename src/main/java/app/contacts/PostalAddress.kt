/*
 * Holds one labelled postal address, in which every part may be null.
 */
package app.contacts

data class PostalAddress(
    val label: String? = null,
    val street: String? = null,
    val city: String? = null,
    val region: String? = null,
    val postcode: String? = null,
    val country: String? = null
)
