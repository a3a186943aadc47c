/*
 * Keeps at most one service message on show and publishes the shown list through messagesSubject.
 * Each message from the Firestore stream goes to handleMessage, which disposes pending timers and
 * drops any other shown message. If the user is logged in, the ID differs from the stored one and
 * start precedes end, the message is shown now or on a start timer, then hidden on an end timer.
 * Session emissions set loggedIn: a logout clears the stored ID and a login replays
 * currentMessage. Observable.timer without a scheduler fires on RxJava's computation scheduler, so
 * show and hide run there rather than on the delivering thread.
 */
package nz.co.brisatra.firestore

import timber.log.Timber
import com.google.firebase.Timestamp
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import nz.co.brisatra.data.ServiceMessageIdStore
import nz.co.brisatra.feature.login.SessionManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Handles displaying and hiding of service messages.
 * Service messages whose ID matches the locally stored one aren't displayed.
 */
@Singleton
class ServiceMessageManager @Inject constructor(
        firestore: FirestoreStatusMonitor,
        storageUnit: ServiceMessageIdStore,
        userSession: SessionManager
) {
    /**
     * Each of the four handlers below logs at verbose level. Once a stream calls onError it emits
     * nothing more, so after a Firestore error no later messages arrive.
     */
    private object FirestoreErrorHandler : (Throwable) -> Unit {
        private fun logError(error: Throwable) {
            Timber.v(error)
        }

        override fun invoke(error: Throwable) = logError(error)
    }

    /**
     * After a session error, loggedIn keeps whatever value it last had.
     */
    private object SessionErrorHandler : (Throwable) -> Unit {
        private fun logError(error: Throwable) {
            Timber.v(error)
        }

        override fun invoke(error: Throwable) = logError(error)
    }

    private object StartTimerErrorHandler : (Throwable) -> Unit {
        private fun logError(error: Throwable) {
            Timber.v(error)
        }

        override fun invoke(error: Throwable) = logError(error)
    }

    private object EndTimerErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) = logError(error)

        private fun logError(error: Throwable) {
            Timber.v(error)
        }

    }

    /**
     * Starts false, so nothing is scheduled until the session stream reports a present session.
     */
    private var loggedIn = false
    /**
     * Last message received. A login replays it, and hideMessage clears it so an ended message is
     * not replayed.
     */
    private var currentMessage: ServiceMessageModel? = null
    /**
     * Holds the pending show and hide subscriptions; clear() disposes them so they never fire.
     */
    private val timers = CompositeDisposable()
    private val storage = storageUnit
    /**
     * A BehaviorSubject hands each new subscriber the latest list, which is empty or holds one
     * message.
     */
    val messagesSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.create<List<ServiceMessageModel>>()
    private val messages = mutableListOf<ServiceMessageModel>()

    init {
        firestore.serviceMessages.subscribeBy(FirestoreErrorHandler) { message -> handleMessage(message) }
        userSession.sessionSubject.subscribeBy(SessionErrorHandler) { sessionData ->
            loggedIn = sessionData.isPresent
            if (!loggedIn) {
                // With no stored ID, a message skipped by isOwnMessage before logout can be
                // scheduled again after the next login.
                storage.serviceMessageId = null
            } else {
                // A message that arrived while logged out was not scheduled; handling it again now
                // that loggedIn is true lets it show.
                currentMessage?.let { handleMessage(it) }
            }
        }
    }

    /**
     * Empties the shown list and stores messageId, so handleMessage later skips a message carrying
     * that ID.
     */
    fun reset(messageId: String?) {
        messages.clear()
        messagesSubject.onNext(messages)
        storage.serviceMessageId = messageId
    }

    private fun handleMessage(serviceMessage: ServiceMessageModel) {
        // Disposing here means a newer message replaces the older message's schedule instead of
        // adding to it.
        timers.clear()
        // A shown message other than this one lost its hide timer above, so it is hidden now.
        if (messages.removeAll { it != serviceMessage }) messagesSubject.onNext(messages.toList())
        currentMessage = serviceMessage
        // Equal start and end, e.g. both 100 s, schedule nothing.
        if (loggedIn && !isOwnMessage(serviceMessage) && serviceMessage.startTime < serviceMessage.endTime) {
            // Both scheduling calls use this one reading, in whole seconds, so their delays share
            // a reference point.
            val now = Timestamp.now().seconds
            scheduleStart(serviceMessage, now)
            scheduleEnd(serviceMessage, now)
        }
    }

    private fun scheduleStart(serviceMessage: ServiceMessageModel, now: Long) {
        // The start and end might be in the 'future', and we need to schedule the showing of the start of the message.
        serviceMessage.run {
            val start = startTime.seconds
            val end = endTime.seconds

            // Both ends are inclusive: with start 400, end 600 and now 500 the message shows at
            // once. A now past the end shows nothing.
            if (now <= end && start <= now) {
                // Show message now
                showMessage(this)
            } else if (now < startTime.seconds) {
                // Show message in the future
                val nowToStartSeconds = startTime.seconds - now
                // With start 530 and now 500 the delay is 30 seconds.
                val showMessageObservable = Observable.timer(nowToStartSeconds, TimeUnit.SECONDS)
                timers.add(showMessageObservable.subscribeBy(StartTimerErrorHandler) { showMessage(this) })
            }
        }
    }

    private fun scheduleEnd(serviceMessage: ServiceMessageModel, now: Long) {
        serviceMessage.run {
            // A hide is scheduled only if the end is still ahead: end 600 and now 500 hide after
            // 100 seconds.
            if (now < endTime.seconds) {
                val nowToEndSeconds = endTime.seconds - now
                val hideMessageObservable = Observable.timer(nowToEndSeconds, TimeUnit.SECONDS)
                timers.add(hideMessageObservable.subscribeBy(EndTimerErrorHandler) { hideMessage(this) })
            }
        }
    }

    /**
     * Replaces whatever was shown and emits a copy, so later changes to messages don't alter lists
     * already delivered.
     */
    private fun showMessage(serviceMessage: ServiceMessageModel) {
        messages.clear()
        messages.add(serviceMessage)
        messagesSubject.onNext(messages.toList())
    }

    /**
     * Removal uses equals; a message not in the list leaves it unchanged, but the list is still
     * emitted.
     */
    private fun hideMessage(serviceMessage: ServiceMessageModel) {
        messages.remove(serviceMessage)
        messagesSubject.onNext(messages.toList())
        currentMessage = null
    }

    /**
     * True when the stored ID equals the message's ID; such messages are never scheduled by
     * handleMessage.
     */
    private fun isOwnMessage(serviceMessage: ServiceMessageModel): Boolean {
        return storage.serviceMessageId == serviceMessage.messageID
    }
}
