/*
 * Keeps the buffer load control in step with the player store. On construction it pushes the
 * current preloading flag, startup and restart thresholds, and forward and backward target buffer
 * levels into the load control, then launches collectors on its own scope that forward each later
 * change. It also dispatches EnablePreloading once, on the first active playback state. All
 * collectors live until dispose cancels the scope.
 */
package com.bitmovin.player.buffer

import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.exoadapter.BufferLoadControl
import com.bitmovin.player.playback.isActiveState
import com.bitmovin.player.source2.Disposable
import com.bitmovin.player.state.PlayerAction
import com.bitmovin.player.state.PlayerStore
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

internal class BufferController @Inject constructor(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val loadControl: BufferLoadControl,
) : Disposable {

    private val scope = scopeProvider.createScope()

    /**
     * reset(true) runs only after every observer has written its initial values into the load
     * control.
     */
    init {
        observeStoreState()
        observeLoadEnabled()
        observeBufferConfig()
        observeBufferTargets()
        loadControl.reset(true)
    }

    private fun observeStoreState() {
        scope.launch {
            // take(1) ends the collection after the first active state, so EnablePreloading is
            // dispatched at most once per controller.
            store.playbackState.playback.flow
                .filter { it.isActiveState }
                .take(1)
                .collect { store.dispatch(PlayerAction.EnablePreloading.instance) }
        }
    }

    private fun observeLoadEnabled() {
        // Setting the current value synchronously configures the load control before the collector
        // coroutine gets to run.
        loadControl.setEnabled(store.playbackState.preloadingEnabled.value)
        scope.launch {
            store.playbackState.preloadingEnabled.flow.collect {
                loadControl.setEnabled(it)
            }
        }
    }

    private fun observeBufferTargets() {
        loadControl.setBufferForPlayback(store.playerState.startupThreshold.value.toDouble())
        loadControl.setBufferForPlaybackAfterRebuffer(store.playerState.restartThreshold.value.toDouble())
        scope.launch {
            store.playerState.startupThreshold.flow.collect {
                loadControl.setBufferForPlayback(it.toDouble())
            }
        }
        scope.launch {
            store.playerState.restartThreshold.flow.collect {
                loadControl.setBufferForPlaybackAfterRebuffer(it.toDouble())
            }
        }
    }

    /**
     * Min and max buffer both follow the forward target, so a target of 30 gives min = max = 30.0.
     */
    private fun observeBufferConfig() {
        loadControl.setMaxBuffer(store.playerState.forwardTargetBufferLevel.value.toDouble())
        loadControl.setMinBuffer(store.playerState.forwardTargetBufferLevel.value.toDouble())
        loadControl.setBackBufferDuration(store.playerState.backwardTargetBufferLevel.value.toDouble())
        scope.launch {
            store.playerState.forwardTargetBufferLevel.flow.collect {
                loadControl.setMaxBuffer(it.toDouble())
                loadControl.setMinBuffer(it.toDouble())
                // Each later forward-target change ends with reset(false), unlike the one
                // reset(true) issued in init.
                loadControl.reset(false)
            }
        }
        scope.launch {
            store.playerState.backwardTargetBufferLevel.flow.collect {
                loadControl.setBackBufferDuration(it.toDouble())
            }
        }
    }

    /**
     * Cancelling the scope stops every collector launched by this controller, so later store
     * changes no longer reach the load control.
     */
    override fun dispose() = scope.cancel()
}
