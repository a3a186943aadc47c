/*
 * Builds styled Spannable text with fonts loaded once: a service message as bold title, body and
 * link, or two labels joined by a dot separator.
 */
package nz.co.brisatra.util.arch

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import androidx.core.content.res.ResourcesCompat
import nz.co.brisatra.R
import nz.co.brisatra.firestore.ServiceMessageModel
import nz.co.brisatra.util.TypefaceSpan

class ViewModelFactoryImpl(context: Context) : CustomSpannedStringBuilder {

    private val boldFont: Typeface? = ResourcesCompat.getFont(context, R.font.avenir_bold)
    private val regularFont: Typeface? = ResourcesCompat.getFont(context, R.font.avenir_regular)
    private val demiFont: Typeface? = ResourcesCompat.getFont(context, R.font.avenir_demi)

    /*
     *
     * Service Messaging formatting
     *
     */

    override fun formatMessage(message: ServiceMessageModel): Spannable {
        val result = SpannableStringBuilder()

        val title = SpannableString(message.title)
        boldFont?.let { font ->
            title.setSpan(TypefaceSpan(font), 0, title.length, 0)
        }
        result.append(title)

        // Spaces on both sides separate the body from title and link: title A, message B and link
        // C give "A B C".
        result.apply { append(" ${message.message} ") }

        val ctaText = SpannableString(message.ctaText)
        // The whole link text is a URLSpan pointing at ctaURL.
        ctaText.setSpan(URLSpan(message.ctaURL), 0, ctaText.length, 0)
        result.append(ctaText)

        return SpannableString.valueOf(result)
    }

    /**
     * Spans are set on the caller's strings themselves. With both strings, first and the separator
     * get the demi font and second the regular font; with only one, that one gets demi; with
     * neither, the result is empty.
     */
    override fun joinWithSeparator(first: SpannableString?, second: SpannableString?): Spannable {

        val result = SpannableStringBuilder()
        var pad: SpannableStringBuilder? = null
        if (first != null) {
            first.setSpan(TypefaceSpan(demiFont), 0, first.length, 0)
            result.append(first)
            if (second != null) {
                val string = SpannableString(" · ")
                string.setSpan(TypefaceSpan(demiFont), 0, string.length, 0)
                result.append(string)

                second.setSpan(TypefaceSpan(regularFont), 0, second.length, 0)
                // pad only records that second was already appended, so the block below does not
                // add it twice.
                result.append(second).also { pad = it }
            }
        }

        if (pad == null && second != null) {
            second.setSpan(TypefaceSpan(demiFont), 0, second.length, 0)
            result.append(second)
        }
        return result
    }
}
