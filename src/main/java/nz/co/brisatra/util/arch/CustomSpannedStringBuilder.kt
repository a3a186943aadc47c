/*
 * Contract for building styled text: a formatted service message, and two pieces joined by a
 * separator.
 */
package nz.co.brisatra.util.arch

import android.text.Spannable
import android.text.SpannableString
import nz.co.brisatra.firestore.ServiceMessageModel

interface CustomSpannedStringBuilder {

    fun formatMessage(message: ServiceMessageModel): Spannable

    fun joinWithSeparator(first: SpannableString?, second: SpannableString?): Spannable
}
