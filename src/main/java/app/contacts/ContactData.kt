/*
 * Builds Android contacts Data rows from a Contact and attaches them to an insert Intent.
 * createRow starts each row with its mime type. The with* extensions then chain more columns onto
 * the same ContentValues and skip nulls. withTypeAndLabel turns a free-text label into a type code
 * through a LabelType. applyToIntent collects all rows into the list passed as the DATA extra,
 * next to a few single-value extras.
 */
package app.contacts

import android.content.ContentValues
import android.content.Intent
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Event
import android.provider.ContactsContract.CommonDataKinds.Note
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName

/**
 * Returns the row untouched when label is null; otherwise asks the LabelType for a type code. The
 * raw label text is stored in labelColumn only when that code equals customType, so a label that
 * maps to a predefined type keeps just the type column.
 */
fun ContentValues.withTypeAndLabel(
    type: LabelType,
    label: String?
): ContentValues {
    label ?: return this
    val typeValue = type.typeFromLabel(label)

    if (typeValue == type.customType) {
        // If this is a custom label store the end result as custom label
        withIntValue(type.typeColumn, typeValue)
        withStringValue(type.labelColumn, label)
    } else {
        // A predefined type needs only the type column
        withIntValue(type.typeColumn, typeValue)
    }
    return this
}

/**
 * Puts the value only when it is non-null and returns the same receiver, so calls chain on one
 * row; a null leaves any earlier value under the key in place.
 */
fun ContentValues.withIntValue(key: String, int: Int?): ContentValues {
    int ?: return this
    put(key, int)
    return this
}

/**
 * Same chaining and null rule as withIntValue, for string columns.
 */
fun ContentValues.withStringValue(key: String, string: String?): ContentValues {
    string ?: return this
    put(key, string)
    return this
}

/**
 * Create a [ContentValues] with proper mime-type starter. To this data put corresponding
 * object properties, null values should be ignored.
 */
fun createRow(
    mimeType: String,
    vararg values: Pair<String, String?>
): ContentValues {
    val row = ContentValues()
    row.put(ContactsContract.Data.MIMETYPE, mimeType)
    // Pairs with a null value are dropped; if a key repeats, the later non-null value overwrites
    // the earlier one, and the MIMETYPE entry is set first.
    values.forEach { (key, value) ->
        value?.let { row.put(key, it) }
    }
    return row
}

/**
 * Rows are added in a fixed order: name, note, company, then one row per phone, email, postal
 * address, date and URL. The NAME extra joins givenName and familyName with a space, so "Ada" and
 * null give "Ada". It falls back to displayName only when both are null, and becomes an empty
 * string if that is null too.
 */
fun Contact.applyToIntent(mode: ContactLinkType, intent: Intent) {
    val contactData = ArrayList<ContentValues>()

    // The name, note and company rows are added unconditionally, so a row whose fields are all
    // null still carries its mime type alone.
    val nameRow = createRow(
        StructuredName.CONTENT_ITEM_TYPE,
        StructuredName.GIVEN_NAME to givenName,
        StructuredName.MIDDLE_NAME to middleName,
        StructuredName.FAMILY_NAME to familyName,
        StructuredName.PREFIX to prefix,
        StructuredName.SUFFIX to suffix
    )
    contactData.add(nameRow)

    val noteRow = createRow(
        Note.CONTENT_ITEM_TYPE,
        Note.NOTE to note
    )
    contactData.add(noteRow)

    val companyRow = createRow(
        Organization.CONTENT_ITEM_TYPE,
        Organization.COMPANY to company,
        Organization.TITLE to jobTitle
    )
    contactData.add(companyRow)

    for (phone in phones) {
        val phoneRow = createRow(
            Phone.CONTENT_ITEM_TYPE,
            Phone.NUMBER to phone.value
        ).withTypeAndLabel(
            LabelType.phone,
            phone.label
        )
        contactData.add(phoneRow)
    }

    for (email in emails) {
        val emailRow = createRow(
            Email.CONTENT_ITEM_TYPE,
            Email.ADDRESS to email.value
        ).withTypeAndLabel(
            LabelType.email,
            email.label
        )
        contactData.add(emailRow)
    }

    // Postal rows start with only the mime type; the label and each address part are chained on,
    // and null parts are left out.
    for (address in postalAddresses) {
        val addressRow = createRow(
            CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE
        ).withTypeAndLabel(
            LabelType.postal,
            address.label
        ).withStringValue(
            CommonDataKinds.StructuredPostal.STREET,
            address.street
        ).withStringValue(
            CommonDataKinds.StructuredPostal.CITY,
            address.city
        ).withStringValue(
            CommonDataKinds.StructuredPostal.REGION,
            address.region
        ).withStringValue(
            CommonDataKinds.StructuredPostal.POSTCODE,
            address.postcode
        ).withStringValue(
            CommonDataKinds.StructuredPostal.COUNTRY,
            address.country
        )
        contactData.add(addressRow)
    }

    // startDate is copied as the string it holds, without parsing.
    for (date in dates) {
        val dateRow = createRow(
            Event.CONTENT_ITEM_TYPE
        ).withTypeAndLabel(
            LabelType.event,
            date.label
        ).withStringValue(
            Event.START_DATE,
            date.startDate
        )
        contactData.add(dateRow)
    }

    for (url in urls) {
        val websiteRow = createRow(
            CommonDataKinds.Website.CONTENT_ITEM_TYPE
        ).withTypeAndLabel(
            LabelType.website,
            url.label
        ).withStringValue(
            CommonDataKinds.Website.URL,
            url.value
        )
        contactData.add(websiteRow)
    }

    // The single-value extras take the first E-Mail and the first phone number.
    intent.putExtra(
        ContactsContract.Intents.Insert.EMAIL,
        emails.firstOrNull()?.value
    )
    // On an empty list firstOrNull yields null, so the extra is put with a null value.
    intent.putExtra(
        ContactsContract.Intents.Insert.PHONE,
        phones.firstOrNull()?.value
    )

    // And the full name and company and notes
    intent.putExtra(
        ContactsContract.Intents.Insert.NAME,
        listOfNotNull(this.givenName, this.familyName).ifEmpty { listOfNotNull(this.displayName) }
            .joinToString(" ")
    )
    intent.putExtra(
        ContactsContract.Intents.Insert.COMPANY,
        company
    )
    intent.putExtra(
        ContactsContract.Intents.Insert.NOTES,
        note
    )

    // Now add the actual data
    intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, contactData)
}
