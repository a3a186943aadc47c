/*
 * Holds an optional failure message, numeric code and message resource.
 */
package nz.co.brisatra.data.error

data class FetchError(
    val message: String?,
    val code: Int?,
    val messageResource: Int?
)
