/*
 * Maps the email labels "home" and "work", in any letter case, to platform type codes and back;
 * every other label counts as custom.
 */
package app.contacts

import android.provider.ContactsContract

class HomeWorkType : LabelType(
    ContactsContract.CommonDataKinds.BaseTypes.TYPE_CUSTOM,
    ContactsContract.CommonDataKinds.Email.LABEL,
    ContactsContract.CommonDataKinds.Email.TYPE,
    null) {
    /**
     * A null label also falls through to TYPE_CUSTOM. Case is lost on a round trip: "Work" gives
     * TYPE_WORK, which labelFromType turns back into "work".
     */
    override fun typeFromLabel(label: String?): Int {
        return when(label?.lowercase()) {
            "home" -> ContactsContract.CommonDataKinds.Email.TYPE_HOME
            "work" -> ContactsContract.CommonDataKinds.Email.TYPE_WORK
            else -> ContactsContract.CommonDataKinds.BaseTypes.TYPE_CUSTOM
        }
    }

    /**
     * TYPE_CUSTOM and any other code return null.
     */
    override fun labelFromType(type: Int): String? {
        return when (type) {
            ContactsContract.CommonDataKinds.Email.TYPE_HOME -> "home"
            ContactsContract.CommonDataKinds.Email.TYPE_WORK -> "work"
            else -> null
        }
    }
}
