/*
 * Models a paged contact query response in which every field may be missing.
 */
package nz.co.brisatra.data.ubiquity

data class UbiquityContactsResponse(
    val next: Int? = null,
    val totalReturned: Int? = null,
    val selectedContacts: List<_SelectedContactsItem>? = null,
    val totalContacts: Int? = null,
    val start: Int? = null
) {
    /**
     * Null when selectedContacts is null or empty; otherwise the first item's referenceID.
     */
    val firstContactReferenceID: String?
        get() = selectedContacts?.getOrNull(0)?.referenceID
}
