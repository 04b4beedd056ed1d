/*
 * Keeps one table per data kind that links Android type numbers to lower-case labels, along with
 * the names of the type and label columns a row uses. typeFromLabel scans the table for a
 * case-insensitive match and falls back to the custom type. labelFromType is a plain lookup that
 * gives null for numbers outside the table. The email and postal entries are HomeWorkType
 * instances.
 */
package app.contacts

import android.provider.ContactsContract.CommonDataKinds.Event
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.Website

/**
 * Maps free-text labels of one data kind to its Android type numbers and back. [types] names each
 * predefined type by its lower-case label; a label matches whatever its case, and any other label
 * gives [customType].
 */
open class LabelType(
    val customType: Int,
    val labelColumn: String,
    val typeColumn: String,
    private val types: Map<Int, String>?
) {
    /**
     * Both a null label and a null table give customType, because equals(null) is false. mapOf
     * keeps insertion order, so if two types shared a label the first listed would win. Example:
     * "WORK Mobile" matches "work mobile" and yields Phone.TYPE_WORK_MOBILE.
     */
    open fun typeFromLabel(label: String?): Int =
        types?.entries?.firstOrNull { it.value.equals(label, ignoreCase = true) }?.key ?: customType

    /**
     * A custom type or any number missing from the table gives null, so there is no label to read
     * back for TYPE_CUSTOM.
     */
    open fun labelFromType(type: Int): String? = types?.get(type)

    companion object {
        // These are twenty phone types. Multi-word labels use a single space, so "Fax Work"
        // matches "fax work" but "fax_work" would not.
        val phone = LabelType(
            Phone.TYPE_CUSTOM, Phone.LABEL, Phone.TYPE, mapOf(
                Phone.TYPE_HOME to "home",
                Phone.TYPE_MOBILE to "mobile",
                Phone.TYPE_WORK to "work",
                Phone.TYPE_FAX_WORK to "fax work",
                Phone.TYPE_FAX_HOME to "fax home",
                Phone.TYPE_PAGER to "pager",
                Phone.TYPE_OTHER to "other",
                Phone.TYPE_CALLBACK to "callback",
                Phone.TYPE_CAR to "car",
                Phone.TYPE_COMPANY_MAIN to "company main",
                Phone.TYPE_ISDN to "isdn",
                Phone.TYPE_MAIN to "main",
                Phone.TYPE_OTHER_FAX to "other fax",
                Phone.TYPE_RADIO to "radio",
                Phone.TYPE_TELEX to "telex",
                Phone.TYPE_TTY_TDD to "tty tdd",
                Phone.TYPE_WORK_MOBILE to "work mobile",
                Phone.TYPE_WORK_PAGER to "work pager",
                Phone.TYPE_ASSISTANT to "assistant",
                Phone.TYPE_MMS to "mms"
            )
        )

        // The tests expect "Work" to give Email.TYPE_WORK, "mobile" to give the custom type, and
        // Email.TYPE_OTHER to give no label.
        val email: LabelType = HomeWorkType()

        // StructuredPostal's type and label columns and its home and work numbers equal Email's.
        val postal: LabelType = HomeWorkType()

        // "Birthday" in any case maps to Event.TYPE_BIRTHDAY.
        val event = LabelType(
            Event.TYPE_CUSTOM, Event.LABEL, Event.TYPE, mapOf(
                Event.TYPE_ANNIVERSARY to "anniversary",
                Event.TYPE_OTHER to "other",
                Event.TYPE_BIRTHDAY to "birthday"
            )
        )

        // Website has its own "home" and "work" entries, keyed by Website's numbers rather than
        // Phone's.
        val website = LabelType(
            Website.TYPE_CUSTOM, Website.LABEL, Website.TYPE, mapOf(
                Website.TYPE_HOMEPAGE to "homepage",
                Website.TYPE_BLOG to "blog",
                Website.TYPE_PROFILE to "profile",
                Website.TYPE_HOME to "home",
                Website.TYPE_WORK to "work",
                Website.TYPE_FTP to "ftp",
                Website.TYPE_OTHER to "other"
            )
        )
    }
}
