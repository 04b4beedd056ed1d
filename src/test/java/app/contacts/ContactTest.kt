/*
 * Covers Contact's key handling and the equality of Contact and Group without Android:
 * linkContactId, the key setters, and equals, hashCode and toString. The tests expect keys to be
 * replaced by changed copies, so a keys object held earlier stays as it was. They also expect
 * linked ids to be recorded only on UNIFIED contacts.
 */
package app.contacts

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ContactTest {
    @Test
    fun linkContactIdOnUnifiedContactRecordsEachIdOnce() {
        val contact = Contact(ContactKeys(rawId = 1, linkType = ContactLinkType.UNIFIED))
        contact.linkContactId(42)
        contact.linkContactId(42)
        // Linking the same id twice records it once, and the id is stored as a string.
        assertEquals(listOf("42"), contact.linkedContactIds)
        assertEquals(42L, contact.keys!!.linkContactId)
        // rawId survives because the new keys copy changes only linkContactId.
        assertEquals(1L, contact.rawId)

        // Null clears the key but leaves the recorded list as it was.
        contact.linkContactId(null)
        assertEquals(listOf("42"), contact.linkedContactIds)
        assertNull(contact.keys!!.linkContactId)
    }

    @Test
    fun linkContactIdOnRawContactOnlySetsTheKey() {
        val contact = Contact(ContactKeys(linkType = ContactLinkType.RAW))
        contact.linkContactId(7)
        // On a RAW contact no id is recorded; only the key is set.
        assertTrue(contact.linkedContactIds.isEmpty())
        assertEquals(7L, contact.keys!!.linkContactId)
    }

    @Test
    fun linkContactIdWithoutKeysThrowsAndRecordsNothing() {
        val contact = Contact()
        try {
            // Without keys the call throws, and the check after the catch shows nothing was
            // recorded before the throw.
            contact.linkContactId(42)
            throw AssertionError("expected NullPointerException")
        } catch (expected: NullPointerException) {
        }
        assertTrue(contact.linkedContactIds.isEmpty())
    }

    @Test
    fun keySettersSwapInChangedCopies() {
        val before = ContactKeys(rawId = 1, accountId = 2, sourceId = 3)
        val contact = Contact(before)
        contact.setProfileId(5)
        contact.setNameKey("ada")
        assertEquals(before.copy(profileId = 5, nameKey = "ada"), contact.keys)
        // The original object is unchanged, which shows the setters swap in copies.
        assertEquals(ContactKeys(rawId = 1, accountId = 2, sourceId = 3), before)
    }

    private fun contact() = Contact(
        ContactKeys(rawId = 1),
        givenName = "Ada",
        emails = mutableListOf(ContactField("work", "ada@engines.example")),
        dates = mutableListOf(ContactDate("birthday", "1815-12-10")),
        postalAddresses = mutableListOf(PostalAddress("home", city = "London")),
        avatar = byteArrayOf(1, 2, 3)
    )

    /**
     * Each contact() call makes its own avatar array, so equality must compare array contents
     * rather than references.
     */
    @Test
    fun contactsBuiltAlikeAreEqualWithAvatarsInSeparateArrays() {
        val a = contact()
        val b = contact()
        assertEquals(a, b)
        assertEquals(a.hashCode(), b.hashCode())
        assertEquals(a.toString(), b.toString())

        b.avatar = byteArrayOf(1, 2, 4)
        assertNotEquals(a, b)
        // Restoring the bytes and then changing note shows that note also takes part in equality.
        b.avatar = byteArrayOf(1, 2, 3)
        b.note = "changed"
        assertNotEquals(a, b)
    }

    @Test
    fun groupsBuiltAlikeAreEqualUntilOneFieldChanges() {
        val a = Group("g1", "Friends", "close", mutableSetOf("1", "2"))
        val b = Group("g1", "Friends", "close", mutableSetOf("1", "2"))
        assertEquals(a, b)
        assertEquals(a.hashCode(), b.hashCode())
        assertEquals(a.toString(), b.toString())
        // Adding one member id to the set is enough to break equality.
        b.contacts += "3"
        assertNotEquals(a, b)
    }
}
