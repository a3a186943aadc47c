/*
 * Shows the first of the service messages pushed by ServiceMessageManager. The subscription made
 * at construction formats the head of each non-empty list and remembers its id. dismiss hides the
 * banner and hands that id back to the manager, and onCleared disposes the subscription.
 */
package nz.co.brisatra.config2

import android.text.Spannable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber
import nz.co.brisatra.firestore.ServiceMessageManager
import nz.co.brisatra.firestore.ServiceMessageModel
import nz.co.brisatra.util.arch.CustomSpannedStringBuilder

class ServiceMessageViewModel @Inject constructor(
    private val repository: ServiceMessageManager,
    private val customSpannedStringBuilder: CustomSpannedStringBuilder
) : ViewModel() {

    private var pendingMessageId: String? = null
    val messageText = ObservableField<Spannable>()
    val hasMessages = ObservableBoolean(false)
    private val disposables = CompositeDisposable()

    init {
        // An error hides the banner and, as with any Rx stream, ends this subscription, so later
        // lists are not received.
        disposables.add(repository.messagesSubject.subscribeBy(
            onError = {
                Timber.v(it)
                hasMessages.set(false)
            },
            onNext = { showMessages(it) }
        ))
    }

    private fun showMessages(messages: List<ServiceMessageModel>) {
        // An empty list changes nothing: a banner already shown keeps its old text and id.
        if (messages.isNotEmpty()) {
            hasMessages.set(messages.isNotEmpty())
            messageText.set(customSpannedStringBuilder.formatMessage(messages[0]))
            pendingMessageId = messages[0].messageID
        }
    }

    fun dismiss() {
        hasMessages.set(false)
        // pendingMessageId is null here when no message has arrived since the last dismiss.
        repository.reset(pendingMessageId)
        pendingMessageId = null
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
