/*
 * On the lifecycle's ON_DESTROY event, clears the watched AutoClearedValue so its held object is
 * released and later reads throw.
 */
package nz.co.brisatra.util.arch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

internal class AutoClearedValueObserver<T : Any>(private val owner: AutoClearedValue<T>) :
        LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        AutoClearedValue.setRawValue(owner, null)
    }
}
