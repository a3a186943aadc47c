/*
 * Holds one outage for data binding. Assigning outage copies its title, message, subtitles and
 * image URL into observable fields and derives hasPlayback. The companion picks one playback URL
 * from a map keyed first by stream type and then by name.
 */
package nz.co.brisatra.config2

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.firestore.OutageModel

@Singleton
class OutageViewModel @Inject constructor(
    private val appSettings: SessionPrefs
) : ObservableViewModel() {
    
    val title = ObservableField<String>()
    val message = ObservableField<String>()
    val subtitle = ObservableField<String>()
    val subtitle2 = ObservableField<String>()
    val imageUrl = ObservableField<String>()
    val hasPlayback = ObservableBoolean()

    /**
     * Assigning null sets every observable to null and hasPlayback to false, because a null stream
     * document counts as empty.
     */
    var outage: OutageModel? = null
        set(value) {
            title.set(value?.outageTitle)
            this.message.set(value?.outageMessage)
            this.subtitle.set(value?.outageSubtitle)
            this.subtitle2.set(value?.outageSubtitle2)
            this.imageUrl.set(value?.outageImageUrl)

            // Example: a non-empty stream document with an empty playbackUrls map gives false, and
            // it gives true only when both are non-empty.
            val playback = !value?.outageStreamDocument.isNullOrEmpty() && (value?.playbackUrls?.isNotEmpty() ?: false)
            hasPlayback.set(playback)
            field = value
        }

    companion object UrlSelector {

        /**
         * Prefers the "dash" entry, else the first key. Inside that, prefers "primary", else the
         * first value stored in it. A non-null empty map makes first() throw
         * NoSuchElementException.
         */
        fun selectUrl(urls: Map<String, Map<String, String>>?): String? {
            if (urls == null) {
                Timber.w("No url found for the outage player")
                return null
            }
            // Example: with no dash key and a first key hls that maps only backup to b, the result
            // is b. Which key counts as first follows the map's iteration order.
            val configUrls = urls["dash"] ?: urls[urls.keys.first()]
            val url = configUrls?.get("primary") ?: configUrls?.values?.firstOrNull()
            Timber.i("Using url $url for the outage player")
            return url
        }

    }
}
