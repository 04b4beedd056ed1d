/*
 * A named contact group that keeps the string ids of its member contacts in a mutable set, so
 * adding the same id twice has no effect.
 */
package app.contacts

class Group(
    val identifier: String,
    var name: String? = null,
    val description: String? = null,
    val contacts: MutableSet<String> = mutableSetOf()
) {
    /**
     * Two groups are equal only when the identifier, name, description and member set all match.
     */
    override fun equals(other: Any?): Boolean =
        this === other ||
                other is Group &&
                this.identifier == other.identifier &&
                this.name == other.name &&
                this.description == other.description &&
                this.contacts == other.contacts

    /**
     * The hash is built with the same 31-multiplier scheme as Contact, and a null name or
     * description adds 0.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (identifier.hashCode())
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (contacts.hashCode())

        return result
    }

    override fun toString(): String =
        "Group(identifier=$identifier, name=$name, description=$description, contacts=$contacts)"
}
