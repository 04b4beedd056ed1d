/*
 * Builds one contact with two entries for most field kinds and writes it into an insert intent
 * with link type RAW. It then prints each plain extra in key order, followed by each data row.
 */
package app.contacts

import android.content.ContentValues
import android.content.Intent
import android.provider.ContactsContract
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The library's example: turns a contact into an insert intent and prints what the intent carries.
 * Robolectric stands in for Android; run it with `mvn -q test -Dtest=Example`.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val contact = Contact(givenName = "Ada", familyName = "Lovelace", company = "Analytical Engines")
        contact.phones += ContactField("mobile", "+44 20 7946 0000")
        contact.phones += ContactField("Lab line", "+44 20 7946 0001")
        contact.emails += ContactField("Work", "ada@engines.example")
        contact.emails += ContactField("Poetry club", "ada@verse.example")
        contact.postalAddresses += PostalAddress("Home", "12 St James's Square", "London", null, "SW1Y 4JH", "UK")
        contact.dates += ContactDate("birthday", "1815-12-10")
        contact.urls += ContactField("homepage", "https://engines.example")

        val intent = Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
        contact.applyToIntent(ContactLinkType.RAW, intent)

        val extras = intent.extras!!
        // Sorting keeps the printed order stable between runs. The DATA list is skipped here and
        // printed row by row below.
        for (key in extras.keySet().sorted().filter { it != ContactsContract.Intents.Insert.DATA }) {
            println("$key = ${extras.get(key)}")
        }
        // "Lab line" and "Poetry club" match no predefined label, so their rows should carry the
        // custom type plus the label. "mobile" and "Work" match a predefined label whatever their
        // case.
        intent.getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, ContentValues::class.java)!!
            .forEach { println("row: $it") }
    }
}
