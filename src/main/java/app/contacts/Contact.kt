/*
 * A mutable contact record: personal and work name fields, multi-valued lists of emails, phones,
 * URLs, dates and addresses, and a ContactKeys value that ties it to stored records. Callers can
 * edit the text fields and lists directly, but keys can only be replaced through linkContactId,
 * setProfileId and setNameKey, each swapping in a copy with one field changed. Equality, hashing
 * and toString cover every field and read the avatar bytes by content, so two separately loaded
 * contacts with identical data compare equal.
 */
package app.contacts

import java.util.Date

class Contact(
    keys: ContactKeys? = null,
    var displayName: String? = null,
    var givenName: String? = null,
    var middleName: String? = null,
    var familyName: String? = null,
    var prefix: String? = null,
    var suffix: String? = null,
    var company: String? = null,
    var jobTitle: String? = null,
    var lastModified: Date? = null,
    var note: String? = null,
    val emails: MutableList<ContactField> = mutableListOf(),
    val groups: MutableSet<String> = mutableSetOf(),
    val phones: MutableList<ContactField> = mutableListOf(),
    val socialProfiles: MutableList<ContactField> = mutableListOf(),
    val urls: MutableList<ContactField> = mutableListOf(),
    val dates: MutableList<ContactDate> = mutableListOf(),
    val postalAddresses: MutableList<PostalAddress> = mutableListOf(),
    val linkedContactIds: MutableList<String> = mutableListOf(),
    var avatar: ByteArray? = null
) {
    /**
     * Only this class can replace keys; the three setters below each need keys to be non-null
     * first, or their !! throws NullPointerException.
     */
    var keys: ContactKeys? = keys
        private set

    /**
     * This and the next two ids are read through keys and are null whenever keys is null.
     */
    val rawId: Long?
        get() = keys?.rawId

    val accountId: Long?
        get() = keys?.accountId

    val sourceId: Long?
        get() = keys?.sourceId

    /**
     * A non-null id is stored as a string in linkedContactIds only for UNIFIED keys and only once,
     * so calling linkContactId(42) twice leaves a single "42". The keys copy happens for every
     * link type and also when the id is null, which clears linkContactId.
     */
    fun linkContactId(linkedContactId: Long?) {
        // A unified contact also remembers every contact id linked into it
        linkedContactId?.let {
            if (keys?.linkType == ContactLinkType.UNIFIED &&
                !this.linkedContactIds.contains(linkedContactId.toString())
            )
                this.linkedContactIds.add(linkedContactId.toString())
        }

        this.keys = this.keys!!.copy(linkContactId = linkedContactId)
    }

    fun setProfileId(profileId: Long?) {
        this.keys = this.keys!!.copy(profileId = profileId)
    }

    fun setNameKey(nameKey: String?) {
        this.keys = this.keys!!.copy(nameKey = nameKey)
    }

    /**
     * The avatar is compared with contentEquals because ByteArray equality is by reference; two
     * null avatars count as equal.
     */
    override fun equals(other: Any?): Boolean =
        this === other ||
                other is Contact &&
                keys == other.keys &&
                displayName == other.displayName &&
                givenName == other.givenName &&
                middleName == other.middleName &&
                familyName == other.familyName &&
                prefix == other.prefix &&
                suffix == other.suffix &&
                company == other.company &&
                jobTitle == other.jobTitle &&
                lastModified == other.lastModified &&
                note == other.note &&
                emails == other.emails &&
                groups == other.groups &&
                phones == other.phones &&
                socialProfiles == other.socialProfiles &&
                urls == other.urls &&
                dates == other.dates &&
                postalAddresses == other.postalAddresses &&
                linkedContactIds == other.linkedContactIds &&
                avatar.contentEquals(other.avatar)

    /**
     * Each field shifts the running value by 31 and adds its own hash, and null fields add 0. The
     * avatar is hashed by content to match equals, and overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (keys?.hashCode() ?: 0)
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (givenName?.hashCode() ?: 0)
        result = 31 * result + (middleName?.hashCode() ?: 0)
        result = 31 * result + (familyName?.hashCode() ?: 0)
        result = 31 * result + (prefix?.hashCode() ?: 0)
        result = 31 * result + (suffix?.hashCode() ?: 0)
        result = 31 * result + (company?.hashCode() ?: 0)
        result = 31 * result + (jobTitle?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + emails.hashCode()
        result = 31 * result + groups.hashCode()
        result = 31 * result + phones.hashCode()
        result = 31 * result + socialProfiles.hashCode()
        result = 31 * result + urls.hashCode()
        result = 31 * result + dates.hashCode()
        result = 31 * result + postalAddresses.hashCode()
        result = 31 * result + linkedContactIds.hashCode()
        result = 31 * result + (avatar?.contentHashCode() ?: 0)
        return result
    }

    /**
     * contentToString prints the avatar's bytes rather than the array reference, and prints "null"
     * when there is no avatar.
     */
    override fun toString(): String =
        "Contact(keys=$keys, displayName=$displayName, givenName=$givenName, middleName=$middleName, " +
                "familyName=$familyName, prefix=$prefix, suffix=$suffix, company=$company, jobTitle=$jobTitle, " +
                "lastModified=$lastModified, note=$note, emails=$emails, groups=$groups, phones=$phones, " +
                "socialProfiles=$socialProfiles, urls=$urls, dates=$dates, postalAddresses=$postalAddresses, " +
                "linkedContactIds=$linkedContactIds, avatar=${avatar.contentToString()})"

    companion object
}
