package com.bitmovin.player.config

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Creates [CoroutineScope] instances internally.
 */
internal object ScopeFactory {

    /**
     * Creates a new [CoroutineScope] with a [SupervisorJob] attached.
     *
     * @param dispatcher the dispatcher the [CoroutineScope] should run in.
     * @param name optional name for the scope used for debugging.
     * @return the created [CoroutineScope].
     */
    fun newScope(dispatcher: CoroutineDispatcher, name: String? = null): CoroutineScope =
        createScope(dispatcher, name)

    private fun createScope(dispatcher: CoroutineDispatcher, name: String?): CoroutineScope {
        // The SupervisorJob keeps one failing child coroutine from cancelling the scope and its
        // sibling coroutines.
        val scopeContext = dispatcher + SupervisorJob()

        return CoroutineScope(
            if (name != null) scopeContext + CoroutineName(name) else scopeContext,
        )
    }
}
