/*
 * Parses a banner action once, in init, into destination and destinationId. The other properties
 * read straight from actionsItem on each access. mediaItem and startPosition hold playback state
 * that the update methods set later.
 */
package nz.co.brisatra.config.model

import com.obnedor.orbissdk.model.content.v4.CallToActionType
import com.obnedor.orbissdk.model.content.v4.bannerSection.ActionsItem
import nz.co.brisatra.config2.ObservableViewModel
import nz.co.brisatra.model2.Destination

/**
 * One call to action of a banner. An app link's target is "<destination>/<id>" or a bare match id.
 */
class BannerItem(val actionsItem: ActionsItem) : ObservableViewModel() {
    val action: ActionsItem get() = actionsItem
    val callToAction: ActionsItem get() = actionsItem
    val title: String get() = actionsItem.text ?: ""
    val url: String? get() = actionsItem.target
    val externalUrl: String? get() = if (actionsItem.type == CallToActionType.EXTERNAL_LINK) actionsItem.target else null

    val destination: Destination
    val destinationId: String
    var mediaItem: MediaItemViewModel2? = null
    var startPosition: Int? = null

    /**
     * Traces: APP_LINK "match/123" gives MATCH and 123. "12345" gives MATCH and 12345. "foo/1",
     * where no destination is named foo, gives MATCH and foo/1. A non-app-link target "match/9"
     * gives NONE yet id 9, since the prefix is matched apart from the type check.
     */
    init {
        val target = actionsItem.target.orEmpty()
        val slash = target.indexOf('/')
        val named = if (slash > 0) Destination.values().firstOrNull { it.name.equals(target.substring(0, slash), true) } else null
        destination = when {
            actionsItem.type != CallToActionType.APP_LINK || target.isBlank() -> Destination.NONE
            named != null -> named
            else -> Destination.MATCH
        }
        destinationId = if (named != null) target.substring(slash + 1) else target
    }

    val description: String get() = destinationId

    fun updateProgress(progress: Int?) {
        startPosition = progress
    }

    fun updateItem(item: MediaItemViewModel2) {
        mediaItem = item
        startPosition = item.elapsedSeconds
    }
}
