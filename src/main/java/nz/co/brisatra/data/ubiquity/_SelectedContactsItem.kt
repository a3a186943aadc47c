package nz.co.brisatra.data.ubiquity

/**
 * One contact entry, holding its field data, source and reference ID.
 */
data class _SelectedContactsItem(
    val data: List<_DataItem>? = null,
    val source: Any? = null,
    val referenceID: String? = null
)
