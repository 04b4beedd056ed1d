/*
 * Checks, under Robolectric, how a contact becomes an insert intent and how the row helpers build
 * ContentValues. applied puts each contact into a fresh ACTION_INSERT intent with link type RAW,
 * and rows reads back the DATA list, so each test sees only what applyToIntent wrote. The
 * remaining tests call withTypeAndLabel, createRow, withIntValue, withStringValue and the
 * LabelType lookups directly.
 */
package app.contacts

import android.content.ContentValues
import android.content.Intent
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Intents.Insert
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContactDataTest {
    private fun applied(contact: Contact): Intent =
        Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
            .also { contact.applyToIntent(ContactLinkType.RAW, it) }

    /**
     * The !! makes a missing DATA list fail with NullPointerException rather than through an
     * assertion.
     */
    private fun Intent.rows() = getParcelableArrayListExtra(Insert.DATA, ContentValues::class.java)!!

    @Test
    fun applyToIntentPutsExtrasAndOneTypedRowPerField() {
        val contact = Contact(givenName = "Ada", familyName = "Lovelace", company = "Engines")
        contact.phones += ContactField("mobile", "111")
        contact.phones += ContactField("Lab line", "222")
        contact.emails += ContactField("Work", "ada@engines.example")
        contact.postalAddresses += PostalAddress("home", city = "London")
        contact.dates += ContactDate("Birthday", "1815-12-10")
        contact.urls += ContactField("blog", "https://engines.example")

        val intent = applied(contact)
        assertEquals("Ada Lovelace", intent.getStringExtra(Insert.NAME))
        assertEquals("111", intent.getStringExtra(Insert.PHONE))
        assertEquals("ada@engines.example", intent.getStringExtra(Insert.EMAIL))
        assertEquals("Engines", intent.getStringExtra(Insert.COMPANY))

        val rows = intent.rows()
        // Nine rows are expected: one per phone, email, address, date and url, plus three from the
        // rest of the contact.
        assertEquals(3 + 2 + 1 + 1 + 1 + 1, rows.size)
        // Filtering by MIME type keeps the phone rows in the order they were added, which the
        // indexes below rely on: 0 is "mobile" and 1 is "Lab line".
        val phones = rows.filter { it.getAsString(ContactsContract.Data.MIMETYPE) == Phone.CONTENT_ITEM_TYPE }
        assertEquals(Phone.TYPE_MOBILE, phones[0].getAsInteger(Phone.TYPE))
        // A predefined type needs no label, so the label column is absent rather than set to null.
        assertFalse(phones[0].containsKey(Phone.LABEL))
        assertEquals(Phone.TYPE_CUSTOM, phones[1].getAsInteger(Phone.TYPE))
        assertEquals("Lab line", phones[1].getAsString(Phone.LABEL))
    }

    @Test
    fun nameExtraFallsBackToDisplayNameThenEmpty() {
        // With no given or family name, NAME takes displayName. With none of the three, NAME is an
        // empty string rather than missing.
        assertEquals("Ada", applied(Contact(displayName = "Ada")).getStringExtra(Insert.NAME))
        assertEquals("", applied(Contact()).getStringExtra(Insert.NAME))
    }

    @Test
    fun withTypeAndLabelAddsTypeAndLabelOnlyWhereNeeded() {
        // A null label writes nothing, not even the custom type.
        assertEquals(0, ContentValues().withTypeAndLabel(LabelType.phone, null).size())

        // "Fax Work" differs from "fax work" only in case, so it matches, and only the type column
        // is added.
        val predefined = ContentValues().withTypeAndLabel(LabelType.phone, "Fax Work")
        assertEquals(1, predefined.size())
        assertEquals(Phone.TYPE_FAX_WORK, predefined.getAsInteger(Phone.TYPE))

        // "Poetry club" matches no email label, which gives Email.TYPE_CUSTOM plus the label
        // exactly as written.
        val custom = ContentValues().withTypeAndLabel(LabelType.email, "Poetry club")
        assertEquals(Email.TYPE_CUSTOM, custom.getAsInteger(Email.TYPE))
        assertEquals("Poetry club", custom.getAsString(Email.LABEL))
    }

    @Test
    fun rowHelpersLeaveOutNullValues() {
        // Null pair values and null helper arguments are dropped, leaving only MIMETYPE and NUMBER
        // as keys.
        val row = createRow(Phone.CONTENT_ITEM_TYPE, Phone.NUMBER to "111", Phone.LABEL to null)
            .withIntValue(Phone.TYPE, null)
            .withStringValue(Phone.NORMALIZED_NUMBER, null)
        assertEquals(setOf(ContactsContract.Data.MIMETYPE, Phone.NUMBER), row.keySet())
    }

    @Test
    fun labelsMapToTypesAndBackIgnoringCase() {
        assertEquals(Phone.TYPE_WORK_MOBILE, LabelType.phone.typeFromLabel("WORK Mobile"))
        assertEquals(Phone.TYPE_CUSTOM, LabelType.phone.typeFromLabel("Lab line"))
        assertEquals(Phone.TYPE_CUSTOM, LabelType.phone.typeFromLabel(null))
        assertEquals("tty tdd", LabelType.phone.labelFromType(Phone.TYPE_TTY_TDD))
        // A number absent from the phone table gives null.
        assertNull(LabelType.phone.labelFromType(99))

        assertEquals(Email.TYPE_WORK, LabelType.email.typeFromLabel("Work"))
        assertEquals(Email.TYPE_CUSTOM, LabelType.email.typeFromLabel("mobile"))
        assertEquals("home", LabelType.postal.labelFromType(Email.TYPE_HOME))
        // Email's table has no entry for TYPE_OTHER.
        assertNull(LabelType.email.labelFromType(Email.TYPE_OTHER))
    }
}
