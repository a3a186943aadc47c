/*
 * A list item with a description; updateProgress may be called with no argument, which passes
 * null.
 */
package nz.co.brisatra.model

interface ProgressItem : ListItem {
    val description: String
    fun updateProgress(progress: Int? = null)
}
