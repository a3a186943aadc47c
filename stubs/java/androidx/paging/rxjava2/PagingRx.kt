/*
 * Stand-in for androidx.paging.rxjava2's Pager extensions (paging-rxjava2; not served here),
 * written from the app's use: a Pager's stream of PagingData as an RxJava 2 Observable.
 */
@file:JvmName("PagingRx")

package androidx.paging.rxjava2

import androidx.paging.Pager
import androidx.paging.PagingData
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

val <Key : Any, Value : Any> Pager<Key, Value>.observable: Observable<PagingData<Value>>
    get() = Observable.create { emitter ->
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val job = GlobalScope.launch(Dispatchers.Unconfined) {
            try {
                // Every PagingData is passed on here, while the paging-rxjava2 version conflates
                // the flow first.
                flow.collect { emitter.onNext(it) }
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }
        emitter.setCancellable { job.cancel() }
    }
