/*
 * Gives the player screen two Rx streams of state. One tells whether playback may start, and is
 * fed by whoever calls setPlaybackAllowed. The other tells whether the player view is fullscreen,
 * and is fed by the view's own enter and exit events.
 */
package nz.co.brisatra.view.player

import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.event.PlayerEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Playback state of the player screen that its layouts follow: whether playback may start (the
 * item is entitled and streaming is allowed on this network) and the fullscreen changes of the
 * player view.
 */
class PlaybackHandler(playerView: PlayerView) {

    /**
     * Starts false, so playback counts as not allowed until the first call to setPlaybackAllowed.
     */
    private val allowed = BehaviorSubject.createDefault(false)
    /**
     * Seeded with the view's state when the handler is made, so a view that is already fullscreen
     * starts out as true.
     */
    private val fullscreen = BehaviorSubject.createDefault(playerView.isFullscreen)

    init {
        // These listeners are added to the view once, when the handler is made; no code here
        // removes them.
        playerView.on(PlayerEvent.FullscreenEnter::class) { fullscreen.onNext(true) }
        playerView.on(PlayerEvent.FullscreenExit::class) { fullscreen.onNext(false) }
    }

    /**
     * A new subscriber gets the current value at once, then only real changes; calling
     * setPlaybackAllowed(true) twice emits true only once.
     */
    fun playbackAllowed(): Observable<Boolean> = allowed.distinctUntilChanged()

    val fullscreenChanges: Observable<Boolean> get() = fullscreen.distinctUntilChanged()

    fun setPlaybackAllowed(isAllowed: Boolean) {
        allowed.onNext(isAllowed)
    }
}
