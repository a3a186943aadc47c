/*
 * Holds one named field value and its field ID from a contact.
 */
package nz.co.brisatra.data.ubiquity

data class _DataItem(
    val name: String? = null,
    val value: String? = null,
    val fieldID: String? = null
)
