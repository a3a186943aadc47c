/*
 * Drives the config repository's active window and reports each outcome as an HveEvent on events.
 * load either shows the window through currentItem and imageUrl or emits HVE_OTHER. fetchMedia
 * requests the resource for the active window's matchId and emits HVE_EVENT carrying the media on
 * success, or HVE_OTHER on error or when no window is active. Each emit path then calls reset,
 * which clears currentItem, dismisses the window and sets isFinished.
 */
package nz.co.brisatra.config.model

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.obnedor.orbissdk.model.content.v2.schedule.OrbisMediaItem
import javax.inject.Inject
import nz.co.brisatra.config.HighVolumeEventsItem
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.content.EntityRepository
import nz.co.brisatra.util.AppHelper
import io.reactivex.rxjava3.kotlin.addTo

class HveViewModel @Inject constructor(
        private val configRepo: AppConfigRepository,
        private val resourceRepository: EntityRepository
) : ViewModel() {

    val imageUrl = ObservableField<String>()
    val currentItem = ObservableField<HighVolumeEventsItem>()
    var isFinished = false
        private set

    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so a screen that
     * subscribes after an emit still receives the outcome.
     */
    val events: io.reactivex.rxjava3.subjects.BehaviorSubject<HveEvent> = io.reactivex.rxjava3.subjects.BehaviorSubject.create()
    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    // Shows the active window only when no match was requested and it was not dismissed before
    fun load(matchId: String?) {

        val activeWindow = configRepo.activeWindow
        if (activeWindow != null && matchId == null && configRepo.isWindowDismissed(activeWindow.matchId).not()) {
            currentItem.set(activeWindow)
            val image = activeWindow.pictureIds?.jsonMember16x9
            // The image URL is only replaced when a non-empty 16x9 picture exists; otherwise it keeps
            // its previous value.
            if (image?.isNotEmpty() == true) {
                imageUrl.set(image)
            }
        } else {
            emitOther()
        }
    }

    fun fetchMedia() {
        var fetched: io.reactivex.rxjava3.disposables.Disposable? = null
        val matchId = configRepo.activeWindow?.matchId
        if (matchId != null) {
            resourceRepository.fetchResource(matchId)
            fetched = (
                    with(AppHelper) { resourceRepository.resultSubject.subscribeWithCallback { result ->

                        if (result.isSuccess) {
                            HveEvent.HVE_EVENT.apply {
                                mediaItem = result.data
                            }.let {
                                events.onNext(it)
                            }
                            reset()
                            // Clearing disposes of the subscription after the first success or
                            // error, so later results are ignored, and the composite stays
                            // reusable.
                            disposables.clear()

                        } else if (result.isError) {
                            emitOther()
                            disposables.clear()
                        }
                    } }).addTo(
                    disposables
            )
        }

        // Without an active match there is nothing to fetch
        if (fetched == null) emitOther()
    }

    fun emitHomepage() {
        events.onNext(HveEvent.HVE_HOMEPAGE)
        reset()

    }

    fun emitOther() {
        events.onNext(HveEvent.HVE_OTHER)
        reset()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }


    /**
     * Runs after onNext, so subscribers that react synchronously still see the old currentItem and
     * isFinished.
     */
    fun reset() {
        currentItem.set(null)
        configRepo.dismissActiveWindow()
        isFinished = true
    }

    enum class HveEvent {
        HVE_EVENT,
        HVE_HOMEPAGE,
        HVE_OTHER;

        /**
         * Enum constants are single shared instances, so this value stays on HVE_EVENT across
         * emits until the next successful fetch overwrites it.
         */
        var mediaItem: OrbisMediaItem? = null
    }
}
